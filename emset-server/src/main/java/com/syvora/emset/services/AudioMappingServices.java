/*
 * Reads and writes audio channel mappings for devices kept in the device repository, one path per
 * mapping direction (IP to SDI, SDI to IP, and the JPEG2000 and JPEG XS variants). The listing
 * path finds usable devices of the types registered for a direction and turns each into one DTO
 * per channel. The detail path takes such a DTO and builds the direction's AudioMapping from the
 * stored flows, SDI audio configs and stream programs. The update path parses JSON into the
 * direction's request class and sends the change to the device over REST. It saves the device only
 * when that call succeeds, then returns a fresh detail read; the static maps are filled once at
 * class load and shared.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.AudioMappingType;
import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.audiomapping.AudioMapping;
import com.syvora.emset.model.audiomapping.AudioMappingIpToSdi;
import com.syvora.emset.model.audiomapping.AudioMappingIpToSdiRequest;
import com.syvora.emset.model.audiomapping.AudioMappingJPEG2000ToSdi;
import com.syvora.emset.model.audiomapping.AudioMappingJPEG2000ToSdiRequest;
import com.syvora.emset.model.audiomapping.AudioMappingSdiToIp;
import com.syvora.emset.model.audiomapping.AudioMappingSdiToIpRequest;
import com.syvora.emset.model.audiomapping.AudioMappingSdiToJPEG2000;
import com.syvora.emset.model.audiomapping.AudioMappingSdiToJPEG2000Request;
import com.syvora.emset.model.audiomapping.FlowAudioMapping;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceDevices;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.enums.DeviceTypeEnum;
import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceProgramStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceStreamPes;
import com.syvora.emset.model.dto.AudioMappingDeviceDTO;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.device.util.AudioMappingUtil;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AudioMappingServices {

    /**
     * Device type strings registered per direction, passed as the query to the repository; a
     * direction with no entry gives the repository a null list.
     */
    private static Map<AudioMappingType, List<String>> typeMapping = new HashMap<>();
    /**
     * JSON target class per direction, read by putAudioMapping; the JPEG XS directions reuse the
     * IP request classes, so their payloads must have the same shape as the IP ones.
     */
    private static Map<AudioMappingType, Class> requestMappingClass = new HashMap<>();
    /**
     * Template for a flow body with a single %s placeholder holding the aud_chan_map value nested
     * under format.
     */
    public static final String AUDIO_CHANNEL_MAP = "{\"format\":{\"aud_chan_map\":\"%s\"}}";
    /**
     * Fallback audio PES lists keyed by program number, filled in the static block below and read
     * by getDetailAudioMappingJPEG2000ToSdi when a decoder stream reports no audio PES.
     */
    public static Map<Integer, List<DeviceStreamPes>> defaultPesForAudioMapping = new HashMap<>();

    static {
        // Several EMBOX and transceiver types appear in both this list and the SDI to IP list, so
        // the direction of each channel is settled later in getAudioChanelsFromDevice.
        typeMapping.put(AudioMappingType.IPToSdi, Arrays.asList(
                DeviceTypeEnum.DECAPSULATOR_4_2110_6.getDeviceType(),
                DeviceTypeEnum.DECAPSULATOR_18_2110_UHD.getDeviceType(),
                DeviceTypeEnum.EMBOX6_22_F6.getDeviceType(),
                DeviceTypeEnum.EMBOX6_22_F6_3X.getDeviceType(),
                DeviceTypeEnum.EMBOX6_22_SOC.getDeviceType(),
                DeviceTypeEnum.EMBOX3U_24.getDeviceType(),
                DeviceTypeEnum.EMBOX6_WITH_CONTROL_PORT_25.getDeviceType(),
                DeviceTypeEnum.TRANSCEIVER_19_2110_UHD_MB.getDeviceType(),
                DeviceTypeEnum.TRANSCEIVER_19_2110_UHD_SOC.getDeviceType(),
                DeviceTypeEnum.TRANSCEIVER_19_2110_UHD_MB_3X.getDeviceType()));
        typeMapping.put(AudioMappingType.SdiToIP, Arrays.asList(
                DeviceTypeEnum.ENCAPSULATOR_3_2110_6.getDeviceType(),
                DeviceTypeEnum.ENCAPSULATOR_17_2110.getDeviceType(),
                DeviceTypeEnum.EMBOX6_22_F6.getDeviceType(),
                DeviceTypeEnum.EMBOX6_22_F6_3X.getDeviceType(),
                DeviceTypeEnum.EMBOX6_22_SOC.getDeviceType(),
                DeviceTypeEnum.EMBOX3U_24.getDeviceType(),
                DeviceTypeEnum.EMBOX6_WITH_CONTROL_PORT_25.getDeviceType(),
                DeviceTypeEnum.TRANSCEIVER_19_2110_UHD_MB.getDeviceType(),
                DeviceTypeEnum.TRANSCEIVER_19_2110_UHD_SOC.getDeviceType(),
                DeviceTypeEnum.TRANSCEIVER_19_2110_UHD_MB_3X.getDeviceType()));
        typeMapping.put(AudioMappingType.SdiToJPEG2000, Arrays.asList(DeviceTypeEnum.ST2110_TO_J2K_PROCESSOR_31.getDeviceType()));
        typeMapping.put(AudioMappingType.JPEG2000ToSdi, Arrays.asList(DeviceTypeEnum.J2K_TO_ST2110_PROCESSOR_30.getDeviceType()));
        typeMapping.put(AudioMappingType.SdiToJPEGXS, Arrays.asList(DeviceTypeEnum.ENCAPSULATOR_39_JPGXS.getDeviceType()));
        typeMapping.put(AudioMappingType.JPEGXSToSdi,Arrays.asList(DeviceTypeEnum.DECAPSULATOR_40_JPGXS.getDeviceType()));

        requestMappingClass.put(AudioMappingType.IPToSdi,AudioMappingIpToSdiRequest.class);
        requestMappingClass.put(AudioMappingType.SdiToIP,AudioMappingSdiToIpRequest.class);
        requestMappingClass.put(AudioMappingType.SdiToJPEG2000,AudioMappingSdiToJPEG2000Request.class);
        requestMappingClass.put(AudioMappingType.JPEG2000ToSdi,AudioMappingJPEG2000ToSdiRequest.class);
        requestMappingClass.put(AudioMappingType.SdiToJPEGXS,AudioMappingSdiToIpRequest.class);
        requestMappingClass.put(AudioMappingType.JPEGXSToSdi,AudioMappingIpToSdiRequest.class);

        // default audio PES list per program, used when a decoder stream reports none
        for (int i = 0; i < 2 ; i++){
            int programNumber = i+1;
            List<DeviceStreamPes> pesList  = new ArrayList<>();
            for (int j = 0; j < 8; j++){
                    int pesIndex = j+1;
                    // The PID is program number times 100 plus the 1-based index, so program 1
                    // gets PIDs 101 to 108 and program 2 gets 201 to 208; only programs 1 and 2
                    // have defaults.
                    pesList.add(new DeviceStreamPes(programNumber*100+pesIndex, 4));
            }
            defaultPesForAudioMapping.put(programNumber,pesList);
        }
    }

    /**
     * Shared serializer for the flow bodies built in the put paths; the program bodies and request
     * parsing use a new Gson each call instead.
     */
    private Gson gson = new Gson();
    private static final String AUDIO = "audio";
    private static final String SDI = "sdi";
    /**
     * Substring looked for in the device base_type; a JPEG XS device whose base_type contains it
     * lists no channels.
     */
    private static final String MUON = "MuoN";
    private static final String FUSION = "FusioN";

    @Autowired
    private DeviceRepository deviceRepository;

    @Autowired
    private DeviceRestService deviceRestService;

    @Autowired
    private DeviceService deviceService;

    /**
     * get device by type to presenter
     */
    public List<AudioMappingDeviceDTO> getAudioMappingDeviceByType(AudioMappingType type) {
        // Devices keep repository order, and deviceService drops the unusable ones before their
        // channels are expanded into DTOs.
        List<AudioMappingDeviceDTO> result = new ArrayList<>();
        List<Device> devices = deviceRepository.findByDeviceByType(typeMapping.get(type));
        devices.stream().filter(device -> deviceService.checkIsDeviceUsable(device)).forEach(device -> result.addAll(getAudioChanelsFromDevice(type, device)));
        return result;
    }

    /**
     * The channel count starts as the number of sub-devices, and channels are numbered from 1. For
     * the EMBOX6, EMBOX3, ST2110_UHD and SOC formats, a channel is listed only when its
     * encapsulation state matches the direction. Encapsulating channels go to SdiToIP, the rest go
     * to IPToSdi, and any other direction lists nothing. Example: 4 sub-devices with channels 1
     * and 2 encapsulating and SdiToIP asked gives DTOs for channels 1 and 2 only.
     */
    private List<AudioMappingDeviceDTO> getAudioChanelsFromDevice(final AudioMappingType audioMappingType, final Device device) {
        List<AudioMappingDeviceDTO> result = new ArrayList<>();
        DeviceFormat deviceFormat = device.getVersion().getFormat();
        int channelNumber = device.getDevices().size();
        switch (deviceFormat) {
            case EMBOX6:
            case EMBOX3:
            case ST2110_UHD:
            case SOC:
                for (int i = 0; i < channelNumber; i++) {
                    int channel = i + 1;
                    if (DeviceUtil.isChannelEncap(device.getFlows(), channel) && AudioMappingType.SdiToIP.equals(audioMappingType)) {
                        result.add(new AudioMappingDeviceDTO(device.getId(), device.getIpconfig().getHostname(), channel, device.getIpAddress(), audioMappingType,device.getTags()));
                    }
                    if (!DeviceUtil.isChannelEncap(device.getFlows(), channel) && AudioMappingType.IPToSdi.equals(audioMappingType)) {
                        result.add(new AudioMappingDeviceDTO(device.getId(), device.getIpconfig().getHostname(), channel, device.getIpAddress(), audioMappingType,device.getTags()));
                    }
                }
                break;

            // For J2K the count comes from the stream programs instead of the sub-devices, and
            // every program is listed whatever the direction.
            case J2K:
                channelNumber = device.getStreamPrograms().size();
                for (int i = 0; i < channelNumber; i++) {
                    int channel = i + 1;
                    result.add(new AudioMappingDeviceDTO(device.getId(), device.getIpconfig().getHostname(), channel, device.getIpAddress(), audioMappingType,device.getTags()));
                }
                break;
            case JPEG_XS:
                // A null base_type skips this check, so such a device falls through and lists one
                // channel per sub-device.
                if (Objects.nonNull(device.getInfo().getBase_type()) && device.getInfo().getBase_type().contains(AudioMappingServices.MUON)) {
                    break;
                }

                for (int i = 0; i < channelNumber; i++) {
                    int channel = i + 1;
                    result.add(new AudioMappingDeviceDTO(device.getId(), device.getIpconfig().getHostname(), channel, device.getIpAddress(), audioMappingType,device.getTags()));
                }
                break;
            // Every other format lists one DTO per sub-device with no direction check.
            default:
                for (int i = 0; i < channelNumber; i++) {
                    int channel = i + 1;
                    result.add(new AudioMappingDeviceDTO(device.getId(), device.getIpconfig().getHostname(), channel, device.getIpAddress(), audioMappingType,device.getTags()));
                }
                break;
        }
        return result;
    }

    /**
     * Dispatches on the DTO's direction to the matching detail builder; any other type raises
     * EmSETException.
     */
    public AudioMapping getDetailDeviceChannel(AudioMappingDeviceDTO info) throws Exception {
        switch (info.getType()) {
            case IPToSdi:
                return getDetailAudioMappingIpToSDi(info);
            case SdiToIP:
                return getDetailAudioMappingSDIToIP(info);
            case SdiToJPEG2000:
                return getDetailAudioMappingSdiToJ2K(info);
            case JPEG2000ToSdi:
                return getDetailAudioMappingJPEG2000ToSdi(info);
            case SdiToJPEGXS:
                return getDetailAudioMappingSDIToJPEGXS(info);
            case JPEGXSToSdi:
                return getDetailAudioMappingJPEGXSToSdi(info);
            default:
                throw new EmSETException("No support mapping");
        }
    }

    /**
     * The DTO channel is a 1-based index into the stream programs, and the entry there is cast to
     * DeviceEncoderProgram. A channel outside the list fails on get, and a program of another type
     * fails on the cast.
     */
    public AudioMapping getDetailAudioMappingSdiToJ2K(AudioMappingDeviceDTO info) throws EmSETException {
        AudioMappingSdiToJPEG2000 result = new AudioMappingSdiToJPEG2000();
        result.setMode(AudioMappingType.SdiToJPEG2000);
        Device device = deviceRepository.findById(info.getId()).orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),EmsetMessage.M15.getContent()));
        DeviceEncoderProgram deviceEncoderProgram = (DeviceEncoderProgram) device.getStreamPrograms().get(info.getChannel() - 1);
        // Descriptions are lowercased before the compare, so "Audio" and "AUDIO" both count as
        // audio PES.
        List<DeviceStreamPes> flows = deviceEncoderProgram.getPes()
                .stream()
                .filter(pes -> AudioMappingServices.AUDIO.equals(pes.getDescription().toLowerCase()))
                .collect(Collectors.toList());

        List<FlowAudioMapping> audioMappingFlows = new ArrayList<>();
        flows.forEach(pes -> {
            FlowAudioMapping audioMappingFlow = new FlowAudioMapping();
            // The PID becomes the flow id as a string; putAudioMappingForSdiToJ2k parses it back
            // with Integer.parseInt to find the same PES.
            audioMappingFlow.setFlowId(pes.getPid() + "");
            audioMappingFlow.setAud_chan_map(pes.getChannel_map());
            audioMappingFlows.add(audioMappingFlow);
        });
        result.setFlows(audioMappingFlows);

        List<DeviceFlow> audioFlows = device.getAudioFlows()
                .stream()
                .filter(deviceFlow -> deviceFlow.getIsPrimary() && deviceFlow.getChannel() == info.getChannel())
                .collect(Collectors.toList());
        result.setAudioFlow(audioFlows);

        // The SDI audio entry for this program is the one whose id equals the encoder program id;
        // when none matches, the mapping and channel count stay unset.
        Optional<DeviceSDIAudio> deviceSDIAudio = device.getSdiAudios()
                .stream()
                .filter(sdiAudio -> sdiAudio.getId().equals(deviceEncoderProgram.getId()))
                .findAny();
        if(deviceSDIAudio.isPresent()){
            DeviceSDIAudio sdiAudio = deviceSDIAudio.get();
            Map<String, String> deviceAudioMapping = sdiAudio.getSdi_aud_chans_cfg();
            // This direction always reports 16 channels, while JPEG2000 to SDI uses a fixed 8 and
            // the IP to SDI paths use the size of the stored config.
            result.setAudioChannel(16);
            String defaultDeviceId = AudioMappingUtil.getApiDeviceId(device, info.getChannel());
            result.setMapping(AudioMappingUtil.convertMappingFromStringToObject(deviceAudioMapping, info.getType(), defaultDeviceId));
        }

        // Trimming and lowercasing make " SDI " count as an SDI source, and any other selection
        // gives false.
        boolean isSdiSource = AudioMappingServices.SDI.equals(deviceEncoderProgram.getSource_selection().trim().toLowerCase());
        result.setSdiSource(isSdiSource);
        return result;
    }

    /**
     * Selects the decoder program by the same 1-based channel index and cast rule as the encoder
     * path, then collects that program's audio PES, channel config and primary flows.
     */
    public AudioMapping getDetailAudioMappingJPEG2000ToSdi(AudioMappingDeviceDTO info) throws EmSETException {
        AudioMappingJPEG2000ToSdi result = new AudioMappingJPEG2000ToSdi();
        result.setMode(AudioMappingType.JPEG2000ToSdi);
        Device device = deviceRepository.findById(info.getId()).orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),EmsetMessage.M15.getContent()));
        DeviceDecoderProgram deviceDecoderProgram = (DeviceDecoderProgram) device.getStreamPrograms().get(info.getChannel() - 1);

        // Streams are cast to DeviceDecoderStream and matched on the program's stream_uuid; with
        // no match an empty DeviceDecoderStream stands in, so the PAT below is empty.
        DeviceDecoderStream deviceDecoderStream = device.getStreams()
                .stream()
                .map(s -> (DeviceDecoderStream) s)
                .filter(s -> s.getId().equals(deviceDecoderProgram.getStream_uuid()))
                .findAny()
                .orElse(new DeviceDecoderStream());

        // A missing PAT or missing PAT content both give an empty program list.
        List<DeviceProgramStream> streamList = Optional.ofNullable(deviceDecoderStream.getPat())
                .map(pat -> Optional.ofNullable(pat.getContent())
                        .orElseGet(Collections::emptyList))
                .orElseGet(Collections::emptyList);

        // Keeps only the audio PES of the program whose number equals the decoder program's
        // number; when no program matches, a new DeviceProgramStream stands in for it.
        List<DeviceStreamPes> pesList = streamList.stream()
                .filter(Objects::nonNull)
                .filter(program -> program.getProgram_number() == deviceDecoderProgram.getProgram_number())
                .findAny().orElse(new DeviceProgramStream())
                .getPes()
                .stream()
                .filter(pes -> AudioMappingServices.AUDIO.equals(pes.getDescription().toLowerCase()))
                .collect(Collectors.toList());

        // With no audio PES found, the fallback list is used. Program 1 gets PIDs 101 to 108 and
        // program 2 gets 201 to 208, while any other program number stays empty.
        if(pesList.isEmpty()){
            pesList.addAll(defaultPesForAudioMapping.getOrDefault(deviceDecoderProgram.getProgram_number(), Collections.emptyList()));
        }
        result.setPes(pesList);

        Map<String, String> deviceAudioMapping = deviceDecoderProgram.getAud_cfg();
        // This direction always reports 8 channels, whatever the size of aud_cfg.
        result.setAudioChannel(8);
        String defaultDeviceId = AudioMappingUtil.getApiDeviceId(device, info.getChannel());
        result.setMapping(AudioMappingUtil.convertMappingFromStringToObject(deviceAudioMapping,info.getType(),defaultDeviceId));

        List<DeviceFlow> flows = device.getAudioFlows()
                .stream()
                .filter(DeviceFlow::getIsPrimary)
                .filter(deviceFlow -> deviceFlow.getChannel() == info.getChannel())
                .collect(Collectors.toList());

        // Flows without a format are dropped here, since the channel map is read from the format.
        List<FlowAudioMapping> audioMappingFlows = flows.stream()
                .filter(Objects::nonNull)
                .filter(flow -> Objects.nonNull(flow.getFormat()))
                .map(flow -> new FlowAudioMapping(flow.getId(),flow.getFormat().getAud_chan_map()))
                .collect(Collectors.toList());
        result.setFlows(audioMappingFlows);

        return result;
    }

    /**
     * get detail of decapsulator device,
     * include sdi mapping and audio flows
     */
    private AudioMappingIpToSdi getDetailAudioMappingIpToSDi(AudioMappingDeviceDTO info) throws EmSETException, IllegalAccessException {
        AudioMappingIpToSdi result = new AudioMappingIpToSdi();
        result.setMode(AudioMappingType.IPToSdi);
        Device device = deviceRepository.findById(info.getId()).orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),EmsetMessage.M15.getContent()));
        List<DeviceFlow> flows = device.getAudioFlows()
                .stream()
                .filter(deviceFlow -> deviceFlow.getIsPrimary() && deviceFlow.getChannel() == info.getChannel())
                .collect(Collectors.toList());

        result.setFlows(flows);

        List<DeviceDevices> deviceDevices = device.getDevices();

        // Channel n picks the sub-device at index n-1, and the SDI audio whose device_id equals
        // that sub-device's id supplies the mapping.
        Optional<DeviceSDIAudio> deviceSDIAudio = device.getSdiAudios()
                .stream()
                .filter(sdiAudio -> sdiAudio.getDevice_id().equals(deviceDevices.get(info.getChannel()-1).getId())).findAny();

        if (deviceSDIAudio.isPresent()) {
            DeviceSDIAudio sdiAudio = deviceSDIAudio.get();
            Map<String, String> deviceAudioMapping = sdiAudio.getSdi_aud_chans_cfg();
            // The channel count equals the number of entries in the stored config; with no
            // matching SDI audio, both count and mapping stay unset.
            result.setAudioChannel(deviceAudioMapping.size());
            String defaultDeviceId = AudioMappingUtil.getApiDeviceId(device, info.getChannel());
            result.setMapping(AudioMappingUtil.convertMappingFromStringToObject(sdiAudio.getSdi_aud_chans_cfg(), info.getType(), defaultDeviceId));
        }
        return result;

    }

    /**
     * get detail of encapsulator Device
     * include flow id and channel map of flow
     */
    private AudioMapping getDetailAudioMappingSDIToIP(AudioMappingDeviceDTO info) throws EmSETException {

        // Each primary flow on the channel carries exactly one of two forms. It gets a structured
        // mapping when its format holds a mapping map, and the raw aud_chan_map string otherwise.
        AudioMappingSdiToIp result = new AudioMappingSdiToIp();
        result.setMode(AudioMappingType.SdiToIP);

        Device device = deviceRepository.findById(info.getId()).orElseThrow(() -> new
                EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));

        List<DeviceFlow> flows = device.getAudioFlows()
                .stream()
                .filter(deviceFlow -> deviceFlow.getIsPrimary() && deviceFlow.getChannel() == info.getChannel())
                .collect(Collectors.toList());

        List<FlowAudioMapping> audioMappingFlows = new ArrayList<>();
        flows.forEach(deviceFlow -> {
            FlowAudioMapping audioMappingFlow = new FlowAudioMapping();
            audioMappingFlow.setFlowId(deviceFlow.getId());
            // The default device id is worked out per flow from the same device and channel, so
            // every flow on the channel gets the same one.
            if (deviceFlow.getFormat().getMapping() != null) {
                String defaultDeviceId = AudioMappingUtil.getApiDeviceId(device, info.getChannel());
                audioMappingFlow.setMapping(AudioMappingUtil.convertMappingFromStringToObject(deviceFlow.getFormat().getMapping(),info.getType(),defaultDeviceId));
            } else {
                audioMappingFlow.setAud_chan_map(deviceFlow.getFormat().getAud_chan_map());
            }
            audioMappingFlows.add(audioMappingFlow);
        });
        result.setFlows(audioMappingFlows);
        return result;
    }

    /**
     * Reuses the SDI to IP result class with the JPEG XS mode, but builds the flow list through
     * AudioMappingUtil instead of inline.
     */
    private AudioMapping getDetailAudioMappingSDIToJPEGXS(AudioMappingDeviceDTO info) throws EmSETException {
        AudioMappingSdiToIp result = new AudioMappingSdiToIp();
        result.setMode(AudioMappingType.SdiToJPEGXS);
        Device device = deviceRepository.findById(info.getId()).orElseThrow(() -> new
                EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));

        List<DeviceFlow> flows = device.getAudioFlows()
                .stream()
                .filter(deviceFlow -> deviceFlow.getIsPrimary() && deviceFlow.getChannel() == info.getChannel())
                .collect(Collectors.toList());

        result.setFlows(AudioMappingUtil.buildAudioMappingFlowList(device,info,flows));
        return result;
    }

    /**
     * Mirrors the IP to SDI detail but picks the SDI audio by label suffix instead of sub-device
     * id.
     */
    private AudioMappingIpToSdi getDetailAudioMappingJPEGXSToSdi(AudioMappingDeviceDTO info) throws EmSETException, IllegalAccessException {
        AudioMappingIpToSdi result = new AudioMappingIpToSdi();
        result.setMode(AudioMappingType.JPEGXSToSdi);
        Device device = deviceRepository.findById(info.getId()).orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),EmsetMessage.M15.getContent()));
        List<DeviceFlow> flows = device.getAudioFlows()
                .stream()
                .filter(deviceFlow -> deviceFlow.getIsPrimary() && deviceFlow.getChannel() == info.getChannel())
                .collect(Collectors.toList());
        result.setFlows(flows);

        // For channel 1 any label ending in "1" qualifies, including one ending in "11", and
        // findAny returns whichever match the stream yields.
        Optional<DeviceSDIAudio> deviceSDIAudio = device.getSdiAudios()
                .stream()
                .filter(sdiAudio -> sdiAudio.getLabel().endsWith(Integer.toString(info.getChannel()))).findAny();

        if (deviceSDIAudio.isPresent()) {
            DeviceSDIAudio sdiAudio = deviceSDIAudio.get();
            Map<String, String> deviceAudioMapping = sdiAudio.getSdi_aud_chans_cfg();
            result.setAudioChannel(deviceAudioMapping.size());
            String defaultDeviceId = AudioMappingUtil.getApiDeviceId(device, info.getChannel());
            result.setMapping(AudioMappingUtil.convertMappingFromStringToObject(sdiAudio.getSdi_aud_chans_cfg(), info.getType(), defaultDeviceId));
        }
        return result;
    }

    /**
     * The request class comes from requestMappingClass, and the generic parse takes its result
     * type from the assignment. JPEG XS requests go through the IP handlers, so the returned
     * detail is built by the IP detail readers and carries the IPToSdi or SdiToIP mode.
     */
    public AudioMapping putAudioMapping(AudioMappingType type, String request) throws EmSETException, IllegalAccessException {
        switch (type){
            case IPToSdi:
            case JPEGXSToSdi:
                AudioMappingIpToSdiRequest data = parseAudioMappingDataFromString(requestMappingClass.get(type),request);
                return putAudioMappingForIpToSdi(data);
            case SdiToIP:
            case SdiToJPEGXS:
            AudioMappingSdiToIpRequest sdiToIpRequest = parseAudioMappingDataFromString(requestMappingClass.get(type),request);
                return putAudioMappingForSdiToIp(sdiToIpRequest);
            case SdiToJPEG2000:
                AudioMappingSdiToJPEG2000Request j2kToIpRequest = parseAudioMappingDataFromString(requestMappingClass.get(type),request);
                return putAudioMappingForSdiToJ2k(j2kToIpRequest);
            case JPEG2000ToSdi:
                AudioMappingJPEG2000ToSdiRequest jpeg2000ToSdiRequest = parseAudioMappingDataFromString(requestMappingClass.get(type),request);
                return putAudioMappingForJ2kToSdi(jpeg2000ToSdiRequest);
            default:
                throw new EmSETException("Type not support");
        }
    }

    /**
     * Two cases by request flag. The SDI case replaces the decoder program's aud_cfg and sends the
     * whole program. The other case replaces one flow's aud_chan_map and sends only that. In both,
     * the in-memory device changes before the REST call, but it is saved only when the call
     * returns true.
     */
    private AudioMapping putAudioMappingForJ2kToSdi(AudioMappingJPEG2000ToSdiRequest request) throws EmSETException, IllegalAccessException {
        Device device = deviceRepository.findById(request.getDevice().getId()).orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),EmsetMessage.M15.getContent()));
        if(request.isSdi()){
            DeviceDecoderProgram deviceDecoderProgram = (DeviceDecoderProgram) device.getStreamPrograms().get(request.getDevice().getChannel() - 1);
            // Uses the non-empty conversion variant, unlike the IP to SDI and SDI to J2K paths,
            // which use the plain conversion.
            Map<String, String> mappingMap = AudioMappingUtil.convertSdiAudioMappingToStringNonEmpty(request.getMapping());
            deviceDecoderProgram.setAud_cfg(mappingMap);

            String jsonPut = new Gson().toJson(deviceDecoderProgram);
            if (deviceRestService.putAudioMappingForProgram(device.getIpAddress(), deviceDecoderProgram.getId(), jsonPut)) {
                deviceRepository.save(device);
                return getDetailAudioMappingJPEG2000ToSdi(request.getDevice());
            } else {
                throw new EmSETException("Failed to update");
            }
        } else {
            DeviceFlow deviceFlow = device.getFlow(request.getFlowId());
            String jsonPut = "";
            // The stored flow must be updated first, because parseJsonFlowAuidoMapping copies
            // aud_chan_map from it into the body.
            deviceFlow.getFormat().setAud_chan_map(request.getAud_chan_map());
            jsonPut = parseJsonFlowAuidoMapping(deviceFlow);
            if (deviceRestService.putObjectToFlow(device.getIpAddress(), deviceFlow.getId(), jsonPut)) {
                deviceRepository.save(device);
                return getDetailAudioMappingJPEG2000ToSdi(request.getDevice());
            } else {
                throw new EmSETException("Failed to update");
            }
        }
    }

    /**
     * A missing device skips to the M15 error at the end. An existing device whose selected
     * sub-device has no SDI audio fails with "Sdi Audio not found".
     */
    private AudioMapping putAudioMappingForIpToSdi(AudioMappingIpToSdiRequest request) throws EmSETException, IllegalAccessException {
        Optional<Device> deviceOptional = deviceRepository.findById(request.getDevice().getId());
        if (deviceOptional.isPresent()) {
            Device device = deviceOptional.get();
            DeviceSDIAudio deviceSDIAudio = device.getSdiAudios()
                    .stream()
                    .filter(sdiAudio -> sdiAudio.getDevice_id().equals(device.getDevices().get(request.getDevice().getChannel() - 1).getId())).findAny().orElseThrow(() -> new EmSETException("Sdi Audio not found"));
            Map<String, String> mappingMap = AudioMappingUtil.convertSdiAudioMappingToString(request.getMapping());
            deviceSDIAudio.setSdi_aud_chans_cfg(mappingMap);
            if (deviceRestService.putSDIAudio(device.getIpAddress(), deviceSDIAudio)) {
                // The updated SDI audio is added back to the device only after the device accepted
                // it, then the device is saved and re-read for the response.
                device.addSdiAudio(deviceSDIAudio);
                deviceRepository.save(device);
                AudioMappingIpToSdi result = getDetailAudioMappingIpToSDi(request.getDevice());
                return result;
            } else {
                throw new EmSETException("Failed to update");
            }
        }
        throw new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent());
    }

    /**
     * Which body is sent depends on the stored flow. When its format already has a non-null
     * aud_chan_map, only the new aud_chan_map is sent. Otherwise the request mapping is converted,
     * aud_chan_cnt is set to its size, and only format.mapping is sent. Example: a 4-entry mapping
     * sets aud_chan_cnt to 4 locally, but the count is not part of the body.
     */
    private AudioMapping putAudioMappingForSdiToIp(final AudioMappingSdiToIpRequest request) throws EmSETException {

        Optional<Device> deviceOptional = deviceRepository.findById(request.getDevice().getId());
        if (deviceOptional.isPresent()) {
            Device device = deviceOptional.get();
            DeviceFlow deviceFlow = deviceOptional.get().getFlow(request.getFlowId());
            String jsonPut = "";
            if(deviceFlow.getFormat().getAud_chan_map() != null ){
                deviceFlow.getFormat().setAud_chan_map(request.getAud_chan_map());
                String audioChannelMap = deviceFlow.getFormat().getAud_chan_map();
                JsonObject formatObject = new JsonObject();
                formatObject.addProperty("aud_chan_map", audioChannelMap);
                JsonObject flowObject = new JsonObject();
                flowObject.add("format", formatObject);
                jsonPut = gson.toJson(flowObject);
            } else {
                Map<String, String> mappingMap = AudioMappingUtil.convertFlowAudioMappingToString(request.getMapping());
                deviceFlow.getFormat().setAud_chan_cnt(mappingMap.size());
                deviceFlow.getFormat().setMapping(mappingMap);
                DeviceFlow jsonDeviceFlow = new DeviceFlow();
                // These fields are nulled so Gson's default null skipping leaves them out, keeping
                // the body to the format object.
                jsonDeviceFlow.setIsReplaceNameToLabel(null);
                jsonDeviceFlow.setTags(null);
                jsonDeviceFlow.setTextBoxInfos(null);
                DeviceFlowFormat formatJson = new DeviceFlowFormat();
                formatJson.setMapping(mappingMap);
                jsonDeviceFlow.setFormat(formatJson);
                jsonPut = gson.toJson(jsonDeviceFlow);
            }
            if (deviceRestService.putObjectToFlow(device.getIpAddress(), deviceFlow.getId(), jsonPut)) {
                deviceRepository.save(device);
                return getDetailAudioMappingSDIToIP(request.getDevice());
            } else {
                throw new EmSETException("Failed to update");
            }
        }
        throw new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent());
    }

    /**
     * Two cases by request flag. The SDI case rewrites the SDI audio whose id equals the encoder
     * program id. The other case rewrites the channel map of the PES whose PID equals the flow id
     * and sends the whole encoder program.
     */
    private AudioMapping putAudioMappingForSdiToJ2k(final AudioMappingSdiToJPEG2000Request request) throws EmSETException {
        Device device = this.deviceRepository.findById(request.getDevice().getId()).orElseThrow(() -> {
            return new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent());
        });
        DeviceEncoderProgram deviceEncoderProgram = (DeviceEncoderProgram)device.getStreamPrograms().get(request.getDevice().getChannel() - 1);
        if (request.isSdi()) {
            DeviceSDIAudio deviceSDIAudio = device.getSdiAudios().stream().filter((sdiAudio) -> {
                return sdiAudio.getId().equals(deviceEncoderProgram.getId());
            }).findAny().orElseThrow(() -> {
                return new EmSETException("Sdi Audio not found");
            });
            Map<String, String> mappingMap = AudioMappingUtil.convertSdiAudioMappingToString(request.getMapping());
            deviceSDIAudio.setSdi_aud_chans_cfg(mappingMap);
            if (this.deviceRestService.putSDIAudio(device.getIpAddress(), deviceSDIAudio)) {
                device.addSdiAudio(deviceSDIAudio);
                this.deviceRepository.save(device);
                return this.getDetailAudioMappingSdiToJ2K(request.getDevice());
            } else {
                throw new EmSETException("Failed to update");
            }
        } else {
            // The flow id must be a decimal PID; a non-numeric id throws NumberFormatException
            // from parseInt, which is not turned into an EmSETException here.
            Optional<DeviceStreamPes> pesOptional = deviceEncoderProgram.getPes().stream().filter((p) -> {
                return p.getPid() == Integer.parseInt(request.getFlowId());
            }).findAny();
            String jsonPut = "";
            if (pesOptional.isPresent()) {
                pesOptional.get().setChannel_map(request.getAud_chan_map());
                jsonPut = (new Gson()).toJson(deviceEncoderProgram);
                if (this.deviceRestService.putAudioMappingForProgram(device.getIpAddress(), deviceEncoderProgram.getId(), jsonPut)) {
                    this.deviceRepository.save(device);
                    return this.getDetailAudioMappingSdiToJ2K(request.getDevice());
                } else {
                    throw new EmSETException("Failed to update");
                }
            } else {
                // A flow id that matches no PES in the program is reported with the same message
                // as a rejected update.
                throw new EmSETException("Failed to update");
            }
        }
    }

    /**
     * Builds a fresh flow carrying only format.aud_chan_map, copied from the given flow, with the
     * other nullable fields cleared so Gson omits them.
     */
    private String parseJsonFlowAuidoMapping(final DeviceFlow deviceFlow) {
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
     * Any exception thrown while Gson parses the request, such as malformed JSON, is replaced by a
     * "Bad Request" EmSETException, and the original cause is not kept.
     */
    @SuppressWarnings("unchecked")
    private <T> T parseAudioMappingDataFromString(Class<?> clazz, final String request) throws EmSETException {
        Gson gson = new Gson();
        try{
            T requestData = (T) gson.fromJson(request,clazz);
            return requestData;
        } catch (Exception e) {
            throw new EmSETException("Bad Request");
        }
    }
}
