package com.syvora.emset.model.device.mpeg2ts;

import lombok.Data;

/**
 * Base of the /self/diag/mpeg2ts/program entries; DeviceDiagProgramJsonDeserializer picks the
 * encoder or decoder subclass.
 */
@Data
public abstract class DeviceDiagProgram {

    private String id;
}
