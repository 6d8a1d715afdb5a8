package com.tridium.platNrio;

import com.tridium.nre.platform.OperatingSystemEnum;
import com.tridium.nre.platform.PlatformUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
   Test actions, hard-coded in the doXXXXTest() methods.
 */

@NiagaraActions({
  @NiagaraAction(
    name = "openTest"
  ),
  @NiagaraAction(
    name = "configTest"
  ),
  @NiagaraAction(
    name = "discoverTest"
  ),
  @NiagaraAction(
    name = "setLogicalAddressTest",
    parameterType = "BInteger",
    defaultValue = "BInteger.make(1)"
  ),
  @NiagaraAction(
    name = "pingTest"
  ),
  @NiagaraAction(
    name = "enablePollingTest",
    parameterType = "BInteger",
    defaultValue = "BInteger.make(1)"
  ),
  @NiagaraAction(
    name = "disablePollingTest",
    parameterType = "BInteger",
    defaultValue = "BInteger.make(1)"
  ),
  @NiagaraAction(
    name = "waitForStatusChangeTest"
  )
})
public class BNrioPlatformServiceQnx extends BNrioPlatformService
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final Action openTest = newAction(0, null);

  @Generated
  public void openTest() { invoke(openTest, null, null); }

  @Generated
  public static final Action configTest = newAction(0, null);

  @Generated
  public void configTest() { invoke(configTest, null, null); }

  @Generated
  public static final Action discoverTest = newAction(0, null);

  @Generated
  public void discoverTest() { invoke(discoverTest, null, null); }

  @Generated
  public static final Action setLogicalAddressTest = newAction(0, BInteger.make(1), null);

  @Generated
  public void setLogicalAddressTest(BInteger parameter) { invoke(setLogicalAddressTest, parameter, null); }

  @Generated
  public static final Action pingTest = newAction(0, null);

  @Generated
  public void pingTest() { invoke(pingTest, null, null); }

  @Generated
  public static final Action enablePollingTest = newAction(0, BInteger.make(1), null);

  @Generated
  public void enablePollingTest(BInteger parameter) { invoke(enablePollingTest, parameter, null); }

  @Generated
  public static final Action disablePollingTest = newAction(0, BInteger.make(1), null);

  @Generated
  public void disablePollingTest(BInteger parameter) { invoke(disablePollingTest, parameter, null); }

  @Generated
  public static final Action waitForStatusChangeTest = newAction(0, null);

  @Generated
  public void waitForStatusChangeTest() { invoke(waitForStatusChangeTest, null, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BNrioPlatformServiceQnx.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
/*+
    <unmapped hidden="true">
      <method name="isValidPlatform">
        <function returnType="boolean"/>
      </method>
    </unmapped>
  */

  public boolean isValidPlatform()
  {
    return PlatformUtil.isTridiumPlatform() && OperatingSystemEnum.isOS(OperatingSystemEnum.qnx);
  }


  protected boolean loadLibraries()
  {
    if (nativesLoaded)
      return true;

    return AccessController.doPrivileged((PrivilegedAction<Boolean>) () -> {
      try
      {
        log.fine("Loading platnrio native library");
        //noinspection CallToSystemLoadLibrary
        System.loadLibrary("platnrio");
        nativesLoaded = true;
      }
      catch(Throwable e)
      {
        log.log(Level.SEVERE, "Cannot load platnrio native library", e);
      }

      return nativesLoaded;
    });
  }

  @ Override
  public void serviceStarted() throws Exception
  {

    try
    {
      AccessController.doPrivileged((PrivilegedExceptionAction<Object>) () -> {
        File f = new File("/dev/actrl1");
        if (f.exists())
          log.info("access/nrio daemon already running");
        else
        {
          int numTrunks = 2;
          actrld = new ProcessBuilder("/proc/boot/actrld", "-n", String.valueOf(numTrunks)).start();
        }

        return null;
      });
    }
    catch (PrivilegedActionException pae)
    {
      throw pae.getException();
    }
    super.serviceStarted();
  }



  @ Override
  public void serviceStopped() throws Exception
  {
    if (actrld != null)
    {
      actrld.destroy();
      actrld = null;
    }
    super.serviceStopped();
  }

  @Override
  public int open(int trunk)
  {
    log.fine("open()");
    if (!loadLibraries())
      throw new RuntimeException("Cannot load nrio natives");

    int fd = open0(trunk);
    log.fine("opened, fd = " + fd);
    return fd;
  }

  @Override
  public void close(int handle)
  {
    log.fine("close()");
    close0(handle);
  }

  @Override
  public void setPortParams(int handle, String comPort, int baudrate)
  {
    log.fine("setPortParams " + comPort + " baudrate " + baudrate);
    setPortParams0(handle, comPort, baudrate);
  }

  @Override
  public Vector<byte[]> discover(int handle)
  {
    log.fine("discover entry");
    Vector<byte[]> v = new Vector<>(16);
    discover0(handle, v);
    log.fine("discover returned " + v.size());
    return v;
  }

  @Override
  public void enablePolling(int handle, int addr)
  {
    log.fine("enable polling " + addr);
    enablePolling0(handle, addr);
  }

  @Override
  public void disablePolling(int handle, int addr)
  {
    log.fine("disable polling " + addr);
    disablePolling0(handle, addr);
  }

  @Override
  public void waitForStatusChange(int handle, byte[] reply)
  {
    log.fine("waitForStatusChange entry");
    if (reply.length < MAX_MESSAGE_SIZE)
      throw new IllegalArgumentException("Reply buffer too small");

    waitForStatusChange0(handle, reply);
    log.fine("waitForStatusChange exit");
  }

  @Override
  public void sendRequest(int handle, byte[] request, byte[] reply)
  {
    log.fine("sendRequest entry");
    if (reply.length < MAX_MESSAGE_SIZE)
      throw new IllegalArgumentException("Reply buffer too small");

    sendRequest0(handle, request, reply);
    log.fine("sendRequest0 exit");
  }

  @Override
  public BufferedReader readStats(int handle, int trunk)
  {
    try
    {
      return AccessController.doPrivileged((PrivilegedExceptionAction<BufferedReader>) () -> {

        Process process = new ProcessBuilder("/proc/boot/cat", "/dev/actrl" + trunk).start();

        try
        {
          return new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        }
        catch (Exception e)
        {
          log.log(Level.SEVERE, "Could not get input stream for readStats()", e);
          return null;
        }
      });
    }
    catch (PrivilegedActionException pae)
    {
      log.log(Level.SEVERE, "Error while creating process needed for readStats()", pae);
      return null;
    }
  }



  native int open0(int trunk);
  native void close0(int handle);
  native void setPortParams0(int handle, String comPort, int baudrate);
  native void discover0(int handle, Vector<byte[]> replies);
  native void enablePolling0(int handle, int addr);
  native void disablePolling0(int handle, int addr);
  native void waitForStatusChange0(int handle, byte[] reply);
  native void sendRequest0(int handle, byte[] request, byte[] reply);

  private boolean nativesLoaded = false;
  private Process actrld;

  int testHandle = -1;

  public void doOpenTest()
  {
    testHandle = open(1);
  }

  public void doConfigTest()
  {
    setPortParams(testHandle, "/dev/ser2", 115200);
  }

  byte[] moduleUID = new byte[ONEWIRE_SERIAL_NUM_LEN];
  byte type;

  public void doDiscoverTest()
  {
    Vector<byte[]> v = discover(testHandle);

    Enumeration<byte[]> e = v.elements();
    while(e.hasMoreElements())
    {
      byte[] msg = e.nextElement();
      System.out.println("Discover response: ");
      ByteArrayUtil.hexDump(msg, 0, msg.length);

      System.arraycopy(msg, 4, moduleUID, 0, ONEWIRE_SERIAL_NUM_LEN);
      type = msg[10];
    }
  }

  public void doSetLogicalAddressTest(BInteger addr)
  {
    byte[] request = new byte[11];
    byte[] reply = new byte[MAX_MESSAGE_SIZE];

    request[0] = BCAST_ADDR;
    request[1] = 9;
    request[2] = RS485_BC_SET_ADDR;
    request[3] = 0;
    System.arraycopy(moduleUID, 0, request, 4, ONEWIRE_SERIAL_NUM_LEN);
    request[10] = (byte) addr.getInt();

    System.out.println("Set Logical Address request: ");
    ByteArrayUtil.hexDump(request, 0, request.length);

    sendRequest(testHandle, request, reply);

    System.out.println("Set Logical Address reply: ");
    ByteArrayUtil.hexDump(reply, 0, reply.length);
  }

  public void doPingTest()
  {
    byte[] request = new byte[11];
    byte[] reply = new byte[MAX_MESSAGE_SIZE];


    request[0] = BCAST_ADDR;
    request[1] = 9;
    request[2] = RS485_PING_NODE;
    request[3] = 0;
    System.arraycopy(moduleUID, 0, request, 4, ONEWIRE_SERIAL_NUM_LEN);
    request[10] = type;

    System.out.println("Ping request: ");
    ByteArrayUtil.hexDump(request, 0, request.length);

    sendRequest(testHandle, request, reply);

    System.out.println("Ping reply: ");
    ByteArrayUtil.hexDump(reply, 0, reply.length);
  }

  public void doEnablePollingTest(BInteger addr)
  {
    enablePolling(testHandle, addr.getInt());
  }

  public void doDisablePollingTest(BInteger addr)
  {
    disablePolling(testHandle, addr.getInt());
  }

  public void doWaitForStatusChangeTest()
  {
    byte[] reply = new byte[MAX_MESSAGE_SIZE];

    waitForStatusChange(testHandle, reply);

    System.out.println("Wait for status change reply: ");
    ByteArrayUtil.hexDump(reply, 0, reply.length);

  }
  
}
