package com.tridium.platNrio;

import com.tridium.platform.BPlatformService;

import java.io.BufferedReader;
import java.util.Vector;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public abstract class BNrioPlatformService extends BPlatformService implements NrioConst
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BNrioPlatformService.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

///////////////////////////////////////////////////////////////
// Construction
///////////////////////////////////////////////////////////////

  public BNrioPlatformService()
  {
    setPlatformServiceDescription(getLexicon().getText("NrioPlatformService.description"));
  }

  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("connections.png");

  public static Logger  log          = Logger.getLogger("platNrio");

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }
  
  public String getLicenseFeature() { return "nrio"; }

// NRIO native methods

/*+
  <unmapped abstract="true">
    <method name="open">
      <function returnType="int">
 	      <parameter type="int" name="trunk"/>
      </function>
    </method>
    <method name="close">
      <function returnType="void">
 	      <parameter type="int" name="handle"/>
      </function>
    </method>
    <method name="setPortParams">
      <function returnType="void">
 	      <parameter type="int" name="handle"/>
 	      <parameter type="String" name="comPort"/>
 	      <parameter type="int" name="baudrate"/>
      </function>
    </method>
    <method name="discover">
      <function returnType="Vector.&lt;byte[]&gt;">
        <parameter type="int" name="handle"/>
      </function>
    </method>
    <method name="enablePolling">
      <function returnType="void">
        <parameter type="int" name="handle"/>
        <parameter type="int" name="addr"/>
      </function>
    </method>
    <method name="disablePolling">
      <function returnType="void">
        <parameter type="int" name="handle"/>
        <parameter type="int" name="addr"/>
      </function>
    </method>
    <method name="waitForStatusChange">
      <function returnType="void">
        <parameter type="int" name="handle"/>
        <parameter type="byte[]" name="reply"/>
      </function>
    </method>
    <method name="sendRequest">
      <function returnType="void">
        <parameter type="int" name="handle"/>
        <parameter type="byte[]" name="request"/>
        <parameter type="byte[]" name="reply"/>
      </function>
    </method>
    <method name="readStats">
      <function returnType="BufferedReader">
        <parameter type="int" name="handle"/>
        <parameter type="int" name="trunk"/>
      </function>
    </method>    
  </unmapped>
*/

public abstract int open(int trunk);
public abstract void close(int handle);
public abstract void setPortParams(int handle, String comPort, int baudrate);
public abstract Vector<byte[]> discover(int handle);
public abstract void enablePolling(int handle, int addr);
public abstract void disablePolling(int handle, int addr);
public abstract void waitForStatusChange(int handle, byte[] reply);
public abstract void sendRequest(int handle, byte[] request, byte[] reply);
public abstract BufferedReader readStats(int handle, int trunk);
}
