/*
 * Applies an audio mapping from a DevicesTO to one device found by IP, then stores the updated
 * device. setInfo must be called before call, because it sets both the IP and the data. A missing
 * device returns failure, and a virtual device returns success without any PUT or save. Flow
 * channel maps are PUT one at a time and copied into the stored flows when they succeed; otherwise
 * one of the SDI audio, MADI output or audio router settings is PUT. The result pairs the success
 * flag with the IP.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceAudioRouter;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.madi.DeviceMadiOutput;
import com.syvora.emset.model.dto.DevicesTO;
import com.syvora.emset.services.executor.ExecutorResult;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@Scope("prototype")
public class MapSDIAudioThread extends DeviceThread {
    private static final Logger log = LogManager.getLogger(MapSDIAudioThread.class);

    /**
     * Only one part of this is applied: the first non-empty one in the order flows, SDI audio,
     * MADI output, audio router.
     */
    private DevicesTO devicesTO;

    public void setInfo(final String deviceIp, final DevicesTO devicesTO) {
        super.setIp(deviceIp);
        this.devicesTO = devicesTO;
    }

    @Override
    public ExecutorResult call() {
        boolean isSuccess = true;
        // When several devices share the IP, only the first one found is used.
        Device device = deviceRepository.findByIpAddress(ip).stream().findFirst().orElse(null);
        if(device == null) {
            log.error("Device is null");
            return new ExecutorResult(false, ip);
        } else if (device.getIsVirtual()) {
            // Virtual devices skip every PUT and the save, and count as a success.
            return new ExecutorResult(true, ip);
        }

        try {
            List<DeviceFlow> flows = devicesTO.getFlows();
            // Flows take priority. Without them, exactly one of SDI audio, MADI output or audio
            // router is sent, checked in that order.
            if(!CollectionUtils.isEmpty(flows)) {
                for (DeviceFlow flow : flows) {
                    String audioChannelMap = flow.getFormat().getAud_chan_map();
                    // A map value X becomes the body {"format":{"aud_chan_map":"X"}}.
                    String json = String.format("{\"format\":{\"aud_chan_map\":\"%s\"}}", audioChannelMap);
                    if (deviceRestService.putObjectToFlow(ip, flow.getId(), json)) {
                        /**
                         * PUT Flow Success, update mapping flow device
                         */
                        device.getFlow(flow.getId()).getFormat().setAud_chan_map(audioChannelMap);
                    } else {
                        // A failed PUT clears the flag but does not stop the loop, so the
                        // remaining flows are still sent.
                        isSuccess = false;
                    }
                }
            } else {
                DeviceSDIAudio sdiAudio = devicesTO.getSdiAudio();
                if(sdiAudio == null) {
                    DeviceMadiOutput madiOutput = devicesTO.getMadiOutput();
                    if(madiOutput == null) {
                        DeviceAudioRouter audioRouter = devicesTO.getAudioRouter();
                        if(audioRouter == null) {
                            log.error("SDI Audio and Madi are null");
                            // Returning here skips the save, so the device is left untouched.
                            return new ExecutorResult(false, ip);
                        } else {
                            isSuccess = deviceRestService.putAudioRouter(ip, audioRouter);
                        }
                    } else {
                        isSuccess = deviceRestService.putMadiOutput(ip, madiOutput);
                    }
                } else {
                    isSuccess = deviceRestService.putSDIAudio(ip, sdiAudio);
                }
  
                // Only SDI audio is recorded on the device object. A MADI output or audio router
                // PUT leaves the device as it was, although it is still saved.
                if(isSuccess && sdiAudio != null) {
                    device.addSdiAudio(sdiAudio);
                }
            }
        }catch (Exception ex){
            // Any exception returns false without saving, so changes already made to the device
            // object are not stored.
            return new ExecutorResult(false, ip);
        }
        // Saved even when some flow PUTs failed, which keeps the flows that did succeed.
        deviceRepository.save(device);
        return new ExecutorResult(isSuccess, ip);
    }
}
