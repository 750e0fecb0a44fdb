package com.syvora.emset.model.nmos;

import lombok.Data;

/**
 * A node as listed by an NMOS registry's query API (/x-nmos/query/v1.0/nodes); href is the node's
 * base URL.
 */
@Data
public class NMOSNode {

	private String id;

	private String href;
}
