package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DiagFlowStatus {
}
