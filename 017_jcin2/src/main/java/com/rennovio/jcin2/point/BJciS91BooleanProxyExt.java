/*
 * Turns numeric or boolean read values into a BStatusBoolean for a boolean point, carrying over
 * the source's fault and overridden bits; values of any other type are ignored and no readOk is
 * issued.
 */
package com.rennovio.jcin2.point;

import javax.baja.control.BBooleanPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Booleans are modulated from an JciS91Object as a Numeric and vice versa.
 */
@NiagaraType
public class BJciS91BooleanProxyExt 
   extends BJciS91ProxyExt  
{ 
   
///////////////////////////////////////////////////////////////  
// Type 
///////////////////////////////////////////////////////////////  
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BJciS91BooleanProxyExt.class);   
   
   /**
    * This extension may only sit under a boolean point.
    */
   public boolean isParentLegal(BComponent parent)
   {
      return parent instanceof BBooleanPoint; 
   } 
   
   public void setValue(final BStatusValue value) {
      if (value instanceof BStatusNumeric) {
         BStatusNumeric tmpValue = (BStatusNumeric)value;

         // Starting from a copy of the current read value keeps its other status bits; only fault
         // and overridden are replaced.
         BStatusBoolean sv = (BStatusBoolean)getReadValue().newCopy();
         // Any nonzero number reads as true: 0.0 gives false, and 2.5 or -1 gives true.
         sv.setValue(!BDouble.equals(0.0, tmpValue.getValue()));

         sv.setStatusFault(tmpValue.getStatus().isFault());
         sv.setStatusOverridden(tmpValue.getStatus().isOverridden());

         readOk(sv);
      } else if ( value instanceof BStatusBoolean ) {
         BStatusBoolean tmpBoolean = (BStatusBoolean)value;

         BStatusBoolean sv =  (BStatusBoolean)getReadValue().newCopy();
         sv.setValue(tmpBoolean.getValue());

         sv.setStatusFault(tmpBoolean.getStatus().isFault());
         sv.setStatusOverridden(tmpBoolean.getStatus().isOverridden());

         readOk(sv);
      }
      // TODO Indicate a translate failure if not numeric?

   }

          
}
