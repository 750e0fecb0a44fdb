/*
 * Imports and exports two kinds of device settings: per-flow settings as CSV, through univocity
 * bean parsing and writing, and network interface settings as an .xlsx sheet, through Apache POI.
 * CSV import parses rows into FlowConfiguration beans, rejects rows whose SDP value is not a URL,
 * and keeps only rows whose device is ONLINE or VIRTUAL. applyCSV then groups the rows by device
 * MAC, changes each device's flows in memory, and runs one update task per device on a pool of 10
 * threads. Spreadsheet import parses and validates every row, then keeps only ONLINE or VIRTUAL
 * devices. Applying the sheet runs one task per row and afterwards checks the preset discovery
 * range. Exports read devices from the repository and write to fixed file paths taken from
 * EmSETConstants.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.DeviceStatus;
import com.syvora.emset.common.enums.FlowFormatType;
import com.syvora.emset.common.enums.PrimarySecondary;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.PresetDiscoveryRange;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.FlowConfiguration;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.executor.task.NetworkConfigurationSpreadsheetUpdateThread;
import com.syvora.emset.services.executor.task.UpdateAccordingCSVThread;
import com.syvora.emset.services.presetDiscoveryRange.PresetDiscoveryRangeService;
import com.syvora.emset.util.IpRange;
import com.syvora.emset.util.NetworkUtil;
import com.univocity.parsers.common.processor.BeanListProcessor;
import com.univocity.parsers.common.processor.BeanWriterProcessor;
import com.univocity.parsers.csv.CsvParser;
import com.univocity.parsers.csv.CsvParserSettings;
import com.univocity.parsers.csv.CsvWriter;
import com.univocity.parsers.csv.CsvWriterSettings;

import java.beans.Introspector;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ImportExportService {

    private static final Logger log = LogManager.getLogger(ImportExportService.class);

    /**
     * Pool size for the ExecutorWrapper that each apply call creates for itself.
     */
    private static final int THREAD_POOL_SIZE = 10;
    /**
     * The same name is used to create the sheet on export and to look it up on import, so an
     * exported file can be imported again.
     */
    public static final String NETWORK_CONFIGURATIONS_SHEET_NAME = "Network Configurations";
    /**
     * Prefix for the single import error message; the individual row errors follow it, joined with
     * DELIMITER.
     */
    public static final String SELECTED_FILE_CONTAINS_ERRORS = "The selected file contains the following errors: ";
    public static final String DELIMITER = ", ";
    /**
     * These patterns take the POI row number, which is zero-based, so the first data row under the
     * header is reported as row 1.
     */
    public static final String ROW_X_INVALID_VALUE_FOR_PRI_DHCP = "Row %d: Invalid value for Pri DHCP";
    public static final String ROW_X_INVALID_VALUE_FOR_SEC_DHCP = "Row %d: Invalid value for Sec DHCP";

    public static final String ROW_X_INVALID_VALUE_FOR_MGMT_DHCP = "Row %d: Invalid value for Mgmt DHCP";

    /**
     * Used to fetch a new update task bean by name for each device in applyCSV and
     * applyNetworkConfigurationSpreadSheet.
     */
    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private DeviceRepository deviceRepository;

    @Autowired
    private PresetDiscoveryRangeService discoveryRangeService;

    /**
     * A row counts as out of range only when every address that is checked lies outside all preset
     * ranges; one address inside any range makes the result false. The secondary address is
     * checked when it is present, and the management address only when management is enabled. The
     * primary address is split without a null check; rows built by getDataToImport always carry a
     * non-blank one.
     */
    public static boolean isOutOfDiscoveryRange(NetworkRowData rowData, PresetDiscoveryRange range) {
        // The range text holds one range per line; a line "A:B" keeps only "A", but a colon at
        // index 0 or 1 is left in place because of the "> 1" test.
        List<IpRange> ipRanges = Arrays.stream(range.getDiscoveryRange().split("\n"))
                .map(line -> new IpRange(line.indexOf(':') > 1 ? line.substring(0, line.indexOf(':')) : line))
                .collect(Collectors.toList());

        boolean e1OutOfRange = ipRanges.stream().noneMatch(ipRange -> ipRange.contains(rowData.priStaticIpAddress.split("/")[0]));

        // Defaults to true so that a missing secondary address neither helps nor hurts; the result
        // then depends only on the other addresses.
        boolean e2OutOfRange = true;
        if (rowData.secStaticIpAddress != null) {
            e2OutOfRange = ipRanges.stream().noneMatch(ipRange -> ipRange.contains(rowData.secStaticIpAddress.split("/")[0]));
        }
        // Boolean.TRUE.equals treats a null Mgmt Enabled value as disabled, so the management
        // address is then ignored.
        if (Boolean.TRUE.equals(rowData.getMgmtEnabled())) {
            boolean mgmtOutOfRange = true;
            if (rowData.mgmtStaticIpAddress != null) {
                mgmtOutOfRange = ipRanges.stream().noneMatch(ipRange -> ipRange.contains(rowData.mgmtStaticIpAddress.split("/")[0]));
            }
            // Example: primary outside every range but management inside one gives false, so the
            // row is not flagged.
            return e1OutOfRange && e2OutOfRange && mgmtOutOfRange;
        }

        return e1OutOfRange && e2OutOfRange;
    }


    /**
     * Copies the CSV row whose flow number matches onto the given flow; the first match wins if
     * the file repeats a number. It returns early when the device has neither a flow list nor a
     * single flow, or when the flow is null. The name is always overwritten. The label is set from
     * the shortened name only when the replace flag is TRUE. If no row matches, a warning is
     * logged and the flow is left unchanged.
     */
    private void updateDeviceFlow(Device device, List<FlowConfiguration> flowConfigurations, DeviceFlow deviceFlow, int flowNumber) {
        if ((CollectionUtils.isEmpty(device.getFlows()) && device.getFlow() == null) || deviceFlow == null) {
            return;
        }

        Optional<FlowConfiguration> optional = flowConfigurations.stream().filter(flowConfig -> flowConfig.getFlowNumber() == flowNumber).findFirst();
        if (optional.isPresent()) {
            FlowConfiguration flowConfiguration = optional.get();
            deviceFlow.setName(flowConfiguration.getFlowName());

            if (Boolean.TRUE.equals(deviceFlow.getIsReplaceNameToLabel())) {
                String flowName = DeviceUtil.getFlowNameMaxToMaxLengthLabel(deviceFlow.getName());
                deviceFlow.setLabel(flowName);
            }

            // Network values are applied per leg, using the device format to decide where the
            // Enabled value lands.
            updateFlowNetwork(flowConfiguration, deviceFlow, device.getVersion().getFormat());

            // Only ST2110 devices take the SDP file URL; other formats ignore that column on
            // import.
            if (DeviceFormat.ST2110.equals(device.getVersion().getFormat())){
                deviceFlow.getFormat().setSdp_file_url(flowConfiguration.getSdpFileURL());
            }

        } else if (log.isWarnEnabled()) log.warn("Can not find CSV line contains flow id: " + deviceFlow.getId());
    }

    /**
     * Numbers the device's flows the same way getFlowConfigurations does on export, so each CSV
     * row matches the flow it was exported from. A single-flow device is numbered against
     * getFlows. For multi-flow devices the numbering comes from a reordered copy, while the loop
     * walks the device's own list.
     */
    public void applyFlowConfigurations (Device device, List<FlowConfiguration> flowConfigurations){

        if (device.getFlow() != null) {
            int flowNumber = DeviceUtil.getFlowNumber(device.getFlow(), device.getFlows());
            updateDeviceFlow(device, flowConfigurations, device.getFlow(), flowNumber);
        } else {
            // Copying keeps moveMosaicFlowToLast from reordering the device's stored flow list
            // during import; only the list used for numbering changes.
            List<DeviceFlow> flows = new ArrayList<>(device.getFlows());
            moveMosaicFlowToLast(device, flows);
            device.getFlows().forEach(deviceFlow -> {
                int flowNumber = DeviceUtil.getFlowNumber(deviceFlow, flows);
                updateDeviceFlow(device, flowConfigurations, deviceFlow, flowNumber);

            });
        }
    }

    /**
     * Fills in each row's destination MAC from its destination IP whenever NetworkUtil returns
     * one, then groups the rows by device MAC. Groups whose MAC matches no device are skipped, but
     * they still appear in the returned map. Each device is changed in memory before its task is
     * queued, and invokeAll runs all tasks together under message M807. A row with a null device
     * MAC makes Collectors.groupingBy throw NullPointerException.
     */
    public Map<String, List<FlowConfiguration>> applyCSV(List<FlowConfiguration> flowConfigurations) throws EmSETException {

        ExecutorWrapper executor = new ExecutorWrapper(THREAD_POOL_SIZE);
        Collection<DeviceThread> threads = new ArrayList<>();

        // peek is used for its side effect; the collect that follows consumes the whole stream, so
        // every row gets its MAC lookup before grouping.
        Map<String, List<FlowConfiguration>> flowConfigMap = flowConfigurations.stream().peek(configuration -> {
                    String macAddress = NetworkUtil.getMacAddress(configuration.getFlowDstIp());
                    if(!StringUtils.isEmpty(macAddress)) {
                        configuration.setFlowDstMAC(macAddress);
                    }
                }
        ).collect(Collectors.groupingBy(FlowConfiguration::getDeviceMacAddress));


        for (Map.Entry<String, List<FlowConfiguration>> entry : flowConfigMap.entrySet()) {
            // The device MAC is used directly as the repository id.
            Device device = deviceRepository.findById(entry.getKey()).orElse(null);
            List<FlowConfiguration> config = entry.getValue();
            if (device == null) {
                continue;
            }

            // The task is given the already changed device object, so the flow edits must happen
            // before it is queued.
            this.applyFlowConfigurations(device,config);

            UpdateAccordingCSVThread updateAccordingCSVThread =
                    (UpdateAccordingCSVThread) applicationContext.getBean("updateAccordingCSVThread");
            // groupingBy never creates an empty group, so get(0) always has a row; the device name
            // comes from the first row for that MAC.
            updateAccordingCSVThread.setInfo(device, config.get(0).getDeviceName());
            threads.add(updateAccordingCSVThread);
        }
        executor.invokeAll(threads, EmsetMessage.M807);
        return flowConfigMap;
    }

    /**
     * The header row is extracted so that columns bind to bean fields by their titles. Parse
     * failure becomes M802, bean conversion failure becomes M803, and a non-empty SDP value that
     * is not a URL becomes M813. Each of these rejects the whole file. Rows for unknown devices or
     * for devices in any status other than ONLINE or VIRTUAL are dropped without an error, with
     * one repository lookup per row.
     */
    public List<FlowConfiguration> importCSV(MultipartFile file) throws Exception {

        BeanListProcessor<FlowConfiguration> rowProcessor = new BeanListProcessor<>(FlowConfiguration.class);
        CsvParserSettings parserSettings = new CsvParserSettings();
        parserSettings.setProcessor(rowProcessor);
        parserSettings.setHeaderExtractionEnabled(true);
        // A file with more than 22 columns fails in the parser and is reported as M802.
        parserSettings.setMaxColumns(22);
        CsvParser parser = new CsvParser(parserSettings);

        try {
            parser.parse(file.getInputStream());
        } catch (Exception e) {
            EmSETException emSETException = new EmSETException(EmsetMessage.M802.getNumber(), EmsetMessage.M802.getContent(), e);
            if (log.isErrorEnabled())
                log.error(emSETException.getMessage(), emSETException);
            throw emSETException;
        }

        List<FlowConfiguration> flowConfigurations;
        try {
            flowConfigurations = rowProcessor.getBeans();
        } catch (Exception e) {
            EmSETException emSETException = new EmSETException(EmsetMessage.M803.getNumber(), EmsetMessage.M803.getContent(), e);
            if (log.isErrorEnabled())
                log.error(emSETException.getMessage(), emSETException);
            throw emSETException;
        }

        // SDP values are checked on all rows before the status filter, so a bad URL on a row for
        // an offline device still rejects the file.
        for (FlowConfiguration configuration:flowConfigurations) {
            String sdpFileURL = configuration.getSdpFileURL();
            if (!StringUtils.isEmpty(sdpFileURL) && !NetworkUtil.isURL(sdpFileURL)) {
                EmSETException emSETException = new EmSETException(EmsetMessage.M813.getNumber(), EmsetMessage.M813.getContent());
                if (log.isErrorEnabled())
                    log.error(emSETException.getMessage(), emSETException);
                throw emSETException;
            }
        }

        return flowConfigurations.stream().filter(flowConfiguration -> {
            Device device = deviceRepository.findById(flowConfiguration.getDeviceMacAddress()).orElse(null);
            return device != null && (device.getStatus().equals(DeviceStatus.ONLINE) || device.getStatus().equals(DeviceStatus.VIRTUAL));
        }).collect(Collectors.toList());
    }

    /**
     * Queues one update task for each row whose id resolves to a device; rows with unknown ids are
     * skipped. The bean name comes from the task class name with its first letter lowered, e.g.
     * "networkConfigurationSpreadsheetUpdateThread". The range check runs after invokeAll, so a
     * range exception (M1106) reaches the caller after the tasks have already run. The input list
     * is returned as given.
     */
    @NotNull
    public List<NetworkRowData> applyNetworkConfigurationSpreadSheet(@NotNull List<NetworkRowData> networkRowData) throws EmSETException {
        ExecutorWrapper executor = new ExecutorWrapper(THREAD_POOL_SIZE);
        Collection<DeviceThread> threads = new ArrayList<>();

        for (NetworkRowData networkRowDatum : networkRowData) {
            Device device = deviceRepository.findById(networkRowDatum.id).orElse(null);
            if (device == null) {
                continue;
            }
            NetworkConfigurationSpreadsheetUpdateThread networkConfigurationSpreadsheetUpdateThread =
                    (NetworkConfigurationSpreadsheetUpdateThread) applicationContext.getBean(Introspector.decapitalize(NetworkConfigurationSpreadsheetUpdateThread.class.getSimpleName()));
            networkConfigurationSpreadsheetUpdateThread.setInfo(device, networkRowDatum);
            threads.add(networkConfigurationSpreadsheetUpdateThread);
        }

        executor.invokeAll(threads, EmsetMessage.M1103);

        // The range check covers every row, including rows whose device was not found above.
        validatePresetRange(networkRowData);

        return networkRowData;
    }

    /**
     * Every row is parsed and validated before the status filter, so a format error on a row for
     * an offline or unknown device still rejects the file. Only rows whose device is ONLINE or
     * VIRTUAL are returned.
     */
    @NotNull
    public List<NetworkRowData> importNetworkSpreadSheet(@NotNull MultipartFile file) throws EmSETException {

        List<NetworkRowData> networkRowData = importFromSpreadSheet(file);

        List<NetworkRowData> onlineOrVirtualNetworkRows = networkRowData.stream()
                .filter(rowData -> {
                    Device device = deviceRepository.findById(rowData.id).orElse(null);
                    return device != null && (device.getStatus().equals(DeviceStatus.ONLINE) || device.getStatus().equals(DeviceStatus.VIRTUAL));
                })
                .collect(Collectors.toList());

        return onlineOrVirtualNetworkRows;
    }

    /**
     * With no ids, the export covers devices that are virtual, or that are not NEW and have
     * programs. With ids, each device is looked up directly and that filter does not apply;
     * unknown ids are skipped, and a repeated id produces its rows twice. The Index column
     * restarts at 1 for each device.
     */
    public File exportCSV(List<String> deviceIDs) {
        List<FlowConfiguration> flowConfigurations = new ArrayList<>();
        // This filtered list is only read in the branch where no ids are given.
        List<Device> devices = deviceRepository.findAll().stream()
                .filter(x -> (!DeviceStatus.NEW.equals(x.getStatus()) && !CollectionUtils.isEmpty(x.getPrograms())) || x.getIsVirtual())
                .collect(Collectors.toList());


        if (CollectionUtils.isEmpty(deviceIDs)) {
            for (Device device : devices) {
                List<FlowConfiguration> flowConfigurationList = getFlowConfigurations(device);
                if (!CollectionUtils.isEmpty(flowConfigurationList)) {
                    flowConfigurations.addAll(flowConfigurationList);
                }
            }
        } else {
            for (String id : deviceIDs) {
                Device device = deviceRepository.findById(id).orElse(null);
                if (device != null) {
                    List<FlowConfiguration> flowConfigurationList = getFlowConfigurations(device);
                    if (!CollectionUtils.isEmpty(flowConfigurationList)) {
                        flowConfigurations.addAll(flowConfigurationList);
                    }
                }
            }
        }

        // A fixed path, so each export overwrites the previous file.
        File outputCSV = new File(EmSETConstants.EXPORTED_FLOW_CONFIGS_PATH);
        CsvWriterSettings csvWriterSettings = new CsvWriterSettings();
        csvWriterSettings.setRowWriterProcessor(new BeanWriterProcessor<>(FlowConfiguration.class));
        CsvWriter csvWriter = new CsvWriter(outputCSV, csvWriterSettings);
        // Headers come from the FlowConfiguration bean mapping, which is the same mapping
        // importCSV uses to read the file back.
        csvWriter.writeHeaders();
        csvWriter.processRecords(flowConfigurations);
        csvWriter.close();
        return outputCSV;
    }

    /**
     * Virtual devices are left out in both branches. With no ids, devices must also not be NEW and
     * must have programs; with ids, unknown ids are skipped. The header row follows the order of
     * NetworkConfigurationColumn, which must match the column indexes getDataToImport reads. The
     * file is written to a fixed path and overwritten each time.
     */
    @NotNull
    public File exportNetworkSpreadSheet(@NotNull List<String> deviceIDs) throws IOException {
        List<Device> selectedDevices = new ArrayList<>();
        if (CollectionUtils.isEmpty(deviceIDs)) {
            List<Device> allDevices = deviceRepository.findAll().stream()
                    .filter(device -> !DeviceStatus.NEW.equals(device.getStatus()) && !CollectionUtils.isEmpty(device.getPrograms()) && !device.getIsVirtual())
                    .collect(Collectors.toList());
            selectedDevices.addAll(allDevices);
        } else {
            for (String id : deviceIDs) {
                deviceRepository.findById(id).ifPresent(device -> {
                    if(!device.getIsVirtual()){
                        selectedDevices.add(device);
                    }
                });
            }
        }
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFCellStyle readonlyCellStyle = ExcelHelpers.createReadonlyCellStyle(workbook);
        XSSFCellStyle editableCellStyle = ExcelHelpers.createEditableCellStyle(workbook);
        XSSFSheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(NETWORK_CONFIGURATIONS_SHEET_NAME));
        // Titles are taken in enum declaration order, and getNetworkConfigurationsSheet checks
        // imported title cells against this same list.
        List<String> columnTitles = Arrays.stream(NetworkConfigurationColumn.values())
                .map(NetworkConfigurationColumn::getTitle)
                .collect(Collectors.toList());
        ExcelHelpers.addHeaderRow(sheet, columnTitles, readonlyCellStyle);
        ExcelHelpers.addRows(selectedDevices, sheet, readonlyCellStyle, editableCellStyle);

        int numberOfColumns = NetworkConfigurationColumn.values().length;
        // The last argument is a zero-based column index, e.g. with 17 columns the filter spans
        // indexes 0 to 16.
        ExcelHelpers.addAutoFilter(sheet, numberOfColumns - 1);
        ExcelHelpers.autoSizeColumns(sheet, numberOfColumns);
        ExcelHelpers.freezeFirstRow(sheet);
        // protect sheet
        sheet.protectSheet("");

        File outputFile = new File(EmSETConstants.EXPORTED_NETWORK_CONFIGS_PATH);
        // The stream is closed by try-with-resources and the workbook by finally, even when
        // writing fails.
        try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
            workbook.write(fileOutputStream);
        } finally {
            workbook.close();
        }
        return outputFile;
    }

    /**
     * Builds the export rows for one device, with Index counting from 1 within that device. A
     * single-flow device yields exactly one row with flow number 1, channel argument 1, type
     * ST2022_6 and no Enabled or SDP value. Multi-flow devices yield one row per flow, in the
     * order set by moveMosaicFlowToLast. A device without flows yields an empty list.
     */
    private List<FlowConfiguration> getFlowConfigurations (Device device) {
        List<FlowConfiguration> flowConfigurations = new ArrayList<>();
        DeviceIpconfig deviceIpconfig = device.getIpconfig();

        int index = 1;
        DeviceFlow singleFlow = device.getFlow();
        if (singleFlow != null) {
            FlowConfiguration flowConfig = new FlowConfiguration();
            flowConfig.setIndex(index++);
            flowConfig.setFlowId(singleFlow.getId());
            // The device name column holds the ipconfig hostname, and the MAC column holds the
            // device's local MAC, which import uses as the repository id.
            flowConfig.setDeviceName(device.getIpconfig().getHostname());
            flowConfig.setDeviceMacAddress(deviceIpconfig.getLocal_mac());
            flowConfig.setControlIpAddress(device.getIpAddress());
            flowConfig.setDeviceType(device.getInfo().getType());
            flowConfig.setChannel(DeviceUtil.getChannel(device.getVersion().getFormat(), 1));
            flowConfig.setPrimarySecondary(singleFlow.getIsPrimary() ? PrimarySecondary.PRIMARY : PrimarySecondary.SECONDARY);
            flowConfig.setFlowType(FlowFormatType.ST2022_6);
            flowConfig.setSenderReceiver(DeviceUtil.getSenderReceiver(device, singleFlow.getId()));
            flowConfig.setFlowNumber(1);
            flowConfig.setFlowName(singleFlow.getName());
            flowConfig.setFlowNetwork(singleFlow.getNetwork(), singleFlow.getCdis());
            flowConfigurations.add(flowConfig);
            return flowConfigurations;
        }

        List<DeviceFlow> flows = device.getFlows();

        // The empty list returned here cannot be modified; callers only test it and addAll from
        // it.
        if (CollectionUtils.isEmpty(flows)) {
            return Collections.emptyList();
        }
        // This reorders the device's own list in place, so both the row order and the positions
        // used by getFlowNumber match the numbering applyFlowConfigurations uses on import.
        moveMosaicFlowToLast(device, flows);

        for (DeviceFlow flow : flows) {

            FlowFormatType flowFormatType = getFlowFormatType(device, flow);

            FlowConfiguration flowConfiguration = new FlowConfiguration();
            flowConfiguration.setIndex(index++);
            flowConfiguration.setFlowId(flow.getId());
            flowConfiguration.setDeviceName(device.getIpconfig().getHostname());
            flowConfiguration.setDeviceMacAddress(deviceIpconfig.getLocal_mac());
            flowConfiguration.setControlIpAddress(device.getIpAddress());
            flowConfiguration.setDeviceType(device.getInfo().getType());
            flowConfiguration.setChannel(DeviceUtil.getChannel(device.getVersion().getFormat(), flow.getChannel()));
            flowConfiguration.setPrimarySecondary(flow.getIsPrimary() ? PrimarySecondary.PRIMARY : PrimarySecondary.SECONDARY);
            flowConfiguration.setFlowType(flowFormatType);
            flowConfiguration.setSenderReceiver(DeviceUtil.getSenderReceiver(device, flow.getId()));
            flowConfiguration.setFlowNumber(DeviceUtil.getFlowNumber(flow, flows));
            flowConfiguration.setFlowName(flow.getName());
            flowConfiguration.setFlowNetwork(flow.getNetwork(), flow.getCdis());
            // The Enabled column is exported only for ST2022_6 and ST2022_7 flow types;
            // updateFlowNetwork treats these formats' value as a per-flow setting.
            if (FlowFormatType.ST2022_6.equals(flowFormatType) || FlowFormatType.ST2022_7.equals(flowFormatType)) {
                flowConfiguration.addFlowEnabled(String.valueOf(flow.getEnable()));
            }
            if (flow.getFormat() != null) {
                flowConfiguration.setSdpFileURL(flow.getFormat().getSdp_file_url());
            }

            flowConfigurations.add(flowConfiguration);
        }

        return flowConfigurations;
    }

    /**
     * Fetches the current preset range. An EmSETException with code M1033 leaves the range null
     * and skips the check; any other code is rethrown. When a range exists, the first row found
     * out of range throws M1106, and the remaining rows are not examined.
     */
    private void validatePresetRange(@NotNull List<NetworkRowData> networkRowData) throws EmSETException {
        PresetDiscoveryRange range = null;
        try {
            range = discoveryRangeService.getCurrentRange();
        } catch (EmSETException e) {
            if (e.getCode() != EmsetMessage.M1033.getNumber()) {
                throw e;
            }
        }

        if (range != null) {
            for (NetworkRowData rowData : networkRowData) {
                if (ImportExportService.isOutOfDiscoveryRange(rowData, range)) {
                    throw new EmSETException(EmsetMessage.M1106.getNumber(), "Some devices may be out of the preset discovery range. Please review preset discovery range settings.");
                }
            }
        }
    }

    /**
     * For multiviewers, moves the first two flows to the end while keeping their order, e.g. [m1,
     * m2, a, b] becomes [a, b, m1, m2]. It changes the list it is given and needs at least two
     * elements, otherwise remove(0) throws IndexOutOfBoundsException. Other formats leave the list
     * untouched.
     */
    private void moveMosaicFlowToLast(Device device, List<DeviceFlow> flows) {
        if(DeviceFormat.MULTIVIEWER.equals(device.getVersion().getFormat())) {
            DeviceFlow mosaicPrimary = flows.remove(0);
            DeviceFlow mosaicSecondary = flows.remove(0);
            flows.add(mosaicPrimary);
            flows.add(mosaicSecondary);
        }
    }

    private void updateFlowNetwork(FlowConfiguration flowConfiguration, DeviceFlow deviceFlow, DeviceFormat deviceFormat) {
        String dataFlowSrcIP = flowConfiguration.getFlowSrcIP();
        String dataFlowDstIP = flowConfiguration.getFlowDstIp();
        String dataFlowSrcPort = flowConfiguration.getFlowSrcPort();
        String dataFlowDstPort = flowConfiguration.getFlowDstPort();
        String dataFlowDstMAC = flowConfiguration.getFlowDstMAC();
        String dataFlowVlanId = flowConfiguration.getFlowVlanId();
        String dataFlowEnabled = flowConfiguration.getFlowEnabled();
        String dataFlowSrcIpAuto = flowConfiguration.getFlowSrcIpAuto();

        for (int i = 0; i < deviceFlow.getNetwork().size(); i++) {
            DeviceFlowNetwork flowNetwork = deviceFlow.getNetwork().get(i);

            String flowSrcIP = splitFlowData(dataFlowSrcIP, i);
            // Addresses that fail NetworkUtil validation are skipped without an error, and the leg
            // keeps its old value.
            if (!flowSrcIP.isEmpty() && NetworkUtil.isValidIpAddress(flowSrcIP)) {
                flowNetwork.setSrc_ip_addr(flowSrcIP);
            }

            String flowDstIP = splitFlowData(dataFlowDstIP, i);
            if (!flowDstIP.isEmpty() && NetworkUtil.isValidIpAddress(flowDstIP)) {
                flowNetwork.setDst_ip_addr(flowDstIP);
            }

            String flowSrcPort = splitFlowData(dataFlowSrcPort, i);
            // A non-numeric port makes Integer.valueOf throw NumberFormatException, which aborts
            // applyCSV; a numeric port that fails isPort is skipped.
            if (!flowSrcPort.isEmpty() && NetworkUtil.isPort(Integer.valueOf(flowSrcPort))) {
                flowNetwork.setSrc_udp_port(Integer.valueOf(flowSrcPort));
            }

            String flowDstPort = splitFlowData(dataFlowDstPort, i);
            if (!flowDstPort.isEmpty() && NetworkUtil.isPort(Integer.valueOf(flowDstPort))) {
                flowNetwork.setDst_udp_port(Integer.valueOf(flowDstPort));
            }

            // Destination MAC and VLAN parts are copied as text without validation.
            String flowDstMAC = splitFlowData(dataFlowDstMAC, i);
            if (!flowDstMAC.isEmpty()) {
                flowNetwork.setDst_mac(flowDstMAC);
            }

            String flowVlanId = splitFlowData(dataFlowVlanId, i);
            if (!flowVlanId.isEmpty()) {
                flowNetwork.setVlan_tag(flowVlanId);
            }

            if (dataFlowEnabled != null) {
                // For ST2022_6 and ST2022_7 the value sets the flow's own Enabled rather than the
                // leg's, so each leg overwrites it and the last leg wins: "1-0" on two legs leaves
                // the flow at 0. Here an empty part makes Integer.valueOf throw.
                if (DeviceFormat.ST2022_6.equals(deviceFormat) || DeviceFormat.ST2022_7.equals(deviceFormat)) {
                    deviceFlow.setEnable(Integer.valueOf(splitFlowData(dataFlowEnabled, i)));
                } else {
                    String flowEnable = splitFlowData(dataFlowEnabled, i);
                    if (!flowEnable.isEmpty()) {
                        flowNetwork.setEnable(Integer.valueOf(flowEnable));
                    }
                }
            }

            if (dataFlowSrcIpAuto != null) {
                // Boolean.valueOf yields true only for "true" in any letter case; any other
                // non-empty text sets false.
                String srcIpAutoValue = splitFlowData(dataFlowSrcIpAuto, i);
                if (!srcIpAutoValue.isEmpty()) {
                    flowNetwork.setSrcIpAddressAuto(Boolean.valueOf(srcIpAutoValue));
                }
            }
        }
    }

    /**
     * Returns part i of a '-' separated value, or "" when there is no such part. For example,
     * "a-b" gives "a" for i=0 and "" for i=2. String.split drops trailing empty parts, so "a-" has
     * one part, while "-b" gives "" for leg 0.
     */
    private static String splitFlowData(String dataField, int i) {
        String[] data = dataField.split("-");
        return i < data.length ? data[i] : "";
    }


    /**
     * J2K flows without a format export as JPEG_2000_TS, HDR flows always export as video, and
     * every other format uses the flow's own type.
     */
    private FlowFormatType getFlowFormatType(Device device, DeviceFlow flow) {
        if (DeviceFormat.J2K.equals(device.getVersion().getFormat())) {
            return flow.getFormat() == null ? FlowFormatType.JPEG_2000_TS : flow.getFlowFormatType();
        } else if (DeviceFormat.HDR.equals(device.getVersion().getFormat())) {
            return FlowFormatType.video;
        } else {
            return flow.getFlowFormatType();
        }
    }

    /**
     * Imports a spreadsheet of type .xlsx containing network configurations for devices.
     * Validates data and throws exception if invalid spreadsheet was selected.
     *
     * @param file the spreadsheet to import
     * @return A list of NetworkRowData
     * @throws EmSETException if the selected file is invalid
     */
    @NotNull
    private List<NetworkRowData> importFromSpreadSheet(@NotNull MultipartFile file) throws EmSETException {
        XSSFWorkbook workbook;
        try {
            // Any failure to open the upload as an OOXML package or workbook becomes the same
            // generic message, and the cause is not attached.
            OPCPackage opcPackage = OPCPackage.open(file.getInputStream());
            workbook = new XSSFWorkbook(opcPackage);
        } catch (Exception e) {
            throw new EmSETException("Could not read file.");
        }

        // check sheet exists and contains title row
        XSSFSheet sheet = getNetworkConfigurationsSheet(workbook);

        // gather data from sheet and perform validation checks
        List<NetworkRowData> rows = getDataToImport(sheet);
        // Format checks run only when every cell parsed; getDataToImport throws first on any cell
        // error, so one message never mixes the two kinds of error.
        List<InvalidFormatException> exceptions = getInvalidFormatExceptions(rows);
        if (!exceptions.isEmpty()) {
            String exceptionsConcatenated = exceptions.stream()
                    .map(Throwable::getMessage)
                    .collect(Collectors.joining(DELIMITER));
            throw new EmSETException(SELECTED_FILE_CONTAINS_ERRORS + exceptionsConcatenated);
        }
        return rows;
    }

    /**
     * Collects every problem and does not stop at the first one. The name must be at most 16
     * characters, and each VLAN must be in 0..4094, so 4095 is rejected and 0 is accepted. Each
     * gateway must lie in its address's subnet, and the primary, secondary and management subnets
     * must not overlap one another. SubnetUtils needs CIDR notation, so an address without "/n"
     * makes its constructor throw IllegalArgumentException instead of adding an error.
     */
    @NotNull
    protected static List<InvalidFormatException> getInvalidFormatExceptions(List<NetworkRowData> rows) {
        List<InvalidFormatException> exceptions = new ArrayList<>();
        for (NetworkRowData row : rows) {
            if (row.deviceName.length() > 16) {
                exceptions.add(new InvalidFormatException("Row " + row.rowNumber + ": Name must be 16 characters or less"));
            }
            // priVlan cannot be null here because getDataToImport rejects rows without it.
            if (row.priVlan < 0 || row.priVlan > 4094) {
                exceptions.add(new InvalidFormatException("Row " + row.rowNumber + ": Invalid Pri VLAN ID: " + row.priVlan));
            }
            if (row.secVlan != null && (row.secVlan < 0 || row.secVlan > 4094)) {
                exceptions.add(new InvalidFormatException("Row " + row.rowNumber + ": Invalid Sec VLAN ID: " + row.secVlan));
            }

            if (row.mgmtVlan != null && (row.mgmtVlan < 0 || row.mgmtVlan > 4094)) {
                exceptions.add(new InvalidFormatException("Row " + row.rowNumber + ": Invalid Mgmt VLAN ID: " + row.mgmtVlan));
            }

            SubnetUtils primaryUtil = new SubnetUtils(row.getPriStaticIpAddress());
            primaryUtil.setInclusiveHostCount(true);
            if (!primaryUtil.getInfo().isInRange(row.getPriStaticGateway())) {
                exceptions.add(new InvalidFormatException("Row " + row.rowNumber + ": Pri Static Ip Address on a different subnet than the gateway"));
            }

            // This stays null unless both the secondary address and gateway are filled in; the
            // secondary overlap checks below are then skipped.
            SubnetUtils secondaryUtil = null;
            if (row.getSecStaticIpAddress() != null && !row.getSecStaticIpAddress().isBlank() &&
                    row.getSecStaticGateway() != null && !row.getSecStaticGateway().isBlank()) {
                secondaryUtil = new SubnetUtils(row.getSecStaticIpAddress());
                secondaryUtil.setInclusiveHostCount(true);
                if (!secondaryUtil.getInfo().isInRange(row.getSecStaticGateway())) {
                    exceptions.add(new InvalidFormatException("Row " + row.rowNumber + ": Sec Static Ip Address on a different subnet than the gateway"));
                }
            }

            String mgmtStaticIp = row.getMgmtStaticIpAddress();
            if (mgmtStaticIp != null && !mgmtStaticIp.isEmpty()) {
                // The management subnet is built whenever its address is given; the gateway test
                // needs a gateway, but the overlap tests below run without one.
                SubnetUtils mgmtUtil = new SubnetUtils(row.getMgmtStaticIpAddress());
                mgmtUtil.setInclusiveHostCount(true);
                if (row.getMgmtStaticGateway() != null && !row.getMgmtStaticGateway().isBlank() &&
                        !mgmtUtil.getInfo().isInRange(row.getMgmtStaticGateway())) {
                    exceptions.add(new InvalidFormatException("Row " + row.rowNumber + ": Mgmt Static Ip Address on a different subnet than the gateway"));
                }

                if (subnetsOverlap(primaryUtil, mgmtUtil)) {
                    exceptions.add(new InvalidFormatException("Row " + row.rowNumber + ": Pri and Mgmt IP Address subnet overlap"));
                }
                if (secondaryUtil != null && subnetsOverlap(secondaryUtil, mgmtUtil)) {
                    exceptions.add(new InvalidFormatException("Row " + row.rowNumber + ": Sec and Mgmt IP Address subnet overlap"));
                }
            }

            if (secondaryUtil != null && subnetsOverlap(primaryUtil, secondaryUtil)) {
                exceptions.add(new InvalidFormatException("Row " + row.rowNumber + ": Pri and Sec IP Address subnet overlap"));
            }
        }
        return exceptions;
    }

    private static boolean subnetsOverlap(SubnetUtils subnet1, SubnetUtils subnet2) {
        return subnet1.getInfo().isInRange(subnet2.getInfo().getAddress()) || subnet2.getInfo().isInRange(subnet1.getInfo().getAddress());
    }

    /**
     * Removes the header and blank rows from the sheet, then reads each remaining row by the fixed
     * column indexes from NetworkConfigurationColumn. Errors from all rows are collected; a row
     * with any error is left out, and at the end every error is joined into one exception, so the
     * caller sees the full list at once. Row numbers in messages are the getRowNum values of the
     * remaining rows.
     */
    @NotNull
    protected List<NetworkRowData> getDataToImport(@NotNull XSSFSheet sheet) throws EmSETException {
        ExcelHelpers.removeHeaderAndBlanks(sheet);
        DataFormatter formatter = new DataFormatter();

        List<NetworkRowData> rowDataToImport = new ArrayList<>();
        List<EmSETException> errors = new ArrayList<>();

        sheet.rowIterator().forEachRemaining(row -> {
            boolean errorOccurred = false;

            // The id is kept as text and later used as the repository id for the Mgmt Enabled
            // check, for the status filter and for the apply step.
            String id = row.getCell(NetworkConfigurationColumn.ROW_IDENTIFIER.getIndex()).getStringCellValue();
            String deviceName = row.getCell(NetworkConfigurationColumn.DEVICE_NAME.getIndex()).getStringCellValue();

            Boolean priFec = null;
            try {
                // A blank FEC cell is allowed and gives null; only text other than TRUE or FALSE
                // is an error.
                priFec = getBooleanFromCell(row.getCell(NetworkConfigurationColumn.PRIMARY_FEC.getIndex()), formatter);
            } catch (Exception e) {
                errors.add(new EmSETException("Row " + row.getRowNum() + ": Invalid value for Pri Fec"));
                errorOccurred = true;
            }

            Boolean priDhcp = null;
            try {
                // Primary DHCP is required: a blank cell and an invalid value give the same
                // message.
                priDhcp = getBooleanFromCell(row.getCell(NetworkConfigurationColumn.PRIMARY_DHCP.getIndex()), formatter);
                if (priDhcp == null) {
                    errors.add(new EmSETException(String.format(ROW_X_INVALID_VALUE_FOR_PRI_DHCP, row.getRowNum())));
                    errorOccurred = true;
                }
            } catch (Exception e) {
                errors.add(new EmSETException(String.format(ROW_X_INVALID_VALUE_FOR_PRI_DHCP, row.getRowNum())));
                errorOccurred = true;
            }

            // if null, will be checked for later
            Integer priVlan = getIntegerFromCell(row.getCell(NetworkConfigurationColumn.PRIMARY_VLAN.getIndex()), formatter);

            // if blank, will be checked for later
            String priStaticIpAddress = row.getCell(NetworkConfigurationColumn.PRIMARY_IP_ADDRESS.getIndex()).getStringCellValue();

            // if blank, will be checked for later
            String priStaticGateway = row.getCell(NetworkConfigurationColumn.PRIMARY_GATEWAY_IP.getIndex()).getStringCellValue();

            Boolean secFec = null;
            try {
                secFec = getBooleanFromCell(row.getCell(NetworkConfigurationColumn.SECONDARY_FEC.getIndex()), formatter);
            } catch (Exception e) {
                errors.add(new EmSETException("Row " + row.getRowNum() + ": Invalid value for Sec Fec"));
                errorOccurred = true;
            }

            Boolean secDhcp = null;
            try {
                secDhcp = getBooleanFromCell(row.getCell(NetworkConfigurationColumn.SECONDARY_DHCP.getIndex()), formatter);
            } catch (Exception e) {
                errors.add(new EmSETException(String.format(ROW_X_INVALID_VALUE_FOR_SEC_DHCP, row.getRowNum())));
                errorOccurred = true;
            }

            // A blank or non-integer secondary VLAN becomes null without an error, and
            // getInvalidFormatExceptions then skips its range check; the same applies to the
            // management VLAN.
            Integer secVlan = getIntegerFromCell(row.getCell(NetworkConfigurationColumn.SECONDARY_VLAN.getIndex()), formatter);

            String secStaticIpAddress = row.getCell(NetworkConfigurationColumn.SECONDARY_IP_ADDRESS.getIndex()).getStringCellValue();
            String secStaticGateway = row.getCell(NetworkConfigurationColumn.SECONDARY_GATEWAY_IP.getIndex()).getStringCellValue();


            Boolean mgmtEnabled = null;
            try {
                mgmtEnabled = getBooleanFromCell(row.getCell(NetworkConfigurationColumn.MGMT_ENABLED.getIndex()), formatter);
                // The reference comparison works because the parsed false is autoboxed to the
                // cached Boolean.FALSE. Disabling management is refused only when the device
                // exists and cannot be controlled over media. Any exception in this block,
                // including one from the device lookup, is reported as an invalid Mgmt Enabled
                // value.
                if(mgmtEnabled == Boolean.FALSE) {
                    Device device = deviceRepository.findById(id).orElse(null);
                    if(device != null && !device.getAdvancedParameter().canControlDeviceOverMedia()) {
                        errors.add(new EmSETException("Row " + row.getRowNum() + ": Cannot disable management because REST over Media is not enabled"));
                        errorOccurred = true;
                    }
                }
            } catch (Exception e) {
                errors.add(new EmSETException("Row " + row.getRowNum() + ": Invalid value for Mgmt Enabled"));
                errorOccurred = true;
            }

            Boolean mgmtDhcp = null;
            try {
                mgmtDhcp = getBooleanFromCell(row.getCell(NetworkConfigurationColumn.MGMT_DHCP.getIndex()), formatter);
            } catch (Exception e) {
                errors.add(new EmSETException(String.format(ROW_X_INVALID_VALUE_FOR_MGMT_DHCP, row.getRowNum())));
                errorOccurred = true;
            }

            Integer mgmtVlan = getIntegerFromCell(row.getCell(NetworkConfigurationColumn.MGMT_VLAN.getIndex()), formatter);

            String mgmtStaticIpAddress = row.getCell(NetworkConfigurationColumn.MGMT_IP_ADDRESS.getIndex()).getStringCellValue();
            String mgmtStaticGateway = row.getCell(NetworkConfigurationColumn.MGMT_GATEWAY_IP.getIndex()).getStringCellValue();

            // Required primary fields are checked after every cell is read, so one row can report
            // several problems together.
            if (priStaticIpAddress.isBlank()) {
                errors.add(new EmSETException("Row " + row.getRowNum() + ": Invalid value for Pri Static IP Address"));
                errorOccurred = true;
            }

            if (priStaticGateway.isBlank()) {
                errors.add(new EmSETException("Row " + row.getRowNum() + ": Invalid value for Pri Static Gateway"));
                errorOccurred = true;
            }

            if (priVlan == null) {
                errors.add(new EmSETException("Row " + row.getRowNum() + ": Invalid value for Pri VLAN"));
                errorOccurred = true;
            }

            // Returning from the lambda only skips this row; the iteration goes on to collect
            // errors from later rows.
            if (errorOccurred) {
                return;
            }

            NetworkRowData rowData = new NetworkRowData(row.getRowNum(), id, deviceName,
                    priFec, priDhcp, priVlan, priStaticIpAddress, priStaticGateway,
                    secFec, secDhcp, secVlan, secStaticIpAddress, secStaticGateway,
                    mgmtEnabled, mgmtDhcp, mgmtVlan, mgmtStaticIpAddress, mgmtStaticGateway);
            rowDataToImport.add(rowData);
        });

        // For example: "The selected file contains the following errors: Row 2: Invalid value for
        // Pri DHCP, Row 5: Invalid value for Pri VLAN".
        if (!errors.isEmpty()) {
            String errorsConcatenated = errors.stream()
                    .map(EmSETException::getMessage)
                    .collect(Collectors.joining(DELIMITER));
            throw new EmSETException(SELECTED_FILE_CONTAINS_ERRORS + errorsConcatenated);
        }

        return rowDataToImport;
    }

    /**
     * Reads the cell as the text DataFormatter displays, so a numeric cell 100 gives "100" and
     * then 100. Blank text gives null, and so does any text that is not a plain integer, such as
     * "100.5" or "abc". The caller decides whether null is an error.
     */
    @Nullable
    private static Integer getIntegerFromCell(@NotNull Cell cell, @NotNull DataFormatter formatter) {
        String text = formatter.formatCellValue(cell);
        Integer anInteger;
        if (text == null || text.isBlank()) {
            anInteger = null;
        } else {
            try {
                anInteger = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                anInteger = null;
            }
        }
        return anInteger;
    }

    /**
     * Reads the displayed text, which for a boolean cell is "TRUE" or "FALSE", and matches it
     * ignoring letter case. Blank gives null, and any other text such as "yes" or "1" throws.
     * Callers turn that exception into a row error and decide whether null is acceptable.
     */
    @Nullable
    private static Boolean getBooleanFromCell(@NotNull Cell cell, @NotNull DataFormatter formatter) throws EmSETException {
        String text = formatter.formatCellValue(cell);
        Boolean aBoolean;
        if (text == null || text.isBlank()) {
            aBoolean = null;
        } else if (text.equalsIgnoreCase("TRUE")) {
            aBoolean = true;
        } else if (text.equalsIgnoreCase("FALSE")) {
            aBoolean = false;
        } else {
            throw new EmSETException("Invalid value");
        }
        return aBoolean;
    }

    /**
     * Finds the sheet by its exact name and requires at least one row below the header. Every cell
     * in the title row must be one of the known column titles. Unknown titles are collected in
     * sheet order and listed in a single error.
     */
    @NotNull
    private XSSFSheet getNetworkConfigurationsSheet(@NotNull XSSFWorkbook workbook) throws EmSETException {
        XSSFSheet sheet = workbook.getSheet(NETWORK_CONFIGURATIONS_SHEET_NAME);
        if (sheet == null) {
            throw new EmSETException("The selected file does not contain the correct sheet: " + NETWORK_CONFIGURATIONS_SHEET_NAME);
        }
        // getLastRowNum is zero-based, so a sheet with only the header gives 0 and is rejected,
        // while one data row gives 1 and passes.
        if (sheet.getLastRowNum() < 1) {
            throw new EmSETException("The selected file does not contain any data to import.");
        }

        XSSFRow titleRow = sheet.getRow(0);
        List<String> invalidColumns = new ArrayList<>();
        List<String> columnTitles = Arrays.stream(NetworkConfigurationColumn.values())
                .map(NetworkConfigurationColumn::getTitle)
                .collect(Collectors.toList());
        // Each title cell is read as a string, so the title row is expected to hold text cells.
        titleRow.cellIterator().forEachRemaining(cell -> {
            String stringCellValue = cell.getStringCellValue();
            if (!columnTitles.contains(stringCellValue)) {
                invalidColumns.add(stringCellValue);
            }
        });
        if (!invalidColumns.isEmpty()) {
            throw new EmSETException("The selected file does not contain the correct columns. The following columns are missing: " + invalidColumns);
        }
        return sheet;
    }
}
