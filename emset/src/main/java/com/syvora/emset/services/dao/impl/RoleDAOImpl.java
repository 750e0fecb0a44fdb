/*
 * Stores Role objects through the generic DAO with id assignment, id-sorted listings and copying
 * of role changes into users. create numbers a role whose id is below 1 from the highest stored id
 * and refuses to store it if that scan fails. update first rewrites every user holding a role with
 * the same id, then updates the role itself.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.model.User;
import com.syvora.emset.model.security.Role;
import com.syvora.emset.services.dao.RoleDAO;
import com.syvora.emset.services.dao.UserDAO;

import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class RoleDAOImpl extends GenericDAOImpl<Role> implements RoleDAO {
    private static Logger log = LogManager.getLogger(RoleDAOImpl.class);

    private final UserDAO userDAO;

    @Autowired
    public RoleDAOImpl(UserDAO userDAO) {
        super( Role.class );
        this.userDAO = userDAO;
    }

    @Override
    public boolean create( Role obj ) {
        if ( obj.getId() < 1 ) {
            int id = __autoIncreament();
            // __autoIncreament gives 0 only when the listing fails, so in that case the role is
            // not stored at all rather than stored with id 0.
            if ( id < 1 ) {
                return false;
            }
            obj.setId( id );
        }
        return super.create( obj );
    }

    /**
     * Roles 1, 2 and 4 give 5, an empty store gives 1, and a failed listing gives 0.
     */
    private int __autoIncreament() {
        int max = 0;
        try {
            for ( Role role : findAll() ) {
                if ( role.getId() > max ) {
                    max = role.getId();
                }
            }
        } catch ( IOException e ) {
            e.printStackTrace();
            return 0;
        }
        max++;
        return max;
    }

    @Override
    public boolean update( Role obj ) {
        // Also update users holding this Role so they keep the updated Role
        try {
            // Users are matched by role id, not by object identity, and each match is saved with
            // the new Role object. The result of each user update is not checked. If listing users
            // fails, the error is printed and the role update still goes ahead.
            List<User> users = userDAO.findAll();
            for ( User user : users ) {
                if ( user.getRole() != null && user.getRole().getId() == obj.getId() ) {
                    user.setRole( obj );
                    userDAO.update( user );
                }
            }
        } catch ( IOException e ) {
            e.printStackTrace();
        }
        return super.update( obj );
    }

    @Override
    public List<Role> findAll() throws IOException {
        List<Role> l = super.findAll();
        // Sorts ascending by id; equal ids keep their base-listing order because List.sort is
        // stable.
        l.sort(( o1, o2 ) -> o1.getId() > o2.getId() ? 1 : o1.getId() == o2.getId() ? 0 : -1);
        return l;
    }

    /**
     * Deletes only the role; users holding it are not changed.
     */
    @Override
    public boolean delete( Role obj ) {
        return super.delete( obj );
    }

}
