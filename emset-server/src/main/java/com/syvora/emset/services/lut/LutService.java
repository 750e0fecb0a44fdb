package com.syvora.emset.services.lut;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.LutInfo;
import com.syvora.emset.model.lut.FactoryLut;
import com.syvora.emset.model.lut.Lut;
import com.syvora.emset.model.lut.LutGlobal;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Slot numbers returned by the find methods are indexes into the host's LUT list, and -1 means no
 * slot was found; uploadSavedLut rejects -1 before contacting the host.
 */
public interface LutService {
    /**
     * Get list of factory luts include file name
     *
     * @return list of factory luts
     * @throws IOException throwed IOException
     */
    @NotNull List<@NotNull FactoryLut> getFactoryLutList() throws IOException;

    /**
     * Get all luts at slot from host and update database.
     *
     * @param ipAddress IP address of host.
     * @return List of LUT from host.
     * @throws EmSETException throwed EmSETException.
     */
    List<Lut> getAndUpdateLutList(String ipAddress) throws EmSETException;

    /**
     * Get Saved LUT info
     *
     * @param file LUT file
     * @return LUT info
     * @throws IOException     throwed IOException
     * @throws EmSETException throwed EmSETException
     */
    Lut getSavedLutInfo(File file) throws EmSETException, IOException;

    /**
     * Get size of cube
     *
     * @param cubeFile to parse
     * @return size of cube
     * @throws EmSETException  throwed EmSETException
     * @throws IOException throwed IOException
     */
    int getCubeSize(File cubeFile) throws EmSETException, IOException;

    /**
     * update Usage status for LUT list
     *
     * @param lutInfo LUT info
     * @return updated LUT info
     */
    LutInfo updateConverterUseLut(LutInfo lutInfo);

    /**
     * PUT body first. Reboot device. Wait for device back online by pinging ip.
     *
     * @param ipAddress  IP address of host
     * @param lutGlobal the new number of converter convert from multi
     * @return new number of converter convert from multi
     * @throws EmSETException throwed EmSETException
     */
    LutGlobal updateActiveConverters(String ipAddress, LutGlobal lutGlobal) throws EmSETException;

    /**
     * convert external lut file to rlut, then upload
     *
     * @param ipAddress  IP address of host.
     * @param sourceFile Source lut file.
     * @param lut        Lut modal.
     * @return List of LUT.
     * @throws EmSETException throwed EmSETException.
     */
    List<Lut> uploadExternalLut(String ipAddress, File sourceFile, Lut lut) throws EmSETException;

    /**
     * Upload rlut
     *
     * @param ipAddress     IP address of host.
     * @param sourceFile    Source lut file.
     * @param availableSlot Unused slot.
     * @return List of LUT.
     * @throws EmSETException throwed EmSETException.
     */
    List<Lut> uploadSavedLut(String ipAddress, File sourceFile, int availableSlot) throws EmSETException;

    /**
     * Find available slot for upload
     *
     * @param ipAddress destination IP address
     * @param lut       Lut modal.
     * @return available slot
     * @throws EmSETException throwed EmSETException.
     */
    int findAvailableSlotForUpload(String ipAddress, Lut lut) throws EmSETException;

    /**
     * Find duplicate slot for upload
     *
     * @param ipAddress destination IP address
     * @param lut       Lut modal.
     * @return duplicate slot
     * @throws EmSETException throwed EmSETException.
     */
    int findDuplicateSlotForUpload(String ipAddress, Lut lut) throws EmSETException;

    /**
     * Clear LUT
     *
     * @param ipAddress IP address of host.
     * @param index     index to delete
     * @return List of LUT.
     * @throws EmSETException throw EmsetEx Error.
     */
    List<Lut> clearLut(String ipAddress, int index) throws EmSETException;


    /**
     * Bulk upload to other boards
     *
     * @param isSavedLut Load saved LUT
     * @param listHost   List of chosen host board
     * @param sourceFile source LUT
     * @param lut        Lut modal.
     * @return List of LUT
     * @throws EmSETException throw EmsetEx Error.
     */
    List<Lut> bulkUploadLut(boolean isSavedLut, List<String> listHost, File sourceFile, Lut lut) throws EmSETException;
}
