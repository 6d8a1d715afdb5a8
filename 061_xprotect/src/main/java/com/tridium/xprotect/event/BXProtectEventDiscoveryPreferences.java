package com.tridium.xprotect.event;

import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BXProtectEventDiscoveryPreferences as the set of discovery preferences for a xProtect video event Device.
 */
@NiagaraType
public class BXProtectEventDiscoveryPreferences
  extends BNDiscoveryPreferences
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectEventDiscoveryPreferences.class);
  
  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
/////////////////////////////////////////////////////////////////
// Methods 
/////////////////////////////////////////////////////////////////

  /**
   * Returns the discovery leaf type for xProtect video event camera.  
   */
  public Type getDiscoveryLeafType() 
  { 
    return BXProtectEventDiscoveryLeaf.TYPE; 
  }
}
