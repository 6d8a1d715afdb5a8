package com.tridium.xprotect.camera;

import com.tridium.videoDriver.ui.videoStream.decoder.GenericMjpegDecoder;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PushbackInputStream;

import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.BAbsTime;

/**
 * This class inherits from GenericMjpegDecoder and overrides the readUntilStartOfJpeg_driverSpecific method
 * so that the frame time is read from the "Current: " field (milliseconds) in the data preceding each jpeg.
 */
public class XProtectMjpegVideoDecoder extends GenericMjpegDecoder
{

  protected LineNumberReader lineNumberReader;

  /**
   * Implementation specific method to skip any trailing data which follows the
   * last part of the previously decoded jpeg. Stop reading once the first part
   * of the next jpeg image is detected (but without consuming any of actual
   * jpeg data). Data is read from the videoIn InputStream, and the skipped data
   * is scanned for the frame time.
   * @param vf The video frame.
   */
  protected void readUntilStartOfJpeg_driverSpecific(VidFrame vf) throws IOException
  {
    // The stream must be a PushbackInputStream with room for two bytes, or the cast or unread
    // fails.
    PushbackInputStream videoIn = (PushbackInputStream) this.videoIn;
    if (videoIn != null)
    {
      //prime the buffer with the first two bytes
      videoIn.read(buffer, 0, 2);
      // Index of the last byte read; the loop always compares it with the byte before it.
      int positionInBuffer = 1;
      int secondToLastByte;
      int lastByte;
      boolean isSecondToLastByte0xff;
      boolean isLastByte0xd8;
      while (true) {
        secondToLastByte = buffer[positionInBuffer - 1] & 0xff;
        lastByte = buffer[positionInBuffer] & 0xff;
        isSecondToLastByte0xff = secondToLastByte == 0xff;
        isLastByte0xd8 = lastByte == 0xd8;
        if (isSecondToLastByte0xff && isLastByte0xd8) {
          // The buffer still holds all header text read before the marker, so the frame time is
          // parsed before the marker is pushed back.
          readForCurrentTime(vf, buffer);
          //0xff followed by 0xd8 starts the jpeg: push both bytes back
          //since the jpeg data has not been consumed yet.
          videoIn.unread(buffer, positionInBuffer - 1, 2);
          return;
        }
        positionInBuffer++;
        if (positionInBuffer >= buffer.length)
        {
          // Doubles capacity when the header outgrows the buffer, for example 4096 becomes 8192,
          // so long headers are never truncated.
          byte[] newBuffer = new byte[buffer.length * 2];
          ByteArrayUtil.copy(buffer, newBuffer);
          buffer = newBuffer;
        }
        int nextByte = videoIn.read();
        if (nextByte < 0)
        {
          // End of stream before a start marker ends decoding of this frame with EOFException.
          throw new EOFException();
        }
        //append the byte and keep scanning for 0xff 0xd8
        buffer[positionInBuffer] = (byte) nextByte;
      }
    }
  }

  /**
   * Takes the frame time from header text such as "Current: 1500 Next"; the value between the two
   * labels is read as epoch milliseconds.
   */
  public void readForCurrentTime(VidFrame vf, byte[] buffer)
  {
    try
    {
      String strbuf = new String(buffer);
      String strMillis = "";
      if(strbuf.contains("Current"))
        strMillis = strbuf.substring(strbuf.indexOf("Current: ") + 9, strbuf.indexOf("Next") - 1);
      lineNumberReader = new LineNumberReader(new InputStreamReader(new ByteArrayInputStream(buffer)));
      // If "Current" is absent, or parsing fails, timeIndex keeps its previous value; errors are
      // printed rather than thrown.
      long currentMillis = -1l;
      if(!strMillis.equalsIgnoreCase("")){
      currentMillis = Long.parseLong(strMillis.trim());
      vf.timeIndex = BAbsTime.make(currentMillis);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
