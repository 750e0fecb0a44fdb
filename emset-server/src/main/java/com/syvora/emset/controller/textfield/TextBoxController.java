/*
 * Exposes REST endpoints under /textfield that change a text box's text source, static text source
 * and display mode. Each setting can be changed for one text box or through a bulk edit, and there
 * is also a custom edit of the static text source that takes several items. Every handler accepts
 * a JSON TextBoxDTO or an array of them and requires the MULTIVIEWER_EDIT permission before it
 * runs. It then passes the body unchanged to TextBoxService and returns whatever that service
 * returns, serialized as JSON. The controller keeps no state beyond the injected service.
 */
package com.syvora.emset.controller.textfield;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.dto.TextBoxDTO;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.services.textfield.TextBoxService;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/textfield")
public class TextBoxController {

	/**
	 * Injected by Spring; every handler delegates to it, so the controller holds no logic of its
	 * own beyond routing and the permission check.
	 */
	@Autowired
	private TextBoxService textBoxService;

	/*-------------------------------------------------- Text box mapping requests ----------------------------------------------------*/

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/textsource", method = RequestMethod.PUT, consumes = "application/json", produces = "application/json")
	public TextBox updateTextSource(@RequestBody TextBoxDTO textBoxDto) throws EmSETException, IOException {
		// The single update returns the changed TextBox, and an IOException from the service
		// propagates out of the request unhandled here.
		return textBoxService.updateTextSource(textBoxDto);
	}

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/statictextsource", method = RequestMethod.PUT, consumes = "application/json", produces = "application/json")
	public TextBox updateStaticTextSource(@RequestBody TextBoxDTO textBoxDto) throws EmSETException {
		return textBoxService.updateStaticTextSource(textBoxDto);
	}

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/displaymode", method = RequestMethod.PUT, consumes = "application/json", produces = "application/json")
	public MON updateDisplayMode(@RequestBody TextBoxDTO textBoxDto) throws EmSETException {
		// Unlike the two source updates, this returns a MON rather than the TextBox that was sent.
		return textBoxService.updateDisplayMode(textBoxDto);
	}

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/bulkedit/textsource", method = RequestMethod.PUT, consumes = "application/json", produces = "application/json")
	public List<MON> bulkEditTextSource(@RequestBody TextBoxDTO textBoxDto) throws EmSETException, IOException {
		// The bulk variants take the same single DTO as the one-item updates but return the list
		// of MON objects the service produces.
		return textBoxService.bulkEditTextSource(textBoxDto);
	}

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/bulkedit/statictextsource", method = RequestMethod.PUT, consumes = "application/json", produces = "application/json")
	public List<MON> bulkEditStaticTextSource(@RequestBody TextBoxDTO textBoxDto) throws EmSETException {
		return textBoxService.bulkEditStaticTextSource(textBoxDto);
	}

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/bulkedit/displaymode", method = RequestMethod.PUT, consumes = "application/json", produces = "application/json")
	public List<MON> bulkEditDisplayMode(@RequestBody TextBoxDTO textBoxDto) throws EmSETException {
		return textBoxService.bulkEditDisplayMode(textBoxDto);
	}

	/*-------------------------------------------------- Text box mapping requests ----------------------------------------------------*/

	@PreAuthorize("hasPermission('', 'MULTIVIEWER_EDIT')")
	@RequestMapping(path = "/customedit/statictextsource", method = RequestMethod.PUT, consumes = "application/json", produces = "application/json")
	public List<MON> customEditStaticTextSource(@RequestBody TextBoxDTO[] textBoxDto) throws EmSETException {
		// This is the only endpoint here whose body is a JSON array, so each element can carry its
		// own static text source settings; the whole array goes to the service in one call.
		return textBoxService.customEditStaticTextSource(textBoxDto);
	}

}
