package com.syvora.emset.services.dao;

import com.syvora.emset.model.security.Group;

/**
 * DAO for security Group entities, offering only the generic CRUD operations.
 */
public interface GroupDAO extends GenericDAO<Group> {

}
