package com.tridium.naxisVideo.datatypes;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public abstract class BReadParams
  extends BStruct
{
  //region BReadParams
  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BReadParams.class);

//endregion
  
  /**
   * Lists the display names and values of all non-hidden frozen properties.
   */
  @Override
  public String toString(Context cx)
  {
    Property[] props = getFrozenPropertiesArray();
    StringBuilder buf = new StringBuilder();
    Array<Property> propArray = new Array(Property.class);
    
    for (int i = 0; i < props.length; i++)
    {
      if (!Flags.isHidden(this, props[i]))
      {
        propArray.add(props[i]);
      }
    }
    
    Property[] props2 = propArray.trim();
    
    for (int i = 0; i < props2.length; i++)
    {
      buf.append(getDisplayName(props2[i], cx)).append(' ');
      buf.append(get(props2[i]).toString(cx));

      if (i+1 < props2.length)
      {
        buf.append(',');
      }
    }
    return buf.toString();
  }

  /**
   * Is this existing, or should it be added as a new entry.
   *
   * @param para the read params to compare with
   * @param cx the context
   * @return true if both read params are equivalent
   */
  public boolean isExisting(BReadParams para, Context cx)
  {
    return equivalent(para);
  }

  public boolean groupWith(BReadParams anotherProxyReadParams)
  {
    return anotherProxyReadParams.equivalent(this);
  }
   
}
