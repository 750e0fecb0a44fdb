/*
 * Saves User objects as JSON files through the generic file DAO, with the password hashed before
 * it is written.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.common.exception.FailedToSaveException;
import com.syvora.emset.model.User;
import com.syvora.emset.services.dao.UserDAO;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Repository;

@Repository
public class UserDAOImpl extends GenericDAOImpl<User> implements UserDAO {

	public UserDAOImpl() {
		super(User.class);
	}

	/**
	 * Stores the user with its password BCrypt-hashed and returns it without the password.
	 */
	@Override
	public User createUser(User entity) throws Exception {
		// A new BCrypt encoder salts each hash, so the same password is stored as different text
		// each time.
		entity.setPassword(new BCryptPasswordEncoder().encode(entity.getPassword()));
		if (!create(entity)) {
			throw new FailedToSaveException("Fail to create user " + entity.getUsername());
		}
		// The caller's object is changed in place: it holds the hash until here, then its password
		// becomes empty.
		entity.setPassword("");
		return entity;
	}
}
