package com.tridium.platcrypto.ui;

import com.tridium.crypto.core.cert.NX509Extension;

import java.util.Base64;
import java.util.Map;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.security.IX509Extension;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.Extension;

/**
 * BCertificateExtension is one extension a certification request asks for: its identifier (the
 * name of a well-known extension, else its OID), whether it is critical, its DER value, and whether
 * the certificate signed for the request includes it. "include" is read-only unless the request
 * makes it editable.
 */
@NiagaraType
@NiagaraProperties({
  // "include" starts out read-only. The field editor enables a check box only when this flag has
  // been cleared on the slot.
  @NiagaraProperty(name = "include", type = "boolean", defaultValue = "true", flags = Flags.READONLY),
  @NiagaraProperty(name = "identifier", type = "String", defaultValue = "", flags = Flags.READONLY),
  @NiagaraProperty(name = "oid", type = "String", defaultValue = "", flags = Flags.READONLY),
  @NiagaraProperty(name = "critical", type = "boolean", defaultValue = "false", flags = Flags.READONLY),
  @NiagaraProperty(name = "value", type = "String", defaultValue = "", flags = Flags.READONLY | Flags.HIDDEN)
})
public class BCertificateExtension
  extends BComponent
{
  public static final Property include = newProperty(Flags.READONLY, true, null);
  public static final Property identifier = newProperty(Flags.READONLY, "", null);
  public static final Property oid = newProperty(Flags.READONLY, "", null);
  public static final Property critical = newProperty(Flags.READONLY, false, null);
  public static final Property value = newProperty(Flags.READONLY | Flags.HIDDEN, "", null);

  public boolean getInclude() { return getBoolean(include); }
  public void setInclude(boolean v) { setBoolean(include, v, null); }
  public String getIdentifier() { return getString(identifier); }
  public String getOid() { return getString(oid); }
  public boolean getCritical() { return getBoolean(critical); }
  /** The DER value, Base64 encoded. */
  public String getValue() { return getString(value); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCertificateExtension.class);

  public BCertificateExtension() {}

  public BCertificateExtension(IX509Extension extension)
  {
    String id = extension.getOid().getId();
    setString(identifier, NAMES.getOrDefault(id, id), null);
    setString(oid, id, null);
    setBoolean(critical, extension.isCritical(), null);
    // The DER bytes are stored as Base64 text. getNx509Extension decodes them with the matching
    // decoder, so the two must change together.
    setString(value, Base64.getEncoder().encodeToString(extension.getValue()), null);
  }

  /** The extension these properties describe. */
  public IX509Extension getNx509Extension()
  {
    // The result is rebuilt from oid, critical and value only. Identifier and include do not enter
    // it.
    return new NX509Extension(new Extension(new ASN1ObjectIdentifier(getOid()), getCritical(), Base64.getDecoder().decode(getValue())));
  }

  public String toString(Context cx) { return getIdentifier(); }

  // Map.of builds an immutable map. An OID not listed here shows by its number.
  private static final Map<String, String> NAMES = Map.of(
    "2.5.29.14", "subjectKeyIdentifier",
    "2.5.29.15", "keyUsage",
    "2.5.29.17", "subjectAltName",
    "2.5.29.18", "issuerAltName",
    "2.5.29.19", "basicConstraints",
    "2.5.29.37", "extKeyUsage");
}
