/*
 * Lists the eight serial speeds an M-Bus link can use as a BBaudRate enum whose ordinal is the bit
 * rate itself, from 300 up to 38400. Each speed has one static instance, and DEFAULT is baud300.
 * The make factories look an instance up by rate or by tag. getMbusCommsBaudRate turns the chosen
 * speed into a numeric code from 184 to 191.
 */
package com.tridium.mbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.serial.BBaudRate;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMbusBaudRate enumerates the fixed baud rates supported by MBus devices.
 *
 */
@NiagaraType
@NiagaraEnum
(
  range =
  {
    @Range(value = "baud300", ordinal = 300),
    @Range(value = "baud600", ordinal = 600),
    @Range(value = "baud1200", ordinal = 1200),
    @Range(value = "baud2400", ordinal = 2400),
    @Range(value = "baud4800", ordinal = 4800),
    @Range(value = "baud9600", ordinal = 9600),
    @Range(value = "baud19200", ordinal = 19200),
    @Range(value = "baud38400", ordinal = 38400)
  }
)
public final class BMbusBaudRate
  extends BBaudRate
{

  /*+ ------------ BEGIN BEAN RANGE INFO ----------- +*/
  /*@ Ordinal Field Variables */
  public static final int BAUD_300 = 300;
  // Ordinals are the rates in bits per second, so an ordinal can be read directly as the speed;
  // each step doubles the one before it.
  public static final int BAUD_600 = 600;
  public static final int BAUD_1200 = 1200;
  public static final int BAUD_2400 = 2400;
  public static final int BAUD_4800 = 4800;
  public static final int BAUD_9600 = 9600;
  public static final int BAUD_19200 = 19200;
  public static final int BAUD_38400 = 38400;
  /*@ EnumRange Field Variables */
  public static final BMbusBaudRate baud300 = new  BMbusBaudRate(BAUD_300);
  public static final BMbusBaudRate baud600 = new  BMbusBaudRate(BAUD_600);
  public static final BMbusBaudRate baud1200 = new  BMbusBaudRate(BAUD_1200);
  public static final BMbusBaudRate baud2400 = new  BMbusBaudRate(BAUD_2400);
  public static final BMbusBaudRate baud4800 = new  BMbusBaudRate(BAUD_4800);
  public static final BMbusBaudRate baud9600 = new  BMbusBaudRate(BAUD_9600);
  public static final BMbusBaudRate baud19200 = new  BMbusBaudRate(BAUD_19200);
  public static final BMbusBaudRate baud38400 = new  BMbusBaudRate(BAUD_38400);
  /*+ ------------ END BEAN RANGE INFO ------------ +*/

  private  BMbusBaudRate(int ordinal)
  {
    // The ordinal, which is the bit rate, goes to BBaudRate, and the private constructor keeps
    // these eight members as the only instances.
    super(ordinal);
  }
  /*+ ------------ END BEAN START ----------------- +*/
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final BMbusBaudRate DEFAULT = baud300;

  // Lookup is by rate, not by position: make(9600) returns baud9600, while make(5) or make(9601)
  // has no member in this range.
  public static final BMbusBaudRate make(int ordinal) {return (BMbusBaudRate)DEFAULT.getRange().get(ordinal, false); }

  // Tags are the @Range names, such as "baud2400".
  public static final BMbusBaudRate make(String tag)  { return (BMbusBaudRate)DEFAULT.getRange().get(tag); }

////////////////////////////////////////////////////////////////
// BFrozenEnum
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

/*+ ------------ BEGIN BEAN TYPE INFO ------------ +*/
public static final Type TYPE = Sys.loadType(BMbusBaudRate.class);
/*+ ------------ END BEAN TYPE INFO ------------ +*/

  /**
   * Returns the M-Bus comms baud rate code associated with this BMbusBaudRate,
   * defaulting to the 300 baud code if the value is not supported.
   */
  public int getMbusCommsBaudRate()
  {
    // The code rises by one for each doubling of the rate, from baud300 at 184 to baud38400 at
    // 191; for example baud9600 is five doublings above 300 and maps to 184 + 5 = 189. The final
    // else gives any other value the same code as 300 baud.
    if(this.equals(baud300)){return 184;}
    else if(this.equals(baud600)){return 185;}
    else if(this.equals(baud1200)){return 186;}
    else if(this.equals(baud2400)){return 187;}
    else if(this.equals(baud4800)){return 188;}
    else if(this.equals(baud9600)){return 189;}
    else if(this.equals(baud19200)){return 190;}
    else if(this.equals(baud38400)){return 191;}
    else return 184;
  }

}
