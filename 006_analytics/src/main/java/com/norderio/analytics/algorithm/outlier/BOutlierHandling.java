package com.norderio.analytics.algorithm.outlier;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties
(
{
    @NiagaraProperty
    (
        name = "status",
        type = "BStatus",
        defaultValue = "BStatus.make(87, BFacets.NULL)"
    ),
    @NiagaraProperty
    (
         name = "RawDataFilter",
        type = "BRawDataFilter",
        defaultValue = "new BRawDataFilter()"
    ),
    @NiagaraProperty
    (
         name = "DeltaValues",
        type = "BDeltaValues",
        defaultValue = "new BDeltaValues()"
    )
})
public class BOutlierHandling
    extends BComponent
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final Property status = newProperty(0, BStatus.make(87, BFacets.NULL), null);

  @Generated
  public BStatus getStatus() {
    return (BStatus)get(status);
  }

  @Generated
  public void setStatus(BStatus v) {
    set(status, v, null);
  }

  @Generated
  public static final Property RawDataFilter = newProperty(0, new BRawDataFilter(), null);

  @Generated
  public BRawDataFilter getRawDataFilter() {
    return (BRawDataFilter)get(RawDataFilter);
  }

  @Generated
  public void setRawDataFilter(BRawDataFilter v) {
    set(RawDataFilter, v, null);
  }

  @Generated
  public static final Property DeltaValues = newProperty(0, new BDeltaValues(), null);

  @Generated
  public BDeltaValues getDeltaValues() {
    return (BDeltaValues)get(DeltaValues);
  }

  @Generated
  public void setDeltaValues(BDeltaValues v) {
    set(DeltaValues, v, null);
  }

  @Override
  @Generated
  public Type getType() {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(com.norderio.analytics.algorithm.outlier.BOutlierHandling.class);
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/



  /**
   * @exclude
   */
  public static final BOutlierHandling DEFAULT = new BOutlierHandling();
}
