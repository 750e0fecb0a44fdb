/*
 * Serves group records as JSON under /group, with endpoints to list, create and delete them. Each
 * handler passes straight to the injected GroupDAO and keeps no state of its own. Spring Security
 * checks access before each handler runs: reading needs ADMIN_ROLE_VIEW, and creating or deleting
 * needs ADMIN_ROLE_EDIT.
 */
package com.syvora.emset.controller.security;

import com.syvora.emset.model.security.Group;
import com.syvora.emset.services.dao.GroupDAO;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/group")
public class GroupController {
	private final GroupDAO groupDAO;

	@Autowired
	public GroupController(GroupDAO groupDAO) {
		super();
		this.groupDAO = groupDAO;
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_ROLE_VIEW')")
	@RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public List<Group> getAll() throws IOException {
		return groupDAO.findAll();
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_ROLE_EDIT')")
	@RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public List<Group> create(@RequestBody Group group) throws Exception {
		// After a successful create, the whole list is returned so the caller can refresh its view
		// in one round trip. If the DAO returns false, the response body is null.
		return groupDAO.create(group) ? groupDAO.findAll() : null;
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_ROLE_EDIT')")
	@RequestMapping(path = "/{id}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
	public void delete(@PathVariable(name = "id") String id) throws Exception {
		// The id comes from the URL path. The handler returns void, so the client gets no body
		// back either way.
		groupDAO.deleteIfExisted(id);
	}
}
