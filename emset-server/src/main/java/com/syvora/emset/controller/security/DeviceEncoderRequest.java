package com.syvora.emset.controller.security;

import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderProgram;
import com.syvora.emset.model.profile.DeviceDiagProfile;
import lombok.Data;

/**
 * Body of an encoder program update: the program and the diag profile to push with it.
 */
@Data
public class DeviceEncoderRequest {
    private DeviceEncoderProgram program;
    private DeviceDiagProfile profile;
}
