/*
 * Exposes three POST endpoints under /authentication that hand request data to security services:
 * login and logout go to the authentication service, and token checks go to the token service.
 * Each handler returns the service's result as the response body, and the controller keeps no
 * state beyond the two injected services.
 */
package com.syvora.emset.services.rest.controller;

import com.syvora.emset.model.security.LoginInfo;
import com.syvora.emset.services.security.AuthenticationService;
import com.syvora.emset.services.security.TokenService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Authentication Login controller
 */
@Controller
@RequestMapping("/authentication")
public class AuthenticationController {
    private final AuthenticationService authenService;
    private final TokenService tokenService;

    /**
     * Spring supplies both services through this constructor, so the final fields are set once and
     * never reassigned.
     */
    @Autowired
    public AuthenticationController(AuthenticationService authenService, TokenService tokenService){
        this.authenService = authenService;
        this.tokenService = tokenService;
    }

    /**
     * Login.
     *
     * @param username name of user.
     * @param password password of user.
     * @return LoginInfo information of login session.
     */
    @ResponseBody
    @RequestMapping(path="/login/{username}", method = RequestMethod.POST, produces = "application/json"
    )
    public LoginInfo login(@PathVariable(name="username") String username, @RequestBody String password) throws Exception {
        // The username comes from the URL path and the password is the raw request body text; any
        // exception from the service propagates out of the handler.
        return authenService.login(username, password);
    }

    /**
     * Logout
     *
     * @param token identification of session
     */
    @ResponseBody
    @RequestMapping(path="/logout", method = RequestMethod.POST, produces = "application/json"
    )
    public void logout(@RequestBody String token) {
        // The whole raw body is treated as the token, and nothing is returned.
        authenService.logout(token);
    }

    /**
     * Validate Token
     *
     * @param token identification of session
     */
    @ResponseBody
    @RequestMapping(path="/checkToken", method = RequestMethod.POST, produces = "application/json"
    )
    public boolean checkToken(@RequestBody String token) {
        // The raw body string is validated and the boolean result is returned as the response
        // body.
        return tokenService.validate(token);
    }
}
