/*
 * Wraps the native handle of a codec context from avcodec_alloc_context, freed by
 * avcodec_free_context.
 */
package org.gardenor.ffmpeg.libavcodec;

import org.gardenor.ffmpeg.FfmpegNativeStruct;

public class FfmpegAVCodecContext extends FfmpegNativeStruct
{
   public FfmpegAVCodecContext(long nativeHandle)
   {
      super(nativeHandle);
   }

}
