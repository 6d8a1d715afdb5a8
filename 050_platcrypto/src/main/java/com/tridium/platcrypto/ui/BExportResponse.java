package com.tridium.platcrypto.ui;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.platCrypto.certs.BICertificateFormatHandler;
import javax.baja.security.BPassword;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BExportResponse holds what the user chose in the export dialog: whether to export the
 * certificate and its private key, the key's passwords and the format.
 */
@NiagaraType
public final class BExportResponse
  extends BStruct
{
  /**
   * By default the certificate is exported without its private key, both passwords are DEFAULT and
   * the format is empty.
   */
  public static final Property exportCertificate = newProperty(0, true, null);
  public static final Property exportPrivateKey = newProperty(0, false, null);
  public static final Property privateKeyPassword = newProperty(0, BPassword.DEFAULT, null);
  public static final Property encryptPrivateKey = newProperty(0, false, null);
  public static final Property reusePassword = newProperty(0, false, null);
  public static final Property exportPassword = newProperty(0, BPassword.DEFAULT, null);
  public static final Property format = newProperty(0, "", null);

  public boolean getExportCertificate() { return getBoolean(exportCertificate); }
  public boolean getExportPrivateKey() { return getBoolean(exportPrivateKey); }
  public BPassword getPrivateKeyPassword() { return (BPassword)get(privateKeyPassword); }
  public boolean getEncryptPrivateKey() { return getBoolean(encryptPrivateKey); }
  public boolean getReusePassword() { return getBoolean(reusePassword); }
  public BPassword getExportPassword() { return (BPassword)get(exportPassword); }
  public String getFormat() { return getString(format); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExportResponse.class);

  public BExportResponse() {}

  /**
   * The handler is kept only by its format name. getCertificateFormatHandler looks it up again by
   * that name, so the name must identify one handler.
   */
  public static BExportResponse make(boolean exportCert, boolean exportPk, BPassword pkPassword, boolean encryptPk,
                                     boolean reusePassword, BPassword exportPassword, BICertificateFormatHandler handler)
  {
    BExportResponse r = new BExportResponse();
    r.setBoolean(BExportResponse.exportCertificate, exportCert, null);
    r.setBoolean(BExportResponse.exportPrivateKey, exportPk, null);
    r.set(BExportResponse.privateKeyPassword, pkPassword, null);
    r.setBoolean(BExportResponse.encryptPrivateKey, encryptPk, null);
    r.setBoolean(BExportResponse.reusePassword, reusePassword, null);
    r.set(BExportResponse.exportPassword, exportPassword, null);
    // A null handler is stored as an empty format name.
    r.setString(BExportResponse.format, handler == null ? "" : handler.getCertificateFormatName(null), null);
    return r;
  }

  /** The handler of the chosen format, or null. */
  public BICertificateFormatHandler getCertificateFormatHandler()
  {
    return BICertificateFormatHandler.getHandlerFromFormatName(getFormat(), null);
  }
}
