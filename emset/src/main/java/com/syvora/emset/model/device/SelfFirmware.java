/*
 * Parses a firmware listing from JSON into an immutable list of slots read from the "info" key,
 * using one shared Gson instance. Each Slot keeps its slot number, product id, description and
 * version strings, and decodes its yes/no flags through YesNoBooleanAdapter.
 */
package com.syvora.emset.model.device;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.regex.Pattern;

import lombok.Value;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Value
public class SelfFirmware {

    public static final Gson GSON = new Gson();

    @SerializedName("info")
    List<Slot> slots;

    public static SelfFirmware fromJson(String raw) {
        return GSON.fromJson(raw, SelfFirmware.class);
    }

    @Value
    public static class Slot {

        public static final String MAJOR_MINOR_GROUP = "MajorMinor";
        public static final String TAG_GROUP = "Tag";

        /**
         * Matches versions such as "1.2.345", where MajorMinor captures "1.2" and Tag captures
         * "345"; each numeric part may also be empty.
         */
        public static final Pattern NON_SEMANTIC_VERSION_PATTERN =
                Pattern.compile("^(?<" + MAJOR_MINOR_GROUP + ">[0-9]{0,3}\\.[0-9]{0,3})\\.(?<" + TAG_GROUP + ">[0-9]{0,10})$");

        @SerializedName("slot")
        int slotNumber;

        @SerializedName("product_id")
        int productId;

        @SerializedName("desc")
        @NotNull
        String description;

        @SerializedName("version")
        @NotNull
        String nonSemanticVersion;

        @SerializedName("active")
        @JsonAdapter(YesNoBooleanAdapter.class)
        boolean isActive;

        @SerializedName("default")
        @JsonAdapter(YesNoBooleanAdapter.class)
        boolean isDefault;

        /**
         * Boxed, so it stays null when the key is missing, while the primitive flags above read
         * false in that case.
         */
        @SerializedName("valid")
        @JsonAdapter(YesNoBooleanAdapter.class)
        @Nullable
        Boolean isValid;

        @SerializedName("semantic_version")
        @Nullable
        String semanticVersion;

        @SerializedName("crc")
        @Nullable
        String crc;
    }
}
