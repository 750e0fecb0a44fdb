/*
 * Holds one device flow's network counters and settings as a plain data bean; Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString. The TX and RX counters and the
 * switch state carry no @Config annotation. The addressing, RX filter and shared settings carry
 * @Config flags that mark each one as editable, bulk-editable or used for routing.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class DeviceFlowNetwork {
  // TX READ ONLY
  private String vid_clk_rate;
  /**
   * The TX counters are Strings while the RX counters below are Integers, so callers must not
   * assume one numeric type for both directions.
   */
  private String ssrc;
  private String pkt_cnt;
  private String tx_pkt_cnt;

  // RX READ ONLY
  private Integer rx_pkt_cnt;
  private Integer rx_pkt_good_cnt;
  private Integer rx_pkt_filtd_cnt;
  /**
   * With Gson, a JSON value maps to a constant only when it matches a constant name exactly, here
   * "idle" or "pending".
   */
  private SwitchState switch_state;

  // TX + RX => conf manager
  @Config(bulkEditable = true, editable = true, forRouting = true)
  private String src_ip_addr;
  /**
   * These six addressing fields are the only ones in the class with forRouting = true, and each is
   * also bulk-editable.
   */
  @Config(bulkEditable = true, editable = true, forRouting = true)
  private Integer src_udp_port;
  @Config(bulkEditable = true, editable = true, forRouting = true)
  private String dst_ip_addr;
  @Config(bulkEditable = true, editable = true, forRouting = true)
  private Integer dst_udp_port;
  @Config(bulkEditable = true, editable = true, forRouting = true)
  private String dst_mac;
  @Config(bulkEditable = true, editable = true, forRouting = true)
  private String vlan_tag;

  /**
   * The payload type and IGMP source are editable one flow at a time only, since bulkEditable is
   * left unset.
   */
  @Config(editable = true)
  private String rtp_pt;
  @Config(editable = true) private String igmp_src_ip;

  // RX ONLY CAN CONFIGURE
  @Config(editable = true, bulkEditable = true)
  private String pkt_filter_src_ip;
  @Config(editable = true, bulkEditable = true) private String pkt_filter_src_udp;
  @Config(editable = true, bulkEditable = true)
  private String pkt_filter_src_mac;
  @Config(editable = true, bulkEditable = true)
  private String pkt_filter_dst_ip;
  @Config(editable = true, bulkEditable = true)
  private String pkt_filter_dst_udp;
  @Config(editable = true, bulkEditable = true)
  private String pkt_filter_dst_mac;
  @Config(editable = true, bulkEditable = true) private String pkt_filter_vlan;
  @Config(editable = true, bulkEditable = true) private String pkt_filter_ssrc;

  // SHARED CONF
  @Config(editable = true) private Integer sender_type;
  @Config(editable = true) private Integer enable;
  /**
   * True when the device takes the source address of its own interface.
   */
  @Config(editable = true, bulkEditable = true)
  @SerializedName("src_ip_addr_auto")
  private Boolean srcIpAddressAuto;

  /**
   * The constant names are lower-case so that they equal the serialized values themselves.
   */
  public static enum SwitchState {
    idle,
    pending
  }
}
