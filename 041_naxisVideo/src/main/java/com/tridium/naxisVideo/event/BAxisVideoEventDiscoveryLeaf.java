package com.tridium.naxisVideo.event;

import com.tridium.ndriver.discover.BNPointDiscoveryLeaf;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BStringPoint;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties
({

  @NiagaraProperty(
    name = "description",
    type = "String",
    defaultValue = "Motion Detected",
    facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT)") }
  ),

  @NiagaraProperty(
    name = "pointId",
    type = "BAxisVideoEventPointId",
    defaultValue = "new BAxisVideoEventPointId()",
    facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT)") }
  ),
})
public class BAxisVideoEventDiscoveryLeaf
  extends BNPointDiscoveryLeaf
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "description"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code description} property.
   * @see #getDescription
   * @see #setDescription
   */
  @Generated
  public static final Property description = newProperty(0, "Motion Detected", SfUtil.incl("ed"));

  /**
   * Get the {@code description} property.
   * @see #description
   */
  @Generated
  public String getDescription() { return getString(description); }

  /**
   * Set the {@code description} property.
   * @see #description
   */
  @Generated
  public void setDescription(String v) { setString(description, v, null); }

////////////////////////////////////////////////////////////////
// Property "pointId"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code pointId} property.
   * @see #getPointId
   * @see #setPointId
   */
  @Generated
  public static final Property pointId = newProperty(0, new BAxisVideoEventPointId(), SfUtil.incl("ed"));

  /**
   * Get the {@code pointId} property.
   * @see #pointId
   */
  @Generated
  public BAxisVideoEventPointId getPointId() { return (BAxisVideoEventPointId)get(pointId); }

  /**
   * Set the {@code pointId} property.
   * @see #pointId
   */
  @Generated
  public void setPointId(BAxisVideoEventPointId v) { set(pointId, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoEventDiscoveryLeaf.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Discovery
////////////////////////////////////////////////////////////////
  public String getDiscoveryName()
  {
    return SlotPath.escape(getDescription());
  }

  public TypeInfo[] getValidDatabaseTypes()
  {
    return VALID_DB_TYPES;
  }

  public static final TypeInfo[] VALID_DB_TYPES =
    {
      BBooleanPoint.TYPE.getTypeInfo(),
      BStringPoint.TYPE.getTypeInfo(),
      BNumericPoint.TYPE.getTypeInfo()
    };

}
