/*
 * Groups a list of DeviceFlowNetwork entries under the network key.
 */
package com.syvora.emset.model.device;

import lombok.Data;

import java.util.List;

@Data
public class UHDFlow {

    private List<DeviceFlowNetwork> network;

}
