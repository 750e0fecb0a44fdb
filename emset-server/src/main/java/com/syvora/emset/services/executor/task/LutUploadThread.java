package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.lut.Lut;
import com.syvora.emset.services.executor.ExecutorResult;
import com.syvora.emset.services.lut.LutService;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Thread class to handle upload lut file to device
 *
 */
@Component
@Scope("prototype")
public class LutUploadThread extends DeviceThread {
    private static final Logger log = LogManager.getLogger(LutUploadThread.class);

    @Autowired
    LutService lutService;

    private File file;
    private Lut lut;

    /**
     * Set information to handle upload process
     * @param ip
     * @param file
     * @param lut
     */
    public void setInfo(final String ip, final File file, final Lut lut) {
        this.file = file;
        this.lut = lut;
        super.setIp(ip);
    }

    @Override
    public ExecutorResult call() throws Exception {
        int slotIndex;
        /**
         * Step 1: Find slot for upload
         * 1/ Prefer same lut name
         * 2/ Otherwise, prefer empty
         */
        slotIndex = lutService.findDuplicateSlotForUpload(this.ip,this.lut);
        // -1 means no slot holds a lut of this name.
        if(slotIndex != -1) {
            lutService.clearLut(this.ip, slotIndex);
        } else {
            //find empty slot for upload
            slotIndex = lutService.findAvailableSlotForUpload(this.ip,this.lut);
        }

        try {
            lutService.uploadSavedLut(ip, file, slotIndex);
        } catch (EmSETException e) {
            return new ExecutorResult(false, ip);
        }

        return new ExecutorResult(true, ip);
    }
}
