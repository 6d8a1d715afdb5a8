/*
 * Holds the settings for one network as a component with seven slots: four strings, two ints and
 * an ord. Its convenience constructor receives every value as a string and sets name and type
 * directly. It skips empty port, baud, number and device id arguments so those slots keep their
 * defaults, and parses the two numeric strings with a fallback when parsing fails. networkOrd is
 * never set by a constructor and stays BOrd.NULL until set directly.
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
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Contains fields specific to the network to create
 *
 */

@NiagaraType(
)
@NiagaraProperties({
                    // These declarations are mirrored one for one by the Property fields and
                    // accessors below; keep both in step.
                    @NiagaraProperty( name = "networkType", type = "String", defaultValue = "", facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"jciAutoImport:JciNetworkTypeFE\"))")),
                    @NiagaraProperty( name = "networkName", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "localDeviceId", type = "int", defaultValue = "112233"),
                    @NiagaraProperty( name = "networkPort", type = "String", defaultValue = "", facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"jciAutoImport:JciComPortFE\"))")),
                    @NiagaraProperty( name = "networkBaud", type = "String", defaultValue = "", facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"jciAutoImport:JciBaudFE\"))")),
                    @NiagaraProperty( name = "networkNumber", type = "int", defaultValue = "1"),
                    @NiagaraProperty( name = "networkOrd", type = "BOrd", defaultValue = "BOrd.NULL")
}
)

public class BJciAutoNetworkAdd extends BComponent
{
  /*-
    @niagara.include (off) */
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////////////////
// Property "networkType"
////////////////////////////////////////////////////////////////////////////
public static final Property networkType = newProperty(0, "", BFacets.make("fieldEditor", BString.make("jciAutoImport:JciNetworkTypeFE")));
public String getNetworkType() { return getString( networkType ); }
public void setNetworkType(String v) { setString( networkType, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "networkName"
////////////////////////////////////////////////////////////////////////////
public static final Property networkName = newProperty(0, "", null);
public String getNetworkName() { return getString( networkName ); }
public void setNetworkName(String v) { setString( networkName, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "localDeviceId"
////////////////////////////////////////////////////////////////////////////
public static final Property localDeviceId = newProperty(0, 112233, null);
// Defaults to 112233; the constructor keeps this value only when its localDeviceId argument is
// empty.
public int getLocalDeviceId() { return getInt( localDeviceId ); }
public void setLocalDeviceId(int v) { setInt( localDeviceId, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "networkPort"
////////////////////////////////////////////////////////////////////////////
public static final Property networkPort = newProperty(0, "", BFacets.make("fieldEditor", BString.make("jciAutoImport:JciComPortFE")));
// Port and baud are strings edited through the field editors named in their facets; the stored
// value is whatever string the editor or caller sets.
public String getNetworkPort() { return getString( networkPort ); }
public void setNetworkPort(String v) { setString( networkPort, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "networkBaud"
////////////////////////////////////////////////////////////////////////////
public static final Property networkBaud = newProperty(0, "", BFacets.make("fieldEditor", BString.make("jciAutoImport:JciBaudFE")));
public String getNetworkBaud() { return getString( networkBaud ); }
public void setNetworkBaud(String v) { setString( networkBaud, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "networkNumber"
////////////////////////////////////////////////////////////////////////////
public static final Property networkNumber = newProperty(0, 1, null);
// Defaults to 1, the same value the constructor falls back to when parsing fails.
public int getNetworkNumber() { return getInt( networkNumber ); }
public void setNetworkNumber(int v) { setInt( networkNumber, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "networkOrd"
////////////////////////////////////////////////////////////////////////////
public static final Property networkOrd = newProperty(0, BOrd.NULL, null);
// Neither constructor sets this slot, so it stays BOrd.NULL until setNetworkOrd is called.
public BOrd getNetworkOrd() { return (BOrd)get( networkOrd ); }
public void setNetworkOrd(BOrd v) { set( networkOrd, v, null ); }

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType( BJciAutoNetworkAdd.class );

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
/*-
  @niagara.include (on) */

  public BJciAutoNetworkAdd()
  {
  }

  // Every argument must be non-null, since four are read with length() and a null would throw. The
  // numeric values arrive as text and are converted below.
  public BJciAutoNetworkAdd( String netName, String networkType, String networkPort, String networkBaud,
                             String networkNumber, String localDeviceId )
  {
    // Name and type are stored unconditionally, with no emptiness check.
    setNetworkName( netName );
    setNetworkType( networkType );

    // An empty port skips the setter; the slot then keeps its empty default, so the value is the
    // same but no set is made.
    if (networkPort.length() > 0)
      setNetworkPort( networkPort );

    if (networkBaud.length() > 0)
      setNetworkBaud( networkBaud );

    if (networkNumber.length() > 0)
    {
      // The fallback equals the slot default: "7" stores 7, and "x" fails to parse and stores 1.
      // An empty string skips this block, so the default 1 remains.
      int netnbr = 1;
      try {
        // Any exception from the conversion is caught and ignored, leaving the fallback in place.
        netnbr = BInteger.make( networkNumber ).getInt();
      } catch (Exception e) {}
      setNetworkNumber( netnbr );
    }

    if (localDeviceId.length() > 0)
    {
      // This fallback differs from the default: "x" stores -1, while an empty argument skips the
      // block and keeps 112233.
      int locDevId = -1;
      try {
        locDevId = BInteger.make( localDeviceId ).getInt();
      } catch (Exception e){}
      setLocalDeviceId( locDevId );
    }
  }

  @Override
  public BIcon getIcon()
  {
    return icon;
  }

  // Built once per class load from the standard icon set and shared by all instances.
  private static final BIcon icon = BIcon.std( "deviceNetwork.png" );

}
