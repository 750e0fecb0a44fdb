/*
 * Stores Permission objects through the generic DAO, assigning ids on create and returning
 * listings sorted by id. create calls autoIncreament when the id is below 1. autoIncreament scans
 * findAll for the largest id, so each id assignment reads the whole store.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.model.security.Permission;
import com.syvora.emset.services.dao.PermissionDAO;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
public class PermissionDAOImpl extends GenericDAOImpl<Permission> implements PermissionDAO {
    private static Logger log = LogManager.getLogger(PermissionDAOImpl.class);

    public PermissionDAOImpl() {
        super(Permission.class);
    }

    @Override
    public boolean create(Permission obj) {
        // An id of 0 or below means unassigned; a positive id is kept as given.
        if ( obj.getId() < 1 ) {
            obj.setId( autoIncreament() );
        }
        return super.create( obj );
    }

    /**
     * Returns the highest existing id plus one. Ids 2 and 5 give 6, an empty store gives 1, and a failed
     * listing throws an UncheckedIOException.
     */
    public int autoIncreament() {
        int max = 0;
        try {
            for ( Permission role : findAll() ) {
                if ( role.getId() > max ) {
                    max = role.getId();
                }
            }
        } catch ( IOException e ) {
            throw new UncheckedIOException( e );
        }
        max++;
        return max;
    }

    @Override
    public List<Permission> findAll() throws IOException {
        List<Permission> l = super.findAll();
        // Sorts ascending by id. Equal ids compare as 0, and List.sort is stable, so such entries
        // keep their order from the base listing.
        l.sort(( o1, o2 ) -> o1.getId() > o2.getId() ? 1 : o1.getId() == o2.getId() ? 0 : -1);
        return l;
    }

}
