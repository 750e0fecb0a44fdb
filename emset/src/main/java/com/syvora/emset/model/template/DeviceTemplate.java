/*
 * Groups the active layout, available layouts, licensing and configuration that Gson maps from one
 * JSON object.
 */
package com.syvora.emset.model.template;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class DeviceTemplate {

  private TemplateEnum active;

  @SerializedName("available_layouts")
  private AvailableLayout availableLayout;
  private Licensing licensing;
  private Configuration configuration;
}
