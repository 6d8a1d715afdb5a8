package com.tridium.bacnetEde;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "configName",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "stateTextsPath",
    type = "BOrd",
    defaultValue = "BOrd.NULL",
    facets = { @Facet(name = "BFacets.TARGET_TYPE",value = "\"baja:IFile\"")}
  ),
  @NiagaraProperty(
    name = "edePath",
    type = "BOrd",
    defaultValue = "BOrd.NULL",
    facets = { @Facet(name = "BFacets.TARGET_TYPE",value = "\"baja:IFile\"")}
  ),
  @NiagaraProperty(
    name = "delimiter",
    type = "String",
    defaultValue = ","
  ),
  @NiagaraProperty(
      name = "deviceObjInstance",
      type = "int",
      defaultValue = "-1",
      flags = 4
  )
})

public class BEdeConfig extends BStruct {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "configName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code configName@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#getConfigName
   * @see com.tridium.bacnetEde.BEdeConfig#setConfigName
   */
  @Generated
  public static final Property configName = newProperty(0, "", null);
  
  /**
   * Get the @code configName@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#configName
   */
  @Generated
  public String getConfigName() { return getString(configName); }
  
  /**
   * Set the @code configName@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#configName
   */
  @Generated
  public void setConfigName(String v) { setString(configName, v, null); }

////////////////////////////////////////////////////////////////
// Property "stateTextsPath"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code stateTextsPath@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#getStateTextsPath
   * @see com.tridium.bacnetEde.BEdeConfig#setStateTextsPath
   */
  @Generated
  public static final Property stateTextsPath = newProperty(0, BOrd.NULL, BFacets.make("targetType", "baja:IFile"));
  
  /**
   * Get the @code stateTextsPath@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#stateTextsPath
   */
  @Generated
  public BOrd getStateTextsPath() { return (BOrd)get(stateTextsPath); }
  
  /**
   * Set the @code stateTextsPath@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#stateTextsPath
   */
  @Generated
  public void setStateTextsPath(BOrd v) { set(stateTextsPath, v, null); }

////////////////////////////////////////////////////////////////
// Property "edePath"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code edePath@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#getEdePath
   * @see com.tridium.bacnetEde.BEdeConfig#setEdePath
   */
  @Generated
  public static final Property edePath = newProperty(0, BOrd.NULL, BFacets.make("targetType", "baja:IFile"));
  
  /**
   * Get the @code edePath@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#edePath
   */
  @Generated
  public BOrd getEdePath() { return (BOrd)get(edePath); }
  
  /**
   * Set the @code edePath@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#edePath
   */
  @Generated
  public void setEdePath(BOrd v) { set(edePath, v, null); }

////////////////////////////////////////////////////////////////
// Property "delimiter"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code delimiter@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#getDelimiter
   * @see com.tridium.bacnetEde.BEdeConfig#setDelimiter
   */
  @Generated
  public static final Property delimiter = newProperty(0, ",", null);
  
  /**
   * Get the @code delimiter@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#delimiter
   */
  @Generated
  public String getDelimiter() { return getString(delimiter); }
  
  /**
   * Set the @code delimiter@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#delimiter
   */
  @Generated
  public void setDelimiter(String v) { setString(delimiter, v, null); }

////////////////////////////////////////////////////////////////
// Property "deviceObjInstance"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the @code deviceObjInstance@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#getDeviceObjInstance
   * @see com.tridium.bacnetEde.BEdeConfig#setDeviceObjInstance
   */
  @Generated
  public static final Property deviceObjInstance = newProperty(4, -1, null);
  
  /**
   * Get the @code deviceObjInstance@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#deviceObjInstance
   */
  @Generated
  public int getDeviceObjInstance() { return getInt(deviceObjInstance); }
  
  /**
   * Set the @code deviceObjInstance@endcode property.
   * @see com.tridium.bacnetEde.BEdeConfig#deviceObjInstance
   */
  @Generated
  public void setDeviceObjInstance(int v) { setInt(deviceObjInstance, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEdeConfig.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
