/*
 * Flattens a Device into one table row of network settings for a primary, secondary and management
 * interface, plus the row's index. The package-private constructor derives each column from the
 * device: FEC flags come from the phy section, and interface settings come from the interfaces
 * section when it is present. Otherwise only the primary columns are filled, from the ipconfig
 * section, and the secondary and management columns stay null. The public constructor takes every
 * column directly, and Lombok's @Data generates accessors, equals, hashCode and toString over the
 * final fields.
 */
package com.syvora.emset.services;

import com.syvora.emset.model.AdvancedParameter;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceInterface;
import com.syvora.emset.model.device.DeviceInterfaceInfo;
import com.syvora.emset.model.device.DeviceIpconfig;
import com.syvora.emset.model.device.DevicePhy;
import com.syvora.emset.model.device.Scheme;

import javax.annotation.Nullable;

import lombok.Data;
import org.apache.commons.net.util.SubnetUtils;
import org.jetbrains.annotations.NotNull;

@Data
public class NetworkRowData {

  @NotNull
  final String id;
  @NotNull
  final String deviceName;

  @Nullable
  final Boolean priFec;
  @NotNull
  final Boolean priDhcp;
  @NotNull
  final Integer priVlan;
  @NotNull
  final String priStaticIpAddress;
  @NotNull
  final String priStaticGateway;

  @Nullable
  final Boolean secFec;
  @Nullable
  final Boolean secDhcp;
  @Nullable
  final Integer secVlan;
  @Nullable
  final String secStaticIpAddress;
  @Nullable
  final String secStaticGateway;

  @Nullable
  final Boolean mgmtEnabled;
  @Nullable
  final Boolean mgmtDhcp;
  @Nullable
  final Integer mgmtVlan;
  @Nullable
  final String mgmtStaticIpAddress;
  @Nullable
  final String mgmtStaticGateway;

  /**
   * Row index of this entry.
   * */
  final int rowNumber;

  /**
   * Builds the row from a device whose phy, interfaces and advanced parameter sections may each be
   * absent, an absent section leaving its columns null; ipconfig is read for the device name in
   * every case, so the device must carry one.
   */
  NetworkRowData(@NotNull final Device device, final int rowNumber) {
    this.rowNumber = rowNumber;

    final DevicePhy phy = device.getPhy();
    if (phy != null) {
      // An FEC flag is true only when the port's scheme equals Scheme.RS and false for any other
      // scheme; once phy is present, both E1 and E2 must carry FEC settings.
      this.priFec = phy.getE1().getFec().getScheme().equals(Scheme.RS);
      this.secFec = phy.getE2().getFec().getScheme().equals(Scheme.RS);
    } else {
      this.priFec = null;
      this.secFec = null;
    }

    ///////////////// Interface Info /////////////////
    final DeviceInterface interfaces = device.getInterfaces();

    if (interfaces != null) {
      final DeviceInterfaceInfo e1 = interfaces.getE1();
      // A missing primary DHCP flag counts as false, so priDhcp is never null on this path,
      // whereas the secondary and management DHCP flags below are copied as they are and may stay
      // null.
      this.priDhcp = e1.getDhcp() != null && e1.getDhcp();
      this.priVlan = e1.getVlan();
      this.priStaticIpAddress = e1.getStaticCidrIp();
      this.priStaticGateway = e1.getStatic_gateway();

      DeviceInterfaceInfo e2 = interfaces.getE2();
      if (e2 != null) {
        this.secDhcp = e2.getDhcp();
        this.secVlan = e2.getVlan();
        this.secStaticIpAddress = e2.getStaticCidrIp();
        this.secStaticGateway = e2.getStatic_gateway();
      } else {
        this.secDhcp = null;
        this.secVlan = null;
        this.secStaticIpAddress = null;
        this.secStaticGateway = null;
      }

      DeviceInterfaceInfo mgmt = interfaces.getMgmt();
      if (mgmt != null) {
        this.mgmtDhcp = mgmt.getDhcp();
        this.mgmtVlan = mgmt.getVlan();
        this.mgmtStaticIpAddress = mgmt.getStaticCidrIp();
        this.mgmtStaticGateway = mgmt.getStatic_gateway();
        // mgmtEnabled is derived only when a management interface exists: true when the flex port
        // mode is exactly "OOB", false for any other mode including null, and null when the device
        // has no advanced parameter.
        final AdvancedParameter advancedParameter = device.getAdvancedParameter();
        if (advancedParameter != null) {
          this.mgmtEnabled = "OOB".equals(advancedParameter.getFlexPortMode());
        } else {
          this.mgmtEnabled = null;
        }
      } else {
        this.mgmtEnabled = null;
        this.mgmtDhcp = null;
        this.mgmtVlan = null;
        this.mgmtStaticIpAddress = null;
        this.mgmtStaticGateway = null;
      }

    } else {
      // Without an interfaces section the primary columns come from the flat ipconfig fields.
      final DeviceIpconfig ipconfig = device.getIpconfig();
      this.priDhcp = ipconfig.getDhcp();
      this.priVlan = getVlan(ipconfig);

      String ipAddress = ipconfig.getIp_addr();
      SubnetUtils util = new SubnetUtils(ipAddress, ipconfig.getSubnet_mask());
      this.priStaticIpAddress = util.getInfo().getCidrSignature();
      this.priStaticGateway = ipconfig.getGateway();

      this.secDhcp = null;
      this.secVlan = null;
      this.secStaticIpAddress = null;
      this.secStaticGateway = null;

      this.mgmtEnabled = null;
      this.mgmtDhcp = null;
      this.mgmtVlan = null;
      this.mgmtStaticIpAddress = null;
      this.mgmtStaticGateway = null;
    }

    this.id = device.getId();
    this.deviceName = device.getIpconfig().getHostname();
  }

  /**
   * Parses the control VLAN id; any text that is not a valid integer, including null, which
   * Integer.parseInt rejects with NumberFormatException, yields 0.
   */
  private static int getVlan(DeviceIpconfig ipConfig) {
    try {
      return Integer.parseInt(ipConfig.getCtl_vlan_id());
    } catch (NumberFormatException ex) {
      //defaulting at zero
      return 0;
    }
  }

  /**
   * Copies each column from its argument without checks, so callers must pass non-null values
   * where the annotations require them.
   */
  public NetworkRowData(final int rowNumber, @NotNull final String id, @NotNull final String deviceName,
      @Nullable final Boolean priFec, @NotNull final Boolean priDhcp, @NotNull final Integer priVlan,
      @NotNull final String priStaticIpAddress, @NotNull final String priStaticGateway,
      @Nullable final Boolean secFec, @Nullable final Boolean secDhcp, @Nullable final Integer secVlan,
      @Nullable final String secStaticIpAddress, @Nullable final String secStaticGateway,
      @Nullable final Boolean mgmtEnabled, @Nullable final Boolean mgmtDhcp, @Nullable final Integer mgmtVlan,
      @Nullable final String mgmtStaticIpAddress, @Nullable final String mgmtStaticGateway) {
    this.id = id;
    this.deviceName = deviceName;
    this.rowNumber = rowNumber;
    this.priFec = priFec;
    this.priDhcp = priDhcp;
    this.priVlan = priVlan;
    this.priStaticIpAddress = priStaticIpAddress;
    this.priStaticGateway = priStaticGateway;
    this.secFec = secFec;
    this.secDhcp = secDhcp;
    this.secVlan = secVlan;
    this.secStaticIpAddress = secStaticIpAddress;
    this.secStaticGateway = secStaticGateway;
    this.mgmtEnabled = mgmtEnabled;
    this.mgmtDhcp = mgmtDhcp;
    this.mgmtVlan = mgmtVlan;
    this.mgmtStaticIpAddress = mgmtStaticIpAddress;
    this.mgmtStaticGateway = mgmtStaticGateway;
  }

}
