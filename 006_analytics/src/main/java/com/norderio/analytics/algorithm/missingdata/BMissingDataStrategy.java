package com.norderio.analytics.algorithm.missingdata;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties({
                @NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "false"),
                @NiagaraProperty(name = "aggregationStrategy", type = "BAggregationStrategy", defaultValue = "BAggregationStrategy.ignoreSeries"),
                @NiagaraProperty(name = "interpolationAlgorithm", type = "BInterpolationAlgorithm", defaultValue = "BInterpolationAlgorithm.none"),
                @NiagaraProperty(name = "kValue", type = "int", defaultValue = "1", facets = {
                                @Facet(name = "BFacets.MIN", value = "1"),
                                @Facet(name = "BFacets.MAX", value = "30")})
})
public class BMissingDataStrategy extends BComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final Property enabled = newProperty(0, false, null);

  @Generated
  public boolean getEnabled() {
    return getBoolean(enabled);
  }

  @Generated
  public void setEnabled(boolean v) {
    setBoolean(enabled, v, null);
  }

  @Generated
  public static final Property aggregationStrategy = newProperty(0, BAggregationStrategy.ignoreSeries, null);

  @Generated
  public BAggregationStrategy getAggregationStrategy() {
    return (BAggregationStrategy) get(aggregationStrategy);
  }

  @Generated
  public void setAggregationStrategy(BAggregationStrategy v) {
    set(aggregationStrategy, v, null);
  }

  @Generated
  public static final Property interpolationAlgorithm = newProperty(0, BInterpolationAlgorithm.none, null);

  @Generated
  public BInterpolationAlgorithm getInterpolationAlgorithm() {
    return (BInterpolationAlgorithm) get(interpolationAlgorithm);
  }

  @Generated
  public void setInterpolationAlgorithm(BInterpolationAlgorithm v) {
    set(interpolationAlgorithm, v, null);
  }

  @Generated
  public static final Property kValue = newProperty(0, 1, BFacets.make(
                  BFacets.make("min", 1), BFacets.make("max", 30)));

  @Generated
  public int getKValue() {
    return getInt(kValue);
  }

  @Generated
  public void setKValue(int v) {
    setInt(kValue, v, null);
  }

  @Override
  @Generated
  public Type getType() {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(com.norderio.analytics.algorithm.missingdata.BMissingDataStrategy.class);
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static final BMissingDataStrategy DEFAULT =  new BMissingDataStrategy();

  public BMissingDataStrategy enable() {
        setEnabled(true);
        setFlags(enabled, 5);
        return this;
    }
    @Override
    public String toString(Context cx)
    {
        StringBuilder buffer = new StringBuilder();
        if (getEnabled())
        {
            buffer.append(getAggregationStrategy().getDisplayTag(cx));
            buffer.append(";");
            BInterpolationAlgorithm algo = getInterpolationAlgorithm();
            buffer.append(algo.getDisplayTag(cx));
            if (algo.getOrdinal() == BInterpolationAlgorithm.K_NEAREST_NEIGHBOUR)
            {
              buffer.append(";");
              buffer.append(getKValue());
            }


        }
        return buffer.toString();
    }

  @Override
  public String getDisplayName(Slot slot, Context cx) {
    if (enabled.getName().equals(slot.getName()))
    {
      return lex.get("MissingDataStrategy.enabled");
    }
    return super.getDisplayName(slot, cx);
  }

  private Lexicon lex = Lexicon.make(BMissingDataStrategy.class);
}
