package com.tridium.tunnel;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

/**
 * Simple test client that opens a tunnel on a tunnel server,
 * sends the txData text and shows received data in rxData.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "tunnelName",
    type = "String",
    defaultValue = "test"
  ),
  @NiagaraProperty(
    name = "tunnelServer",
    type = "String",
    defaultValue = "127.0.0.1"
  ),
  @NiagaraProperty(
    name = "tunnelUserName",
    type = "String",
    defaultValue = "admin"
  ),
  @NiagaraProperty(
    name = "tunnelPassword",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "lastRead",
    type = "BAbsTime",
    defaultValue = "BAbsTime.DEFAULT",
    flags = 3
  ),
  @NiagaraProperty(
    name = "lastWrite",
    type = "BAbsTime",
    defaultValue = "BAbsTime.DEFAULT",
    flags = 3
  ),
  @NiagaraProperty(
    name = "txData",
    type = "String",
    defaultValue = "do do do de da da da"
  ),  
  @NiagaraProperty(
    name = "rxData",
    type = "String",
    defaultValue = ""
    ),  
})
@NiagaraActions({
    @NiagaraAction(name =  "connect",flags = 16),
    @NiagaraAction(name =  "sendData",flags = 16),
    @NiagaraAction(name =  "disconnect",flags = 16),
    @NiagaraAction(name =  "pingConnections",flags = 20)
})
public class BTestClient extends BComponent implements TunnelConst
{

  @Override
  public void changed(Property property, Context context) {
    if(property == txData) {
      if (out != null)
        doSendData();
    }
  }  
  
  public void doConnect()
  {
    System.out.println("doConnect()");
    
    try(Socket s=new Socket(InetAddress.getByName(getTunnelServer()), 9973)) 
    {
      boolean forceBreak = false;
      in=new DataInputStream(s.getInputStream());
      out=new DataOutputStream(s.getOutputStream());

      //Send Hello with protocol version, then username, password and tunnel name
      out.write(MAGIC);
      out.write(13);
      out.write(1);
      String str=getTunnelUserName();
      byte[] bytes=str.getBytes("UTF-8");
      out.writeInt(bytes.length);
      out.write(bytes);

      str=getTunnelPassword();
      bytes=str.getBytes("UTF-8");
      out.writeInt(bytes.length);
      out.write(bytes);
      str=getTunnelName();
      System.out.println("requesting tunnel: "+str);
      bytes=str.getBytes("UTF-8");
      out.writeInt(bytes.length);
      out.write(bytes);


      //Process messages until disconnect or tunnel busy
      for (int msgType=0;(msgType!=23) && (msgType!=37)  && !forceBreak;) {
        msgType=0;
        msgType=TunnelUtils.readMessage(in,"client");
        setLastRead(Clock.time());

        System.out.println("doConnect() 9");
        switch (msgType) {
          case 13:
          {
            System.out.println("MSG_HELLO");
          }
          break;
          case 11:
          {
            System.out.println("MSG_DATA");
            int len=in.readInt();
            
            System.out.println("rec length="+len);
            byte[] buf=readData(in, len);
            setRxData(new String(buf));
            System.out.println("***************");
            System.out.println(new String(buf));
          }break;
          case 19:
          {
            System.out.println("MSG_PING");
          }
          break;
          case 37:
          {
            System.out.println("MSG_TUNNEL_BUSY");
          }break;
          case 23:
          {
            System.out.println("MSG_DISCONNECT");
            stopPing();
          }break;
          case 17:
          {
            System.out.println("MSG_READY");
            startPing();
          }break;
          case 29:
          {
            System.out.println("MSG_AUTH_FAIL");
          }break;
          case 43:
          {
            System.out.println("MSG_EXPECTING_HELLO");
          }break;
          case 31:
          {
            System.out.println("MSG_UNKNOWN_TUNNEL");
          }break;
          case 41:
          {
            System.out.println("MSG_UNSUPPORTED_PROTOCOL_VERSION");
          }break;

          default:
          {
            System.out.println("received message type illegal: " + msgType);
            byte[] junkBytes = new byte[1024];
            try {
              if (in.available() > 0) {
                in.readFully(junkBytes);//try to clear buffer
                System.out.println("junkBytes:" + ByteArrayUtil.toHexString(junkBytes));
              }
            } catch (SocketException e) {
              System.out.println("no msgType match 1: " + e);
              forceBreak = true;
            } catch (Exception e) {
              System.out.println("n0 msgTypeMatch 2:" + e);
              e.printStackTrace();
            }
            forceBreak = true;
          }break;

        }
        try { Thread.sleep(500); }
        catch (Exception e) {
          System.out.println("thread sleep exception:" + e); 
          break;
        }
      }

      System.out.println("closing socket");
      stopPing();

    } catch (Exception x) {
      System.out.println("doConnect exception:" + x);
      x.printStackTrace();
      stopPing(); 
    }
  }

  
  public void doSendData()
  {
    System.out.println("doSendData()");
    try
    {
      synchronized (writeMutex)
      {
        out.write(MAGIC);
        out.write(11);
        String dataString=getTxData();
        if (!dataString.startsWith("&")) dataString = dataString + "\n";
        byte[] data=dataString.getBytes();
        out.writeInt(data.length);
        out.write(data,0,data.length);
        System.out.println("   length="+data.length);
        System.out.println("   data  ="+Arrays.toString(data));
        setLastWrite(Clock.time());
        out.flush();
      }
    }
    catch(IOException x){ disconnect(); }    
  }

  
  public void doDisconnect()
  {
    try
    {
      synchronized(writeMutex)
      {
        out.write(MAGIC);
        out.write(23);      //Notify the server we are disconnecting
        out.flush();
      }
    }
    catch (Exception x)
    {
      System.out.println(x);
      x.printStackTrace();
    }

    stopPing();
  }
  
  /////////////////////////////////////////////////////////////////
  // Action   
  /////////////////////////////////////////////////////////////////

  @Override
  public IFuture post(Action action, BValue arg, Context cx) {
    if(action == connect) {
      // run in thread...
      new Thread()
      {
        public void run()
        {
          doConnect();
        }
      }.start();
      return null;
    }
    return super.post(action, arg, cx);
  }

  protected void startPing() {
    System.out.println("startPing()");
    if (pingTicket != null) 
      return;
    pingTicket = Clock.schedulePeriodically(this, BRelTime.make(15000), pingConnections, null);
  }

  protected void stopPing() {
    System.out.println("stopPing()");
    if (pingTicket == null) 
      return;
    pingTicket.cancel();
    pingTicket = null;
  }
  
  public void doPingConnections()
  {
    System.out.println("doPingConnections()");

    long now = System.currentTimeMillis();
    if ( (getLastRead().getMillis() + (15000 * 4)) < now)
    {
      System.out.println("Disconnecting idle connection ");
      disconnect();
    } 
    else if ( (getLastWrite().getMillis() + 15000) < now)
    {
      sendPing();
    } 
  }

  void sendPing(){
    System.out.println("sendPing()");
    try
    {
      synchronized (writeMutex)
      {
        out.write(MAGIC);
        out.write(19);
        setLastWrite(Clock.time());
        out.flush();
      }
    }
    catch (IOException x)
    {
      disconnect();
    }
  }
  
  private static byte[] readData(DataInputStream in, int len) throws IOException
  {
    if (len < 0) throw new IOException("Invalid data length: " + len);
    byte[] chunk = new byte[Math.min(len, 8192)];
    ByteArrayOutputStream data = new ByteArrayOutputStream(chunk.length);
    int remaining = len;
    while (remaining > 0)
    {
      int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
      if (n < 0) throw new EOFException();
      data.write(chunk, 0, n);
      remaining -= n;
    }
    return data.toByteArray();
  }

  private Object          writeMutex = new Object();
  private Clock.Ticket    pingTicket;
  DataInputStream in;
  DataOutputStream out;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "tunnelName"

  /**
   * Slot for the {@code tunnelName} property.
   * @see #getTunnelName
   * @see #setTunnelName
   */
  @Generated
  public static final Property tunnelName = newProperty(0, "test", null);
  
  /**
   * Get the {@code tunnelName} property.
   * @see #tunnelName
   */
  @Generated
  public String getTunnelName() { return getString(tunnelName); }
  
  /**
   * Set the {@code tunnelName} property.
   * @see #tunnelName
   */
  @Generated
  public void setTunnelName(String v) { setString(tunnelName, v, null); }

  //endregion Property "tunnelName"

  //region Property "tunnelServer"

  /**
   * Slot for the {@code tunnelServer} property.
   * @see #getTunnelServer
   * @see #setTunnelServer
   */
  @Generated
  public static final Property tunnelServer = newProperty(0, "127.0.0.1", null);
  
  /**
   * Get the {@code tunnelServer} property.
   * @see #tunnelServer
   */
  @Generated
  public String getTunnelServer() { return getString(tunnelServer); }
  
  /**
   * Set the {@code tunnelServer} property.
   * @see #tunnelServer
   */
  @Generated
  public void setTunnelServer(String v) { setString(tunnelServer, v, null); }

  //endregion Property "tunnelServer"

  //region Property "tunnelUserName"

  /**
   * Slot for the {@code tunnelUserName} property.
   * @see #getTunnelUserName
   * @see #setTunnelUserName
   */
  @Generated
  public static final Property tunnelUserName = newProperty(0, "admin", null);
  
  /**
   * Get the {@code tunnelUserName} property.
   * @see #tunnelUserName
   */
  @Generated
  public String getTunnelUserName() { return getString(tunnelUserName); }
  
  /**
   * Set the {@code tunnelUserName} property.
   * @see #tunnelUserName
   */
  @Generated
  public void setTunnelUserName(String v) { setString(tunnelUserName, v, null); }

  //endregion Property "tunnelUserName"

  //region Property "tunnelPassword"

  /**
   * Slot for the {@code tunnelPassword} property.
   * @see #getTunnelPassword
   * @see #setTunnelPassword
   */
  @Generated
  public static final Property tunnelPassword = newProperty(0, "", null);
  
  /**
   * Get the {@code tunnelPassword} property.
   * @see #tunnelPassword
   */
  @Generated
  public String getTunnelPassword() { return getString(tunnelPassword); }
  
  /**
   * Set the {@code tunnelPassword} property.
   * @see #tunnelPassword
   */
  @Generated
  public void setTunnelPassword(String v) { setString(tunnelPassword, v, null); }

  //endregion Property "tunnelPassword"

  //region Property "lastRead"

  /**
   * Slot for the {@code lastRead} property.
   * @see #getLastRead
   * @see #setLastRead
   */
  @Generated
  public static final Property lastRead = newProperty(3, BAbsTime.DEFAULT, null);
  
  /**
   * Get the {@code lastRead} property.
   * @see #lastRead
   */
  @Generated
  public BAbsTime getLastRead() { return (BAbsTime)get(lastRead); }
  
  /**
   * Set the {@code lastRead} property.
   * @see #lastRead
   */
  @Generated
  public void setLastRead(BAbsTime v) { set(lastRead, v, null); }

  //endregion Property "lastRead"

  //region Property "lastWrite"

  /**
   * Slot for the {@code lastWrite} property.
   * @see #getLastWrite
   * @see #setLastWrite
   */
  @Generated
  public static final Property lastWrite = newProperty(3, BAbsTime.DEFAULT, null);
  
  /**
   * Get the {@code lastWrite} property.
   * @see #lastWrite
   */
  @Generated
  public BAbsTime getLastWrite() { return (BAbsTime)get(lastWrite); }
  
  /**
   * Set the {@code lastWrite} property.
   * @see #lastWrite
   */
  @Generated
  public void setLastWrite(BAbsTime v) { set(lastWrite, v, null); }

  //endregion Property "lastWrite"

  //region Property "txData"

  /**
   * Slot for the {@code txData} property.
   * @see #getTxData
   * @see #setTxData
   */
  @Generated
  public static final Property txData = newProperty(0, "do do do de da da da", null);
  
  /**
   * Get the {@code txData} property.
   * @see #txData
   */
  @Generated
  public String getTxData() { return getString(txData); }
  
  /**
   * Set the {@code txData} property.
   * @see #txData
   */
  @Generated
  public void setTxData(String v) { setString(txData, v, null); }

  //endregion Property "txData"

  //region Property "rxData"

  /**
   * Slot for the {@code rxData} property.
   * @see #getRxData
   * @see #setRxData
   */
  @Generated
  public static final Property rxData = newProperty(0, "", null);
  
  /**
   * Get the {@code rxData} property.
   * @see #rxData
   */
  @Generated
  public String getRxData() { return getString(rxData); }
  
  /**
   * Set the {@code rxData} property.
   * @see #rxData
   */
  @Generated
  public void setRxData(String v) { setString(rxData, v, null); }

  //endregion Property "rxData"

  //region Action "connect"

  /**
   * Slot for the {@code connect} action.
   * @see #connect()
   */
  @Generated
  public static final Action connect = newAction(16, null);
  
  /**
   * Invoke the {@code connect} action.
   * @see #connect
   */
  @Generated
  public void connect() { invoke(connect, null, null); }

  //endregion Action "connect"

  //region Action "sendData"

  /**
   * Slot for the {@code sendData} action.
   * @see #sendData()
   */
  @Generated
  public static final Action sendData = newAction(16, null);
  
  /**
   * Invoke the {@code sendData} action.
   * @see #sendData
   */
  @Generated
  public void sendData() { invoke(sendData, null, null); }

  //endregion Action "sendData"

  //region Action "disconnect"

  /**
   * Slot for the {@code disconnect} action.
   * @see #disconnect()
   */
  @Generated
  public static final Action disconnect = newAction(16, null);
  
  /**
   * Invoke the {@code disconnect} action.
   * @see #disconnect
   */
  @Generated
  public void disconnect() { invoke(disconnect, null, null); }

  //endregion Action "disconnect"

  //region Action "pingConnections"

  /**
   * Slot for the {@code pingConnections} action.
   * @see #pingConnections()
   */
  @Generated
  public static final Action pingConnections = newAction(20, null);
  
  /**
   * Invoke the {@code pingConnections} action.
   * @see #pingConnections
   */
  @Generated
  public void pingConnections() { invoke(pingConnections, null, null); }

  //endregion Action "pingConnections"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BTestClient.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
