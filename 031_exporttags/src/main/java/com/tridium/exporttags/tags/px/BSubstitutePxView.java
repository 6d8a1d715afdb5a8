package com.tridium.exporttags.tags.px;

import com.tridium.nd.ui.px.BAbstractSubstitutePxView;
import com.tridium.nd.util.BSimpleMap;

import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This component provides a mechanism to translate ords stored in a substitution to
 * ords that are relative to the 'export' station.
 */
@NiagaraType
@NiagaraProperties({
  // Read-only in the property sheet; this ord and orderNumber are meant to be set through code,
  // not by users.
  @NiagaraProperty(
    name = "sourceSlotPathOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "orderNumber",
    type = "int",
    defaultValue = "0",
    flags = Flags.READONLY
  ),
  @NiagaraProperty(
    name = "substituteOrds",
    type = "BSimpleMap",
    defaultValue = "BSimpleMap.DEFAULT",
    facets = { @Facet(name = "BFacets.FIELD_EDITOR", value = "\"exportTags:SubstituteOrdsFE\"") }
  )
})
public final class BSubstitutePxView
  extends BAbstractSubstitutePxView 
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "sourceSlotPathOrd"

  /**
   * Slot for the {@code sourceSlotPathOrd} property.
   * @see #getSourceSlotPathOrd
   * @see #setSourceSlotPathOrd
   */
  public static final Property sourceSlotPathOrd = newProperty(Flags.READONLY, BOrd.NULL, null);

  /**
   * Get the {@code sourceSlotPathOrd} property.
   * @see #sourceSlotPathOrd
   */
  public BOrd getSourceSlotPathOrd() { return (BOrd)get(sourceSlotPathOrd); }

  /**
   * Set the {@code sourceSlotPathOrd} property.
   * @see #sourceSlotPathOrd
   */
  public void setSourceSlotPathOrd(BOrd v) { set(sourceSlotPathOrd, v, null); }

  //endregion Property "sourceSlotPathOrd"

  //region Property "orderNumber"

  /**
   * Slot for the {@code orderNumber} property.
   * @see #getOrderNumber
   * @see #setOrderNumber
   */
  public static final Property orderNumber = newProperty(Flags.READONLY, 0, null);

  /**
   * Get the {@code orderNumber} property.
   * @see #orderNumber
   */
  public int getOrderNumber() { return getInt(orderNumber); }

  /**
   * Set the {@code orderNumber} property.
   * @see #orderNumber
   */
  public void setOrderNumber(int v) { setInt(orderNumber, v, null); }

  //endregion Property "orderNumber"

  //region Property "substituteOrds"

  /**
   * Slot for the {@code substituteOrds} property.
   * @see #getSubstituteOrds
   * @see #setSubstituteOrds
   */
  public static final Property substituteOrds = newProperty(0, BSimpleMap.DEFAULT, BFacets.make("fieldEditor", "exportTags:SubstituteOrdsFE"));

  /**
   * Get the {@code substituteOrds} property.
   * @see #substituteOrds
   */
  public BSimpleMap getSubstituteOrds() { return (BSimpleMap)get(substituteOrds); }

  /**
   * Set the {@code substituteOrds} property.
   * @see #substituteOrds
   */
  public void setSubstituteOrds(BSimpleMap v) { set(substituteOrds, v, null); }

  //endregion Property "substituteOrds"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // LOG below reads this TYPE, so TYPE must be initialised before LOG; static fields run in source
  // order.
  public static final Type TYPE = Sys.loadType(BSubstitutePxView.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  @Override
  protected Logger getLogger()
  {
    // The base class logs through this method, so its messages go to this module's logger.
    return LOG;
  }
  
////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////
  /**
   * Used to log to the correct log facility.
   */
  final static Logger LOG = Logger.getLogger(BSubstitutePxView.TYPE.getModule().getModuleName());
}
