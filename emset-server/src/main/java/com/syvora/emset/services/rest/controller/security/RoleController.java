/*
 * Serves the /role REST endpoints to list, create, update and delete roles through the injected
 * RoleDAO, each behind a hasPermission view or edit check. Update and delete first refuse role ids
 * 1 and 2, then load the role by id and throw an EmSETException carrying M111 when none exists.
 * The DAO write therefore runs only on an existing role outside those two ids, and each rejection
 * is logged before it is thrown.
 */
package com.syvora.emset.services.rest.controller.security;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.util.EmsetMessage;
import com.syvora.emset.model.security.Role;
import com.syvora.emset.services.dao.RoleDAO;

import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller of role REST API.
 */
@Controller
@RequestMapping("/role")
public class RoleController {
	
	private static Logger log = LogManager.getLogger(RoleController.class);

    private final RoleDAO roleDAO;

    @Autowired
    public RoleController(RoleDAO roleDAO) {
        this.roleDAO = roleDAO;
    }

    /**
     * Get whole list of role in system
     * 
     * @return List<{@link Role}>
     * 
     */
    @ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_ROLE_VIEW')")
    @RequestMapping(method = RequestMethod.GET, produces = "application/json")
    public List<Role> getAll() throws IOException {
        return roleDAO.findAll();
    }

    /**
     * Create new role
     * 
     * @return List<{@link Role}>
     * 
     */
    @ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_ROLE_EDIT')")
    @RequestMapping(method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    public List<Role> create(@RequestBody final Role role) throws Exception {
    	// As with groups, a true result triggers a full reload, so the caller gets the list
    	// including the new role. A false result yields null and an empty body.
    	if (roleDAO.create(role)) {
    		return roleDAO.findAll();
    	}
    	return null;
    }
    
    /**
     * Update detail information of a role
     * 
     * @return {@link Role}
     * 
     */
    @ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_ROLE_EDIT')")
    @RequestMapping(path = "/{id}", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public Role update(@RequestBody final Role role) throws EmSETException {
    	// The id checked and written comes from the request body; the {id} path segment is not
    	// bound here. Ids 1 and 2 are refused with M112, whose text gets the role name and a
    	// closing quote appended.
    	if (role.getId() == 1 || role.getId() == 2) {
    		log.warn(EmsetMessage.M112.getContent() + role.getName() + "'");
    		throw new EmSETException(EmsetMessage.M112.getNumber(), EmsetMessage.M112.getContent() + role.getName() + "'");
    	} else {
    		// Existence check before writing: an id with no stored role, e.g. 7, throws M111
    		// instead of reaching roleDAO.update.
    		Role data = roleDAO.findOne(role.getId());
    		if (data == null) {
    			log.error(EmsetMessage.M111.getContent());
    			throw new EmSETException(EmsetMessage.M111.getNumber(), EmsetMessage.M111.getContent());
    		}
    		// On success the request object itself is echoed back, not a reloaded copy, and a
    		// false result returns null.
    		if (roleDAO.update(role)) {
    			return role;
    		}
        	return null;	
    	}    	
    }
    
    /**
     * Delete a role
     * 
     * @return void
     * @throws {@link EmSETException}
     * 
     */
    @ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_ROLE_EDIT')")
    @RequestMapping(path = "/{id}", method = RequestMethod.DELETE, produces = "application/json", consumes = "application/json")
    public void delete(@PathVariable(name = "id") Integer id) throws EmSETException {
    	// The boxed Integer is unboxed for the comparison, and ids 1 and 2 are refused with M113.
    	if (id == 1 || id == 2) {
    		log.warn(EmsetMessage.M113.getContent());
    		throw new EmSETException(EmsetMessage.M113.getNumber(), EmsetMessage.M113.getContent());
    	} else {
    		// The entity is loaded first and then passed to roleDAO.delete, so deletion works on
    		// the stored object rather than the raw id.
    		Role role = roleDAO.findOne(id);
    		if (role == null) {
    			log.error(EmsetMessage.M111.getContent());
    			throw new EmSETException(EmsetMessage.M111.getNumber(), EmsetMessage.M111.getContent());
    		}
    		roleDAO.delete(role);
    	}	
    }
    
}
