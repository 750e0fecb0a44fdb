package com.syvora.emset.model.device;

import lombok.Data;

@Data
public class DeviceIpconfig {
}
