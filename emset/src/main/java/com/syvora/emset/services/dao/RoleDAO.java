package com.syvora.emset.services.dao;

import com.syvora.emset.model.security.Role;

/**
 * DAO for security Role entities, offering only the generic CRUD operations.
 */
public interface RoleDAO extends GenericDAO<Role> {

}
