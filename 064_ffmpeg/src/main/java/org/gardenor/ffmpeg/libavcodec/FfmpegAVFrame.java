/*
 * Wraps the native handle of a video frame from avcodec_alloc_frame or
 * allocateAndInitFormattedFrame.
 */
package org.gardenor.ffmpeg.libavcodec;

import org.gardenor.ffmpeg.FfmpegNativeStruct;

public class FfmpegAVFrame extends FfmpegNativeStruct
{
   public FfmpegAVFrame(long nativeHandle)
   {
      super(nativeHandle);
   }

}
