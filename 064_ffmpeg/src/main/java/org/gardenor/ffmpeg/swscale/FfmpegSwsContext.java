package org.gardenor.ffmpeg.swscale;

import org.gardenor.ffmpeg.FfmpegNativeStruct;

/**
 * This class is a pointer to the SwsContext struct in the
 * native swscale library.
 */
public class FfmpegSwsContext extends FfmpegNativeStruct {
	/**
	 * The constructor is protected so that handles are only created through
	 * FfmpegSwScaleUtil.sws_getContext.
	 */
	protected FfmpegSwsContext(long nativeHandle) {
		// Just call our parent with the passed parameter
		super(nativeHandle);
	}
}
