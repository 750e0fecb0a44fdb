/*
 * Reads one PiP window's description from a device and fills a MON model with it. call takes the
 * MON id and its two destination flow indexes from the PiP's first video receiver and copies
 * position and border settings. It then fetches each textbox, tally, event receiver and the video
 * event source over REST, keeping only those the device returns. setInfo must run before call.
 * LayoutUpdateThread later reads the recorded flow indexes to route into this MON.
 */
package com.syvora.emset.services.executor.task;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.template.EventReceiver;
import com.syvora.emset.model.template.EventReceivers;
import com.syvora.emset.model.template.EventSource;
import com.syvora.emset.model.template.EventSources;
import com.syvora.emset.model.template.MON;
import com.syvora.emset.model.template.Tally;
import com.syvora.emset.model.template.TextBox;
import com.syvora.emset.model.template.json.PiPJson;
import com.syvora.emset.services.device.util.DeviceUtil;
import com.syvora.emset.services.executor.ExecutorResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Class to handle for get info of MON
 *
 */

@Component
@Scope("prototype") 
public class MonUpdateThread extends DeviceThread {
    /**
     * PiP description read from the device; its reference strings are turned into ids with
     * DeviceUtil.getId.
     */
    private PiPJson pipJson;
    private MON mon;
    /**
     * Device whose receivers and flows are searched for the MON's destination flows.
     */
    private Device device;

    public void setInfo(final PiPJson pipJson, final MON mon, final Device device) {
        this.pipJson = pipJson;
        this.mon = mon;
        this.device = device;
    }

    @Override
    public ExecutorResult call() throws Exception {
        mon.setId(DeviceUtil.getId(pipJson.getId()));

        // Derives the id of the PiP's first video receiver, finds the device receiver with that
        // id, and reads its flow id list. get() throws NoSuchElementException when the PiP has no
        // video receiver or no receiver matches.
        List<String> flowIds = device.getReceivers()
            .stream().filter(
                f -> f.getId().equals(DeviceUtil.getId(pipJson.getReceivers().getVideo().stream().findFirst().get())))
            .collect(Collectors.toList()).stream().findFirst().get().getFlow_id();

        /**
         * Get the index of flows
         */
        List<String> flows = device.getFlows().stream().map(m -> m.getId()).collect(Collectors.toList());
        // The first two flow ids become positions in the device's flow list. For example, flows f0
        // to f3 with flow ids f2 and f3 give [2, 3]. An id missing from the list gives -1.
        mon.setDestinationFlowIndexes(new ArrayList<>(Arrays.asList(flows.indexOf(flowIds.get(0)), flows.indexOf(flowIds.get(1)))));

        mon.setPos(pipJson.getPos());
        mon.setNumberOfTextboxes(pipJson.getNumberOfTextBoxes());
        List<TextBox> textBoxes = new ArrayList<>();
        // Items the device does not return are dropped, so the lists may hold fewer entries than
        // the counts stored beside them. Each kept item gets the id derived from its reference.
        for (String textBoxId : pipJson.getTextboxes()) {
            TextBox textBox = deviceRestService.getTextbox(ip,textBoxId);
            if(textBox != null) {
                textBox.setId(DeviceUtil.getId(textBoxId));
                textBoxes.add(textBox);  
            }
        }

        mon.setTextBoxes(textBoxes);
        mon.setNumberOfTallies(pipJson.getNumberOfTally());
        List<Tally> tallies = new ArrayList<>();
        for (String tallyId : pipJson.getTallies()) {
            Tally tally = deviceRestService.getTally(ip, tallyId);
            if(tally != null) {
                tally.setId(DeviceUtil.getId(tallyId));
                tallies.add(tally);
            }
        }
        mon.setTallies(tallies);
        mon.setBorderColor(pipJson.getBorderColors());
        mon.setBorderSize(pipJson.getBorderSize());

        EventReceivers eventReceivers = new EventReceivers();
        // The PiP border receiver is fetched without a null check on its reference, while the
        // other four receivers are fetched only when the PiP names them.
        EventReceiver pipBorder = deviceRestService.getEventReceiver(ip, pipJson.getEventReceiver().getPipBorder());
        if (pipBorder != null) {
            pipBorder.setId(DeviceUtil.getId((pipJson.getEventReceiver().getPipBorder())));
            eventReceivers.setPipBorder(pipBorder);
        }
        if(pipJson.getEventReceiver().getTallyLeft() != null) {
            EventReceiver tallyLeft = deviceRestService.getEventReceiver(ip, pipJson.getEventReceiver().getTallyLeft());
            if (tallyLeft != null) {
                tallyLeft.setId(DeviceUtil.getId(pipJson.getEventReceiver().getTallyLeft()));
                eventReceivers.setTallyLeft(tallyLeft);
            }
        }
        if(pipJson.getEventReceiver().getTallyRight() != null) {
            EventReceiver tallyRight = deviceRestService.getEventReceiver(ip, pipJson.getEventReceiver().getTallyRight());
            if (tallyRight != null) {
                tallyRight.setId(DeviceUtil.getId(pipJson.getEventReceiver().getTallyRight()));
                eventReceivers.setTallyRight(tallyRight);
            }
        }
        if(pipJson.getEventReceiver().getTextLeft() != null) {
            EventReceiver textLeft = deviceRestService.getEventReceiver(ip, pipJson.getEventReceiver().getTextLeft());
            if (textLeft != null) {
                textLeft.setId(DeviceUtil.getId(pipJson.getEventReceiver().getTextLeft()));
                eventReceivers.setTextLeft(textLeft);
            }
        }
        if(pipJson.getEventReceiver().getTextRight() != null) {
            EventReceiver textRight = deviceRestService.getEventReceiver(ip, pipJson.getEventReceiver().getTextRight());
            if (textRight != null) {
                textRight.setId(DeviceUtil.getId(pipJson.getEventReceiver().getTextRight()));
                eventReceivers.setTextRight(textRight);
            }
        }
        mon.setEventReceivers(eventReceivers);

        EventSources eventSources = new EventSources();
        EventSource videoReceiver = deviceRestService.getEventSource(ip,pipJson.getEventSource().getVideoReceiver());
        if(videoReceiver != null) {
            videoReceiver.setId(DeviceUtil.getId(pipJson.getEventSource().getVideoReceiver()));
            eventSources.setVideoReceiver(videoReceiver);
        }
        mon.setEventSources(eventSources);

        // Always reports success; problems show up only as missing items or as exceptions thrown
        // out of call.
        return new ExecutorResult(true, ip);
    }
}
