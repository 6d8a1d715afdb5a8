package com.tridium.xprotect.camera;

import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.xprotect.datatypes.BXProtectItemHierarchy;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Preferences for XProtect Streaming Video Driver object discovery.
 */
@NiagaraType
@NiagaraProperty(
  name = "hierarchy",
  type = "BXProtectItemHierarchy",
  defaultValue = "BXProtectItemHierarchy.flatList"
)
public class BXProtectCameraDiscoveryPreferences extends BNDiscoveryPreferences
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Property "hierarchy"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code hierarchy} property.
   *
   * @see com.tridium.xprotect.camera.BXProtectCameraDiscoveryPreferences#getHierarchy
   * @see com.tridium.xprotect.camera.BXProtectCameraDiscoveryPreferences#setHierarchy
   */
  public static final Property hierarchy = newProperty(0, BXProtectItemHierarchy.flatList, null);

  /**
   * Get the {@code hierarchy} property.
   *
   * @see com.tridium.xprotect.camera.BXProtectCameraDiscoveryPreferences#hierarchy
   */
  public BXProtectItemHierarchy getHierarchy()
  {
    return (BXProtectItemHierarchy) get(hierarchy);
  }

  /**
   * Set the {@code hierarchy} property.
   *
   * @see com.tridium.xprotect.camera.BXProtectCameraDiscoveryPreferences#hierarchy
   */
  public void setHierarchy(BXProtectItemHierarchy v)
  {
    set(hierarchy, v, null);
  }

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Type
   */
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Defaults to the flat list, which returns every camera without folder groups.
   */
  public static final Type TYPE = Sys.loadType(BXProtectCameraDiscoveryPreferences.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  public Type getDiscoveryLeafType()
  {
    return BXProtectCameraDiscoveryLeaf.TYPE;
  }
}
