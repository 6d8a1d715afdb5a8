package com.tridium.naxisVideo.discover;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.identify.BAxisVideoCameraDeviceId;
import com.tridium.ndriver.discover.BNDiscoveryLeaf;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "cameraName",
  type = "String",
  defaultValue = "AxisCamera",
  facets = @Facet(value="SfUtil.incl()")
)
@NiagaraProperty(
  name = "macAddress",
  type = "String",
  defaultValue = "",
  facets = @Facet(value="SfUtil.incl()")
)
@NiagaraProperty(
  name = "address",
  type = "String",
  defaultValue = "#.#.#.#",
  facets = @Facet(value="SfUtil.incl()")
)
@NiagaraProperty(
  name = "port",
  type = "int",
  defaultValue = "443",
  facets = @Facet(value="SfUtil.incl()")
)
public class BAxisCameraDiscoveryLeaf extends BNDiscoveryLeaf
{
//region BAxisCameraDiscoveryLeaf
/*+ ------------ BEGIN BAjax GENERATED CODE ------------ +*/
// +/ Automatic Code Generation. DO NOT EDIT. /+

  /**
    * Slot for the {@code cameraName} property.
    */
  @Generated
  public static final Property cameraName = newProperty(0, "AxisCamera", SfUtil.incl());

  /**
    * Get the {@code cameraName} property.
    * @see #cameraName
    */
  @Generated
  public String getCameraName() { return getString(cameraName); }

  /**
    * Set the {@code cameraName} property.
    * @see #cameraName
    */
  @Generated
  public void setCameraName(String v) { setString(cameraName, v, null); }

  /**
    * Slot for the {@code macAddress} property.
    */
  @Generated
  public static final Property macAddress = newProperty(0, "", SfUtil.incl());

  /**
    * Get the {@code macAddress} property.
    * @see #macAddress
    */
  @Generated
  public String getMacAddress() { return getString(macAddress); }

  /**
    * Set the {@code macAddress} property.
    * @see #macAddress
    */
  @Generated
  public void setMacAddress(String v) { setString(macAddress, v, null); }

  /**
    * Slot for the {@code address} property.
    */
  @Generated
  public static final Property address = newProperty(0, "#.#.#.#", SfUtil.incl());

  /**
    * Get the {@code address} property.
    * @see #address
    */
  @Generated
  public String getAddress() { return getString(address); }

  /**
    * Set the {@code address} property.
    * @see #address
    */
  @Generated
  public void setAddress(String v) { setString(address, v, null); }

  /**
    * Slot for the {@code port} property.
    */
  @Generated
  public static final Property port = newProperty(0, 443, SfUtil.incl());

  /**
    * Get the {@code port} property.
    * @see #port
    */
  @Generated
  public int getPort() { return getInt(port); }

  /**
    * Set the {@code port} property.
    * @see #port
    */
  @Generated
  public void setPort(int v) { setInt(port, v, null); }

//endregion  

//region BAxisCameraDiscoveryLeaf
  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BAxisCameraDiscoveryLeaf.class);
  
//endregion  
  
  public BAxisCameraDiscoveryLeaf()
  {
  }

  public BAxisCameraDiscoveryLeaf(String name, String macAddress, String ipAddress, int port)
  {
    this.setCameraName(name);
    this.setMacAddress(macAddress);
    this.setAddress(ipAddress);
    this.setPort(port);
  }

  @Override
  public TypeInfo[] getValidDatabaseTypes()
  {
    return VALID_DB_TYPES;
  }

  @Override
  public String getDiscoveryName()
  {
    return SlotPath.escape(getCameraName());
  }

  @Override
  public BIcon getDiscoveryIcon()
  {
    return DISCOVERY_CAMERA_ICON;
  }

  @Override
  public boolean isExisting(BComponent target)
  {
    if (!(target instanceof BAxisVideoCamera))
    {
      return false;
    }
    
    BAxisVideoCamera cam = (BAxisVideoCamera) target;
    String ipAddress = ((BAxisVideoCameraDeviceId) cam.getVideoDeviceId()).getUrlAddress();
    return ipAddress.equals(this.getAddress());
  }

  @Override
  public void updateTarget(BComponent target)
  {
    BAxisVideoCamera cam = (BAxisVideoCamera) target;
    BAxisVideoCameraDeviceId deviceId = ((BAxisVideoCameraDeviceId) cam.getVideoDeviceId());
    deviceId.setUrlAddress(this.getAddress());
    deviceId.setWebPort(this.getPort());
    deviceId.setDescription(this.getCameraName() + "(" + this.getMacAddress() + ")");
    cam.setHostName(this.getAddress() + "/axis-media/media.amp");
  }  
  
//region Class Constants
  public static final BIcon DISCOVERY_CAMERA_ICON = BIcon.make("module://videoDriver/icons/camera.png");

  public static final TypeInfo[] VALID_DB_TYPES =
    {
      BAxisVideoCamera.TYPE.getTypeInfo()
    };
//endregion
   
  
}
