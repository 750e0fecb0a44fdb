package com.syvora.emset.model.nmos;

import lombok.Data;

/**
 * A device as listed by an NMOS registry's query API (/x-nmos/query/v1.0/devices).
 */
@Data
public class NMOSDevice {

	private String node_id;
}
