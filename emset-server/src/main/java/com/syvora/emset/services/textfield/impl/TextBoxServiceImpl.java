/*
 * Changes the text boxes of monitors in a device's active template: it sends each change to the
 * device through DeviceRestService and mirrors it in the stored Device, which is saved only when
 * every put succeeded. Each public method takes the per-IP multiviewer lock, loads the device,
 * finds the active template and its monitors, delegates to a private helper that edits one
 * monitor, and releases the lock in a finally block. Text sources fed from a Logical or a
 * DeviceFlow are tracked by adding the DTO's text-box info to that source's list.
 * resetSynchronizedText removes that entry from the previous source before a new one is
 * registered.
 */
package com.syvora.emset.services.textfield.impl;

import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.common.helper.TextBoxHelper;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.enums.DisplayMode;
import com.syvora.emset.model.device.enums.TextSourceType;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.dto.TextBoxDTO;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.services.textfield.TextBoxService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import static com.syvora.emset.common.constant.EmsetMessage.M15;
import static com.syvora.emset.common.constant.EmsetMessage.M1050;
import static com.syvora.emset.common.constant.EmsetMessage.M1051;
import static com.syvora.emset.common.constant.EmsetMessage.M1052;
import static com.syvora.emset.common.constant.EmsetMessage.M1053;
import static com.syvora.emset.common.constant.EmsetMessage.M1054;
import static com.syvora.emset.common.constant.EmsetMessage.M1055;

@Service
public class TextBoxServiceImpl implements TextBoxService {
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private DeviceRestService deviceRestService;
    @Autowired
    private LogicalService logicalService;
    /**
     * Supplies a lock per multiviewer IP address; every public method treats a null lock as "run
     * without locking" and unlocks only what it locked.
     */
    @Autowired
    private DeviceLocker deviceLocker;

    /**
     * Switches one monitor's text box to the DTO's text source and returns the updated TextBox of
     * the requested type.
     */
    @Override
    public TextBox updateTextSource(TextBoxDTO textBoxDto) throws EmSETException, IOException {
        Lock lock = deviceLocker.getMultiviewerLock(textBoxDto.getIpAddress());
        try {
            if (lock != null) {
                lock.lock();
            }

            final TextBoxHelper textBoxHelper = new TextBoxHelper();
            // Only the first device stored under the IP is used; an empty result raises M15 before
            // anything is changed.
            Device device = deviceService.findByIpAddress(textBoxDto.getIpAddress()).stream().findFirst().orElseThrow(() ->
                    new EmSETException(M15.getNumber(), M15.getContent()));

            // Both lookups call get(), so a device with no active template, or no monitor of that
            // name, ends in NoSuchElementException rather than an EmSETException.
            final Template activeTemplate = device.getTemplateInfo().getTemplates().stream().filter(Template::isActive).findFirst().get();
            final MON mon = activeTemplate.getMons().stream().filter(m -> textBoxDto.getMonName().equals(m.getMonName())).findFirst().get();

            // A false result means the device rejected the put or the current text could not be
            // read; the device is then not saved, though fields on the loaded mon may already have
            // been changed in memory.
            if (!updateTextSource(textBoxDto, mon, device)) {
                throw new EmSETException(M1050.getNumber(), M1050.getContent());
            }

            deviceService.save(device);
            // Reads the text box back from the same mon object the helper mutated, so the caller
            // sees the new text and source type.
            return textBoxHelper.getTextBox(mon, textBoxDto.getTextBoxType());
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

    /**
     * Sets the static text of one monitor's text box from the DTO's textBoxName and returns that
     * text box.
     */
    @Override
    public TextBox updateStaticTextSource(TextBoxDTO textBoxDto) throws EmSETException {
        Lock lock = deviceLocker.getMultiviewerLock(textBoxDto.getIpAddress());
        try {
            if (lock != null) {
                lock.lock();
            }

            final TextBoxHelper textBoxHelper = new TextBoxHelper();
            String ipAddress = textBoxDto.getIpAddress();
            Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst().orElseThrow(() ->
                    new EmSETException(M15.getNumber(), M15.getContent()));

            final Template activeTemplate = device.getTemplateInfo().getTemplates().stream().filter(Template::isActive).findFirst().get();
            final MON mon = activeTemplate.getMons().stream().filter(m -> textBoxDto.getMonName().equals(m.getMonName())).findFirst().get();

            // Failure here comes only from the REST put; it is reported as M1051.
            if (!updateStaticTextSource(textBoxDto, mon)) {
                throw new EmSETException(M1051.getNumber(), M1051.getContent());
            }
            deviceService.save(device);
            return textBoxHelper.getTextBox(mon, textBoxDto.getTextBoxType());
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

    /**
     * Sets the display mode on one monitor and returns the whole MON, since a mode change touches
     * both of its text boxes.
     */
    @Override
    public MON updateDisplayMode(TextBoxDTO textBoxDto) throws EmSETException {
        Lock lock = deviceLocker.getMultiviewerLock(textBoxDto.getIpAddress());
        try {
            if (lock != null) {
                lock.lock();
            }

            String ipAddress = textBoxDto.getIpAddress();
            Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst().orElseThrow(() ->
                    new EmSETException(M15.getNumber(), M15.getContent()));

            final Template activeTemplate = device.getTemplateInfo().getTemplates().stream().filter(Template::isActive).findFirst().get();
            final MON mon = activeTemplate.getMons().stream().filter(m -> textBoxDto.getMonName().equals(m.getMonName())).findFirst().get();

            // A false result means one of the two puts failed; the mode is reported as M1052 and
            // the device is not saved.
            if (!updateDisplayMode(ipAddress, textBoxDto.getDisplayMode(), mon)) {
                throw new EmSETException(M1052.getNumber(), M1052.getContent());
            }
            deviceService.save(device);
            return mon;
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

    /**
     * Applies one text source to the same text-box type on every monitor of the active template
     * and returns all of those monitors.
     */
    @Override
    public List<MON> bulkEditTextSource(TextBoxDTO textBoxDto) throws EmSETException, IOException {
        Lock lock = deviceLocker.getMultiviewerLock(textBoxDto.getIpAddress());
        try {
            if (lock != null) {
                lock.lock();
            }

            boolean isSuccess = true;

            String ipAddress = textBoxDto.getIpAddress();
            Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst().orElseThrow(() ->
                    new EmSETException(M15.getNumber(), M15.getContent()));

            final Template activeTemplate = device.getTemplateInfo().getTemplates().stream().filter(Template::isActive).findFirst().get();
            final List<MON> mons = activeTemplate.getMons();

            for (MON mon : mons) {
                // Each monitor gets its own DTO copy carrying its name, so the caller's DTO keeps
                // its original monitor name.
                final TextBoxDTO textBoxDtoClone = new TextBoxDTO(textBoxDto);
                textBoxDtoClone.setMonName(mon.getMonName());
                // A failure does not stop the loop: later monitors are still updated and sent, and
                // only afterwards is M1053 raised.
                if (!updateTextSource(textBoxDtoClone, mon, device)) {
                    isSuccess = false;
                }
            }

            // Raising here skips the save, so puts already accepted by the device stay applied
            // while the stored device is not updated.
            if (!isSuccess) {
                throw new EmSETException(M1053.getNumber(), M1053.getContent());
            }

            deviceService.save(device);
            return mons;
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

    /**
     * Writes the same static text into the chosen text box of every monitor; unlike
     * bulkEditTextSource, the DTO is passed unchanged because the static helper never reads its
     * monitor name.
     */
    @Override
    public List<MON> bulkEditStaticTextSource(TextBoxDTO textBoxDto) throws EmSETException {
        Lock lock = deviceLocker.getMultiviewerLock(textBoxDto.getIpAddress());
        try {
            if (lock != null) {
                lock.lock();
            }

            boolean isSuccess = true;
            String ipAddress = textBoxDto.getIpAddress();
            Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst().orElseThrow(() ->
                    new EmSETException(M15.getNumber(), M15.getContent()));

            final Template activeTemplate = device.getTemplateInfo().getTemplates().stream().filter(Template::isActive).findFirst().get();
            final List<MON> mons = activeTemplate.getMons();

            for (MON mon : mons) {
                // Failures are collected rather than stopping the loop, then reported together as
                // M1054.
                if (!updateStaticTextSource(textBoxDto, mon)) {
                    isSuccess = false;
                }
            }

            if (!isSuccess) {
                throw new EmSETException(M1054.getNumber(), M1054.getContent());
            }

            deviceService.save(device);
            return mons;
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

    /**
     * Applies one display mode to every monitor, putting both text boxes of each; any failed
     * monitor leads to M1055 without a save.
     */
    @Override
    public List<MON> bulkEditDisplayMode(TextBoxDTO textBoxDto) throws EmSETException {
        Lock lock = deviceLocker.getMultiviewerLock(textBoxDto.getIpAddress());
        try {
            if (lock != null) {
                lock.lock();
            }

            boolean isSuccess = true;
            String ipAddress = textBoxDto.getIpAddress();
            Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst().orElseThrow(() ->
                    new EmSETException(M15.getNumber(), M15.getContent()));

            final Template activeTemplate = device.getTemplateInfo().getTemplates().stream().filter(Template::isActive).findFirst().get();
            final List<MON> mons = activeTemplate.getMons();

            for (MON mon : mons) {
                if (!updateDisplayMode(ipAddress, textBoxDto.getDisplayMode(), mon)) {
                    isSuccess = false;
                }
            }

            if (!isSuccess) {
                throw new EmSETException(M1055.getNumber(), M1055.getContent());
            }

            deviceService.save(device);
            return mons;
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

    /**
     * Edits one text box in memory, keeps the Logical or flow registrations in step, and pushes
     * the new text to the device; returns whether the device accepted the change, or, for the
     * branches that only read from the device, whether that read succeeded.
     */
    private boolean updateTextSource(final TextBoxDTO textBoxDto, MON mon, Device device) throws EmSETException, IOException {
        boolean result;
        final TextBoxHelper textBoxHelper = new TextBoxHelper();
        final TextBox textBox = textBoxHelper.getTextBox(mon, textBoxDto.getTextBoxType());
        // Holds only the fields to send to the device; the local textBox keeps the full state that
        // is saved with the device.
        final TextBox textBoxToPut = new TextBox();

        // The old registration is removed using the text box's current source type and logical id,
        // before the switch below may register it with the new source.
        resetSynchronizedText(logicalService, deviceService, textBox.getTextSourceType(), textBoxDto, device, mon, textBox.getLogicalSourceId());

        switch (textBoxDto.getTextSourceType()) {
            case STATIC:
                // With no stored static text, the device's current text is adopted as the static
                // text and nothing is put, so the method returns early.
                if (textBox.getStaticText() == null) {
                    final TextBox textBoxLatestData = deviceRestService.getTextbox(textBoxDto.getIpAddress(), textBox.getId());
                    if (textBoxLatestData != null) {
                        textBox.setText(textBoxLatestData.getText());
                        textBox.setTextSourceType(textBoxDto.getTextSourceType());
                        textBox.setStaticText(textBoxLatestData.getText());
                        textBox.setLogicalSourceId(0L);
                        // This early return skips the put and the common source-type assignment at
                        // the end, so the source type is set inside this branch.
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // With stored static text, that text is restored locally and sent to the
                    // device.
                    textBox.setText(textBox.getStaticText());
                    textBoxToPut.setText(textBox.getStaticText());
                    textBox.setLogicalSourceId(0L);
                }
                break;
            case MONITOR_NAME:
                textBoxToPut.setText(mon.getMonName());
                textBox.setText(mon.getMonName());
                textBox.setLogicalSourceId(0L);
                break;
            case INPUT_MONITOR_FLOW_LABEL:
            case INPUT_MONITOR_FLOW_NAME:
                // Only the first destination flow is used; a monitor with no destination flow
                // indexes makes get(0) throw.
                final List<Integer> flowIndexes = mon.getDestinationFlowIndexes();
                final DeviceFlow primaryFlow = device.getFlows().get(flowIndexes.get(0));
                // Registers the text box on the flow so later changes to the flow's name or label
                // can be propagated to it.
                primaryFlow.getTextBoxInfos().add(textBoxDto.getTextBoxInfo());

                String flowText;
                if (TextSourceType.INPUT_MONITOR_FLOW_NAME.equals(textBoxDto.getTextSourceType())) {
                    flowText = primaryFlow.getName();
                } else {
                    flowText = primaryFlow.getLabel();
                }
                textBoxToPut.setText(flowText);
                textBox.setText(flowText);
                textBox.setLogicalSourceId(0L);
                break;
            case EMBER:
            case TSL:
            case RESTFUL_API:
                // These externally driven sources are not written to the device; only the device's
                // current text is copied in, and a null reply gives false.
                final TextBox textBoxLatestData = deviceRestService.getTextbox(textBoxDto.getIpAddress(), textBox.getId());
                if (textBoxLatestData != null) {
                    textBox.setText(textBoxLatestData.getText());
                    textBox.setTextSourceType(textBoxDto.getTextSourceType());
                    textBox.setLogicalSourceId(0L);
                    return true;
                }
                return false;
            case VIDEO_FORMAT:
                final DeviceFlow videoFlow = device.getFlows().get(mon.getDestinationFlowIndexes().get(0));
                videoFlow.getTextBoxInfos().add(textBoxDto.getTextBoxInfo());

                final String videoFormatName = textBoxHelper.getVideoFormatName(videoFlow.getFormat());
                if (videoFormatName != null) {
                    // The device receives the "%format%" placeholder while the stored text holds
                    // the resolved format name; if no name is found, an empty put is still sent
                    // and the stored text is left unchanged.
                    textBoxToPut.setText("%format%");
                    textBox.setText(videoFormatName);
                    textBox.setLogicalSourceId(0L);
                }
                break;
            case LOGICAL:
                // A monitor logical source id of 0 means no logical is assigned, so a fixed "Not
                // assigned" label is shown and nothing is registered.
                if (mon.getLogicalSourceId() == 0) {
                    textBoxToPut.setText("Not assigned");
                    textBox.setText("Not assigned");
                } else {
                    Logical logical;
                    try {
                        logical = logicalService.findById(mon.getLogicalSourceId());
                    } catch (EmSETException exception) {
                        textBoxToPut.setText("Not assigned");
                        textBox.setText("Not assigned");
                        break;
                    }
                    // The Logical is saved after registering the text box, so its list persists
                    // separately from the device save done by the caller.
                    logical.getTextBoxInfos().add(textBoxDto.getTextBoxInfo());

                    logicalService.save(logical);
                    textBoxToPut.setText(logical.getName());
                    textBox.setText(logical.getName());
                    textBox.setLogicalSourceId(mon.getLogicalSourceId());
                }
                break;
            default:
                break;
        }

        // Reached by every branch that did not return early, including default; the put result
        // becomes the method's result.
        textBox.setTextSourceType(textBoxDto.getTextSourceType());
        result = deviceRestService.putTextbox(textBoxDto.getIpAddress(), textBoxToPut, textBox.getId());
        return result;
    }

    /**
     * Stores the DTO's textBoxName as both displayed and static text, then puts only the text to
     * the device; the source type is left unchanged.
     */
    private boolean updateStaticTextSource(final TextBoxDTO textBoxDto, MON mon) {
        final TextBoxHelper textBoxHelper = new TextBoxHelper();
        final TextBox textBox = textBoxHelper.getTextBox(mon, textBoxDto.getTextBoxType());
        final TextBox textBoxToPut = new TextBox();
        textBoxToPut.setText(textBoxDto.getTextBoxName());

        textBox.setText(textBoxDto.getTextBoxName());
        textBox.setStaticText(textBoxDto.getTextBoxName());
        return deviceRestService.putTextbox(textBoxDto.getIpAddress(), textBoxToPut, textBox.getId());
    }

    /**
     * Expects the monitor's text box list to hold the left box at index 0 and the right box at
     * index 1; fewer than two entries throw IndexOutOfBoundsException.
     */
    private boolean updateDisplayMode(String ipAddress, DisplayMode displayMode, MON mon) {
        final TextBox textBoxLeft = mon.getTextBoxes().get(0);
        final TextBox textBoxRight = mon.getTextBoxes().get(1);
        final TextBox textBoxLeftToPut = new TextBox();
        final TextBox textBoxRightToPut = new TextBox();

        // For example, MAXIMIZE_TEXT_LEFT sets left visible and right hidden, both locally and in
        // the two put bodies; an unlisted mode changes no visibility but is still stored on the
        // mon.
        switch (displayMode) {
            case MAXIMIZE_TEXT_LEFT:
                textBoxLeft.setVisible(true);
                textBoxRight.setVisible(false);
                textBoxLeftToPut.setVisible(true);
                textBoxRightToPut.setVisible(false);
                break;
            case MAXIMIZE_TEXT_RIGHT:
                textBoxLeft.setVisible(false);
                textBoxRight.setVisible(true);
                textBoxLeftToPut.setVisible(false);
                textBoxRightToPut.setVisible(true);
                break;
            case DUAL_TEXT_FIELDS:
                textBoxLeft.setVisible(true);
                textBoxRight.setVisible(true);
                textBoxLeftToPut.setVisible(true);
                textBoxRightToPut.setVisible(true);
                break;
            case DISABLE_DUAL_TEXT_FIELDS:
                textBoxLeft.setVisible(false);
                textBoxRight.setVisible(false);
                textBoxLeftToPut.setVisible(false);
                textBoxRightToPut.setVisible(false);
                break;
            default:
                break;
        }

        mon.setDisplayMode(displayMode);
        // The && short-circuits: if the left put fails, the right box is not sent and false is
        // returned.
        return deviceRestService.putTextbox(ipAddress, textBoxLeftToPut, textBoxLeft.getId()) && deviceRestService.putTextbox(ipAddress, textBoxRightToPut, textBoxRight.getId());
    }

    /**
     * Undoes the registration that updateTextSource makes for the given previous source type, so a
     * text box is not left listed on a Logical or flow it no longer follows.
     */
    public static void resetSynchronizedText(final LogicalService logicalService, final DeviceService deviceService,
                                             final TextSourceType textSourceType, final TextBoxDTO textBoxDto, Device device,
                                             MON mon, final long logicalSourceId) throws EmSETException {
        // A text box that has never had a source type has nothing registered, so there is nothing
        // to remove.
        if (textSourceType == null) {
            return;
        }

        switch (textSourceType) {
            case LOGICAL:
                // A logical id of 0 marks "no logical", matching the value updateTextSource stores
                // for non-logical sources.
                if (logicalSourceId != 0) {
                    Logical logical;
                    try {
                        logical = logicalService.findById(logicalSourceId);
                    } catch (EmSETException exception) {
                        break;
                    }
                    logical.getTextBoxInfos().remove(textBoxDto.getTextBoxInfo());

                    logicalService.save(logical);
                }
                break;
            case VIDEO_FORMAT:
            case INPUT_MONITOR_FLOW_LABEL:
            case INPUT_MONITOR_FLOW_NAME:
                // Removes from the first destination flow, the same flow the register step in
                // updateTextSource uses for these three source types.
                final DeviceFlow videoFlow = device.getFlows().get(mon.getDestinationFlowIndexes().get(0));
                videoFlow.getTextBoxInfos().remove(textBoxDto.getTextBoxInfo());
                break;
            default:
                break;
        }
    }

    /**
     * Applies per-monitor static text from several DTOs and returns the monitors that matched, in
     * DTO order.
     */
    @Override
    public List<MON> customEditStaticTextSource(TextBoxDTO[] textBoxDtos) throws EmSETException {
        // The lock and the device come from the first DTO's IP, so every DTO is expected to target
        // that device; an empty array throws ArrayIndexOutOfBoundsException.
        Lock lock = deviceLocker.getMultiviewerLock(textBoxDtos[0].getIpAddress());
        try {
            if (lock != null) {
                lock.lock();
            }
            boolean isSuccess = true;

            String ipAddress = textBoxDtos[0].getIpAddress();
            Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst().orElseThrow(() ->
                    new EmSETException(M15.getNumber(), M15.getContent()));

            // Unlike the other methods, a missing active template is reported as M1054 instead of
            // throwing NoSuchElementException.
            final Template activeTemplate = device.getTemplateInfo().getTemplates().stream().filter(Template::isActive).findFirst().orElse(null);
            if (activeTemplate == null) {
                throw new EmSETException(M1054.getNumber(), M1054.getContent());
            }

            final List<MON> allMons = activeTemplate.getMons();
            final List<MON> monsEdited = new ArrayList<>();

            for (TextBoxDTO textBoxDto : textBoxDtos) {
                for (MON mon : allMons) {
                    // Each DTO updates at most the first monitor with its name; a DTO naming no
                    // monitor is skipped without raising an error.
                    if (mon.getMonName().equals(textBoxDto.getMonName())) {
                        // Two DTOs naming the same monitor add it twice, and the later DTO's text
                        // is the one that remains.
                        monsEdited.add(mon);
                        if (!updateStaticTextSource(textBoxDto, mon)) {
                            isSuccess = false;
                        }
                        break;
                    }
                }
            }
            // Any failed put raises M1054 after all DTOs have been processed, and the device save
            // below is skipped.
            if (!isSuccess) {
                throw new EmSETException(M1054.getNumber(), M1054.getContent());
            }

            deviceService.save(device);
            return monsEdited;
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }
}
