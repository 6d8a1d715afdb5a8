/*
 * Turns numeric or boolean read values into a BStatusEnum for an enum point, using the enum range
 * already held in the point's current value, and carries over the fault and overridden bits;
 * values of any other type are ignored.
 */
package com.rennovio.jcin2.point;

import javax.baja.control.BEnumPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Enums are modulated from an JciS91Object as a Numeric and vice versa.
 */
@NiagaraType
public class BJciS91EnumProxyExt 
   extends BJciS91ProxyExt  
{ 
   
///////////////////////////////////////////////////////////////  
// Type 
///////////////////////////////////////////////////////////////  
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BJciS91EnumProxyExt.class);   
   
   /**
    * This extension may only sit under an enum point.
    */
   public boolean isParentLegal(BComponent parent)
   {
      return parent instanceof BEnumPoint; 
   } 
   
   public void setValue(final BStatusValue value) {
      BStatusEnum sv = (BStatusEnum)getReadValue().newCopy();

      // The range used for the lookup comes from the current value, so the point's configured
      // range decides which entry each number maps to.
      BDynamicEnum en = (BDynamicEnum)sv.getValue();

      if (value instanceof BStatusNumeric) {
         BStatusNumeric tmpValue = (BStatusNumeric)value;

         // The number is cut down to an int ordinal before lookup; for example 2.7 becomes ordinal
         // 2.
         sv.setValue(en.getRange().get((int)tmpValue.getValue()));

         sv.setStatusFault(tmpValue.getStatus().isFault());
         sv.setStatusOverridden(tmpValue.getStatus().isOverridden());

         readOk(sv);
      } else if ( value instanceof BStatusBoolean ) {
         BStatusBoolean tmpBoolean = (BStatusBoolean)value;

         // A boolean maps to ordinal 1 for true and 0 for false.
         sv.setValue(en.getRange().get(tmpBoolean.getValue()?1:0));

         sv.setStatusFault(tmpBoolean.getStatus().isFault());
         sv.setStatusOverridden(tmpBoolean.getStatus().isOverridden());

         readOk(sv);
      }
   }

          
}
