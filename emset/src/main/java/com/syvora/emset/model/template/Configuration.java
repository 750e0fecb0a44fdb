/*
 * Holds the loss-of-input setting that Gson reads from the JSON key loss_of_input.
 */
package com.syvora.emset.model.template;

import com.syvora.emset.model.device.enums.LossOfInput;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class Configuration {

  @SerializedName("loss_of_input")
  private LossOfInput lossOfInput;

}
