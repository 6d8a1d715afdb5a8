/*
 * Wraps the native handle of a packet from av_packet_alloc, passed to video decoding.
 */
package org.gardenor.ffmpeg.libavcodec;

import org.gardenor.ffmpeg.FfmpegNativeStruct;

public class FfmpegAVPacket extends FfmpegNativeStruct
{
   public FfmpegAVPacket(long nativeHandle)
   {
      super(nativeHandle);
   }
}
