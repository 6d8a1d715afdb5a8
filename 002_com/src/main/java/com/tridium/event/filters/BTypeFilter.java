package com.tridium.event.filters;

import javax.baja.event.BEvent;
import javax.baja.event.BEventFilter;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

@NiagaraType
@NiagaraProperty(
  name = "typeSpec",
  type = "BTypeSpec",
  defaultValue = "BStruct.TYPE.getTypeSpec()",
  flags = 8
)
public class BTypeFilter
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
  public static final Property typeSpec = newProperty(8, BStruct.TYPE.getTypeSpec(), null);
  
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
  public static final Type TYPE = Sys.loadType(BTypeFilter.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public static BTypeFilter make(Type type)
    {
        return make(type.getTypeSpec());
    }

    public static BTypeFilter make(BTypeSpec typeSpec)
    {
        BTypeFilter btf = new BTypeFilter();
        btf.setTypeSpec(typeSpec);
        return btf;
    }

    @Override
    public void doProcess(BEvent event)
    {
        if (event.getValue() != null && event.getValue().getType().is(getTypeSpec().getResolvedType()))
            fireEvent(event);
    }
}
