package com.syvora.emset.controller;

import com.syvora.emset.model.security.LoginInfo;
import com.syvora.emset.services.security.AuthenticationService;
import com.syvora.emset.services.security.TokenService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * AuthenticationController - controller class
 * <p>
 * Receive request from client to login, logout and check user
 */
@Controller
@RequestMapping(path = "/authentication")
public class AuthenticationController {

    private final AuthenticationService authenService;

    private final TokenService tokenService;

    /**
     * Both collaborators are injected through the constructor and kept final, so they never change
     * after construction.
     */
    @Autowired
    public AuthenticationController(AuthenticationService authenService, TokenService tokenService) {
        this.authenService = authenService;
        this.tokenService = tokenService;
    }

    /**
     * Login with the given username and password
     *
     * @param username The username
     * @param password The password
     * @return The login information if the login operation was a success
     * @throws Exception Thrown whenever the login operation fails
     */
    @ResponseBody
    @RequestMapping(path = "/login/{username}", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    public LoginInfo login(@PathVariable(name = "username") String username, @RequestBody String password) throws Exception {
        // The username comes from the path and the password from the raw body text. The body is
        // not JSON-decoded, so any quotes become part of the password.
        return authenService.login(username, password);
    }

    /**
     * Logout the user with the given authentication token
     *
     * @param token The authentication token
     */
    @ResponseBody
    @RequestMapping(path = "/logout", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    public void logout(@RequestBody String token) {
        // The token is the raw body text, taken as-is with no JSON decoding.
        authenService.logout(token);
    }

    /**
     * Check whether if the given user authentication token is valid
     *
     * @param token The user authentication token
     * @return boolean whether the user authentication token is valid
     */
    @ResponseBody
    @RequestMapping(path = "/checkToken", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
    public boolean checkToken(@RequestBody String token) {
        // The validator's result is returned directly as a JSON true or false.
        return tokenService.validate(token);
    }

}
