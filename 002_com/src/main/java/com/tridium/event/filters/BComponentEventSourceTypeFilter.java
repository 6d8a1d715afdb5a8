package com.tridium.event.filters;

import javax.baja.event.BEvent;
import javax.baja.event.BEventFilter;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

@NiagaraType
@NiagaraProperty(
  name = "typeSpec",
  type = "BTypeSpec",
  defaultValue = "BValue.TYPE.getTypeSpec()",
  flags = 8,
  facets = @Facet("BFacets.make(BFacets.TARGET_TYPE, BString.make(\"baja:Component\"))")
)
public class BComponentEventSourceTypeFilter
  extends BEventFilter
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "typeSpec"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>typeSpec</code> property.
   * @see #getTypeSpec
   * @see #setTypeSpec
   */
  @Generated
  public static final Property typeSpec = newProperty(8, BValue.TYPE.getTypeSpec(), BFacets.make(BFacets.TARGET_TYPE, BString.make("baja:Component")));
  
  /**
   * Get the <code>typeSpec</code> property.
   * @see #typeSpec
   */
  @Generated
  public BTypeSpec getTypeSpec() { return (BTypeSpec)get(typeSpec); }
  
  /**
   * Set the <code>typeSpec</code> property.
   * @see #typeSpec
   */
  @Generated
  public void setTypeSpec(BTypeSpec v) { set(typeSpec, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BComponentEventSourceTypeFilter.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public static BComponentEventSourceTypeFilter make(BTypeSpec typeSpec)
    {
        BComponentEventSourceTypeFilter cstf = new BComponentEventSourceTypeFilter();
        cstf.setTypeSpec(typeSpec);
        return cstf;
    }
    
    @Override
    public void doProcess(BEvent event)
    {
        if (event.getValue() != null && event.getValue().getType().is(BComponentEvent.TYPE))
        {
            BComponentEvent ev = (BComponentEvent)event.getValue();
            if (ev.getSourceComponent().getType().is(getTypeSpec().getResolvedType()))
                fireEvent(event);
        }
    }
}
