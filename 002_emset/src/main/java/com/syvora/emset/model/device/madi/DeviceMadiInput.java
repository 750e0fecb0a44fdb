package com.syvora.emset.model.device.madi;

import lombok.Data;

@Data
public class DeviceMadiInput {
}
