/*
 * Serves a read-only /permission endpoint that returns every permission from the injected
 * PermissionDAO as JSON, reachable only after the same hasPermission view check used by the group
 * and role endpoints.
 */
package com.syvora.emset.services.rest.controller.security;

import com.syvora.emset.model.security.Permission;
import com.syvora.emset.services.dao.PermissionDAO;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller of permission REST API.
 */
@Controller
@RequestMapping("/permission")
public class PermissonController {

    private final PermissionDAO permissionDAO;

    @Autowired
    public PermissonController(PermissionDAO permissionDAO) {
        this.permissionDAO = permissionDAO;
    }

    /**
     * Get whole list of available permission in system
     * 
     * @return List<{@link Permission}>
     * 
     */
    @ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_ROLE_VIEW')")
    @RequestMapping(method = RequestMethod.GET, produces = "application/json")
    public List<Permission> getAll() throws IOException {
        // No filtering or paging is applied here; whatever the DAO's findAll returns is serialized
        // as the response.
        return permissionDAO.findAll();
    }

}
