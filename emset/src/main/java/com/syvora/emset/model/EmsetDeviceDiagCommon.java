/*
 * Extends DeviceDiagCommon so that getNetwork, through a covariant return, yields the
 * EmsetDeviceDiagCommonNetwork held in networkAlias, which setNetwork fills.
 */
package com.syvora.emset.model;

import com.syvora.emset.model.device.diag.DeviceDiagCommon;

public class EmsetDeviceDiagCommon extends DeviceDiagCommon {

    EmsetDeviceDiagCommonNetwork networkAlias;

    @Override
    public EmsetDeviceDiagCommonNetwork getNetwork() {
        return networkAlias;
    }

    public void setNetwork(EmsetDeviceDiagCommonNetwork network) {
        this.networkAlias = network;
    }

}
