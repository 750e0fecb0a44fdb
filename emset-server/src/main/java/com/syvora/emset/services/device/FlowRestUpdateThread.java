/*
 * Applies one edited flow definition to one or more flows of a device. For a real device it PUTs
 * the flow and, when both sides carry a matching diag section, the diag flow, then copies the
 * accepted fields into the stored flow. Virtual devices only get the local copy. The device record
 * is saved once after the loop, and the result is false if any flow's flow or diag PUT failed.
 */
package com.syvora.emset.services.device;

import com.syvora.emset.common.util.FieldUtil;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.DeviceFormat;
import com.syvora.emset.model.device.DeviceType;
import com.syvora.emset.model.device.asi.DeviceFEC;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;
import com.syvora.emset.services.device.util.DeviceUtil;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FlowRestUpdateThread extends DeviceThread {

    private static Logger log = LogManager.getLogger(FlowRestUpdateThread.class);
    private DeviceFlow newFlow;
    private List<String> flowIDs;
    private boolean isBulk;

    public FlowRestUpdateThread(final List<String> flowIDs, final DeviceFlow newFlow, final String ip, final boolean isBulk) {
        super(ip);
        this.flowIDs = flowIDs;
        this.newFlow = newFlow;
        this.isBulk = isBulk;
    }

    @Override
    public Boolean call() throws Exception {
        Boolean result = true;
        Device device = deviceDAO.findOne(ip);
        // Read once, before the PUT below clears FEC on newFlow for every later flow. The FEC step
        // needs this copy.
        DeviceFEC newFEC = newFlow.getFec();
        for (String flowID : flowIDs) {
            DeviceFlow flow = device.getFlow(flowID);
            // Bulk mode skips flows that differ from newFlow in channel, primary or flow type, so
            // one template only lands on compatible flows.
            if (isBulk)
                if (!(DeviceUtil.isMatchChannel(flow, newFlow) && DeviceUtil.isMatchPrimary(flow, newFlow) && DeviceUtil.isMatchFlowType(flow, newFlow)))
                    continue;
            // null means no diag PUT was attempted, and the final check counts that as success,
            // unlike false.
            Boolean isPutDiagSuccess = null;
            Boolean isPutFlowSuccess;
            if (!device.isVirtual()) {
                // newFlow is reused for every flow ID: its ID is overwritten on each pass, and the
                // FEC is stripped from the flow PUT because FEC is sent separately below.
                isPutFlowSuccess = deviceRestService.putDeviceFlowByVersion(device, newFlow.setId(flowID).setFec(null), isBulk, false);
                DeviceDiagFlow localDiag = flow.getDiag();
                DeviceDiagFlow newDiag = newFlow.getDiag();
                // Diag is PUT only when some diag section (IGMP, 2022-7, ASI or FEC) is present in
                // both the stored diag and the new diag.
                if (localDiag != null && newDiag != null && (localDiag.getIgmp() != null && newDiag.getIgmp() != null
                        || localDiag.getDiag_2022_7() != null && newDiag.getDiag_2022_7() != null
                        || localDiag.getAsi() != null && newDiag.getAsi() != null
                        || localDiag.getFec() != null && newDiag.getFec() != null)) {
                    isPutDiagSuccess = deviceRestService.putDiagFlow(ip, newFlow, isBulk);
                }
                if (isPutFlowSuccess) {
                    if (DeviceUtil.isSupportSwitchState(device)) {
                        // On devices with switch-state support, the stored flow's switch state is
                        // set to pending whenever isRouted(flow, newFlow) is false.
                        if (!DeviceUtil.isRouted(flow, newFlow)) {
                            flow.getNetwork().setSwitch_state(DeviceFlowNetwork.SwitchState.pending);
                        }
                    }
                    // Stored fields are copied only after the device accepted the PUT, so a failed
                    // request leaves that flow's record unchanged.
                    FieldUtil.reflectFieldsFromFlowUrl(flow, newFlow, isBulk);
                }
                if (isPutDiagSuccess != null && isPutDiagSuccess) {
                    FieldUtil.reflectFieldsFromDiagFlowUrl(flow.getDiag(), newFlow.getDiag(), isBulk);
                }
            } else {
                // virtual devices are only updated locally
                FieldUtil.reflectFieldsFromFlowUrl(flow, newFlow, isBulk);
                FieldUtil.reflectFieldsFromDiagFlowUrl(flow.getDiag(), newFlow.getDiag(), isBulk);
                isPutFlowSuccess = true;
                isPutDiagSuccess = true;
            }
            /* FEC is updated in single mode only, bulk mode isn't supported  */
            if (!isBulk && DeviceFormat.ST2022_12.equals(device.getVersion().getFormat()) && DeviceType.ENCAP.equals(device.getType())) {
                deviceRestService.putObjectToFlow(ip, flowID, newFEC);
                FieldUtil.reflectEditableFieldsByBulkMode(flow.getFec(), newFEC, isBulk);
            }
            if (isPutFlowSuccess && (isPutDiagSuccess == null || isPutDiagSuccess)) {
                log.info("FLOW UPDATE OK: {} PUT update flow {} successfully", ip, flowID);
            } else {
                log.error("Failed to PUT some fields of flow {} to device. Probably the device is not responding.", flowID);
                result = false;
            }
        }
        deviceDAO.update(device);
        return result;
    }
}
