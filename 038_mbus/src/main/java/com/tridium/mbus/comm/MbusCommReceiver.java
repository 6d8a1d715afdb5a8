/*
 * Turns the raw byte stream of a serial or socket connection into M-Bus frames and decides which
 * frame answers the last sent message. getSingleMessageInput reads one frame chosen by its start
 * byte: a lone 0xE5 or other single byte, a 5-byte short frame starting 0x10, or a long frame
 * starting 0x68 whose length byte is sent twice. receive() loops over those frames, filtering them
 * by the message stored through messageSent, then checks the checksum of frames longer than 4
 * bytes. messagePendingTx and setReceiveBufferTimeout share resetRequestLock with the reader so a
 * partial frame left too long before a new transmission is dropped.
 */
package com.tridium.mbus.comm;

import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.mbus.messages.MbusMessage;
import com.tridium.mbus.messages.MbusReceivedMessage;
import com.tridium.mbus.messages.MbusReqUd1Message;
import com.tridium.mbus.messages.MbusReqUd2Message;
import com.tridium.mbus.utils.MbusCrcGenerator;
import com.tridium.mbus.utils.MbusToolkit;

import java.net.SocketException;

import javax.baja.log.Log;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;

/**
 * Reads and frames M-Bus responses from the comm input stream.
 */
public final class MbusCommReceiver 
 extends CommReceiver
{

////////////////////////////////////////////////////////////////  
// Collision Markers
////////////////////////////////////////////////////////////////  
 
  /**
   * Set the list of characters to be handled as collision markers.  
   */
  public void setCollisionHexBytes(String string)
  {
    if(rawLog.isTraceOn()) rawLog.trace("Loading collision detection data from \"" + string + "\"");
  
    // A null or blank value returns early and keeps the markers already loaded.
    if (string == null || string.trim().length() == 0)
    {
      return;
    }
    
    try
    {
      // Delimiters are tried in order: comma, semicolon, tab, then space. A parse that throws is
      // ignored and the next delimiter is tried; where none parses, the markers loaded before stay.
      // For example, "0xFE, 0x10" parses on the comma pass into two bytes.
      byte[] previousCharacters = collisionDetectionCharacters;
      // Cleared to empty so the length checks below can tell whether a pass succeeded; a pass that
      // throws leaves it empty.
      collisionDetectionCharacters = new byte[0];
      try
      {
        collisionDetectionCharacters = getHexToBytes(string, ',');
      }
      catch (Exception e) {}
      if (collisionDetectionCharacters.length == 0)
      {
        try
        {
          collisionDetectionCharacters = getHexToBytes(string, ';');
        }
        catch (Exception e) {}
      }
      if (collisionDetectionCharacters.length == 0)
      {
        try
        {
          collisionDetectionCharacters = getHexToBytes(string, '\t');
        }
        catch (Exception e) {}
      }
      if (collisionDetectionCharacters.length == 0)
      {
        try
        {
          collisionDetectionCharacters = getHexToBytes(string, ' ');
        }
        catch (Exception e) {}
      }
      if (collisionDetectionCharacters.length == 0)
        collisionDetectionCharacters = previousCharacters;
      
      if(rawLog.isTraceOn())
      {
        for(int i = 0; i < collisionDetectionCharacters.length; i ++)
        {
          rawLog.trace("Collision detection character loaded - [" + i + "] = 0x" + TextUtil.byteToHexString(collisionDetectionCharacters[i]));
        }
      }
    }
    catch (Throwable t)
    {
      rawLog.error("Issue when loading collisionHexBytes for receiver with value \"" + string + "\"", t);
    }
  }
  
  /**
   * Parse a delimited list of hex values (optionally prefixed with "0x") into bytes.
   * @param srcString
   * @param expectedDelimiter
   * @return
   * @throws Exception if a value is not a valid single hex byte
   */
  private static byte[] getHexToBytes(final String srcString, final char expectedDelimiter) throws Exception
  {
    byte[] results = null;
    
    String[] splitString = TextUtil.split(srcString, expectedDelimiter);
    results = new byte[splitString.length];
    for (int i = 0; i < splitString.length; i ++)
    {
      splitString[i] = splitString[i].trim();
      // Only a lowercase "0x" prefix is stripped; "0X10" keeps its X and fails the length check
      // below.
      if (splitString[i].startsWith("0x"))
        splitString[i] = splitString[i].substring(2);
      
      // An entry longer than two digits, such as "FE 10" left unsplit by a comma pass, throws, so
      // the caller moves on to its next delimiter.
      if (splitString[i].length() > 2)
      {
        throw new Exception("Value is longer than 1 byte in hex - invalid entry");
      }
      
      // Uppercasing lets lowercase digits pass the range check; "fe" becomes "FE" and parses to
      // 0xFE.
      splitString[i] = splitString[i].toUpperCase();
      for (int chNo = 0; chNo < splitString[i].length(); chNo ++)
      {
        if ((splitString[i].charAt(chNo) >= '0' && splitString[i].charAt(chNo) <= '9') ||
          (splitString[i].charAt(chNo) >= 'A' && splitString[i].charAt(chNo) <= 'F'))
        {
        }
        else
          throw new Exception("Outside valid ASCII Range - \"" + splitString[i] + "\"");
      }
      
      
      // An empty entry passes both checks but Integer.parseInt throws NumberFormatException on it,
      // failing the whole pass.
      results[i] = (byte)(Integer.parseInt(splitString[i], 16) & 0xFF);
    }
    
    return results;
  }
  /**
   * Bytes that, as the first byte of a received frame after a message other than REQ_UD1 or
   * REQ_UD2, end receive() with a successful reply flagged as a collision; empty until
   * setCollisionHexBytes loads some.
   */
  private byte[] collisionDetectionCharacters = new byte[0];
  
  
  
  /**
   * No per-message setup is done here; receive() resets its own state at the start of each call.
   */
  public void initReceiveState(byte[] msg)
  {
  }

  public void initReceiveState(Message msg)
  {
  }
  
  ////////////////////////////////////////////////////////////////  
  // receive()
  ////////////////////////////////////////////////////////////////  
   
  private boolean rcv_done = false;
  /**
   * Per-call state of receive(), reset at its start, so nothing carries over between calls.
   */
  private MbusReceivedMessage rcv_msg = null;
  private byte[] rcv_messageInput = null;
  private boolean rcv_responseOk = false;
   
  /**
   * Returns null when the reader stops or a socket error ends a read; otherwise the accepted frame
   * wrapped in an MbusReceivedMessage with its success and collision flags set.
   */
  protected ReceivedMessage receive() throws Exception 
  {
    if(rawLog.isTraceOn()) rawLog.trace("receive()");
    
    // Reset receive state
    rcv_responseOk = false;
    rcv_done = false;
    rcv_msg = null;
    rcv_messageInput = null;
    
    if (MbusToolkit.isTraceOn())  MbusToolkit.trace("MessageSent In Receive = " + ((sentMessage != null) ? ByteArrayUtil.toHexString(sentMessage.getBytes()) : "null"));
    
    boolean collisionMarkerRead = false;
    
    // Frames that do not answer sentMessage are discarded and another is read, so the loop ends
    // only on an accepted frame or when reading stops.
    while (!rcv_done)
    {
      rcv_responseOk = false;
      rcv_messageInput = getSingleMessageInput();
      if (rcv_messageInput == null)
      {
        if (MbusToolkit.isTraceOn())  MbusToolkit.trace("Comm receiver shutdown");

        return null;
      }
      
      if (MbusToolkit.isTraceOn())  MbusToolkit.trace("Single Message Input = " + ((sentMessage != null) ? ByteArrayUtil.toHexString(sentMessage.getBytes()) : "null"));
      
      // For REQ_UD1 or REQ_UD2 a frame starting 0x68 is accepted and its success left to the
      // checksum test; a 0xE5 reply falls to the final else branch, which also covers a null
      // sentMessage, so with nothing sent only 0xE5 ends the loop.
      if (sentMessage != null && (sentMessage instanceof MbusReqUd1Message || sentMessage instanceof MbusReqUd2Message) && rcv_messageInput[0] == 0x68)
      {
        rcv_done = true;
        
        if (MbusToolkit.isTraceOn())   MbusToolkit.trace("UD1 or UD2, with input beginning 0x68 found");
      }
      else if (sentMessage != null && !(sentMessage instanceof MbusReqUd1Message) && !(sentMessage instanceof MbusReqUd2Message))
      {
        if (MbusToolkit.isTraceOn())  MbusToolkit.trace("Sent message not UD1 or UD2");
        
        // For any other sent message three replies end the loop: an exact echo of the sent bytes,
        // a 0xE5, or a first byte found in collisionDetectionCharacters; anything else is
        // discarded.
        String messageInputString = new String(rcv_messageInput);
        String sentMessageString = new String(sentMessage.getBytes());
        
        // An echo of the sent message is treated as a single 0xE5 acknowledgement
        if (sentMessageString.equals(messageInputString))
        {
          if (MbusToolkit.isTraceOn())  MbusToolkit.trace("Echo response received");
          
          rcv_messageInput = new byte[1];
          rcv_messageInput[0] = (byte)0xE5;
          
          rcv_done = true;
          rcv_responseOk = true;
        }
        else if (rcv_messageInput[0] == (byte)0xE5)
        {
          if (MbusToolkit.isTraceOn())  MbusToolkit.trace("0xE5 received, NOT from a UD1 or UD2");
          rcv_done = true;
          rcv_responseOk = true;
        }
        else 
        {
          for (int colNo = 0; colNo < collisionDetectionCharacters.length; colNo ++)
          {
            if (rcv_messageInput[0] ==  collisionDetectionCharacters[colNo])
            {
              if (MbusToolkit.isTraceOn())  MbusToolkit.trace("Received collision detection marker 0x" + TextUtil.byteToHexString(rcv_messageInput[0]));
              
              collisionMarkerRead = true;
              
              rcv_done = true;
              rcv_responseOk = true;
            }
          }
        }
      }
      else
      {
        if (rcv_messageInput[0] == (byte)0xE5)
        {
          if (MbusToolkit.isTraceOn())  MbusToolkit.trace("0xE5 received");
          rcv_done = true;
          rcv_responseOk = true;
        }
      }
    }
    
    if (rcv_messageInput != null && rcv_messageInput.length > 0)
    {
      if (rcv_messageInput[0] == (byte)0xE5)
      {
        if (MbusToolkit.isTraceOn())  MbusToolkit.trace("0xE5 received");
      }
    }

    // Stores the message content in a received message instance
    rcv_msg = new MbusReceivedMessage(rcv_messageInput);  
    // The flag set in the loop stands for frames of 4 bytes or fewer; longer frames have it
    // overwritten by the checksum test below.
    rcv_msg.setSuccessfulResponse(rcv_responseOk);
    
    if (collisionMarkerRead)
    {
      rcv_msg.setCollisionFlag(true);
    }
    
    // Verify the checksum of longer frames
    if (rcv_messageInput.length > 4) 
    {
      
      byte[] testData = rcv_msg.getBytes();

      // M-Bus short and long frames end with a checksum byte and then a stop byte, so the checksum
      // sits second from last; it is read as a signed byte widened to int.
      int inputChksum = testData[testData.length-2];
      
      int checksum = MbusCrcGenerator.mBus(rcv_msg.getBytes());
      
      // A mismatch marks the reply failed but still returns it, and sentMessage stays set.
      if( inputChksum != checksum ) 
      {
        rcv_msg.setSuccessfulResponse(false);
        
        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("Input Chksum= "+inputChksum+" Should be= "+checksum);
          
          for(int i=0; i< rcv_msg.getLength(); i++)
            MbusToolkit.trace("index = "+i + " value = " + testData[i] + " raw value = " + testData[i] + " char = '" + (char)testData[i] + "'");
        }
      }
      else
      {
        rcv_msg.setSuccessfulResponse(true);

        // Clearing sentMessage means that, until the next messageSent, frames are filtered as if
        // nothing had been sent and only 0xE5 is accepted.
        messageSent(null);
      }
    }


    return rcv_msg;
  } /* end of receive() */
  
  ////////////////////////////////////////////////////////////////  
  // Input Reading
  ////////////////////////////////////////////////////////////////  
  
  private volatile boolean smi_done = false;
  private boolean smi_firstChar = true;
  /**
   * Provisional length while a 0x68 frame waits for its length bytes: 4 lets the start byte and
   * both length bytes be stored before the real length is set.
   */
  private int smi_length = 4;
  private boolean smi_lengthNextChar = false;
  private int smi_charIn = -1;
  private boolean smi_newChar = false;
  /**
   * 300 bytes covers the longest long frame, a length byte of 255 plus 6 giving 261.
   */
  private final byte[] smi_inputBuffer = new byte[300];
  private int smi_numberOfBytesInput = 0;
  private byte[] smi_byteMessage = null;
  /**
   * Set when the two length bytes of a long frame disagree; while set only 0x68 starts a
   * multi-byte frame, and it clears when a later length check matches. It is not reset with the
   * smi_ fields, so it lasts across calls.
   */
  private boolean streamPositionRecovery = false;
  /**
   * Tick of the last byte read, compared with resetRequestedTicks to spot a stale partial frame.
   */
  private long lastCharReadTicks = 0;
  
  /**
   * Leaves streamPositionRecovery and lastCharReadTicks untouched; the reset inside
   * getSingleMessageInput clears a similar subset but keeps smi_charIn and smi_newChar, which
   * describe the byte in hand.
   */
  private void resetSingleMessageInputVariables()
  {
    smi_done = false;
    smi_firstChar = true;
    smi_length = 4;
    smi_lengthNextChar = false;
    smi_charIn = -1;
    smi_newChar = false;
    smi_numberOfBytesInput = 0;
    smi_byteMessage = null;
  }
  
  /**
   * Reads a single frame from the input stream, or returns null if the receiver has stopped.
   */
  private byte[] getSingleMessageInput() 
   throws Exception
  {
    resetSingleMessageInputVariables();
 
    int lastLengthRead = -1;

    try
    {
      while (!smi_done) 
      {
        // With no stream yet, the reader polls once a second until one appears or the receiver
        // stops.
        if(getInputStream() == null)
        {
          if (!isAlive())
            return null;
          
          Thread.sleep(1000);
          continue;
        }
        
        // InputStream.read blocks until a byte arrives or the stream ends.
        smi_charIn = getInputStream().read();
        
        // End of stream is detected before masking, because -1 masked with 0xFF would look like
        // the byte 0xFF.
        smi_newChar = smi_charIn != -1;
        
        smi_charIn &= 0xFF;
        
        if (smi_newChar)
        {
          synchronized(resetRequestLock)
          {
             // drop a partial frame if the last byte arrived too long before the next transmission
             if (resetRequested)
             {
                // For example, with a 1000 ms gap, a last byte at tick 5000 and a flag at 6200,
                // 6000 < 6200 so the current byte starts a new frame. The flag is cleared either
                // way.
                if ((lastCharReadTicks + maxDataReceivedGapTimeMs < resetRequestedTicks) && !smi_firstChar)
                {
                  smi_done = false;
                  smi_firstChar = true;
                  smi_length = 4;
                  smi_lengthNextChar = false;
                  smi_numberOfBytesInput = 0;
                  smi_byteMessage = null;
                  
                  lastLengthRead = -1;
                  
                  rawLog.warning("Reception system reset - mid-frame reading - last byte read outside of expected time tolerance");
                }
                resetRequested = false;
             }
          } /* end of sync block */

          lastCharReadTicks = Clock.ticks();
          
          if (rawLog.isTraceOn())  rawLog.trace("RX : 0x" + TextUtil.byteToHexString(smi_charIn) + " [" + lastCharReadTicks + "]");
        
          // The first character determines the expected frame length
          if (smi_firstChar)
          {
            if(rawLog.isTraceOn()) rawLog.trace("Reading first character of response");
                    
            smi_firstChar = false;
            
            // 0xE5 is a complete one-byte reply whether or not recovery is active.
            if (smi_charIn == 0xE5)
            {
              // set up for a one-byte message
              smi_length = 1;
              smi_done = true;
              smi_numberOfBytesInput = 1;
              smi_inputBuffer[0] = (byte)smi_charIn;
            }
            else if (streamPositionRecovery == false)
            {
              // Outside recovery, 0x10 starts a 5-byte short frame, 0x68 a long frame, and any
              // other byte is returned alone so receive() can test it as 0xE5 or a collision
              // marker, or discard it.
              switch (smi_charIn)
              {
                case 0x10:      // short frame
                {
                  smi_length = 5;
                  break;
                }
                case 0x68:      // long response
                {
                  smi_lengthNextChar = true;
                  break;
                }
                default:
                {
                  // set up for a one-byte message
                  smi_length = 1;
                  smi_done = true;
                  smi_numberOfBytesInput = 1;
                  smi_inputBuffer[0] = (byte)smi_charIn;
                  break;
                }
              }
            }
            else //in a stream position recovery state
            {
              // During recovery 0x10 is not taken as a frame start, so it and any byte other than
              // 0x68 come back as a single byte.
              switch (smi_charIn)
              {
                case 0x68:      // long response
                {
                  smi_lengthNextChar = true;
                  break;
                }
                default:
                {
                  // set up for a one-byte message
                  smi_length = 1;
                  smi_done = true;
                  smi_numberOfBytesInput = 1;
                  smi_inputBuffer[0] = (byte)smi_charIn;
                  break;
                }
              }
            }
          }
          else if (smi_lengthNextChar == true)
          {
            // The first length byte is stored and the second must equal it; a mismatch drops the
            // current byte, restarts framing and enters recovery so resynchronisation waits for a
            // 0x68.
            if (lastLengthRead != -1)
            {
              if ((lastLengthRead & 0xFF) != smi_charIn)
              {
                rawLog.warning("First / Second length check failed: 0x" + TextUtil.byteToHexString(smi_charIn) + " != " + TextUtil.byteToHexString((lastLengthRead & 0xFF)));
                streamPositionRecovery = true;
                resetSingleMessageInputVariables();
                lastLengthRead = -1;
                continue;
              }
              else 
              {
                smi_lengthNextChar = false;
                // Frame length is the length byte plus 6 (start, two lengths, second start,
                // checksum, stop), so a length of 0x03 gives 9 bytes.
                smi_length = smi_charIn + 6;
                streamPositionRecovery = false;
                if (rawLog.isTraceOn())  rawLog.trace("First / Second length check matched: 0x" + TextUtil.byteToHexString(smi_charIn));
              }
            }
            else
            {
              lastLengthRead = smi_charIn;
            }
          }
          
          // add the character to the array     
          if (smi_numberOfBytesInput < smi_length)
          {
            // Single-byte cases already filled slot 0 and set the count to 1, so they are not
            // stored twice here.
            smi_inputBuffer[smi_numberOfBytesInput] = (byte)smi_charIn;
            smi_numberOfBytesInput ++;
          }
             
          if (smi_numberOfBytesInput >= smi_length)
          {
            // set to exit
            smi_done = true;
            if(rawLog.isTraceOn())  rawLog.trace("Read required number of bytes " + smi_length);
          }
        }
        else
        {
          // At end of stream a socket connection is treated as lost, while serial input only
          // throttles: a second EOF within 100 ticks of the previous one sleeps 1 s, otherwise the
          // tick is just recorded.
          if (!isAlive())
            return null;
          
          if (getComm() instanceof MbusSocketComm) // if a socket
            throw new SocketException("End of stream.");
          else if (lastEOFMarkerTicks > Clock.ticks() - 100) // Come to a slow down protection on serial comms
          {
            Thread.sleep(1000);
            if (rawLog.isTraceOn()) rawLog.trace("Reception EOF Protection Complete");
          }
          else
            lastEOFMarkerTicks = Clock.ticks();
        }
      }
  
      // Copies just the bytes read, so the returned array is exactly the frame's length.
      if (smi_numberOfBytesInput > 0)
      {
        smi_byteMessage = new byte[smi_numberOfBytesInput]; 
        System.arraycopy(smi_inputBuffer, 0, smi_byteMessage, 0, smi_numberOfBytesInput);
      }
    }
    catch (SocketException e)
    {
      try
      {
        Thread.sleep(5000);  // Put in a pause to allow for another socket connection to happen
        
        if (MbusToolkit.isTraceOn())  MbusToolkit.trace("Comm receiver Socket Exception " + e);
        
        // No frame was copied, so this path returns null and receive() passes that null on.
        handleSocketExceptionIfNeeded(e); 
      }
      catch (InterruptedException ie)
      {
        if (MbusToolkit.isTraceOn())  MbusToolkit.trace("Comm receiver interrupted during msg read");
        return null;
      }
    }
    
    return smi_byteMessage;
  } /* end of getSingleMessageInput() */
  
  /**
   * Forwards the error only while the receiver is alive and its comm is an MbusSocketComm.
   */
  private void handleSocketExceptionIfNeeded(SocketException e)
  {
    if (isAlive() && getComm() instanceof MbusSocketComm)
    {
      ((MbusSocketComm)getComm()).onReceiveError(e);
    }
  }
  
  private final Object resetRequestLock = new Object();
  /**
   * Set by messagePendingTx and cleared by the reader on the next byte it reads, both under
   * resetRequestLock.
   */
  private volatile boolean resetRequested = false;
  private long resetRequestedTicks = 0;
  private long lastEOFMarkerTicks = Long.MIN_VALUE; // Set to this value to straight away be able to read an EOF marker
  
  /**
   * Records when a transmission is about to start; the reader acts on it only when the next byte
   * arrives, so a partial frame from an earlier exchange is discarded rather than joined to the
   * new reply.
   */
  void messagePendingTx()
  {   
    synchronized(resetRequestLock)
    {
      resetRequested = true; 
      resetRequestedTicks = Clock.ticks();
    }
    
    if (rawLog.isTraceOn())  rawLog.trace("Pre-Dispatch Message Receiver Notification [" + resetRequestedTicks + "]");
  }
  
  /**
   * Sets the byte gap beyond which a pending transmission discards a partial frame, under the same
   * lock the reader uses to compare it.
   */
  public void setReceiveBufferTimeout(BRelTime timeout)
  {
    synchronized(resetRequestLock)
    {
      maxDataReceivedGapTimeMs = timeout.getMillis();
    }
    
    if (rawLog.isTraceOn())  rawLog.trace("Maximum time gap since last byte received for buffer reset = " + timeout);
  }
  
  
  
  private final Object messageSentLock = new Object();
  private long maxDataReceivedGapTimeMs = 1 * 1000; // 1 second max gap 
  
  /**
   * Stores the message whose reply receive() waits for; receive() passes null after a frame with a
   * valid checksum.
   */
  void messageSent(final MbusMessage data)
  {
    synchronized (messageSentLock)
    {
      sentMessage = data;
    }
    
    if (rawLog.isTraceOn())  rawLog.trace("MessageSent Output = " + ((sentMessage != null) ? ByteArrayUtil.toHexString(sentMessage.getBytes()) : "null"));
  }

  /**
   * Read by receive() to choose which replies it accepts.
   */
  MbusMessage sentMessage = null;
  
  /**
   * Per-byte and framing traces go to this log, while higher-level traces go through MbusToolkit.
   */
  private final Log rawLog = Log.getLog("MBusNetwork_RAW_INPUT");
  
}
