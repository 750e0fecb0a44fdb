/*
 * Wires authentication and authorization for the REST API. The authentication manager loads users
 * through UserDAO and checks BCrypt hashes at login. The filter chain keeps no session, so every
 * request is authenticated anew by a filter that turns the token header into a user through
 * TokenService and UserDAO. Listed public paths pass without a user and all others need one.
 * hasPermission checks in @PreAuthorize on controllers are answered by the PermissionEvaluatorImpl
 * bean.
 */
package com.syvora.emset.config;

import com.syvora.emset.model.User;
import com.syvora.emset.services.dao.UserDAO;
import com.syvora.emset.services.security.DefaultAccessDeniedHandler;
import com.syvora.emset.services.security.PermissionEvaluatorImpl;
import com.syvora.emset.services.security.TokenService;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.PermissionEvaluator;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Users log in with POST /authentication/login/{username}; every other call carries the token it
 * returns in the USER-TOKEN header. Controllers check permissions with hasPermission.
 */
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class SecurityConfig {

    /**
     * Header read by the token filter below; a token sent under any other name leaves the request
     * anonymous.
     */
    public static final String TOKEN_HEADER = "USER-TOKEN";

    @Autowired
    private UserDAO userDAO;

    @Autowired
    private TokenService tokenService;

    @Bean(name = "authenticationManager")
    public AuthenticationManager authenticationManager() {
        DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
        // This lambda is the UserDetailsService: the User document itself serves as the
        // UserDetails, and an unknown name throws UsernameNotFoundException so the provider fails
        // the login.
        provider.setUserDetailsService(username -> {
            User user = userDAO.findOne(username);
            if (user == null) {
                throw new UsernameNotFoundException(username);
            }
            return user;
        });
        // Stored passwords must be BCrypt hashes; a plain-text value in the user store never
        // matches.
        provider.setPasswordEncoder(new BCryptPasswordEncoder());
        return new ProviderManager(provider);
    }

    @Bean
    public PermissionEvaluator permissionEvaluator() {
        // Exposed as a bean so method security uses it for every hasPermission expression in
        // @PreAuthorize.
        return new PermissionEvaluatorImpl();
    }

    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
        // CSRF protection is off and no HTTP session is created, so only the token header
        // identifies a caller. The first matching rule wins: login, the brand images and /error
        // are open for any method, GETs under /array and on one-level /user paths are open, and
        // the rest need an authenticated user. A missing user gets a bare 401, and a refused
        // authenticated user goes to DefaultAccessDeniedHandler.
        http.csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS)
                .and().authorizeRequests()
                .antMatchers("/authentication/**", "/file/logo", "/file/icon", "/file/brand", "/error").permitAll()
                .antMatchers(HttpMethod.GET, "/array/**", "/user/*").permitAll()
                .anyRequest().authenticated()
                .and().exceptionHandling()
                .authenticationEntryPoint(new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED))
                .accessDeniedHandler(new DefaultAccessDeniedHandler())
                .and().addFilterBefore(new OncePerRequestFilter() {
                    @Override
                    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
                            throws ServletException, IOException {
                        // When the service gives no username for the header, the request stays
                        // anonymous and the rules above answer 401 wherever a user is required.
                        String username = tokenService.getUsernameByToken(request.getHeader(TOKEN_HEADER));
                        // The user is loaded on every request, so a user removed from the store
                        // loses access even while its token is still known.
                        User user = username != null ? userDAO.findOne(username) : null;
                        if (user != null) {
                            // Credentials are null because the token already proved identity; the
                            // User's authorities feed the later permission checks.
                            SecurityContextHolder.getContext().setAuthentication(
                                    new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
                        }
                        // The chain continues in every case; turning away anonymous calls is left
                        // to the authorization rules, which run after this filter.
                        chain.doFilter(request, response);
                    }
                }, UsernamePasswordAuthenticationFilter.class);
        return http.build();
    }
}
