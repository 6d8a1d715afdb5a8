package org.gardenor.ffmpeg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.videoDriver.ui.BVideoPlayer;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BRelTime;

import org.gardenor.ffmpeg.enums.BCodecIdEnum;
import org.gardenor.ffmpeg.videoDriver.FfmpegVideoDecoder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FfmpegDecodeTest
{
  /** A decoder as a driver would subclass it; its stream reading is not reached. */
  static FfmpegVideoDecoder mjpegDecoder()
  {
    // readFrame is left empty because init fails before any frame is read.
    return new FfmpegVideoDecoder(BCodecIdEnum.ffmpeg_CODEC_ID_MJPEG)
    {
      protected void readFrame(VidFrame videoFrame) {}
    };
  }

  /**
   * The decode job on Linux: the player's decoder is set, the loader skips all six libraries at its
   * Windows check, and the first native call (the codec-name lookup in FfmpegAvCodecUtil's static
   * initializer) fails, so no codec is opened.
   */
  @Test
  void initStopsAtTheFirstNativeCallOnLinux(@TempDir Path home)
  {
    // These properties are process-wide. They point the loader at the temporary home and make it
    // take the non-Windows path.
    System.setProperty("niagara.home", home.toString());
    System.setProperty("niagara.os", "linux");
    List<String> warnings = new ArrayList<>();
    Logger loadLog = Logger.getLogger("ffmpeg.load");
    Handler handler = new Handler()
    {
      public void publish(LogRecord r) { warnings.add(r.getMessage()); }
      public void flush() {}
      public void close() {}
    };
    loadLog.addHandler(handler);

    BVideoPlayer player = new BVideoPlayer();
    FfmpegVideoDecoder decoder = mjpegDecoder();
    // init is called with null arguments because it fails at the first native call, before it uses
    // them.
    Throwable e = assertThrows(UnsatisfiedLinkError.class,
      () -> decoder.init(null, player, BRelTime.makeSeconds(1), null));
    assertTrue(e.getMessage().contains("FfmpegAvCodecUtil.getFfmpegCodecID0"), e.getMessage());

    assertSame(decoder, player.getVideoDecoder());
    // There is one warning per library, and all six are skipped.
    assertEquals(6, warnings.size());
    assertTrue(warnings.stream().allMatch("Unsupported OS, skipping library load"::equals));
    loadLog.removeHandler(handler);
    assertFalse(ClientSideNativeLibraryLoader.nativesLoaded);
    // The loader still makes the bin folder under the home but puts no library into it.
    assertTrue(new File(home.toFile(), "bin").isDirectory());
    assertFalse(new File(home.toFile(), "bin/ffmpeg-wrapper.dll").exists());

    // The failed class stays unusable: a second decoder fails at once.
    assertThrows(NoClassDefFoundError.class,
      () -> mjpegDecoder().init(null, new BVideoPlayer(), BRelTime.makeSeconds(1), null));
  }

  /** Frame bytes are read in pieces of the intermediate array; a stream that ends early throws. */
  @Test
  void readBytesCopiesTheCountAndThrowsAtEndOfStream() throws Exception
  {
    byte[] data = { 1, 2, 3, 4, 5, 6, 7 };
    ByteBuffer dest = new ByteBuffer();
    // With a 3-byte array and a count of 5, the bytes are read as 3 and then 2, so only the first
    // 5 of the 7 are copied.
    FfmpegVideoDecoder.readBytesFromInputStream(FfmpegVideoDecoder.log, new ByteArrayInputStream(data),
      new byte[3], 5, dest);
    assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, dest.toByteArray());

    // A count of 8 asks for more than the 7 bytes the stream holds, so reading ends early and
    // throws.
    assertThrows(EOFException.class, () -> FfmpegVideoDecoder.readBytesFromInputStream(
      FfmpegVideoDecoder.log, new ByteArrayInputStream(data), new byte[3], 8, new ByteBuffer()));
  }
}
