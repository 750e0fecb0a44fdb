/*
 * Lombok data holder whose only field is the int locked.
 */
package com.syvora.emset.model.device.mpeg2ts;

import lombok.Data;

@Data
class PRC {

    private int locked;

}
