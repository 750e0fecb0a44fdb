/*
 * Holds ASI diagnostic values as a Lombok @Data bean, mostly nullable Integers plus a String
 * average_bitrate and a nested DeviceDiagASICounter.
 */
package com.syvora.emset.model.device.diag;

import com.syvora.emset.common.annotation.Config;

import lombok.Data;

@Data
public class DeviceDiagASI {

	private Integer pcs_lock;
	private Integer packet_size;
	private Integer packet_inverted;
	private Integer bitrate_avg_restart;
	private String average_bitrate;
	private DeviceDiagASICounter counter;

	/**
	 * Only the four fields from here down carry the editable Config flag.
	 */
	@Config(editable = true)
	private Integer rtp_bypass;
	@Config(editable = true)
	private Integer playout_delay;
	@Config(editable = true)
	private Integer media_buf_base_addr;
	@Config(editable = true)
	private Integer media_buf_pkt_size;
}
