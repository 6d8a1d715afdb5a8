/*
 * Copies numeric or boolean read values into a BStatusNumeric for a numeric point, carrying over
 * the fault and overridden bits from the source; values of any other type are ignored.
 */
package com.rennovio.jcin2.point;

import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Numerics are modulated from an JciS91Object as well and vice versa.
 */
@NiagaraType
public class BJciS91NumericProxyExt 
   extends BJciS91ProxyExt 
{ 
   
///////////////////////////////////////////////////////////////  
// Type 
///////////////////////////////////////////////////////////////  
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BJciS91NumericProxyExt.class);     
   
   /**
    * This extension may only sit under a numeric point.
    */
   public boolean isParentLegal(BComponent parent)
   {
      return parent instanceof BNumericPoint; 
   } 
   
    public void setValue(final BStatusValue value) {
      if ( value instanceof BStatusNumeric ) {
         BStatusNumeric tmpValue = (BStatusNumeric)value;

         // Starting from a copy of the current read value keeps its other status bits; only the
         // value, fault and overridden are changed.
         BStatusNumeric sv = (BStatusNumeric)getReadValue().newCopy();
         sv.setValue(tmpValue.getValue());

         sv.setStatusFault(tmpValue.getStatus().isFault());
         sv.setStatusOverridden(tmpValue.getStatus().isOverridden());

         readOk(sv);
      } else if ( value instanceof BStatusBoolean ) {

         BStatusBoolean tmpBoolean = (BStatusBoolean)value;

         BStatusNumeric sv = (BStatusNumeric)getReadValue().newCopy();
         // A boolean becomes 1.0 for true and 0.0 for false.
         sv.setValue(tmpBoolean.getValue() ? 1.0D : 0.0D);

         sv.setStatusFault(tmpBoolean.getStatus().isFault());
         sv.setStatusOverridden(tmpBoolean.getStatus().isOverridden());

         readOk(sv);
      }
      // TODO Indicate a translate failure if not numeric?

   }

}
