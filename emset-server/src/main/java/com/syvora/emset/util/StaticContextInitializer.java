/*
 * Passes the injected Spring application context to Updater through a static setter, once, after
 * this component is built.
 */
package com.syvora.emset.util;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class StaticContextInitializer {

    @Autowired
    ApplicationContext applicationContext;

    /**
     * Runs after field injection, so applicationContext is already set when init hands it over.
     */
    @PostConstruct
    public void init() {
        Updater.setApplicationContext(applicationContext);
    }
}
