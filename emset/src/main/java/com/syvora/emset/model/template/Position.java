/*
 * Holds upper-left and bottom-right corner coordinates as integer lists, read from the keys
 * upperleft and bottomright.
 */
package com.syvora.emset.model.template;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.util.List;

@Data
public class Position {

  @SerializedName("upperleft")
  private List<Integer> upperLeft;

  @SerializedName("bottomright")
  private List<Integer> bottomRight;

}
