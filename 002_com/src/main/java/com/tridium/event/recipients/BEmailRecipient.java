package com.tridium.event.recipients;

import java.util.logging.Level;

import javax.baja.email.BEmail;
import javax.baja.email.BEmailAddressList;
import javax.baja.email.BEmailService;
import javax.baja.email.BOutgoingAccount;
import javax.baja.email.BTextPart;
import javax.baja.event.BEvent;
import javax.baja.event.BEventRecipient;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.util.BFormat;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "to",
    type = "BEmailAddressList",
    defaultValue = "BEmailAddressList.DEFAULT"
  ),
  @NiagaraProperty(
    name = "cc",
    type = "BEmailAddressList",
    defaultValue = "BEmailAddressList.DEFAULT"
  ),
  @NiagaraProperty(
    name = "bcc",
    type = "BEmailAddressList",
    defaultValue = "BEmailAddressList.DEFAULT"
  ),
  @NiagaraProperty(
    name = "language",
    type = "String",
    defaultValue = "en",
    facets = {
      @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(6))")
    }
  ),
  @NiagaraProperty(
    name = "emailAccount",
    type = "String",
    defaultValue = "",
    facets = {
      @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"email:OutgoingAccountFE\"))")
    }
  ),
  @NiagaraProperty(
    name = "subject",
    type = "BFormat",
    defaultValue = "BFormat.make(\"Niagara Event\")"
  ),
  @NiagaraProperty(
    name = "body",
    type = "BFormat",
    defaultValue = "makeDefaultEmailFormat()",
    facets = {
      @Facet("BFacets.make(BFacets.MULTI_LINE, BBoolean.make(true))")
    }
  )
})
@SuppressWarnings("unused")
public class BEmailRecipient
  extends BEventRecipient
{
  @Generated
  public static final Property to = newProperty(0, BEmailAddressList.DEFAULT, null);

  @Generated
  public BEmailAddressList getTo()
  {
    return (BEmailAddressList)get(to);
  }

  @Generated
  public void setTo(BEmailAddressList v)
  {
    set(to, v, null);
  }

  @Generated
  public static final Property cc = newProperty(0, BEmailAddressList.DEFAULT, null);

  @Generated
  public BEmailAddressList getCc()
  {
    return (BEmailAddressList)get(cc);
  }

  @Generated
  public void setCc(BEmailAddressList v)
  {
    set(cc, v, null);
  }

  @Generated
  public static final Property bcc = newProperty(0, BEmailAddressList.DEFAULT, null);

  @Generated
  public BEmailAddressList getBcc()
  {
    return (BEmailAddressList)get(bcc);
  }

  @Generated
  public void setBcc(BEmailAddressList v)
  {
    set(bcc, v, null);
  }

  @Generated
  public static final Property language = newProperty(0, "en", BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(6)));

  @Generated
  public String getLanguage()
  {
    return getString(language);
  }

  @Generated
  public void setLanguage(String v)
  {
    setString(language, v, null);
  }

  @Generated
  public static final Property emailAccount = newProperty(0, "",
    BFacets.make(BFacets.FIELD_EDITOR, BString.make("email:OutgoingAccountFE")));

  @Generated
  public String getEmailAccount()
  {
    return getString(emailAccount);
  }

  @Generated
  public void setEmailAccount(String v)
  {
    setString(emailAccount, v, null);
  }

  @Generated
  public static final Property subject = newProperty(0, BFormat.make("Niagara Event"), null);

  @Generated
  public BFormat getSubject()
  {
    return (BFormat)get(subject);
  }

  @Generated
  public void setSubject(BFormat v)
  {
    set(subject, v, null);
  }

  @Generated
  public static final Property body = newProperty(0, makeDefaultEmailFormat(),
    BFacets.make(BFacets.MULTI_LINE, BBoolean.make(true)));

  @Generated
  public BFormat getBody()
  {
    return (BFormat)get(body);
  }

  @Generated
  public void setBody(BFormat v)
  {
    set(body, v, null);
  }

  @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BEmailRecipient.class);

  /*
  Context used to format the email with the configured language and time facets.
   */
  class EmailContext
      implements Context
  {
    public EmailContext(String lang)
    {
      this.lang = lang;
    }

    public Context getBase()
    {
      return null;
    }

    public BUser getUser()
    {
      return new BUser();
    }

    public BFacets getFacets()
    {
      return TIME_FACETS;
    }

    public BObject getFacet(String name)
    {
      return getFacets().get(name);
    }

    public String getLanguage()
    {
      return lang;
    }

    String lang;
  }

//////////////////////////////////////////////////////////////////////////
// BEventRecipient
//////////////////////////////////////////////////////////////////////////

  /*!
  Event has been received.
  */
  @Override
  public void eventReceived(BEvent event)
  {
    BEmailService service = (BEmailService)Sys.getService(BEmailService.TYPE);
    
    BOutgoingAccount account = (BOutgoingAccount)service.loadSlots().get(getEmailAccount());
    if (account == null)
    {
      BEmailService.log.log(Level.SEVERE, "Event email recipient can not find '" + getEmailAccount() + "' outgoing account.");
      return;
    }

    String lang = getLanguage();
    if (lang.equals(""))
      lang = Sys.getLanguage();
    Context cx = new EmailContext(lang);

    BEmail mail = new BEmail();

    mail.setTo(getTo());
    mail.setCc(getCc());
    mail.setBcc(getBcc());
    mail.setDate(BAbsTime.now());
    
    mail.setSubject(BFormat.make(getSubject().format(event, cx)).format(event, cx));

    String body = BFormat.make(getBody().format(event, cx)).format(event, cx);
    mail.setBody(new BTextPart("", body));

    mail.getHeaders().addHeader("Message-ID", "alarm." + event.getUuid().toString(cx));

    
    account.send(mail);
  }

  /**
   * Make the default email format.
   */
  public static BFormat makeDefaultEmailFormat()
  {
    StringBuilder buf = new StringBuilder();
    buf.append("Timestamp:   %timestamp%\n");
    buf.append("Value:       %value.toString%\n");

    return BFormat.make(buf.toString());
  }

  /**
   * Default icon for this recipient.
   */
  @Override
  public BIcon getIcon()
  {
    return icon;
  }

  private static final BIcon icon = BIcon.make(
    BIcon.std("email.png"), BIcon.make("module://event/icons/eventBadge.png"));
  
  public static final BFacets TIME_FACETS = BFacets.make("showSeconds", true);

}
