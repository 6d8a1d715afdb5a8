package com.tridium.xprotect.server.recording;

import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Discovery preferences for XProtect recording servers.
 */
@NiagaraType
public class BXProtectRecordingServerDiscoveryPreferences extends BNDiscoveryPreferences
{
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectRecordingServerDiscoveryPreferences.class);
  
  
  /**
   * Get the discovery leaf type.
   */
  public Type getDiscoveryLeafType()
  {
    return BXProtectRecordingServerDiscoveryLeaf.TYPE;
  }
}
