/*
 * DAO for User entities that adds a createUser that returns the user.
 */
package com.syvora.emset.services.dao;

import com.syvora.emset.model.User;

public interface UserDAO extends GenericDAO<User> {
	 User createUser(User entity) throws Exception;
}
