/*
 * Holds the seven VMA heating states at ordinals 0 to 6, with noHeatRequired at ordinal 0 as the
 * default. The int constants, the annotation range and the instances must carry the same numbers.
 * The make methods turn a raw ordinal or tag back into one of the shared instances through the
 * range reached from noHeatRequired.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
VMA Heating Appears Range
 */
@NiagaraEnum(
  range = {
    @Range(value = "noHeatRequired", ordinal = 0),
    @Range(value = "boxHeat", ordinal = 1),
    @Range(value = "bothHeatBoxMax", ordinal = 2),
    @Range(value = "supplementalHeat", ordinal = 3),
    @Range(value = "bothHeatSupplementalMax", ordinal = 4),
    @Range(value = "heatMaxFlowReset", ordinal = 5),
    @Range(value = "heatEntryState", ordinal = 6)
  },
  defaultValue = "noHeatRequired"
)
public final class BJciN2VmaHeatingEnum extends BFrozenEnum {
// States are numbered in the order listed in the annotation, so BOTH_HEAT_SUPPLEMENTAL_MAX is 4
// and HEAT_ENTRY_STATE is 6; renumbering one here without changing the annotation would make an
// instance disagree with its range entry.
public static final int NO_HEAT_REQUIRED = 0;
public static final int BOX_HEAT = 1;
public static final int BOTH_HEAT_BOX_MAX = 2;
public static final int SUPPLEMENTAL_HEAT = 3;
public static final int BOTH_HEAT_SUPPLEMENTAL_MAX = 4;
public static final int HEAT_MAX_FLOW_RESET = 5;
public static final int HEAT_ENTRY_STATE = 6;


/**
 * Static factory method.
 */
public static BJciN2VmaHeatingEnum make(int ordinal)
{
  // A raw value of 3, for example, comes back as supplementalHeat.
  return (BJciN2VmaHeatingEnum)noHeatRequired.getRange().get(ordinal, false);
}

public static BJciN2VmaHeatingEnum make(String tag)
{
  return (BJciN2VmaHeatingEnum)noHeatRequired.getRange().get(tag);
}


  private BJciN2VmaHeatingEnum(int ordinal)
  {
    super(ordinal);
  }


public static final BJciN2VmaHeatingEnum noHeatRequired = new BJciN2VmaHeatingEnum(NO_HEAT_REQUIRED);
public static final BJciN2VmaHeatingEnum boxHeat = new BJciN2VmaHeatingEnum(BOX_HEAT);
public static final BJciN2VmaHeatingEnum bothHeatBoxMax = new BJciN2VmaHeatingEnum(BOTH_HEAT_BOX_MAX);
public static final BJciN2VmaHeatingEnum supplementalHeat = new BJciN2VmaHeatingEnum(SUPPLEMENTAL_HEAT);
public static final BJciN2VmaHeatingEnum bothHeatSupplementalMax = new BJciN2VmaHeatingEnum(BOTH_HEAT_SUPPLEMENTAL_MAX);
public static final BJciN2VmaHeatingEnum heatMaxFlowReset = new BJciN2VmaHeatingEnum(HEAT_MAX_FLOW_RESET);
public static final BJciN2VmaHeatingEnum heatEntryState = new BJciN2VmaHeatingEnum(HEAT_ENTRY_STATE);

// Same instance as noHeatRequired, so comparing a value to DEFAULT by identity works.
public static final BJciN2VmaHeatingEnum DEFAULT = noHeatRequired;

/**
 * @return the Type for this instance.
 */
@Override
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BJciN2VmaHeatingEnum.class);

}
