/*
 * Registers the Semver read and write converters with Spring Data MongoDB, so Semver values in
 * stored documents go through them rather than through default mapping.
 */
package com.syvora.emset.config;

import com.syvora.emset.model.device.SemverReadConverter;
import com.syvora.emset.model.device.SemverWriteConverter;

import java.util.Arrays;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.core.convert.MongoCustomConversions;

@Configuration
public class MongoConfig {

    @Bean
    public MongoCustomConversions mongoCustomConversions() {
        return new MongoCustomConversions(Arrays.asList(new SemverReadConverter(), new SemverWriteConverter()));
    }
}
