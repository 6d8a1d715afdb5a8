package com.tridium.oncall;

import com.tridium.alarm.user.BIUserAlarmRecipient;
import com.tridium.oncall.util.OnCallToolkit;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;

/**
 * BOnCallContact defines a contact in an on-call list.
 */
@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.ok", flags = 67),
    @NiagaraProperty(name = "lastFaultCause", type = "String", defaultValue =
      "", flags = 67),
    @NiagaraProperty(name = "enabled", type = "boolean", defaultValue =
      "true"),
    @NiagaraProperty(name = "priority", type = "int", defaultValue =
      "1", facets = @Facet("BFacets.make(BFacets.MIN, BInteger.make(1))")),
    @NiagaraProperty(name = "rotationMarker", type = "int", defaultValue =
      "-1", flags = 69),
    @NiagaraProperty(name = "user", type = "BOrd", defaultValue =
      "BOrd.NULL", facets = {
      @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"wbutil:OrdSelectFE\"), BFacets.UX_FIELD_EDITOR, BString.make(\"webEditors:OrdSelectEditor\"), \"queryOrd\", BString.make(\"service:baja:UserService|bql:select icon.encodeToString, displayName, handleOrd, status.encodeToString from baja:User stop\"))"),
      @Facet("BFacets.make(\"enablePopOut\", BBoolean.make(false))")
    }),
    @NiagaraProperty(name = "userAlarmRecipient", type = "BOrd", defaultValue =
      "BOrd.NULL", facets = {
      @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"wbutil:OrdSelectFE\"), BFacets.UX_FIELD_EDITOR, BString.make(\"webEditors:OrdSelectEditor\"), \"queryOrd\", BString.make(\"station:|slot:|bql:select icon.encodeToString, displayName, handleOrd from alarm:IUserAlarmRecipient stop\"))"),
      @Facet("BFacets.make(\"enablePopOut\", BBoolean.make(false))")
    }),
  }
)
public final class BOnCallContact
  extends BComponent implements BIStatus, BOnCallService.UserListener
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "status"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code status} property.
   * @see #getStatus
   * @see #setStatus
   */
  @Generated
  public static final Property status = newProperty(67, BStatus.ok, null);
  
  /**
   * Get the {@code status} property.
   * @see #status
   */
  @Generated
  public BStatus getStatus() { return (BStatus)get(status); }
  
  /**
   * Set the {@code status} property.
   * @see #status
   */
  @Generated
  public void setStatus(BStatus v) { set(status, v, null); }

////////////////////////////////////////////////////////////////
// Property "lastFaultCause"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code lastFaultCause} property.
   * @see #getLastFaultCause
   * @see #setLastFaultCause
   */
  @Generated
  public static final Property lastFaultCause = newProperty(67, "", null);
  
  /**
   * Get the {@code lastFaultCause} property.
   * @see #lastFaultCause
   */
  @Generated
  public String getLastFaultCause() { return getString(lastFaultCause); }
  
  /**
   * Set the {@code lastFaultCause} property.
   * @see #lastFaultCause
   */
  @Generated
  public void setLastFaultCause(String v) { setString(lastFaultCause, v, null); }

////////////////////////////////////////////////////////////////
// Property "enabled"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code enabled} property.
   * @see #getEnabled
   * @see #setEnabled
   */
  @Generated
  public static final Property enabled = newProperty(0, true, null);
  
  /**
   * Get the {@code enabled} property.
   * @see #enabled
   */
  @Generated
  public boolean getEnabled() { return getBoolean(enabled); }
  
  /**
   * Set the {@code enabled} property.
   * @see #enabled
   */
  @Generated
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

////////////////////////////////////////////////////////////////
// Property "priority"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code priority} property.
   * @see #getPriority
   * @see #setPriority
   */
  @Generated
  public static final Property priority = newProperty(0, 1, BFacets.make(BFacets.MIN, BInteger.make(1)));
  
  /**
   * Get the {@code priority} property.
   * @see #priority
   */
  @Generated
  public int getPriority() { return getInt(priority); }
  
  /**
   * Set the {@code priority} property.
   * @see #priority
   */
  @Generated
  public void setPriority(int v) { setInt(priority, v, null); }

////////////////////////////////////////////////////////////////
// Property "rotationMarker"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code rotationMarker} property.
   * @see #getRotationMarker
   * @see #setRotationMarker
   */
  @Generated
  public static final Property rotationMarker = newProperty(69, -1, null);
  
  /**
   * Get the {@code rotationMarker} property.
   * @see #rotationMarker
   */
  @Generated
  public int getRotationMarker() { return getInt(rotationMarker); }
  
  /**
   * Set the {@code rotationMarker} property.
   * @see #rotationMarker
   */
  @Generated
  public void setRotationMarker(int v) { setInt(rotationMarker, v, null); }

////////////////////////////////////////////////////////////////
// Property "user"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code user} property.
   * @see #getUser
   * @see #setUser
   */
  @Generated
  public static final Property user = newProperty(0, BOrd.NULL, BFacets.make(BFacets.make("fieldEditor", BString.make("wbutil:OrdSelectFE"), "uxFieldEditor", BString.make("webEditors:OrdSelectEditor"), "queryOrd", BString.make("service:baja:UserService|bql:select icon.encodeToString, displayName, handleOrd, status.encodeToString from baja:User stop")), BFacets.make("enablePopOut", BBoolean.make(false))));
  
  /**
   * Get the {@code user} property.
   * @see #user
   */
  @Generated
  public BOrd getUser() { return (BOrd)get(user); }
  
  /**
   * Set the {@code user} property.
   * @see #user
   */
  @Generated
  public void setUser(BOrd v) { set(user, v, null); }

////////////////////////////////////////////////////////////////
// Property "userAlarmRecipient"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code userAlarmRecipient} property.
   * @see #getUserAlarmRecipient
   * @see #setUserAlarmRecipient
   */
  @Generated
  public static final Property userAlarmRecipient = newProperty(0, BOrd.NULL, BFacets.make(BFacets.make("fieldEditor", BString.make("wbutil:OrdSelectFE"), "uxFieldEditor", BString.make("webEditors:OrdSelectEditor"), "queryOrd", BString.make("station:|slot:|bql:select icon.encodeToString, displayName, handleOrd from alarm:IUserAlarmRecipient stop")), BFacets.make("enablePopOut", BBoolean.make(false))));
  
  /**
   * Get the {@code userAlarmRecipient} property.
   * @see #userAlarmRecipient
   */
  @Generated
  public BOrd getUserAlarmRecipient() { return (BOrd)get(userAlarmRecipient); }
  
  /**
   * Set the {@code userAlarmRecipient} property.
   * @see #userAlarmRecipient
   */
  @Generated
  public void setUserAlarmRecipient(BOrd v) { set(userAlarmRecipient, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  /** The type for this class. */
  @Generated
  public static final Type TYPE = Sys.loadType(BOnCallContact.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
  
  /**
   * Default constructor.
   */
  public BOnCallContact()
  {
  }
  
  /**
   * Constructor to simplify programatically
   * constructing the on call contact.
   */
  public BOnCallContact(int priority)
  {
    setPriority(priority);
  }
  
  @Override
  public void started() throws Exception
  {
    BOnCallService.getInstance().addUserListener(this);
    updateName();
  }
  
  @Override
  public void stopped() throws Exception
  {
    BOnCallService.getInstance().removeUserListener(this);
  }
  
  @Override
  public void changed(Property prop, Context cx)
  {
    if (isRunning())
    {
      if (prop == user || prop == userAlarmRecipient)
      {
        updateName();
      }
      else if ((prop == priority) && (cx != ROTATE_CONTEXT))
      {
        updateRotationMarker(true);
        ((BOnCallList)getParent()).startReorderTimer();
      }
      else if (prop == enabled)
      {
        updateDisabledStatus();
      }
    }
  }
  
  @Override
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BOnCallList;
  }
  
  @Override
  public BIcon getIcon()
  {
    return icon;
  }
  
  private void updateName()
  {
    // Set current user and reset users name
    currentUser = null;
    currentUserName = NULL_TEXT;
    boolean userOk = false;
    try
    {
      if (!getUser().isNull())
      {
        currentUser = (BUser)getUser().get(this);
        currentUserName = currentUser.getName();
        userOk = true;
      }
      else
      {
        setStatus(BStatus.fault);
        setLastFaultCause("User is set to null");
        OnCallToolkit.log.error(getName() + ": " +  getLastFaultCause());
      }
    }
    catch (UnresolvedException e)
    {
      setStatus(BStatus.fault);
      setLastFaultCause("Could not find User");
      OnCallToolkit.log.error(getName() + ": " + getLastFaultCause());
    }
    
    
    // Set current recipient and reset recipients name
    String recName = NULL_TEXT;
    currentRec = null;
    try
    {
      if (!getUserAlarmRecipient().isNull())
      {
        currentRec = (BIUserAlarmRecipient)getUserAlarmRecipient().get(this);
        recName = ((BComponent)currentRec).getName();
        if (userOk)
        {
          setStatus(BStatus.ok);
        }
      }
      else
      {
        setStatus(BStatus.fault);
        setLastFaultCause("Alarm Recipient is set to null");
        OnCallToolkit.log.error(getName() + ": " +  getLastFaultCause());
      }
    }
    catch (UnresolvedException e)
    {
      setStatus(BStatus.fault);
      setLastFaultCause("Could not find Alarm Recipient");
      OnCallToolkit.log.error(getName() + ": " + getLastFaultCause());
    }
    
    String newName = SlotPath.escape(currentUserName + "_" + recName);
    if (!newName.equals(getName()))
    {
      int count = 0;
      String temp = newName;
      while (true)
      {
        // Check to see if we use this next temp name.
        if (count > 0)
        {
          temp = newName + String.valueOf(count);
        }
        // If it is unique then we break and rename.
        if (getParent().getSlot(temp) == null) break;
        // It was not unique so we increment and loop again.
        count++;
      }
      getParent().asComponent().rename(this.getPropertyInParent(), temp);
    }
    getOnCallList().updateStatus();
  }
  
  String getCurrentUserName()
  {
    return currentUserName;
  }
  
  BUser getCurrentUser()
  {
    return currentUser;
  }
  
  BIUserAlarmRecipient getCurrentUserAlarmRecipient()
  {
    return currentRec;
  }
  
  private BOnCallList getOnCallList()
  {
    return (BOnCallList)getParent();
  }
  
  void updateDisabledStatus() 
  {
    boolean userDisabled = false;
    
    if ((currentUser != null) && (currentUser.isMounted()))
    {
      userDisabled = currentUser.getStatus().isDisabled();
    }
    
    setStatus(BStatus.makeDisabled(getStatus(), 
      getOnCallList().getStatus().isDisabled()
      || !getEnabled()
      || userDisabled
      ));
  }
  
  @Override
  public void userRemoved(String name)
  {
    if (currentUser == null) return;
    
    if (name.equals(currentUserName))
    {
      // If current user is removed then need to update the name
      updateName();
    }
  }
  
  @Override
  public void userEnabledChanged(String userName)
  {
    if (currentUser == null) return;
    
    if (!currentUser.isMounted()) return;
    
    if (userName.equals(currentUserName))
    {
      // If current user's enabled state changed then update the disabled status
      updateDisabledStatus();
    }
  }
  
  void updateRotationMarker(boolean force)
  {
    if (getRotationMarker() == -1 || force)
    {
      BOnCallList list = getOnCallList();
      BOnCallContact[] contacts = list.getChildren(BOnCallContact.class);
      int r = 0;
      for(int i = 0; i<contacts.length; i++)
      {
        if ((contacts[i]!=this) && ((contacts[i]).getPriority() == getPriority())
           && contacts[i].getRotationMarker() > r)
          r = contacts[i].getRotationMarker();
      }
      if (r <= -1)
        r = 0;
      r++;
      setRotationMarker(r);
    }
  }

  private static final BIcon icon = BIcon.make("module://onCall/res/onCallContact.png");
  private static final String NULL_TEXT = "null";
  private BUser currentUser = null;
  private String currentUserName = NULL_TEXT;
  private BIUserAlarmRecipient currentRec = null;
  static final Context ROTATE_CONTEXT = new BasicContext();
    
}
