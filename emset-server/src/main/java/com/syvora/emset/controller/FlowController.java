/*
 * Exposes flow operations on devices under /device. Most handlers delegate to FlowService, while
 * the refresh endpoints call the static Updater helpers and pass DeviceService and
 * DeviceRestService to them. Most handlers return the affected Device or list of Devices as JSON,
 * so the client gets device state back after each change. The edit endpoints require
 * DEVICE_SETUP_EDIT through @PreAuthorize, but findAll and the refresh endpoints declare no
 * permission check. Request bodies are either typed DTOs or raw strings, such as JSON field
 * updates, SDP text or a device IP, and those strings are passed unchanged to the service.
 */
package com.syvora.emset.controller;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.dto.DeviceFlowBufferControlDTO;
import com.syvora.emset.model.dto.DevicesTO;
import com.syvora.emset.model.dto.FlowTO;
import com.syvora.emset.model.dto.FlowsTO;
import com.syvora.emset.model.dto.MyFlowTO;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.FlowService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.streams.StreamServices;
import com.syvora.emset.util.Updater;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(path = "/device")
public class FlowController {

    private static final Logger log = LogManager.getLogger(FlowController.class);
    @Autowired
    private DeviceRestService deviceRestService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private FlowService flowService;
    @Autowired
    private StreamServices streamServices;

    /*
     * Returns the usable flows for the given flow list.
     */
    @ResponseBody
    @RequestMapping(path = "flow/all", method = RequestMethod.PUT, produces = "application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    public List<MyFlowTO> findAll(@RequestBody List<MyFlowTO> myFlowTOList) throws Exception {
        // The client's flow list is passed to findAllUseabe, and that method's result is the
        // response.
        return flowService.findAllUseabe(myFlowTOList);
    }

    /*
     * Resets a single flow configuration.
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "flow/reset", method = RequestMethod.PUT, produces = "application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device resetFlow(@RequestBody FlowTO flowTO) throws Exception {
        // A single FlowTO is reset, and the Device returned by the service is sent back.
        return flowService.resetFlow(flowTO);
    }

    @ResponseBody
    @RequestMapping(path = "flow/refresh/{flowID}", method = RequestMethod.PUT, produces = "application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device refreshFlow(@PathVariable(name = "flowID") String flowID, @RequestBody String deviceIp) throws Exception {
        // The flow ID comes from the path and the device IP from the body, which is bound as raw
        // text, so the client sends the bare IP as the whole body.
        return Updater.updateFlow(deviceIp, flowID, deviceService, deviceRestService);
    }
    
    @ResponseBody
    @RequestMapping(path = "refresh/flows/{deviceIp:.+}",
    				method = RequestMethod.PUT,
    				produces = "application/json",
    				consumes = "application/json")
    public Device refreshFlows(@PathVariable(name = "deviceIp") String deviceIp, @RequestBody List<String> flowIds) throws Exception {
    	// The flow IDs to refresh are given as a JSON array body and all go to Updater.updateFlows
    	// in a single call.
    	return Updater.updateFlows(deviceIp, flowIds, deviceService, deviceRestService);
    }

    /**
     * This is a GET with no body, so it declares no consumes condition and accepts requests
     * without a Content-Type.
     */
    @ResponseBody
    @RequestMapping(path = "refresh/2022_7/{deviceId}", 
    				method = RequestMethod.GET, 
    				produces = "application/json")
    public Device refresh2022Engine(@PathVariable(name = "deviceId") String deviceId) throws Exception {
        // The device ID from the path is passed unchanged to refresh2022Engine.
        return flowService.refresh2022Engine(deviceId);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "flow/resetByDevice", method = RequestMethod.PUT, produces = "application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    public List<Device> resetFlowsByDevice(@RequestBody DevicesTO devicesTO) throws EmSETException {
        // Flows are reset for the devices described by the DevicesTO, and one Device is returned
        // per affected device.
        return flowService.resetFlowsByDevice(devicesTO);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/flow/resetByID", method = RequestMethod.PUT, produces = "application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    public List<Device> resetFlowsById(@RequestBody List<FlowTO> flowTOs) throws EmSETException {
        // Each FlowTO identifies a flow to reset, and the result is the list of Devices returned
        // by the service.
        return flowService.resetFlowsById(flowTOs);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "flow/{deviceId}", method = RequestMethod.PUT, produces = "application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device updateFlow(@PathVariable(name = "deviceId") String deviceId, @RequestBody DeviceFlow newFlow) throws Exception {
        // The device is loaded once and the same instance is used by both branches below.
        final Device device = deviceService.findById(deviceId);

        // The choice between a tags-only update and a full update is left to FlowService, based on
        // the stored device and the incoming flow.
        boolean isOnlyTagUpdate = flowService.isOnlyTagUpdate(device, newFlow);
        if (isOnlyTagUpdate) {
            // Only the tags changed: update just the tags instead of the full flow configuration.
            flowService.updateFlowTags(device, newFlow);
        } else {
            // Update the full configuration.
            flowService.updateFlow(device, newFlow, false);
        }
        // This is the instance that was passed to the service, so the response shows any changes
        // the service made to that object.
        return device;
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "flowTags/{deviceId}", method = RequestMethod.PUT, produces = "application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device updateFlowTags(@PathVariable(name = "deviceId") String deviceId, @RequestBody DeviceFlow newFlow) throws Exception {
        final Device device = deviceService.findById(deviceId);
        // Unlike updateFlow, this endpoint always takes the tags-only path and skips the
        // isOnlyTagUpdate check.
        flowService.updateFlowTags(device, newFlow);
        return device;
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/flowsByDevice", method = RequestMethod.PUT, produces = "application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    public List<Device> updateFlowsByDevice(@RequestBody DevicesTO devicesTO) throws Exception {
        // Validation runs before the service is called, so a failed check throws M1015 before
        // updateFlowByDevice is reached.
        validate(devicesTO);
        return flowService.updateFlowByDevice(devicesTO);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/flowBufferControl/{deviceId}", method = RequestMethod.PUT, produces = "application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device updateFlowBufferControl(@PathVariable String deviceId, @RequestBody List<DeviceFlowBufferControlDTO> flowsDto) throws Exception {
        // The list of buffer-control DTOs for one device is passed to the service, which returns
        // the updated Device.
        return flowService.updateFlowBufferControl(deviceId, flowsDto);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/flowsByID", method = RequestMethod.PUT, produces = "application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    public List<Device> updateFlowsById(@RequestBody FlowsTO flowsTO) throws Exception {
        // All flows described in the FlowsTO are updated in one service call.
        return flowService.updateFlowsById(flowsTO);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/flowsByDevices", method = RequestMethod.PUT, produces = "application/json", consumes = MediaType.APPLICATION_JSON_VALUE)
    public List<Device> updateFlowsByDevices(@RequestBody List<DevicesTO> devicesTOs) throws Exception {
        // The service receives the whole list of DevicesTO. Unlike /flowsByDevice, this endpoint
        // does not run validate on any of them.
        return flowService.updateFlowsByDevices(devicesTOs);
    }

    /***********************************************
     * ASI section
     ***********************************************/
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/audioFlows/{deviceId}", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE)
    public Device enableAudioFlows(@PathVariable(name = "deviceId") String deviceId, @RequestBody int number) throws EmSETException {
        // The body is a bare JSON number, e.g. a body of 4 binds number to 4. A missing or
        // non-numeric body fails binding before this method runs.
        return flowService.enableAudioFlows(deviceId, number);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/updateASIFlow/{ip}/{flowId}", method = RequestMethod.PUT,
            produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device updateFlowByField(@PathVariable(name = "ip") String ip,
                                    @PathVariable(name = "flowId") String flowId, @RequestBody String json) throws EmSETException {
        // The body is taken as a raw JSON string and passed on unparsed, so interpreting its
        // fields is left to the service.
        return flowService.updateFlowByField(ip, flowId, json);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/resetDiagASIFlow/{ip}/{flowId}", method = RequestMethod.PUT,
            produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device reset(@PathVariable(name = "ip") String ip,
                        @PathVariable(name = "flowId") String flowId, @RequestBody String json) throws EmSETException {
        // The same raw-string pass-through as updateFlowByField, but sent to FlowService.reset.
        return flowService.reset(ip, flowId, json);
    }

    /***********************************************
     * 2110-7 section
     ***********************************************/

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @RequestMapping(path = "/update2110_7_Engine/{id}/{flowId}", method = RequestMethod.PUT,
            produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    public Device update2110_7ByField(@PathVariable(name = "id") String ip,
                                      @PathVariable(name = "flowId") String flowId, @RequestBody String json) throws EmSETException {
        // The {id} path segment is bound to the parameter ip and passed, with the flow ID and raw
        // JSON, to reset2110_7Flow.
        return flowService.reset2110_7Flow(ip, flowId, json);
    }

    // The device's own IP must be one of the targeted device IPs.
    private void validate(DevicesTO devicesTO) throws EmSETException {
        // The check uses exact List.contains equality. For example, deviceIP "x" with deviceIps
        // ["x","y"] passes, while ["y","z"] throws M1015.
        if (!devicesTO.getDeviceIps().contains(devicesTO.getDeviceIP())) {
            throw new EmSETException(EmsetMessage.M1015.getNumber(), EmsetMessage.M1015.getContent());
        }
    }

    /***********************************************
     * SDP section
     ***********************************************/

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @PutMapping(path = "/sdp/{deviceId}/{flowId}")
    public Device patchSDPFlow(@PathVariable(name = "deviceId") String deviceIp, @PathVariable(name = "flowId") String flowId,
                            @RequestBody String sdp) throws Exception{
        // The SDP text is taken as the raw body, and the {deviceId} path segment is bound to the
        // parameter deviceIp.
        return flowService.patchSDPFlow(deviceIp, flowId, sdp);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @PutMapping(path = "/senderSDP/{deviceId}/{flowId}")
    public Device patchSDPSender(@PathVariable(name = "deviceId") String deviceIp, @PathVariable(name = "flowId") String flowId,
                               @RequestBody String sdp) throws EmSETException {
        // The body is passed on as the sender-side SDP for the flow.
        return flowService.patchSDPSender(deviceIp, flowId, sdp);
    }

    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @PutMapping(path = "/receiverSDP/{deviceId}/{flowId}")
    public Device patchSDPReceiver(@PathVariable(name = "deviceId") String deviceIp, @PathVariable(name = "flowId") String flowId,
                                 @RequestBody String sdp) throws EmSETException {
        // The body is passed on as the receiver-side SDP for the flow.
        return flowService.patchSDPReceiver(deviceIp, flowId, sdp);
    }

    /**
     * Patches the SDP of a flow on a virtual device.
     */
    @ResponseBody
    @PreAuthorize("hasPermission('', 'DEVICE_SETUP_EDIT')")
    @PutMapping(path = "/SDPForVirtualDevice/{deviceId}/{flowId}")
    public Device patchSDPForVirtualDevice(@PathVariable(name = "deviceId") String deviceIp, @PathVariable(name = "flowId") String flowId,
                                       @RequestBody String sdp) throws Exception {
        // Same binding as the other SDP endpoints, but delegated to patchSDPForVirtualDevice.
        return flowService.patchSDPForVirtualDevice(deviceIp, flowId, sdp);
    }

}
