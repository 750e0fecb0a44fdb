package com.syvora.emset.model.device.dns;

import lombok.Data;

@Data
public class DeviceDnsLookup {
}
