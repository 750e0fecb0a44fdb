/*
 * Pushes one spreadsheet row of network settings to a single device over REST, then writes the
 * same settings into the stored device record. setInfo must be called first to bind the device,
 * its address and the row. call then takes the per-address lock from DeviceLocker and sends the
 * settings groups that differ from the cached device: interfaces, FEC, flex port mode and
 * hostname, or the ipconfig block on devices without interfaces. Afterwards it rewrites the cached
 * model and saves it. The diff helpers return null for no change, and those nulls decide which
 * requests go out. Virtual devices skip the REST part, and an EmSETException becomes a failed
 * ExecutorResult.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.AdvancedParameter;
import com.syvora.emset.model.DeviceE;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFec;
import com.syvora.emset.model.device.DeviceInterface;
import com.syvora.emset.model.device.DeviceInterfaceInfo;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.DevicePhy;
import com.syvora.emset.model.device.Scheme;
import com.syvora.emset.services.NetworkRowData;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.executor.ExecutorResult;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.Lock;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.util.SubnetUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each lookup a fresh instance, so the per-task device and row fields are
 * not shared between concurrently running tasks.
 */
@Component
@Scope("prototype")
public class NetworkConfigurationSpreadsheetUpdateThread extends DeviceThread {

    /**
     * Builds a phy entry carrying only the FEC scheme, for the stored model. TRUE gives RS, while
     * false and null both give NONE, so a missing secondary FEC flag is stored as NONE. Unlike the
     * REST path, commit is left unset here.
     */
    private static DeviceE buildDevicePhy (Boolean fecEnabled) {
        DeviceE devicePhy = new DeviceE();
        DeviceFec deviceFec = new DeviceFec();
        deviceFec.setScheme(Boolean.TRUE.equals(fecEnabled) ? Scheme.RS : Scheme.NONE);
        devicePhy.setFec(deviceFec);
        return devicePhy;
    }


    /**
     * Supplies the per-address lock that call holds while talking to the device; when it returns
     * null, call runs without any locking.
     */
    @Autowired
    protected DeviceLocker deviceLocker;

    /**
     * Cached record whose values are the baseline for every diff; call mutates it and saves it at
     * the end.
     */
    private Device device;

    /**
     * Desired values from the spreadsheet row, bound once in setInfo and read by every helper.
     */
    private NetworkRowData newNetworkRowData;
    /**
     * Thrown by updateAdvancedParameter when switching the flex port mode to RT on a device that
     * cannot be controlled over media.
     */
    public static final String CANNOT_DISABLE_OOB_WHILE_REST_NOT_OVER_MEDIA = "Cannot disable the management interface because REST is not allowed over media";

    /**
     * Must run before call: besides storing the device and row, it copies the device address into
     * the inherited ip field that call locks on and sends every request to.
     */
    public void setInfo(Device device, NetworkRowData newNetworkRowData) {
        this.device = device;
        super.setIp(device.getIpAddress());
        this.newNetworkRowData = newNetworkRowData;
    }

    @Override
    public ExecutorResult call() throws EmSETException {
        // This check sits outside the try, so the exception reaches the caller instead of becoming
        // a failed ExecutorResult.
        if (ip == null) {
            throw new EmSETException("IP Address is null for device " + device.getId());
        }
        // Locking happens inside the try so the finally releases the lock even when a later step
        // throws.
        Lock lock = deviceLocker.getLock(ip);
        try {
            if (lock != null) {
                lock.lock();
            }

            // Virtual devices get no REST calls; only the stored model below is updated and saved.
            if (!device.getIsVirtual()) {
                DeviceInterface interfaces = device.getInterfaces();
                DeviceIpconfig ipconfig = device.getIpconfig();

                if (interfaces != null) {
                    updateUsingInterfaces(interfaces, ip);

                    // A changed device name goes out as a separate ipconfig PUT that sets only the
                    // hostname, after the interface, FEC and flex port requests have been made.
                    if (ipconfig != null && !newNetworkRowData.getDeviceName().equals(ipconfig.getHostname())) {
                        DeviceIpconfig updatedIpConfig = new DeviceIpconfig();
                        updatedIpConfig.setHostname(newNetworkRowData.getDeviceName());
                        deviceRestService.putDeviceIpconfig(ip, updatedIpConfig, false);
                    }

                } else if (ipconfig != null) {
                    updateUsingIpconfig(ipconfig);

                } else {
                    // Without interfaces or ipconfig nothing can be compared, so the task fails
                    // before any request is sent.
                    throw new EmSETException("Device has no interfaces or ipconfig: " + device.getId());
                }
            }

            // Reached only when no EmSETException was raised above, so a failed push leaves the
            // stored record unchanged. An IllegalArgumentException from here is not caught and
            // leaves call after the lock is released.
            applyNetworkConfigurations(device, newNetworkRowData);
            deviceRepository.save(device);

        } catch (EmSETException e) {
            return new ExecutorResult(false, e.getMessage());
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
        // The success result carries the device address as its message.
        return new ExecutorResult(true, ip);
    }

    /**
     * Path for devices that expose network settings only through ipconfig. Address, mask, gateway
     * and VLAN must all be present; hostname may be null.
     */
    private void updateUsingIpconfig(@NotNull DeviceIpconfig ipconfig) throws EmSETException {
        String ipAddr = ipconfig.getIp_addr();
        String subnetMask = ipconfig.getSubnet_mask();
        String gateway = ipconfig.getGateway();
        String ctlVlanId = ipconfig.getCtl_vlan_id();
        String hostname = ipconfig.getHostname();

        if (ipAddr == null || subnetMask == null || gateway == null || ctlVlanId == null) {
            throw new EmSETException("ipconfig fields are null for device " + device.getId());
        }

        // update ip configuration if something changed
        SubnetUtils subnetUtils = new SubnetUtils(newNetworkRowData.getPriStaticIpAddress());
        if (!ipAddr.equals(subnetUtils.getInfo().getAddress()) ||
            !subnetMask.equals(subnetUtils.getInfo().getNetmask()) ||
            !gateway.equals(newNetworkRowData.getPriStaticGateway()) ||
                !Objects.equals(Boolean.valueOf(ipconfig.getDhcp()), newNetworkRowData.getPriDhcp()) ||
            Integer.parseInt(ctlVlanId) != newNetworkRowData.getPriVlan() ||
            !Objects.equals(hostname, newNetworkRowData.getDeviceName()))
        {
            // When any field differs the whole block is resent, not just the changed field; DHCP
            // goes out as "1" or "0".
            DeviceIpconfig newIpconfig = new DeviceIpconfig();
            newIpconfig.setIp_addr(subnetUtils.getInfo().getAddress());
            newIpconfig.setSubnet_mask(subnetUtils.getInfo().getNetmask());
            newIpconfig.setGateway(newNetworkRowData.getPriStaticGateway());
            newIpconfig.setDhcp_enable(newNetworkRowData.getPriDhcp() ? "1" : "0");
            newIpconfig.setCtl_vlan_id(String.valueOf(newNetworkRowData.getPriVlan()));
            newIpconfig.setHostname(newNetworkRowData.getDeviceName());
            deviceRestService.putDeviceIpconfig(ip, newIpconfig, false);
        }
    }

    /**
     * Order is interfaces, then FEC, then flex port mode. Each step is its own request, so a
     * failure in a later step leaves the earlier requests already sent.
     */
    private void updateUsingInterfaces(
            @NotNull DeviceInterface interfaces,
            @NotNull String activeIpAddress
    ) throws EmSETException {
        DeviceInterfaceInfo oldE1IpAddress = interfaces.getE1();
        // The device must report an E1 port; getPriDeviceInterfaceInfo dereferences it without a
        // null check.
        DeviceInterfaceInfo e1Update = getPriDeviceInterfaceInfo(oldE1IpAddress);

        DeviceInterfaceInfo oldE2IpAddress = interfaces.getE2();
        DeviceInterfaceInfo e2Update = getSecDeviceInterfaceInfo(oldE2IpAddress);

        DeviceInterfaceInfo oldMgmtIpAddress = interfaces.getMgmt();
        DeviceInterfaceInfo mgmtUpdate = getMgmtDeviceInterfaceInfo(oldMgmtIpAddress);

        // A request goes out only when at least one port changed. E2 and mgmt are set even when
        // null, which here means that port is unchanged or absent.
        if (e1Update != null || e2Update != null || mgmtUpdate != null) {
            DeviceInterface newInterfaces = new DeviceInterface();
            if (e1Update != null) {
                newInterfaces.setE1(e1Update);
            }
            newInterfaces.setE2(e2Update);
            newInterfaces.setMgmt(mgmtUpdate);
            deviceRestService.putInterfaces(activeIpAddress, newInterfaces, false);
        }

        // handle fec
        DevicePhy oldDevicePhy = device.getPhy();
        // Both FEC flags are required once the device reports phy data, even if it has no E2 port.
        if (oldDevicePhy != null) {
            if (newNetworkRowData.getPriFec() == null) {
                throw new EmSETException("newNetworkRowData.getPriFec() is null for device " + device.getId());
            }
            if (newNetworkRowData.getSecFec() == null) {
                throw new EmSETException("newNetworkRowData.getSecFec() is null for device " + device.getId());
            }

            DeviceE e1Phy = null;
            // The current state is reduced to "is RS". For example, a device on RS with priFec
            // false differs, so it gets scheme NONE with commit set; a device on any other scheme
            // counts as off.
            if (oldDevicePhy.getE1().getFec().getScheme().equals(Scheme.RS) != newNetworkRowData.getPriFec()) {
                DeviceFec updatedFec = new DeviceFec();
                updatedFec.setScheme(newNetworkRowData.getPriFec() ? Scheme.RS : Scheme.NONE);
                updatedFec.setCommit(true);
                e1Phy = new DeviceE();
                e1Phy.setFec(updatedFec);
            }

            DeviceE e2Phy = null;
            // E2 FEC is considered only when the device reports an E2 phy entry.
            if (oldDevicePhy.getE2() != null) {
                if (oldDevicePhy.getE2().getFec().getScheme().equals(Scheme.RS) != newNetworkRowData.getSecFec()) {
                    DeviceFec updatedFec = new DeviceFec();
                    updatedFec.setScheme(newNetworkRowData.getSecFec() ? Scheme.RS : Scheme.NONE);
                    updatedFec.setCommit(true);
                    e2Phy = new DeviceE();
                    e2Phy.setFec(updatedFec);
                }
            }

            if (e1Phy != null || e2Phy != null) {
                DevicePhy newPhy = new DevicePhy();
                if (e1Phy != null) {
                    newPhy.setE1(e1Phy);
                }
                if (e2Phy != null) {
                    newPhy.setE2(e2Phy);
                }
                // The phy request contains only the ports whose FEC changed.
                deviceRestService.putDevicePhy(activeIpAddress, newPhy);
            }
        }

        updateAdvancedParameter(activeIpAddress);
    }

    /**
     * Maps mgmtEnabled onto the flex port mode: true gives OOB, false gives RT. Nothing is sent
     * when the device has no advanced parameters, either value is missing, or the mode already
     * matches.
     */
    private void updateAdvancedParameter(@NotNull String activeIpAddress) throws EmSETException {
        AdvancedParameter oldAdvancedParameter = device.getAdvancedParameter();
        if (oldAdvancedParameter == null) {
            return;
        }

        String currentFlexPortMode = oldAdvancedParameter.getFlexPortMode();
        Boolean newFlexPortModeAsBoolean = newNetworkRowData.getMgmtEnabled();
        if (currentFlexPortMode == null || newFlexPortModeAsBoolean == null) {
            return;
        }

        String newFlexPortMode = newFlexPortModeAsBoolean ? "OOB" : "RT";
        if (newFlexPortMode.equals(currentFlexPortMode)) {
            return;
        }

        List<String> deviceIps = Collections.singletonList(activeIpAddress);

        // Switching to RT requires control over media and at least one media interface address.
        // The request is then sent to those addresses instead of the active one.
        if (newFlexPortMode.equals("RT")) {
            if (!device.getAdvancedParameter().canControlDeviceOverMedia()) {
                throw new EmSETException(CANNOT_DISABLE_OOB_WHILE_REST_NOT_OVER_MEDIA);
            }

            List<String> mediaInterfaceIps = device.getMediaInterfaceIps(activeIpAddress);
            if (mediaInterfaceIps.isEmpty()) {
                throw new EmSETException("Management interface cannot be disabled because there is no media interface available");
            } else {
                deviceIps = mediaInterfaceIps;
            }
        }


        AdvancedParameter updatedAdvancedParameter = new AdvancedParameter();
        updatedAdvancedParameter.setFlexPortMode(newFlexPortMode);

        // Addresses are tried in order and the first success ends the method. With media addresses
        // [a, b], a failing and b succeeding returns normally; if all fail, an exception is
        // thrown.
        for(String deviceIp : deviceIps) {
            DeviceRestService.PutResult putResult = deviceRestService.putAdvancedParameter(deviceIp, updatedAdvancedParameter.new WritableSubset());

            if (putResult.isSuccess()) {
                return;
            }
        }

        throw new EmSETException("Failed to update management interface");
    }

    /**
     * Returns null when static CIDR address, gateway, DHCP and VLAN all match the row; otherwise
     * returns the full row values for E1. The row address is compared in the same CIDR form that
     * SubnetUtils parses elsewhere.
     */
    @Nullable
    private DeviceInterfaceInfo getPriDeviceInterfaceInfo(@NotNull DeviceInterfaceInfo oldE1IpAddress) {
        if (oldE1IpAddress.getStaticCidrIp().equals(newNetworkRowData.getPriStaticIpAddress())
                && oldE1IpAddress.getStatic_gateway().equals(newNetworkRowData.getPriStaticGateway())
                && Objects.equals(oldE1IpAddress.getDhcp(), newNetworkRowData.getPriDhcp())
                && oldE1IpAddress.getVlan() == newNetworkRowData.getPriVlan()) {
            return null;
        }

        return new DeviceInterfaceInfo(
                newNetworkRowData.getPriStaticIpAddress(),
                newNetworkRowData.getPriStaticGateway(),
                newNetworkRowData.getPriDhcp(),
                newNetworkRowData.getPriVlan()
        );
    }

    @Nullable
    private DeviceInterfaceInfo getSecDeviceInterfaceInfo(@Nullable DeviceInterfaceInfo oldE2IpAddress) {
        DeviceInterfaceInfo e2Update = null;
        if (oldE2IpAddress != null) {
            int secVlan = newNetworkRowData.getSecVlan() != null ? newNetworkRowData.getSecVlan() : 0;
            String secStaticIpAddress = newNetworkRowData.getSecStaticIpAddress() != null ? newNetworkRowData.getSecStaticIpAddress() : "";
            String secStaticGateway = newNetworkRowData.getSecStaticGateway() != null ? newNetworkRowData.getSecStaticGateway() : "";
            if (oldE2IpAddress.getStaticCidrIp().equals(secStaticIpAddress)
                    && oldE2IpAddress.getStatic_gateway().equals(secStaticGateway)
                    && Objects.equals(oldE2IpAddress.getDhcp(), newNetworkRowData.getSecDhcp())
                    && oldE2IpAddress.getVlan() == secVlan) {
                e2Update = null;
            } else {
                e2Update = new DeviceInterfaceInfo(
                        secStaticIpAddress,
                        secStaticGateway,
                        newNetworkRowData.getSecDhcp(),
                        secVlan
                );
            }
        }
        return e2Update;
    }

    @Nullable
    private DeviceInterfaceInfo getMgmtDeviceInterfaceInfo(@Nullable DeviceInterfaceInfo oldMgmtIpAddress) {
        DeviceInterfaceInfo mgmtUpdate = null;
        if (oldMgmtIpAddress != null) {
            int mgmtVlan = newNetworkRowData.getMgmtVlan() != null ? newNetworkRowData.getMgmtVlan() : 0;
            String mgmtStaticIpAddress = newNetworkRowData.getMgmtStaticIpAddress() != null ? newNetworkRowData.getMgmtStaticIpAddress() : "";
            String mgmtStaticGateway = newNetworkRowData.getMgmtStaticGateway() != null ? newNetworkRowData.getMgmtStaticGateway() : "";
            if (oldMgmtIpAddress.getStaticCidrIp().equals(mgmtStaticIpAddress)
                    && oldMgmtIpAddress.getStatic_gateway().equals(mgmtStaticGateway)
                    && Objects.equals(oldMgmtIpAddress.getDhcp(), newNetworkRowData.getMgmtDhcp())
                    && oldMgmtIpAddress.getVlan() == mgmtVlan) {
                mgmtUpdate = null;
            } else {
                mgmtUpdate = new DeviceInterfaceInfo(
                        mgmtStaticIpAddress,
                        mgmtStaticGateway,
                        newNetworkRowData.getMgmtDhcp(),
                        mgmtVlan
                );
            }
        }
        return mgmtUpdate;
    }

    /**
     * Rewrites the cached model to match the row. Unlike the REST helpers, E2 and mgmt are kept
     * only when address, gateway and VLAN are all given, so a blank row drops that port from the
     * record. Errors surface as IllegalArgumentException, not EmSETException.
     */
    private void applyNetworkConfigurations(Device device, NetworkRowData networkRowData) throws IllegalArgumentException {
        if (device.getInterfaces() != null) {
            DeviceInterfaceInfo e1 = new DeviceInterfaceInfo(
                    networkRowData.getPriStaticIpAddress(),
                    networkRowData.getPriStaticGateway(),
                    networkRowData.getPriDhcp(),
                    networkRowData.getPriVlan()
            );
            DeviceInterfaceInfo e2;
            if (!StringUtils.isBlank(networkRowData.getSecStaticIpAddress()) &&
                    !StringUtils.isBlank(networkRowData.getSecStaticGateway()) &&
                    networkRowData.getSecVlan() != null) {
                e2 = new DeviceInterfaceInfo(
                        networkRowData.getSecStaticIpAddress(),
                        networkRowData.getSecStaticGateway(),
                        networkRowData.getSecDhcp(),
                        networkRowData.getSecVlan()
                );
            } else {
                e2 = null;
            }
            DeviceInterfaceInfo mgmt;
            if (!StringUtils.isBlank(networkRowData.getMgmtStaticIpAddress()) &&
                    !StringUtils.isBlank(networkRowData.getMgmtStaticGateway()) &&
                    networkRowData.getMgmtVlan() != null) {
                mgmt = new DeviceInterfaceInfo(
                        networkRowData.getMgmtStaticIpAddress(),
                        networkRowData.getMgmtStaticGateway(),
                        networkRowData.getMgmtDhcp(),
                        networkRowData.getMgmtVlan()
                );
            } else {
                mgmt = null;
            }
            DeviceInterface deviceInterface = new DeviceInterface(e1, e2, mgmt);
            device.setInterfaces(deviceInterface);

            DeviceIpconfig ipConfig = device.getIpconfig();
            if (ipConfig != null) {
                ipConfig.setHostname(newNetworkRowData.getDeviceName());
            }

            AdvancedParameter existingAdvancedParameter = device.getAdvancedParameter();

            if (existingAdvancedParameter != null) {
                Boolean updatedMgmtEnabled = networkRowData.getMgmtEnabled();

                if (updatedMgmtEnabled != null) {
                    // Repeats the media-control rule for the stored record; virtual devices reach
                    // this check without having gone through updateAdvancedParameter.
                    if (!updatedMgmtEnabled && !existingAdvancedParameter.canControlDeviceOverMedia()) {
                        throw new IllegalArgumentException("Cannot disable the management interface if REST is not allowed over media.");
                    }

                    existingAdvancedParameter.setFlexPortMode(updatedMgmtEnabled ? "OOB" : "RT");
                }
            }
        }
        // devices without interfaces carry their network settings in the ipconfig field
        else {
            if (device.getIpconfig() == null) {
                throw new IllegalArgumentException("Device has no interfaces or ipconfig");
            }
            // The ipconfig object is replaced, not edited, so any fields not set below are not
            // carried over from the old one.
            DeviceIpconfig newIpConfig = new DeviceIpconfig();
            SubnetUtils util = new SubnetUtils(networkRowData.getPriStaticIpAddress());

            newIpConfig.setHostname(networkRowData.getDeviceName());
            newIpConfig.setIp_addr(util.getInfo().getAddress());
            newIpConfig.setSubnet_mask(util.getInfo().getNetmask());
            newIpConfig.setGateway(networkRowData.getPriStaticGateway());
            newIpConfig.setDhcp_enable(networkRowData.getPriDhcp() ? "1" : "0");
            newIpConfig.setCtl_vlan_id(String.valueOf(networkRowData.getPriVlan()));
            device.setIpconfig(newIpConfig);
        }
        // Whenever phy data exists it is replaced with entries for both ports built from the FEC
        // flags, so an E2 entry appears even if the device had none before.
        if (device.getPhy() != null) {
            DeviceE e1Phy = buildDevicePhy(networkRowData.getPriFec());
            DeviceE e2Phy = buildDevicePhy(networkRowData.getSecFec());
            DevicePhy newPhy = new DevicePhy();
            newPhy.setE1(e1Phy);
            newPhy.setE2(e2Phy);
            device.setPhy(newPhy);
        }
    }
}
