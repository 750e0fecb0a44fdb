/*
 * Manages roles over REST: listing, creating, updating and deleting them through RoleDAO. UserDAO
 * is used only to stop deletion of a role that a user still holds. Role ids 1 and 2 are refused
 * for update and delete with an EmSETException, and unknown ids are rejected before any write.
 * Listing needs ADMIN_ROLE_VIEW; every change needs ADMIN_ROLE_EDIT.
 */
package com.syvora.emset.controller.security;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.User;
import com.syvora.emset.model.security.Role;
import com.syvora.emset.services.dao.RoleDAO;
import com.syvora.emset.services.dao.UserDAO;

import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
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
@RequestMapping(value = "/role")
public class RoleController {

    private static Logger log = LogManager.getLogger(RoleController.class);

    private final RoleDAO roleDAO;
    private final UserDAO userDAO;

    /**
     * Constructor injection fills the two final DAO fields, which every handler below relies on.
     */
    @Autowired
    public RoleController(RoleDAO roleDAO,
                          UserDAO userDAO) {
        this.roleDAO = roleDAO;
        this.userDAO = userDAO;
    }

    @PreAuthorize("hasPermission('', 'ADMIN_ROLE_VIEW')")
    @ResponseBody
    @RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public List<Role> getAll()
            throws IOException {
        return roleDAO.findAll();
    }

    @PreAuthorize("hasPermission('', 'ADMIN_ROLE_EDIT')")
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public List<Role> create(@RequestBody Role role)
            throws Exception {
        // On success the response is the whole refreshed role list; when the DAO reports failure
        // the body is null.
        return roleDAO.create(role) ? roleDAO.findAll() : null;
    }

    /**
     * The {id} path variable is not bound here, so the id that is checked and updated comes from
     * the request body, not the URL.
     */
    @PreAuthorize("hasPermission('', 'ADMIN_ROLE_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/{id}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Role update(@RequestBody Role role)
            throws EmSETException {
        // Ids 1 and 2 are protected. For role name "X", the message is M112's text followed by X'.
        if (role.getId() == 1 || role.getId() == 2) {
            log.warn(EmsetMessage.M112.getContent() + role.getName() + "'");
            throw new EmSETException(EmsetMessage.M112.getNumber(), EmsetMessage.M112.getContent() + role.getName() + "'");
        }

        // Looks the role up first, so that an unknown id fails with M111 instead of reaching the
        // DAO update.
        Role data = roleDAO.findOne(role.getId());
        if (data == null) {
            log.error(EmsetMessage.M111.getContent());
            throw new EmSETException(EmsetMessage.M111.getNumber(), EmsetMessage.M111.getContent());
        }

        // Returns the submitted role as sent, not a copy read back after the update, or null when
        // the DAO reports failure.
        return roleDAO.update(role) ? role : null;
    }

    @PreAuthorize("hasPermission('', 'ADMIN_ROLE_EDIT')")
    @ResponseBody
    @RequestMapping(path = "/{id}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
    public void delete(@PathVariable(name = "id") Integer id)
            throws EmSETException, IOException {
        // Protected ids are refused with M113 before any lookup or user scan.
        if (id == 1 || id == 2) {
            log.warn(EmsetMessage.M113.getContent());
            throw new EmSETException(EmsetMessage.M113.getNumber(), EmsetMessage.M113.getContent());
        }

        Role role = roleDAO.findOne(id);

        if (role == null) {
            log.error(EmsetMessage.M111.getContent());
            throw new EmSETException(EmsetMessage.M111.getNumber(), EmsetMessage.M111.getContent());
        }

        // Scans every user and skips those without a role. The first user whose role id matches
        // aborts with M105, so the delete runs only when no user holds this role.
        List<User> users = userDAO.findAll();
        for (User user : users) {
            if (!(user.getRole() == null)) {
                if (user.getRole().getId() == role.getId()) {
                    throw new EmSETException(EmsetMessage.M105.getNumber(), EmsetMessage.M105.getContent());
                }
            }
        }

        // Reached only after the protection check, the existence check and the user scan have all
        // passed.
        roleDAO.delete(role);
    }
}
