package com.syvora.emset.controller;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.mpeg2ts.dto.DeviceStreamTo;
import com.syvora.emset.services.streams.StreamServices;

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

@Controller
@RequestMapping(path = "/device/stream")
public class StreamController {
    private static final Logger log = LogManager.getLogger(StreamController.class);


    @Autowired
    private StreamServices streamService;

    /**
     * Process Stream device setup
     *
     * @param data will have the user request to be processed implemented putData
     * @return the updated device
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(path = "/stream/{id}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device putStreamEncoder(@PathVariable(value = "id") String id, @RequestBody List<DeviceStreamTo> data) throws Exception {
        return streamService.putStreams(id, data);
    }

    /**
     * Process device program setup
     *
     * @param data will have the user request to be processed implemented for the program setup
     * @return the updated device
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(path = "/program/{type}/{id}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device putProgramEncoder(@PathVariable(value = "id") String id, @PathVariable(value = "type") String type, @RequestBody String data) throws Exception {
        return streamService.putProgram(id, data, type);
    }

    /**
     * Process device buffer setup
     *
     * @param data will have the user request to be processed implemented putData
     * @return the updated device
     * @throws EmSETException
     */
    @ResponseBody
    @RequestMapping(path = "/buffer/{deviceId}/{id}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device putBuffer(@PathVariable(value = "deviceId") String deviceId, @PathVariable(value = "id") String id, @RequestBody String data) throws EmSETException {
        return streamService.putBuffer(deviceId, id, data);
    }

    @ResponseBody
    @RequestMapping(path = "/refresh/{deviceId}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device putRefresh(@PathVariable(value = "deviceId") String deviceId, @RequestBody String id) throws  Exception {
        return streamService.putRefreshStream(deviceId, id);
    }

    @ResponseBody
    @RequestMapping(path = "/refresh/{deviceId}", method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    public Device refresh(@PathVariable(value = "deviceId") String deviceId) throws  Exception {
        return streamService.refresh(deviceId);
    }
}
