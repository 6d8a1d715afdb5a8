/*
 * Holds the settings for one piece of equipment as a component with twelve slots: four ints, five
 * strings, an image, an ord and a boolean. Each is read and written through typed accessors backed
 * by the component's property store. The convenience constructor fills the four ints and five
 * strings in one pass. As a result, equipmentImage stays BImage.NULL, equipmentOrd stays BOrd.NULL
 * and equipmentAdded stays false until they are set directly. The ids are plain ints, and nothing
 * in this class checks what they refer to.
 */
package com.rennovio.jciAutoImport;

import javax.baja.gx.BImage;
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
 * Contains fields specific to creating equipment
 *
 */
@NiagaraType(
)
@NiagaraProperties({
                    // These slot declarations are mirrored one for one by the Property fields and
                    // accessors below, so keep names, types and defaults identical in both places
                    // when editing.
                    @NiagaraProperty( name = "equipmentId", type = "int", defaultValue = "1"),
                    @NiagaraProperty( name = "parentId", type = "int", defaultValue = "1"),
                    @NiagaraProperty( name = "equipmentType", type = "String", defaultValue = "", facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"jciAutoImport:JciEquipmentTypeFE\"))")),
                    @NiagaraProperty( name = "equipmentName", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "deviceId", type = "int", defaultValue = "0"),
                    @NiagaraProperty( name = "deviceRef", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "spaceId", type = "int", defaultValue = "0"),
                    @NiagaraProperty( name = "equipmentImageName", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "equipmentImage", type = "BImage", defaultValue = "BImage.NULL"),
                    @NiagaraProperty( name = "equipmentOrd", type = "BOrd", defaultValue = "BOrd.NULL"),
                    @NiagaraProperty( name = "equipmentServedBy", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "equipmentAdded", type = "boolean", defaultValue = "false"),
}
)

public class BJciAutoEquipmentAdd extends BComponent
{
  /*-
    @niagara.include (off) */
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////////////////
// Property "equipmentId"
////////////////////////////////////////////////////////////////////////////
public static final Property equipmentId = newProperty(0, 1, null);
// Read with getInt, so the value is a Java int in its full range; the default is 1.
public int getEquipmentId() { return getInt( equipmentId ); }
public void setEquipmentId(int v) { setInt( equipmentId, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "parentId"
////////////////////////////////////////////////////////////////////////////
public static final Property parentId = newProperty(0, 1, null);
// Also defaults to 1, so a component built with the no-argument constructor has equipmentId equal
// to parentId until one of them is set.
public int getParentId() { return getInt( parentId ); }
public void setParentId(int v) { setInt( parentId, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "equipmentType"
////////////////////////////////////////////////////////////////////////////
public static final Property equipmentType = newProperty(0, "", BFacets.make("fieldEditor", BString.make("jciAutoImport:JciEquipmentTypeFE")));
public String getEquipmentType() { return getString( equipmentType ); }
public void setEquipmentType(String v) { setString( equipmentType, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "equipmentName"
////////////////////////////////////////////////////////////////////////////
public static final Property equipmentName = newProperty(0, "", null);
public String getEquipmentName() { return getString( equipmentName ); }
public void setEquipmentName(String v) { setString( equipmentName, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "deviceId"
////////////////////////////////////////////////////////////////////////////
public static final Property deviceId = newProperty(0, 0, null);
// Defaults to 0, unlike the two ids above. The numeric deviceId and the string deviceRef are
// separate slots, and setting one does not update the other.
public int getDeviceId() { return getInt( deviceId ); }
public void setDeviceId(int v) { setInt( deviceId, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "deviceRef"
////////////////////////////////////////////////////////////////////////////
public static final Property deviceRef = newProperty(0, "", null);
public String getDeviceRef() { return getString( deviceRef ); }
public void setDeviceRef(String v) { setString( deviceRef, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "spaceId"
////////////////////////////////////////////////////////////////////////////
public static final Property spaceId = newProperty(0, 0, null);
public int getSpaceId() { return getInt( spaceId ); }
public void setSpaceId(int v) { setInt( spaceId, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "equipmentImageName"
////////////////////////////////////////////////////////////////////////////
public static final Property equipmentImageName = newProperty(0, "", null);
// Only a name is stored here; setting it loads nothing into equipmentImage, which this class
// leaves unchanged.
public String getEquipmentImageName() { return getString( equipmentImageName ); }
public void setEquipmentImageName(String v) { setString( equipmentImageName, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "equipmentImage"
////////////////////////////////////////////////////////////////////////////
public static final Property equipmentImage = newProperty(0, BImage.NULL, null);
// The cast relies on the slot holding a BImage, as its BImage.NULL default and typed setter
// provide.
public BImage getEquipmentImage() { return (BImage)get( equipmentImage ); }
public void setEquipmentImage(BImage v) { set( equipmentImage, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "equipmentOrd"
////////////////////////////////////////////////////////////////////////////
public static final Property equipmentOrd = newProperty(0, BOrd.NULL, null);
// Not set by either constructor, so it reads as BOrd.NULL until setEquipmentOrd is called.
public BOrd getEquipmentOrd() { return (BOrd)get( equipmentOrd ); }
public void setEquipmentOrd(BOrd v) { set( equipmentOrd, v, null ); }

////////////////////////////////////////////////////////////////////////////
//Property "equipmentServedBy"
////////////////////////////////////////////////////////////////////////////
 public static final Property equipmentServedBy = newProperty(0, "", null);
 public String getEquipmentServedBy() { return getString( equipmentServedBy ); }
 public void setEquipmentServedBy(String v) { setString( equipmentServedBy, v, null ); }

///////////////////////////////////////////////////////////////////////////
//Property "equipmentAdded"
///////////////////////////////////////////////////////////////////////////
public static final Property equipmentAdded = newProperty(0, false, null);
// False by default and not changed anywhere in this class; only an outside call to
// setEquipmentAdded turns it true.
public boolean getEquipmentAdded() { return getBoolean( equipmentAdded ); }
public void setEquipmentAdded(boolean v) { setBoolean( equipmentAdded, v, null ); }

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }
// Loads the class's Type from the framework once at class load; getType returns it for every
// instance.
public static final Type TYPE = Sys.loadType( BJciAutoEquipmentAdd.class );

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
/*-
  @niagara.include (on) */

  public BJciAutoEquipmentAdd()
  {
  }

  // Arguments are positional in the order id, parent, type, name, device id, device ref, space id,
  // image name, served-by. Swapping two arguments of the same type compiles but stores each value
  // in the other's slot.
  public BJciAutoEquipmentAdd( int equipId, int parentId, String equipType, String equipName, int deviceId, String deviceRef,
                               int spaceId, String imageFile, String servedBy)
  {
    // Each value is stored as passed with no range or null check, so a zero or negative id is kept
    // as is.
    setEquipmentId( equipId );
    setParentId( parentId );
    setEquipmentType( equipType );
    setEquipmentName( equipName );
    setDeviceId( deviceId );
    setDeviceRef( deviceRef );
    setSpaceId( spaceId );
    setEquipmentImageName( imageFile );
    // This is the last setter, so the image, ord and added flag keep their defaults.
    setEquipmentServedBy( servedBy );
  }


  // Returns one shared icon for all instances.
  @Override
  public BIcon getIcon()
  {
    return icon;
  }

  // Built once per class load from the standard icon set by file name.
  private static final BIcon icon = BIcon.std( "device.png" );

}
