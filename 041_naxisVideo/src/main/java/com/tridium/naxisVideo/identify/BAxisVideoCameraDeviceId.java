package com.tridium.naxisVideo.identify;

import com.tridium.ndriver.util.SfUtil;
import com.tridium.nvideo.datatypes.BVideoDeviceId;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType 
@NiagaraProperties(
{
  @NiagaraProperty(
    name = "urlAddress",
    type = "String",
    defaultValue = "###.###.###.###",
    facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT)") }
  ),
  @NiagaraProperty(
    name = "webPort",
    type = "int",
    defaultValue = "443",
    facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)") }
  )
})
public class BAxisVideoCameraDeviceId
   extends BVideoDeviceId
{

   //region Property "urlAddress"

   /**
    * Slot for the {@code urlAddress} property.
    * The URL used to communicate with the Axis Camera
    * @see #getUrlAddress
    * @see #setUrlAddress
    */
   @Generated
   public static final Property urlAddress = newProperty(0, "###.###.###.###", SfUtil.incl("ed"));

   /**
    * Get the {@code urlAddress} property.
    * The URL used to communicate with the Axis Camera
    * @see #urlAddress
    */
   @Generated
   public String getUrlAddress() { return getString(urlAddress); }

   /**
    * Set the {@code urlAddress} property.
    * The URL used to communicate with the Axis Camera
    * @see #urlAddress
    */
   @Generated
   public void setUrlAddress(String v) { setString(urlAddress, v, null); }

   //endregion Property "urlAddress"

   //region Property "webPort"

   /**
    * Slot for the {@code webPort} property.
    * The port used to communicate Web Service with the Axis Camera
    * @see #getWebPort
    * @see #setWebPort
    */
   @Generated
   public static final Property webPort = newProperty(0, 443, SfUtil.incl("ed.un"));

   /**
    * Get the {@code webPort} property.
    * The port used to communicate Web Service with the Axis Camera
    * @see #webPort
    */
   @Generated
   public int getWebPort() { return getInt(webPort); }

   /**
    * Set the {@code webPort} property.
    * The port used to communicate Web Service with the Axis Camera
    * @see #webPort
    */
   @Generated
   public void setWebPort(int v) { setInt(webPort, v, null); }

   //endregion Property "webPort"

   //region Type
   
   @Override
   @Generated
   public Type getType() { return TYPE; }
   @Generated
   public static final Type TYPE = Sys.loadType(BAxisVideoCameraDeviceId.class);

   //endregion Type

}
