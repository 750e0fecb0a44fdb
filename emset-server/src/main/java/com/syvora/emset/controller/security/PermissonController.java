/*
 * Serves the list of permissions as JSON under /permission, read-only, by passing straight to the
 * injected PermissionDAO. The same ADMIN_ROLE_VIEW check used for listing groups guards it, so a
 * caller who can see groups can also see the permissions.
 */
package com.syvora.emset.controller.security;

import com.syvora.emset.model.security.Permission;
import com.syvora.emset.services.dao.PermissionDAO;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/permission")
public class PermissonController {
	private final PermissionDAO permissionDAO;

	@Autowired
	public PermissonController(PermissionDAO permissionDAO) {
		super();
		this.permissionDAO = permissionDAO;
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_ROLE_VIEW')")
	@RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public List<Permission> getAll() throws IOException {
		// The DAO result is returned as is, with no filtering or paging in the controller.
		return permissionDAO.findAll();
	}
}
