/*
 * Holds a native ffmpeg structure's address as a long, where zero means none and the free helpers
 * reset it to zero. Initializing a subclass first runs the loader's static block.
 */
package org.gardenor.ffmpeg;

public abstract class FfmpegNativeStruct extends Ffmpeg
{
   private long nativeHandle;

   protected FfmpegNativeStruct(long nativeHandle)
   {
      this.nativeHandle = nativeHandle;
   }

   public void dump()
   {
      System.out.println("nativeHandle=" + nativeHandle);
   }

   public boolean isNull()
   {
      return nativeHandle == 0;
   }

   public long getNativeHandle()
   {
      return nativeHandle;
   }

   public void setNativeHandle(long nativeHandle)
   {
      this.nativeHandle = nativeHandle;
   }

}
