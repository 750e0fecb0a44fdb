package com.syvora.emset.services.dao;

import com.syvora.emset.model.device.quad.Logical;

/**
 * DAO for quad Logical entities, offering only the generic CRUD operations.
 */
public interface LogicalDAO extends GenericDAO<Logical> {

}
