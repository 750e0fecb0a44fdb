package com.syvora.emset.model.device.lldp;

import lombok.Data;

@Data
public class LLDPNeighbor {
}
