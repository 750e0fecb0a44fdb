/*
 * Flags which PiP-count ranges are licensed; Gson fills the fields by reflection, since Lombok
 * generates only getters.
 */
package com.syvora.emset.model.template;

import com.google.gson.annotations.SerializedName;
import lombok.Getter;

@Getter
public class Licensing {

  @SerializedName("1-4_pips")
  private boolean isSupportedOneToFourPiPs;

  @SerializedName("5-9_pips")
  private boolean isSupportedFiveToNinePiPs;

  @SerializedName("10-16_pips")
  private boolean isSupportedTenToSixteenPiPs;

}
