package com.tridium.xprotect.datatypes;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BXProtectConnectionEvent
 */
@NiagaraType
@NiagaraProperties
({
    @NiagaraProperty(name = "fromState", type = "BXProtectConnectionState",
        defaultValue = "BXProtectConnectionState.disconnected"),
    @NiagaraProperty(name = "toState", type = "BXProtectConnectionState",
        defaultValue = "BXProtectConnectionState.disconnected"),
})
public class BXProtectConnectionEvent extends BStruct
{
    public BXProtectConnectionEvent() {}


    public BXProtectConnectionEvent(BXProtectConnectionState from,
                                    BXProtectConnectionState to)
    {
        this();
        setFromState(from);
        setToState(to);
    }


/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "fromState"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the {@code fromState} property.
   * @see #getFromState
   * @see #setFromState
   */
  @Generated
  public static final Property fromState = newProperty(0, BXProtectConnectionState.disconnected, null);
    
  /**
   * Get the {@code fromState} property.
   * @see #fromState
   */
  @Generated
  public BXProtectConnectionState getFromState() { return (BXProtectConnectionState)get(fromState); }
    
  /**
   * Set the {@code fromState} property.
   * @see #fromState
   */
  @Generated
  public void setFromState(BXProtectConnectionState v) { set(fromState, v, null); }

////////////////////////////////////////////////////////////////
// Property "toState"
////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the {@code toState} property.
   * @see #getToState
   * @see #setToState
   */
  @Generated
  public static final Property toState = newProperty(0, BXProtectConnectionState.disconnected, null);
    
  /**
   * Get the {@code toState} property.
   * @see #toState
   */
  @Generated
  public BXProtectConnectionState getToState() { return (BXProtectConnectionState)get(toState); }
    
  /**
   * Set the {@code toState} property.
   * @see #toState
   */
  @Generated
  public void setToState(BXProtectConnectionState v) { set(toState, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override 
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectConnectionEvent.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
