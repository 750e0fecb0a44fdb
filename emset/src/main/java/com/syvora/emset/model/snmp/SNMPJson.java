/*
 * Holds an OID catalogue, a URL table keyed by integer ID and an ArrayDevice list, and answers
 * lookups by OID string. Each lookup scans the set linearly and takes the first MyOID whose OID
 * matches. It falls back to an empty string or false when nothing matches.
 */
package com.syvora.emset.model.snmp;

import com.syvora.emset.model.ArrayDevice;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SNMPJson {
    private Map<Integer, String> mapUrl = new HashMap<>();
    private Set<MyOID> oids = new HashSet<>();
    private List<ArrayDevice> arrayList = new LinkedList<>();

    public String getUrlByOid(String oid) {
        MyOID myOID = oids.stream().filter(e -> e.getOid().equals(oid)).findFirst().orElse(null);

        return myOID != null && mapUrl.containsKey(myOID.getUrlID()) ? mapUrl.get(myOID.getUrlID()) : "";
    }

    public String getNameByOid(String oid) {
        MyOID myOID = oids.stream().filter(e -> e.getOid().equals(oid)).findFirst().orElse(null);

        return myOID == null ? "" : myOID.getName();
    }

    public boolean isWritable(String oid) {
        MyOID myOID = oids.stream().filter(e -> e.getOid().equals(oid)).findFirst().orElse(null);
        // Bit 0x02 of the permission mask marks write access: permission 3 gives true, permission
        // 1 gives false.
        return myOID != null && (myOID.getPermission() & 0x02) != 0;
    }
}
