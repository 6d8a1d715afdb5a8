/*
 * Binds the S91 device to its points: this device extension names BJciS91Device as the device type
 * it serves and BJciS91ProxyExt as the proxy extension created for each point under it.
 */
package com.rennovio.jcin2.point;

import com.rennovio.jcin2.BJciS91Device;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * JCI N2 Device Point Extension for the S91 Device type
 */
@NiagaraType
public class BJciS91PointDeviceExt extends BJciN2PointDeviceExt {

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BJciS91PointDeviceExt.class);

    public Type getDeviceType() {
        return BJciS91Device.TYPE;
    }

    public Type getProxyExtType() {
        return BJciS91ProxyExt.TYPE;
    }

}
