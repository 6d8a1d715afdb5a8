package com.tridium.platcrypto.ui;

import java.util.Properties;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.security.IX509CertificateEntry;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.wizard.BWizardHeader;

/**
 * BCertEntryViewDialog shows the certificate of a certificate entry.
 */
@NiagaraType
public class BCertEntryViewDialog extends BCertViewDialog
{
/*-
class BCertEntryViewDialog
{
}
-*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BCertEntryViewDialog.class);

/////////////////////////////////////////////////////////////////
//Constructor
/////////////////////////////////////////////////////////////////

  private BCertEntryViewDialog(BWidget parent, IX509CertificateEntry entry)
      throws Exception
  {
    super(parent, lex.getText("cert.view.dialog.title"));    
    this.entry = entry;
    this.cert = entry.getCertificate(0);
    setContent(buildDialog());
    setDefaultButton(okButton);
  }

/////////////////////////////////////////////////////////////////
//BCertViewDialog
/////////////////////////////////////////////////////////////////

  /**
   * @see com.tridium.platcrypto.ui.BCertViewDialog#buildHeader
   */
  protected BWidget buildHeader()
  {
    return new BWizardHeader(logo, entry.getAlias(), 
        lex.getText("cert.view.dialog.info", new Object[] { cert.getSubject() }));
  }

  /**
   * @see com.tridium.platcrypto.ui.BCertViewDialog#buildProperties
   */
  protected BWidget buildProperties()
  {
    Properties before = new Properties();
    before.setProperty("cert.field.alias", entry.getAlias());
    BX509CertificatePane certPane = new BX509CertificatePane(cert,before,null);
    return certPane;
  }
  
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  private IX509CertificateEntry entry;

/////////////////////////////////////////////////////////////////
// Utilities 
/////////////////////////////////////////////////////////////////
  
  public static void show(BWidget owner, IX509CertificateEntry cert)
      throws Exception
  {
    BCertEntryViewDialog dialog = new BCertEntryViewDialog(owner, cert);
    dialog.setBoundsCenteredOnOwner();
    dialog.setResizable(false);
    dialog.open();
  }

}
