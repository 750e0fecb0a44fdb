/*
 * Manages user accounts under /user through UserDAO, and reads a role through RoleDAO when a user
 * registers. On startup, init turns all nine warning flags back on for every stored user. Listing,
 * lookup and update set the password to an empty string before returning users. Creating through
 * /createUser, editing and deleting require ADMIN_USER_EDIT, while listing, lookup and the plain
 * POST create carry no permission check in this class.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.User;
import com.syvora.emset.services.dao.RoleDAO;
import com.syvora.emset.services.dao.UserDAO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.PostConstruct;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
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

@Controller
@RequestMapping("/user")
public class UserController {

	private static final Logger log = LogManager.getLogger(UserController.class);

	@Autowired
	private UserDAO userDao;

	@Autowired
	private RoleDAO roleDAO;    

	/**
	 * Spring calls this once after injection, and an IOException from the DAO fails bean creation.
	 */
	@PostConstruct
	private void init() throws IOException {
		deactivedWarninngWhenRestart();
	}

	@ResponseBody
	@RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public List<User> getAll() throws IOException {
		List<User> users = new ArrayList<>();
		for (User user : userDao.findAll()) {
			// Blanked so stored password values are not sent to the client.
			user.setPassword("");
			users.add(user);
		}
		return users;
	}

	@ResponseBody
	@RequestMapping(method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public User create(@RequestBody User user) throws Exception {
		log.info("Create user with view-only role");
		// Any role in the body is replaced with the role RoleDAO returns for id 2. createUser
		// below keeps the role the caller supplied.
		user.setRole(roleDAO.findOne(2));
		return userDao.createUser(user);
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_USER_EDIT')")
	@RequestMapping(method = RequestMethod.POST, path = "/createUser", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public User createUser(@RequestBody User user) throws Exception {
		return userDao.createUser(user);
	}

	@ResponseBody
	@RequestMapping(path = "/{username}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public User findOne(@PathVariable(name = "username") String username) throws EmSETException {
		User user = userDao.findOne(username);
		if (user == null) {
			// An unknown name fails with EmSETException code 102.
			throw new EmSETException(102,"User not found");
		}
		user.setPassword("");
		return user;
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_USER_EDIT')")
	@RequestMapping(path = "/{username}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	public User update(@PathVariable(name = "username") String username, @RequestBody User user) throws EmSETException {
		User data = userDao.findOne(username);
		if (data == null) {
			log.error("User {} not found", username);
			throw new EmSETException("User " + username + " not found");
		}

		// Password changed, so we have to enter it encrypted in DB! 
		if ((user.getPassword() != null) && !StringUtils.isEmpty(user.getPassword())) {
			PasswordEncoder passwordEncoder = new BCryptPasswordEncoder();
			String hashedPassword = passwordEncoder.encode(user.getPassword());
			data.setPassword(hashedPassword);         
		}

		// The avatar is copied with no null check, so the stored avatar takes whatever the body
		// holds, null included.
		data.setAvatar(user.getAvatar());

		// The comparison uses the username in the body, not the one in the path. When it matches
		// the logged-in user and both roles exist with different ids, the change is refused with
		// M103, so users cannot change their own role here.
		User loginUser = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		if (Objects.equals(loginUser.getUsername(), user.getUsername())) {
			if(user.getRole() != null && data.getRole() != null) {
				if (user.getRole().getId() != (data.getRole().getId())) {
					throw new EmSETException(  EmsetMessage.M103.getNumber(), EmsetMessage.M103.getContent());
				}
			}		
		}

		if (user.getRole() != null) {
			data.setRole(user.getRole());
		}

		// These flags are copied from the body unconditionally, so the client has to send the
		// current values of all sixteen or they are overwritten.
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
		data.setShowDisplay7(user.isShowDisplay7());

		userDao.update(data);
		// Blanked only after saving, so the DAO stores the hash while the response carries none.
		data.setPassword("");
		return data;
	}

	@ResponseBody
	@PreAuthorize("hasPermission('', 'ADMIN_USER_EDIT')")
	@RequestMapping(path = "/{username}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
	public void delete(@PathVariable(name = "username") String username) throws EmSETException {
		User user = userDao.findOne(username);
		// Users marked original are refused with M104. A name with no stored user passes this
		// check and goes on to deleteIfExisted.
		if(user != null && user.isOriginal()) {
			log.warn( EmsetMessage.M104.getContent());
			throw new EmSETException(  EmsetMessage.M104.getNumber(), EmsetMessage.M104.getContent());
		}

		userDao.deleteIfExisted(username);

	}

	/**
	 * Sets all nine warning flags to true and saves each user separately, leaving the display
	 * flags as stored.
	 */
	private void deactivedWarninngWhenRestart() throws IOException {
		List<User> users = userDao.findAll();
		users.forEach(user -> {
			user.setShowWarning1(true);
			user.setShowWarning2(true);
			user.setShowWarning3(true);
			user.setShowWarning4(true);
			user.setShowWarning5(true);
			user.setShowWarning6(true);
			user.setShowWarning7(true);
			user.setShowWarning8(true);
			user.setShowWarning9(true);

			userDao.update(user);
		});
	}

}
