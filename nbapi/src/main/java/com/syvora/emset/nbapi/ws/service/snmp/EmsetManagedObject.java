/*
 * Serves SNMP GET requests for one scalar OID by finding which array, and which device in it, the
 * OID falls under, then reading a value live. Array name and type OIDs are answered from the
 * ArrayDevice list. Other OIDs call the device's REST node endpoint under url and pull the field
 * called name out of the JSON reply. An OID that matches no array or device, or gets no reply,
 * reads as an empty string, and SET is refused with an exception.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import com.syvora.emset.common.exception.EmSETRuntimeException;
import com.syvora.emset.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.util.RestCaller;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import org.snmp4j.agent.MOAccess;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class EmsetManagedObject<V extends Variable> extends MOScalar {
    private static final String PREFIX_URL = "http://{IP}/emsfp/node/";
    private List<ArrayDevice> arrayDevices;
    private String url;
    private String name;


    public EmsetManagedObject(OID id, MOAccess access, Variable value, List<ArrayDevice> arrayDevice, String url, String name) {
        super(id, access, value);
        this.arrayDevices = arrayDevice;
        this.url = url;
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getValue() {
        int arrIdx= getArrayIndex();
        if (arrIdx>=0){
            ArrayDevice arrayDevice =this.arrayDevices.get(arrIdx);
            String ipAddress = getIPAddress(arrIdx);


            // Array i owns the OIDs under this prefix with arc i+1, so the first array's name sits
            // at prefix .1.0 and its type at .2.0.
            String prefix= ".1.3.6.1.2.1.37.12345.1.1.1."+(arrIdx+1); //fixme: make this in initialization
            // snmp4j's OID.toString() has no leading dot, so one is prepended to compare with the
            // dotted prefixes.
            String oidString = "."+ oid.toString();
            if (oidString.equals(prefix +".1.0")){
                return (V)new OctetString(arrayDevice.getArrayName());
            }
            if (oidString.equals(prefix+".2.0")){

                return (V)new OctetString(arrayDevice.getArrayType());
            }
            // An empty IP means the OID is under the array but not under any device's .3.n branch,
            // so no REST call is made.
            if (!ipAddress.isEmpty()) {
                APIResponse response = RestCaller.getByURLPatternNB(ipAddress, PREFIX_URL + url);
                if (response !=null) {
                    return (V)new OctetString(getJsonValue(name, response.getContent()));
                }
            }
        }
        return (V)new OctetString("");

    }

    @Override
    public int setValue(Variable value) {
        throw new EmSETRuntimeException("SNMP SET function is not supported!");
    }

    /**
     * Returns the array whose prefix arc begins the OID, or -1 when none does.
     */
    private int getArrayIndex(){
        String oidString = "."+ oid.toString();
        // The trailing dot in the test stops the prefix ending in .1 from also matching OIDs under
        // .10, .11 and so on; the first matching array wins.
        for (int i=0; i<arrayDevices.size(); i++){
            String prefix= ".1.3.6.1.2.1.37.12345.1.1.1."+(i+1); //fixme: make this in initialization
            if (oidString.startsWith(prefix + ".")) return i;
        }
        return -1;
    }

    /**
     * Device idx sits at .3.(idx+1) under the array prefix; the second device of the first array
     * owns the OIDs under .1.1.1.1.3.2 (not those under .1.1.1.1.3.20).
     */
    private String getIPAddress(int arrayId){
        String oidString = "."+ oid.toString();
        String prefix= ".1.3.6.1.2.1.37.12345.1.1.1."+(arrayId+1)+".3"; //fixme: make this in initialization
        ArrayDevice arrayDevice = arrayDevices.get(arrayId);
        for (int idx=0; idx<arrayDevice.getDeviceIPs().size(); idx++){

            if ( oidString.startsWith(prefix+"."+(idx+1)+".")){
                return arrayDevice.getDeviceIPs().get(idx);
            }
        }
        return "";
    }

    private String getJsonValue(String jsonName, String jsonString){
        // The content must parse as a JSON object; a top-level array or primitive makes
        // getAsJsonObject throw, and that exception leaves this method.
        JsonElement jsonElement = new JsonParser().parse(jsonString);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String ret= "";
        if (jsonObject.has(jsonName)){
            JsonElement value = jsonObject.get(jsonName);
            try {
                return value.getAsString();
            } catch (UnsupportedOperationException | IllegalStateException e) {
                // null, object and array values other than a single element read as empty
                return "";
            }
        }else{
            // When the key is missing at this level, nested objects are searched depth-first in
            // entry order and the first non-empty match is returned; arrays are not searched.
            for (Map.Entry<String,JsonElement> e: jsonObject.entrySet()){
                if (e.getValue().isJsonObject()){
                    ret =getJsonValue(jsonName, e.getValue().toString());
                    if (!ret.isEmpty()) break;
                }
            }
            return ret;
        }
    }

}
