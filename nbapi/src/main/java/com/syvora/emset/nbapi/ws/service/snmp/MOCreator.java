/*
 * Builds SNMP4J scalar managed objects, either read-write or read-only, backed by
 * EmsetManagedObject at an OID given as a string. Both factories turn the value into its String
 * form first, so getVariable always gets a String and returns an OctetString.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.snmp4j.agent.mo.MOAccessImpl;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/**
 * Utility class that helps for MOs creation.
 */
public class MOCreator {
    private static Logger log = LogManager.getLogger(MOCreator.class);

    /**
     * Only String values are mapped, and any other type throws. The public factories never reach
     * the throw because String.valueOf always returns a String.
     */
    private static Variable getVariable(Object value) {
        if (value instanceof String) {
            return new OctetString((String) value);
        } else {
            throw new IllegalArgumentException("Unmanaged Type: " + value.getClass());
        }
    }

    public static MOScalar<Variable> createWritable(String oid, Object value) {
    	// A null value becomes the text "null" through String.valueOf rather than failing.
    	return new EmsetManagedObject<Variable>(new OID(oid), MOAccessImpl.ACCESS_READ_WRITE, getVariable(String.valueOf(value)));
    }

    public static MOScalar<Variable> createReadOnly(String oid, Object value) {
    	 return new EmsetManagedObject<Variable>(new OID(oid), MOAccessImpl.ACCESS_READ_ONLY, getVariable(String.valueOf(value)));
    }
}
