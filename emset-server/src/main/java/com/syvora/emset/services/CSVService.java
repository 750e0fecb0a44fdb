/*
 * Moves device flow settings between stored devices and CSV files. importCSV parses an uploaded
 * file into FlowConfiguration rows, rejects the whole file on a bad SDP URL, and keeps only rows
 * whose device is ONLINE or VIRTUAL. applyCSV groups those rows by device MAC, writes each group
 * into the matching device's flows through applyFlowConfigurations, updateDeviceFlow and
 * updateFlowNetwork, then hands one UpdateAccordingCSVThread per device to a pool of ten.
 * exportCSV goes the other way: getFlowConfigurations turns each device's flows into rows, which
 * are written to a file at a fixed path. A multi-network cell holds one value per network entry,
 * separated by "-".
 */
package com.syvora.emset.services;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.common.enums.PrimarySecondary;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.FlowConfiguration;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.executor.task.UpdateAccordingCSVThread;
import com.syvora.emset.util.NetworkUtil;
import com.univocity.parsers.common.processor.BeanListProcessor;
import com.univocity.parsers.common.processor.BeanWriterProcessor;
import com.univocity.parsers.csv.CsvParser;
import com.univocity.parsers.csv.CsvParserSettings;
import com.univocity.parsers.csv.CsvWriter;
import com.univocity.parsers.csv.CsvWriterSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Reading, writing flows CSV file; applying CSV data for a list of devices
 */
@Service
public class CSVService {
	/** the Constant log. */
	private static final Logger log = LogManager.getLogger(CSVService.class);

	/** the Constant THREAD_POOL_SIZE - the number of devices that will be processed concurrently */
	private static final int THREAD_POOL_SIZE = 10;

	/**
	 * Used in applyCSV to look up the updateAccordingCSVThread bean by name for each device.
	 */
	@Autowired
	private ApplicationContext applicationContext;

	@Autowired
	private DeviceRepository deviceRepository;

	/**
	 * Update values of a device flow
	 *
	 * @param device     {@link Device}
	 * @param configList {@link FlowConfiguration}
	 * @param deviceFlow {@link DeviceFlow}
	 */
	private void updateDeviceFlow(Device device, List<FlowConfiguration> configList, DeviceFlow deviceFlow) {
		// Because && binds tighter than ||, this returns when the device has neither a flows list
		// nor a single flow, or when deviceFlow is null.
		if (CollectionUtils.isEmpty(device.getFlows()) && device.getFlow() == null || deviceFlow == null)
			return;

		// A row matches when its flow number equals the number DeviceUtil derives for this flow
		// within device.getFlows(). If several rows share that number, only the first one is
		// applied.
		Optional<FlowConfiguration> optional =
			configList.stream()
				.filter(x -> x.getFlowNumber() == DeviceUtil.getFlowNumber(deviceFlow, device.getFlows()))
				.findFirst();
		if (optional.isPresent()) {
			FlowConfiguration flowConfiguration = optional.get();
			deviceFlow.setName(flowConfiguration.getFlowName());
			updateFlowNetwork(flowConfiguration, deviceFlow, device.getVersion().getFormat());
			// The SDP file URL is copied only for ST2110 devices, after the network fields have
			// been updated.
			if (DeviceFormat.ST2110.equals(device.getVersion().getFormat())) {
				deviceFlow.getFormat().setSdp_file_url(flowConfiguration.getSdpFileURL());
			}
		} else {
			if (log.isWarnEnabled()) {
				log.warn("Can not find CSV line contains flow id: " + deviceFlow.getId());
			}
		}
	}

	/**
	 * Update {@link FlowConfiguration} for  device
	 *
	 * @param device       {@link Device}
	 * @param configImport {@link FlowConfiguration}
	 */
	public void applyFlowConfigurations(Device device, List<FlowConfiguration> configImport) {
		// A device with a single flow uses only that flow, and its flows list is ignored.
		if (device.getFlow() != null) {
			updateDeviceFlow(device, configImport, device.getFlow());
		} else {
			device.getFlows().forEach(deviceFlow -> updateDeviceFlow(device, configImport, deviceFlow));
		}
	}

	/**
	 * Apply {@link FlowConfiguration} for listed device
	 *
	 * @param configImport list of {@link FlowConfiguration}
	 * @return list of device mac with related CSV data
	 * @throws {@link EmSETException}
	 */
	public Map<String, List<FlowConfiguration>> applyCSV(List<FlowConfiguration> configImport) throws EmSETException {
		ExecutorWrapper executor = new ExecutorWrapper(THREAD_POOL_SIZE);
		Collection<DeviceThread> callables = new ArrayList<DeviceThread>();
		// The peek changes the caller's row objects: when a MAC can be resolved for the
		// destination IP, it replaces FlowDstMAC. The returned map therefore holds those changed
		// rows. groupingBy throws a NullPointerException for a row whose device MAC is null.
		Map<String, List<FlowConfiguration>> listDevice = configImport.stream().peek(x -> {
			String macAddress = NetworkUtil.getMacAddress(x.getFlowDstIp());
			if (!StringUtils.isEmpty(macAddress)) {
				x.setFlowDstMAC(macAddress);
			}
		}).collect(Collectors.groupingBy(FlowConfiguration::getDeviceMacAddress));
		for (Map.Entry<String, List<FlowConfiguration>> item : listDevice.entrySet()) {
			// The group key, a MAC address, is used as the repository id. Groups for unknown
			// devices are skipped but still appear in the returned map.
			Device d = deviceRepository.findById(item.getKey()).orElse(null);
			List<FlowConfiguration> value = item.getValue();
			if (d == null) {
				continue;
			}
			applyFlowConfigurations(d, value);
			UpdateAccordingCSVThread updateDeviceAccordingCSVThread = (UpdateAccordingCSVThread) applicationContext .getBean("updateAccordingCSVThread");
			// The device name for the task comes from the first row of the group. Groups are never
			// empty, so get(0) always has a row.
			updateDeviceAccordingCSVThread.setInfo(d, value.get(0).getDeviceName());
			callables.add(updateDeviceAccordingCSVThread);
		}
		// Flow values have already been written into each device object above, so each task
		// receives a device that carries the CSV changes.
		executor.invokeAll(callables, EmsetMessage.M807);
		return listDevice;
	}

	/**
	 * Read data from CSV file
	 *
	 * @param file CSV file
	 * @return List of {@link FlowConfiguration}
	 */
	public List<FlowConfiguration> importCSV(MultipartFile file) throws Exception {
		List<FlowConfiguration> flowConfigurationList;
		BeanListProcessor<FlowConfiguration> rowProcessor = new BeanListProcessor<>(FlowConfiguration.class);

		CsvParserSettings parserSettings = new CsvParserSettings();
		parserSettings.setProcessor(rowProcessor);
		parserSettings.setHeaderExtractionEnabled(true);
		// A file with more than 21 columns makes the parser fail, and that failure is reported
		// below as M802.
		parserSettings.setMaxColumns(21);

		CsvParser parser = new CsvParser(parserSettings);
		try {
			// Both stream errors and parse errors are wrapped as M802, logged and rethrown.
			parser.parse(file.getInputStream());
		} catch (Exception e) {
			EmSETException emSETException = new EmSETException(EmsetMessage.M802.getNumber(), EmsetMessage.M802.getContent(), e);
			if (log.isErrorEnabled()) {
				log.error(emSETException.getMessage(), emSETException);
			}
			throw emSETException;
		}

		try {
			// A failure while converting rows into beans is reported as M803.
			flowConfigurationList = rowProcessor.getBeans();
		} catch (Exception e) {
			EmSETException emSETException = new EmSETException(EmsetMessage.M803.getNumber(), EmsetMessage.M803.getContent(), e);
			if (log.isErrorEnabled()) {
				log.error(emSETException.getMessage(), emSETException);
			}
			throw emSETException;
		}

		// One non-empty SDP URL that fails NetworkUtil.isURL aborts the whole import with M813,
		// and no rows are returned.
		for (FlowConfiguration item : flowConfigurationList) {
			String sdpFileURL = item.getSdpFileURL();
			if (!StringUtils.isEmpty(sdpFileURL) && !NetworkUtil.isURL(sdpFileURL)) {
				EmSETException emSETException = new EmSETException(EmsetMessage.M813.getNumber(), EmsetMessage.M813.getContent());
				if (log.isErrorEnabled()) {
					log.error(emSETException.getMessage(), emSETException);
				}
				throw emSETException;
			}
		}

		// Each row costs one repository lookup. Rows for unknown devices, or for devices in any
		// status other than ONLINE or VIRTUAL, are dropped.
		return  flowConfigurationList.stream().filter(item -> {
			Device d = deviceRepository.findById(item.getDeviceMacAddress()).orElse(null);

			return d != null && (d.getStatus().equals(DeviceStatus.ONLINE) || d.getStatus().equals(DeviceStatus.VIRTUAL));
		}).collect(Collectors.toList());
	}

	/**
	 * Write data to CSV file
	 *
	 * @param deviceIDs list of device Id
	 * @return CSV file
	 */
	public File exportCSV(List<String> deviceIDs) {
		List<FlowConfiguration> flowConfigurations = new ArrayList<>();
		// By operator precedence this keeps devices that are (not NEW and have programs) or are
		// virtual. The filtered list is used only when no IDs are given; explicit IDs bypass the
		// filter.
		List<Device> devices = deviceRepository.findAll().stream().filter(x -> !DeviceStatus.NEW.equals(x.getStatus())  && !CollectionUtils.isEmpty(x.getPrograms()) || x.getIsVirtual()).collect(Collectors.toList());

		if (CollectionUtils.isEmpty(deviceIDs)) {
			for (Device d : devices) {
				List<FlowConfiguration> flowConfigurationList = getFlowConfigurations(d);

				if (!CollectionUtils.isEmpty(flowConfigurationList)) {
					flowConfigurations.addAll(flowConfigurationList);
				}
			}
		} else {
			// IDs with no stored device are skipped without error.
			for (String id : deviceIDs) {
				Device d =  deviceRepository.findById(id).orElse(null);
				if(d != null){
					List<FlowConfiguration> flowConfigurationList = getFlowConfigurations(d);
					if (!CollectionUtils.isEmpty(flowConfigurationList)) {
						flowConfigurations.addAll(flowConfigurationList);
					}
				}
			}
		}
		// Every export writes to the same constant path, so each call replaces the previous file.
		File outputCSV = new File(EmSETConstants.EXPORTED_FLOW_CONFIGS_PATH);

		CsvWriterSettings csvWriterSettings = new CsvWriterSettings();
		csvWriterSettings.setRowWriterProcessor(new BeanWriterProcessor<FlowConfiguration>(FlowConfiguration.class));

		CsvWriter csvWriter = new CsvWriter(outputCSV, csvWriterSettings);

		// Headers come from the bean annotations of FlowConfiguration. Closing the writer flushes
		// the rows to the file before it is returned.
		csvWriter.writeHeaders();
		csvWriter.processRecords(flowConfigurations);
		csvWriter.close();
		return outputCSV;
	}

	/**
	 * Get flow configurations for device
	 *
	 * @param device {@link Device}
	 * @return list of {@link FlowConfiguration}
	 */
	private List<FlowConfiguration> getFlowConfigurations(Device device) {
		List<FlowConfiguration> flowConfigurations = new ArrayList<>();
		DeviceIpconfig deviceIpconfig = device.getIpconfig();
		DeviceFlow singleFlow = device.getFlow();
		// Row indices restart at 1 for each device, so the index is unique only within one device.
		int index = 1;

		// A single-flow device always produces exactly one row. Its flow type is fixed to
		// ST2022_6, its flow number is 1 and its channel is derived from channel 1. No enabled
		// value or SDP URL is written for it.
		if (singleFlow != null) {
			FlowConfiguration flowConfig = new FlowConfiguration();
			flowConfig.setIndex(index++);
			flowConfig.setFlowId(singleFlow.getId());

			// Device details
			flowConfig.setDeviceName(device.getIpconfig().getHostname());
			flowConfig.setDeviceMacAddress(deviceIpconfig.getLocal_mac());
			flowConfig.setControlIpAddress(device.getIpAddress());
			flowConfig.setDeviceType(device.getInfo().getType());

			// Flow information
			flowConfig.setChannel(DeviceUtil.getChannel(device.getVersion().getFormat(), 1));
			flowConfig.setPrimarySecondary(singleFlow.getIsPrimary() ? PrimarySecondary.PRIMARY : PrimarySecondary.SECONDARY);
			flowConfig.setFlowType(FlowFormatType.ST2022_6);
			flowConfig.setSenderReceiver(DeviceUtil.getSenderReceiver(device, singleFlow.getId()));
			flowConfig.setFlowNumber(1);
			flowConfig.setFlowName(singleFlow.getName());

			// Update Flow Network information
			flowConfig.setFlowNetwork(singleFlow.getNetwork(), singleFlow.getCdis());
			flowConfigurations.add(flowConfig);
		} else {
			List<DeviceFlow> flows = device.getFlows();
			// A device without flows contributes no rows; the caller's isEmpty check skips it.
			if(CollectionUtils.isEmpty(flows)) {
				return Collections.emptyList();
			}
			for (DeviceFlow flow : flows) {
				FlowFormatType flowFormatType = getFlowFormatType(device, flow);
				FlowConfiguration flowConfiguration = new FlowConfiguration();
				flowConfiguration.setIndex(index++);
				flowConfiguration.setFlowId(flow.getId());

				// Device details
				flowConfiguration.setDeviceName(device.getIpconfig().getHostname());
				flowConfiguration.setDeviceMacAddress(deviceIpconfig.getLocal_mac());
				flowConfiguration.setControlIpAddress(device.getIpAddress());
				flowConfiguration.setDeviceType(device.getInfo().getType());

				// Flow information
				flowConfiguration.setChannel(DeviceUtil.getChannel(device.getVersion().getFormat(), flow.getChannel()));
				flowConfiguration.setPrimarySecondary(flow.getIsPrimary() ? PrimarySecondary.PRIMARY : PrimarySecondary.SECONDARY);
				flowConfiguration.setFlowType(flowFormatType);
				flowConfiguration.setSenderReceiver(DeviceUtil.getSenderReceiver(device, flow.getId()));
				flowConfiguration.setFlowNumber(DeviceUtil.getFlowNumber(flow, flows));
				flowConfiguration.setFlowName(flow.getName());

				// Update Flow Network information
				flowConfiguration.setFlowNetwork(flow.getNetwork(), flow.getCdis());
				// The flow-level enable value is exported only for ST2022_6 and ST2022_7 flow
				// types.
				if (FlowFormatType.ST2022_6.equals(flowFormatType) || FlowFormatType.ST2022_7.equals(flowFormatType)) {
					flowConfiguration.addFlowEnabled(String.valueOf(flow.getEnable()));
				}
				// A flow without a format gets no SDP URL in its row.
				if (flow.getFormat() != null) {
					flowConfiguration.setSdpFileURL(flow.getFormat().getSdp_file_url());
				}
				flowConfigurations.add(flowConfiguration);
			}
		}

		return flowConfigurations;
	}

	/**
	 * Apply flow network from flow configuration to device flow network.
	 *
	 * @param flowConfiguration the flow configuration
	 * @param deviceFlow        the device flow
	 * @param deviceFormat      the device format
	 */
	private void updateFlowNetwork(FlowConfiguration flowConfiguration, DeviceFlow deviceFlow, DeviceFormat deviceFormat) {
		String dataFlowSrcIP =  flowConfiguration.getFlowSrcIP();
		String dataFlowDstIP =  flowConfiguration.getFlowDstIp();
		String dataFlowSrcPort =  flowConfiguration.getFlowSrcPort();
		String dataFlowDstPort =  flowConfiguration.getFlowDstPort();
		String dataFlowDstMAC =  flowConfiguration.getFlowDstMAC();
		String dataFlowVlanId =  flowConfiguration.getFlowVlanId();
		String dataFlowEnabled = flowConfiguration.getFlowEnabled();

		for (int i = 0; i < deviceFlow.getNetwork().size(); i++) {
			DeviceFlowNetwork flowNetwork = deviceFlow.getNetwork().get(i);

			String flowSrcIP = splitFlowData(dataFlowSrcIP, i);
			if (!flowSrcIP.isEmpty() && NetworkUtil.isValidIpAdress(flowSrcIP)) {
				flowNetwork.setSrc_ip_addr(flowSrcIP);
			}
			String flowDstIP = splitFlowData(dataFlowDstIP, i);
			if (!flowDstIP.isEmpty() && NetworkUtil.isValidIpAdress(flowDstIP)) {
				flowNetwork.setDst_ip_addr(flowDstIP);
			}
			String flowSrcPort = splitFlowData(dataFlowSrcPort, i);
			// Integer.valueOf throws NumberFormatException on non-numeric text, which ends the
			// update. isPort then decides whether a parsed number is accepted.
			if (!flowSrcPort.isEmpty() && NetworkUtil.isPort(Integer.valueOf(flowSrcPort))) {
				flowNetwork.setSrc_udp_port(Integer.valueOf(flowSrcPort));
			}
			String flowDstPort = splitFlowData(dataFlowDstPort, i);
			if (!flowDstPort.isEmpty() && NetworkUtil.isPort(Integer.valueOf(flowDstPort))) {
				flowNetwork.setDst_udp_port(Integer.valueOf(flowDstPort));
			}
			String flowDstMAC = splitFlowData(dataFlowDstMAC, i);
			// MAC and VLAN values are copied without validation. Only emptiness is checked.
			if (!flowDstMAC.isEmpty()) {
				flowNetwork.setDst_mac(flowDstMAC);
			}
			String flowVlanId = splitFlowData(dataFlowVlanId, i);
			if (!flowVlanId.isEmpty()) {
				flowNetwork.setVlan_tag(flowVlanId);
			}
			// For ST2022_6 and ST2022_7 formats the same flow-level enable is set once per
			// network, so the last non-empty value wins. For example, "1-0" over two networks
			// leaves the flow's enable at 0.
			if (dataFlowEnabled != null) {
				// ST2022-6/7 devices are enabled per flow, other formats per network
				if(!DeviceFormat.ST2022_6.equals(deviceFormat) && !DeviceFormat.ST2022_7.equals(deviceFormat)) {
					String flowEnable = splitFlowData(dataFlowEnabled, i);
					if (!flowEnable.isEmpty()) {
						flowNetwork.setEnable(Integer.valueOf(flowEnable));
					}
				} else {
					String flowEnable = splitFlowData(dataFlowEnabled, i);
					if (!flowEnable.isEmpty()) {
						deviceFlow.setEnable(Integer.valueOf(flowEnable));
					}
				}
			}
		}
	}

	/**
	 * Split the data of each field.
	 *
	 * @param dataField string to split
	 * @param i         index
	 * @return data at index i in string after split
	 */
	private static String splitFlowData(String dataField, int i) {
		// Empty parts keep earlier values in place: "1--3" yields "1", "", "3", so network 1 is
		// left unchanged. split drops trailing empty parts, so for "1-2-" the bounds check returns
		// "" at index 2.
		String[] data = dataField.split("-");
		return (i < data.length) ? data[i] : "";
	}

	/**
	 * Get flow format type
	 *
	 * @param device: device
	 * @param flow: flow
	 *
	 * @return flow format type
	 */
	private FlowFormatType getFlowFormatType(Device device, DeviceFlow flow) {
		// For J2K devices, a flow without a format is reported as JPEG_2000_TS. All other flows
		// report their own flow format type.
		if (DeviceFormat.J2K.equals(device.getVersion().getFormat())) {
			return flow.getFormat() == null ? FlowFormatType.JPEG_2000_TS : flow.getFlowFormatType();
		}

		return flow.getFlowFormatType();
	}
}
