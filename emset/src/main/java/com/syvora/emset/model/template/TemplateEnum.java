/*
 * Lists PiP layouts, each with a wire name, display label and screen count; get maps a name back
 * to a constant.
 */
package com.syvora.emset.model.template;

import com.google.gson.annotations.SerializedName;

public enum TemplateEnum {

  @SerializedName("full_screen_no_umd") PIP_FULL_SCREEN_NO_UMD("full_screen_no_umd",
      "Full screen no umd", 1),
  @SerializedName("2x2_pip_no_umd") PIP_2X2_NO_UMD("2x2_pip_no_umd", "2x2 PiP no umd", 4),
  @SerializedName("full_screen") PIP_FULL_SCREEN("full_screen", "Full screen", 1),
  @SerializedName("2x2_pip") PIP_2X2("2x2_pip", "2x2 PiP", 4),
  @SerializedName("3x3_pip") PIP_3X3("3x3_pip", "3x3 PiP", 9),
  @SerializedName("4x3_pip") PIP_4X3("4x3_pip", "4x3 PiP", 12),
  @SerializedName("4x4_pip") PIP_4X4("4x4_pip", "4x4 PiP", 16);

  private String name;

  private String displayValue;

  /**
   * Screen count per layout, for example 9 for 3x3 and 12 for 4x3.
   */
  private int amountOfScreen;

  TemplateEnum(String name, String displayValue, int amountOfScreen) {
    this.name = name;
    this.displayValue = displayValue;
    this.amountOfScreen = amountOfScreen;
  }

  public String getName() {
    return name;
  }

  public String getDisplayValue() {
    return displayValue;
  }

  public int getAmountOfScreen() {
    return amountOfScreen;
  }

  /**
   * Compares case-insensitively, so "2X2_PIP" returns PIP_2X2; an unknown value, including null,
   * falls back to PIP_FULL_SCREEN_NO_UMD.
   */
  public static TemplateEnum get(String value) {
    for (TemplateEnum template : values()) {
      if (template.getName().equalsIgnoreCase(value)) {
        return template;
      }
    }
    return PIP_FULL_SCREEN_NO_UMD;
  }

}
