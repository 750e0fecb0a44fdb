package com.syvora.emset.config;

import com.syvora.emset.common.exception.EmSETException;

import com.google.gson.JsonObject;
import com.google.gson.JsonSerializer;
import com.google.gson.ToNumberPolicy;

import org.springframework.boot.autoconfigure.gson.GsonBuilderCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The MVC Gson writes an EmSETException answered as a body (PUT /device/validate) as its code and
 * message: on Java 17 Gson cannot reach the fields of Throwable. An untyped body (a raw device
 * document) keeps its whole numbers whole: 45 stays 45, not 45.0.
 */
@Configuration
public class GsonConfig {

    @Bean
    public GsonBuilderCustomizer emsetExceptionAsCodeAndMessage() {
        return builder -> builder.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).registerTypeHierarchyAdapter(EmSETException.class,
                (JsonSerializer<EmSETException>) (exception, type, context) -> {
                    JsonObject json = new JsonObject();
                    json.addProperty("code", exception.getCode());
                    json.addProperty("message", exception.getMessage());
                    return json;
                });
    }
}
