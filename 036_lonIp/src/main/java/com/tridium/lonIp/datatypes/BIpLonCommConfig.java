package com.tridium.lonIp.datatypes;

import com.tridium.lonIp.link.LonIpLinkLayer;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.LonComm;
import javax.baja.lonworks.datatypes.BLonCommConfig;
import javax.baja.lonworks.io.LonLinkLayer;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "deviceName",
  type = "String",
  defaultValue = "LonIp",
  flags = Flags.READONLY,
  override = true
)
public class BIpLonCommConfig
  extends BLonCommConfig
{

  @Generated
  public static final Property deviceName = newProperty(Flags.READONLY, "LonIp", null);

  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BIpLonCommConfig.class);

  
  public BIcon getIcon() { return icon; }

  private static final BIcon icon = BIcon.std("commConfig.png");

  public LonLinkLayer makeLonLinkLayer(LonComm comm, BLonNetwork network)
  {
    ipLinkLayer = new LonIpLinkLayer(comm, network);
    return ipLinkLayer;
  }
  
  LonIpLinkLayer ipLinkLayer = null;
}
