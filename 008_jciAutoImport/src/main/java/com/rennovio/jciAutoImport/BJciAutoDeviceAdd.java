/*
 * Holds the settings for one device as a component with twelve slots: nine plain strings and three
 * BOrd references. Each slot is read and written through typed accessors backed by the component's
 * property store. The convenience constructor copies nine strings into the string slots in one
 * pass and leaves the three ords at BOrd.NULL. The no-argument constructor leaves every slot at
 * its declared default. Two slots carry a field editor facet, and TYPE and getIcon tie the class
 * to the framework's type registry and display.
 */
package com.rennovio.jciAutoImport;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Contains fileds specific to how device should be created
 *
 */
@NiagaraType(
)
@NiagaraProperties({
                    // Each annotation declares one slot with its type, default and optional
                    // facets. The Property fields and accessors below repeat these declarations
                    // one for one, so renaming a slot or changing its type or default must be done
                    // in both places or the two will disagree.
                    @NiagaraProperty( name = "networkName", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "deviceName", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "deviceAddress", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "resourceFileName", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "resourceFileOrd", type = "BOrd", defaultValue = "BOrd.NULL"),
                    @NiagaraProperty( name = "libraryFileName", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "libraryFileOrd", type = "BOrd", defaultValue = "BOrd.NULL"),
                    @NiagaraProperty( name = "n2DeviceType", type = "String", defaultValue = "", facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"jciAutoImport:JciN2DeviceTypeFE\"))")),
                    @NiagaraProperty( name = "altResourceFilePath", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "equipmentType", type = "String", defaultValue = "", facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"jciAutoImport:JciEquipmentTypeFE\"))")),
                    @NiagaraProperty( name = "bacnetDeviceId", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "deviceOrd", type = "BOrd", defaultValue = "BOrd.NULL")
}
)

public class BJciAutoDeviceAdd extends BComponent
{
  /*-
    @niagara.include (off) */
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////////////////
// Property "networkName"
////////////////////////////////////////////////////////////////////////////
public static final Property networkName = newProperty(0, "", null);
// The getter returns the slot's current string, which is the empty default until a setter runs.
// The setter stores through the component so the framework sees the change, and its null third
// argument means no extra context is passed with it.
public String getNetworkName() { return getString( networkName ); }
public void setNetworkName(String v) { setString( networkName, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "deviceName"
////////////////////////////////////////////////////////////////////////////
public static final Property deviceName = newProperty(0, "", null);
public String getDeviceName() { return getString( deviceName ); }
public void setDeviceName(String v) { setString( deviceName, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "deviceAddress"
////////////////////////////////////////////////////////////////////////////
public static final Property deviceAddress = newProperty(0, "", null);
// The address is kept as free text; nothing in this class parses or checks it, so any format a
// caller supplies is stored unchanged.
public String getDeviceAddress() { return getString( deviceAddress ); }
public void setDeviceAddress(String v) { setString( deviceAddress, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "resourceFileName"
////////////////////////////////////////////////////////////////////////////
public static final Property resourceFileName = newProperty(0, "", null);
public String getResourceFileName() { return getString( resourceFileName ); }
public void setResourceFileName(String v) { setString( resourceFileName, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "resourceFileOrd"
////////////////////////////////////////////////////////////////////////////
public static final Property resourceFileOrd = newProperty(0, BOrd.NULL, null);
// The cast relies on the slot holding a BOrd, which its BOrd.NULL default and the typed setter
// provide; the convenience constructor never sets this slot.
public BOrd getResourceFileOrd() { return (BOrd)get( resourceFileOrd ); }
public void setResourceFileOrd(BOrd v) { set( resourceFileOrd, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "libraryFileName"
////////////////////////////////////////////////////////////////////////////
public static final Property libraryFileName = newProperty(0, "", null);
public String getLibraryFileName() { return getString( libraryFileName ); }
public void setLibraryFileName(String v) { setString( libraryFileName, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "libraryFileOrd"
////////////////////////////////////////////////////////////////////////////
public static final Property libraryFileOrd = newProperty(0, BOrd.NULL, null);
public BOrd getLibraryFileOrd() { return (BOrd)get( libraryFileOrd ); }
public void setLibraryFileOrd(BOrd v) { set( libraryFileOrd, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "n2DeviceType"
////////////////////////////////////////////////////////////////////////////
public static final Property n2DeviceType = newProperty(0, "", BFacets.make("fieldEditor", BString.make("jciAutoImport:JciN2DeviceTypeFE")));
// This slot's facets name a field editor in the jciAutoImport module, so property sheets that
// honor the fieldEditor facet show that editor instead of a plain text box; the stored value is
// still an ordinary string.
public String getN2DeviceType() { return getString( n2DeviceType ); }
public void setN2DeviceType(String v) { setString( n2DeviceType, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "altResourceFilePath"
////////////////////////////////////////////////////////////////////////////
public static final Property altResourceFilePath = newProperty(0, "", null);
public String getAltResourceFilePath() { return getString( altResourceFilePath ); }
public void setAltResourceFilePath(String v) { setString( altResourceFilePath, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "equipmentType"
////////////////////////////////////////////////////////////////////////////
public static final Property equipmentType = newProperty(0, "", BFacets.make("fieldEditor", BString.make("jciAutoImport:JciEquipmentTypeFE")));
// Uses the same field editor facet as the equipmentType slot of the equipment component, so both
// slots are edited with the same editor.
public String getEquipmentType() { return getString( equipmentType ); }
public void setEquipmentType(String v) { setString( equipmentType, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "bacnetDeviceId"
////////////////////////////////////////////////////////////////////////////
public static final Property bacnetDeviceId = newProperty(0, "", null);
public String getBacnetDeviceId() { return getString( bacnetDeviceId ); }
public void setBacnetDeviceId(String v) { setString( bacnetDeviceId, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "deviceOrd"
////////////////////////////////////////////////////////////////////////////
public static final Property deviceOrd = newProperty(0, BOrd.NULL, null);
// Starts at BOrd.NULL and is not touched by either constructor; only an explicit setDeviceOrd call
// gives it a value.
public BOrd getDeviceOrd() { return (BOrd)get( deviceOrd ); }
public void setDeviceOrd(BOrd v) { set( deviceOrd, v, null ); }

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }
// Loads the class's Type from the framework once, when the class loads; getType returns this
// shared instance for every object.
public static final Type TYPE = Sys.loadType( BJciAutoDeviceAdd.class );

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
/*-
  @niagara.include (on) */

  public BJciAutoDeviceAdd()
  {
  }

  // Arguments map by position, not by name, and their order differs from the slot order. For
  // example, the fourth argument goes to resourceFileName, the fifth to libraryFileName and the
  // seventh to altResourceFilePath, so callers must keep this sequence.
  public BJciAutoDeviceAdd( String networkName, String devName, String deviceAddress, String resourceFile, String libraryFile,
                            String n2DeviceType, String altResPath, String equipType, String bacnetDevId )
  {
    // Values are stored exactly as passed, with no trimming or emptiness check, so an empty
    // argument leaves a slot looking the same as its default.
    setNetworkName( networkName );
    setDeviceName( devName );
    setDeviceAddress( deviceAddress );
    setResourceFileName( resourceFile );
    setLibraryFileName( libraryFile );
    setN2DeviceType( n2DeviceType );
    setAltResourceFilePath( altResPath );
    setEquipmentType( equipType);
    setBacnetDeviceId( bacnetDevId );
  }

  // Every instance returns the one shared icon, so all device entries are shown alike.
  @Override
  public BIcon getIcon()
  {
    return icon;
  }

  // Built once per class load, by file name, from the framework's standard icon set.
  private static final BIcon icon = BIcon.std( "deviceData.png" );

}
