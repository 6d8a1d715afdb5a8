package com.tridium.naxisVideo.comm;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.BAxisVideoNetwork;
import com.tridium.naxisVideo.event.BAxisVideoEventCameraExt;
import com.tridium.naxisVideo.event.BAxisVideoEventPointId;
import com.tridium.naxisVideo.event.BAxisVideoEventProxyExt;
import com.tridium.naxisVideo.identify.BAxisVideoCameraDeviceId;
import com.tridium.naxisVideo.util.AxisHttpUtil;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.nvideo.event.BVideoEventStatus;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;
import com.tridium.videoDriver.event.BVideoEvent;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BMonth;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty(
    name = "enabled",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "tcpIpPort",
    type = "int",
    defaultValue = "9797"
  ),
  @NiagaraProperty(
    name = "socketTimeout",
    type = "int",
    defaultValue = "60000"
  )
})
/**
 * BAxisVideoEventsReceiver is used to listen for Action Rule Messages
 * sent by Axis Camera  motion events.
 *
 */
public class BAxisVideoEventsReceiver
  extends BComponent
{

//----------------------------------------------------------------------------
// Component Boilerplates
//----------------------------------------------------------------------------

  boolean isCommEnabled()
  {
    BAxisVideoNetwork network = (BAxisVideoNetwork) getParent();
    return !network.isDisabled() && !network.isFault() && getEnabled();
  }

  /**
   * Starts the thread that accepts camera connections.
   */
  @Override
  public void started() throws Exception
  {
    rxEventsConnectionAcceptor = new ConnectionAcceptor();
    rxEventsConnectionAcceptor.startAcceptor();
    super.started();
  }

  /**
   * Stops the thread that accepts camera connections.
   */
  @Override
  public void stopped() throws Exception
  {
    rxEventsConnectionAcceptor.stopAcceptor();
    super.stopped();
  }

//----------------------------------------------------------------------------
// Attributes
//----------------------------------------------------------------------------

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //--------------------------------------------------------------------------
  // Property "enabled"
  //--------------------------------------------------------------------------

  /**
   * Slot for the <code>enabled</code> property.
   * @see #getEnabled
   * @see #setEnabled
   */
  @Generated
  public static final Property enabled = newProperty(0, true, null);
  
  /**
   * Get the <code>enabled</code> property.
   * @see #enabled
   */
  @Generated
  public boolean getEnabled() { return getBoolean(enabled); }
  
  /**
   * Set the <code>enabled</code> property.
   * @see #enabled
   */
  @Generated
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  //--------------------------------------------------------------------------
  // Property "tcpIpPort"
  //--------------------------------------------------------------------------
  
  /**
   * Slot for the <code>tcpIpPort</code> property.
   * @see #getTcpIpPort
   * @see #setTcpIpPort
   */
  @Generated
  public static final Property tcpIpPort = newProperty(0, 9797, null);
  
  /**
   * Get the <code>tcpIpPort</code> property.
   * @see #tcpIpPort
   */
  @Generated
  public int getTcpIpPort() { return getInt(tcpIpPort); }
  
  /**
   * Set the <code>tcpIpPort</code> property.
   * @see #tcpIpPort
   */
  @Generated
  public void setTcpIpPort(int v) { setInt(tcpIpPort, v, null); }

  //--------------------------------------------------------------------------
  // Property "socketTimeout"
  //--------------------------------------------------------------------------
  
  /**
   * Slot for the <code>socketTimeout</code> property.
   * @see #getSocketTimeout
   * @see #setSocketTimeout
   */
  @Generated
  public static final Property socketTimeout = newProperty(0, 60000, null);
  
  /**
   * Get the <code>socketTimeout</code> property.
   * @see #socketTimeout
   */
  @Generated
  public int getSocketTimeout() { return getInt(socketTimeout); }
  
  /**
   * Set the <code>socketTimeout</code> property.
   * @see #socketTimeout
   */
  @Generated
  public void setSocketTimeout(int v) { setInt(socketTimeout, v, null); }

  //--------------------------------------------------------------------------
  // Type
  //--------------------------------------------------------------------------
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoEventsReceiver.class);
  

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//----------------------------------------------------------------------------
// Runnables
//----------------------------------------------------------------------------

  //>>>>>>>>>>>>>>>>>>>>>>>> CONNECTION ACCEPTOR CLASS <<<<<<<<<<<<<<<<<<<<<<<<

  /**
   * Accepts camera Action Rule Messages on the receive port
   *
   */
  public class ConnectionAcceptor
    extends Thread
  {

    /**
     * Set up the thread's name.
     */
    public ConnectionAcceptor()
    {
      super("axis.AcceptEvents");
    }

    /**
     * Startup method.
     */
    public void startAcceptor()
    {
      started = true;
      start();
    }

    /**
     * Shutdown method.
     */
    public void stopAcceptor()
    {
      started = false;
      this.interrupt();

      if(tcpServer != null)
      {
        try
        {
          tcpServer.close();
        }
        catch (IOException ioe)
        {
          if (getLog().isLoggable(Level.FINE)) getLog().fine(ioe.toString());
        }
      }
    }

    /**
     * Thread run method.
     */
    public void run()
    {
      while (started)
      {
        try
        {
          // If comm is enabled then accept the camera action rule messages.
          // If comm is not enabled, then wait
          if (isCommEnabled())
          {
            tryAcceptEvent();
            
            // If the thread has been interrupted, then return
            if(Thread.currentThread().isInterrupted()) return;          
          }
          else
          {
            try
            {
              Thread.sleep(RECEIVE_THREAD_PAUSE_DURATION);
            }
            catch (InterruptedException ie)
            {
              if(started) getLog().log(Level.WARNING, "Interrupted!", ie);
            }
          }
        }
        catch(Exception e)
        {
          getLog().log(Level.SEVERE, e.toString(), e);
        }          
      }// End while started loop
    }

    /**
     * Helper method to reduce nebulous try/catch blocks.
     */
    protected void tryAcceptEvent()
    {
      BAxisVideoNetwork axisVideoNetwork = (BAxisVideoNetwork) getParent();
      
      //try to listen on tcp ip port for camera messages
      try
      {
        //Accept camera messages
        //The port is synchronously listening at this point.
        acceptEvent();
        
        //Must generate a pingOk since i'm Listening on a Port
        axisVideoNetwork.pingOk();
      }
      catch (BindException bindException)
      {
        axisVideoNetwork.
        pingFail(
          LEX.getText("axisVideoEventsReceiverPortError",  
            new Object[] {Integer.toString(getTcpIpPort())}));
      }
      catch (IOException ioe)
      {
        axisVideoNetwork.pingOk();
        
        try
        {
          Thread.sleep(100);                 
        }
        catch (InterruptedException ie)
        {
          if(started) getLog().log(Level.WARNING, "Interrupted!", ie);
          
          //Through AxisHttpUtil make sure that
          //this thread's interrupt status is set;     
          AxisHttpUtil.interruptCurrentThread();
          return;
        }
      }                    
    }

    /**
     * Accept/process one event
     */
    protected void acceptEvent() throws IOException
    {
      // The camera message port
      tcpServer = new ServerSocket(getTcpIpPort());

      Socket clientSocket = null;

      try
      {
        //accept() then throws a SocketTimeoutException
        //that is  handled by tryAcceptEvent          
        tcpServer.setSoTimeout(getSocketTimeout());

        if (getLog().isLoggable(Level.FINE))
        {
          getLog().fine("Waiting for an Axis Video Camera to connect...");
        }

        //wait for the inbound connection
        clientSocket = tcpServer.accept();

        //reads from the camera connection are bounded by the same timeout
        clientSocket.setSoTimeout(getSocketTimeout());

        if(getLog().isLoggable(Level.FINE))
        {
          getLog().fine(
            "Axis Video Camera Connection Established...processing in background"
          );
        }

        //process the event in the background        
        BAxisVideoNetwork avNetwork = 
          (BAxisVideoNetwork) getParent();
        
        avNetwork.postAsync(new ConnectionProcessor(clientSocket));

        // The processor now owns the socket and closes it when done
        clientSocket = null;
      }
      finally
      {
        // close the listening socket
        tcpServer.close();

        // If we have a socket, close it
        if (clientSocket != null) clientSocket.close();
      }
    }

    protected volatile boolean started = false;
    private static final long RECEIVE_THREAD_PAUSE_DURATION = 5 * 1000L;
    protected java.net.ServerSocket tcpServer;
  }

  //>>>>>>>>>>>>>>>>>>>>>>> CONNECTION PROCESSOR CLASS <<<<<<<<<<<<<<<<<<<<<<<<

  /**
   * This class consumes an action message from some camera and
   * determines which points each message effects.  The action message 
   * is processed by only this class and NOT the ConnectionAcceptor thread
   *
   */
  public class ConnectionProcessor
    implements Runnable
  {
    public ConnectionProcessor(java.net.Socket clientSocket) throws IOException
    {
      this.eventInput = clientSocket.getInputStream();
      this.clientSocket = clientSocket;
      
      clientIpAddress = clientSocket.getInetAddress().getHostAddress();
    }
    
    public void run()
    {
      try
      {
        readEvent();
      }
      catch(IOException ioe)
      {
        if (getLog().isLoggable(Level.FINE)) getLog().fine(ioe.toString());
      }
      finally
      {
        try { clientSocket.close(); }
        catch(IOException ioe)
        {
          if (getLog().isLoggable(Level.FINE)) getLog().fine(ioe.toString());
        }
      }
    }
    
    public void readEvent() throws IOException
    {
      StringBuilder eventTextBuffer = new StringBuilder();
      int eventByte;

      // Read all the bytes until we reach the end of the input stream
      eventByte = eventInput.read();
      
      while (eventByte != -1)
      {
        // Keep spaces and printable characters, dropping control characters
        if (eventByte >= ' ' || eventByte == ' ')
        {
          eventTextBuffer.append((char) eventByte);
        }
        
        eventByte = eventInput.read();
      }
      
      // Keep spaces and printable characters, dropping control characters
      if (eventByte >= ' ' || eventByte == ' ')
      {
        eventTextBuffer.append((char) eventByte);
      }

      // Strip surrounding quotes
      String eventText = eventTextBuffer.toString();
      int eventTextLength = eventText.length();
      
      if((eventTextLength > 1) && ((eventText.charAt(0) == '\"') &&
          (eventText.charAt(eventTextLength - 1) == '\"')))
      {
        eventText = eventText.substring(1, eventTextLength - 1);
      }
                 
      // Do not process empty action messages
      if (eventText.length() > 0)
      {
        if (getLog().isLoggable(Level.FINE)) 
          getLog().fine("Received action message: " + eventText +
                        " from Axis camera " + clientIpAddress);
        // Update any Event points that are affected by the message
        processCameraEvent(eventText);
      }
      else
      {
        if (getLog().isLoggable(Level.FINE)) 
          getLog().fine("Receieved empty action message from Axis camera " + 
                        clientIpAddress);
      }      
    }    

    /**
     * Utility to construct an absolute time given the 
     * event date string.
     */
    protected BAbsTime constructEventTime(String eventTimestamp)
    {
      int hour = Integer.parseInt(eventTimestamp.substring(0, 2));
      int minute = Integer.parseInt(eventTimestamp.substring(3, 5));
      int second = Integer.parseInt(eventTimestamp.substring(6, 8));
      
      int dayOfMonth = Integer.parseInt(eventTimestamp.substring(12, 14));
      int monthOfYear = Integer.parseInt(eventTimestamp.substring(15, 17));
      int year = Integer.parseInt(eventTimestamp.substring(18, 22));
      
      return BAbsTime.make(year, 
                           BMonth.make(monthOfYear - 1), 
                           dayOfMonth,
                           hour, minute, second, 0, BTimeZone.GMT);
    }

    /**
     * Returns the dotted ip address.
     * @param ipAddressPort the address whose IPv4 bytes are formatted
     */
    protected String getDvrIpAddressFromIpAddressBytes(BIpAddress ipAddressPort)
    {
      try
      {
        // Get the address bytes and build the IP address string.
        byte[] dvrIpAddressBytes = ipAddressPort.getInetAddress().getAddress();
        String dvrIpAddress = 
          Integer.toString(dvrIpAddressBytes[0] & 0xFF) + '.' +    
          Integer.toString(dvrIpAddressBytes[1] & 0xFF) + '.' +    
          Integer.toString(dvrIpAddressBytes[2] & 0xFF) + '.' +    
          Integer.toString(dvrIpAddressBytes[3] & 0xFF);
        return dvrIpAddress;
      }
      catch (Exception uhe)
      {
        return "UnknownHostException-&*^&^Y)&*(*(&*(&*^&TYJKHJKHJKHJKGHJTGdjkfhadjskf";
      }
    }

    /**
     * Compares the camera's configured address with the
     * address of the connected sender.
     * 
     * @return true if the addresses match; otherwise false.
     */
    protected boolean compareCameraIpAddress(BAxisVideoCamera avCamera)
    {
      BAxisVideoCameraDeviceId avCameraDeviceId = 
        (BAxisVideoCameraDeviceId) avCamera.getVideoDeviceId();
      
      String avUrlAddress = avCameraDeviceId.getUrlAddress();      
      InetAddress avInetAddress = null;
     
      try
      {
        avInetAddress = InetAddress.getByName(avUrlAddress);
      }
      catch (Exception e)
      {
        avInetAddress = null;
      } 
      
      InetAddress senderAddress = clientSocket.getInetAddress();
      
      if(avInetAddress == null)
        return false;
      
      if(avInetAddress.equals(senderAddress))
        return true;
        
      return false;
    }

    /**
     * Updates a specific camera's event points.
     */
    protected void updateEventPointsForCamera(BAxisVideoCamera avCamera,
                                              String actionMessage)
    {
      BAxisVideoEventCameraExt cameraEventsExt = avCamera.getEvents();
      BControlPoint[] eventPoints = cameraEventsExt.getPoints();
      
      for (int i = 0; i < eventPoints.length; ++i)
      { 
        BAxisVideoEventProxyExt avEventProxy = 
          (BAxisVideoEventProxyExt) eventPoints[i].getProxyExt();
        
        BAxisVideoEventPointId avEventPointId = 
          avEventProxy.getPointId();
        
        String actionStart = avEventPointId.getActionStart();
        String actionStop = avEventPointId.getActionStop();
        
        if (actionMessage.equals(actionStart))
        {           
          BVideoEvent videoEvent;
          
          if (avEventPointId.getNiagaraEventType() == 
              BVideoEventTypesEnum.motionStarted)  
          {            
            videoEvent = BVideoEvent.makeMotionStarted();       
          }
          else if (avEventPointId.getNiagaraEventType() == 
              BVideoEventTypesEnum.motionStopped)
          {
            videoEvent = BVideoEvent.makeMotionStopped();             
          }
          else
          {
            videoEvent = BVideoEvent.makeOffNormalEvent();       
            videoEvent.setDescription(actionMessage);
          }

          avEventProxy.readOk(new BVideoEventStatus(videoEvent));   
        }
        else if (actionMessage.equals(actionStop))
        {
          BVideoEvent videoEvent;
          
          if (avEventPointId.getNiagaraEventType() == 
              BVideoEventTypesEnum.motionStarted)
          {
            videoEvent = BVideoEvent.makeMotionStopped();            
          }
          else if (avEventPointId.getNiagaraEventType() == 
                   BVideoEventTypesEnum.motionStopped)  
          {            
            videoEvent = BVideoEvent.makeMotionStarted();       
          }
          else
          {
            videoEvent = BVideoEvent.makeNormalEvent();            
            videoEvent.setDescription(actionMessage);
          }
          
          avEventProxy.readOk(new BVideoEventStatus(videoEvent));
        }
      }      
    }

    /**
     * Update the event points of every camera matching the sender
     */
    protected void updateEventPoint(String actionMessage)
    {
      BAxisVideoNetwork avNetwork = (BAxisVideoNetwork) getParent();      
      BDevice[] devices = avNetwork.getDevices();
      
      for (int i = 0; i < devices.length; i++)
      {
        if(!(devices[i] instanceof BAxisVideoCamera))
          continue;
        
        // If the IP Address of the camera matches the sender's            
        if(compareCameraIpAddress((BAxisVideoCamera)devices[i]))
        {
          devices[i].pingOk();

          updateEventPointsForCamera((BAxisVideoCamera) devices[i], 
                                     actionMessage);
        }                             
      }
    }

    /**
     * Main entry point for processing a received action message.
     */
    protected void processCameraEvent(String actionMessage)
    {
      updateEventPoint(actionMessage);
    }

    protected InputStream eventInput;
    protected Socket clientSocket;
    protected String clientIpAddress;
  }

//----------------------------------------------------------------------------
// Receiver
//----------------------------------------------------------------------------

  /**
   * Get the log.
   */
  public Logger getLog()
  {
    return Logger.getLogger("axisVideo.cameraEvents." + getTcpIpPort());
  }

   /**
   * Lexicon.
   */
  public static final Lexicon LEX = Lexicon.make(BAxisVideoEventsReceiver.class);

  protected ConnectionAcceptor rxEventsConnectionAcceptor;
  

}
