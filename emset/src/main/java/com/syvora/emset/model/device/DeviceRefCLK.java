/*
 * Reference-clock state parsed from JSON by Gson, holding a list of per-clock configs plus mode
 * fields that carry @Config editable and bulk-editable markers. The two-argument constructor
 * builds an otherwise empty instance whose config list is sized for a PUT body. getRefCLKConfig
 * then finds one config in that list by its id.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.Gson;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.Data;

import org.springframework.util.StringUtils;

@Data
public class DeviceRefCLK {

    public DeviceRefCLK() {
    }

    /**
     * An empty body for a PUT: blank configs, paired by index up to the shorter list, for the
     * changed values to be copied into.
     */
    public DeviceRefCLK(DeviceRefCLK localRefCLK, DeviceRefCLK changedRefCLK) {
        if (localRefCLK.getRefCLKConfigs() != null && changedRefCLK.getRefCLKConfigs() != null) {
            // Example: 3 local and 2 changed configs give 2 blank entries; if either list is null,
            // refCLKConfigs stays null.
            this.refCLKConfigs = IntStream.range(0, Math.min(localRefCLK.getRefCLKConfigs().size(), changedRefCLK.getRefCLKConfigs().size()))
                    .mapToObj(i -> new DeviceRefCLKConfig()).collect(Collectors.toList());
        }
    }

    public DeviceRefCLKConfig getRefCLKConfig(String id) {
        // Skips null entries and blank ids; throws IndexOutOfBoundsException when no config
        // matches, and NullPointerException when refCLKConfigs is null.
        return refCLKConfigs.stream().filter(i -> i != null && !StringUtils.isEmpty(i.getId()) && i.getId().equals(id)).collect(Collectors.toList()).get(0);
    }

    public static DeviceRefCLK fromJson(String json) {
        return new Gson().fromJson(json, DeviceRefCLK.class);
    }

    private ApiInfo api_info;
    private Integer status;
    private List<String> uuid;
    private DeviceDiagRefCLK diag;
    private List<DeviceRefCLKConfig> refCLKConfigs;
    private String server_mode;

    @Config(editable = true, bulkEditable = true)
    private Integer mode;

    @Config(editable = true, bulkEditable = true)
    private Integer manual_ctrl;

    @Config(editable = true, bulkEditable = true)
    private String selected_uuid;


}
