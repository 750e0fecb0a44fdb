package com.syvora.emset.services;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.dto.RouteTO;

import java.util.List;

public interface MultiviewerRouteService {
    /**
     * This is the functionality that will be implemented to serve the rest method
     * 
     * @return data about the devices, flows and routes.
     */
    List<Device> getAll();

    void route(RouteTO route) throws Exception;
}
