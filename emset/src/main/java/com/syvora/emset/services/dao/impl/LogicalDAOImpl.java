/*
 * Spring repository for Logical objects that adds nothing of its own: storage and lookup come from
 * GenericDAOImpl, bound to Logical by the constructor.
 */
package com.syvora.emset.services.dao.impl;

import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.services.dao.LogicalDAO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
public class LogicalDAOImpl extends GenericDAOImpl<Logical> implements LogicalDAO {
    private static Logger log = LogManager.getLogger(LogicalDAOImpl.class);

    public LogicalDAOImpl() {
        super(Logical.class);
    }
}
