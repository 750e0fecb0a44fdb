package com.syvora.emset.util;

import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.DeviceFlowNetwork;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.services.device.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class RouteUtil {

    /**
     *
     * @param srcFlow
     * flow to reflect fields from for routing
     * @return
     * New flow with reflected fields
     * @throws Exception
     */
    public static DeviceFlow getFlowToRoute(DeviceFlow srcFlow) throws Exception {
        // Only the routing fields are copied, into new network and format objects.
        DeviceFlow flowToRoute = new DeviceFlow();
        List<DeviceFlowNetwork> reflectedSrcFlowNetworks = new ArrayList<>();
        List<DeviceFlowNetwork> srcFlowNetworks = srcFlow.getNetwork();
        // A null network list still yields an empty list on the new flow, never null. Null entries
        // are skipped.
        if (srcFlowNetworks != null) {
            for (DeviceFlowNetwork reflectingSrcFlowNetwork : srcFlowNetworks) {
                DeviceFlowNetwork reflectedSrcFlowNetwork = new DeviceFlowNetwork();
                if (reflectedSrcFlowNetwork != null && reflectingSrcFlowNetwork != null) {
                    FieldUtil.reflectRoutingFields(reflectedSrcFlowNetwork, reflectingSrcFlowNetwork);
                    // Every copied network leg is enabled, whatever its state was on the source
                    // flow.
                    reflectedSrcFlowNetwork.setEnable(1);
                    reflectedSrcFlowNetworks.add(reflectedSrcFlowNetwork);
                }
            }
        }
        flowToRoute.setNetwork(reflectedSrcFlowNetworks);
        DeviceFlowFormat reflectedSrcDeviceFlowFormat = new DeviceFlowFormat();
        FieldUtil.reflectRoutingFields(reflectedSrcDeviceFlowFormat, srcFlow.getFormat());

        // An invalid rate is cleared to null rather than passed on with the route.
        if (!DeviceUtil.isFormatCodeRateValid(reflectedSrcDeviceFlowFormat.getFormat_code_rate())) {
            reflectedSrcDeviceFlowFormat.setFormat_code_rate(null);
        }
        flowToRoute.setFormat(reflectedSrcDeviceFlowFormat);
        return flowToRoute;
    }

    /**
     * assignLogicalSourceName
     * Using the logicalSourceId of each individual MON to match with id in list
     * of sources. Assign logical source name to MONs with the correct ID
     * @param mons
     * list of mons
     * @param logicals
     * list of quad logical sources
     */
    public static void assignLogicalSourceName(final List<MON> mons, final List<Logical> logicals) {
        mons.forEach(mon -> {
            long logicalSourceId = mon.getLogicalSourceId();
            //If current MON has no logical source id, we keep sourceName empty and do nothing
            if (logicalSourceId != 0) {
                // If several logicals share an id, the first one wins. With no match, the MON's
                // name is left unchanged.
                Optional<Logical> logical = logicals.stream().filter(l -> l.getId() == logicalSourceId).findFirst();
                if (logical.isPresent()) {
                    mon.setLogicalSourceName(logical.get().getName());
                }
            }
        });

    }
}
