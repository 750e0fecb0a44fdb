/*
 * Logs a user in by passing the username and password to the injected authentication manager,
 * putting the resulting authentication into the security context, stamping the user's last login
 * time and returning the user with a newly generated and cached token. In login, three Spring
 * Security failures become UnauthorizedException codes 18, 19 and 20, and any other exception
 * propagates. logout asks the token service for a username only to log it, then removes the token
 * and returns true.
 */
package com.syvora.emset.services.security;

import com.syvora.emset.common.exception.FailedToSaveException;
import com.syvora.emset.common.exception.UnauthorizedException;
import com.syvora.emset.model.User;
import com.syvora.emset.model.security.LoginInfo;
import com.syvora.emset.services.dao.UserDAO;

import java.io.IOException;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class AuthenticationServiceImpl implements AuthenticationService {
    private static Logger log = LogManager.getLogger(AuthenticationServiceImpl.class);

    private final AuthenticationManager authManager;
    private final UserDAO userDAO;
    private final TokenService tokenService;

    @Autowired
    public AuthenticationServiceImpl(
        @Qualifier("authenticationManager") AuthenticationManager authManager,
        UserDAO userDAO,
        TokenService tokenService) {
        this.authManager = authManager;
        this.userDAO = userDAO;
        this.tokenService = tokenService;
    }

    @Override
    public LoginInfo login(String username, String password) throws UnauthorizedException, IOException {
        LoginInfo loginInfo;
        try {
            loginInfo = authenticate(username, password);
        } catch (BadCredentialsException e) {
            throw new UnauthorizedException(18, "Username or password is incorrect!", e);
        } catch (LockedException e) {
            throw new UnauthorizedException(19, "Account is locked!", e);
        } catch (AccountExpiredException e) {
            throw new UnauthorizedException(20, "Account is expired!", e);
        }
        // Reached only after authenticate returned, so rejected attempts are never logged as
        // successful.
        log.info("User '{}' login successful", username);
        return loginInfo;
    }

    @Override
    public boolean logout(String token) {
        String username = tokenService.getUsernameByToken(token);
        // When no username is found for the token nothing is logged, but the token is still
        // removed below.
        if (username != null) {
            log.info("User '{}' logout", username);
        }
        tokenService.removeToken(token);
        return true;
    }

    private LoginInfo authenticate(String username, String password) throws BadCredentialsException, IOException {
        UsernamePasswordAuthenticationToken authenticationToken = new UsernamePasswordAuthenticationToken(username, password);
        // This call throws for bad credentials, a locked account or an expired account before any
        // state changes, so the context and the last login time are set only for accepted logins.
        Authentication authentication = authManager.authenticate(authenticationToken);
        SecurityContextHolder.getContext().setAuthentication(authentication);
        User user = userDAO.findOne(username);
        Date lastLogin = new Date();
        user.setLastLogin(lastLogin);
        // A failed save ends the login with FailedToSaveException, and no token is generated; the
        // authentication is already in the security context by then.
        try {
            userDAO.update(user);
        } catch (Exception e) {
            throw new FailedToSaveException("Fail to update user login info");
        }
        // The token is cached under the stored user's username rather than the name that was typed
        // in.
        return new LoginInfo(user, tokenService.generateAndCacheToken(user.getUsername()));
    }
}
