/*
 * Unchecked Baja runtime exception that the loader throws when a library can't be copied out of
 * the module; each constructor passes its arguments to the superclass.
 */
package org.gardenor.ffmpeg;

import javax.baja.sys.BajaRuntimeException;

public class DynamicLoadException extends BajaRuntimeException
{
   public DynamicLoadException()
   {
   }

   public DynamicLoadException(String msg, Throwable cause)
   {
      super(msg, cause);
   }

   public DynamicLoadException(String msg)
   {
      super(msg);
   }

   public DynamicLoadException(Throwable cause)
   {
      super(cause);
   }
}
