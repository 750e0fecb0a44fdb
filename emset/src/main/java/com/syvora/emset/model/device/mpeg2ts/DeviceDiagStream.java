package com.syvora.emset.model.device.mpeg2ts;

import lombok.Data;

/**
 * Base of the /self/diag/mpeg2ts/stream entries; DeviceDiagStreamJsonDeserializer picks the
 * encoder or decoder subclass.
 */
@Data
public abstract class DeviceDiagStream {

    private String id;
}
