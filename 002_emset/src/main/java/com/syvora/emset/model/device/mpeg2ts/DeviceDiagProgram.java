package com.syvora.emset.model.device.mpeg2ts;

import lombok.Data;

@Data
public class DeviceDiagProgram {
}
