/*
 * Mutable holder that pairs a device's ApiInfo and EmsetDiagDeviceSDI objects with its id and
 * node_id strings. Each field has a plain getter and setter and stays null until it is set.
 */
package com.syvora.emset.model.security;

import com.syvora.emset.model.EmsetDiagDeviceSDI;
import com.syvora.emset.model.device.ApiInfo;

public class EmsetDiagDevice
{
    private ApiInfo apiInfo;
    private String id;
    private String node_id;
    private EmsetDiagDeviceSDI emsetDiagDeviceSDI;

    public ApiInfo getApiInfo()
    {
        return apiInfo;
    }

    public void setApiInfo( ApiInfo apiInfo )
    {
        this.apiInfo = apiInfo;
    }

    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public EmsetDiagDeviceSDI getEmsetDiagDeviceSDI()
    {
        return emsetDiagDeviceSDI;
    }

    public void setEmsetDiagDeviceSDI( EmsetDiagDeviceSDI emsetDiagDeviceSDI )
    {
        this.emsetDiagDeviceSDI = emsetDiagDeviceSDI;
    }

    /**
     * The accessor names keep the underscore, so bean introspection reports this property as
     * node_id.
     */
    public String getNode_id()
    {
        return node_id;
    }

    public void setNode_id( String node_id )
    {
        this.node_id = node_id;
    }
}
