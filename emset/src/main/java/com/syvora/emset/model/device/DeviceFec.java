/*
 * Pairs a Scheme value with a commit flag; Lombok @Data generates accessors, equals and hashCode.
 */
package com.syvora.emset.model.device;

import lombok.Data;

@Data
public class DeviceFec {

    private Scheme scheme;
    private boolean commit;

}
