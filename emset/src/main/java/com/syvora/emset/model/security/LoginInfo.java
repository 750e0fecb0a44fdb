package com.syvora.emset.model.security;

import com.syvora.emset.model.User;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Answer of a successful login: the user and the session token for the USER-TOKEN header.
 */
@Data
@AllArgsConstructor
public class LoginInfo {
    private User user;
    private String token;
}
