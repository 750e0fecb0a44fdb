package com.syvora.emset.services.dao;

import com.syvora.emset.model.security.Permission;

/**
 * DAO for security Permission entities, offering only the generic CRUD operations.
 */
public interface PermissionDAO extends GenericDAO<Permission> {

}
