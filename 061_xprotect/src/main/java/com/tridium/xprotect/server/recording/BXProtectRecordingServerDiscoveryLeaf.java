package com.tridium.xprotect.server.recording;

import com.tridium.ndriver.discover.BNDiscoveryLeaf;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Discovery result describing one XProtect recording server.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "discoveryName",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY,
    facets = @Facet("SfUtil.incl()")
  ),
  @NiagaraProperty(
    name = "id",
    type = "BXProtectRecordingServerId",
    defaultValue = "new BXProtectRecordingServerId()"
  )
})
public class BXProtectRecordingServerDiscoveryLeaf extends BNDiscoveryLeaf
{

////////////////////////////////////////////////////////////////
// Property "discoveryName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code discoveryName} property.
   * @see #getDiscoveryName
   * @see #setDiscoveryName
   */
  @Generated
  public static final Property discoveryName = newProperty(1, "", SfUtil.incl());
  @Generated
  public String getDiscoveryName() { return getString(discoveryName); }
  @Generated
  public void setDiscoveryName(String v) { setString(discoveryName, v, null); }

////////////////////////////////////////////////////////////////
// Property "id"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code id} property.
   * @see #getId
   * @see #setId
   */
  @Generated
  public static final Property id = newProperty(0, new BXProtectRecordingServerId(), null);
  @Generated
  public BXProtectRecordingServerId getId() { return (BXProtectRecordingServerId)get(id); }
  @Generated
  public void setId(BXProtectRecordingServerId v) { set(id, v, null); }
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectRecordingServerDiscoveryLeaf.class);
  
  
  /**
   * Get valid database types.
   */
  public TypeInfo[] getValidDatabaseTypes()
  {
    return new TypeInfo[] { BXProtectRecordingServer.TYPE.getTypeInfo() };
  }

  /**
   * Update target.
   */
  public void updateTarget(BComponent target)
  {
    BXProtectRecordingServer rects = (BXProtectRecordingServer)target;
    rects.setId((BXProtectRecordingServerId)getId().newCopy(true));
  }

  /**
   * Is target existing.
   */
  public boolean isExisting(BComponent target)
  {
    if (!(target instanceof BXProtectRecordingServer)) return false;
    BXProtectRecordingServer rects = (BXProtectRecordingServer)target;
    BXProtectRecordingServerId cid = rects.getId();
    return cid.getId().equals(getId().getId());
  }

  /**
   * Default target new properties.
   */
  public void defaultTargetUpdate(BComponent target)
  {
  }
}
