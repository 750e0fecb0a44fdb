/*
 * Generic CRUD contract for Serializable entities. Writes report success as a boolean, and lookups
 * or deletes by id take the id as a plain Object.
 */
package com.syvora.emset.services.dao;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public interface GenericDAO<T extends Serializable> {

    boolean create(T entity);

    boolean update(T entity);

    boolean delete(T entity);

	boolean deleteIfExisted(Object id);
	
    List<T> findAll() throws IOException;
    
    List<String> findAllIds();

    T findOne(Object entityId);
    
    T getOne() throws IOException, Exception;
    
    boolean createOrUpdate(T entity);
}
