/*
 * Wraps the native swscale functions: each public method turns wrapper objects and pixel-format
 * enums into native handles and IDs, then calls a private native method of the same name. A
 * context made by sws_getContext is passed to either sws_Scale overload and later released with
 * sws_freeContext. The int-array overload checks the buffer size before native code writes to it.
 */
package org.gardenor.ffmpeg.swscale;

import org.gardenor.ffmpeg.Ffmpeg;
import org.gardenor.ffmpeg.enums.BPixelFormatEnum;
import org.gardenor.ffmpeg.libavcodec.FfmpegAVFrame;
import org.gardenor.ffmpeg.libavcodec.FfmpegAvCodecUtil;

/**
 * Translates the swscale calls into a Java-friendly API.
 */
public class FfmpegSwScaleUtil extends Ffmpeg {
	public static FfmpegSwsContext sws_getContext(int srcW, int srcH, BPixelFormatEnum srcFmt, int dstW, int dstH,
			BPixelFormatEnum dstFmt) {
		// The wrapper is built from whatever handle comes back, so callers test isNull to detect
		// failure.
		return new FfmpegSwsContext(sws_getContext(srcW, srcH, FfmpegAvCodecUtil.getFfmpegNativeID(srcFmt), dstW, dstH,
				FfmpegAvCodecUtil.getFfmpegNativeID(dstFmt)));
	}

	private static native long sws_getContext(int srcW, int srcH, int srcFormat, int dstW, int dstH, int dstFormat);

	public static void sws_freeContext(FfmpegSwsContext swsContext) {
		if (!swsContext.isNull()) {
			sws_freeContext(swsContext.getNativeHandle());

			// Clear the handle so the freed native context is not used or freed again.
			swsContext.setNativeHandle(0L);

		}
	}

	private static native void sws_freeContext(long swsContext);

	public static int sws_Scale(FfmpegSwsContext swsContext, FfmpegAVFrame src, FfmpegAVFrame dst, int srcHeight) {
		return sws_Scale(swsContext.getNativeHandle(), src.getNativeHandle(), dst.getNativeHandle(), srcHeight);
	}

	private static native int sws_Scale(long swsContext, long srcFrame, long dstFrame, int srcHeight);

	public static int sws_Scale(FfmpegSwsContext swsContext, FfmpegAVFrame src, int[] pixels, int srcWidth,
			int srcHeight, BPixelFormatEnum dstFormat) {
		// One int per pixel is needed; for example, 640x480 needs at least 307200 ints.
		if (pixels.length < srcWidth * srcHeight) {
			throw new IllegalArgumentException("Unsafe: The length of the given pixels(" + pixels.length + ") is less than srcWidth*srcHeight(" + (srcWidth * srcHeight) + ").");
		}
		return sws_Scale(swsContext.getNativeHandle(), src.getNativeHandle(), pixels, srcWidth, srcHeight,
				FfmpegAvCodecUtil.getFfmpegNativeID(dstFormat));
	}

	private static native int sws_Scale(long swsContext, long srcFrame, int[] destPixelBuffer, int srcWidth,
			int srcHeight, int dstFormat);

}
