/*
 * Serves the /user REST endpoints, reading and writing users through UserDAO and looking up roles
 * through RoleDAO. Most endpoints are guarded by PreAuthorize permission checks on ADMIN_USER_VIEW
 * or ADMIN_USER_EDIT. Any user sent back from a read or an update has its password replaced by an
 * empty string first. An update loads the stored record and copies only chosen fields from the
 * request onto it before saving.
 */
package com.syvora.emset.services.rest.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.util.EmsetMessage;
import com.syvora.emset.model.User;
import com.syvora.emset.services.dao.RoleDAO;
import com.syvora.emset.services.dao.UserDAO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller of user REST API.
 */
@Controller
@RequestMapping("/user")
public class UserController {

    private static Logger log = LogManager.getLogger(UserController.class);

    private final UserDAO userDao;

    private final RoleDAO roleDAO;

    @Autowired
    public UserController(UserDAO userDao, RoleDAO roleDAO) {
        this.userDao = userDao;
        this.roleDAO = roleDAO;
    }

    /**
     * Get whole list of available user in system
     * 
     * @return List<{@link User}>
     * 
     */
    @ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_USER_VIEW')")
    @RequestMapping(method = RequestMethod.GET, produces = "application/json")
    public List<User> getAll() throws IOException {
        // A fresh list is built so that every user from findAll can have its password blanked
        // before it is serialized to JSON.
        List<User> users = new ArrayList<>();
        for (User user : userDao.findAll()) {
        	user.setPassword("");
        	users.add(user);
        }
        return users;
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    public User create(@RequestBody final User user) throws Exception {
    	log.info("Create user with view-only role");
        // Any role in the request body is overwritten with the role whose id is 2, so this
        // endpoint cannot choose a role.
        user.setRole(roleDAO.findOne(2));
        // No hashing happens here, unlike update, so the User reaches the DAO with its password as
        // received.
        return userDao.createUser(user);
    }

    @ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_USER_EDIT')")
    @RequestMapping(method = RequestMethod.POST, path = "/createUser", produces = "application/json", consumes = "application/json")
    public User createUser(@RequestBody final User user) throws Exception {
        // Unlike create, the role sent in the body is kept as it is.
        return userDao.createUser(user);
    }

    @ResponseBody
    @RequestMapping(path = "/{username}", method = RequestMethod.GET, produces = "application/json")
    public User findOne(@PathVariable(name = "username") String username) throws EmSETException {
        User user = userDao.findOne(username);
        // An unknown username gives error code 102 instead of a null body.
        if (user == null) throw new EmSETException(102, "User not found");
        user.setPassword("");
        return user;
    }

    /**
     * Update user information
     *
     * @return {@link User}
     */
    @ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_USER_EDIT')")
    @RequestMapping(path = "/{username}", method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public User update(@PathVariable(name = "username") String username, @RequestBody final User user) throws EmSETException {
    	// Fields not copied below, such as the username, keep their stored values whatever the
    	// body holds.
    	User data = userDao.findOne(username);
    	if (data == null) {
    		log.error("User {} not found", username);
    		throw new EmSETException("User " + username + " not found");
    	}
    	
    	// update password
    	if (user.getPassword() != null && !StringUtils.isEmpty(user.getPassword())) {
    		final PasswordEncoder passwordEncoder = new BCryptPasswordEncoder();
    		String hashedPassword = passwordEncoder.encode(user.getPassword());
    		data.setPassword(hashedPassword);
    	}
    	
    	// update avatar
    	data.setAvatar(user.getAvatar());
    	
    	// validate role
    	User loginUser = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    	// Users editing themselves may not change their own role: with a stored role id of 2 and a
    	// body role id of 1, M103 is thrown, while another user may change it.
    	if (Objects.equals(loginUser.getUsername(), data.getUsername())) {
    		if (user.getRole() != null && data.getRole() != null && user.getRole().getId() != data.getRole().getId()) {
    			throw new EmSETException(EmsetMessage.M103.getNumber(), EmsetMessage.M103.getContent());
    		}
    	}
    	// A null role in the body leaves the stored role in place.
    	if (user.getRole() != null) {
    		data.setRole(user.getRole());
    	}
    	
    	// update settings
    	data.setShowWarning1(user.isShowWarning1());
    	data.setShowWarning2(user.isShowWarning2());
    	data.setShowWarning3(user.isShowWarning3());
    	data.setShowWarning4(user.isShowWarning4());
    	data.setShowWarning5(user.isShowWarning5());
    	data.setShowWarning6(user.isShowWarning6());
    	data.setShowWarning7(user.isShowWarning7());
    	data.setShowWarning8(user.isShowWarning8());
    	data.setShowWarning9(user.isShowWarning9());
    	data.setShowDisplay1(user.isShowDisplay1());
    	data.setShowDisplay2(user.isShowDisplay2());
    	data.setShowDisplay3(user.isShowDisplay3());
    	data.setShowDisplay4(user.isShowDisplay4());
    	data.setShowDisplay5(user.isShowDisplay5());
    	data.setShowDisplay6(user.isShowDisplay6());
    	
    	// The record is saved before its password is blanked, so the stored hash is not
    	// overwritten.
    	userDao.update(data);
    	
    	data.setPassword("");
        return data;
    }

    /**
     * Remove user in system
     *
     * @return void
     */
    @ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_USER_EDIT')")
    @RequestMapping(path = "/{username}", method = RequestMethod.DELETE, produces = "application/json", consumes = "application/json")
    public void delete(@PathVariable(name = "username") String username) throws EmSETException {
    	// Users flagged as original can never be deleted, while an unknown username falls through
    	// to deleteIfExisted.
    	User user = userDao.findOne(username);
    	if (user != null && user.isOriginal()) {
    		log.warn(EmsetMessage.M104.getContent());
    		throw new EmSETException(EmsetMessage.M104.getNumber(), EmsetMessage.M104.getContent());
    	}
    	userDao.deleteIfExisted(username);
    }
}
