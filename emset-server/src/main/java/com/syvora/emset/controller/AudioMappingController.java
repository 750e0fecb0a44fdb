package com.syvora.emset.controller;

import com.syvora.emset.common.enums.AudioMappingType;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.audiomapping.AudioMapping;
import com.syvora.emset.model.audiomapping.AudioMappingTemplate;
import com.syvora.emset.model.audiomapping.AudioMappingTemplateRequest;
import com.syvora.emset.model.dto.AudioMappingDeviceDTO;
import com.syvora.emset.services.AudioMappingServices;
import com.syvora.emset.services.AudioMappingTemplateService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * AudioMappingController - controller class
 * <p>
 * Receive request from client to read and update audio mappings and audio mapping templates
 */
@Controller
@RequestMapping(path = "/device/audioMapping")
public class AudioMappingController {

    private final static Logger log = LogManager.getLogger(AudioMappingController.class);
    @Autowired
    private AudioMappingServices audioMappingServices;
    @Autowired
    private AudioMappingTemplateService audioMappingTemplateService;

    /**
     * Find list of all devices of the given audio mapping type
     *
     * @param type - audio mapping type
     * @return list of device
     * @throws EmSETException when the devices cannot be read
     */
    @ResponseBody
    @RequestMapping(path = "/getDevicesByType/{type}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public List<AudioMappingDeviceDTO> getAllAudioMappingDeviceByType(@PathVariable(name = "type") String type) throws EmSETException {
        // valueOf needs the exact, case-sensitive constant name. An unknown type throws
        // IllegalArgumentException before the service is called. The same rule holds for the other
        // type paths below.
        return audioMappingServices.getAudioMappingDeviceByType(AudioMappingType.valueOf(type));
    }

    /**
     * Get detail information of one device
     *
     * @param info - information of a device
     * @return AudioMapping - detail information of a device
     * @throws Exception when the device information cannot be read
     */
    @ResponseBody
    @RequestMapping(path = "/detail", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public AudioMapping getAudioMappingDevice(@RequestBody AudioMappingDeviceDTO info) throws Exception {
        // This is a POST only because the device description travels in the request body. Nothing
        // is created.
        return audioMappingServices.getDetailDeviceChannel(info);
    }

    /**
     * Send new setting to server for the given audio mapping type
     *
     * @param type    - audio mapping type
     * @param request - list parameter in string format
     * @return AudioMapping
     * @throws EmSETException when the setting cannot be applied
     */
    @ResponseBody
    @RequestMapping(path = "/apply/{type}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public AudioMapping putAudioMappingDevice(@PathVariable(name = "type") String type, @RequestBody String request) throws EmSETException, IllegalAccessException {
        // The body is passed on as raw text; parsing the parameter list is left to the service.
        return audioMappingServices.putAudioMapping(AudioMappingType.valueOf(type), request);
    }

    /**
     * Find list of templates of the given audio mapping type
     *
     * @param type - audio mapping type
     * @return list of devices + channels template
     */
    @ResponseBody
    @RequestMapping(path = "/getTemplatesByType/{type}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public List<AudioMappingTemplate> getAudioMappingByType(@PathVariable(name = "type") String type) {
        // The type string is resolved with the same exact-name rule as above before the templates
        // are filtered.
        return audioMappingTemplateService.findByType(AudioMappingType.valueOf(type));
    }

    /**
     * Find list of all templates
     *
     * @return list of devices + channels template
     */
    @ResponseBody
    @RequestMapping(path = "/getTemplates", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public List<AudioMappingTemplate> getAudioMappingTemplateData() {
        return audioMappingTemplateService.findAll();
    }

    /**
     * Delete template by id
     *
     * @param id - id of the template to delete
     * @throws EmSETException when the template cannot be deleted
     */
    @ResponseBody
    @RequestMapping(path = "/deleteTemplate/{id}", method = RequestMethod.DELETE, produces = MediaType.APPLICATION_JSON_VALUE)
    public void deleteAudioMappingTemplate(@PathVariable(name = "id") long id) throws EmSETException {
        // The id must parse as a long. A non-numeric path segment is rejected by Spring with 400
        // before this method runs.
        audioMappingTemplateService.deleteById(id);
    }

    /**
     * Apply template
     *
     * @param request - information of template request
     * @return template data
     * @throws Exception - fail when applying template
     */
    @ResponseBody
    @RequestMapping(path = "/applyTemplate", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public AudioMapping applyAudioMappingTemplate(@RequestBody AudioMappingTemplateRequest request) throws Exception {
        // Applying a template returns the resulting audio mapping, not the template itself.
        return audioMappingTemplateService.applyAudioMappingTemplate(request);
    }

    /**
     * Create template
     *
     * @param request - template to create
     * @return template data
     * @throws Exception - fail when creating template
     */
    @ResponseBody
    @RequestMapping(path = "/createTemplate", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public AudioMappingTemplate createAudioMappingTemplate(@RequestBody AudioMappingTemplate request) throws Exception {
        // The returned template comes from the service, so fields the service sets on creation are
        // included.
        return audioMappingTemplateService.createTemplate(request);
    }

    /**
     * Rename template
     *
     * @param id      - id of the template to rename
     * @param request - new template name
     * @return template data
     * @throws Exception - fail when renaming template
     */
    @ResponseBody
    @RequestMapping(path = "/renameTemplate/{id}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public AudioMappingTemplate renameAudioMappingTemplate(@PathVariable(name = "id") long id, @RequestBody String request) throws Exception {
        // With a String parameter the body is read as plain text, not JSON-decoded. A name sent as
        // a JSON string keeps its quotes.
        return audioMappingTemplateService.renameTemplate(id, request);
    }
}
