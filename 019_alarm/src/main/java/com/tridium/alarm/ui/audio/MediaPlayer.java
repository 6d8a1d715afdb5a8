/*
 * Plays an audio file by streaming its decoded bytes to a SourceDataLine. The constructors queue a
 * source and file pair through the inherited addMediaObject, and processMediaObject is the
 * SoundPlayer hook that receives each queued object. Playback is skipped for files over the size
 * limit and for formats the audio system cannot open a line for. Otherwise bytes are copied in
 * buffer-sized chunks until the stream ends or the inherited stopRequest flag is set, and the line
 * is drained before it closes.
 */
package com.tridium.alarm.ui.audio;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.baja.file.BAbstractFile;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

/**
 * MediaPlayer plays an audio file through a SourceDataLine.
 */
public class MediaPlayer
    extends SoundPlayer
{
    public MediaPlayer()
    {
    }

    public MediaPlayer(BValue source, BAbstractFile soundFile)
    {
        addMediaObject(source, soundFile);
    }

    /**
     * Same as the two-argument form, and also stores the delay in the inherited delay field.
     */
    public MediaPlayer(BValue source, BAbstractFile soundFile, BRelTime delay)
    {
        this.addMediaObject(source, soundFile);
        this.delay = delay;
    }

////////////////////////////////////////////////////////////////////
// Play
////////////////////////////////////////////////////////////////////

    @Override
    protected void processMediaObject(Object mediaObject)
        throws Exception
    {
        // The cast requires every queued media object to be a BAbstractFile; anything else throws
        // ClassCastException.
        final BAbstractFile soundFile = (BAbstractFile) mediaObject;

        // Files above the size limit are not played
        if (soundFile.getSize() > MAX_AUDIO_FILE_BYTE_SIZE)
        {
            logger.warning("Audio file size exceeds max of " + MAX_AUDIO_FILE_BYTE_SIZE + " bytes. Ignoring.");
            return;
        }

        // AudioSystem.getAudioInputStream needs a stream that supports mark and reset to detect
        // the format, which is why the BufferedInputStream wrapper is there. The three streams
        // close in reverse order when the block exits.
        try (final InputStream inputStream = soundFile.getInputStream();
             final InputStream bufferedInputStream = new BufferedInputStream(inputStream);
             final AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(bufferedInputStream))
        {
            AudioFormat audioFormat = audioInputStream.getFormat();
            DataLine.Info dataLineInfo = new DataLine.Info(SourceDataLine.class, audioFormat);

            if (!AudioSystem.isLineSupported(dataLineInfo))
            {
                logger.warning("Audio system does not handle this type of audio: " + audioFormat);
                return;
            }

            // Obtain the SourceDataLine
            try (final SourceDataLine sourceDataLine = (SourceDataLine) AudioSystem.getLine(dataLineInfo))
            {
                sourceDataLine.open(audioFormat);
                sourceDataLine.start();

                // The buffer is the file size capped at BUFFER_BYTE_SIZE, so a 1000-byte file gets
                // a 1000-byte buffer and a 2 MB file gets 4096 bytes. The int cast cannot overflow
                // because of the size check above.
                int byteBufferSize = (int) soundFile.getSize();
                if (byteBufferSize > BUFFER_BYTE_SIZE)
                {
                    byteBufferSize = BUFFER_BYTE_SIZE;
                }
                final byte[] byteBuffer = new byte[byteBufferSize];

                // Stream audio to SourceDataLine until it stops due to end of file or stop command
                int readByteCount = 0;
                int round = 0;
                // stopRequest is checked before each read, and read returns -1 at the end of the
                // stream.
                while (!stopRequest && (readByteCount = audioInputStream.read(byteBuffer, 0, byteBuffer.length)) >= 0)
                {
                    round++;
                    sourceDataLine.write(byteBuffer, 0, readByteCount);
                }

                // Blocks until the queued audio has played, so closing the line does not cut off
                // the tail.
                sourceDataLine.drain();
            }
        }
    }

    /** The max size of a file allowed for audio playing: 512MB */
    public final static long MAX_AUDIO_FILE_BYTE_SIZE = 512 * 1024 * 1024;

    /** The size of the byte buffer for the MediaObject's InputStream read commands.  */
    public final static int BUFFER_BYTE_SIZE = 4096;
}
