/*
 * Reads a monitor template's two text boxes, left at list index 0 and right at index 1, to return
 * one box or to derive a display mode from their visibility. It also resolves a device flow format
 * to a video format name by matching it against a JSON catalogue under the backup configuration
 * path. The methods share no state, and the catalogue is reread from disk on every lookup.
 */
package com.syvora.emset.common.helper;

import com.syvora.emset.common.constant.EmSETConstants;
import com.syvora.emset.model.VideoFormat;
import com.syvora.emset.model.device.DeviceFlowFormat;
import com.syvora.emset.model.device.enums.DisplayMode;
import com.syvora.emset.model.device.enums.TextBoxType;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.TextBox;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

public class TextBoxHelper {
	private static final String	VIDEO_FORMAT_FILE_NAME	=File.separator + "videoFormat" + File.separator
			+ "videoFormat.json";
	/**
	 * Resolves to BACKUP_CONFIGS_PATH followed by videoFormat/videoFormat.json, joined with the
	 * platform separator.
	 */
	private static final String	VIDEO_FORMAT_FILE		=EmSETConstants.BACKUP_CONFIGS_PATH +
			VIDEO_FORMAT_FILE_NAME;

	public TextBox getTextBox(MON mon, TextBoxType textboxType) {
		TextBox textBox = null;
		// Any type other than left or right yields null, and right requires the list to hold at
		// least two boxes.
		if (TextBoxType.TEXTBOX_LEFT.equals(textboxType)) {
			textBox = mon.getTextBoxes().get(0);
		} else if (TextBoxType.TEXTBOX_RIGHT.equals(textboxType)) {
			textBox = mon.getTextBoxes().get(1);
		}
		return textBox;
	}

	public DisplayMode getDisplayMode(MON mon) {
		TextBox textBoxLeft = mon.getTextBoxes().get(0);
		TextBox textBoxRight = mon.getTextBoxes().get(1);
		// The four branches cover every true/false pairing of the two flags; for example, left
		// visible with right hidden gives MAXIMIZE_TEXT_LEFT.
		if (textBoxLeft.getVisible() && !textBoxRight.getVisible()) {
			return DisplayMode.MAXIMIZE_TEXT_LEFT;
		} else if (!textBoxLeft.getVisible() && textBoxRight.getVisible()) {
			return DisplayMode.MAXIMIZE_TEXT_RIGHT;
		} else if (textBoxLeft.getVisible() && textBoxRight.getVisible()) {
			return DisplayMode.DUAL_TEXT_FIELDS;
		} else if (!textBoxLeft.getVisible() && !textBoxRight.getVisible()) {
			return DisplayMode.DISABLE_DUAL_TEXT_FIELDS;
		}
		return null;
	}

	public String getVideoFormatName(DeviceFlowFormat deviceFlowFormat) throws IOException {
		String json =FileUtils.readFileToString(new File(VIDEO_FORMAT_FILE), Charset.defaultCharset());
		Gson gson = new Gson();
		// The catalogue must be a JSON array, and each element is converted to a VideoFormat
		// separately.
		List<JsonElement> list =gson.fromJson(json, new TypeToken<List<JsonElement>>() {
        }.getType());
		List<VideoFormat> videoFormats = list.stream().map(li -> gson.fromJson(li, VideoFormat.class))
				.collect(Collectors.toList());
		// The first entry whose six format codes all equal the flow's codes wins; if none match,
		// the name is null.
		VideoFormat videoFormat = videoFormats.stream()
				.filter(f -> f.getFormat().getFormat_code_t_scan().equals(deviceFlowFormat.getFormat_code_t_scan()) &&
						f.getFormat().getFormat_code_p_scan().equals(deviceFlowFormat.getFormat_code_p_scan()) &&
						f.getFormat().getFormat_code_mode().equals(deviceFlowFormat.getFormat_code_mode()) &&
						f.getFormat().getFormat_code_format().equals(deviceFlowFormat.getFormat_code_format()) &&
						f.getFormat().getFormat_code_rate().equals(deviceFlowFormat.getFormat_code_rate()) &&
						f.getFormat().getFormat_code_sampling().equals(deviceFlowFormat.getFormat_code_sampling()))
				.findFirst().orElse(null);
		return videoFormat != null ? videoFormat.getName() : null;
	}

}
