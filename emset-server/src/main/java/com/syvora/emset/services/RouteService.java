/*
 * Starts routing jobs between devices or logical endpoints and reports routing status. route
 * checks that the source device and its primary flow exist, groups destinations by device IP and
 * hands each group to a RoutingThread bean fetched from the application context. routeLogical
 * marks each destination logical RUNNING and saves it, groups them by device id and hands each
 * group to a RoutingLogicalThread bean. Both run their tasks through a fresh ExecutorWrapper via
 * invokeAll with a message code, and getRoutingStatus reads back each destination's stored status
 * together with its source's id.
 */
package com.syvora.emset.services;

import com.syvora.emset.common.constant.EmsetMessage;
import com.syvora.emset.common.exception.EmSETException;
import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.quad.Logical;
import com.syvora.emset.model.device.quad.LogicalStatus;
import com.syvora.emset.model.device.quad.RoutingStatus;
import com.syvora.emset.model.dto.RouteInfoTO;
import com.syvora.emset.model.dto.RouteTO;
import com.syvora.emset.services.executor.ExecutorWrapper;
import com.syvora.emset.services.executor.task.DeviceThread;
import com.syvora.emset.services.executor.task.RoutingLogicalThread;
import com.syvora.emset.services.executor.task.RoutingThread;
import com.syvora.emset.services.logical.LogicalService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class RouteService {

  private static final Logger log = LogManager.getLogger(RouteService.class);

  @Autowired
  private ApplicationContext applicationContext;
  @Autowired
  private DeviceService deviceService;
  @Autowired
  private LogicalService logicalService;

  /**
   * Fails with M303 when no device has the source IP and with M304 when that device has no flow
   * with the primary flow id; when several devices share the IP only the first found is used.
   */
  public void route(final RouteTO route) throws EmSETException {

    final RouteInfoTO from = route.getFrom();
    final Device source = deviceService.findByIpAddress(from.getDeviceIP()).stream()
      .findFirst()
      .orElse(null);

    log.info("Route info: {}", route);

    if (source == null) {
      throw new EmSETException(EmsetMessage.M303.getNumber(), EmsetMessage.M303.getContent());
    }

    final DeviceFlow sourceFlow = source.getFlow(from.getPrimaryFlowId());

    if (sourceFlow == null) {
      throw new EmSETException(EmsetMessage.M304.getNumber(), EmsetMessage.M304.getContent());
    }

    final ExecutorWrapper executor = new ExecutorWrapper();
    final List<DeviceThread> threads = new ArrayList<>();

    // Null destinations are dropped and the rest grouped by device IP, so each destination device
    // gets one task carrying all its flows; groupingBy throws NullPointerException for a
    // destination whose IP is null.
    Map<String, List<RouteInfoTO>> groupByIPs = route.getTos()
      .stream()
      .filter(Objects::nonNull)
      .collect(Collectors.groupingBy(RouteInfoTO::getDeviceIP));

    groupByIPs.forEach(
      (ip, flowTOS) -> {
        // A bean is fetched for each group because every task keeps its own IP, source and flows
        // through setInfo.
        RoutingThread t = (RoutingThread) applicationContext.getBean("routingThread");
        t.setInfo(ip, from, flowTOS);
        threads.add(t);
      });

    executor.invokeAll(threads, EmsetMessage.M1000);
  }

  public void routeLogical(final RouteTO route) throws EmSETException {

    // The source is looked up among logicals flagged as source, the destinations below among those
    // not flagged.
    Logical from = logicalService.findByIsSourceAndId(true, route.getFromLogical());

    List<Logical> tos = new ArrayList<>();
    for (long id : route.getToLogicals()) {
      Logical logical = logicalService.findByIsSourceAndId(false, id);

      // Statuses are saved as RUNNING before any task is started, so getRoutingStatus can report
      // them while the tasks are still pending.
      logical.setStatus(RoutingStatus.RUNNING);
      tos.add(logical);
    }

    logicalService.saveAll(tos);

    final ExecutorWrapper executor = new ExecutorWrapper();
    final List<DeviceThread> threads = new ArrayList<>();

    // Grouping by device id gives one task per device, carrying all of that device's destination
    // logicals.
    Map<String, List<Logical>> groupByIDs = tos
      .stream()
      .filter(Objects::nonNull)
      .collect(Collectors.groupingBy(Logical::getDeviceId));

    log.info("Route info: {}", route);

    if (from == null) {
      throw new EmSETException(EmsetMessage.M1002.getContent());
    }

    for (Map.Entry<String, List<Logical>> entry : groupByIDs.entrySet()) {
      String id = entry.getKey();

      Device device = deviceService.findById(id);

      List<Logical> logicalDests = entry.getValue();

      // A group whose device id does not resolve to a device gets no task, so its logicals keep
      // the RUNNING status saved above.
      if (device != null && !CollectionUtils.isEmpty(logicalDests)) {
        RoutingLogicalThread routingThread = (RoutingLogicalThread) applicationContext.getBean("routingLogicalThread");
        routingThread.setInfo(device, logicalDests, from);
        threads.add(routingThread);
      }
    }
    executor.invokeAll(threads, EmsetMessage.M101);
  }

  /**
   * Returns one status per requested destination id that resolves to a non-source logical, in
   * request order, skipping ids that do not resolve; the source id is set only when the
   * destination names a source, which is then looked up by name among source logicals.
   */
  public List<LogicalStatus> getRoutingStatus(final RouteTO routeTO) throws EmSETException {

    List<LogicalStatus> logicalStatuses = new ArrayList<>();

    for (long destinationId : routeTO.getToLogicals()) {

      Logical dest = logicalService.findByIsSourceAndId(false, destinationId);
      if (dest != null) {

        LogicalStatus logicalStatus = new LogicalStatus();
        if (dest.getSrcName() != null) {
          Logical source = logicalService.findByIsSourceAndName(true, dest.getSrcName());
          logicalStatus.setLogicalSourceId(source.getId());
        }
        logicalStatus.setRoutingStatus(dest.getStatus());
        logicalStatus.setLogicalDestinationId(destinationId);

        logicalStatuses.add(logicalStatus);
      }
    }
    return logicalStatuses;
  }

}
