package com.norderio.analytics.algorithm;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.data.AnalyticDataSource;
import com.norderio.analytics.data.NodeInfo;
import com.norderio.analytics.data.NumericValue;
import com.norderio.analytics.data.UnitConverter;
import com.norderio.analytics.data.Values;
import com.norderio.analytics.trend.EmptyTrend;
import com.norderio.analytics.trend.FunctionTrend;
import com.norderio.analytics.util.BOptionalSimple;
import com.norderio.analytics.util.Utils;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.logging.Level;

import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.units.BUnit;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.BCombination;

/**
 * BDataSourceBlock is an algorithm block that represents data coming from some
 * {@code AnalyticDataSource}, falling back to its input when the source is not available.
 */
@NiagaraType
/*
 A data source for algorithms
 */
@NiagaraProperties(
        {
                @NiagaraProperty(
                        name = "fallbackIn",
                        type = "BBlockPin",
                        defaultValue = "new BBlockPin()",
                        flags = 8
                ),
                @NiagaraProperty(
                        name = "data",
                        type = "String",
                        defaultValue = "",
                        flags = 8,
                        facets = {
                                @Facet(name = "BFacets.FIELD_EDITOR", value = "BString.make(\"analytics:DataFe\")"),
                                @Facet(name = "BFacets.UX_FIELD_EDITOR", value = "\"analytics:AnalyticDataEditor\"")
                        }
                ),
                @NiagaraProperty(
                        name = "useRequestAggregation",
                        type = "boolean",
                        defaultValue = "false",
                        flags = 8
                ),
                @NiagaraProperty(
                        name = "useRequestDataFilter",
                        type = "boolean",
                        defaultValue = "false",
                        flags = 8
                ),
                @NiagaraProperty(
                        name = "useRequestRollup",
                        type = "boolean",
                        defaultValue = "false",
                        flags = 8
                ),
                @NiagaraProperty(
                        name = "useRequestTotalize",
                        type = "boolean",
                        defaultValue = "false",
                        flags = 8
                ),
                @NiagaraProperty(
                        name = "aggregation",
                        type = "BOptionalSimple",
                        defaultValue = "new BOptionalSimple(false,BCombination.first)",
                        flags = 8
                ),
                @NiagaraProperty(
                        name = "dataFilter",
                        type = "BOptionalSimple",
                        defaultValue = "new BOptionalSimple(false,BString.DEFAULT)",
                        flags = 8
                ),
                @NiagaraProperty(
                        name = "relationId",
                        type = "BOptionalSimple",
                        defaultValue = "new BOptionalSimple(false,BString.DEFAULT)",
                        flags = 4
                ),
                @NiagaraProperty(
                        name = "rollup",
                        type = "BOptionalSimple",
                        defaultValue = "new BOptionalSimple(false,BCombination.first)",
                        flags = 8
                ),
                @NiagaraProperty(
                        name = "totalize",
                        type = "BOptionalSimple",
                        defaultValue = "new BOptionalSimple(false,BBoolean.TRUE)",
                        flags = 8
                ),
                @NiagaraProperty(
                        name = "unitConversion",
                        type = "BOptionalSimple",
                        defaultValue = "new BOptionalSimple(false,BUnit.NULL)",
                        flags = 8
                )
        }
)
public class BDataSourceBlock
    extends BOutputBlock
{
  @Override
  public void changed(Property p, Context cx)
  {
    if(p.equals(data))
      id = null;
    super.changed(p, cx);
  }

  public Id getDataId()
  {
    if(id == null)
    {
      id = Id.newId(getData());
    }
    return id;
  }

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    BINavNode node = cx.getNode();
    NodeInfo info = NodeInfo.get(node, true);
    AnalyticDataSource source = info.getAnalyticDataSource(getDataId(), true, cx);
    if(source != null && source.hasTrend(cx) && !Values.isNull(source.getValue(cx).getStatus()))
    {
      AnalyticTrend trend = source.getTrend(prepare(cx));

      UnitConverter conv = getConverter(trend.getContext());
      if(conv == null)
        return trend;
      else
        return new FunctionTrend(conv, trend);
    }
    else
    {
      AlgorithmBlock fb = getInput(0);
      if(Utils.log().isLoggable(Level.FINER) && (fb == null))
      {
        BINavNode parent = getNavParent();
        String debugTrace = prepareLogMessage(node, this.getDataId(), parent);
        if(debugTrace != null && !debugTrace.isEmpty())
          BAnalyticService.RequestContext.getReqMessages().get().add(debugTrace);
      }
      if(fb != null)
      {
        Utils.log().log(Level.INFO, "Using Fallback for trend request as data source " + getData() + " is not available");
        return fb.getTrend(cx);
      } else
      {
        return new EmptyTrend(cx);
      }
    }
  }

  /**
   * Prepares a debug message indicating that a piece of the algorithm is not available.
   * @return The prepared message, or null when the node is not the node of the current request
   */
  protected static String prepareLogMessage(BINavNode node, Id id, BINavNode parent)
  {
    String nodeName = null;
    String dataStr = null;
    String algName = null;
    String aSource = null;
    if (parent != null)
    {
      algName = parent.getNavName();
    }
    if (node != null && node.getNavOrd() != null)
    {
      nodeName = node.getNavOrd().toString();
    }
    if (id != null)
    {
      dataStr = id.getQName();
    }
    if (BAnalyticService.RequestContext.getReqOrigin() != null)
    {
      aSource = BAnalyticService.RequestContext.getReqOrigin().get();
    }
    AnalyticContext oCx = BAnalyticService.RequestContext.getReqAnalyticContext().get();
    if (oCx != null && oCx.getNode() != null && oCx.getNode().equals(node))
    {
      return Utils.prepareDebugMessage(aSource, dataStr, nodeName, algName, null);
    }
    return null;
  }

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    BINavNode node = cx.getNode();
    NodeInfo info = NodeInfo.get(node, true);
    AnalyticDataSource source = info.getAnalyticDataSource(getDataId(), true, cx);
    if(source != null && !Values.isNull(source.getValue(cx).getStatus()))
    {
      cx = prepare(cx);
      UnitConverter conv = getConverter(cx);
      if(conv != null)
        return conv.apply(source.getValue(cx));
      else
        return source.getValue(cx);
    }
    else
    {
      AlgorithmBlock fb = getInput(0);
      if(Utils.log().isLoggable(Level.FINER) && (fb == null))
      {
        BINavNode parent = getNavParent();
        String debugTrace = prepareLogMessage(node, this.getDataId(), parent);
        if(debugTrace != null && !debugTrace.isEmpty())
          BAnalyticService.RequestContext.getReqMessages().get().add(debugTrace);
      }
      if(fb != null)
      {
        Utils.log().log(Level.INFO, "Using Fallback for value request as data source " + getData() + " is not available");
        return fb.getValue(cx);
      } else
      {
        return new NumericValue(0.0, 64);
      }
    }
  }

  @Override
  public boolean hasTrend(AnalyticContext cx)
  {
    BINavNode node = cx.getNode();
    NodeInfo info = NodeInfo.get(node, true);
    AnalyticDataSource source = info.getAnalyticDataSource(getDataId(), true, cx);
    cx = prepare(cx);
    if(source != null && source.hasTrend(cx))
      return true;

    int len = getInputCount();
    for(int i = 0; i < len; ++i)
    {
      AlgorithmBlock input = getInput(i);
      if (input != null && input.hasTrend(cx))
        return true;
    }
    return false;
  }

  @Override
  public boolean isAvailable(BINavNode node)
  {
    Id id = getDataId();
    NodeInfo info = NodeInfo.get(node, true);
    AnalyticDataSource source = info.getAnalyticDataSource(id, true, null);
    if(source != null)
    {
      return true;
    } else
    {
      AlgorithmBlock fb = getInput(0);
      if(fb != null)
        return fb.isAvailable(node);
    }
    if(Utils.log().isLoggable(Level.FINER))
    {
      BINavNode parent = getNavParent();
      String debugTrace = prepareLogMessage(node, this.getDataId(), parent);
      if(debugTrace != null && !debugTrace.isEmpty())
        BAnalyticService.RequestContext.getReqMessages().get().add(debugTrace);
    }
    return false;
  }

  @Override
  public boolean isInputRequired(int idx)
  {
    return false;
  }

  protected AnalyticContext prepare(AnalyticContext cx)
  {
    AnalyticContextWrapper ret = new AnalyticContextWrapper(cx);
    ret.setData(getDataId());
    if(getRelationId().getHasValue())
    {
      String idStr = getRelationId().getValue().toString(null);
      if(idStr.length() > 0)
      {
        Id id = Id.newId(idStr);
        BINavNode node = cx.getNode();
        if(node instanceof Entity)
        {
          Optional<Relation> rel = ((Entity) node).relations().get(id);
          if(rel.isPresent())
          {
            Entity endpoint = rel.get().getEndpoint();
            if(endpoint instanceof BINavNode)
              ret.setNode((BINavNode) endpoint);
          }
        }
      }
    }

    if(!getUseRequestDataFilter())
    {
      if(getDataFilter().getHasValue())
      {
        String filterText = getDataFilter().getValue().toString(null);
        if(filterText.length() > 0)
          ret.setDataFilter(filterText);
        else
          ret.setDataFilter(acceptAll);
      } else
      {
        ret.setDataFilter(acceptAll);
      }
    }

    if(getUseRequestAggregation())
    {
      ret.setAggregation(cx.getAggregation(true));
    } else if(getAggregation().getHasValue())
    {
      ret.setAggregation((BCombination) getAggregation().getValue());
    } else
    {
      ret.setAggregation(ret.getDataPolicy().getDefaultAggregation());
    }

    if(getUseRequestRollup())
    {
      ret.setRollup(cx.getRollup(true));
    } else if(getRollup().getHasValue())
    {
      ret.setRollup((BCombination) getRollup().getValue());
    } else
    {
      ret.setRollup(ret.getDataPolicy().getDefaultRollup());
    }

    ret.setUseCache(false);

    if(getUnitConversion().getHasValue())
      ret.setUnit((BUnit) getUnitConversion().getValue());

    if(getUseRequestTotalize())
    {
      ret.setHisTotEnabled(cx.getHisTotEnabled());
    } else if(getTotalize().getHasValue())
    {
      ret.setHisTotEnabled(((BBoolean) getTotalize().getValue()).getBoolean());
    } else
    {
      ret.setHisTotEnabled(true);
    }
    return ret;
  }

  private UnitConverter getConverter(AnalyticContext cx)
  {
    if(!getUnitConversion().getHasValue())
      return null;

    BUnit to = (BUnit) getUnitConversion().getValue();
    return UnitConverter.make(cx.getUnit(true), to);
  }

  private static class AcceptAll
      implements Predicate<Entity>
  {
    @Override
    public boolean test(Entity e)
    {
      return true;
    }

    @Override
    public String toString()
    {
      return "";
    }
  }

  private static AcceptAll acceptAll = new AcceptAll();
  private Id id;

////////////////////////////////////////////////////////////////
// Property fallback-in
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property fallbackIn = newProperty(8, new BBlockPin(), null);

  /**
   * Get the {@code fallback-in} property.
   * @see #fallbackIn
   */
  @Generated
  public BBlockPin getFallbackIn() { return (BBlockPin)get(fallbackIn); }

  /**
   * Set the {@code fallback-in} property.
   * @see #fallbackIn
   */
  @Generated
  public void setFallbackIn(BBlockPin v) { set(fallbackIn, v, null); }

////////////////////////////////////////////////////////////////
// Property data
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property data = newProperty(8, "",
        BFacets.make(BFacets.make("fieldEditor", BString.make("analytics:DataFe")), BFacets.make("uxFieldEditor","analytics:AnalyticDataEditor")));

  /**
   * Get the {@code data} property.
   * @see #data
   */
  @Generated
  public String getData() { return getString(data); }

  /**
   * Set the {@code data} property.
   * @see #data
   */
  @Generated
  public void setData(String v) { setString(data, v, null); }

////////////////////////////////////////////////////////////////
// Property use request aggregation
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property useRequestAggregation = newProperty(8, false, null);

  /**
   * Get the {@code use request aggregation} property.
   * @see #useRequestAggregation
   */
  @Generated
  public boolean getUseRequestAggregation() { return getBoolean(useRequestAggregation); }

  /**
   * Set the {@code use request aggregation} property.
   * @see #useRequestAggregation
   */
  @Generated
  public void setUseRequestAggregation(boolean v) { setBoolean(useRequestAggregation, v, null); }

////////////////////////////////////////////////////////////////
// Property use request dataFilter
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property useRequestDataFilter = newProperty(8, false, null);

  /**
   * Get the {@code use request dataFilter} property.
   * @see #useRequestDataFilter
   */
  @Generated
  public boolean getUseRequestDataFilter() { return getBoolean(useRequestDataFilter); }

  /**
   * Set the {@code use request dataFilter} property.
   * @see #useRequestDataFilter
   */
  @Generated
  public void setUseRequestDataFilter(boolean v) { setBoolean(useRequestDataFilter, v, null); }

////////////////////////////////////////////////////////////////
// Property use request rollup
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property useRequestRollup = newProperty(8, false, null);

  /**
   * Get the {@code use request rollup} property.
   * @see #useRequestRollup
   */
  @Generated
  public boolean getUseRequestRollup() { return getBoolean(useRequestRollup); }

  /**
   * Set the {@code use request rollup} property.
   * @see #useRequestRollup
   */
  @Generated
  public void setUseRequestRollup(boolean v) { setBoolean(useRequestRollup, v, null); }

////////////////////////////////////////////////////////////////
// Property use request Totalize
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property useRequestTotalize = newProperty(8, false, null);

  /**
   * Get the {@code use request Totalize} property.
   * @see #useRequestTotalize
   */
  @Generated
  public boolean getUseRequestTotalize() { return getBoolean(useRequestTotalize); }

  /**
   * Set the {@code use request Totalize} property.
   * @see #useRequestTotalize
   */
  @Generated
  public void setUseRequestTotalize(boolean v) { setBoolean(useRequestTotalize, v, null); }

////////////////////////////////////////////////////////////////
// Property aggregation
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property aggregation = newProperty(8, new BOptionalSimple(false, BCombination.first), null);

  /**
   * Get the {@code aggregation} property.
   * @see #aggregation
   */
  @Generated
  public BOptionalSimple getAggregation() { return (BOptionalSimple)get(aggregation); }

  /**
   * Set the {@code aggregation} property.
   * @see #aggregation
   */
  @Generated
  public void setAggregation(BOptionalSimple v) { set(aggregation, v, null); }

////////////////////////////////////////////////////////////////
// Property dataFilter
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property dataFilter = newProperty(8, new BOptionalSimple(false, BString.DEFAULT), null);

  /**
   * Get the {@code dataFilter} property.
   * @see #dataFilter
   */
  @Generated
  public BOptionalSimple getDataFilter() { return (BOptionalSimple)get(dataFilter); }

  /**
   * Set the {@code dataFilter} property.
   * @see #dataFilter
   */
  @Generated
  public void setDataFilter(BOptionalSimple v) { set(dataFilter, v, null); }

////////////////////////////////////////////////////////////////
// Property relationId
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property relationId = newProperty(4, new BOptionalSimple(false, BString.DEFAULT), null);

  /**
   * Get the {@code relationId} property.
   * @see #relationId
   */
  @Generated
  public BOptionalSimple getRelationId() { return (BOptionalSimple)get(relationId); }

  /**
   * Set the {@code relationId} property.
   * @see #relationId
   */
  @Generated
  public void setRelationId(BOptionalSimple v) { set(relationId, v, null); }

////////////////////////////////////////////////////////////////
// Property rollup
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property rollup = newProperty(8, new BOptionalSimple(false, BCombination.first), null);

  /**
   * Get the {@code rollup} property.
   * @see #rollup
   */
  @Generated
  public BOptionalSimple getRollup() { return (BOptionalSimple)get(rollup); }

  /**
   * Set the {@code rollup} property.
   * @see #rollup
   */
  @Generated
  public void setRollup(BOptionalSimple v) { set(rollup, v, null); }

////////////////////////////////////////////////////////////////
// Property totalize
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property totalize = newProperty(8, new BOptionalSimple(false, BBoolean.TRUE), null);

  /**
   * Get the {@code totalize} property.
   * @see #totalize
   */
  @Generated
  public BOptionalSimple getTotalize() { return (BOptionalSimple)get(totalize); }

  /**
   * Set the {@code totalize} property.
   * @see #totalize
   */
  @Generated
  public void setTotalize(BOptionalSimple v) { set(totalize, v, null); }

////////////////////////////////////////////////////////////////
// Property unitConversion
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property unitConversion = newProperty(8, new BOptionalSimple(false, BUnit.NULL), null);

  /**
   * Get the {@code unitConversion} property.
   * @see #unitConversion
   */
  @Generated
  public BOptionalSimple getUnitConversion() { return (BOptionalSimple)get(unitConversion); }

  /**
   * Set the {@code unitConversion} property.
   * @see #unitConversion
   */
  @Generated
  public void setUnitConversion(BOptionalSimple v) { set(unitConversion, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BDataSourceBlock.class);

}
