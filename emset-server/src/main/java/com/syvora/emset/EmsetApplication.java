package com.syvora.emset;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the EMS server: REST API under /api, device discovery and polling, the NBAPI channel.
 */
@SpringBootApplication
public class EmsetApplication {

    public static void main(String[] args) {
        SpringApplication.run(EmsetApplication.class, args);
    }
}
