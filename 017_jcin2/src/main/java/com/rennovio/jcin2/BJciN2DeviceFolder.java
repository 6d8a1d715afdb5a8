/*
 * Device folder for N2 devices whose agent list is the inherited one with the FX driver device
 * manager moved to the top, so that view is listed first.
 */
package com.rennovio.jcin2;

import javax.baja.agent.AgentList;
import javax.baja.driver.BDeviceFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Device Folder for N2 Devices
 */

@NiagaraType
public class BJciN2DeviceFolder
    extends BDeviceFolder
{
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BJciN2DeviceFolder.class);

    @Override
    public AgentList getAgents(Context cx)
    {
        AgentList agents = super.getAgents(cx);
        
        // show the FX driver device manager first
        agents.toTop("jciFxDriver:FxDriverDeviceManager");
        
        return agents;
    }    
    
}
