/*
 * Holds the location of a Kerberos keytab file as a single ord property, defaulting to
 * BOrd.DEFAULT.
 */
package com.tridium.ldap.v3;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Being a BStruct, its value sits inside whichever component holds it.
 */
@NiagaraType
@NiagaraProperty(
  name = "keyTabLocation",
  type = "BOrd",
  defaultValue = "BOrd.DEFAULT"
)
public class BKeytabFile
  extends BStruct
{
////////////////////////////////////////////////////////////////
// Property "keyTabLocation"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>keyTabLocation</code> property.
   * @see com.tridium.ldap.v3.BKeytabFile#getKeyTabLocation
   * @see com.tridium.ldap.v3.BKeytabFile#setKeyTabLocation
   */
  public static final Property keyTabLocation = newProperty(0, BOrd.DEFAULT, null);
  
  /**
   * Get the <code>keyTabLocation</code> property.
   * @see com.tridium.ldap.v3.BKeytabFile#keyTabLocation
   */
  public BOrd getKeyTabLocation() { return (BOrd)get(keyTabLocation); }
  
  /**
   * Set the <code>keyTabLocation</code> property.
   * @see com.tridium.ldap.v3.BKeytabFile#keyTabLocation
   */
  public void setKeyTabLocation(BOrd v) { set(keyTabLocation, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * Type registration backing getType.
   */
  public static final Type TYPE = Sys.loadType(BKeytabFile.class);
}
