/*
 * Keeps MPEG-2 TS streams and programs in sync between the stored Device model and the physical
 * device. Each edit follows the same pattern: clone the stored object, shape the clone with
 * FieldUtil, PUT it through DeviceRestService and, once the device accepts, update the stored
 * model and save it with DeviceRepository. DeviceType.ENCAP selects encoder handling; any other
 * type is treated as decoder and its streams and programs are cast to decoder classes. Failures
 * either throw EmSETException, are collected into one message, or are only logged, as in the
 * restore methods used to push the whole stored state back to a device.
 */
package com.syvora.emset.services.streams;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.controller.security.DeviceEncoderRequest;
import com.syvora.emset.model.ErrorResponse;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceProgramStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceStreamBuffer;
import com.syvora.emset.model.device.mpeg2ts.StreamService;
import com.syvora.emset.model.device.mpeg2ts.dto.DeviceStreamTo;
import com.syvora.emset.model.device.mpeg2ts.dto.RefreshTO;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStream;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStreamProgram;
import com.syvora.emset.model.profile.DeviceDiagProfile;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.JobUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StreamServices {
    private static final Logger log = LogManager.getLogger(StreamServices.class);
    /**
     * Stream count at which putStreams runs the reset pass before the normal puts.
     */
    private static final int STREAM_SIZE = 2;
    private Gson gson = new Gson();
    @Autowired
    private DeviceRepository deviceRepository;

    @Autowired
    private DeviceRestService deviceRestService;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private JobUtil jobUtil;

    /**
     * Joins the messages with a comma after each one, so errors "A" and "B" give "A,B,". An empty
     * list returns normally, and any other list always throws.
     */
    private void handlerErrorMessage(List<ErrorResponse> errors) throws EmSETException {
        if (errors.size() > 0) {
            StringBuilder errMessage = new StringBuilder();
            errors.forEach(s -> {
                errMessage.append(s.getMessage());
                errMessage.append(",");
            });
            throw new EmSETException(errMessage.toString());
        }
    }

    /**
     * The type string goes through DeviceType.valueOf, so a name that isn't a constant throws
     * IllegalArgumentException before any device call. For ENCAP, data holds a program and a diag
     * profile, and both are PUT.
     */
    public Device putProgram(String id, String data, String type) throws Exception {
        List<ErrorResponse> errors = new ArrayList<>();
        Device device = deviceService.findById(id);
        if (DeviceType.ENCAP.equals(DeviceType.valueOf(type))) {
            DeviceEncoderRequest deviceEncoderRequest = gson.fromJson(data, DeviceEncoderRequest.class);
            DeviceEncoderProgram deviceEncoderProgram = deviceEncoderRequest.getProgram();
            if (deviceRestService.putDeviceSteamProgram(device.getIpAddress(), deviceEncoderProgram.getId(), deviceEncoderProgram, DeviceType.ENCAP, false)) {
                // A new list of the same program objects, so setters on its elements change the
                // device's programs directly.
                List<DeviceEncoderProgram> encoderProgramList = device.getStreamPrograms().stream().map(p -> (DeviceEncoderProgram) p).collect(Collectors.toList());
                Optional<DeviceEncoderProgram> encoderProgramOptinal = encoderProgramList.stream().filter(p -> p.getId().equals(deviceEncoderProgram.getId())).findFirst();
                if (encoderProgramOptinal.isPresent()) {
                    DeviceEncoderProgram encoderProgram = encoderProgramOptinal.get();
                    encoderProgram.setService(deviceEncoderProgram.getService());
                    encoderProgram.setPes(deviceEncoderProgram.getPes());
                    encoderProgram.setSource_selection(deviceEncoderProgram.getSource_selection());
                    encoderProgram.setBitratePreset(deviceEncoderProgram.getBitratePreset());

                    List<DeviceEncoderStream> encoderStreamList = device.getStreams().stream().map(s -> (DeviceEncoderStream) s).collect(Collectors.toList());
                    encoderStreamList.forEach(deviceEncoderStream -> {
                        // Only PAT entries whose program_uuid is this program's id are rewritten,
                        // and each stream holding such an entry is PUT again.
                        Optional<DeviceProgramStream> isDeviceProgramStream = deviceEncoderStream.getPat().getContent().stream().filter(p -> p.getProgram_uuid().equals(encoderProgram.getId())).findAny();
                        if (isDeviceProgramStream.isPresent()) {
                            DeviceProgramStream deviceProgramStream = isDeviceProgramStream.get();
                            deviceProgramStream.setService_name(encoderProgram.getService().getService_name());
                            deviceProgramStream.setService_provider(encoderProgram.getService().getService_provider());
                            deviceProgramStream.setEnable(encoderProgram.getService().getEnable());
                            deviceProgramStream.setProgram_pmt_pid(encoderProgram.getService().getProgram_pmt_pid());
                            // program_number is the 1-based position in the stored program list,
                            // e.g. the third program gets 3.
                            deviceProgramStream.setProgram_number(encoderProgramList.indexOf(encoderProgram) + 1);
                            deviceProgramStream.setPcr_pid(encoderProgram.getService().getPcr_pid());
                            deviceProgramStream.setPcr_tx_rate(encoderProgram.getService().getPcr_tx_rate());
                            if (!deviceRestService.putDeviceStream(device.getIpAddress(), deviceEncoderStream.getId(), deviceEncoderStream, device.getType(), false)) {
                                errors.add(new ErrorResponse(EmsetMessage.M1014.getNumber(), String.format(EmsetMessage.M1014.getContent(), deviceEncoderStream.getId())));
                            }
                        }
                    });
                    // Re-sets the same stream objects as a new list typed as IDeviceStream.
                    List<IDeviceStream> streamResult = encoderStreamList.stream().collect(Collectors.toList());
                    device.setStreams(streamResult);
                }
                List<IDeviceStreamProgram> result = encoderProgramList.stream().collect(Collectors.toList());
                device.setStreamPrograms(result);
            } else {
                // A rejected program PUT leaves the stored program unchanged, but the profile is
                // still sent below.
                errors.add(new ErrorResponse(EmsetMessage.M1017.getNumber(), String.format(EmsetMessage.M1017.getContent(), deviceEncoderProgram.getId())));
            }

            // Update the diag profile quantization step
            DeviceDiagProfile updatedDeviceDiagProfile = deviceEncoderRequest.getProfile();
            if (deviceRestService.putDeviceProfile(device.getIpAddress(), updatedDeviceDiagProfile)) {
                List<DeviceDiagProfile> deviceDiagProfiles = device.getDeviceDiagProfiles();
                Optional<DeviceDiagProfile> deviceDiagProfileOptional = deviceDiagProfiles.stream().filter(item -> item.getId().equals(updatedDeviceDiagProfile.getId())).findFirst();
                if (deviceDiagProfileOptional.isPresent()) {
                    DeviceDiagProfile deviceDiagProfile = deviceDiagProfileOptional.get();
                    deviceDiagProfile.setQuantizationStep(updatedDeviceDiagProfile.getQuantizationStep());
                }
            } else {
                // A rejected profile is reported with the program's M1017 message and program id.
                errors.add(new ErrorResponse(EmsetMessage.M1017.getNumber(), String.format(EmsetMessage.M1017.getContent(), deviceEncoderProgram.getId())));
            }
            // Throws before the save when any error was collected, so the repository keeps its old
            // state even though the in-memory device already holds the accepted changes.
            handlerErrorMessage(errors);
            deviceRepository.save(device);
        }
        else {
            // Decoder branch: data is a bare DeviceDecoderProgram. An unknown id skips the device
            // call and returns the device unchanged.
            DeviceDecoderProgram request = new Gson().fromJson(data, DeviceDecoderProgram.class);
            Optional<DeviceDecoderProgram> deviceDecoderProgram = device.getStreamPrograms()
                .stream().
                map(s -> (DeviceDecoderProgram) s)
                .filter(s -> s.getId().equals(request.getId()))
                .findAny();
            if (deviceDecoderProgram.isPresent()) {
                DeviceDecoderProgram oldProgram = deviceDecoderProgram.get();
                DeviceDecoderProgram reflectProgram = oldProgram.clone();
                DeviceDecoderProgram changedProgram = request;
                // Only reflectProgram is sent: the stored program with the changed editable
                // fields, so enable and program_number go out as they are. The stored program is
                // changed after the device accepts, so a rejection leaves it untouched.
                FieldUtil.reflectEditableNewFields(reflectProgram, oldProgram, changedProgram, false, false);
                if (!deviceRestService.putDeviceSteamProgram(device.getIpAddress(), request.getId(), reflectProgram, DeviceType.DECAP, false)) {
                    throw new EmSETException("Failed put to Device");
                };
                // Only now, after acceptance, are the editable fields copied into the stored
                // program, which is then saved.
                FieldUtil.reflectEditableFields(oldProgram, changedProgram);
                deviceRepository.save(device);
            }
        }

        return device;
    }

    /**
     * Returns false for a non-ENCAP device, an unknown stream id, or a rejected PUT; the
     * repository save happens only on true.
     */
    public boolean putStream(Device device, DeviceStreamTo stream) throws Exception {
        if (DeviceType.ENCAP.equals(device.getType())) {
            Optional<DeviceEncoderStream> deviceEncoderStreamOptional = device
                .getStreams()
                .stream()
                .map(s -> (DeviceEncoderStream) s)
                .filter(s -> s.getId().equals(stream.getId()))
                .findAny();
            List<DeviceEncoderProgram> encoderProgramList = device.getStreamPrograms().stream().map(p -> (DeviceEncoderProgram) p).collect(Collectors.toList());
            if (deviceEncoderStreamOptional.isPresent()) {
                DeviceEncoderStream deviceEncoderStream = deviceEncoderStreamOptional.get();
                // Clone taken before the edits, then shaped by FieldUtil from the edited stream;
                // that clone is what gets PUT.
                DeviceEncoderStream reflectEncoderStream = deviceEncoderStream.clone();
                // The stored stream is edited before the device answers, so after a rejection the
                // in-memory stream stays edited but unsaved.
                deviceEncoderStream.getPat().setTs_pkt_per_ip_pkt(stream.getTs_pkt_per_ip_pkt());
                deviceEncoderStream.getPat().setEnable(stream.isEnable());
                // The i-th flag pairs with the i-th stored program and the i-th PAT entry, so the
                // flag list must be no longer than either, or get(i) throws
                // IndexOutOfBoundsException.
                for (int i = 0; i < stream.getPrograms().size(); i++) {
                    injectProgramToStrem(deviceEncoderStream, encoderProgramList.get(i), i, stream.getPrograms().get(i));
                }
                FieldUtil.reflectEditableMultiLevel(reflectEncoderStream, deviceEncoderStream, true);
                if (deviceRestService.putDeviceStream(device.getIpAddress(), deviceEncoderStream.getId(), reflectEncoderStream, device.getType(), false)) {
                    deviceRepository.save(device);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An enabled slot is linked to the program, numbered index + 1 and, if the program has a
     * service, given its name, provider and PCR values. A disabled slot gets an empty uuid and
     * enable false, with its other fields kept.
     */
    private void injectProgramToStrem(DeviceEncoderStream deviceEncoderStream, DeviceEncoderProgram encoderProgram, int index, boolean enable) {
        if (enable) {
            StreamService service = Optional.ofNullable(encoderProgram.getService()).orElse(null);
            deviceEncoderStream.getPat().getContent().get(index).setProgram_uuid(encoderProgram.getId());
            deviceEncoderStream.getPat().getContent().get(index).setEnable(true);
            deviceEncoderStream.getPat().getContent().get(index).setProgram_number(index + 1);
            if (service != null) {
                deviceEncoderStream.getPat().getContent().get(index).setService_name(service.getService_name());
                deviceEncoderStream.getPat().getContent().get(index).setService_provider(service.getService_provider());
                deviceEncoderStream.getPat().getContent().get(index).setPcr_pid(service.getPcr_pid());
                deviceEncoderStream.getPat().getContent().get(index).setPcr_tx_rate(service.getPcr_tx_rate());
            }
        } else {
            deviceEncoderStream.getPat().getContent().get(index).setProgram_uuid("");
            deviceEncoderStream.getPat().getContent().get(index).setEnable(false);
        }

        }

    /**
     * Replaces one decoder stream's buffer control. The JSON is parsed before the lookup, and an
     * unknown id returns the device unsaved without contacting it.
     */
    public Device putBuffer(String deviceId, String id, String data) throws EmSETException {
        Device device  = deviceService.findById(deviceId);
        Optional<DeviceDecoderStream> deviceStreamOptional = device.getStreams().stream().map(s -> (DeviceDecoderStream) s).filter(s -> s.getId().equals(id)).findAny();
        DeviceStreamBuffer editedBuffer = DeviceStreamBuffer.fromJson(data);
        if (deviceStreamOptional.isPresent()) {
            DeviceDecoderStream deviceDecoderStream = deviceStreamOptional.get();
            DeviceDecoderStream putStream = deviceDecoderStream.clone();
            // The copy that is sent has no PAT and carries the edited buffer; the stored stream
            // keeps its PAT.
            putStream.setPat(null);
            putStream.setBuffer_control(editedBuffer);
            if (!deviceRestService.putDeviceStream(device.getIpAddress(), id, putStream, device.getType(), false)) {
                throw new EmSETException(EmsetMessage.M1016.getNumber(), EmsetMessage.M1016.getContent());
            }
            deviceDecoderStream.setBuffer_control(editedBuffer);
            // After the local update the whole stream list is replaced by the device's current
            // list, so the saved streams reflect what the device reports.
            device.setStreams(deviceRestService.getDeviceStreamList(device.getIpAddress(), device.getType()));
            deviceRepository.save(device);
        };
        return device;
    }

    /**
     * Sends a RefreshTO with refresh set to 1 to the stream. Only when the device accepts does
     * JobUtil refresh that stream and the device get saved; otherwise it is returned unsaved.
     */
    public Device putRefreshStream(String deviceId, String id) throws Exception {
        Device device = deviceService.findById(deviceId);
        Optional<DeviceDecoderStream> deviceStreamOptional = device.getStreams().stream().map(s -> (DeviceDecoderStream) s).filter(s -> s.getId().equals(id)).findAny();
        if (deviceStreamOptional.isPresent()) {
            RefreshTO putStream = new RefreshTO();
            putStream.setRefresh(1);
            if (deviceRestService.putObjectToStream(device.getIpAddress(), id, putStream)) {
                jobUtil.refreshStreamById(device, id);
                deviceRepository.save(device);
            };
        };
        return device;
    }

    /**
     * Runs the stream/program update and then the diag update, both through JobUtil, before
     * saving.
     */
    public Device refresh(String deviceId) throws Exception {
        Device device = deviceService.findById(deviceId);
        jobUtil.updateStreamAndProgram(device);
        jobUtil.updateDiagStreamAndProgram(device);
        deviceRepository.save(device);
        return device;
    }

    public Device putStreams(String id, List<DeviceStreamTo> streams) throws Exception {
        Device device = deviceService.findById(id);
        List<String> errList = new ArrayList<>();
        // 2 difference streams case in video compression. We need to put it in the consecutive order, so we have to stall and reduce the stream -> program to make it empty first, then
        // getting the job done by putting each the other.
        if (streams.size() == STREAM_SIZE && device.getStreams().size() == STREAM_SIZE) {
            // Clears from device stream 1 the programs that request stream 0 enables. A failed
            // reset records stream 1's id but doesn't stop the puts below.
            if (!resetConsistentlyStreamBeforePutToDevice(device, streams.get(0), (DeviceEncoderStream) device.getStreams().get(1))) {
                errList.add(streams.get(1).getId());
            }
        }

        // Puts run in list order and every stream is tried; failed ids are gathered rather than
        // thrown at once.
        for (int i = 0; i < streams.size(); i++) {
            if (!putStream(device, streams.get(i))) {
                errList.add(streams.get(i).getId());
            }
        }
        if (errList.size() > 0) {
            StringBuilder errMessage = new StringBuilder();
            errList.forEach(s -> {
                errMessage.append(s);
                errMessage.append(",");
            });
            // Ids are joined with a trailing comma into M1014, e.g. "s1,s2,". Streams accepted
            // before a failure stay saved.
            throw new EmSETException(String.format(EmsetMessage.M1014.getContent(), errMessage.toString()));
        }
        return device;
    }

    // Clears the stream -> program links of checkStream that streamTO enables and puts checkStream to the device
    private boolean resetConsistentlyStreamBeforePutToDevice(Device device, DeviceStreamTo streamTO, DeviceEncoderStream checkStream) throws Exception {
        // Clone taken before clearing, so FieldUtil can shape the PUT body from the cleared
        // stream.
        DeviceEncoderStream reflectedStream = checkStream.clone();
        // Walks the PAT entries and reads the flag at the same index, so streamTO must have at
        // least as many flags as checkStream has entries.
        for (int i = 0; i < checkStream.getPat().getContent().size(); i++) {
            if (streamTO.getPrograms().get(i) == true) {
                checkStream.getPat().getContent().get(i).setProgram_uuid("");
                checkStream.getPat().getContent().get(i).setEnable(false);
            }
        }
        FieldUtil.reflectEditableMultiLevel(reflectedStream, checkStream, true);
        return deviceRestService.putDeviceStream(device.getIpAddress(), checkStream.getId(), reflectedStream, device.getType(), false);
    }

    /**
     * Pushes every stored stream back to the device in list order. A rejection is only logged and
     * the loop goes on, and the "Putting" info line is logged whether or not the PUT succeeded.
     */
    public void restoreStreams(Device device) throws Exception {
        if (log.isInfoEnabled()) {
            log.info("Begin restore stream with device {} with size {}.", device.getIpAddress(), device.getStreams().size());
        }

        if (DeviceType.ENCAP.equals(device.getType())) {
            List<DeviceEncoderStream> encoderStreamList = device.getStreams().stream().map(s -> (DeviceEncoderStream) s).collect(Collectors.toList());
            for (int i = 0; i < encoderStreamList.size(); i++) {
                DeviceEncoderStream currentStream = encoderStreamList.get(i);
                DeviceEncoderStream putStream = currentStream.clone();
                FieldUtil.reflectEditableMultiLevel(putStream, currentStream, true);
                if (!deviceRestService.putDeviceStream(device.getIpAddress(), currentStream.getId(), putStream, device.getType(), false)) {
                    if (log.isErrorEnabled()) {
                        log.error("Failed to PUT encoder stream to device {} with id {}.", device.getIpAddress(), currentStream.getId());
                    }
                }
                if (log.isInfoEnabled()) {
                    log.info("Putting encoder stream to device {} with id {}.", device.getIpAddress(), currentStream.getId());
                }
            }
        }
        else {
            List<DeviceDecoderStream> deviceDecoderList = device.getStreams().stream().map(s -> (DeviceDecoderStream) s).collect(Collectors.toList());
            for (int i = 0; i < deviceDecoderList.size(); i++) {
                DeviceDecoderStream currentStream = deviceDecoderList.get(i);
                DeviceDecoderStream putStream = currentStream.clone();
                FieldUtil.reflectEditableMultiLevel(putStream, currentStream, true);
                if (!deviceRestService.putDeviceStream(device.getIpAddress(), currentStream.getId(), putStream, device.getType(), false)) {
                    if (log.isErrorEnabled()) {
                        log.error("Failed to PUT decoder stream to device {} with id {}.", device.getIpAddress(), currentStream.getId());
                    }
                }
                if (log.isInfoEnabled()) {
                    log.info("Putting decoder stream to device {} with id {}.", device.getIpAddress(), currentStream.getId());
                }
            }
        };
        if (log.isInfoEnabled()) {
            log.info("Restore stream with device {} with size {} done.", device.getIpAddress(), device.getStreams().size());
        }
    }

    /**
     * Same restore pattern for programs. Decoder programs are shaped with the J2k decoder variant
     * of the FieldUtil reflect call, encoder programs with the general one.
     */
    public void restoreProgram(Device device) throws Exception {
        if (log.isInfoEnabled()) {
            log.info("Begin restore program with device {} with size {}.", device.getIpAddress(), device.getStreamPrograms().size());
        }
        if (DeviceType.ENCAP.equals(device.getType())) {
            List<DeviceEncoderProgram> encoderList = device.getStreamPrograms().stream().map(p -> (DeviceEncoderProgram) p).collect(Collectors.toList());
            for (int i = 0; i < encoderList.size(); i++) {
                DeviceEncoderProgram currentProgram = encoderList.get(i);
                DeviceEncoderProgram putProgram = currentProgram.clone();
                FieldUtil.reflectEditableMultiLevel(putProgram, currentProgram, true);
                if (!deviceRestService.putDeviceSteamProgram(device.getIpAddress(), currentProgram.getId(), putProgram, device.getType(), false)) {
                    if (log.isErrorEnabled()) {
                        log.error("Failed to PUT encoder program to device {} with id {}.", device.getIpAddress(), currentProgram.getId());
                    }
                }
                if (log.isInfoEnabled()) {
                    log.info("Putting encoder program to device {} with id {}.", device.getIpAddress(), currentProgram.getId());
                }
            }
        } else {
            List<DeviceDecoderProgram> decoderList = device.getStreamPrograms().stream().map(p -> (DeviceDecoderProgram) p).collect(Collectors.toList());
            for (int i = 0; i < decoderList.size(); i++) {
                DeviceDecoderProgram currentProgram = decoderList.get(i);
                DeviceDecoderProgram putProgram = currentProgram.clone();
                FieldUtil.reflectJ2kDecoderProgramEditableMultiLevel(putProgram, currentProgram, true);
                if (!deviceRestService.putDeviceSteamProgram(device.getIpAddress(), currentProgram.getId(), putProgram, device.getType(), false)) {
                    if (log.isErrorEnabled()) {
                        log.error("Failed to PUT decoder program to device {} with id {}.", device.getIpAddress(), currentProgram.getId());
                    }
                }
                if (log.isInfoEnabled()) {
                    log.info("Putting decoder program to device {} with id {}.", device.getIpAddress(), currentProgram.getId());
                }
            }
        };
        if (log.isInfoEnabled()) {
            log.info("Restore program with device {} with size {} done.", device.getIpAddress(), device.getStreamPrograms().size());
        }
    }
}
