/*
 * Stores Group objects through the JSON file DAO and gives each new group the next id, one above
 * the highest id already on disk; findAll returns the groups sorted by ascending id.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.model.security.Group;
import com.syvora.emset.services.dao.GroupDAO;

import java.io.IOException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
public class GroupDAOImpl extends GenericDAOImpl<Group> implements GroupDAO {

	private static Logger log = LogManager.getLogger(GroupDAOImpl.class);
	
	public GroupDAOImpl() {
		super(Group.class);
	}
	
	@Override
	public boolean create(Group obj) {
		// Ids below 1 count as unassigned, and a failed scan returning 0 stops the create.
		if (obj.getId() < 1) {
			int id = autoIncreament();
			if (id < 1) {
				return false;
			}
			obj.setId(id);
		}
		return super.create(obj);
	}
	
	/**
	 * Returns 1 when no groups are stored, 0 when the folder cannot be read.
	 */
	public int autoIncreament() {
		// Stored ids 1, 4 and 2 give 5, so gaps below the highest id are never reused.
		int max = 0;
		try {
			for (Group group : findAll()) {
				if (group.getId() > max) max = group.getId();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		max += 1;
		return max;
	}
	
	@Override
	public List<Group> findAll() throws IOException {
		List<Group> l = super.findAll();
		l.sort((o1, o2) -> o1.getId() > o2.getId() ? 1 : (o1.getId() == o2.getId() ? 0 : -1));
		return l;
	}
	
}
