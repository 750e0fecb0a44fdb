/*
 * Lists usable 16x1 multiviewer devices and routes a logical source's video flows onto monitor
 * tiles of one multiviewer. getAll looks up devices of that type, stores on each device with
 * template info the name of its first active layout, and fills in logical source names for the
 * monitors of the active template. route stops jobs queued for the destination device and resolves
 * the source device's primary and secondary flows. It pushes both flows to each requested
 * monitor's two destination flows over REST, then rebinds logical-sourced text boxes and the
 * monitor's source ids. The destination device is saved only if every REST call succeeded;
 * otherwise an EmSETException naming the destination IP is thrown.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.lock.DeviceLocker;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.TemplateInfo;
import com.syvora.emset.model.device.enums.DeviceTypeEnum;
import com.syvora.emset.model.device.enums.TextBoxType;
import com.syvora.emset.model.device.enums.TextSourceType;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.UniqueFlowID;
import com.syvora.emset.model.dto.RouteTO;
import com.syvora.emset.model.dto.TextBoxDTO;
import com.syvora.emset.model.layout.Layout;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Template;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.services.device.DeviceRestService;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.layout.LayoutService;
import com.syvora.emset.services.logical.LogicalService;
import com.syvora.emset.services.textfield.impl.TextBoxServiceImpl;
import com.syvora.emset.util.FieldUtil;
import com.syvora.emset.util.JobUtil;
import com.syvora.emset.util.RouteUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MultiviewerRouteServiceImpl implements MultiviewerRouteService {
    private static final Logger log = LogManager.getLogger(MultiviewerRouteServiceImpl.class);

    @Autowired
    private LogicalService logicalService;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private DeviceRestService deviceRestService;

    @Autowired
    private LayoutService layoutService;

    @Autowired
    private DeviceLocker deviceLocker;

    @Autowired
    private JobUtil jobUtil;

    @Override
    public List<Device> getAll() {
        List<Device> devices = deviceService.findByDeviceType(DeviceTypeEnum.MV_16X1_MULTIVIEWER_32.getDeviceType());

        List<Device> mvDevices = new ArrayList<>();
        // Only devices that pass checkIsDeviceUsable are considered, and those without template
        // info are skipped, so they never appear in the result.
        devices.stream().filter(device -> deviceService.checkIsDeviceUsable(device))
                .forEach(device -> {
                    TemplateInfo templateInfo = device.getTemplateInfo();
                    if (templateInfo != null) {
                        List<Layout> layouts = layoutService.findByActiveDevices(device.getId());
                        // When several layouts are active on the device, only the first one's name
                        // is kept; with none, the name is cleared rather than left at its previous
                        // value.
                        if (layouts.size() >= 1) {
                            device.setLayoutName(layouts.get(0).getName());
                        } else {
                            device.setLayoutName(null);
                        }

                        // Saving here persists the layout name change; the logical names below are
                        // assigned after this save.
                        deviceService.save(device);

                        Template activeTemplate =
                                device.getTemplateInfo().getTemplates().stream().filter(t -> t.isActive()).findFirst().orElse(new Template());

                        List<MON> mons = activeTemplate.getMons();
                        // Logical source id 0 is excluded, and ids are de-duplicated so each
                        // logical is fetched once even if several mons share it.
                        List<Logical> logicals = logicalService.findAllById(mons.stream()
                                .filter(mon -> mon.getLogicalSourceId() != 0L)
                                .map(mon -> mon.getLogicalSourceId())
                                .distinct()
                                .collect(Collectors.toList()));

                        RouteUtil.assignLogicalSourceName(mons, logicals);

                        mvDevices.add(device);
                    }
                });

        return mvDevices;
    }

    @Override
    public void route(RouteTO route) throws Exception {
        Device destDevice = deviceService.findByIpAddress(route.getDestDeviceIp()).stream().findFirst().orElse(null);
        // shutdownNow stops the destination IP's executor and attempts to interrupt its running
        // tasks before routing starts.
        jobUtil.getExecutorService(destDevice.getIpAddress()).shutdownNow();

        boolean isSuccess = true;

        Logical logicalSource = logicalService.findById(route.getFromLogical());
        // The source device comes from the logical's first video entry only; further video entries
        // are not consulted.
        String srcDeviceId = logicalSource.getVideos().get(0).getDeviceID();
        Device srcDevice = deviceService.findById(srcDeviceId);

        DeviceFlow primaryVideoSrcFlow = srcDevice.getFlow(logicalSource.getVideos().get(0).getFlowID());
        // The secondary flow is looked up from the primary among the source device's own flows.
        DeviceFlow secondaryVideoSrcFlow = DeviceUtil.getSecondaryFlow(primaryVideoSrcFlow, srcDevice.getFlows());

        DeviceFlow primaryFlowToRoute = RouteUtil.getFlowToRoute(primaryVideoSrcFlow);
        DeviceFlow secondaryFlowToRoute = RouteUtil.getFlowToRoute(secondaryVideoSrcFlow);

        Template activeTemplate = destDevice.getTemplateInfo().getTemplates().stream().filter(t -> t.isActive()).findFirst().orElse(null);

        for (MON mon : route.getToMons()) {
            // Element 0 receives the primary flow and element 1 the secondary; for example,
            // indexes [4, 5] put the primary on destination flow 4 and the secondary on flow 5.
            List<Integer> flowIndexes = mon.getDestinationFlowIndexes();
            String primaryFlowId = destDevice.getFlows().get(flowIndexes.get(0)).getId();
            String secondaryFlowId = destDevice.getFlows().get(flowIndexes.get(1)).getId();

            // Because of &&, the secondary put runs only if the primary put succeeded. On failure,
            // this mon's local state is left untouched and isSuccess turns false, but the loop
            // still routes the remaining mons.
            if (deviceRestService.putObjectToFlow(route.getDestDeviceIp(), primaryFlowId, primaryFlowToRoute) &&
                    deviceRestService.putObjectToFlow(route.getDestDeviceIp(), secondaryFlowId, secondaryFlowToRoute)) {

                // Copies fields from the routed flows into the destination device's flow records,
                // so the device saved at the end reflects what was sent.
                FieldUtil.reflectFieldsFromFlowUrl(destDevice.getFlow(flowIndexes.get(0)), primaryFlowToRoute, false);
                FieldUtil.reflectFieldsFromFlowUrl(destDevice.getFlow(flowIndexes.get(1)), secondaryFlowToRoute, false);

                // The request's mon is matched to the active template's mon by name; the
                // template's mon is the one updated and later saved with the device.
                MON deviceMon = activeTemplate.getMons().stream()
                        .filter(m -> m.getMonName().equals(mon.getMonName()))
                        .findFirst()
                        .orElse(null);

                for (int i = 0; i < deviceMon.getTextBoxes().size(); i++) {
                    TextBox textBoxToPut = new TextBox();

                    TextBox textBox = deviceMon.getTextBoxes().get(i);
                    // Index 0 is the left text box and every later index is the right one: i=0
                    // gives TEXTBOX_LEFT, i=1 gives TEXTBOX_RIGHT.
                    TextBoxDTO textBoxDto = new TextBoxDTO(route.getDestDeviceIp(), mon.getMonName(),
                            i == 0 ? TextBoxType.TEXTBOX_LEFT : TextBoxType.TEXTBOX_RIGHT);
                    textBoxDto.setTextSourceType(textBox.getTextSourceType());

                    // Only text boxes bound to a logical source follow the route; other text boxes
                    // keep their current text.
                    if (TextSourceType.LOGICAL.equals(textBox.getTextSourceType())) {
                        // Runs with the text box's previous logical source id, before that id is
                        // overwritten below.
                        TextBoxServiceImpl.resetSynchronizedText(logicalService, deviceService, textBox.getTextSourceType(), textBoxDto, destDevice, mon, textBox.getLogicalSourceId());

                        // textBoxToPut carries only the text to send, while the template's text
                        // box gets the same text plus the new logical id.
                        textBoxToPut.setText(logicalSource.getName());
                        textBox.setText(logicalSource.getName());
                        textBox.setLogicalSourceId(route.getFromLogical());
                        // The text box info is added to the logical source in memory, but the
                        // logical is saved only if the text box put succeeds.
                        logicalSource.getTextBoxInfos().add(textBoxDto.getTextBoxInfo());

                        if (deviceRestService.putTextbox(route.getDestDeviceIp(), textBoxToPut, textBox.getId())) {
                            logicalService.save(logicalSource);
                        }else{
                            isSuccess = false;
                        }
                    }
                }

                // These ids are set even when a text box put failed; isSuccess is then false, so
                // the device is not saved.
                deviceMon.setLogicalSourceId(route.getFromLogical());
                deviceMon.setSourceDeviceId(srcDeviceId);
            } else {
                isSuccess = false;
            }
        }

        if (isSuccess) {
            deviceService.save(destDevice);
        } else {
            throw new EmSETException(EmsetMessage.M100.getNumber(), EmsetMessage.M100.getContent() + " [" + route.getDestDeviceIp() + "]");
        }
    }

    /**
     * Null-tolerant wrapper: a null lock is ignored instead of being locked.
     */
    private void lock(Lock lock) {
        if (lock != null) {
            lock.lock();
        }
    }

    /**
     * Null-tolerant counterpart of lock; a null lock is ignored.
     */
    private void release(Lock lock) {
        if (lock != null) {
            lock.unlock();
        }
    }

}
