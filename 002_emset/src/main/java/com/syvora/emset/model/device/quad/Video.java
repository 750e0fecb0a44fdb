package com.syvora.emset.model.device.quad;

import lombok.Data;

@Data
public class Video {
}
