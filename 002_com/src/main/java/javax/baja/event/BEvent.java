package javax.baja.event;

import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/**
 * A BEvent provides a container to hold a BValue in a BEventRecipient.
 *
 */
@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "uuid",
      type = "BUuid",
      defaultValue = "BUuid.make()"
    ),
    @NiagaraProperty(
      name = "timestamp",
      type = "BAbsTime",
      defaultValue = "BAbsTime.DEFAULT"
    ),
    @NiagaraProperty(
      name = "source",
      type = "BOrdList",
      defaultValue = "BOrdList.DEFAULT"
    ),
    @NiagaraProperty(
      name = "value",
      type = "BValue",
      defaultValue = "new BStruct()"
    )
  }
)
public class BEvent
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "uuid"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code uuid} property.
   * @see #getUuid
   * @see #setUuid
   */
  @Generated
  public static final Property uuid = newProperty(0, BUuid.make(), null);
  
  /**
   * Get the {@code uuid} property.
   * @see #uuid
   */
  @Generated
  public BUuid getUuid() { return (BUuid)get(uuid); }
  
  /**
   * Set the {@code uuid} property.
   * @see #uuid
   */
  @Generated
  public void setUuid(BUuid v) { set(uuid, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "timestamp"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code timestamp} property.
   * @see #getTimestamp
   * @see #setTimestamp
   */
  @Generated
  public static final Property timestamp = newProperty(0, BAbsTime.DEFAULT, null);
  
  /**
   * Get the {@code timestamp} property.
   * @see #timestamp
   */
  @Generated
  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  
  /**
   * Set the {@code timestamp} property.
   * @see #timestamp
   */
  @Generated
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "source"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code source} property.
   * @see #getSource
   * @see #setSource
   */
  @Generated
  public static final Property source = newProperty(0, BOrdList.DEFAULT, null);
  
  /**
   * Get the {@code source} property.
   * @see #source
   */
  @Generated
  public BOrdList getSource() { return (BOrdList)get(source); }
  
  /**
   * Set the {@code source} property.
   * @see #source
   */
  @Generated
  public void setSource(BOrdList v) { set(source, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "value"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code value} property.
   * @see #getValue
   * @see #setValue
   */
  @Generated
  public static final Property value = newProperty(0, new BStruct(), null);
  
  /**
   * Get the {@code value} property.
   * @see #value
   */
  @Generated
  public BValue getValue() { return (BValue)get(value); }
  
  /**
   * Set the {@code value} property.
   * @see #value
   */
  @Generated
  public void setValue(BValue v) { set(value, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BEvent.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//////////////////////////////////////////////////////////////////////
// Construction
//////////////////////////////////////////////////////////////////////
  
  /**
   * Constructs a new BEvent with a UUID for this instance.  An AbsTime
   * is also generated for the instance's Timestamp.
   */
  public BEvent()
  {
    setUuid(BUuid.make());
    setTimestamp(BAbsTime.now());
  }
  
  /**
   * Constructs a new BEvent with a UUID for this instance.  An AbsTime
   * is also generated for the instance's Timestamp.  The provided argument
   * will fill the value container.
   * 
   * @param value value argument
   */
  public static BEvent make(BStruct value)
  {
    BEvent event = new BEvent();
    event.setValue(value);
    return event;
  }

//////////////////////////////////////////////////////////////////////
// BComponent Overrides
//////////////////////////////////////////////////////////////////////
  
  /**
   * Return the value container's string representation.
   * 
   * @param cx context
   */
  @Override
  public String toString(Context cx)
  {
    return getValue().toString(cx);
  }
}
