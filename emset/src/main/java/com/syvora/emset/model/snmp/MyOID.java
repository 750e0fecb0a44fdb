package com.syvora.emset.model.snmp;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One leaf OID of the SNMP agent: its name, the id of its device URL, and its access
 * (1 read-only, 3 read-write).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyOID {
    private String name;
    private String oid;
    private int urlID;
    private int permission;
}
