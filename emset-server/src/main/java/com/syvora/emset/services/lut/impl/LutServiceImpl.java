/*
 * Implements LUT management for devices by combining the device REST client, the device database
 * and a file-based LUT converter. Methods that change a device (upload, clear, converter count)
 * first act on the host, then re-read its LUT list and save it into the stored device, so the
 * database follows what the host reports. updateConverterUseLut fills each LUT's usage label after
 * every such refresh. Uploads go through a slot search, then uploadSavedLut, and bulk uploads fan
 * the same file out to several hosts through Spring-managed upload tasks run by an executor.
 */
package com.syvora.emset.services.lut.impl;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.LutInfo;
import com.syvora.emset.model.lut.ColorVolume;
import com.syvora.emset.model.lut.Colorimetry;
import com.syvora.emset.model.lut.FactoryLut;
import com.syvora.emset.model.lut.Lut;
import com.syvora.emset.model.lut.LutGlobal;
import com.syvora.emset.model.lut.LutStatus;
import com.syvora.emset.model.lut.LutType;
import com.syvora.emset.model.lut.TransferCharacteristics;
import com.syvora.emset.repository.DeviceRepository;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.FileService;
import com.syvora.emset.services.device.DeviceDiscoveryService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.executor.task.LutUploadThread;
import com.syvora.emset.services.lut.LutService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.galririx.mnip.tool.lutconverter.RlutGenerator;
import net.galririx.mnip.tool.lutconverter.metadata.Metadata;
import net.galririx.mnip.tool.lutconverter.metadata.exceptions.MetadataEnumValueException;
import net.galririx.mnip.tool.lutconverter.metadata.exceptions.MetadataValueException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

import static com.syvora.emset.common.constant.EmSETConstants.FOLDER_CUSTOMER_LUT;
import static com.syvora.emset.common.constant.EmSETConstants.FOLDER_INCLUDED_LUT_PATH;
import static com.syvora.emset.common.constant.EmsetMessage.M1057;
import static com.syvora.emset.common.constant.EmsetMessage.M1058;
import static com.syvora.emset.common.constant.EmsetMessage.M1059;
import static com.syvora.emset.common.constant.EmsetMessage.M1060;
import static com.syvora.emset.common.constant.EmsetMessage.M1062;
import static com.syvora.emset.common.constant.EmsetMessage.M15;
import static java.beans.Introspector.decapitalize;

@Service
public class LutServiceImpl implements LutService {
    private static final Logger log = LogManager.getLogger(LutServiceImpl.class);

    /**
     * Milliseconds slept before each reachability check in waitForDeviceRebooting.
     */
    private static final int PING_TIME_PERIOD = 5000;

    /**
     * Fixed byte positions in a saved LUT file header, read directly by getSavedLutInfo; a file
     * shorter than 227 bytes makes that read throw.
     */
    private static final int LUT_SIZE_INDEX = 25;
    private static final int LUT_TYPE_INDEX = 222;
    private static final int INPUT_TCS_INDEX = 223;
    private static final int INPUT_COLORIMETRY_INDEX = 224;
    private static final int OUTPUT_TCS_INDEX = 225;
    private static final int OUTPUT_COLORIMETRY_INDEX = 226;

    /**
     * Half-open [start, end) byte ranges passed to convertBytesToString: name is 48 bytes (26 to
     * 73), vendor 48 bytes (74 to 121), description 100 bytes (122 to 221).
     */
    private static final int[] LUT_NAME_RANGE = {26, 74};
    private static final int[] LUT_VENDOR_RANGE = {74, 122};
    private static final int[] LUT_DESCRIPTION_RANGE = {122, 222};

    /**
     * Keyword prefix of the cube-file line that carries the cube size.
     */
    private static final String LUT_3D_SIZE = "LUT_3D_SIZE";


    @Autowired
    private DeviceService deviceService;
    @Autowired
    private DeviceRestService deviceRestService;
    @Autowired
    private FileService fileService;
    @Autowired
    private DeviceDiscoveryService discoveryService;
    @Autowired
    private DeviceRepository deviceRepository;
    /**
     * Used to fetch a LutUploadThread bean per target host in bulkUploadLut.
     */
    @Autowired
    private ApplicationContext applicationContext;

    @Override
    public @NotNull List<@NotNull FactoryLut> getFactoryLutList() throws IOException {
        List<@NotNull Path> factoryRlutPaths;
        // Try-with-resources closes the directory stream; paths are collected first, in whatever
        // order Files.list returns them.
        try (Stream<Path> files = Files.list(FOLDER_INCLUDED_LUT_PATH)) {
            factoryRlutPaths = files.collect(Collectors.toList());
        }
        List<@NotNull FactoryLut> result = new ArrayList<>();
        for (Path factoryPath : factoryRlutPaths) {
            File factoryRlutFile = factoryPath.toFile();
            // Each file is parsed on its own so a short or unreadable file is logged and skipped
            // instead of failing the whole list.
            try {
                Lut savedLutInfo = getSavedLutInfo(factoryRlutFile);
                result.add(new FactoryLut(factoryRlutFile.getName(), savedLutInfo));
            } catch (Exception e) {
                log.error("Could not get LUT info for " + factoryPath, e);
            }
        }
        return result;
    }

    @Override
    public List<Lut> getAndUpdateLutList(String ipAddress) throws EmSETException {
        // Get device
        Device device = deviceService.findByIpAddress(ipAddress).stream()
                .findFirst()
                .orElseThrow(() -> new EmSETException(M15.getNumber(), M15.getContent()));
        // Get from host
        LutGlobal lutGlobal = deviceRestService.getLutGlobal(device.getIpAddress());
        // Update database
        if (lutGlobal != null) {
            // Only the LUT slots are replaced from the host; other stored LutGlobal fields stay as
            // saved. If the host returns null, the stored list is returned unchanged.
            device.getLutInfo().getLutGlobal().setLuts(lutGlobal.getLuts());
            // Usage labels depend on converter selections, so they are recomputed before saving.
            updateConverterUseLut(device.getLutInfo());
            deviceService.save(device);
        }
        return device.getLutInfo().getLutGlobal().getLuts();
    }

    @Override
    public Lut getSavedLutInfo(File file) throws EmSETException, IOException {
        if (log.isInfoEnabled()) {
            log.info("Start get Saved LUT info of file: " + file.getName());
        }
        Path path = Paths.get(file.getAbsolutePath());
        // The whole file is read into memory; every field below is a single byte or a fixed byte
        // range of this array.
        byte[] data = Files.readAllBytes(path);

        Lut lut = new Lut();
        // The size is the raw signed byte at offset 25, widened as is.
        lut.setSize(data[LUT_SIZE_INDEX]);
        lut.setName(convertBytesToString(data, LUT_NAME_RANGE[0], LUT_NAME_RANGE[1]));
        lut.setVendor(convertBytesToString(data, LUT_VENDOR_RANGE[0], LUT_VENDOR_RANGE[1]));
        lut.setDescription(convertBytesToString(data, LUT_DESCRIPTION_RANGE[0], LUT_DESCRIPTION_RANGE[1]));
        // Type and colour-volume bytes are mapped to enums through fromIndex; how an unknown index
        // is handled is up to those enums.
        lut.setLutType(LutType.fromIndex(data[LUT_TYPE_INDEX]));

        ColorVolume inputColorVolume = new ColorVolume();
        inputColorVolume.setTransferCharacteristics(TransferCharacteristics.fromIndex(data[INPUT_TCS_INDEX]));
        inputColorVolume.setColorimetry(Colorimetry.fromIndex(data[INPUT_COLORIMETRY_INDEX]));
        lut.setInputColorVolume(inputColorVolume);

        ColorVolume outputColorVolume = new ColorVolume();
        outputColorVolume.setTransferCharacteristics(TransferCharacteristics.fromIndex(data[OUTPUT_TCS_INDEX]));
        outputColorVolume.setColorimetry(Colorimetry.fromIndex(data[OUTPUT_COLORIMETRY_INDEX]));
        lut.setOutputColorVolume(outputColorVolume);
        if (log.isInfoEnabled()) {
            log.info("Success get Saved LUT info of file: " + file.getName());
        }
        return lut;
    }

    @Override
    public int getCubeSize(File file) throws EmSETException, IOException {
        if (log.isInfoEnabled()) {
            log.info("Start get size of cube file: " + file.getName());
        }
        Path path = Paths.get(file.getAbsolutePath());
        // List all lines in cube file
        List<String> lines = Files.readAllLines(path);
        // Get size of cube
        for (String line : lines) {
            // Only the first matching line counts; lines are compared as read, so leading spaces
            // stop a match.
            if (line.startsWith(LUT_3D_SIZE)) {
                if (log.isInfoEnabled()) {
                    log.info("Success get size of cube file: " + file.getName());
                }
                // Splits once on whitespace and parses the rest, e.g. "LUT_3D_SIZE 33" gives 33; a
                // non-numeric remainder makes parseInt throw NumberFormatException.
                return Integer.parseInt(line.split("\\s+", 2)[1]);
            }
        }
        if (log.isErrorEnabled()) {
            log.error(M1062.getContent());
        }
        // Reached when no line starts with the keyword, including an empty file.
        throw new EmSETException(M1062.getNumber(), M1062.getContent());
    }

    @Override
    public LutInfo updateConverterUseLut(LutInfo lutInfo) {
        // Update Usage status
        lutInfo.getLutGlobal().getLuts().forEach(lut -> {
            // Empty slots get no usage label at all, not "None".
            if (LutStatus.empty.equals(lut.getStatus())) {
                lut.setUsedBy(null);
                return;
            }
            // Usage counts other than 0, 1 or 2 leave usedBy as it was.
            switch (lut.getUsageCount()) {
                case 0:
                    lut.setUsedBy("None");
                    break;
                case 1:
                    // With one user, the label says which converter: if converter 0 has this LUT's
                    // name selected it is "Conv1", otherwise "Conv2" is assumed. This needs at
                    // least one converter with a LUT config.
                    String converter = lutInfo.getConverters().get(0).getLutConfig().getSelected().equals(lut.getName()) ? "Conv1" : "Conv2";
                    lut.setUsedBy(converter);
                    break;
                case 2:
                    lut.setUsedBy("Conv1 & Conv2");
                    break;
            }
        });
        // The same LutInfo is changed in place and returned, so callers can ignore the return
        // value.
        return lutInfo;
    }

    /**
     * Copies bytes from startIndex up to but not including endIndex, decodes them with the
     * platform default charset and removes every NUL, so zero padding vanishes; e.g. range 26 to
     * 74 yields at most 48 characters.
     */
    public String convertBytesToString(byte[] data, int startIndex, int endIndex) {
        return new String(Arrays.copyOfRange(data, startIndex, endIndex)).replace("\0", "");
    }

    @Override
    public LutGlobal updateActiveConverters(String ipAddress, LutGlobal lutGlobal) throws EmSETException {
        if (log.isInfoEnabled()) {
            log.info("Start update number of converters of device: " + ipAddress);
        }
        // Get device
        Device device = deviceService.findByIpAddress(ipAddress).stream()
                .findFirst()
                .orElseThrow(() -> new EmSETException(M15.getNumber(), M15.getContent()));
        // PUT body
        if (deviceRestService.putLutGlobal(ipAddress, lutGlobal) && waitForDeviceRebooting(ipAddress)) {
            // Update Database
            device.getLutInfo().getLutGlobal().setActiveConverters(lutGlobal.getActiveConverters());
            deviceService.save(device);
            if (log.isInfoEnabled()) {
                log.info("Successfully updated number of converters of device: " + ipAddress);
            }
            return lutGlobal;
        } else {
            if (log.isErrorEnabled()) {
                log.error(M1060.getContent());
            }
            throw new EmSETException(M1060.getNumber(), M1060.getContent());
        }
    }

    /**
     * Ping a device until it is back online or the retries run out
     *
     * @param ipAddress The ipAddress of device needs to ping.
     * @return true if the device answered, false if not.
     */
    private boolean waitForDeviceRebooting(String ipAddress) {
        if (log.isWarnEnabled()) {
            log.warn("Waiting for device rebooting: " + ipAddress);
        }
        try {
            // Discovery is paused while the device is down and restarted in finally, so it resumes
            // on success, timeout and interrupt alike.
            discoveryService.skip();
            int triedTimes = 0;
            // Each try sleeps first, then asks for the device IP config; the counter allows tries
            // at counts 0 through 10, i.e. up to 11 checks and about 55 s of sleep plus request
            // time.
            do {
                Thread.sleep(PING_TIME_PERIOD);
                if (deviceRestService.getDeviceIpconfig(ipAddress, 1) != null) {
                    return true;
                }
            } while (++triedTimes <= 10);
            return false;
        } catch (InterruptedException e) {
            return false;
        } finally {
            discoveryService.restart();
        }
    }

    @Override
    public List<Lut> uploadExternalLut(String ipAddress, File sourceFile, Lut lut) throws EmSETException {
        if (log.isInfoEnabled()) {
            log.info("Start convert to LUT file from file: " + sourceFile.getName() + " of device: " + ipAddress);
        }
        // Internal file name and path where are we storing uploaded LUT
        String outputPath = FOLDER_CUSTOMER_LUT + sourceFile.getName().substring(0, sourceFile.getName().lastIndexOf('.')) + ".rlut";
        try {
            // Convert to RLUT
            RlutGenerator.createFile(convertToMetadata(lut), sourceFile.getPath(), outputPath);
            // Marks the converted file readable by every user, not only the owner.
            new File(outputPath).setReadable(true, false);
            if (log.isInfoEnabled()) {
                log.info("Successfully converted to LUT file at: " + outputPath);
            }
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error(M1058.getContent());
            }
            // Appends the cause's message when one exists, e.g. ": bad header", else just a full
            // stop.
            String userMessage = M1058.getContent() + (e.getMessage() != null ? ": " + e.getMessage() : ".");
            throw new EmSETException(M1058.getNumber(), userMessage);
        }
        // The slot is searched only after conversion succeeds, and the search itself refreshes the
        // device's stored LUT list.
        return uploadSavedLut(ipAddress, new File(outputPath), findAvailableSlotForUpload(ipAddress, lut));
    }

    @Override
    public List<Lut> uploadSavedLut(String ipAddress, File sourceFile, int availableSlot) throws EmSETException {
        if (log.isInfoEnabled()) {
            log.info("Start upload LUT file: " + sourceFile.getName() + " of device: " + ipAddress);
        }
        // A slot of -1, meaning none free, skips the upload and fails with M1059, as does a
        // rejected upload.
        if (availableSlot != -1 && deviceRestService.uploadLut(ipAddress, availableSlot, sourceFile)) {
            if (log.isInfoEnabled()) {
                log.info("Successfully uploaded LUT file: " + sourceFile.getName() + " of device: " + ipAddress);
            }
            // Returns the refreshed list from the host, which is also saved to the database.
            return getAndUpdateLutList(ipAddress);
        } else {
            if (log.isErrorEnabled()) {
                log.error(M1059.getContent());
            }
            throw new EmSETException(M1059.getNumber(), M1059.getContent());
        }
    }

    @Override
    public int findAvailableSlotForUpload(String ipAddress, Lut lut) throws EmSETException {
        List<Lut> lutList = getAndUpdateLutList(ipAddress);
        // Slot 0 is used for 65 LUT
        int availableSlot = lut.getSize() == 65 ? 0 : 1;
        // Find available slot
        for (; availableSlot < lutList.size(); availableSlot++) {
            Lut l = lutList.get(availableSlot);
            if (LutStatus.empty.equals(l.getStatus())) {
                return availableSlot;
            }
        }
        // No empty slot in range; uploadSavedLut treats -1 as failure.
        return -1;
    }

    @Override
    public int findDuplicateSlotForUpload(String ipAddress, Lut lut) throws EmSETException {
        List<Lut> lutList = getAndUpdateLutList(ipAddress);
        // Slot 0 is used for 65 LUT
        if (lutList.get(0).getStatus() != LutStatus.empty && lut.getSize() == 65) {
            return 0;
        }
        // Find slot holding a LUT with the same name
        for (int i = 1; i < lutList.size(); i++) {
            if (Objects.equals(lut.getName(), lutList.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each local enum is mapped to the converter's enum by its constant name, so the two enum sets
     * must share names or fromString throws.
     */
    private Metadata convertToMetadata(Lut lut) throws MetadataEnumValueException, MetadataValueException {
        net.galririx.mnip.tool.lutconverter.metadata.LutType lutType =
                net.galririx.mnip.tool.lutconverter.metadata.LutType.fromString(lut.getLutType().name());
        net.galririx.mnip.tool.lutconverter.metadata.TransferCharacteristics inputTransferCharacteristics =
                net.galririx.mnip.tool.lutconverter.metadata.TransferCharacteristics.fromString(
                        lut.getInputColorVolume().getTransferCharacteristics().name()
                );
        net.galririx.mnip.tool.lutconverter.metadata.Colorimetry inputColorimetry =
                net.galririx.mnip.tool.lutconverter.metadata.Colorimetry.fromString(lut.getInputColorVolume().getColorimetry().name());
        net.galririx.mnip.tool.lutconverter.metadata.TransferCharacteristics outputTransferCharacteristics =
                net.galririx.mnip.tool.lutconverter.metadata.TransferCharacteristics.fromString(
                        lut.getOutputColorVolume().getTransferCharacteristics().name()
                );
        net.galririx.mnip.tool.lutconverter.metadata.Colorimetry outputColorimetry =
                net.galririx.mnip.tool.lutconverter.metadata.Colorimetry.fromString(lut.getOutputColorVolume().getColorimetry().name());

        return new Metadata(
                lut.getName(),
                lut.getVendor(),
                lut.getDescription(),
                lutType,
                inputTransferCharacteristics,
                inputColorimetry,
                outputTransferCharacteristics,
                outputColorimetry
        );
    }

    @Override
    public List<Lut> clearLut(String ipAddress, int index) throws EmSETException {
        if (log.isInfoEnabled()) {
            log.info("Start clear LUT at slot number: " + index + " of device: " + ipAddress);
        }
        // Get device
        Device device = deviceService.findByIpAddress(ipAddress).stream()
                .findFirst()
                .orElseThrow(() -> new EmSETException(M15.getNumber(), M15.getContent()));
        if (deviceRestService.clearLut(ipAddress, index)) {
            // Get from host
            LutGlobal lutGlobal = deviceRestService.getLutGlobal(ipAddress);
            // The slot was cleared on the host but could not be re-read, so this fails with the
            // same M1057 message, formatted with the slot index, as a failed clear.
            if (lutGlobal == null) {
                String refreshFailedMessage = String.format(M1057.getContent(), index);
                if (log.isErrorEnabled()) {
                    log.error(refreshFailedMessage);
                }
                throw new EmSETException(M1057.getNumber(), refreshFailedMessage);
            }
            // Update database
            device.getLutInfo().getLutGlobal().setLuts(lutGlobal.getLuts());
            updateConverterUseLut(device.getLutInfo());
            deviceService.save(device);
            if (log.isInfoEnabled()) {
                log.info("Successfully cleared LUT at slot number: " + index + " of device: " + ipAddress);
            }
            return device.getLutInfo().getLutGlobal().getLuts();
        }
        String failedMessage = String.format(M1057.getContent(), index);
        if (log.isErrorEnabled()) {
            log.error(failedMessage);
        }
        throw new EmSETException(M1057.getNumber(), failedMessage);
    }

    @Override
    public List<Lut> bulkUploadLut(boolean isSavedLut, List<String> listHost, File sourceFile, Lut lut) throws EmSETException {
        List<DeviceThread> threads = new ArrayList<>();
        ExecutorWrapper executor = new ExecutorWrapper();
        // Convert 1st host to get LUT
        String sourceIP = listHost.get(0);
        int startIndex = 0;
        // For an external file the source host gets the LUT through uploadExternalLut and is left
        // out of the upload tasks (start at 1); for a saved LUT the source host is uploaded along
        // with the others.
        if (!isSavedLut) {
            // Upload LUT to source console
            uploadExternalLut(sourceIP, sourceFile, lut);
            // Path of the converted rlut file
            String outputLutPath = FOLDER_CUSTOMER_LUT + sourceFile.getName().substring(0, sourceFile.getName().lastIndexOf('.')) + ".rlut";
            // Remaining hosts receive the converted .rlut file, not the original source.
            sourceFile = new File(outputLutPath);
            startIndex = 1;
        }

        for (int i = startIndex; i < listHost.size(); i++) {
            // The bean is looked up by the decapitalised class name "lutUploadThread" and given
            // its host, file and LUT before being queued.
            LutUploadThread lutUploadThread = (LutUploadThread) applicationContext.getBean(decapitalize(LutUploadThread.class.getSimpleName()));
            lutUploadThread.setInfo(listHost.get(i), sourceFile, lut);
            threads.add(lutUploadThread);
        }
        // All queued tasks are handed to the executor in one call, with M1059 passed along.
        executor.invokeAll(threads, M1059);

        // Get after bulk upload
        Device sourceDevice = deviceRepository.findByIpAddress(sourceIP)
                .stream()
                .findFirst()
                .orElseThrow(() -> new EmSETException(M15.getNumber(), M15.getContent()));
        return sourceDevice.getLutInfo().getLutGlobal().getLuts();
    }
}
