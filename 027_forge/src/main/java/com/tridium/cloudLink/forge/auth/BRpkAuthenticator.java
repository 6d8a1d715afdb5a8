package com.tridium.cloudLink.forge.auth;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Raw public key (RPK) registration data of the system, sent by {@link ForgeRegistrationRequest}:
 * the ownership code, the system id and type, and the system's public key.
 */
@NiagaraType
@NiagaraProperties(
  {
    // All four default to the empty string; a registration sets each of them first.
    @NiagaraProperty(name = "systemOwnershipCode", type = "String", defaultValue = ""),
    @NiagaraProperty(name = "systemId", type = "String", defaultValue = ""),
    @NiagaraProperty(name = "systemPublicKey", type = "String", defaultValue = ""),
    @NiagaraProperty(name = "systemType", type = "String", defaultValue = "")
  }
)
public class BRpkAuthenticator
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property systemOwnershipCode = newProperty(0, "", null);
  // Property writes pass a null context.
  public String getSystemOwnershipCode() { return getString(systemOwnershipCode); }
  public void setSystemOwnershipCode(String v) { setString(systemOwnershipCode, v, null); }

  public static final Property systemId = newProperty(0, "", null);
  public String getSystemId() { return getString(systemId); }
  public void setSystemId(String v) { setString(systemId, v, null); }

  // Holds text, e.g. Base64 of the encoded public key of the system's certificate.
  public static final Property systemPublicKey = newProperty(0, "", null);
  public String getSystemPublicKey() { return getString(systemPublicKey); }
  public void setSystemPublicKey(String v) { setString(systemPublicKey, v, null); }

  public static final Property systemType = newProperty(0, "", null);
  public String getSystemType() { return getString(systemType); }
  public void setSystemType(String v) { setString(systemType, v, null); }

  @Override
  public Type getType() { return TYPE; }
  // Loaded once for the class; getType always returns this instance.
  public static final Type TYPE = Sys.loadType(BRpkAuthenticator.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
