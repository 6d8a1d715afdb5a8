package com.tridium.edgeIo.datatypes;

import com.tridium.edgeIo.enums.BEdgeIoTypeEnum;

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

/**
 * Struct defining EdgeIo point definition discovery parameters.
 *
 */
@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(name = "pointType", type = "BEdgeIoTypeEnum", defaultValue = "BEdgeIoTypeEnum.DEFAULT"),
  @NiagaraProperty(name = "pointLabel", type = "String", defaultValue = "U"),
  @NiagaraProperty(name = "pointId", type = "int", defaultValue = "-1",
                   facets = @Facet(name = "BFacets.RADIX", value = "16")),
  @NiagaraProperty(name = "pointDiscoverMode", type = "String", defaultValue = "voltageInput")
})
public class BEdgeIoPointDiscoverParams
  extends BStruct
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "pointType"

  /**
   * Slot for the {@code pointType} property.
   * @see #getPointType
   * @see #setPointType
   */
  @Generated
  public final static Property pointType = newProperty(0, BEdgeIoTypeEnum.DEFAULT, null);

  /**
   * Get the {@code pointType} property.
   * @see #pointType
   */
  @Generated
  public BEdgeIoTypeEnum getPointType() { return (BEdgeIoTypeEnum)get(pointType); }

  /**
   * Set the {@code pointType} property.
   * @see #pointType
   */
  @Generated
  public void setPointType(BEdgeIoTypeEnum v) { set(pointType, v, null); }

  //endregion Property "pointType"

  //region Property "pointLabel"

  /**
   * Slot for the {@code pointLabel} property.
   * @see #getPointLabel
   * @see #setPointLabel
   */
  @Generated
  public final static Property pointLabel = newProperty(0, "U", null);

  /**
   * Get the {@code pointLabel} property.
   * @see #pointLabel
   */
  @Generated
  public String getPointLabel() { return getString(pointLabel); }

  /**
   * Set the {@code pointLabel} property.
   * @see #pointLabel
   */
  @Generated
  public void setPointLabel(String v) { setString(pointLabel, v, null); }

  //endregion Property "pointLabel"

  //region Property "pointId"

  /**
   * Slot for the {@code pointId} property.
   * @see #getPointId
   * @see #setPointId
   */
  @Generated
  public final static Property pointId = newProperty(0, -1, BFacets.make("radix", 16));

  /**
   * Get the {@code pointId} property.
   * @see #pointId
   */
  @Generated
  public int getPointId() { return getInt(pointId); }

  /**
   * Set the {@code pointId} property.
   * @see #pointId
   */
  @Generated
  public void setPointId(int v) { setInt(pointId, v, null); }

  //endregion Property "pointId"

  //region Property "pointDiscoverMode"

  /**
   * Slot for the {@code pointDiscoverMode} property.
   * @see #getPointDiscoverMode
   * @see #setPointDiscoverMode
   */
  @Generated
  public final static Property pointDiscoverMode = newProperty(0, "voltageInput", null);

  /**
   * Get the {@code pointDiscoverMode} property.
   * @see #pointDiscoverMode
   */
  @Generated
  public String getPointDiscoverMode() { return getString(pointDiscoverMode); }

  /**
   * Set the {@code pointDiscoverMode} property.
   * @see #pointDiscoverMode
   */
  @Generated
  public void setPointDiscoverMode(String v) { setString(pointDiscoverMode, v, null); }

  //endregion Property "pointDiscoverMode"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEdgeIoPointDiscoverParams.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
///////////////////////////////////////////////////////////////////////////
// Constructor and initialization
///////////////////////////////////////////////////////////////////////////
  
  public BEdgeIoPointDiscoverParams()
  {
  }
  
  public BEdgeIoPointDiscoverParams(BEdgeIoTypeEnum ioType, int pointNdx, int pointId, String mode)
  {
    setPointType(ioType);
    setPointLabel(ioType.getShortName() + Integer.toString(pointNdx));
    setPointId(pointId);
    setPointDiscoverMode(mode);
  }
  
}
