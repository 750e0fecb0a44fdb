package com.syvora.emset.model.device.mpeg2ts;

import lombok.Data;

/**
 * buffer_level of a decoder diagnostic stream.
 */
@Data
class BufferLevel {
}
