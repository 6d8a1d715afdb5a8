package org.gardenor.ffmpeg.videoDriver;

import com.tridium.videoDriver.BIVideoPlayer;
import com.tridium.videoDriver.ui.BVideoPlayer;
import com.tridium.videoDriver.ui.videoStream.IVideoImagePainter;
import com.tridium.videoDriver.ui.videoStream.decoder.VideoDecoder;
import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.IVideoSession;
import com.tridium.videoDriver.videoStream.WaitForStopDecoding;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.gx.Size;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.ui.BWidget;

import org.gardenor.ffmpeg.FfmpegLexicon;
import org.gardenor.ffmpeg.enums.BCodecIdEnum;
import org.gardenor.ffmpeg.enums.BFfmpegLogLevel;
import org.gardenor.ffmpeg.enums.BPixelFormatEnum;
import org.gardenor.ffmpeg.libavcodec.FfmpegAVCodec;
import org.gardenor.ffmpeg.libavcodec.FfmpegAVCodecContext;
import org.gardenor.ffmpeg.libavcodec.FfmpegAVFrame;
import org.gardenor.ffmpeg.libavcodec.FfmpegAVPacket;
import org.gardenor.ffmpeg.libavcodec.FfmpegAvCodecUtil;
import org.gardenor.ffmpeg.swscale.FfmpegSwScaleUtil;
import org.gardenor.ffmpeg.swscale.FfmpegSwsContext;

/**
 * Base video decoder that decodes frames with the native FFmpeg libraries and converts
 * them into images.
 */
public abstract class FfmpegVideoDecoder extends VideoDecoder implements IVideoImagePainter {
	protected FfmpegVideoDecoder() {
		this.decoderCodecToUse = null;
	}

	protected FfmpegVideoDecoder(BCodecIdEnum decoderCodecToUse) {
		this.decoderCodecToUse = decoderCodecToUse;
	}

	/**
	 * Pad the buffer according to ffmpeg's documentation before calling avcodec_decode_video(). The number
	 * of extra bytes this method adds to the end of the buffer is given by FF_INPUT_BUFFER_PADDING_SIZE.
	 *
	 * @param frameBuffer
	 *            The buffer to append the padding to.
	 */
	protected void padBufferPerFfmpegDocumentationBeforeCallingAvCodecDecodeVideo(ByteBuffer frameBuffer) {
		frameBuffer.write(FF_INPUT_BUFFER_PADDING);
	}

	// Reads the video width and height from the decoder context.
	protected void autoDetermineVideoWidthAndHeight() {
		Size decodedFrameSize = FfmpegAvCodecUtil.avcodec_get_dimensions(avDecoderContext);
		videoWidth = (int) decodedFrameSize.width();
		videoHeight = (int) decodedFrameSize.height();
	}

	/**
	 * Decodes the raw data of the given frame and sets its image.
	 */
	public void decodeFrame(VidFrame vf) throws Exception {
		int retVal;
		boolean[] frameFinished = new boolean[1];

		ByteBuffer nextFrameDataBuffer = vf.rawData;
		int frameSize = nextFrameDataBuffer.getLength();

			// We must synchronized on the lock to ensure avDecoderContext hasn't
			// been freed.
			synchronized (lock) {
				// The lock is shared with stopDecoding, which frees these natives; checking inside
				// the lock means a stopped decoder returns a default image instead of touching
				// freed memory.
				if (avDecoderContext.isNull() || mostRecentRawDecodedFfmpegFrame.isNull()) {
					vf.image = BImage.DEFAULT;
					return;
				}

				// This fills in frameFinished
				retVal = FfmpegAvCodecUtil.avcodec_decode_video(avDecoderContext, mostRecentRawDecodedFfmpegFrame,
						ffmpegAVPacket, frameFinished, nextFrameDataBuffer.getBytes(), frameSize);
				if (log.isLoggable(Level.FINE)) {
					log.fine("retVal = " + retVal + " frameFinished = " + frameFinished[0]);
				}

				// Returning a null image tells the caller that the decoder needs more data before
				// a picture is complete.
				if (!frameFinished[0]) {
					if (log.isLoggable(Level.FINE)) {
						log.fine("Frame not fully finished. Sending next frame data");
					}

					vf.image = null;
					return;
				}

				// We need to dynamically detect the video width and height, and they always
				// start out at -1.
				// The below method sets the videoWidth and videoHeight data members.
				if (videoWidth == -1 || videoHeight == -1) {
					finishInitializing();
				}

				// If any of these is still missing after initialization, the default image is used
				// rather than passing a null handle or array to native code.
				if (swsContext.isNull() || mostRecentRawDecodedFfmpegFrame.isNull() || pixelBufferData == null) {
					vf.image = BImage.DEFAULT;
					return;
				}

				retVal = FfmpegSwScaleUtil.sws_Scale(swsContext, mostRecentRawDecodedFfmpegFrame, pixelBufferData,
						videoWidth, videoHeight, destPixelFmt);
				// A negative return value from the native conversion means failure, and it is
				// reported to the caller as an exception.
				if (retVal < 0) {
					throw new IllegalStateException(
							"Unable to convert frame to " + destPixelFmt + " retVal=" + retVal + ").");
				}
				if (log.isLoggable(Level.FINE)) {
					log.fine("Got image pixels!!!");
				}

			} // end synchronized on lock
		// frameFinished was already checked inside the lock, so at this point it is always true.
		if (!frameFinished[0]) {
			if (log.isLoggable(Level.FINE)) {
				log.fine("!frameFinished");
			}
			// This is not likely to actually be executed, because the logic above
			// detects it first and returns.
			vf.image = null;
			return;
		}
		// The image is built outside the lock, but pixelBufferData can still be replaced by a
		// later dimension change, so width, height and buffer size must stay in step.
		BImage nextImage = BImage.make(videoWidth, videoHeight);
		nextImage.setPixels(pixelBufferData);
		vf.image = nextImage;
	}

	/**
	 * Sets the native log level and finds, allocates and opens the decoder codec.
	 */
	protected void initDecoder() {

		// The native library log level follows the Java native logger: debug when FINE is enabled,
		// quiet otherwise.
		if (nativeLog.isLoggable(Level.FINE)) {
			FfmpegAvCodecUtil.setLogLevel(BFfmpegLogLevel.debug);
		} else {
			FfmpegAvCodecUtil.setLogLevel(BFfmpegLogLevel.quiet);
		}

		// Set up the decoder
		avDecoderCodec = FfmpegAvCodecUtil.avcodec_find_decoder(decoderCodecToUse);
		if (avDecoderCodec.isNull()) {
			// TODO: Put this into some lexicon
			throw new IllegalStateException("Unable to allocate FFmpeg decoder codec.");
		}
		avDecoderContext = FfmpegAvCodecUtil.avcodec_alloc_context(avDecoderCodec);
		if (avDecoderContext.isNull()) {
			// TODO: Put this into some lexicon
			throw new IllegalStateException("Unable to allocate FFmpeg decoder codec context.");
		}

		// A negative result from opening the codec is treated as failure, and the code is included
		// in the message.
		int result = FfmpegAvCodecUtil.avcodec_open(avDecoderContext, avDecoderCodec);
		if (result < 0) {
			// TODO: Put this into some lexicon
			throw new IllegalStateException("Unable to open decoder codec " + decoderCodecToUse + ". Return code " + result);
		}
	}

	/**
	 * Creates the context that converts decoded YUV420P frames to destPixelFmt.
	 */
	protected void initSwsContext() {
		// The source is assumed to be YUV420P, and source and destination share the same size, so
		// only the pixel format changes.
		swsContext = FfmpegSwScaleUtil.sws_getContext(videoWidth, videoHeight,
				BPixelFormatEnum.ffmpeg_PIX_FMT_YUV420P, videoWidth, videoHeight, destPixelFmt);

		// The null check is kept alongside isNull() because sws_getContext wraps the native result
		// without checking it.
		if (swsContext == null || swsContext.isNull()) {
			// TODO: Put this into some lexicon
			throw new IllegalStateException("Unable to initialize FFmpeg swsContext.");
		}
	}

	protected void initRawDecodedFfmpegFrame() {
		mostRecentRawDecodedFfmpegFrame = FfmpegAvCodecUtil.avcodec_alloc_frame();
		if (mostRecentRawDecodedFfmpegFrame.isNull()) {
			// TODO: Put this into some lexicon
			throw new IllegalStateException("Unable to allocate FFmpeg raw decode frame.");
		}
	}

	protected void initAVPacket() {
		ffmpegAVPacket = FfmpegAvCodecUtil.av_packet_alloc();
		if (ffmpegAVPacket == null || ffmpegAVPacket.isNull()) {
			// TODO: Put this into some lexicon
			throw new IllegalStateException("Unable to allocate ffmpegAVPacket.");
		}
	}

	/**
	 * Once the width and height are known, finish the initialization.
	 */
	protected void finishInitializing() {
		// Order matters here: the dimensions must be known before the sws context and the pixel
		// buffer are sized from them.
		autoDetermineVideoWidthAndHeight();

		// Set up swscale.
		initSwsContext();

		initPixelBuffer();
	}

	/**
	 * Initializes the java pixel buffer memory to the size that should match the video image bitmap size.
	 * If the video dimensions change, this must be called to re-allocate.
	 */
	protected void initPixelBuffer() {
		// One int per pixel in destPixelFmt (BGRA by default). For example, 640x480 gives 307200
		// ints. The int product can overflow for very large dimensions.
		int pixelBufferSizeInInts = videoWidth * videoHeight;
		pixelBufferData = new int[pixelBufferSizeInInts];
	}

	/////////////////////////////////////////////////
	// VideoDecoder overrides
	/////////////////////////////////////////////////

	@Override
	public void init(BIVideoSource videoSource, BIVideoPlayer videoPlayer, BRelTime stopDecodingTimeout,
			IVideoSession videoSession) {
		// Perform initializations for everything at the parent level
		super.init(videoSource, videoPlayer, stopDecodingTimeout, videoSession);

		// Only set up the decoder here if a codec was given.
		if (decoderCodecToUse != null) {
			// Without a codec, avDecoderContext stays null, so a subclass must set it up before
			// decodeFrame or stopDecoding run.
			initDecoder();
		}
		initRawDecodedFfmpegFrame();
		initAVPacket();
	}

	@Override
	public void stopDecoding(WaitForStopDecoding stopMonitor) {
		super.stopDecoding(stopMonitor);

		// Ensure nothing is trying to use any of the following natives while we're freeing them
		synchronized (lock) {
			// Free the Ffmpeg context
			if (!avDecoderContext.isNull()) {
				FfmpegAvCodecUtil.avcodec_free_context(avDecoderContext);

				// The packet is only freed when the decoder context was non-null.
				if (ffmpegAVPacket != null && !ffmpegAVPacket.isNull() && ffmpegAVPacket.getNativeHandle() != 0) {
					FfmpegAvCodecUtil.av_packet_free(ffmpegAVPacket.getNativeHandle());
				}
			}

			if (!mostRecentRawDecodedFfmpegFrame.isNull()) {
				FfmpegAvCodecUtil.av_frame_free(mostRecentRawDecodedFfmpegFrame);
			}

			// The sws context only exists once the first frame has been decoded.
			if (swsContext != null && !swsContext.isNull()) {
				FfmpegSwScaleUtil.sws_freeContext(swsContext);
			}
		}
	}

	/**
	 * Consumes numBytes bytes from input using the intermediate array. If dest is a ByteBuffer or an
	 * OutputStream the bytes are written to it, if it is a PrintWriter a hex dump of them is written to it,
	 * otherwise the bytes are thrown away.
	 * If numBytes is Integer.MAX_VALUE, this method reads until an EOFException is thrown.
	 *
	 * @param log
	 * @param input
	 * @param intermediate
	 * @param numBytes
	 * @param dest
	 *            If instanceof ByteBuffer, then copies the bytes into the end of that buffer.
	 */
	public static void readBytesFromInputStream(Logger log, InputStream input, byte[] intermediate, int numBytes,
			Object dest) throws IOException {
		if (log.isLoggable(Level.FINE)) {
			log.fine("Reading " + numBytes + " data bytes");
		}
		int totalBytesRead = 0;
		int remainingBytesToRead = numBytes;
		// With numBytes equal to Integer.MAX_VALUE the remaining count is never reduced, so the
		// loop only ends when an EOFException is thrown.
		while (remainingBytesToRead > 0) {
			int numToRead = 0;

			// If the intermediate array has the ability to swallow the entire remaining
			// data let's read the rest in.
			if ((remainingBytesToRead) < intermediate.length) {
				numToRead = remainingBytesToRead;
			} else {
				// Otherwise let's just read in as much as we can at once - this will loop
				// multiple times.
				numToRead = intermediate.length;
			}
			int bytesJustRead = input.read(intermediate, 0, numToRead);
			if (bytesJustRead == -1) {
				throw new EOFException();

			} else if (bytesJustRead == 0) {
				// A read of zero bytes retries without making progress, so a stream that keeps
				// returning 0 loops forever.
				continue;
			}
			totalBytesRead += bytesJustRead;
			if (numBytes != Integer.MAX_VALUE) {
				remainingBytesToRead -= bytesJustRead;
			}
			if (log.isLoggable(Level.FINE)) {
				log.fine("<HexDump - Follows>");
				// This dump does not name a destination, so where its output goes depends on
				// ByteArrayUtil.
				ByteArrayUtil.hexDump(intermediate, 0, bytesJustRead);
			}

			// Do something with the bytes we just read...
			if (dest != null) {
				// Destinations of any other type consume the bytes and then discard them.
				if (dest instanceof ByteBuffer) {
					((ByteBuffer) dest).write(intermediate, 0, bytesJustRead);
				} else if (dest instanceof OutputStream) {
					((OutputStream) dest).write(intermediate, 0, bytesJustRead);
					((OutputStream) dest).flush();
				} else if (dest instanceof PrintWriter) {
					ByteArrayUtil.hexDump((PrintWriter) dest, intermediate, 0, bytesJustRead);
				}
			}
		}
		if (log.isLoggable(Level.FINE)) {
			log.fine("Finished reading " + totalBytesRead + " data bytes.");
		}
	}
	
	
	//////////////////////////////////////////////////////
	// IVideoImagePainter implementation
	//////////////////////////////////////////////////////

	protected long ticksWhenFfmpegLogoFirstShown = -1L;
	protected FfmpegAVCodecContext avDecoderContext;
	protected FfmpegAVCodec avDecoderCodec;
	protected FfmpegAVFrame mostRecentRawDecodedFfmpegFrame;
	protected FfmpegAVPacket ffmpegAVPacket;
	protected FfmpegSwsContext swsContext;
	protected int[] pixelBufferData;

	/**
	 * Paints the "decoding compliments of ffmpeg" message over the video player, fading it out
	 * after it has been shown for a while.
	 *
	 * @param g
	 * @param videoPlayer
	 *            The video player widget to paint on.
	 */
	public void paintImage(Graphics g, BWidget videoPlayer) {
		boolean showFfmpegLogo = false;
		int ffmpegLogoBackgroundAlpha = FFMPEG_LOGO_INITIAL_BACKGROUND_ALPHA;
		int ffmpegLogoForegroundAlpha = FFMPEG_LOGO_INITIAL_FOREGROUND_ALPHA;

		// The property marks a video player that the logo has already been painted on.
		Property hasPaintedFfmpegLogoOnVideoPlayerProp = videoPlayer.getProperty("hasPaintedFfmpegLogoOnVideoPlayer");

		// The property is stored on the widget, so only the first decoder to paint on a given
		// player marks it at full strength without timing; on later calls the timer starts.
		if (hasPaintedFfmpegLogoOnVideoPlayerProp == null) {
			hasPaintedFfmpegLogoOnVideoPlayerProp = videoPlayer.add("hasPaintedFfmpegLogoOnVideoPlayer",
					BBoolean.TRUE);

			showFfmpegLogo = true;
			ffmpegLogoBackgroundAlpha = FFMPEG_LOGO_INITIAL_BACKGROUND_ALPHA;
			ffmpegLogoForegroundAlpha = FFMPEG_LOGO_INITIAL_FOREGROUND_ALPHA;
		} else {
			// Here is some special handling to show the ffmpeg logo for a while.
			// It is shown at full strength for 2 seconds, and then is faded until it
			// is gone by 4 seconds.
			long clockTicks = Clock.ticks();
			// The start is set to 0 rather than to the current time, so the next call measures
			// elapsed time from tick 0 and will normally find the whole 4000 ms already past.
			if (this.ticksWhenFfmpegLogoFirstShown == -1L) {
				this.ticksWhenFfmpegLogoFirstShown = 0L;

				showFfmpegLogo = false;
			} else if ((clockTicks - this.ticksWhenFfmpegLogoFirstShown) > (SHOW_FFMPEG_LOGO_WITHOUT_FADE_DURATION
					+ SHOW_FFMPEG_LOGO_WITH_FADE_DURATION)) {
				showFfmpegLogo = false;
			} else if ((clockTicks - this.ticksWhenFfmpegLogoFirstShown) > SHOW_FFMPEG_LOGO_WITHOUT_FADE_DURATION) {
				showFfmpegLogo = true;

				// The fade runs linearly. For example, 3000 ms after the start, 1000 of the 2000
				// fade ms remain, giving 0.5 * 50 = alpha 25.
				long remainingTimeToFade = (this.ticksWhenFfmpegLogoFirstShown + SHOW_FFMPEG_LOGO_WITHOUT_FADE_DURATION
						+ SHOW_FFMPEG_LOGO_WITH_FADE_DURATION) - clockTicks;

				// Percent of time remaining to fade. At the beginning, the percent
				// is close to 1 because hardly any time has elapsed. At the end,
				// the time remaining is close to 0 because most of it has elapsed.
				double remainingAlphaPercent =
						remainingTimeToFade / (FfmpegVideoDecoder.SHOW_FFMPEG_LOGO_WITH_FADE_DURATION * 1.0);
				ffmpegLogoBackgroundAlpha = (int) ((remainingAlphaPercent * FFMPEG_LOGO_INITIAL_BACKGROUND_ALPHA));
				ffmpegLogoForegroundAlpha = (int) ((remainingAlphaPercent * FFMPEG_LOGO_INITIAL_FOREGROUND_ALPHA));
			} else {
				showFfmpegLogo = true;
				ffmpegLogoBackgroundAlpha = FFMPEG_LOGO_INITIAL_BACKGROUND_ALPHA;
				ffmpegLogoForegroundAlpha = FFMPEG_LOGO_INITIAL_FOREGROUND_ALPHA;
			}
		}
		double playerWidth = videoPlayer.getWidth();
		double playerHeight = videoPlayer.getHeight();
		if (showFfmpegLogo) {
			BBrush ffmpegLogoBackground = BBrush.makeSolid(BColor.make(FFMPEG_LOGO_BACKGROUND_RED,
					FFMPEG_LOGO_BACKGROUND_GREEN, FFMPEG_LOGO_BACKGROUND_BLUE, ffmpegLogoBackgroundAlpha));
			BBrush ffmpegLogoForeground = BBrush.makeSolid(BColor.make(FFMPEG_LOGO_FOREGROUND_RED,
					FFMPEG_LOGO_FOREGROUND_GREEN, FFMPEG_LOGO_FOREGROUND_BLUE, ffmpegLogoForegroundAlpha));

			// Set the "start time" for the logo if it has not been set yet
			if (this.ticksWhenFfmpegLogoFirstShown == -1L) {
				this.ticksWhenFfmpegLogoFirstShown = Clock.ticks();
			}

			// Show the message only if there is one
			String decodingComplimentsOfFfmpeg = FfmpegLexicon.LEX.get("decodingComplimentsOfFfmpeg", null);

			if (decodingComplimentsOfFfmpeg != null && decodingComplimentsOfFfmpeg.length() > 0) {
				try
				{
					g.push();
	
					// Integer.MIN_VALUE and 80 are passed straight through to
					// BVideoPlayer.paintMessage.
					BVideoPlayer.paintMessage(g, decodingComplimentsOfFfmpeg, Integer.MIN_VALUE, 80, playerWidth,
							playerHeight, ffmpegLogoBackground, ffmpegLogoForeground);
				} finally
				{
					// pop runs in a finally block so that the graphics state is restored even if
					// painting throws.
					g.pop();
				}
			}
		}
	}	

	/////////////////////////////////////////////////
	// Data members
	/////////////////////////////////////////////////

	protected BCodecIdEnum decoderCodecToUse = null;
	protected BPixelFormatEnum destPixelFmt = BPixelFormatEnum.ffmpeg_PIX_FMT_BGRA;

	// -1 until the dimensions are determined from the first decoded frame.
	protected int videoWidth = -1;
	protected int videoHeight = -1;

	/** Used by subclasses to pad the buffer to the byte size this field indicates in the array below before sending it to
	 * avcdodec_decode_video() */
	public static final int FF_INPUT_BUFFER_PADDING_SIZE = 8;
	/** See documentation for FF_INPUT_BUFFER_PADDING_SIZE above */
	public static final byte[] FF_INPUT_BUFFER_PADDING = { 0, 0, 0, 0, 0, 0, 0, 0 };

	/** The loggers to use for our SEVERE, WARNING, INFO, CONFIG, FINE, FINER, and FINEST (least important) messages */
	public static final Logger log = Logger.getLogger("ffmpeg.videoDecoder");
	public static final Logger nativeLog = Logger.getLogger("ffmpeg.nativeDecoder");

	public static final BImage FFMPEG_DISCONNECTED_IMAGE =
			BImage.make("module://ffmpeg/images/VideoStreamDisconnected.png");

	/**
	 * This lock guards every use and release of the native decoder objects, across decodeFrame and
	 * stopDecoding.
	 */
	private Object lock = new Object();

	/** Time in milliseconds to show the ffmpeg logo at 100% strength */
	public static final int SHOW_FFMPEG_LOGO_WITHOUT_FADE_DURATION = 2000;
	/** Time in milliseconds that it takes for the ffmpeg logo to completely fade away */
	public static final int SHOW_FFMPEG_LOGO_WITH_FADE_DURATION = 2000;

	public static final int FFMPEG_LOGO_BACKGROUND_RED = 50;
	public static final int FFMPEG_LOGO_FOREGROUND_RED = 255;
	public static final int FFMPEG_LOGO_BACKGROUND_GREEN = 50;
	public static final int FFMPEG_LOGO_FOREGROUND_GREEN = 255;
	public static final int FFMPEG_LOGO_BACKGROUND_BLUE = 50;
	public static final int FFMPEG_LOGO_FOREGROUND_BLUE = 255;
	public static final int FFMPEG_LOGO_INITIAL_BACKGROUND_ALPHA = 50;
	public static final int FFMPEG_LOGO_INITIAL_FOREGROUND_ALPHA = 50;
}
