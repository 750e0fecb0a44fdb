package com.syvora.emset.nbapi.ws.config;

import com.syvora.emset.nbapi.ws.security.RestAuthenticationProvider;
import com.syvora.emset.nbapi.ws.security.listener.WebServiceSessionTimeoutListener;

import org.springframework.boot.web.servlet.ServletListenerRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.SecurityFilterChain;

/**
 * The NBAPI's beans: the executors its classes name, the session listener and the security.
 * Array reads and writes need the caller's EMS login (httpBasic, kept in the session); the EMS
 * channel (Blowfish-encrypted or unauthenticated calls of EmsetService) and the logical routing
 * (credentials in the body) are open.
 */
@Configuration
@EnableAsync
public class NbapiConfig {

    @Bean(name = "emsfpExecutor")
    public ThreadPoolTaskExecutor emsfpExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(20);
        executor.setThreadNamePrefix("emsfp-");
        return executor;
    }

    @Bean(name = "arrayExecutor")
    public ThreadPoolTaskExecutor arrayExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(5);
        executor.setThreadNamePrefix("array-");
        return executor;
    }

    @Bean
    public ThreadPoolTaskScheduler threadPoolTaskScheduler() {
        ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();
        scheduler.setPoolSize(2);
        scheduler.setThreadNamePrefix("keepalive-");
        return scheduler;
    }

    @Bean
    public ServletListenerRegistrationBean<WebServiceSessionTimeoutListener> sessionTimeoutListener() {
        return new ServletListenerRegistrationBean<>(new WebServiceSessionTimeoutListener());
    }

    /** The only authentication provider, so Spring Security's default manager uses it. */
    @Bean
    public RestAuthenticationProvider restAuthenticationProvider() {
        return new RestAuthenticationProvider();
    }

    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
        http.csrf().disable()
                .authorizeRequests()
                .antMatchers("/rest/command", "/rest/northbound", "/rest/updateNBAPIaddress", "/rest/logical",
                        "/rest/logical/status").permitAll()
                .anyRequest().authenticated()
                .and().httpBasic();
        return http.build();
    }
}
