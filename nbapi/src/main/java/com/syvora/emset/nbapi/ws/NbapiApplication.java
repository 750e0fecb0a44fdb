package com.syvora.emset.nbapi.ws;

import com.syvora.emset.util.EnvironmentConfig;

import java.util.Collections;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the NBAPI: REST under /rest on port nbapiPort(), the array pass-through to the devices,
 * the SNMP agent and the EMS's commands. Scans only com.syvora.emset.nbapi.ws (003 and 004).
 */
@SpringBootApplication
public class NbapiApplication {

    public static void main(String[] args) {
        SpringApplication application = new SpringApplication(NbapiApplication.class);
        application.setDefaultProperties(Collections.<String, Object>singletonMap("server.port", EnvironmentConfig.nbapiPort()));
        application.run(args);
    }
}
