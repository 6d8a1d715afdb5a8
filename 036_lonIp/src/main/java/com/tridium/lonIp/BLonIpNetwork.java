package com.tridium.lonIp;

import com.tridium.lonIp.datatypes.BIpChannel;
import com.tridium.lonIp.datatypes.BIpLonCommConfig;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/**
 * A BLonIpNetwork manages a LON/IP subnet,
 * a channel network facilitating LON messages over IP.
 */
@NiagaraProperties({
  @NiagaraProperty(
    name = "ipChannel",
    type = "BIpChannel",
    defaultValue = "new BIpChannel()"
  ),
  @NiagaraProperty(
    name = "lonCommConfig",
    type = "BIpLonCommConfig",
    defaultValue = "new BIpLonCommConfig()",
    override = true
  ),
  @NiagaraProperty(
    name = "localLonDevice",
    type = "BIpLocalDevice",
    defaultValue = "new BIpLocalDevice()",
    override = true
  )
})
public class BLonIpNetwork
  extends BLonNetwork
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.lonIp.BLonIpNetwork(904330454)1.0$ @*/

  //region Property "ipChannel"

  /**
   * Slot for the {@code ipChannel} property.
   * @see #getIpChannel
   * @see #setIpChannel
   */
  @Generated
  public static final Property ipChannel = newProperty(0, new BIpChannel(), null);

  /**
   * Get the {@code ipChannel} property.
   * @see #ipChannel
   */
  @Generated
  public BIpChannel getIpChannel() { return (BIpChannel)get(ipChannel); }

  /**
   * Set the {@code ipChannel} property.
   * @see #ipChannel
   */
  @Generated
  public void setIpChannel(BIpChannel v) { set(ipChannel, v, null); }

  //endregion Property "ipChannel"

  //region Property "lonCommConfig"

  /**
   * Slot for the {@code lonCommConfig} property.
   * @see #getLonCommConfig
   * @see #setLonCommConfig
   */
  @Generated
  public static final Property lonCommConfig = newProperty(0, new BIpLonCommConfig(), null);

  //endregion Property "lonCommConfig"

  //region Property "localLonDevice"

  /**
   * Slot for the {@code localLonDevice} property.
   * @see #getLocalLonDevice
   * @see #setLocalLonDevice
   */
  @Generated
  public static final Property localLonDevice = newProperty(0, new BIpLocalDevice(), null);

  //endregion Property "localLonDevice"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BLonIpNetwork.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  /**
   * Override getNavChildren to also return the ipChannel, ahead of the inherited children.
   */
  public BINavNode[] getNavChildren()
  {
    BINavNode[] kids = super.getNavChildren();
    Array<BINavNode> acc =  new Array<BINavNode>(BINavNode.class);
    acc.add(getIpChannel());
    for (int i = 0; i < kids.length; ++i) acc.add(kids[i]);
    return acc.trim();
  }

  @Override
  public String getLogName() { return getName(); }
}
