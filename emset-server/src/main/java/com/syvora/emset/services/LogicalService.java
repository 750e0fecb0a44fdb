/*
 * Creates, reads, renames, deletes and edits logical sources and destinations through LogicalDAO,
 * and keeps their routes current through RouteService. A destination points at its source by name
 * in srcName, so renaming a source rewrites that field in every destination that refers to it. The
 * update, updateBulk, modifyAlarms and modifyTexts paths each call keepLogicalRoutingRight, which
 * re-runs RouteService.routeLogical for the edited logical's existing routes so that routed data
 * matches the new values.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.exception.NotFoundException;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.LogicalTO;
import com.syvora.emset.model.dto.RouteTO;
import com.syvora.emset.services.dao.LogicalDAO;
import com.syvora.emset.util.FieldUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class LogicalService {
    private static final Logger log = LogManager.getLogger(LogicalService.class);

    @Autowired
    private LogicalDAO logicalDAO;

    @Autowired
    private RouteService routeService;

    public List<Logical> findAll() throws Exception {
        return logicalDAO.findAll();
    }

    public Logical findOne(String name) throws Exception {
        Logical source = logicalDAO.findOne(name);
        // Callers never receive null: a missing name becomes a NotFoundException whose message has
        // the name appended.
        if (source == null) {
            throw new NotFoundException(EmsetMessage.M23.getNumber(),
                    EmsetMessage.M23.getContent() + name);
        }
        return source;
    }

    /**
     * Each name is deleted on its own, and one failure does not stop the rest. The names the DAO
     * does not delete are returned, so an empty set means every name was removed, and a name given
     * twice appears once.
     */
    public Set<String> delete(List<String> logicalNames) {
        Set<String> failedLogicals = new HashSet<>();
        for (String name : logicalNames) {
            if (!logicalDAO.deleteIfExisted(name)) {
                failedLogicals.add(name);
            }
        }
        return failedLogicals;
    }

    /**
     * Marks each given logical as a source, adds its default text and alarm entries and stores it.
     * The shared indexes from Logical are reset when no stored source remains.
     */
    public List<Logical> createDefaultSource(List<Logical> sources) throws Exception {
        List<Logical> logicals = logicalDAO.findAll();

        List<Logical> localSources = logicals.stream().filter(Logical::isSource).collect(Collectors.toList());

        List<Logical> returnedSources = new ArrayList<>();
        boolean result = true;
        //If all of source logical were deleted, reset the index
        if (localSources.size() == 0) {
            Logical.resetIndex();
        }

        //Create default text and alarm
        for (Logical source : sources) {
            //Create default text
            int textIndex = Logical.getCurrTextIndex();
            // The text keys are offset by thousands from the current text index, so an index of 5
            // gives key 1005 holding the name and key 2005 holding an empty string.
            source.putTextEntry(1000 + textIndex, source.getName())
                    .putTextEntry(2000 + textIndex, "");
            //Create default alarm
            int alarmIndex = Logical.getCurrAlarmIndex();
            // Three alarm keys are added, so an alarm index of 7 gives keys 1007, 2007 and 3007,
            // each with empty text.
            for (short i = 1; i < 4; i++) {
                source.putAlarmEntry(1000 * i + alarmIndex, "");
            }
            source.setSource(true);
            returnedSources.add(source);
            // A failed create does not stop the loop, so the remaining sources are still stored
            // and the exception is thrown only afterwards, leaving any earlier creates in place.
            if (!logicalDAO.create(source)) {
                result = false;
            }
        }
        if (result) {
            return returnedSources;
        } else {
            throw new EmSETException(EmsetMessage.M1008.getContent());
        }
    }

    public boolean createSource(Logical src) throws Exception {
        // The source flag is always forced here, overriding whatever the caller set, and the same
        // holds for createDestination.
        src.setSource(true);
        return logicalDAO.create(src);
    }

    public boolean createDestination(Logical dst) throws Exception {
        dst.setSource(false);
        return logicalDAO.create(dst);
    }

    public Logical update(Logical logical) throws Exception {
        // Routing is refreshed from the incoming values before they are persisted.
        keepLogicalRoutingRight(logical);
        logicalDAO.update(logical);

        return logical;
    }

    public Logical updateName(String oldName, String newName) throws Exception {
        Logical logical = findOne(oldName);
        // The name is the key, so delete and re-create under the new name
        logicalDAO.delete(logical);
        logical.setName(newName);
        // If creating under the new name fails, the old name is restored and the original record
        // is re-created before the error is raised.
        if (!logicalDAO.create(logical)) {
            logical.setName(oldName);
            logicalDAO.create(logical);
            throw new EmSETException(EmsetMessage.M1008.getContent());
        }

        // Only sources are referenced by name from other records, so renaming a destination needs
        // no follow-up.
        if (logical.isSource()) {
            // update dest info
            List<Logical> routedDests = logicalDAO.findAll()
                    .stream()
                    .filter(dest -> !dest.isSource()
                            && oldName.equals(dest.getSrcName()))
                    .collect(Collectors.toList());
            for (Logical routedDest : routedDests) {
                routedDest.setSrcName(newName);
                logicalDAO.update(routedDest);
            }
        }

        return logical;
    }

    /**
     * Copies the fields that are editable in bulk mode from the sample onto each named logical,
     * then reroutes and saves it. A name that is not found throws partway through, and the
     * logicals already updated stay saved.
     */
    public boolean updateBulk(LogicalTO logicalTO) throws Exception {
        Logical sample = logicalTO.getLogical();
        for (String name : logicalTO.getNames()) {
            Logical logical = findOne(name);
            FieldUtil.reflectEditableFieldsByBulkMode(logical, sample, true);
            keepLogicalRoutingRight(logical);
            logicalDAO.update(logical);
        }

        return true;
    }

    public void modifyAlarms(Map<Integer, String> alarms) throws Exception {
        List<Logical> logicals = logicalDAO.findAll();

        List<Logical> sources = logicals.stream().filter(Logical::isSource).collect(Collectors.toList());

        // Every key is checked against every source, and only sources that already hold the key
        // are changed, so unknown keys are ignored. Routing errors are printed rather than
        // propagated, so the remaining entries are still processed.
        alarms.forEach((key, text) -> sources.forEach(logical -> {
            if (logical.isContainAlarmKey(key)) {
                logical.putAlarmEntry(key, text);
                logicalDAO.update(logical);
                try {
                    keepLogicalRoutingRight(logical);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    public void modifyTexts(Map<Integer, String> texts) throws Exception {
        List<Logical> logicals = logicalDAO.findAll();

        List<Logical> sources = logicals.stream().filter(Logical::isSource).collect(Collectors.toList());

        // Works like modifyAlarms, but for text entries.
        texts.forEach((key, text) -> sources.forEach(logical -> {
            if (logical.isContainTextKey(key)) {
                logical.putTextEntry(key, text);
                logicalDAO.update(logical);
                try {
                    keepLogicalRoutingRight(logical);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * For a source, it routes from that source to every destination whose srcName matches, and
     * does nothing when none do. For a destination with a non-empty srcName, it reroutes from that
     * source to this destination alone.
     */
    private void keepLogicalRoutingRight(Logical logical) throws Exception {
        RouteTO routeTO = new RouteTO();
        if (logical.isSource()) {
            // update dest info
            List<String> routedDests = logicalDAO.findAll()
                    .stream()
                    .filter(dest -> !dest.isSource()
                            && logical.getName().equals(dest.getSrcName()))
                    .map(Logical::getName)
                    .collect(Collectors.toList());

            // if already routed, route for new data
            if (routedDests.size() > 0) {
                routeTO.setFromLogical(logical.getName());
                routeTO.setToLogicals(routedDests);
                routeService.routeLogical(routeTO);
            }
        } else if (!StringUtils.isEmpty(logical.getSrcName())) {
            // if route to particular source then route for new data
            routeTO.setFromLogical(logical.getSrcName());
            routeTO.setToLogicals(Collections.singletonList(logical.getName()));
            routeService.routeLogical(routeTO);
        }
    }
}
