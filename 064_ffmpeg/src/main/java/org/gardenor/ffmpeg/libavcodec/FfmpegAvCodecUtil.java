package org.gardenor.ffmpeg.libavcodec;

import java.util.Hashtable;

import javax.baja.gx.Size;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.Type;

import org.gardenor.ffmpeg.Ffmpeg;
import org.gardenor.ffmpeg.enums.BCodecIdEnum;
import org.gardenor.ffmpeg.enums.BFfmpegLogLevel;
import org.gardenor.ffmpeg.enums.BPixelFormatEnum;

/**
 * Static JNI entry points into libavcodec. It extends Ffmpeg so that the native libraries are
 * loaded before any method here runs.
 */
public class FfmpegAvCodecUtil extends Ffmpeg
{
   public static void setLogLevel(BFfmpegLogLevel levelEnumValue)
   {
      // The enum's ordinal is passed straight through as the native log level.
      int logLevelId = levelEnumValue.getOrdinal();
      av_log_set_level(logLevelId);
   }

   //////////////////////////////////////////////////////////////////////////
   // Native Methods
   //////////////////////////////////////////////////////////////////////////

   public static native void av_log_set_level(int level);

   public static native void av_register_all();

   /**
    * Allocate an AVCodecContext for the given AVCodec and set its fields to default values.
    */
   public static FfmpegAVCodecContext avcodec_alloc_context(FfmpegAVCodec ffmpegCodec)
   {
      if (ffmpegCodec == null)
      {
         throw new NullPointerException("The given ffmpegCodec cannot be null");
      }
      if (ffmpegCodec.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given ffmpegCodec.isNull() = true. Please pass a fully allocated value for the ffmpegCodec.");
      }

      // The returned handle is not checked. A failed allocation gives a wrapper whose isNull() is
      // true.
      long nativeHandle = avcodec_alloc_context0(ffmpegCodec.getNativeHandle());
      return new FfmpegAVCodecContext(nativeHandle);
   }

   public static FfmpegAVFrame avcodec_alloc_frame()
   {
      // Callers should check isNull() on the result, because no error is raised when allocation
      // fails.
      long nativeHandle = avcodec_alloc_frame0();
      return new FfmpegAVFrame(nativeHandle);
   }

   public static FfmpegAVPacket av_packet_alloc()
   {
      long nativeHandle = av_packet_alloc0();
      return new FfmpegAVPacket(nativeHandle);
   }
   
   /**
    * Decode the video frame of size avpkt->size from avpkt->data into picture.
    * Wrapper around AVCodec.decode_video().
    * @param avCodecContext - An AVCodecContext is an ffmpeg C struct with codec context info.
    * @param avFrame - An AVFrame is an ffmpeg C struct holding video frames
    * @param frameFinished - a boolean array whose first element will be set to TRUE if the video frame was finished.
    *           if true, a complete video frame was successfully decoded.
    * @param packetData - The packet bytes to decode.
    * @param packetSize - The packet size in bytes.
    * @return negative value if an error occurred, otherwise it returns the number of bytes used, 
    *       which can be less than packetSize.  If no frame could be decompressed, frame_finished is zero.
    */
   public static int avcodec_decode_video(FfmpegAVCodecContext avCodecContext, FfmpegAVFrame avFrame, FfmpegAVPacket avPacket,
                                          boolean[] frameFinished,
                                          byte[] packetData, int packetSize)
   {
      // Each handle and array is checked before the JNI call, so native code never sees a null or
      // zero handle, or a buffer shorter than the size it is told.
      if (avCodecContext == null)
      {
         throw new NullPointerException("The given avCodecContext cannot be null");
      }
      if (avCodecContext.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given avCodecContext.isNull() = true. Please pass a fully allocated value for the avCodecContext");
      }
      if (avFrame == null)
      {
         throw new NullPointerException("The given avFrame cannot be null");
      }
      if (avFrame.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given avFrame.isNull() = true. Please pass a fully allocated value for the avFrame");
      }
      if (avPacket == null)
      {
         throw new NullPointerException("The given avPacket cannot be null");
      }
      if (avPacket.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given avPacket.isNull() = true. Please pass a fully allocated value for the avPacket");
      }

      if (packetData == null)
      {
         throw new NullPointerException("The given packetData cannot be null.");
      }
      // The size may be smaller than the array. For example, a 4096-byte array with packetSize
      // 1500 decodes only the first 1500 bytes.
      if (packetData.length < packetSize)
      {
         throw new IllegalArgumentException("Unsafe: The length of the given packetData(" + packetData.length + ") is less than the given packetSize(" + packetSize + ").");
      }
      if (frameFinished == null)
      {
         throw new NullPointerException("The given frameFinished cannot be null.");
      }
      // The native side writes its finished flag into frameFinished[0].
      if (frameFinished.length < 1)
      {
         throw new IllegalArgumentException("Unsafe: The length of the given frameFinished(" + frameFinished.length + ") is less than 1.");
      }

      return avcodec_decode_video(avCodecContext.getNativeHandle(), avFrame.getNativeHandle(), avPacket.getNativeHandle(), frameFinished, packetData, packetSize);
   }

   /**
    * Encode a video frame from pict into buf. The input picture should be stored using a specific format, namely avctx->pix_fmt.
    * Wrapper around AVCodec.encode().
    * @param avCodecContext - An AVCodecContext is an ffmpeg C struct with codec context info.  Needed info determined in a previous call to avcodec_alloc_context.
    * @return On error a negative value is returned, on success zero or the number of bytes used from the output buffer.
    */
   public static int avcodec_encode_video(FfmpegAVCodecContext avCodecContext, byte[] bitBuffer, int bitBufferSize, FfmpegAVFrame avFrame)
   {
      if (avCodecContext == null)
      {
         throw new NullPointerException("The given avCodecContext cannot be null");
      }
      if (avCodecContext.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given avCodecContext.isNull() = true. Please pass a fully allocated value for the avCodecContext");
      }

      if (bitBuffer == null)
      {
         throw new NullPointerException("The given bitBuffer cannot be null.");
      }
      // The native encoder may write up to bitBufferSize bytes, so the array must be at least that
      // long.
      if (bitBuffer.length < bitBufferSize)
      {
         throw new IllegalArgumentException("Unsafe: The length of the given bitBuffer(" + bitBuffer.length + ") is less than the given bitBufferSize(" + bitBufferSize + ").");
      }
      if (avFrame == null)
      {
         throw new NullPointerException("The given avFrame cannot be null");
      }
      if (avFrame.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given avFrame.isNull() = true. Please pass a fully allocated value for the avFrame");
      }

      
      return avcodec_encode_video(avCodecContext.getNativeHandle(), bitBuffer, bitBufferSize, avFrame.getNativeHandle());
   }

   /**
    * Find a registered decoder with a matching codec ID.
    */
   public static FfmpegAVCodec avcodec_find_decoder(BCodecIdEnum codecId)
   {
      if (codecId == null)
      {
         throw new NullPointerException("The given codecId cannot be null.");
      }
      int iCodecId = getFfmpegNativeID(codecId);
      // The returned handle is not checked. When no decoder matches, callers can detect it with
      // isNull().
      long nativeHandle = avcodec_find_decoder(iCodecId);
      return new FfmpegAVCodec(nativeHandle);
   }

   /**
    * Find a registered encoder with a matching codec ID.
    */
   public static FfmpegAVCodec avcodec_find_encoder(BCodecIdEnum codecId)
   {
      if (codecId == null)
      {
         throw new NullPointerException("The given codecId cannot be null.");
      }
      int iCodecId = getFfmpegNativeID(codecId);
      long nativeHandle = avcodec_find_encoder(iCodecId);
      return new FfmpegAVCodec(nativeHandle);
   }


   /**
    * Get codec width and height from given AVContext.
    * @param codecContext An AVContext
    * @return /<width, height>/
    */
   public static Size avcodec_get_dimensions(FfmpegAVCodecContext codecContext)
   {
      if (codecContext == null)
      {
         throw new NullPointerException("The given codecContext cannot be null");
      }
      if (codecContext.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given codecContext.isNull() = true. Please pass a fully allocated value for the codecContext");
      }

      // The native call fills index 0 with the width and index 1 with the height.
      int[] dimensions = new int[2];
      avcodec_get_dimensions(codecContext.getNativeHandle(), dimensions);
      return new Size(dimensions[0], dimensions[1]);
   }


   /**
    * Initialize the AVCodecContext to use the given AVCodec.
    * @param ffmpegContext The AVContext to be assigned details from /ffmpegCodec/
    * @param ffmpegCodec The AVCodec whose details will be assigned to this context.
    * @return 0 if completed successfully, a negative number if an error occurred during execution.
    */
   public static int avcodec_open(FfmpegAVCodecContext ffmpegContext, FfmpegAVCodec ffmpegCodec)
   {
      if (ffmpegContext == null)
      {
         throw new NullPointerException("The given ffmpegContext cannot be null");
      }
      if (ffmpegContext.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given ffmpegContext.isNull() = true. Please pass a fully allocated value for the ffmpegContext.");
      }
      if (ffmpegCodec == null)
      {
         throw new NullPointerException("The given ffmpegCodec cannot be null");
      }
      if (ffmpegCodec.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given ffmpegCodec.isNull() = true. Please pass a fully allocated value for the ffmpegCodec.");
      }

      return avcodec_open(ffmpegContext.getNativeHandle(), ffmpegCodec.getNativeHandle());
   }

   public static void avcodec_set_dimensions(FfmpegAVCodecContext avCodecContext, int width, int height)
   {
      if (avCodecContext == null)
      {
         throw new NullPointerException("The given avCodecContext cannot be null");
      }
      if (avCodecContext.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given avCodecContext.isNull() = true. Please pass a fully allocated value for the avCodecContext.");
      }
      
      avcodec_set_dimensions(avCodecContext.getNativeHandle(), width, height);
   }

   public static void avcodec_free_context(FfmpegAVCodecContext avContext)
   {
      if (avContext != null)
      {
         // The handle is zeroed after it is freed, so a second call on the same wrapper does
         // nothing.
         if (!avContext.isNull())
         {
            if (avContext.getNativeHandle() != 0)
            {
               avcodec_free_context(avContext.getNativeHandle());
               // Clearing the handle keeps later calls from using the freed native context.
               avContext.setNativeHandle(0);
            }
         }
      }
   }

   public static void av_frame_free(FfmpegAVFrame avFrame)
   {
      if (avFrame != null)
      {
         if (!avFrame.isNull())
         {
            if (avFrame.getNativeHandle() != 0)
            {
               // After freeing, the handle is set to 0, which makes repeated calls harmless.
               av_frame_free(avFrame.getNativeHandle());
               avFrame.setNativeHandle(0);
            }
         }
      }
   }

   public static int avpicture_get_size(BPixelFormatEnum pixelFormat, int width, int height)
   {
      // Throws IllegalArgumentException when the pixel format has no native id mapped in the
      // table.
      int iFmtId = getFfmpegNativeID(pixelFormat);
      return avpicture_get_size(iFmtId, width, height);
   }

   public static int computePpmLength(int width, int height)
   {
      // Header "P6\n<w> <h>\n255\n". For 640x480 it is 15 characters, and the body is 640*3*480 =
      // 921600 bytes, for 921615 bytes in total.
      String ppmHeader = "P6\n" + width + " " + height + "\n255\n";
      int ppmHeaderLen = ppmHeader.length();
      // The body uses 3 bytes per pixel (RGB). The product can overflow int for very large frames.
      int ppmBodyLen = width * 3 * height;
      int ppmLen = ppmBodyLen + ppmHeaderLen;
      return ppmLen;
   }

   public static int[] getPixels(FfmpegAVFrame avFrame, int width, int height, int[] pixelBuffer)
   {
      if (avFrame == null)
      {
         throw new NullPointerException("The given avFrame cannot be null");
      }
      if (avFrame.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given avFrame.isNull() = true. Please pass a fully allocated value for the avFrame");
      }
      if (pixelBuffer == null)
      {
         // A caller-supplied buffer must hold width*height pixels. A missing buffer is
         // sized here, to width*height.
         pixelBuffer = new int[width * height];
      }
      else if (pixelBuffer.length < width * height)
      {
         throw new IllegalArgumentException("Unsafe: The length of the given pixelBuffer(" + pixelBuffer.length + ") is less than width*height(" + (width * height) + ").");
      }
      getPixels(avFrame.getNativeHandle(), width, height, pixelBuffer);
      return pixelBuffer;
   }

   // pixelBuffer must hold width*height pixels.
   private static native void getPixels(long nativeHandle, int width, int height, int[] pixelBuffer);

   /**
    * Returns an array of bytes formatted as a PPM image file.
    */
   public static byte[] convertRgbFrameToPpm(FfmpegAVFrame avRgbFrame, int width, int height, byte[] ppmBytes)
   {
      if (avRgbFrame == null)
      {
         throw new NullPointerException("The given avFrame cannot be null");
      }
      if (avRgbFrame.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given avFrame.isNull() = true. Please pass a fully allocated value for the avFrame");
      }

      // Compute the length needed, and allocate it if ppmBytes is null
      int ppmLen = computePpmLength(width, height);
      if (ppmBytes == null)
      {
         // A caller-supplied array must be at least ppmLen bytes long.
         ppmBytes = new byte[ppmLen];
      }
      else if (ppmBytes.length < ppmLen)
      {
         throw new IllegalArgumentException("Unsafe: The length of the given ppmBytes(" + ppmBytes.length + ") is less than the needed PPM length(" + ppmLen + ").");
      }
      convertRgbFrameToPpm(avRgbFrame.getNativeHandle(), width, height, ppmBytes);

      return ppmBytes;
   }

   public static FfmpegAVFrame allocateAndInitFormattedFrame(int width, int height, BPixelFormatEnum pixFmt)
   {
      // The native handle is wrapped without a check. A zero handle gives a wrapper whose isNull()
      // is true.
      return new FfmpegAVFrame(allocateAndInitFormattedFrame(width, height, getFfmpegNativeID(pixFmt)));
   }

   private static native long allocateAndInitFormattedFrame(int width, int height, int pixFmtId);

   // ppmBytes must hold computePpmLength(width, height) bytes.
   private static native void convertRgbFrameToPpm(long nativeHandle, int width, int height, byte[] ppmBytes);



   //////////////////////////////////////////////////////////////////////////
   // Native Helper Methods
   //////////////////////////////////////////////////////////////////////////

   public static int getFfmpegNativeID(BCodecIdEnum codecId)
   {
      if (codecId == null)
      {
         throw new NullPointerException("The given codecId cannot be null.");
      }
      
      return getFfmpegNativeID0(codecId);
   }

   public static int getFfmpegNativeID(BPixelFormatEnum pixelFormatEnum)
   {
      if (pixelFormatEnum == null)
      {
         throw new NullPointerException("The given pixelFormatEnum cannot be null.");
      }
      
      return getFfmpegNativeID0(pixelFormatEnum);
   }

   private static int getFfmpegNativeID0(BFrozenEnum frozenEnum)
   {
      // Only enums loaded by the static initializer below are present in the table. Anything else
      // throws.
      BInteger biNativeId = bajaEnumToNativeEnumTable.get(frozenEnum);
      if (biNativeId == null)
      {
         throw new IllegalArgumentException("Native enum id not found for Baja Ffmpeg Enum: " + frozenEnum);
      }
      return biNativeId.getInt();
   }
   
   public static void ffmpegSetEndodeOptions(FfmpegAVCodecContext avCodecContext, BPixelFormatEnum pixFmt, int timeBaseNum, int timeBaseDen)
   {
      if (avCodecContext == null)
      {
         throw new NullPointerException("The given avCodecContext cannot be null");
      }
      if (avCodecContext.isNull())
      {
         throw new IllegalArgumentException("Unsupported: The given avCodecContext.isNull() = true. Please pass a fully allocated value for the avCodecContext.");
      }
      
      // A null pixFmt throws NullPointerException from getFfmpegNativeID, which happens after the
      // context checks.
      ffmpegSetEndodeOptions(avCodecContext.getNativeHandle(), getFfmpegNativeID(pixFmt), timeBaseNum, timeBaseDen);
   }

   private static native void ffmpegSetEndodeOptions(long nativeHandle, int pixFmtId, int timeBaseNum, int timeBaseDen);

   //////////////////////////////////////////////////////////////////////////
   // Private JNI Method Declarations
   //////////////////////////////////////////////////////////////////////////

   private static native void avcodec_get_dimensions(long codecContextHandle, int[] dimensions);
   
   private static native int avpicture_get_size(int pixFmtId, int width, int height);
   
   // Returns the *native library* ID of the codec
   private static native int getFfmpegCodecID0(String codecName);
   
   // Returns the *native library* ID of the pixel format
   private static native int getFfmpegPixelFormat0(String pixelFormatName);
   
   private static native void avcodec_set_dimensions (long contextHandle, int width, int height);
   
   /**
    * These allocation and open calls are synchronized on the class, so they never run concurrently
    * with each other.
    */
   private synchronized static native long avcodec_alloc_context0(long codecHandle);

   public synchronized static native long avcodec_alloc_frame0();

   public synchronized static native long av_packet_alloc0();

   private static native long avcodec_find_decoder(int codecId);
   
   private static native long avcodec_find_encoder(int codecId);

   private synchronized static native int avcodec_open(long contextHandle, long codecHandle);

   public static native void avcodec_free_context(long handle);
   
   public static native void av_frame_free(long handle);
   public static native void av_packet_free(long handle);

   private static native int avcodec_decode_video(long contextHandle, long frameHandle, long packetHandle, boolean[] frameFinished, byte[] packetData, int packetSize);
   
   private static native int avcodec_encode_video(long contextHandle, byte[] bitBuffer, int bitBufferSize, long frameHandle);


   //////////////////////////////////////////////////////////////////////////
   // Private Methods
   //////////////////////////////////////////////////////////////////////////
   
   private static Hashtable<BFrozenEnum, BInteger> bajaEnumToNativeEnumTable = new Hashtable<BFrozenEnum, BInteger>();

   /**
    * The table is filled when the class is initialized, after the superclass has loaded the
    * natives that the lookups depend on.
    */
   static
   {
      loadNativeIds(BCodecIdEnum.TYPE);
      loadNativeIds(BPixelFormatEnum.TYPE);
   }

   private static void loadNativeIds(Type typeFromOrgBajaFfmpegEnums)
   {
      BFrozenEnum fromOrgBajaFfmpegEnums = (BFrozenEnum)typeFromOrgBajaFfmpegEnums.getInstance();
      BEnumRange orgBajaFfmpegEnumRage = fromOrgBajaFfmpegEnums.getRange();
      int[] ordinals = orgBajaFfmpegEnumRage.getOrdinals();
      for (int i = 0; i < ordinals.length; i++)
      {
         int ordinal = ordinals[i];
         String tag = orgBajaFfmpegEnumRage.getTag(ordinal);
         // Strip the 7-character prefix used on the Baja enum tags
         String nativeTag = tag.substring(7);
         
         int ffmpegNativeId;
         if (typeFromOrgBajaFfmpegEnums == BCodecIdEnum.TYPE)
         {
            ffmpegNativeId = getFfmpegCodecID0(nativeTag);
         }
         else if (typeFromOrgBajaFfmpegEnums == BPixelFormatEnum.TYPE)
         {
            ffmpegNativeId = getFfmpegPixelFormat0(nativeTag);
         }
         else
         {
            throw new IllegalArgumentException("Unrecognized org.gardenor.ffmpeg.enums TYPE: " + typeFromOrgBajaFfmpegEnums.getDisplayName(null));
         }
         BFrozenEnum orgBajaFfmpegEnum = (BFrozenEnum)orgBajaFfmpegEnumRage.get(tag);
         // The native id is stored as it is returned. If two tags map to the same id, both still
         // get an entry.
         bajaEnumToNativeEnumTable.put(orgBajaFfmpegEnum, BInteger.make(ffmpegNativeId));
      }
   }
}
