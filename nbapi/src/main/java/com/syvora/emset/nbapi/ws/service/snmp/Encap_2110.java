/*
 * Builds an SNMP leaf tree for one array of networked devices and answers reads and writes on it
 * through each device's REST service. generateOID fills the inherited scalarWrapper with one
 * managed object per leaf, getValue resolves a read to one field of a fresh REST response, and
 * setValue turns a write on an ipconfig leaf into a PUT. All three rebuild the same prefix from
 * the inherited arrayPosition and a device's 1-based place in arrayDevice's list, so the OID
 * strings they build must agree character for character. Every REST path comes from
 * convertOIDToString, which reads only the section parts of an OID, while the device itself is
 * chosen by the IP address handed to RestCaller alongside that path. List sections are counted
 * from the device at the moment of each request, so a later read can see a different row count
 * from the one generateOID registered.
 */
package com.syvora.emset.nbapi.ws.service.snmp;

import com.syvora.emset.common.model.APIResponse;
import com.syvora.emset.model.ArrayDevice;
import com.syvora.emset.model.DeviceSender;
import com.syvora.emset.model.EmsetDeviceInfo;
import com.syvora.emset.model.EmsetDeviceRefCLK;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceInfo;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.DeviceSDIAudio;
import com.syvora.emset.model.device.DeviceSFF;
import com.syvora.emset.model.device.diag.DeviceDiagCommon;
import com.syvora.emset.model.device.diag.DeviceDiagEthernet;
import com.syvora.emset.model.device.diag.DeviceDiagFirmware;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.model.security.EmsetDiagDevice;
import com.syvora.emset.services.rest.RestCaller;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * SNMP device for an array. It exposes every device in arrayDevice's linked list under one OID
 * subtree and answers reads and writes by calling that device's REST API at its IP address.
 * convertOIDToString turns each OID into the URL path.
 */
public class Encap_2110 extends GenericSNMPDevice {

    /**
     * These values match OID components that convertOIDToString reads: .2 to .6 at the diag level
     * give /devices, /refclk, /common, /ethernet and /firmware, while SDP and REF match the
     * top-level device sections .6 (/sdp) and .7 (/refclk). FIRMWARE and SDP share the value .6
     * because they sit at different depths of the tree.
     */
    private static final String FIRMWARE = ".6";
    private static final String ETHERNET = ".5";
    private static final String COMMON = ".4";
    private static final String REFCLK = ".3";
    private static final String DEVICES = ".2";
    private static final String SDP = ".6";
    private static final String REF = ".7";
    /**
     * Static, so every Encap_2110 instance shares one logger; setValue is the only method in this
     * class that writes to it.
     */
    private static Logger log = LogManager.getLogger(Encap_2110.class);
    /**
     * Supplies both the array name written into every registered object and the ordered device
     * list whose index plus one becomes the device component n of every OID, so reordering that
     * list renumbers the devices' OIDs.
     */
    private ArrayDevice arrayDevice;

    /**
     * arrayDevice is kept here as well as passed to the base; the device list and array name are
     * read from this field throughout this class.
     */
    public Encap_2110(ArrayDevice arrayDevice, String arrayPosition) {
        // arrayPosition goes only to the base; the arrayPosition read by generateOID, getValue and
        // setValue is not declared in this class and is inherited, as is the scalarWrapper that
        // getValue adds to.
        super(arrayDevice, arrayPosition);
        this.arrayDevice = arrayDevice;
    }

    /**
     * Builds the MIB view for this array: two array-level scalars, then a subtree for each linked
     * device. Each subtree is rooted at .1.3.6.1.2.1.37.12345.1.1.1.<arrayPosition>.3.<n>, where n
     * is the 1-based position in the device list. Fixed leaves are registered directly. Table rows
     * are counted by querying the device over REST, so the registered set reflects each device's
     * state at call time, and each call issues several requests per device.
     */
    @Override
    public ScalarWrapper generateOID() {
        // Starts from the scalars the base class registers and appends to that same wrapper.
        ScalarWrapper scalarWrapper = super.generateOID();
        // Every object this method registers takes the array name as its second argument, whatever
        // the leaf holds on the device.
        String arrayName = arrayDevice.getArrayName();
        // getValue has no branch for this OID or the next, so a getValue call for either runs
        // through every device's requests and returns the empty string, unless some device's
        // information request comes back null first.
        scalarWrapper.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".1.0", arrayName));
        scalarWrapper.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".2.0", arrayName));

        // Example: arrayPosition "2" gives .1.3.6.1.2.1.37.12345.1.1.1.2.3. getValue and setValue
        // rebuild this exact string, so a change here has to be made in all three methods or their
        // OIDs stop matching.
        String prefix = ".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".3";
        // n = position + 1, so the first device is .3.1. With arrayPosition "2", its first
        // information leaf is .1.3.6.1.2.1.37.12345.1.1.1.2.3.1.1.1.1.0.
        for (int position = 0; position < arrayDevice.getDeviceLinkedList().size(); position++) {
            // Per device this loop registers 97 fixed leaves (9 information, 15 ipconfig, 4 SFF, 9
            // refclk diag, 24 common diag, 10 ethernet diag, 1 firmware diag, 20 under .6, 5 under
            // .7) plus per-row leaves: 13 per diag flow name, 12 per diag device, 4 per source, 25
            // per flow, 5 per device entry and 5 per sender. A device reporting two flows and
            // empty lists elsewhere gives 97 + 50 = 147 leaves. The address is only passed to
            // RestCaller and never appears in an OID.
            String ipAdress = arrayDevice.getDeviceLinkedList().get(position).getIpAddress();

            // .1.1 holds nine read-only information leaves, read back in getValue in this same
            // order.
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".2" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".3" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".4" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".5" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".6" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".7" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".8" + ".0", arrayName));
            // Leaf 9 is the last information leaf; numbering starts again at 1 for the ipconfig
            // group under .1.2.
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".1" + ".9" + ".0", arrayName));

            // .1.2 holds fifteen ipconfig leaves. Leaves 4, 5, 6, 8, 9 and 10 are registered
            // writable, and these are the ones setValue handles.
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".2" + ".1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".2" + ".2" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".2" + ".3" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1" + ".2" + ".4" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1" + ".2" + ".5" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1" + ".2" + ".6" + ".0", arrayName));
            // Leaf 7 stays read-only between the writable leaves 6 and 8; getValue reads it
            // through getPort and setValue has no branch for it.
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".2" + ".7" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1" + ".2" + ".8" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1" + ".2" + ".9" + ".0", arrayName));
            // Leaf 10 maps to the ctl_vlan_pcp field both when getValue reads it and when setValue
            // writes it.
            scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".1" + ".2" + ".10" + ".0", arrayName));
            // Leaves 11 to 15 (ctl_vlan_enable, data_vlan_id, data_vlan_enable, bootstatus1 and
            // bootstatus2 in getValue) are read-only and have no setValue branch, so a setValue
            // call on any of them returns 1.
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".2" + ".11" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".2" + ".12" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".2" + ".13" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".2" + ".14" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".2" + ".15" + ".0", arrayName));

            // .1.3 holds four read-only SFF leaves.
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".3" + ".1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".3" + ".2" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".3" + ".3" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".3" + ".4" + ".0", arrayName));

            //Flow Diag taille Map
            APIResponse responseDeviceDiagFlow = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".4" + ".1"));
            // A null response registers no rows for this section; registration for the rest of
            // this device still goes on.
            if (responseDeviceDiagFlow != null) {
                String[] diagFlowList = new Gson().fromJson(responseDeviceDiagFlow.getContent(), String[].class);
                for (int i = 0; i < diagFlowList.length; i++) {
                    // Row layout: .1.1 is the API version, .2.1 to .2.9 are the SDI fields and
                    // .3.1 to .3.3 the config fields, in the order getValue reads them.
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".1" + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".3" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".4" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".5" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".6" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".7" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".8" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".9" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".3" + ".0", arrayName));
                }
            }

            //Devices Diag taille Map
            APIResponse responseDeviceDiagDevice = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".4" + ".2"));
            if (responseDeviceDiagDevice != null) {
                EmsetDiagDevice[] diagFlowList = new Gson().fromJson(responseDeviceDiagDevice.getContent(), EmsetDiagDevice[].class);
                // Each diagnostic device row registers twelve leaves: three single leaves and nine
                // under .4.
                for (int i = 0; i < diagFlowList.length; i++) {
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".1" + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".3" + ".0", arrayName));

                    // .4.1 to .4.9 are the SDI fields getValue reads from getEmsetDiagDeviceSDI,
                    // from valid through aud_group_presence.
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".3" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".4" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".5" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".6" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".7" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".8" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".9" + ".0", arrayName));
                }
            }

            //refClk Diag taille liste
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".1" + ".1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".2" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".3" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".4" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".5" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".6" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".7" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".8" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".9" + ".0", arrayName));

            //common diag taille list
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".1" + ".1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".2" + ".1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".2" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".3" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".4" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".5" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".6" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".7" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".8" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".9" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".10" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".11" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".12" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".13" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".2" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".3" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".4" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".5" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".6" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".7" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".5" + ".1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".5" + ".2" + ".0", arrayName));

            //etherenet Diag taille map
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".1" + ".1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".2" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".3" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".4" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".5" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".6" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".7" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".8" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".9" + ".0", arrayName));

            //Firmware diag taille map
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".1" + ".4" + ".6" + ".1" + ".1" + ".0", arrayName));

            //sources taille liste
            APIResponse responseSources = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".2"));
            if (responseSources != null) {
                DeviceSDIAudio[] deviceSDIAudios = new Gson().fromJson(responseSources.getContent(), DeviceSDIAudio[].class);
                // A null parse result is tolerated here and registers no rows for this section.
                if (deviceSDIAudios != null) {
                    for (int i = 0; i < deviceSDIAudios.length; i++) {
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".2" + "." + (i + 1) + ".1" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".2" + "." + (i + 1) + ".2" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".2" + "." + (i + 1) + ".3" + ".0", arrayName));
                        scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".2" + "." + (i + 1) + ".4" + ".0", arrayName));
                    }
                }
            }

            //flows taille list
            APIResponse responseFlows = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".3"));
            if (responseFlows != null) {
                // As with the other lists, only the array length matters in this method; the flow
                // contents are fetched and read again by getValue.
                DeviceFlow[] deviceFlows = new Gson().fromJson(responseFlows.getContent(), DeviceFlow[].class);
                for (int i = 0; i < deviceFlows.length; i++) {
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".3" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".4" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".5" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".6" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7" + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7" + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7" + ".3" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7" + ".4" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7" + ".5" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7" + ".6" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createWritable(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7" + ".7" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7" + ".8" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7" + ".9" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7" + ".10" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8" + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8" + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8" + ".3" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8" + ".4" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8" + ".5" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8" + ".6" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8" + ".7" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8" + ".8" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8" + ".9" + ".0", arrayName));
                }
            }

            //devices
            APIResponse responseDevices = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".4"));
            if (responseDevices != null) {
                EmsetDeviceInfo[] deviceInfosArray = new Gson().fromJson(responseDevices.getContent(), EmsetDeviceInfo[].class);
                for (int i = 0; i < deviceInfosArray.length; i++) {
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".4" + "." + (i + 1) + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".4" + "." + (i + 1) + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".4" + "." + (i + 1) + ".3" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".4" + "." + (i + 1) + ".4" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".4" + "." + (i + 1) + ".5" + ".0", arrayName));
                }
            }

            //senders
            APIResponse responseSenders = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".5"));
            if (responseSenders != null) {
                DeviceSender[] deviceSendersArray = new Gson().fromJson(responseSenders.getContent(), DeviceSender[].class);
                // Sender rows go under .5 with five leaves each.
                for (int i = 0; i < deviceSendersArray.length; i++) {
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".5" + "." + (i + 1) + ".1" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".5" + "." + (i + 1) + ".2" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".5" + "." + (i + 1) + ".3" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".5" + "." + (i + 1) + ".4" + ".0", arrayName));
                    scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".5" + "." + (i + 1) + ".5" + ".0", arrayName));
                }
            }

            // Twenty fixed leaves under section .6, registered without any request, so their count
            // does not depend on what the device reports.
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "2" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "3" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "4" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "5" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "6" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "7" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "8" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "9" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "10" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "11" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "12" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "13" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "14" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "15" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "16" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "17" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "18" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "19" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".6" + "." + "20" + ".0", arrayName));
            // Five fixed leaves under section .7: .1.1 holds the API version and .2 to .5 follow
            // getValue's order of mode, status, manual_ctrl and selected_uuid.
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".7" + "." + "1" + ".1" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".7" + "." + "2" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".7" + "." + "3" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".7" + "." + "4" + ".0", arrayName));
            scalarWrapper.add(MOCreator.createReadOnly(prefix + "." + (position + 1) + ".7" + "." + "5" + ".0", arrayName));
        }
        // With an empty device list this holds only the base and array-level scalars.
        return scalarWrapper;
    }

    /**
     * Answers an SNMP read by walking the devices in list order. Within each device it fetches one
     * REST section at a time until the oid matches a leaf of that section. A section is requested
     * only when no earlier section matched, so reading a late leaf costs every earlier request for
     * that device and for all earlier devices. For example, a flow leaf of device 2 is reached
     * only after all of device 1's sections have been fetched. The empty string is returned when
     * nothing matches or the device list is empty.
     */
    public String getValue(String oid) {
        // Never reassigned; every value found is returned straight from its branch, so this is
        // what comes back when the loop ends without a match.
        String result = "";
        // Used only to build the two array-level objects below.
        String arrayName = arrayDevice.getArrayName();
        // These objects go into the inherited scalarWrapper on every call to getValue, not into a
        // local wrapper.
        scalarWrapper.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".1.0", arrayName));
        scalarWrapper.add(MOCreator.createReadOnly(".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".2.0", arrayName));

        // Must match generateOID's prefix exactly, because every branch below compares whole OID
        // strings with equals.
        String prefix = ".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".3";

        for (int position = 0; position < arrayDevice.getDeviceLinkedList().size(); position++) {
            // The device number n in every OID built below is position + 1; the address only
            // selects which device's REST service answers.
            String ipAdress = arrayDevice.getDeviceLinkedList().get(position).getIpAddress();
            // First request for every device, made before any comparison. An information leaf of
            // device 1 costs this one request; a leaf of device 2 costs all of device 1's requests
            // first.
            APIResponse responseDeviceInfo = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".1"));
            // A missing information response ends the whole lookup with this text as the returned
            // value. Devices later in the list are then not consulted for this oid, even if the
            // oid belongs to one of them.
            if (responseDeviceInfo == null) {
                return "responseDeviceInfo null";
            }
            // Parsed fresh on each call; nothing fetched in getValue is kept between calls.
            DeviceInfo deviceInfo = new Gson().fromJson(responseDeviceInfo.getContent(), DeviceInfo.class);
            // Leaf numbers 1 to 9 follow the order in which generateOID registers the information
            // leaves under .1.1.
            if (oid.equals(prefix + "." + (position + 1) + ".1" + ".1" + ".1" + ".0")) {
                // These information fields are returned as they are, so a field absent from the
                // JSON leaves Gson's null in the field and getValue returns null rather than text.
                return deviceInfo.getCurrent_version();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".1" + ".2" + ".0")) {
                return deviceInfo.getEmsfp_version();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".1" + ".3" + ".0")) {
                return deviceInfo.getFpga_version();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".1" + ".4" + ".0")) {
                return deviceInfo.getType();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".1" + ".5" + ".0")) {
                return deviceInfo.getFpga_slot_00();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".1" + ".6" + ".0")) {
                return deviceInfo.getFpga_slot_01();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".1" + ".7" + ".0")) {
                return deviceInfo.getFpga_slot_02();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".1" + ".8" + ".0")) {
                return deviceInfo.getFpga_slot_03();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".1" + ".9" + ".0")) {
                return deviceInfo.getHw_version();
            }

            // Reached only when the oid was not an information leaf of this device, so ipconfig is
            // fetched lazily.
            APIResponse responseDeviceIpconfig = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".2"));
            // The fields read below are numbered 1 to 15 in the order generateOID registered them
            // under .1.2.
            DeviceIpconfig deviceIpconfig = new Gson().fromJson(responseDeviceIpconfig.getContent(), DeviceIpconfig.class);
            if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".1" + ".0")) {
                // Non-string fields such as version, port, dhcp_enable and the VLAN fields are
                // turned into text with toString, which needs the parsed field to be non-null;
                // later sections use String.valueOf, which gives the text "null" for a null field.
                return deviceIpconfig.getVersion().toString();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".2" + ".0")) {
                return deviceIpconfig.getLocal_mac();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".3" + ".0")) {
                return deviceIpconfig.getIp_addr();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".4" + ".0")) {
                return deviceIpconfig.getSubnet_mask();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".5" + ".0")) {
                return deviceIpconfig.getGateway();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".6" + ".0")) {
                return deviceIpconfig.getHostname();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".7" + ".0")) {
                return deviceIpconfig.getPort().toString();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".8" + ".0")) {
                return deviceIpconfig.getDhcp_enable().toString();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".9" + ".0")) {
                return deviceIpconfig.getCtl_vlan_id().toString();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".10" + ".0")) {
                return deviceIpconfig.getCtl_vlan_pcp().toString();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".11" + ".0")) {
                return deviceIpconfig.getCtl_vlan_enable().toString();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".12" + ".0")) {
                return deviceIpconfig.getData_vlan_id().toString();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".13" + ".0")) {
                return deviceIpconfig.getData_vlan_enable().toString();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".14" + ".0")) {
                return deviceIpconfig.getBootstatus1();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".2" + ".15" + ".0")) {
                return deviceIpconfig.getBootstatus2();
            }

            // Third request for a device, reached only when the oid is neither an information nor
            // an ipconfig leaf. GET on /self/sff, with four leaves.
            APIResponse responseDeviceSff = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".3"));
            DeviceSFF deviceSFF = new Gson().fromJson(responseDeviceSff.getContent(), DeviceSFF.class);
            if (oid.equals(prefix + "." + (position + 1) + ".1" + ".3" + ".1" + ".0")) {
                return deviceSFF.getA0();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".3" + ".2" + ".0")) {
                return deviceSFF.getShadow();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".3" + ".3" + ".0")) {
                return deviceSFF.getA2();
            } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".3" + ".4" + ".0")) {
                // b2 goes through String.valueOf; a0, shadow and a2 are returned as they are.
                return String.valueOf(deviceSFF.getB2());
            }

            //Flow Diag taille Map
            APIResponse responseDeviceDiagFlow = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".4" + ".1"));
            String[] diagFlowList = new Gson().fromJson(responseDeviceDiagFlow.getContent(), String[].class);
            // Each name costs one more request before its row is compared, so reaching row 3 of
            // this section costs the list request plus three row requests, on top of every earlier
            // section.
            for (int i = 0; i < diagFlowList.length; i++) {
                // The name is joined to the section OID with a slash rather than a dot before
                // convertOIDToString builds the URL.
                APIResponse responseDiagFlow = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "/" + diagFlowList[i]));
                DeviceDiagFlow deviceDiagFlow = new Gson().fromJson(responseDiagFlow.getContent(), DeviceDiagFlow.class);
                // Thirteen leaves per row, as generateOID registers them: .1.1 API version, .2.1
                // to .2.9 SDI fields, .3.1 to .3.3 config fields.
                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".1" + ".1" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getApi_info().getApi_version_number());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".1" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getSdi().getType());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".2" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getSdi().getValid());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".3" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getSdi().getBit_rate());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".4" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getSdi().getSampling_format());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".5" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getSdi().getFrame_rate());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".6" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getSdi().getVideo_format());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".7" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getSdi().getPicture_scan());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".8" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getSdi().getTransport_scan());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".2" + ".9" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getSdi().getVideo_payload_id());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".1" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getConfig().getCommit());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".2" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getConfig().getReset());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".1" + "." + (i + 1) + ".3" + ".3" + ".0")) {
                    return String.valueOf(deviceDiagFlow.getConfig().getReset_counter());
                }
            }

            //Devices Diag taille Map
            APIResponse responseDeviceDiagDevice = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".4" + ".2"));
            if (responseDeviceDiagDevice != null) {
                EmsetDiagDevice[] emsetDiagDevices = new Gson().fromJson(responseDeviceDiagDevice.getContent(), EmsetDiagDevice[].class);
                for (int i = 0; i < emsetDiagDevices.length; i++) {
                    // The built OID is the receiver of equals here, which compares the same way as
                    // oid.equals; row i+1 is element i of the parsed array.
                    if ((prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".1" + ".1" + ".0").equals(oid)) {
                        return emsetDiagDevices[i].getApiInfo().getApi_version_number();
                    } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".2" + ".0").equals(oid)) {
                        return emsetDiagDevices[i].getId();
                    } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".3" + ".0").equals(oid)) {
                        return emsetDiagDevices[i].getNode_id();
                    } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".1" + ".0").equals(oid)) {
                        // SDI fields are converted with toString, except video_payload_id and
                        // aud_group_presence, which are returned as they are.
                        return emsetDiagDevices[i].getEmsetDiagDeviceSDI().getValid().toString();
                    } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".2" + ".0").equals(oid)) {
                        return emsetDiagDevices[i].getEmsetDiagDeviceSDI().getBit_rate().toString();
                    } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".3" + ".0").equals(oid)) {
                        return emsetDiagDevices[i].getEmsetDiagDeviceSDI().getSampling_format().toString();
                    } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".4" + ".0").equals(oid)) {
                        return emsetDiagDevices[i].getEmsetDiagDeviceSDI().getFrame_rate().toString();
                    } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".5" + ".0").equals(oid)) {
                        return emsetDiagDevices[i].getEmsetDiagDeviceSDI().getVideo_format().toString();
                    } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".6" + ".0").equals(oid)) {
                        return emsetDiagDevices[i].getEmsetDiagDeviceSDI().getPicture_scan().toString();
                    } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".7" + ".0").equals(oid)) {
                        return emsetDiagDevices[i].getEmsetDiagDeviceSDI().getTransport_scan().toString();
                    } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".8" + ".0").equals(oid)) {
                        return emsetDiagDevices[i].getEmsetDiagDeviceSDI().getVideo_payload_id();
                    } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".2" + "." + (i + 1) + ".4" + ".9" + ".0").equals(oid)) {
                        return emsetDiagDevices[i].getEmsetDiagDeviceSDI().getAud_group_presence();
                    }
                }
            }

            //refClk Diag taille liste
            APIResponse responseSelfDiagRefclk = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".4" + ".3"));
            EmsetDeviceRefCLK deviceRefCLK = new Gson().fromJson(responseSelfDiagRefclk.getContent(), EmsetDeviceRefCLK.class);
            // Leaf order matches generateOID: .1.1 API version, .2 selected_uuid, .3 status, then
            // the 48 kHz and 90 kHz control, status and flow fields at .4 to .9.
            if ((prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".1" + ".1" + ".0").equals(oid)) {
                return (deviceRefCLK.getApiInfo().getApi_version_number());
            } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".2" + ".0").equals(oid)) {
                return (deviceRefCLK.getSelected_uuid());
            } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".3" + ".0").equals(oid)) {
                return String.valueOf((deviceRefCLK.getStatus()));
            } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".4" + ".0").equals(oid)) {
                return (deviceRefCLK.getCtl_khz48());
            } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".5" + ".0").equals(oid)) {
                return (deviceRefCLK.getStatus_48khz());
            } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".6" + ".0").equals(oid)) {
                return (deviceRefCLK.getFlow_48khz());
            } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".7" + ".0").equals(oid)) {
                return (deviceRefCLK.getCtl_90khz());
            } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".8" + ".0").equals(oid)) {
                return (deviceRefCLK.getStatus_90khz());
            } else if ((prefix + "." + (position + 1) + ".1" + ".4" + ".3" + ".9" + ".0").equals(oid)) {
                return (deviceRefCLK.getFlow_90khz());
            }

            //common diag taille liste
            APIResponse responseDeviceDiagCommon = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".4" + ".4"));
            if (responseDeviceDiagCommon != null) {
                DeviceDiagCommon deviceDiagCommon = new Gson().fromJson(responseDeviceDiagCommon.getContent(), DeviceDiagCommon.class);
                // Numbering: .1.1 API info, .2.1 ASIC, .3.1 to .3.13 network, .4.1 to .4.7 stats,
                // .5.1 to .5.2 config. String.valueOf renders a null field as the text "null"
                // instead of failing.
                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".1" + ".1" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getApi_info().getApi_version_number());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".2" + ".1" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getAsic().getFunction());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".1" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getMac());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".2" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getActive_ip());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".3" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getActive_subnet());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".4" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getActive_gateway());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".5" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getStatic_ip());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".6" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getStatic_subnet());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".7" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getStatic_gateway());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".8" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getHostname());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".9" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getTtl());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".10" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getDhcp_enable());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".11" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getDhcp_state());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".12" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getVlan_id());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".3" + ".13" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getNetwork().getVlan_enable());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".1" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getIpv4_packet_drop());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".2" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getIpv4_rx_packet_count());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".3" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getIpv4_tx_packet_count());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".4" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getRest_api_packet_count());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".5" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getWatchdog_status());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".6" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getUptime());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".4" + ".7" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getStats().getClear_stats());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".5" + ".1" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getConfig().getCommit());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".4" + ".5" + ".2" + ".0")) {
                    return String.valueOf(deviceDiagCommon.getConfig().getReset());
                }
            }

            //etherenet Diag taille map
            APIResponse responseDeviceDiagEthernet = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".4" + ".5"));
            if (responseDeviceDiagEthernet != null) {
                DeviceDiagEthernet deviceDiagEthernet = new Gson().fromJson(responseDeviceDiagEthernet.getContent(), DeviceDiagEthernet.class);
                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".1" + ".1" + ".0")) {
                    return String.valueOf(deviceDiagEthernet.getApi_info().getApi_version_number());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".1" + ".0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getClear_counter());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".2" + ".0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getTx_packets());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".3" + ".0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getTx_rate());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".4" + ".0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getRx_packets());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".5" + ".0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getRx_rate());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".6" + ".0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getRx_error());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".7" + ".0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_unicast());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".8" + ".0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_broadcast());
                } else if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".5" + ".2" + ".9" + ".0")) {
                    return String.valueOf(deviceDiagEthernet.getStats().getRx_packets_multicast());
                }
            }

            //Firmware diag taille map
            APIResponse responeDeviceDiagFirmware = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".4" + ".6"));
            if (responeDeviceDiagFirmware != null) {
                DeviceDiagFirmware deviceDiagFirmware = new Gson().fromJson(responeDeviceDiagFirmware.getContent(), DeviceDiagFirmware.class);
                if (oid.equals(prefix + "." + (position + 1) + ".1" + ".4" + ".6" + ".1" + ".1" + ".0")) {
                    return deviceDiagFirmware.getApi_info().getApi_version_number();
                }
            }

            //sources taille liste
            APIResponse responseSources = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".2"));
            if (responseSources != null) {
                DeviceSDIAudio[] deviceSDIAudios = new Gson().fromJson(responseSources.getContent(), DeviceSDIAudio[].class);
                // Gson returns null for a null or empty body; this check then turns that into no
                // rows instead of a loop over null.
                if (deviceSDIAudios != null) {
                    for (int i = 0; i < deviceSDIAudios.length; i++) {
                        // Rows are 1-based. Row n reads element n-1 of the array parsed from
                        // /sources, e.g. leaf ".2.3.3.0" under the device returns the id of
                        // element 2.
                        if (oid.equals(prefix + "." + (position + 1) + ".2" + "." + (i + 1) + ".1" + ".0")) {
                            return String.valueOf(deviceSDIAudios[i].getVersion());
                        } else if (oid.equals(prefix + "." + (position + 1) + ".2" + "." + (i + 1) + ".2" + ".0")) {
                            return String.valueOf(deviceSDIAudios[i].getLabel());
                        } else if (oid.equals(prefix + "." + (position + 1) + ".2" + "." + (i + 1) + ".3" + ".0")) {
                            return String.valueOf(deviceSDIAudios[i].getId());
                        } else if (oid.equals(prefix + "." + (position + 1) + ".2" + "." + (i + 1) + ".4" + ".0")) {
                            return String.valueOf(deviceSDIAudios[i].getDevice_id());
                        }
                    }
                }
            }

            //flows taille list
            APIResponse responseFlows = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".3"));
            if (responseFlows != null) {
                DeviceFlow[] deviceFlows = new Gson().fromJson(responseFlows.getContent(), DeviceFlow[].class);
                // Arrays.asList gives a fixed-size view over the parsed array and is used here
                // only for indexed reads.
                List<DeviceFlow> flowList = Arrays.asList(deviceFlows);
                for (int i = 0; i < flowList.size(); i++) {
                    // Flow rows use the same 1-based numbering and leaf layout that generateOID
                    // registers under .3, with .7 for network fields and .8 for format fields.
                    if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".1" + ".0")) {
                        return String.valueOf(flowList.get(i).getVersion());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".2" + ".0")) {
                        return String.valueOf(flowList.get(i).getLabel());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".3" + ".0")) {
                        return String.valueOf(flowList.get(i).getId());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".4" + ".0")) {
                        return String.valueOf(flowList.get(i).getSource_id());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".5" + ".0")) {
                        return String.valueOf(flowList.get(i).getType());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".6" + ".0")) {
                        return String.valueOf(flowList.get(i).getName());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7.1" + ".0")) {
                        return String.valueOf(flowList.get(i).getNetwork().getSrc_ip_addr());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7.2" + ".0")) {
                        return String.valueOf(flowList.get(i).getNetwork().getSrc_udp_port());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7.3" + ".0")) {
                        return String.valueOf(flowList.get(i).getNetwork().getDst_ip_addr());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7.4" + ".0")) {
                        return String.valueOf(flowList.get(i).getNetwork().getDst_udp_port());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7.5" + ".0")) {
                        return String.valueOf(flowList.get(i).getNetwork().getDst_mac());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7.6" + ".0")) {
                        return String.valueOf(flowList.get(i).getNetwork().getVlan_tag());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7.7" + ".0")) {
                        return String.valueOf(flowList.get(i).getNetwork().getSsrc());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7.8" + ".0")) {
                        return String.valueOf(flowList.get(i).getNetwork().getPkt_cnt());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7.9" + ".0")) {
                        return String.valueOf(flowList.get(i).getNetwork().getRtp_pt());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".7.10" + ".0")) {
                        return String.valueOf(flowList.get(i).getNetwork().getEnable());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8.1" + ".0")) {
                        return String.valueOf(flowList.get(i).getFormat().getFormat_type());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8.2" + ".0")) {
                        return String.valueOf(flowList.get(i).getFormat().getSdp_file_url());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8.3" + ".0")) {
                        return String.valueOf(flowList.get(i).getFormat().getFormat_code_valid());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8.4" + ".0")) {
                        return String.valueOf(flowList.get(i).getFormat().getFormat_code_t_scan());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8.5" + ".0")) {
                        return String.valueOf(flowList.get(i).getFormat().getFormat_code_p_scan());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8.6" + ".0")) {
                        return String.valueOf(flowList.get(i).getFormat().getFormat_code_mode());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8.7" + ".0")) {
                        return String.valueOf(flowList.get(i).getFormat().getFormat_code_format());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8.8" + ".0")) {
                        return String.valueOf(flowList.get(i).getFormat().getFormat_code_rate());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".3" + "." + (i + 1) + ".8.9" + ".0")) {
                        return String.valueOf(flowList.get(i).getFormat().getFormat_code_sampling());
                    }
                }
            }

            //devices
            APIResponse responseDevices = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".4"));
            if (responseDevices != null) {
                EmsetDeviceInfo[] deviceInfosArray = new Gson().fromJson(responseDevices.getContent(), EmsetDeviceInfo[].class);
                List<EmsetDeviceInfo> deviceInfos = Arrays.asList(deviceInfosArray);
                for (int i = 0; i < deviceInfos.size(); i++) {
                    // Device rows use 1-based numbering: row i+1 is element i of the parsed array.
                    if (oid.equals(prefix + "." + (position + 1) + ".4" + "." + (i + 1) + ".1" + ".0")) {
                        return String.valueOf(deviceInfos.get(i).getVersion());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".4" + "." + (i + 1) + ".2" + ".0")) {
                        return String.valueOf(deviceInfos.get(i).getLabel());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".4" + "." + (i + 1) + ".3" + ".0")) {
                        return String.valueOf(deviceInfos.get(i).getId());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".4" + "." + (i + 1) + ".4" + ".0")) {
                        return String.valueOf(deviceInfos.get(i).getNode_id());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".4" + "." + (i + 1) + ".5" + ".0")) {
                        return String.valueOf(deviceInfos.get(i).getSenders());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".4" + "." + (i + 1) + ".6" + ".0")) {
                        return String.valueOf(deviceInfos.get(i).getReceivers());
                    }
                }
            }

            //senders
            APIResponse responseSenders = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".5"));
            if (responseSenders != null) {
                DeviceSender[] deviceSendersArray = new Gson().fromJson(responseSenders.getContent(), DeviceSender[].class);
                List<DeviceSender> deviceSenders = Arrays.asList(deviceSendersArray);
                for (int i = 0; i < deviceSenders.size(); i++) {
                    // Sender rows are read under .5, matching the row numbers generateOID
                    // registers for senders.
                    if (oid.equals(prefix + "." + (position + 1) + ".5" + "." + (i + 1) + ".1" + ".0")) {
                        return String.valueOf(deviceSenders.get(i).getVersion());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".5" + "." + (i + 1) + ".2" + ".0")) {
                        return String.valueOf(deviceSenders.get(i).getLabel());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".5" + "." + (i + 1) + ".3" + ".0")) {
                        return String.valueOf(deviceSenders.get(i).getId());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".5" + "." + (i + 1) + ".4" + ".0")) {
                        return String.valueOf(deviceSenders.get(i).getNode_id());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".5" + "." + (i + 1) + ".5" + ".0")) {
                        return String.valueOf(deviceSenders.get(i).getSenders());
                    } else if (oid.equals(prefix + "." + (position + 1) + ".5" + "." + (i + 1) + ".6" + ".0")) {
                        return String.valueOf(deviceSenders.get(i).getReceivers());
                    }
                }
            }

            //SDP
            APIResponse responseSDP = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".6"));
            String[] sdpList = new Gson().fromJson(responseSDP.getContent(), String[].class);
            for (int i = 0; i < sdpList.length; i++) {

            }

            //ref clk
            APIResponse responseRefClk = RestCaller.getByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".7"));
            if (responseRefClk != null) {
                EmsetDeviceRefCLK devicesRefCLKS = new Gson().fromJson(responseRefClk.getContent(), EmsetDeviceRefCLK.class);
                // .7.1.1 is the API version, then .2 mode, .3 status, .4 manual_ctrl, .5
                // selected_uuid and .6 uuid.
                if (oid.equals(prefix + "." + (position + 1) + ".7" + ".1" + ".1" + ".0")) {
                    return String.valueOf(devicesRefCLKS.getApiInfo().getApi_version_number());
                } else if (oid.equals(prefix + "." + (position + 1) + ".7" + ".2" + ".0")) {
                    return String.valueOf(devicesRefCLKS.getMode());
                } else if (oid.equals(prefix + "." + (position + 1) + ".7" + ".3" + ".0")) {
                    return String.valueOf(devicesRefCLKS.getStatus());
                } else if (oid.equals(prefix + "." + (position + 1) + ".7" + ".4" + ".0")) {
                    return String.valueOf(devicesRefCLKS.getManual_ctrl());
                } else if (oid.equals(prefix + "." + (position + 1) + ".7" + ".5" + ".0")) {
                    return String.valueOf(devicesRefCLKS.getSelected_uuid());
                } else if (oid.equals(prefix + "." + (position + 1) + ".7" + ".6" + ".0")) {
                    return String.valueOf(devicesRefCLKS.getUuid());
                }
            }
        }

        // Reached only after every device was fully queried; with n devices and no match, at least
        // 15n GET requests were issued.
        return result;
    }

    /**
     * Handles SNMP writes for the ipconfig leaves 4, 5, 6, 8, 9 and 10 of a device by issuing a
     * PUT to that device. It returns 0 as soon as a PUT has been issued, without looking at the
     * call's outcome. It returns 1 when the oid matched no handled leaf on any device.
     */
    public int setValue(String oid, String value) {

        // Same prefix as generateOID and getValue; only OIDs built on it are recognised.
        String prefix = ".1.3.6.1.2.1.37.12345.1.1.1." + arrayPosition + ".3";

        // Devices are tried in list order and the first exact match wins; nothing is read from a
        // device before the write.
        for (int position = 0; position < arrayDevice.getDeviceLinkedList().size(); position++) {
            // contains is only a pre-filter. prefix + ".1" is also a substring of the OIDs of
            // devices 10 to 19, e.g. "...3.12.1.2.4.0". Position 0 passes here, fails every exact
            // comparison below, and the loop moves on to position 11. Exact equality below is what
            // decides the target.
            if (oid.contains(prefix + "." + (position + 1))) {
                // Looked up only once the pre-filter passes.
                String ipAdress = arrayDevice.getDeviceLinkedList().get(position).getIpAddress();

                // The names passed to valueToString match the ipconfig fields that getValue reads
                // for the same leaves: leaf 4 is getSubnet_mask and "subnet_mask", 5 gateway, 6
                // hostname, 8 dhcp_enable, 9 ctl_vlan_id, 10 ctl_vlan_pcp.
                if ((prefix + "." + (position + 1) + ".1" + ".2" + ".4" + ".0").equals(oid)) {
                    RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".2" + ".4" + ".0"), valueToString("subnet_mask", value));
                    // Returning here also stops the loop, so one call writes to at most one
                    // device.
                    return 0;
                } else if ((prefix + "." + (position + 1) + ".1" + ".2" + ".5" + ".0").equals(oid)) {
                    // All six branches PUT to the same /self/ipconfig URL; only the field name
                    // handed to valueToString tells them apart.
                    RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".2" + ".5" + ".0"), valueToString("gateway", value));
                    return 0;
                } else if ((prefix + "." + (position + 1) + ".1" + ".2" + ".6" + ".0").equals(oid)) {
                    RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".2" + ".6" + ".0"), valueToString("hostname", value));
                    return 0;
                } else if ((prefix + "." + (position + 1) + ".1" + ".2" + ".8" + ".0").equals(oid)) {
                    RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".2" + ".8" + ".0"), valueToString("dhcp_enable", value));
                    return 0;
                } else if ((prefix + "." + (position + 1) + ".1" + ".2" + ".9" + ".0").equals(oid)) {
                    RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".2" + ".9" + ".0"), valueToString("ctl_vlan_id", value));
                    return 0;
                } else if ((prefix + "." + (position + 1) + ".1" + ".2" + ".10" + ".0").equals(oid)) {
                    // The URL here is built from the leaf 9 OID; convertOIDToString reads nothing
                    // past element 7 for an ipconfig OID, so it still yields /self/ipconfig, and
                    // "ctl_vlan_pcp" selects the field.
                    RestCaller.putByURLPatternNB(ipAdress, convertOIDToString(prefix + "." + (position + 1) + ".1" + ".2" + ".9" + ".0"), valueToString("ctl_vlan_pcp", value));
                    return 0;
                }
            }
        }
        // Reached only when no handled leaf matched on any device.
        log.info("Set value successfully");
        // 1 also comes back for a writable flow leaf registered by generateOID, and for any oid
        // when the device list is empty.
        return 1;
    }

    public String convertOIDToString(String oid) {
        // Segments are appended in order: the base, then at most one top-level section, then for
        // /self at most one subsection, and for /diag at most one diag subsection.
        String result = "";
        // String.replace removes every occurrence of the base, not only a leading one. The base
        // includes its leading dot, so an oid written without one is not stripped. It then splits
        // to 1, 3, 6, ... and fails the 1.1.1 test, giving the empty string.
        String uri = oid.replace(".1.3.6.1.2.1.37.12345.", "");

        // split takes a regular expression, hence the escaped dot. Trailing empty strings are
        // dropped, so a trailing dot adds no element.
        String[] uriList = uri.split("\\.");

        // Only OIDs whose first three components after the base are 1.1.1 produce a URL; anything
        // else returns the empty string. The stripped OID needs at least three components for this
        // test. It needs at least eight when element 6 is "1", and at least nine when element 7
        // is also "4". With fewer, the array access below goes out of bounds.
        if (("." + uriList[0]).equals(".1")
                && ("." + uriList[1]).equals(".1")
                && ("." + uriList[2]).equals(".1")) {
            // {IP} stays a literal placeholder in the returned string; callers pass the device
            // address to RestCaller as a separate argument.
            result += "http://{IP}/emsfp/node/v1";

            //deal with self
            int deviceStartOIDInt = 5;
            // deviceStartOIDInt marks element 5, the device number; +1 is the section, +2 the
            // /self subsection and +3 the /diag subsection. This holds when arrayPosition is a
            // single component such as "2"; a position containing a dot would shift every index.
            if (("." + uriList[deviceStartOIDInt + 1]).equals(".1")) {
                result += "/self";
                // Each test compares one element, so among these sibling tests at most one matches
                // and at most one segment is appended at this level. If none matches, the URL ends
                // at /self.
                if (("." + uriList[deviceStartOIDInt + 2]).equals(".1")) {
                    result += "/information";
                }
                if (("." + uriList[deviceStartOIDInt + 2]).equals(".2")) {
                    result += "/ipconfig";
                }
                if (("." + uriList[deviceStartOIDInt + 2]).equals(".3")) {
                    result += "/sff";
                }
                if (("." + uriList[deviceStartOIDInt + 2]).equals(".4")) {
                    result += "/diag";
                    // Element 8 chooses the diag subsection; if none of 1 to 6 matches, the URL
                    // ends at /diag.
                    if (("." + uriList[deviceStartOIDInt + 3]).equals(".1")) {
                        // Components after element 8, such as row and leaf numbers, do not change
                        // the URL, so every dotted leaf of every diag flow row maps to
                        // /self/diag/flow.
                        result += "/flow";
                    }
                    if (("." + uriList[deviceStartOIDInt + 3]).equals(".2")) {
                        // Under /diag, element 8 equal to 2 gives /self/diag/devices; the
                        // top-level /devices below comes from element 6 equal to 4 instead.
                        result += "/devices";
                    }
                    if (("." + uriList[deviceStartOIDInt + 3]).equals(".3")) {
                        // Likewise /self/diag/refclk here is a different path from the top-level
                        // /refclk chosen by element 6 equal to 7.
                        result += "/refclk";
                    }
                    if (("." + uriList[deviceStartOIDInt + 3]).equals(".4")) {
                        result += "/common";
                    }
                    if (("." + uriList[deviceStartOIDInt + 3]).equals(".5")) {
                        result += "/ethernet";
                    }
                    if (("." + uriList[deviceStartOIDInt + 3]).equals(".6")) {
                        result += "/firmware";
                    }
                }
            }
            // These compare the same element 6 as the self test above. Because that element holds
            // one value, at most one top-level segment among self, sources, flows, devices,
            // senders, sdp and refclk is ever appended.
            if (("." + uriList[deviceStartOIDInt + 1]).equals(".2")) {
                result += "/sources";
            }

            if (("." + uriList[deviceStartOIDInt + 1]).equals(".3")) {
                result += "/flows";
            }

            if (("." + uriList[deviceStartOIDInt + 1]).equals(".4")) {
                result += "/devices";
            }

            if (("." + uriList[deviceStartOIDInt + 1]).equals(".5")) {
                result += "/senders";
            }

            if (("." + uriList[deviceStartOIDInt + 1]).equals(".6")) {
                // Element 6 equal to 6 gives /sdp, the section under which generateOID registers
                // its twenty fixed leaves.
                result += "/sdp";
            }

            if (("." + uriList[deviceStartOIDInt + 1]).equals(".7")) {
                // Element 6 equal to 7 gives the top-level /refclk. A value of 0 or above 7
                // appends nothing, leaving just the base URL.
                result += "/refclk";
            }

        }
        // The result is the empty string, not null, when the OID is outside .1.1.1; callers hand
        // it straight to RestCaller.
        return result;
    }
}
