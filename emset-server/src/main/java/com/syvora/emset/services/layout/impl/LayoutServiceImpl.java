/*
 * Stores layouts in the layout repository, each layout being a name plus an active template, and
 * serves them to callers. Lookups by name go through getLayout, which throws when nothing matches,
 * and create first rejects a taken name through validateLayoutName. Before getAll, create, update
 * and apply hand back a layout, they fetch the logical sources its MONs refer to and pass both to
 * RouteUtil.assignLogicalSourceName. apply fans the work out to one LayoutUpdateThread per IP
 * address, and all of them share one lock.
 */
package com.syvora.emset.services.layout.impl;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.TemplateInfo;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.layout.ActiveDevice;
import com.syvora.emset.model.layout.Layout;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.repository.LayoutRepository;
import com.syvora.emset.services.DeviceService;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.executor.task.LayoutUpdateThread;
import com.syvora.emset.services.layout.LayoutService;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.util.RouteUtil;

import java.beans.Introspector;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class LayoutServiceImpl implements LayoutService {

    private static final Logger log = LogManager.getLogger(LayoutServiceImpl.class);

    @Autowired
    private ApplicationContext applicationContext;

    @Autowired
    private LayoutRepository layoutRepository;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private DeviceRestService deviceRestService;

    @Autowired
    private LogicalService logicalService;

    @Autowired
    private DeviceLocker deviceLocker;

    @Override
    public List<Layout> findAll() {
        return layoutRepository.findAll();
    }

    @Override
    public List<Layout> getAll(String ipAddress) throws EmSETException {
        // A device must be known at this IP; otherwise M15 is thrown before any layout is read. If
        // several devices share the IP, the first one is used.
        Device device = deviceService.findByIpAddress(ipAddress).stream()
                .findFirst()
                .orElseThrow(() -> new EmSETException(EmsetMessage.M15.getNumber(),
                        EmsetMessage.M15.getContent()));

        List<Layout> layouts = layoutRepository.findAll();
        List<Layout> layoutResults = new ArrayList<>();
        layouts.forEach(layout -> {
            TemplateInfo templateInfo = device.getTemplateInfo();
            // A device without template info gets no layouts at all, so the result is empty.
            if (Objects.nonNull(templateInfo)) {
                int amountOfScreen = layout.getActiveTemplate().getTemplateEnum().getAmountOfScreen();
                // The tiers only cap the screen count, so any supported tier at or above it admits
                // the layout. A 6-screen template is kept for a device supporting five to nine or
                // ten to sixteen PiPs, but dropped when only one to four is supported.
                if ((templateInfo.isSupportedOneToFourPiPs() && amountOfScreen <= 4)
                        || (templateInfo.isSupportedFiveToNinePiPs() && amountOfScreen <= 9)
                        || (templateInfo.isSupportedTenToSixteenPiPs() && amountOfScreen <= 16)) {
                    List<MON> mons = layout.getActiveTemplate().getMons();
                    // A logical source id of 0 means the MON has no source, so it is left out, and
                    // distinct avoids asking for the same id twice.
                    List<Logical> logicals = logicalService.findAllById(mons.stream()
                            .filter(mon -> mon.getLogicalSourceId() != 0L)
                            .map(MON::getLogicalSourceId)
                            .distinct()
                            .collect(Collectors.toList()));
                    RouteUtil.assignLogicalSourceName(mons, logicals);
                    layoutResults.add(layout);
                }
            }

        });

        return layoutResults;
    }

    @Override
    public Layout create(String name, Template activeTemplate) throws EmSETException {
        // Rejects a name already in the repository before anything is saved.
        validateLayoutName(name);

        Layout layout = new Layout();
        layout.setName(name);
        layout.setActiveTemplate(activeTemplate);
        Layout layoutDatabase = layoutRepository.save(layout);

        List<MON> mons = layout.getActiveTemplate().getMons();
        List<Logical> logicals = logicalService.findAllById(mons.stream()
                .filter(mon -> mon.getLogicalSourceId() != 0L)
                .map(MON::getLogicalSourceId)
                .distinct()
                .collect(Collectors.toList()));
        RouteUtil.assignLogicalSourceName(mons, logicals);

        // The saved entity's id is copied onto the local object, because that object, not the
        // repository's result, is what gets returned.
        layout.setId(layoutDatabase.getId());

        return layout;
    }

    @Override
    public List<Layout> saveAll(List<Layout> layouts) {
        return layoutRepository.saveAll(layouts);
    }

    @Override
    public Layout update(String name, Template activeTemplate) throws EmSETException {
        // Throws M1022 when no layout has this name, so update never creates one.
        Layout layout = getLayout(name);
        layout.setActiveTemplate(activeTemplate);
        layoutRepository.save(layout);
        List<MON> mons = layout.getActiveTemplate().getMons();
        List<Logical> logicals = logicalService.findAllById(mons.stream()
                .filter(mon -> mon.getLogicalSourceId() != 0L)
                .map(MON::getLogicalSourceId)
                .distinct()
                .collect(Collectors.toList()));
        RouteUtil.assignLogicalSourceName(mons, logicals);
        return layout;
    }

    @Override
    public Layout apply(List<String> ips, String name) throws Exception {
        // The layout is resolved first, so an unknown name throws before any device task is built;
        // an empty IP list builds no tasks.
        Layout layout = getLayout(name);
        ExecutorWrapper executor = new ExecutorWrapper();
        List<DeviceThread> threads = new ArrayList<>();
        // [Lock Layout] Instantiate a Lock shared by all threads of this layout update request
        Lock layoutLock = new ReentrantLock();

        for (String ip : ips) {
            // For each IP, a bean is fetched from the Spring context by the decapitalized class
            // name, layoutUpdateThread, then set up with the layout, that IP and the shared lock.
            LayoutUpdateThread layoutUpdateThread = (LayoutUpdateThread) applicationContext
                    .getBean(Introspector.decapitalize(LayoutUpdateThread.class.getSimpleName()));

            // [Lock Layout] Share the Lock to all threads
            layoutUpdateThread.setInfo(layout, ip, layoutLock);
            threads.add(layoutUpdateThread);
        }
        // All tasks go to the wrapper together with message M1031; source names are assigned only
        // after this call returns.
        executor.invokeAll(threads, EmsetMessage.M1031);

        List<MON> mons = layout.getActiveTemplate().getMons();
        List<Logical> logicals = logicalService.findAllById(mons.stream()
                .filter(mon -> mon.getLogicalSourceId() != 0L)
                .map(MON::getLogicalSourceId)
                .distinct()
                .collect(Collectors.toList()));
        RouteUtil.assignLogicalSourceName(mons, logicals);
        return layout;
    }

    @Override
    public void delete(String name) throws EmSETException {
        layoutRepository.delete(getLayout(name));
    }

    @Override
    public void deleteAll() {
        layoutRepository.deleteAll();
    }

    @Override
    public List<Layout> findByActiveDevices(String deviceId) {
        return layoutRepository.findByActiveDevices(deviceId);
    }

    @Override
    public void updateHostname(String deviceId, String hostname) {
        List<Layout> layouts = layoutRepository.findByActiveDevices(deviceId);
        // Only the first layout the repository returns for this device is looked at; if there is
        // none, nothing happens.
        if (layouts.size() >= 1) {
            Layout activeLayout = layouts.get(0);
            // get() throws if no active device in that layout has this id, so this relies on the
            // repository match.
            ActiveDevice activeDevice = activeLayout.getActiveDevices().stream()
                    .filter(active -> active.getDeviceId().equals(deviceId))
                    .findFirst()
                    .get();
            // Saves only when the stored name differs, so an unchanged hostname causes no write.
            if (!activeDevice.getName().equals(hostname)) {
                activeDevice.setName(hostname);
                layoutRepository.save(activeLayout);
            }
        }
    }

    @Override
    public void deleteActiveDevice(String deviceId) {
        List<Layout> layouts = layoutRepository.findByActiveDevices(deviceId);
        if (layouts.size() >= 1) {
            Layout activeLayout = layouts.get(0);
            // Removes every entry with this id, but only from the first matching layout, then
            // saves that layout.
            activeLayout.getActiveDevices().removeIf(active -> active.getDeviceId().equals(deviceId));
            layoutRepository.save(activeLayout);
        }
    }

    private void validateLayoutName(String name) throws EmSETException {
        // A single existing layout with this name is enough to make the name taken. In that case
        // M1021 is formatted with the name, logged at info level and thrown.
        if (!CollectionUtils.isEmpty(layoutRepository.findByName(name))) {
            String message = String.format(EmsetMessage.M1021.getContent(), name);
            if (log.isInfoEnabled()) {
                log.info(message);
            }
            throw new EmSETException(EmsetMessage.M1021.getNumber(), message);
        }
    }

    private Layout getLayout(String name) throws EmSETException {
        // Takes the first layout with this name. With none, M1022 formatted with the name is
        // logged and thrown, so callers never get null.
        Layout layout = layoutRepository.findByName(name)
                .stream()
                .findFirst()
                .orElse(null);
        if (layout == null) {
            String message = String.format(EmsetMessage.M1022.getContent(), name);
            if (log.isInfoEnabled()) {
                log.info(message);
            }
            throw new EmSETException(EmsetMessage.M1022.getNumber(), message);
        }
        return layout;
    }
}
