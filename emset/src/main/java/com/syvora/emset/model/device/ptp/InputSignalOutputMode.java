/*
 * Holds a loss-of-input choice that Gson maps to and from JSON through the annotated names.
 */
package com.syvora.emset.model.device.ptp;

import com.google.gson.annotations.SerializedName;

public class InputSignalOutputMode {

    /**
     * Gson reads and writes this field under the JSON key loss_of_input rather than the Java name.
     */
    @SerializedName("loss_of_input")
    private LossOfInput lossOfInput;

    private enum LossOfInput {
        /**
         * Gson matches constants by these annotation strings, so JSON "no_signal" becomes
         * NO_SIGNAL.
         */
        @SerializedName("freeze")
        FREEZE("freeze"),
        @SerializedName("black")
        BLACK("black"),
        @SerializedName("blue")
        BLUE("blue"),
        @SerializedName("no_signal")
        NO_SIGNAL("no_signal");

        private String value;

        LossOfInput(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
