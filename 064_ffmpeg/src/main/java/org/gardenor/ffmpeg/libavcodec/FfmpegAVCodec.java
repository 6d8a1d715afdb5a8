/*
 * Wraps the native handle of a codec returned by a decoder or encoder lookup.
 */
package org.gardenor.ffmpeg.libavcodec;

import org.gardenor.ffmpeg.FfmpegNativeStruct;

public class FfmpegAVCodec extends FfmpegNativeStruct
{
   public FfmpegAVCodec(long nativeHandle)
   {
      super(nativeHandle);
   }
}
