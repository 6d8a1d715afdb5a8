package com.tridium.videoDriver.event;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public interface BIVideoEventProvider extends BInterface
{
    @Generated
    public static final Type TYPE = Sys.loadType(BIVideoEventProvider.class);

    public BPointDeviceExt getEvents();
    public BVideoEventRecall getEventRecaller();
}
