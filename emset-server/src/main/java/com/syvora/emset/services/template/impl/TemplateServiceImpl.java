/*
 * Reads and switches the display templates of a device found by IP address, keeping the stored
 * Device, its MON text boxes and its destination logicals in step with what the device reports.
 * getTemplateInfo fills logical source names into the stored active template's MONs without
 * saving. loadTemplate first pushes the template over REST, then resets the old MONs' text boxes,
 * fetches the new template info and PiPs from the device, updates each screen's MON through an
 * executor, marks destination logicals active by MON count, and finally saves the device under its
 * per-IP flow lock.
 */
package com.syvora.emset.services.template.impl;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.TemplateInfo;
import com.syvora.emset.model.device.enums.TextBoxType;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.dto.TextBoxDTO;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TemplateEnum;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.model.template.json.PiPJson;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.executor.task.MonUpdateThread;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.services.template.TemplateService;
import com.syvora.emset.services.textfield.impl.TextBoxServiceImpl;
import com.syvora.emset.util.JobUtil;
import com.syvora.emset.util.RouteUtil;

import java.beans.Introspector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class TemplateServiceImpl implements TemplateService {

    private static final Logger log = LogManager.getLogger(TemplateServiceImpl.class);

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private LogicalService logicalService;

    @Autowired
    private DeviceRestService deviceRestService;

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private JobUtil jobUtil;

    @Autowired
    private DeviceLocker deviceLocker;

    @Override
    public TemplateInfo getTemplateInfo(String ipAddress) throws EmSETException {
        // Uses the first stored device with this IP; if there is none, M15 is raised.
        Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst()
                .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));

        TemplateInfo templateInfo = device.getTemplateInfo();

        // With no active template, a new empty Template is used instead of failing.
        Template activeTemplate = templateInfo.getTemplates().stream().filter(t -> t.isActive()).findFirst().orElse(new Template());
        List<MON> mons = activeTemplate.getMons();

        // Zero marks a MON with no logical source, so only non-zero ids are looked up, each once.
        List<Logical> logicals = logicalService.findAllById(mons.stream()
                .filter(mon -> mon.getLogicalSourceId() != 0)
                .map(mon -> mon.getLogicalSourceId())
                .distinct()
                .collect(Collectors.toList()));

        // Names are written into the MON objects of the device's own TemplateInfo, which is what
        // gets returned.
        RouteUtil.assignLogicalSourceName(mons, logicals);

        return templateInfo;
    }

    @Override
    public Template loadTemplate(String ipAddress, TemplateEnum templateEnum) throws EmSETException {
        // The device must accept the template before any stored state changes; a refusal logs and
        // throws M1020 formatted with the template name and IP.
        if (!deviceRestService.putTemplate(ipAddress, templateEnum)) {
            String failedMessage = String.format(EmsetMessage.M1020.getContent(), templateEnum.getName(), ipAddress);
            if (log.isErrorEnabled()) {
                log.error(failedMessage);
            }
            throw new EmSETException(EmsetMessage.M1020.getNumber(), failedMessage);
        }

        Device device = deviceService.findByIpAddress(ipAddress).stream().findFirst()
                .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(), EmsetMessage.M15.getContent()));

        // Throws NoSuchElementException if the stored info has no active template.
        List<MON> oldMons = device.getTemplateInfo().getTemplates().stream().filter(Template::isActive).findFirst().get().getMons();
        for (MON mon : oldMons) {
            // Only MONs with at least two text boxes are reset, index 0 as the left box and index
            // 1 as the right, each with its own source type and logical source id.
            if (mon.getTextBoxes().size() > 1) {
                //reset default textbox left value when reload new template
                TextBox leftTextBox = mon.getTextBoxes().get(0);
                TextBoxDTO textBoxLeftDto = new TextBoxDTO(ipAddress, mon.getMonName(), TextBoxType.TEXTBOX_LEFT);
                TextBoxServiceImpl.resetSynchronizedText(logicalService, deviceService,
                        leftTextBox.getTextSourceType(), textBoxLeftDto, device, mon, leftTextBox.getLogicalSourceId());

                //reset default textbox right value when reload new template
                TextBox rightTextBox = mon.getTextBoxes().get(1);
                TextBoxDTO textBoxRightDto = new TextBoxDTO(ipAddress, mon.getMonName(), TextBoxType.TEXTBOX_RIGHT);
                TextBoxServiceImpl.resetSynchronizedText(logicalService, deviceService,
                        rightTextBox.getTextSourceType(), textBoxRightDto, device, mon, rightTextBox.getLogicalSourceId());
            }
        }

        // The new template info comes from the device itself, not from the stored record.
        TemplateInfo templateInfo = deviceRestService.getTemplateInfo(device);

        Template activeTemplate = templateInfo.getTemplates().stream().filter(t -> t.isActive()).findFirst().get();
        List<String> eventSourceIds = activeTemplate.getEventSources().stream().map(m -> m.getId()).collect(Collectors.toList());

        List<PiPJson> pipJsons = deviceRestService.getPiPs(ipAddress);

        List<MON> mons = activeTemplate.getMons();

        // MON updates run only when the device reports exactly one PiP per MON; the loop indexes
        // both lists by screen number, so the template's screen count must not exceed that size.
        if (pipJsons != null && pipJsons.size() == mons.size()) {
            List<DeviceThread> threads = new ArrayList<>();

            for (int i = 0; i < activeTemplate.getTemplateEnum().getAmountOfScreen(); i++) {
                // The bean is fetched by its decapitalized class name, monUpdateThread, and given
                // this device's IP, PiP and MON.
                MonUpdateThread monUpdateThread = (MonUpdateThread) applicationContext.getBean(Introspector.decapitalize(MonUpdateThread.class.getSimpleName()));
                monUpdateThread.setIp(ipAddress);
                monUpdateThread.setInfo(pipJsons.get(i), mons.get(i), device);

                threads.add(monUpdateThread);
            }

            // A one-thread executor runs the updates one after another, with M1046 passed as its
            // message.
            ExecutorWrapper executorWrapper = new ExecutorWrapper(1);
            executorWrapper.invokeAll(threads, EmsetMessage.M1046);
        }

        int numberOfMons = activeTemplate.getMons().size();
        List<Logical> destLogicals = logicalService.findByIsSourceAndDeviceId(Boolean.FALSE, device.getId());
        // At least 16 destination logicals are expected; the first numberOfMons become active and
        // the rest inactive, so with 4 MONs indices 0 to 3 are active and 4 to 15 are not.
        for (int i = 0; i < 16; i++) {
            boolean isActive = (i + 1) <= numberOfMons;
            Logical destLogical = destLogicals.get(i);
            destLogical.setActive(isActive);
        }
        logicalService.saveAll(destLogicals);

        // A missing lock for this IP is allowed, and the block then runs unlocked; when present,
        // it holds default-value generation and the device save together against other holders of
        // the same lock.
        Lock flowLock = deviceLocker.getFlowLock(ipAddress);
        try {
            if (flowLock != null) {
                flowLock.lock();
            }

            jobUtil.generateDefaultValue(deviceRestService, mons, eventSourceIds, device);

            device.setTemplateInfo(templateInfo);

            deviceService.save(device);
        } finally {
            if (flowLock != null) {
                flowLock.unlock();
            }
        }

        return activeTemplate;
    }
}
