/*
 * Serves the /group REST endpoints to list all groups, create one and delete one by id. Each is
 * guarded by a hasPermission check (view rights to list, edit rights to change) and delegates
 * storage to the injected GroupDAO. Create answers with the refreshed full list, so a client can
 * redraw from one response.
 */
package com.syvora.emset.services.rest.controller.security;

import com.syvora.emset.model.security.Group;
import com.syvora.emset.services.dao.GroupDAO;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller of group REST API.
 */
@Controller
@RequestMapping("/group")
public class GroupController {

    /**
     * Set once by constructor injection and shared by every request this controller handles.
     */
    private final GroupDAO groupDAO;

    @Autowired
    public GroupController(GroupDAO groupDAO) {
        this.groupDAO = groupDAO;
    }

    /**
     * Get whole list of available in system
     * 
     * @return List<{@link Group}>
     * 
     */
    @ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_ROLE_VIEW')")
    @RequestMapping(method = RequestMethod.GET, produces = "application/json")
    public List<Group> getAll() throws IOException {
        return groupDAO.findAll();
    }

    /**
     * Create new group
     * 
     * @return List<{@link Group}>
     * 
     */
    @ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_ROLE_EDIT')")
    @RequestMapping(method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    public List<Group> create(@RequestBody final Group group) throws Exception {
    	// The DAO reports success as a boolean. Only on true is the list reloaded, so the response
    	// already contains the new group.
    	if (groupDAO.create(group)) {
    		return groupDAO.findAll();
    	}
    	// With @ResponseBody, returning null leaves the response body empty, which is how a failed
    	// create reaches the client.
    	return null;
    }
    
    /**
     * Delete a group by id
     * 
     * 
     * @return void
     * 
     */
    @ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_ROLE_EDIT')")
    @RequestMapping(path = "/{id}", method = RequestMethod.DELETE, produces = "application/json", consumes = "application/json")
    public void delete(@PathVariable(name = "id") String id) throws Exception {
    	// The id string goes to the DAO unchanged, with no lookup here, and nothing is returned to
    	// the caller.
    	groupDAO.deleteIfExisted(id);
    }
    
}
