/*
 * Holds ASI settings as nullable Integer fields, with Lombok @Data generating accessors, equals,
 * hashCode and toString.
 */
package com.syvora.emset.model.device.asi;

import com.syvora.emset.common.annotation.Config;

import lombok.Data;

@Data
public class DeviceASI {

	@Config(editable = true)
	private Integer enable;
	@Config(editable = true)
	private Integer ts_per_ip_frame;
	private Integer ts_sync_byte_lock;
	private Integer ts_packet_size;
	private Integer ts_size_locked;
}
