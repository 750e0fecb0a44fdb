package com.syvora.emset.model.device.ptp;

import lombok.Data;

@Data
public class DeviceSDIOutput {
}
