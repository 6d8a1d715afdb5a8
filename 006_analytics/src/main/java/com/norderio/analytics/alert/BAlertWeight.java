/*
 * Frozen enum that chooses how an alert is weighted: by counting occurrences or by runtime in one
 * of four units. Values come from the static constants or from the make factories, which look them
 * up in the enum's shared range. isRuntime separates counting from timing, and convert scales a
 * millisecond duration into the chosen unit.
 */
package com.norderio.analytics.alert;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticConstants;

/**
 * Defines how an alert's weight is measured: by number of occurrences or by
 * runtime in a given time unit.
 * 
 */
@NiagaraType
@NiagaraEnum(range = { @Range("occurrences"), @Range("runtimeMillis"), @Range("runtimeSeconds"),
    @Range("runtimeMinutes"), @Range("runtimeHours") })
public final class BAlertWeight extends BFrozenEnum implements AnalyticConstants
{

////////////////////////////////////////////////////////////////
// Enum Range 
////////////////////////////////////////////////////////////////

  public static final int OCCURRENCES = 0;

  // These ordinals must keep the order of the range tags in the NiagaraEnum annotation, because
  // make(int) resolves through that range.
  public static final int RUNTIME_MILLIS = 1;

  public static final int RUNTIME_SECONDS = 2;

  public static final int RUNTIME_MINUTES = 3;

  public static final int RUNTIME_HOURS = 4;

  public static final BAlertWeight occurrences = new BAlertWeight(OCCURRENCES);

  public static final BAlertWeight runtimeMillis = new BAlertWeight(RUNTIME_MILLIS);

  public static final BAlertWeight runtimeSeconds = new BAlertWeight(RUNTIME_SECONDS);

  public static final BAlertWeight runtimeMinutes = new BAlertWeight(RUNTIME_MINUTES);

  public static final BAlertWeight runtimeHours = new BAlertWeight(RUNTIME_HOURS);

////////////////////////////////////////////////////////////////
// Static Factory Methods
//////////////////////////////////////////////////////////////// 

  /** Return a BAlertWeight from ordinal value. */
  public static BAlertWeight make(int ordinal)
  {
    // Every member shares the same range, so occurrences serves only as the handle for the lookup.
    return (BAlertWeight)occurrences.getRange().get(ordinal, false);
  }

  
  /** Return a BAlertWeight from tag value. */
  public static BAlertWeight make(String tag)
  {
    return (BAlertWeight)occurrences.getRange().get(tag);
  }

  
////////////////////////////////////////////////////////////////
// Constructor 
////////////////////////////////////////////////////////////////
  
  private BAlertWeight(int ordinal) { super(ordinal); }


////////////////////////////////////////////////////////////////
// Control Value 
////////////////////////////////////////////////////////////////

  public static final BAlertWeight DEFAULT = BAlertWeight.occurrences;
  
////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////

  @Override 
  public Type getType() { return TYPE; }
  
  /** Type for this class. */
  public static final Type TYPE = Sys.loadType(BAlertWeight.class);
  
  public boolean isRuntime()
  {
    // Every value except occurrences counts as runtime, including runtimeMillis.
    return this != occurrences;
  }
  
  // Divides the duration by the unit size. For example, 90000 ms becomes 90 seconds, 1.5 minutes
  // or 0.025 hours.
  public double convert(long millis)
  {
    double ms = millis;
    switch(this.getOrdinal())
    {
      case RUNTIME_SECONDS:
        return ms / 1e3;
      case RUNTIME_MINUTES:
        return ms / 60e3;
      case RUNTIME_HOURS:
        return ms / 3.6e6;
      default:
        break;
    }
    
    // Reached for occurrences and runtimeMillis, which get the raw millisecond count back as a
    // double.
    return millis;
  }
  

}
