/*
 * Collects EmsetManagedObject scalars for registration and keeps at most one per OID. A later add
 * with an OID already seen is logged and dropped, so the first definition wins, including the
 * array name and type entries added before the file's OIDs.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import com.syvora.emset.model.ArrayDevice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.snmp4j.agent.mo.MOAccessImpl;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class ScalarWrapper {
    private static Logger log = LogManager.getLogger(ScalarWrapper.class);
    private Set<OID> listOID = new HashSet<>();
    private List<MOScalar> listMOScalar = new ArrayList<>();
    public List<MOScalar> getListMOScalar() {
        return listMOScalar;
    }

    /**
     * Duplicates are judged on the parsed OID rather than on the raw string.
     */
    public void add(List<ArrayDevice> arrayDevices,String url, String name,String oid,boolean isReadOnly){
        MOScalar moScalar = createManageObject(arrayDevices,url, name,oid,isReadOnly);

        if (listOID.contains(moScalar.getOid())){
            log.error("Duplicate OID: "+ moScalar.getOid());
        }
        else {
            listMOScalar.add(moScalar);
            listOID.add(moScalar.getOid());
        }
    }
    /**
     * Creates a {@link MOScalar} instance for the provided scalar OID with an empty initial value.
     *
     * @param oidValue "1.3.6.7.8.9.10..."
     * @return a MOScalar instance.
     */
    private static MOScalar<Variable> createManageObject(List<ArrayDevice> arrayDevices, String url, String name, String oidValue, boolean isReadOnly){
            // The read-only flag picks between the two access levels; each scalar starts with an
            // empty OctetString, but its getValue works out the value on every read.
            return new EmsetManagedObject<>(
                    new OID(oidValue),
                    isReadOnly ? MOAccessImpl.ACCESS_READ_ONLY : MOAccessImpl.ACCESS_READ_WRITE,
                    new OctetString(""), arrayDevices, url, name);
    }
}
