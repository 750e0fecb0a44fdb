/*
 * Keeps named audio mapping templates, unique by name and type, and applies a chosen template to
 * one channel of a device. At startup the stored default templates are deleted and the built-in "1
 * to 1" and "Stereo" pairs are rebuilt for each mapping type through save(), which updates an
 * existing template of the same name and type instead of adding a second one.
 * applyAudioMappingTemplate loads the device and picks an apply routine by the request device's
 * type. Each routine reads the channel's current mapping from AudioMappingServices, rewrites the
 * device model, sends the change through DeviceRestService, and saves the device only after those
 * device calls succeed.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.AudioMappingType;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.exception.NotFoundException;
import com.syvora.emset.model.audiomapping.AudioMapping;
import com.syvora.emset.model.audiomapping.AudioMappingFlowInfo;
import com.syvora.emset.model.audiomapping.AudioMappingInfo;
import com.syvora.emset.model.audiomapping.AudioMappingIpToSdi;
import com.syvora.emset.model.audiomapping.AudioMappingJPEG2000ToSdi;
import com.syvora.emset.model.audiomapping.AudioMappingSdiToIp;
import com.syvora.emset.model.audiomapping.AudioMappingSdiToJPEG2000;
import com.syvora.emset.model.audiomapping.AudioMappingTemplate;
import com.syvora.emset.model.audiomapping.AudioMappingTemplateRequest;
import com.syvora.emset.model.audiomapping.InfoTemplate;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderStreamPat;
import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceProgramStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceStreamPes;
import com.syvora.emset.model.dto.AudioMappingDeviceDTO;
import com.syvora.emset.repository.AudioMappingTemplateRepository;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.device.util.AudioMappingUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Manages audio mapping templates and applies them to devices for the different types of audio mapping.
 */
@Service
public class AudioMappingTemplateService {

    @Autowired
    private AudioMappingTemplateRepository templateRepository;
    @Autowired
    private DeviceRepository deviceRepository;
    @Autowired
    private AudioMappingServices audioMappingServices;
    @Autowired
    private DeviceRestService deviceRestService;
    /**
     * One shared Gson instance turns the trimmed flow copies into the JSON bodies sent to the
     * device.
     */
    private Gson gson = new Gson();

    /**
     * Runs once after injection. Defaults are cleared before they are rebuilt, so the stored
     * defaults are exactly the generated ones, while templates with isDefault false are kept. Each
     * generator returns two templates, "1 to 1" and "Stereo".
     */
    @PostConstruct
    private void initDefault() {
        clearDefaultTemplate();
        generateAudioMappingTemplateForIpToSdi().forEach(audioMappingTemplate -> save(audioMappingTemplate));
        // SdiToIP and SdiToJPEGXS share one generator and differ only in the type stamped on the
        // templates.
        generateAudioMappingTemplateForSdiToIpOrJpegXs(AudioMappingType.SdiToIP).forEach(audioMappingTemplate -> save(audioMappingTemplate));
        // This generator stamps its templates with type SdiToJPEG2000, and the next one stamps
        // them with JPEG2000ToSdi.
        generateAudioMappingTemplateForJ2kToSdi().forEach(audioMappingTemplate -> save(audioMappingTemplate));
        generateAudioMappingTemplateForJPEG2000ToSdi().forEach(audioMappingTemplate -> save(audioMappingTemplate));
        generateAudioMappingTemplateForJPEGXSToSdi().forEach(audioMappingTemplate -> save(audioMappingTemplate));
        generateAudioMappingTemplateForSdiToIpOrJpegXs(AudioMappingType.SdiToJPEGXS).forEach(audioMappingTemplate -> save(audioMappingTemplate));
    }

    /**
     * Returns only the templates with isDefault false, which are the ones initDefault leaves in
     * place.
     */
    public List<AudioMappingTemplate> findByDefaultFalse() {
        return templateRepository.findByIsDefaultFalse();
    }

    private void clearDefaultTemplate() {
        templateRepository.deleteByIsDefaultIsTrue();
    }

    public List<AudioMappingTemplate> findAll() {
        return templateRepository.findAll();
    }

    /**
     * An unknown id throws NotFoundException with message M15. deleteById, renameTemplate and
     * every apply routine depend on this lookup.
     */
    public AudioMappingTemplate findById(Long id) throws NotFoundException {
        AudioMappingTemplate audioMappingTemplate=templateRepository.findById(id)
                .orElseThrow(() -> new NotFoundException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));
        return audioMappingTemplate;
    }

    /**
     * Upsert keyed by name and type. When a template already exists, only mapping, mappings and
     * audioMappingHexList are copied onto the stored entity, so its id, name and default flag stay
     * as stored and the incoming object's other fields are dropped. Saving a new "Stereo" of type
     * IPToSdi, for example, replaces the mapping of the existing one.
     */
    public AudioMappingTemplate save(AudioMappingTemplate pAudioMappingTemplate) {
        Optional<AudioMappingTemplate> lAudioMappingTemplate=templateRepository.findByNameAndType(pAudioMappingTemplate.getName(), pAudioMappingTemplate.getType());
        if (lAudioMappingTemplate.isPresent()) {
            AudioMappingTemplate audioMappingTemplate=lAudioMappingTemplate.get();
            audioMappingTemplate.setMapping(pAudioMappingTemplate.getMapping());
            audioMappingTemplate.setMappings(pAudioMappingTemplate.getMappings());
            audioMappingTemplate.setAudioMappingHexList(pAudioMappingTemplate.getAudioMappingHexList());
            return templateRepository.save(audioMappingTemplate);
        } else {
            return templateRepository.save(pAudioMappingTemplate);
        }
    }

    public List<AudioMappingTemplate> findByType(AudioMappingType type) {
        return templateRepository.findByType(type);
    }

    /**
     * Default templates cannot be deleted. An unknown id fails in findById before anything is
     * removed.
     */
    public void deleteById(long id) throws EmSETException {
        if (findById(id).isDefault()) {
            throw new EmSETException("the default template can't delete");
        }
        templateRepository.deleteById(id);
    }

    /**
     * The device is reloaded from the repository by the request's device id. The routine is chosen
     * by the type of the request device. IPToSdi and JPEGXSToSdi share one routine, SdiToIP and
     * SdiToJPEGXS share another, and any other type throws EmSETException.
     */
    public AudioMapping applyAudioMappingTemplate(AudioMappingTemplateRequest request) throws Exception {
        Device device = deviceRepository.findById(request.getDevice().getId()).orElseThrow(() -> new NotFoundException(EmsetMessage.M15.getNumber(),
                EmsetMessage.M15.getContent()));
        switch (request.getDevice().getType()) {
            case IPToSdi:
            case JPEGXSToSdi:
                return applyTemplateForIpStoSdi(device, request);
            case SdiToIP:
            case SdiToJPEGXS:
                return applyTemplateForSdiToIp(device, request);
            case SdiToJPEG2000:
                return applyTemplateForSdiToJ2K(device, request);
            case JPEG2000ToSdi:
                return applyTemplateForJ2kToSdi(device, request);
            default:
                throw new EmSETException("No support mapping");
        }
    }

    /**
     * validateTemplate refuses a name that is already taken for this type, so the save that
     * follows always inserts. Calling save alone would overwrite the existing template's mapping.
     */
    public AudioMappingTemplate createTemplate(AudioMappingTemplate template) throws EmSETException {
        validateTemplate(template);
        return save(template);
    }

    private void validateTemplate(AudioMappingTemplate template) throws EmSETException {
        Optional<AudioMappingTemplate> lAudioMappingTemplate=templateRepository.findByNameAndType(template.getName(), template.getType());
        if (lAudioMappingTemplate.isPresent()) {
            throw new EmSETException("name already exists");
        }
    }

    /**
     * The selected flows are the device's primary audio flows on the requested channel, in device
     * order. Template entries are paired with them by position. When every selected flow already
     * has aud_chan_map, the hex masks are written. Otherwise each flow's channel mapping is
     * rebuilt from template.getMappings(). With no matching flows, allMatch is true and the size
     * is 0, so nothing is sent and the device is saved unchanged.
     */
    private AudioMapping applyTemplateForSdiToIp(Device device, AudioMappingTemplateRequest request) throws Exception {
        AudioMappingTemplate template = findById(request.getIdTemplate());
        // The cast expects getDetailDeviceChannel to return AudioMappingSdiToIp for these device
        // types. Any other subtype throws ClassCastException.
        AudioMappingSdiToIp audioMapping = (AudioMappingSdiToIp) audioMappingServices.getDetailDeviceChannel(request.getDevice());
        List<DeviceFlow> flows = device.getAudioFlows().stream().filter(deviceFlow -> deviceFlow.getIsPrimary() && deviceFlow.getChannel().intValue() == request.getDevice().getChannel()).collect(Collectors.toList());
        boolean success = true;
        if (flows.stream().allMatch(flow -> flow.getFormat().getAud_chan_map() != null)) {
            // Only the shorter of the two lists is applied. The default "Stereo" template has
            // eight masks, so with three flows they get "0003", "000c" and "0030", and the
            // remaining masks go unused.
            int size = Math.min(template.getAudioMappingHexList().size(), flows.size());
            for (int i = 0; i < size; i++) {
                flows.get(i).getFormat().setAud_chan_map(template.getAudioMappingHexList().get(i));
                DeviceFlow deviceFlow = flows.get(i);
                String audioChannelMap = deviceFlow.getFormat().getAud_chan_map();
                // The body carries only the mask, for example {"format":{"aud_chan_map":"000c"}}
                // for the second flow under "Stereo".
                String jsonPut = String.format("{\"format\":{\"aud_chan_map\":\"%s\"}}", audioChannelMap);
                // The PUT is evaluated before the accumulated flag, so every flow is still sent
                // after an earlier failure. Any single failure leaves success false.
                success = deviceRestService.putObjectToFlow(device.getIpAddress(), deviceFlow.getId(), jsonPut) && success;
            }
        } else {
            int size = Math.min(template.getMappings().size(), flows.size());
            for (int i = 0; i < size; i++) {
                DeviceFlow deviceFlow = flows.get(i);
                // The i-th template map supplies the channels for the i-th flow. The flow's
                // current mapping supplies the channel keys and the device id.
                Map<String, AudioMappingFlowInfo> appliedAudioMapping=computeSdiToIpAppliedAudioMapping(deviceFlow.getFormat().getMapping(),template.getMappings().get(i));
                Map<String, String> mappingMap = AudioMappingUtil.convertFlowAudioMappingToString(appliedAudioMapping);
                deviceFlow.getFormat().setMapping(mappingMap);
                // deviceFlow may have too many unnecessary fields, we just put a copy for only mapping change.
                DeviceFlow jsonDeviceFlow = new DeviceFlow();
                // Gson leaves out null fields by default, so clearing these three fields keeps
                // them out of the body and the PUT carries only format.mapping.
                jsonDeviceFlow.setIsReplaceNameToLabel(null);
                jsonDeviceFlow.setTags(null);
                jsonDeviceFlow.setTextBoxInfos(null);
                DeviceFlowFormat formatJson = new DeviceFlowFormat();
                formatJson.setMapping(mappingMap);
                jsonDeviceFlow.setFormat(formatJson);
                String jsonPut = gson.toJson(jsonDeviceFlow);
                success = deviceRestService.putObjectToFlow(device.getIpAddress(), deviceFlow.getId(), jsonPut) && success;
            }
        }
        // The device is saved only when every PUT succeeded. The in-memory flows were already
        // changed before the PUTs were sent, whatever their outcome.
        if (success) {
            deviceRepository.save(device);
            // The returned flow list is rebuilt from the updated flows instead of being read back
            // from the device.
            audioMapping.setFlows(AudioMappingUtil.buildAudioMappingFlowList(device, request.getDevice(), flows));
            return audioMapping;
        }
        throw new EmSETException("Put to device failed");
    }

    /**
     * Every SDI audio channel key in the current mapping, kept in that order, gets a value. A
     * template entry with a flow index of 0 or more becomes (id of the flow at that index in
     * audioMapping.getFlows(), its channel, 1). Any other key becomes ("", 0, 0). Under the
     * default "Stereo" IPToSdi template, ch8 to ch15 have no entry and so come out empty. A flow
     * index beyond the flow list throws IndexOutOfBoundsException.
     */
    private AudioMappingIpToSdi applyTemplateForIpStoSdi(Device device, AudioMappingTemplateRequest request) throws Exception {
        AudioMappingTemplate template = findById(request.getIdTemplate());
        AudioMappingIpToSdi audioMapping = (AudioMappingIpToSdi) audioMappingServices.getDetailDeviceChannel(request.getDevice());
        Map<String, AudioMappingInfo> appliedAudioMapping = new LinkedHashMap<>();
        for (String audioChannel : audioMapping.getMapping().keySet()) {
            AudioMappingInfo value;
            if (template.getMapping().containsKey(audioChannel) && template.getMapping().get(audioChannel).getFlowIndex() >= 0) {
                InfoTemplate info = template.getMapping().get(audioChannel);
                String flowId = audioMapping.getFlows().get(info.getFlowIndex()).getId();
                int channel = info.getChannel();
                value = new AudioMappingInfo(flowId, channel, 1);
            } else {
                value = new AudioMappingInfo("", 0, 0);
            }
            appliedAudioMapping.put(audioChannel, value);
        }
        // The request channel is 1-based: channel 1 selects device.getDevices().get(0). The SDI
        // audio entry must have that sub-device's id as its device_id, or EmSETException is
        // thrown. A channel of 0, or one past the list, throws IndexOutOfBoundsException first.
        DeviceSDIAudio deviceSDIAudio = device.getSdiAudios().stream().filter(sdiAudio -> sdiAudio.getDevice_id().equals(device.getDevices().get(request.getDevice().getChannel() - 1).getId())).findAny()
                .orElseThrow(() -> new EmSETException("Sdi Audio not found"));
        Map<String, String> mappingMap = AudioMappingUtil.convertSdiAudioMappingToString(appliedAudioMapping);
        deviceSDIAudio.setSdi_aud_chans_cfg(mappingMap);
        // The device model is saved only after the device accepts the new SDI audio config. On
        // failure nothing is persisted and EmSETException is thrown.
        if (deviceRestService.putSDIAudio(device.getIpAddress(), deviceSDIAudio)) {
            device.addSdiAudio(deviceSDIAudio);
            deviceRepository.save(device);
            String defaultDeviceId = AudioMappingUtil.getApiDeviceId(device, request.getDevice().getChannel());
            // The returned mapping is parsed back from the same strings that were sent, using the
            // API device id for this channel.
            audioMapping.setMapping(AudioMappingUtil.convertMappingFromStringToObject(mappingMap, AudioMappingType.IPToSdi, defaultDeviceId));
            return audioMapping;
        }
        throw new EmSETException("Failed to update");
    }

    /**
     * Writes two things for one channel. The SDI audio channel config is filled from
     * template.getMapping(), with flow indexes resolved against audioMapping.getAudioFlow(). The
     * hex masks are written to the audio PES entries of the encoder program at position channel -
     * 1. The SDI audio entry is the one whose id equals that program's id.
     */
    private AudioMapping applyTemplateForSdiToJ2K(Device device, AudioMappingTemplateRequest request) throws Exception {
        AudioMappingTemplate template = findById(request.getIdTemplate());
        AudioMappingSdiToJPEG2000 audioMapping = (AudioMappingSdiToJPEG2000) audioMappingServices.getDetailDeviceChannel(request.getDevice());
        DeviceEncoderProgram deviceEncoderProgram = (DeviceEncoderProgram) device.getStreamPrograms().get(request.getDevice().getChannel() - 1);
        Map<String, AudioMappingInfo> appliedAudioMapping = new LinkedHashMap<>();
        for (String audioChannel : audioMapping.getMapping().keySet()) {
            AudioMappingInfo value;
            if (template.getMapping().containsKey(audioChannel) && template.getMapping().get(audioChannel).getFlowIndex() >= 0) {
                InfoTemplate info = template.getMapping().get(audioChannel);
                String flowId = audioMapping.getAudioFlow().get(info.getFlowIndex()).getId();
                int channel = info.getChannel();
                value = new AudioMappingInfo(flowId, channel, 1);
            } else {
                value = new AudioMappingInfo("", 0, 0);
            }
            appliedAudioMapping.put(audioChannel, value);
        }
        DeviceSDIAudio deviceSDIAudio = device.getSdiAudios().stream().filter(sdiAudio -> sdiAudio.getId().equals(deviceEncoderProgram.getId())).findAny()
                .orElseThrow(() -> new EmSETException("Sdi Audio not found"));
        Map<String, String> mappingMap = AudioMappingUtil.convertSdiAudioMappingToString(appliedAudioMapping);
        deviceSDIAudio.setSdi_aud_chans_cfg(mappingMap);
        // Audio PES entries are those whose description equals "audio", ignoring case. They keep
        // the program's order.
        List<DeviceStreamPes> flows = deviceEncoderProgram.getPes().stream().filter(pes -> ("audio".equals(pes.getDescription().toLowerCase())))
                .collect(Collectors.toList());
        // Same pairing as for flows. With the default "1 to 1" template and two audio PES entries,
        // they get "0001" and "0002".
        int size = template.getAudioMappingHexList().size() < flows.size() ? template.getAudioMappingHexList().size() : flows.size();
        for (int i = 0; i < size; i++) {
            flows.get(i).setChannel_map(template.getAudioMappingHexList().get(i));
        }
        // The program is serialized after the masks are set, so the body carries the new
        // channel_map values.
        String jsonPut = deviceEncoderProgram.toJson();
        // The && short-circuits. When the SDI audio PUT fails, the program PUT is never sent, the
        // device is not saved, and EmSETException is thrown.
        if (deviceRestService.putSDIAudio(device.getIpAddress(), deviceSDIAudio) && deviceRestService.putAudioMappingForProgram(device.getIpAddress(), deviceEncoderProgram.getId(), jsonPut)) {
            device.addSdiAudio(deviceSDIAudio);
            deviceRepository.save(device);
            // The result is read back through AudioMappingServices instead of being built from the
            // local maps.
            return audioMappingServices.getDetailAudioMappingSdiToJ2K(request.getDevice());
        }
        throw new EmSETException("Failed to update");
    }

    /**
     * A failed flow PUT or program PUT throws EmSETException, and the device is not saved.
     */
    private AudioMapping applyTemplateForJ2kToSdi(Device device, AudioMappingTemplateRequest request) throws Exception {
        AudioMappingTemplate template=findById(request.getIdTemplate());
        AudioMappingJPEG2000ToSdi audioMapping=(AudioMappingJPEG2000ToSdi)audioMappingServices.getDetailDeviceChannel(request.getDevice());
        // The decoder program at position channel - 1 is cast to DeviceDecoderProgram. Its aud_cfg
        // receives the mapping and its program number selects the PES list.
        DeviceDecoderProgram deviceDecoderProgram = (DeviceDecoderProgram) device.getStreamPrograms().get(request.getDevice().getChannel() - 1);
        Map<String, AudioMappingInfo> appliedAudioMapping=new LinkedHashMap<>();
        // if not a default template, use the stored template mapping.
        if (!template.isDefault()) {
            for (String audioChannel:audioMapping.getMapping().keySet()) {
                AudioMappingInfo value;
                // On this path only a flow index above 0 counts, and the index itself is written
                // as the flow id. An entry with index 3 and channel 5 becomes ("3", 5, 1). An
                // entry with index 0 is left empty.
                if (template.getMapping().containsKey(audioChannel) && template.getMapping().get(audioChannel).getFlowIndex() > 0) {
                    InfoTemplate info=template.getMapping().get(audioChannel);
                    String flowId = "" + info.getFlowIndex();
                    int channel=info.getChannel();
                    value=new AudioMappingInfo(flowId, channel, 1);
                } else {
                    value=new AudioMappingInfo("", 0, 0);
                }
                appliedAudioMapping.put(audioChannel, value);
            }
        } else {
            // Default templates ignore template.getMapping() here. The config is built from the
            // audio PES of the matching program in the decoder stream's PAT, and each PES pid is
            // used as the flow id.
            List<DeviceStreamPes> pesList = getPes(device, request.getDevice(), deviceDecoderProgram.getProgram_number());
            // "Stereo" gives two channels per PES. With pids p0, p1 and p2 the result is ch0
            // (p0,0), ch1 (p0,1), ch2 (p1,0), ch3 (p1,1), ch4 (p2,0), ch5 (p2,1). Any other
            // default name, such as "1 to 1", gives one channel per PES, always channel 0.
            if (template.getName().equals("Stereo")) {
                int size=pesList.size()*2;
                for (int i=0; i < size; i++) {
                    String flowId = "" + pesList.get(i / 2).getPid();
                    int channel=i%2;
                    AudioMappingInfo value=new AudioMappingInfo(flowId, channel, 1);
                    String audioChannel = "ch" + i;
                    appliedAudioMapping.put(audioChannel, value);
                }
            } else {
                int size=pesList.size();
                for (int i=0; i < size; i++) {
                    String flowId = "" + pesList.get(i).getPid();
                    int channel=0;
                    AudioMappingInfo value=new AudioMappingInfo(flowId, channel, 1);
                    String audioChannel = "ch" + i;
                    appliedAudioMapping.put(audioChannel, value);
                }
            }
            // Pads the mapping to 16 channels. channelSize is read before the loop because the map
            // grows while entries are added. Six entries get ch6 to ch15 added as ("", 0, 0). A
            // mapping of 16 or more entries is left as it is.
            if (appliedAudioMapping.size() < 16) {
                int channelSize = appliedAudioMapping.size();
                for (int i = 0; i < 16 - channelSize; i++) {
                    String audioChannel = "ch" + (channelSize + i);
                    appliedAudioMapping.put(audioChannel, new AudioMappingInfo("", 0, 0));
                }
            }
        }
        Map<String, String> mappingMap = AudioMappingUtil.convertSdiAudioMappingToStringNonEmpty(appliedAudioMapping);
        deviceDecoderProgram.setAud_cfg(mappingMap);
        // Unlike the flow bodies, the program is sent whole, with its new aud_cfg.
        String jsonPut = new Gson().toJson(deviceDecoderProgram);
        // The flows are selected and the masks applied as in applyTemplateForSdiToIp. The
        // JPEG2000ToSdi defaults have no mappings, so only the hex list is used here.
        List<DeviceFlow> flows = device.getAudioFlows().stream().filter(deviceFlow -> deviceFlow.getIsPrimary() && deviceFlow.getChannel().intValue() == request.getDevice().getChannel()).collect(Collectors.toList());
        int size = template.getAudioMappingHexList().size() < flows.size() ? template.getAudioMappingHexList().size() : flows.size();
        boolean success = true;
        for (int i = 0; i < size; i++) {
            flows.get(i).getFormat().setAud_chan_map(template.getAudioMappingHexList().get(i));
            DeviceFlow deviceFlow = flows.get(i);
            String json =parseJsonFlowAudioMapping(deviceFlow);
            // The PUT runs before the flag check, so every flow is attempted even after a failure.
            success = deviceRestService.putObjectToFlow(device.getIpAddress(), deviceFlow.getId(), json) && success;
        }
        // The program PUT is sent only when every flow PUT succeeded. When it then fails, the
        // flows already changed on the device stay changed, while the device model is not saved.
        if (success && deviceRestService.putAudioMappingForProgram(device.getIpAddress(), deviceDecoderProgram.getId(), jsonPut)) {
            deviceRepository.save(device);
            return audioMappingServices.getDetailAudioMappingJPEG2000ToSdi(request.getDevice());
        }
        throw new EmSETException("Failed to update");
    }

    /**
     * The stream at position channel - 1 is cast to DeviceDecoderStream. A null PAT gives no
     * programs. When no program has the requested number, the PES come from a freshly built
     * DeviceProgramStream. Only PES described as "audio", ignoring case, are kept.
     */
    private List<DeviceStreamPes> getPes(Device device, AudioMappingDeviceDTO info, int programNmber) {
        DeviceDecoderStream deviceDecoderStream = (DeviceDecoderStream) device.getStreams().get(info.getChannel() - 1);
        List<DeviceProgramStream> streamList = Optional.ofNullable(deviceDecoderStream.getPat())
                .map(DeviceDecoderStreamPat::getContent)
                .orElseGet(Collections::emptyList);
        List<DeviceStreamPes> pesList = streamList.stream()
                .filter(Objects::nonNull)
                .filter(program -> program.getProgram_number().intValue() == programNmber)
                .findAny()
                .orElse(new DeviceProgramStream())
                .getPes()
                .stream()
                .filter(pes -> ("audio".equals(pes.getDescription().toLowerCase())))
                .collect(Collectors.toList());
        // When the program has no audio PES, the defaults for that program number are used; a
        // program number without defaults gets none.
        if (pesList.isEmpty()) {
            pesList.addAll(AudioMappingServices.defaultPesForAudioMapping.getOrDefault(programNmber, Collections.emptyList()));
        }
        return pesList;
    }

    /**
     * Builds one flow's mapping, with keys in the order of the flow's current mapping. The device
     * id for every entry is the text before the first ':' in the current "ch0" value, so "ch0"
     * must be present. A key in the template takes that entry's channel and "active". A missing
     * key gets channel 0 and "mute". For example, {ch0:"abc:3", ch1:"abc:4"} with a template of
     * {ch0 → 2} becomes ch0 (abc,2,active) and ch1 (abc,0,mute).
     */
    private Map<String, AudioMappingFlowInfo> computeSdiToIpAppliedAudioMapping(Map<String, String> flowMapping,Map<String,InfoTemplate> templateMapping) {
        Map<String, AudioMappingFlowInfo> appliedAudioMapping = new LinkedHashMap<>();
        for (String audioChannel : flowMapping.keySet()) {
            String deviceUuid = flowMapping.get("ch0").split(":")[0];
            AudioMappingFlowInfo value;
            if (templateMapping.containsKey(audioChannel)) {
                InfoTemplate info = templateMapping.get(audioChannel);
                int channel=info.getChannel();
                value=new AudioMappingFlowInfo(deviceUuid, channel, "active");
            } else {
                value=new AudioMappingFlowInfo(deviceUuid, 0, "mute");
            }
            appliedAudioMapping.put(audioChannel, value);
        }
        return appliedAudioMapping;
    }

    /**
     * Copies the mask already set on the flow, so callers must set aud_chan_map before calling.
     * Nulling the three fields keeps Gson from writing them.
     */
    private String parseJsonFlowAudioMapping(DeviceFlow deviceFlow) {
        // deviceFlow may have too many unnecessary fields, we just put a copy for only mapping change.
        DeviceFlow putFlow = new DeviceFlow();
        putFlow.setIsReplaceNameToLabel(null);
        putFlow.setTags(null);
        putFlow.setTextBoxInfos(null);
        DeviceFlowFormat putFormatFlow = new DeviceFlowFormat();
        putFormatFlow.setAud_chan_map(deviceFlow.getFormat().getAud_chan_map());
        putFlow.setFormat(putFormatFlow);
        return gson.toJson(putFlow);
    }

    /**
     * The "1 to 1" template maps all 16 SDI channels ch0 to ch15, with 0 as the first number and
     * the channel's own index as the second. "Stereo" covers only ch0 to ch7, and its first number
     * goes up by one per channel pair. applyTemplateForIpStoSdi therefore leaves ch8 to ch15 empty
     * under "Stereo".
     */
    private List<AudioMappingTemplate> generateAudioMappingTemplateForIpToSdi() {
        AudioMappingTemplate audioMappingTemplateFor1To1 = new AudioMappingTemplate("1 to 1", AudioMappingType.IPToSdi, true);
        Map<String, InfoTemplate> mappingOf1To1 = new LinkedHashMap<>();
        mappingOf1To1.put("ch0", new InfoTemplate(0, 0));
        mappingOf1To1.put("ch1", new InfoTemplate(0, 1));
        mappingOf1To1.put("ch2", new InfoTemplate(0, 2));
        mappingOf1To1.put("ch3", new InfoTemplate(0, 3));
        mappingOf1To1.put("ch4", new InfoTemplate(0, 4));
        mappingOf1To1.put("ch5", new InfoTemplate(0, 5));
        mappingOf1To1.put("ch6", new InfoTemplate(0, 6));
        mappingOf1To1.put("ch7", new InfoTemplate(0, 7));
        mappingOf1To1.put("ch8", new InfoTemplate(0, 8));
        mappingOf1To1.put("ch9", new InfoTemplate(0, 9));
        mappingOf1To1.put("ch10", new InfoTemplate(0, 10));
        mappingOf1To1.put("ch11", new InfoTemplate(0, 11));
        mappingOf1To1.put("ch12", new InfoTemplate(0, 12));
        mappingOf1To1.put("ch13", new InfoTemplate(0, 13));
        mappingOf1To1.put("ch14", new InfoTemplate(0, 14));
        mappingOf1To1.put("ch15", new InfoTemplate(0, 15));
        audioMappingTemplateFor1To1.setMapping(mappingOf1To1);
        AudioMappingTemplate audioMappingTemplateForStereo = new AudioMappingTemplate("Stereo", AudioMappingType.IPToSdi, true);
        Map<String, InfoTemplate> mappingOfStereo = new LinkedHashMap<>();
        mappingOfStereo.put("ch0", new InfoTemplate(0, 0));
        mappingOfStereo.put("ch1", new InfoTemplate(0, 1));
        mappingOfStereo.put("ch2", new InfoTemplate(1, 2));
        mappingOfStereo.put("ch3", new InfoTemplate(1, 3));
        mappingOfStereo.put("ch4", new InfoTemplate(2, 4));
        mappingOfStereo.put("ch5", new InfoTemplate(2, 5));
        mappingOfStereo.put("ch6", new InfoTemplate(3, 6));
        mappingOfStereo.put("ch7", new InfoTemplate(3, 7));
        audioMappingTemplateForStereo.setMapping(mappingOfStereo);

        List<AudioMappingTemplate> result = new ArrayList<>();
        result.add(audioMappingTemplateFor1To1);
        result.add(audioMappingTemplateForStereo);
        return result;
    }

    /**
     * Each template holds eight per-flow maps and eight hex masks, both in flow order. For "1 to
     * 1", flow i gets {ch0 → i} and a mask with only bit i set: i = 3 gives "0008" and i = 7 gives
     * "0080". For "Stereo", flow k gets {ch0 → 2k, ch1 → 2k+1} and a mask with those two bits set:
     * k = 1 gives "000c", which is bits 2 and 3.
     */
    private List<AudioMappingTemplate> generateAudioMappingTemplateForSdiToIpOrJpegXs(AudioMappingType audioMappingType) {
        AudioMappingTemplate audioMappingTemplateFor1To1 = new AudioMappingTemplate("1 to 1", audioMappingType, true);
        List<Map<String, InfoTemplate>> mappings = new ArrayList<>();
        String[] hexList = {"0001", "0002", "0004", "0008", "0010", "0020", "0040", "0080"};
        List<String> OneToOneHexList = Arrays.asList(hexList);
        for (int i = 0; i < 8; i++) {
            Map<String, InfoTemplate> mappingOf1To1 = new LinkedHashMap<>();
            mappingOf1To1.put("ch0", new InfoTemplate(i));
            mappings.add(mappingOf1To1);
            audioMappingTemplateFor1To1.getAudioMappingHexList().add(OneToOneHexList.get(i));
        }
        audioMappingTemplateFor1To1.setMappings(mappings);
        AudioMappingTemplate audioMappingTemplateForStereo = new AudioMappingTemplate("Stereo", audioMappingType, true);
        List<Map<String, InfoTemplate>> stereoMappings = new ArrayList<>();
        Map<String, InfoTemplate> mappingOfFlow1 = new LinkedHashMap<>();
        mappingOfFlow1.put("ch0", new InfoTemplate(0));
        mappingOfFlow1.put("ch1", new InfoTemplate(1));
        Map<String, InfoTemplate> mappingOfFlow2 = new LinkedHashMap<>();
        mappingOfFlow2.put("ch0", new InfoTemplate(2));
        mappingOfFlow2.put("ch1", new InfoTemplate(3));
        Map<String, InfoTemplate> mappingOfFlow3 = new LinkedHashMap<>();
        mappingOfFlow3.put("ch0", new InfoTemplate(4));
        mappingOfFlow3.put("ch1", new InfoTemplate(5));
        Map<String, InfoTemplate> mappingOfFlow4 = new LinkedHashMap<>();
        mappingOfFlow4.put("ch0", new InfoTemplate(6));
        mappingOfFlow4.put("ch1", new InfoTemplate(7));
        Map<String, InfoTemplate> mappingOfFlow5 = new LinkedHashMap<>();
        mappingOfFlow5.put("ch0", new InfoTemplate(8));
        mappingOfFlow5.put("ch1", new InfoTemplate(9));
        Map<String, InfoTemplate> mappingOfFlow6 = new LinkedHashMap<>();
        mappingOfFlow6.put("ch0", new InfoTemplate(10));
        mappingOfFlow6.put("ch1", new InfoTemplate(11));
        Map<String, InfoTemplate> mappingOfFlow7 = new LinkedHashMap<>();
        mappingOfFlow7.put("ch0", new InfoTemplate(12));
        mappingOfFlow7.put("ch1", new InfoTemplate(13));
        Map<String, InfoTemplate> mappingOfFlow8 = new LinkedHashMap<>();
        mappingOfFlow8.put("ch0", new InfoTemplate(14));
        mappingOfFlow8.put("ch1", new InfoTemplate(15));
        stereoMappings.add(mappingOfFlow1);
        stereoMappings.add(mappingOfFlow2);
        stereoMappings.add(mappingOfFlow3);
        stereoMappings.add(mappingOfFlow4);
        stereoMappings.add(mappingOfFlow5);
        stereoMappings.add(mappingOfFlow6);
        stereoMappings.add(mappingOfFlow7);
        stereoMappings.add(mappingOfFlow8);
        audioMappingTemplateForStereo.setMappings(stereoMappings);
        audioMappingTemplateForStereo.getAudioMappingHexList().add("0003");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("000c");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("0030");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("00c0");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("0300");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("0c00");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("3000");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("c000");
        List<AudioMappingTemplate> result = new ArrayList<>();
        result.add(audioMappingTemplateFor1To1);
        result.add(audioMappingTemplateForStereo);
        return result;
    }

    /**
     * Both templates carry the same eight masks as the SDI-to-IP ones. "Stereo" is given an empty
     * mappings list, and "1 to 1" is given none. The channel mapping covers all 16 channels: "1 to
     * 1" uses first number 0 throughout, and "Stereo" uses 0 to 7, one value per channel pair.
     */
    private List<AudioMappingTemplate> generateAudioMappingTemplateForJ2kToSdi() {
        AudioMappingTemplate audioMappingTemplateFor1To1 = new AudioMappingTemplate("1 to 1", AudioMappingType.SdiToJPEG2000, true);
        String[] hexList = {"0001", "0002", "0004", "0008", "0010", "0020", "0040", "0080"};
        List<String> OneToOneHexList = Arrays.asList(hexList);
        for (int i = 0; i < 8; i++) {
            audioMappingTemplateFor1To1.getAudioMappingHexList().add(OneToOneHexList.get(i));
        }
        AudioMappingTemplate audioMappingTemplateForStereo = new AudioMappingTemplate("Stereo", AudioMappingType.SdiToJPEG2000, true);
        List<Map<String, InfoTemplate>> stereoMappings = new ArrayList<>();
        audioMappingTemplateForStereo.setMappings(stereoMappings);
        audioMappingTemplateForStereo.getAudioMappingHexList().add("0003");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("000c");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("0030");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("00c0");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("0300");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("0c00");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("3000");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("c000");
        Map<String, InfoTemplate> mappingOf1To1 = new LinkedHashMap<>();
        mappingOf1To1.put("ch0", new InfoTemplate(0, 0));
        mappingOf1To1.put("ch1", new InfoTemplate(0, 1));
        mappingOf1To1.put("ch2", new InfoTemplate(0, 2));
        mappingOf1To1.put("ch3", new InfoTemplate(0, 3));
        mappingOf1To1.put("ch4", new InfoTemplate(0, 4));
        mappingOf1To1.put("ch5", new InfoTemplate(0, 5));
        mappingOf1To1.put("ch6", new InfoTemplate(0, 6));
        mappingOf1To1.put("ch7", new InfoTemplate(0, 7));
        mappingOf1To1.put("ch8", new InfoTemplate(0, 8));
        mappingOf1To1.put("ch9", new InfoTemplate(0, 9));
        mappingOf1To1.put("ch10", new InfoTemplate(0, 10));
        mappingOf1To1.put("ch11", new InfoTemplate(0, 11));
        mappingOf1To1.put("ch12", new InfoTemplate(0, 12));
        mappingOf1To1.put("ch13", new InfoTemplate(0, 13));
        mappingOf1To1.put("ch14", new InfoTemplate(0, 14));
        mappingOf1To1.put("ch15", new InfoTemplate(0, 15));
        audioMappingTemplateFor1To1.setMapping(mappingOf1To1);
        Map<String, InfoTemplate> mappingOfStereo = new LinkedHashMap<>();
        mappingOfStereo.put("ch0", new InfoTemplate(0, 0));
        mappingOfStereo.put("ch1", new InfoTemplate(0, 1));
        mappingOfStereo.put("ch2", new InfoTemplate(1, 2));
        mappingOfStereo.put("ch3", new InfoTemplate(1, 3));
        mappingOfStereo.put("ch4", new InfoTemplate(2, 4));
        mappingOfStereo.put("ch5", new InfoTemplate(2, 5));
        mappingOfStereo.put("ch6", new InfoTemplate(3, 6));
        mappingOfStereo.put("ch7", new InfoTemplate(3, 7));
        mappingOfStereo.put("ch8", new InfoTemplate(4, 8));
        mappingOfStereo.put("ch9", new InfoTemplate(4, 9));
        mappingOfStereo.put("ch10", new InfoTemplate(5, 10));
        mappingOfStereo.put("ch11", new InfoTemplate(5, 11));
        mappingOfStereo.put("ch12", new InfoTemplate(6, 12));
        mappingOfStereo.put("ch13", new InfoTemplate(6, 13));
        mappingOfStereo.put("ch14", new InfoTemplate(7, 14));
        mappingOfStereo.put("ch15", new InfoTemplate(7, 15));
        audioMappingTemplateForStereo.setMapping(mappingOfStereo);
        List<AudioMappingTemplate> result = new ArrayList<>();
        result.add(audioMappingTemplateFor1To1);
        result.add(audioMappingTemplateForStereo);
        return result;
    }

    /**
     * Only hex masks are set, with no channel mapping. The default branch of
     * applyTemplateForJ2kToSdi builds aud_cfg from the PES list, so it never reads these
     * templates' mapping.
     */
    private List<AudioMappingTemplate> generateAudioMappingTemplateForJPEG2000ToSdi() {
        AudioMappingTemplate audioMappingTemplateFor1To1 = new AudioMappingTemplate("1 to 1", AudioMappingType.JPEG2000ToSdi, true);
        AudioMappingTemplate audioMappingTemplateForStereo = new AudioMappingTemplate("Stereo", AudioMappingType.JPEG2000ToSdi, true);
        String[] hexList = {"0001", "0002", "0004", "0008", "0010", "0020", "0040", "0080"};
        List<String> OneToOneHexList = Arrays.asList(hexList);
        for (int i = 0; i < 8; i++) {
            audioMappingTemplateFor1To1.getAudioMappingHexList().add(OneToOneHexList.get(i));
        }
        audioMappingTemplateForStereo.getAudioMappingHexList().add("0003");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("000c");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("0030");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("00c0");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("0300");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("0c00");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("3000");
        audioMappingTemplateForStereo.getAudioMappingHexList().add("c000");
        List<AudioMappingTemplate> result = new ArrayList<>();
        result.add(audioMappingTemplateFor1To1);
        result.add(audioMappingTemplateForStereo);
        return result;
    }

    /**
     * Same content as the IPToSdi templates, stamped with type JPEGXSToSdi.
     */
    private List<AudioMappingTemplate> generateAudioMappingTemplateForJPEGXSToSdi() {
        AudioMappingTemplate audioMappingTemplateFor1To1 = new AudioMappingTemplate("1 to 1", AudioMappingType.JPEGXSToSdi, true);
        Map<String, InfoTemplate> mappingOf1To1 = new LinkedHashMap<>();
        mappingOf1To1.put("ch0", new InfoTemplate(0, 0));
        mappingOf1To1.put("ch1", new InfoTemplate(0, 1));
        mappingOf1To1.put("ch2", new InfoTemplate(0, 2));
        mappingOf1To1.put("ch3", new InfoTemplate(0, 3));
        mappingOf1To1.put("ch4", new InfoTemplate(0, 4));
        mappingOf1To1.put("ch5", new InfoTemplate(0, 5));
        mappingOf1To1.put("ch6", new InfoTemplate(0, 6));
        mappingOf1To1.put("ch7", new InfoTemplate(0, 7));
        mappingOf1To1.put("ch8", new InfoTemplate(0, 8));
        mappingOf1To1.put("ch9", new InfoTemplate(0, 9));
        mappingOf1To1.put("ch10", new InfoTemplate(0, 10));
        mappingOf1To1.put("ch11", new InfoTemplate(0, 11));
        mappingOf1To1.put("ch12", new InfoTemplate(0, 12));
        mappingOf1To1.put("ch13", new InfoTemplate(0, 13));
        mappingOf1To1.put("ch14", new InfoTemplate(0, 14));
        mappingOf1To1.put("ch15", new InfoTemplate(0, 15));
        audioMappingTemplateFor1To1.setMapping(mappingOf1To1);
        AudioMappingTemplate audioMappingTemplateForStereo = new AudioMappingTemplate("Stereo", AudioMappingType.JPEGXSToSdi, true);
        Map<String, InfoTemplate> mappingOfStereo = new LinkedHashMap<>();
        mappingOfStereo.put("ch0", new InfoTemplate(0, 0));
        mappingOfStereo.put("ch1", new InfoTemplate(0, 1));
        mappingOfStereo.put("ch2", new InfoTemplate(1, 2));
        mappingOfStereo.put("ch3", new InfoTemplate(1, 3));
        mappingOfStereo.put("ch4", new InfoTemplate(2, 4));
        mappingOfStereo.put("ch5", new InfoTemplate(2, 5));
        mappingOfStereo.put("ch6", new InfoTemplate(3, 6));
        mappingOfStereo.put("ch7", new InfoTemplate(3, 7));
        audioMappingTemplateForStereo.setMapping(mappingOfStereo);

        List<AudioMappingTemplate> result = new ArrayList<>();
        result.add(audioMappingTemplateFor1To1);
        result.add(audioMappingTemplateForStereo);
        return result;
    }

    /**
     * A name that another template of this type already has is refused, as save() would copy the
     * mapping onto that template.
     */
    public AudioMappingTemplate renameTemplate(long id, String request) throws EmSETException {
        AudioMappingTemplate template=findById(id);
        // The template's own id is excluded, so renaming a template to its current name passes.
        if (templateRepository.findByNameAndType(request, template.getType()).filter(other -> other.getId() != id).isPresent()) {
            throw new EmSETException("the template name already exists");
        }
        template.setName(request);
        // After the check, save finds either no template with the new name or this same one, so it
        // never copies the mapping onto another template.
        return save(template);
    }
}
