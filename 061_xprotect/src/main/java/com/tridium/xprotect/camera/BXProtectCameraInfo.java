/*
 * Camera info for XProtect cameras that redeclares three capability flags from BVideoCameraInfo:
 * focus, iris and store-preset support. Each one defaults to false, is flagged READONLY, and
 * carries the SfUtil include facet built from MGR_EDIT_READONLY. As a result, these capabilities
 * are reported as unsupported unless something sets them.
 */
package com.tridium.xprotect.camera;

import com.tridium.ndriver.util.SfUtil;
import com.tridium.nvideo.datatypes.BVideoCameraInfo;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * override = true marks each property as replacing a slot of the same name on the parent type,
 * rather than adding a new one.
 */
@NiagaraType
@NiagaraProperties({
        // The same pattern of default, flags and facet is repeated for supportsIris and
        // supportsStorePreset, so a change to one is normally mirrored in the others.
        @NiagaraProperty(
                name = "supportsFocus",
                type = "boolean",
                defaultValue = "false",
                flags = Flags.READONLY,
                facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT_READONLY)") },
                override = true
        ),
        @NiagaraProperty(
                name = "supportsIris",
                type = "boolean",
                defaultValue = "false",
                flags = Flags.READONLY,
                facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT_READONLY)") },
                override = true
        ),
        @NiagaraProperty(
                name = "supportsStorePreset",
                type = "boolean",
                defaultValue = "false",
                flags = Flags.READONLY,
                facets = { @Facet("SfUtil.incl(SfUtil.MGR_EDIT_READONLY)") },
                override = true
        )
})
public class BXProtectCameraInfo extends BVideoCameraInfo
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "supportsFocus"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code supportsFocus} property.
 */
public static final Property supportsFocus = newProperty(Flags.READONLY, false, SfUtil.incl("ed.ro"));

////////////////////////////////////////////////////////////////
// Property "supportsIris"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code supportsIris} property.
   */
  public static final Property supportsIris = newProperty(Flags.READONLY, false, SfUtil.incl("ed.ro"));

////////////////////////////////////////////////////////////////
// Property "supportsStorePreset"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code supportsStorePreset} property.
   */
  public static final Property supportsStorePreset = newProperty(Flags.READONLY, false, SfUtil.incl("ed.ro"));

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * Type
   */
  public Type getType() { return TYPE; }
  // The type loaded here is what the framework uses to find these slot declarations on
  // BXProtectCameraInfo.
  public static final Type TYPE = Sys.loadType(BXProtectCameraInfo.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
