/*
 * Serves stored preset records and forwards raw reads and writes to managed devices, all under
 * /raw. Preset create, update and delete go through PresetDAO, with isPresetInvalid gating create
 * and update, and a name that already exists turns a create into a ConflictException. The raw-data
 * routes only accept a URL whose host IP matches a device known to DeviceService. They then call
 * the device through RestCaller and map its result to an HTTP status, and a write may carry its
 * own body or name a stored preset whose content is sent instead.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.ConflictException;
import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.Preset;
import com.syvora.emset.dto.PresetTO;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.dao.PresetDAO;
import com.syvora.emset.util.NetworkUtil;
import com.syvora.emset.util.RestCaller;

import java.io.IOException;
import java.util.Collection;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller()
@RequestMapping(path = "/raw")
public class RawController {

    @Autowired
    private PresetDAO presetDAO;

    @Autowired
    private DeviceService deviceService;

    @ResponseBody
    @RequestMapping(path = "/all", method = RequestMethod.GET, produces = "application/json")
    public ResponseEntity<Collection> getAll() throws IOException {
        return ResponseEntity.ok().body((Collection) presetDAO.findAll().stream()
                .map(preset -> {
                    // Each name is cut at its first underscore and only the rest is returned, e.g.
                    // "a_b_c" becomes "b_c". A name with no underscore has no element 1, so the
                    // index throws ArrayIndexOutOfBoundsException.
                    preset.setPreset(preset.getPreset().split("_", 2)[1]);
                    return preset;
                })
                .collect(Collectors.toList()));
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, produces = "application/json", consumes = "application/json")
    @ResponseStatus(HttpStatus.CREATED)
    public ResponseEntity<Preset> create(@RequestBody Preset preset) throws ConflictException {
        // Validation runs before the duplicate lookup, so a body with no name or no content gets
        // 400 without reaching the DAO.
        if (isPresetInvalid(preset)) {
            return ResponseEntity.badRequest().build();
        }

        // Any stored preset with the same name is a conflict, and the message is M1032's template
        // filled with that name.
        if (presetDAO.findOne(preset.getPreset()) != null) {
            String message = String.format(EmsetMessage.M1032.getContent(), preset.getPreset());
            throw new ConflictException(EmsetMessage.M1032.getNumber(), message);
        }

        if (presetDAO.create(preset)) {
            return ResponseEntity.ok().body(preset);
        }

        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.PUT, produces = "application/json", consumes = "application/json")
    public ResponseEntity<Preset> update(@RequestBody Preset preset) {
        if (isPresetInvalid(preset)) {
            return ResponseEntity.badRequest().build();
        }

        // Update makes no existence check of its own; the outcome for an unknown name is left to
        // PresetDAO.update, and a false result maps to 500.
        if (presetDAO.update(preset)) {
            return ResponseEntity.ok().body(preset);
        }

        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
    }

    @ResponseBody
    @RequestMapping(path = "/{preset}", method = RequestMethod.DELETE, produces = "application/json")
    public ResponseEntity delete(@PathVariable String preset) {
        if (StringUtils.isEmpty(preset)) {
            return ResponseEntity.badRequest().build();
        }

        if (presetDAO.delete(preset)) {
            // Success answers 202 Accepted with no body.
            return ResponseEntity.accepted().build();
        }

        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
    }

    @ResponseBody
    @RequestMapping(path = "/getRawData", method = RequestMethod.GET)
    public ResponseEntity<String> getRawData(@RequestParam String url) {
        // The checks short-circuit in order: an empty string is rejected before isURL, and
        // getIPFromURL only runs on a string isURL accepted. A URL whose host is not a known
        // device IP also gets 400.
        if (StringUtils.isEmpty(url) || !NetworkUtil.isURL(url) || deviceService.findByIpAddress(NetworkUtil.getIPFromURL(url)).isEmpty()) {
            return ResponseEntity.badRequest().build();
        }
        APIResponse res = RestCaller.getByURLPattern(url);
        // A null response is reported as 503. Otherwise the device's content is returned unchanged
        // with 200, whatever code the device sent.
        if (res == null) {
            return ResponseEntity.status(HttpStatus.SERVICE_UNAVAILABLE).build();
        }
        return ResponseEntity.ok().body(res.getContent());
    }

    @ResponseBody
    @RequestMapping(path = "/putRawData", method = RequestMethod.PUT, consumes = "application/json")
    public ResponseEntity<Preset> putRawData(@RequestBody PresetTO presetTO) {
        String url = presetTO.getUrl();
        if (StringUtils.isEmpty(url) || !NetworkUtil.isURL(url) || deviceService.findByIpAddress(NetworkUtil.getIPFromURL(url)).isEmpty()) {
            return ResponseEntity.badRequest().build();
        }

        String preset = presetTO.getPreset();
        APIResponse res;
        // With no preset name the client's own object is sent. With a name, the stored preset's
        // content is sent instead, and a name that is not stored gives 500 before any device call.
        if (StringUtils.isEmpty(preset)) {
            res = RestCaller.putByURLPattern(url, presetTO.getObject());
        } else {
            Preset localPreset = presetDAO.findOne(preset);
            if (localPreset == null) {
                return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
            }
            res = RestCaller.putByURLPattern(url, localPreset.getContent());
        }

        if (res == null) {
            return ResponseEntity.status(HttpStatus.SERVICE_UNAVAILABLE).build();
        }
        // Only device codes 400 and 500 are passed through; any other code, 404 for instance, ends
        // as 200 with an empty body.
        if (res.getCode() == 400) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).build();
        }
        if (res.getCode() == 500) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
        }
        return ResponseEntity.ok().build();
    }

    /**
     * The name must be non-null and non-empty, while content is refused only when it is null.
     */
    private boolean isPresetInvalid(Preset preset) {
        return preset == null || StringUtils.isEmpty(preset.getPreset()) || preset.getContent() == null;
    }
}
