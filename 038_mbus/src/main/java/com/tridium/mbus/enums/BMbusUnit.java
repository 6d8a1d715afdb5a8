/*
 * Maps M-Bus value-information units onto Niagara units. A frozen enum gives each unit a fixed
 * ordinal, a tag and one shared instance. Five parallel tables, each indexed by that ordinal, hold
 * a Niagara unit name, a symbol, a dimension, a scale and an offset. getNiagaraUnits first asks
 * the Niagara unit database for the named unit and builds one from the other four tables only when
 * that lookup throws; it returns null for entries marked as having no Niagara unit, for ordinals
 * past the tables, and when building fails. The tables must stay in step with each other and with
 * the ordinal constants.
 */
package com.tridium.mbus.enums;

import com.tridium.mbus.utils.MbusToolkit;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.units.UnitException;

/**
 * BMbusUnit enumeration corresponding to VIF header values
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("wattHours"),
    @Range("megaWattHours"),
    @Range("kiloJoules"),
    @Range("gigaJoules"),
    @Range("watts"),
    @Range("megaWatts"),
    @Range("kiloJoulesPerHour"),
    @Range("gigaJoulesPerHour"),
    @Range("litres"),
    @Range("metresCubed"),
    @Range("litresPerHour"),
    @Range("metresCubedPerHour"),
    @Range("hcaUnits"),
    @Range("reserved"),
    @Range("sameButHistoric"),
    @Range("cubicFeet"),
    @Range("usGallons"),
    @Range("tonnes"),
    @Range("usGallonsPerMinute"),
    @Range("usGallonsPerhour"),

    @Range("celsius"),
    @Range("fahrenheit"),
    @Range("kelvin"),
    @Range("localCurrency"),
    @Range("none"),

    @Range("bitTimes"),
    @Range("seconds"),
    @Range("minutes"),
    @Range("hours"),
    @Range("days"),
    @Range("months"),
    @Range("years"),
    @Range("dateAndTime"),

    @Range("volts"),
    @Range("amperes"),
    @Range("joules"),
    @Range("kilograms"),
    @Range("joulesPerHour"),
    @Range("metresCubedPerMinute"),
    @Range("metresCubedPerSecond"),
    @Range("kilogramsPerHour"),
    
    @Range("bar"),

    @Range("date"),
    @Range("booleanType"),
    @Range("dayOfWeek"),
    
    @Range("kVARh"),
    @Range("mBtuPerSecond"),
    @Range("kBTU"),
    @Range("mBTU")
  }
)
public final class BMbusUnit
  extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.mbus.enums.BMbusUnit(111941708)1.0$ @*/

  public static final int WATT_HOURS = 0;
  // Ordinals run consecutively from zero in the same order as the Range list in the annotation,
  // and each one also indexes every unit table below, so inserting or reordering a constant shifts
  // all later table lookups.
  public static final int MEGA_WATT_HOURS = 1;
  public static final int KILO_JOULES = 2;
  public static final int GIGA_JOULES = 3;
  public static final int WATTS = 4;
  public static final int MEGA_WATTS = 5;
  public static final int KILO_JOULES_PER_HOUR = 6;
  public static final int GIGA_JOULES_PER_HOUR = 7;
  public static final int LITRES = 8;
  public static final int METRES_CUBED = 9;
  public static final int LITRES_PER_HOUR = 10;
  public static final int METRES_CUBED_PER_HOUR = 11;
  public static final int HCA_UNITS = 12;
  public static final int RESERVED = 13;
  public static final int SAME_BUT_HISTORIC = 14;
  public static final int CUBIC_FEET = 15;
  public static final int US_GALLONS = 16;
  public static final int TONNES = 17;
  public static final int US_GALLONS_PER_MINUTE = 18;
  public static final int US_GALLONS_PERHOUR = 19;
  public static final int CELSIUS = 20;
  public static final int FAHRENHEIT = 21;
  public static final int KELVIN = 22;
  public static final int LOCAL_CURRENCY = 23;
  // NONE shares the "null" name marker with RESERVED and BOOLEAN_TYPE, so getNiagaraUnits returns
  // null for all three rather than a dimensionless unit.
  public static final int NONE = 24;
  public static final int BIT_TIMES = 25;
  public static final int SECONDS = 26;
  public static final int MINUTES = 27;
  public static final int HOURS = 28;
  public static final int DAYS = 29;
  public static final int MONTHS = 30;
  public static final int YEARS = 31;
  public static final int DATE_AND_TIME = 32;
  public static final int VOLTS = 33;
  public static final int AMPERES = 34;
  public static final int JOULES = 35;
  public static final int KILOGRAMS = 36;
  public static final int JOULES_PER_HOUR = 37;
  public static final int METRES_CUBED_PER_MINUTE = 38;
  public static final int METRES_CUBED_PER_SECOND = 39;
  public static final int KILOGRAMS_PER_HOUR = 40;
  public static final int BAR = 41;
  public static final int DATE = 42;
  public static final int BOOLEAN_TYPE = 43;
  public static final int DAY_OF_WEEK = 44;
  public static final int K_VARH = 45;
  public static final int M_BTU_PER_SECOND = 46;
  public static final int K_BTU = 47;
  // M_BTU is ordinal 48, one past the last index of the 48-entry tables, so getNiagaraUnits
  // returns null for mBTU without consulting the unit database.
  public static final int M_BTU = 48;

  // One shared instance per ordinal; with the constructor private, outside code obtains units only
  // through these fields or the make methods.
  public static final BMbusUnit wattHours = new BMbusUnit(WATT_HOURS);
  public static final BMbusUnit megaWattHours = new BMbusUnit(MEGA_WATT_HOURS);
  public static final BMbusUnit kiloJoules = new BMbusUnit(KILO_JOULES);
  public static final BMbusUnit gigaJoules = new BMbusUnit(GIGA_JOULES);
  public static final BMbusUnit watts = new BMbusUnit(WATTS);
  public static final BMbusUnit megaWatts = new BMbusUnit(MEGA_WATTS);
  public static final BMbusUnit kiloJoulesPerHour = new BMbusUnit(KILO_JOULES_PER_HOUR);
  public static final BMbusUnit gigaJoulesPerHour = new BMbusUnit(GIGA_JOULES_PER_HOUR);
  public static final BMbusUnit litres = new BMbusUnit(LITRES);
  public static final BMbusUnit metresCubed = new BMbusUnit(METRES_CUBED);
  public static final BMbusUnit litresPerHour = new BMbusUnit(LITRES_PER_HOUR);
  public static final BMbusUnit metresCubedPerHour = new BMbusUnit(METRES_CUBED_PER_HOUR);
  public static final BMbusUnit hcaUnits = new BMbusUnit(HCA_UNITS);
  public static final BMbusUnit reserved = new BMbusUnit(RESERVED);
  public static final BMbusUnit sameButHistoric = new BMbusUnit(SAME_BUT_HISTORIC);
  public static final BMbusUnit cubicFeet = new BMbusUnit(CUBIC_FEET);
  public static final BMbusUnit usGallons = new BMbusUnit(US_GALLONS);
  public static final BMbusUnit tonnes = new BMbusUnit(TONNES);
  public static final BMbusUnit usGallonsPerMinute = new BMbusUnit(US_GALLONS_PER_MINUTE);
  public static final BMbusUnit usGallonsPerhour = new BMbusUnit(US_GALLONS_PERHOUR);
  public static final BMbusUnit celsius = new BMbusUnit(CELSIUS);
  public static final BMbusUnit fahrenheit = new BMbusUnit(FAHRENHEIT);
  public static final BMbusUnit kelvin = new BMbusUnit(KELVIN);
  public static final BMbusUnit localCurrency = new BMbusUnit(LOCAL_CURRENCY);
  public static final BMbusUnit none = new BMbusUnit(NONE);
  public static final BMbusUnit bitTimes = new BMbusUnit(BIT_TIMES);
  public static final BMbusUnit seconds = new BMbusUnit(SECONDS);
  public static final BMbusUnit minutes = new BMbusUnit(MINUTES);
  public static final BMbusUnit hours = new BMbusUnit(HOURS);
  public static final BMbusUnit days = new BMbusUnit(DAYS);
  public static final BMbusUnit months = new BMbusUnit(MONTHS);
  public static final BMbusUnit years = new BMbusUnit(YEARS);
  public static final BMbusUnit dateAndTime = new BMbusUnit(DATE_AND_TIME);
  public static final BMbusUnit volts = new BMbusUnit(VOLTS);
  public static final BMbusUnit amperes = new BMbusUnit(AMPERES);
  public static final BMbusUnit joules = new BMbusUnit(JOULES);
  public static final BMbusUnit kilograms = new BMbusUnit(KILOGRAMS);
  public static final BMbusUnit joulesPerHour = new BMbusUnit(JOULES_PER_HOUR);
  public static final BMbusUnit metresCubedPerMinute = new BMbusUnit(METRES_CUBED_PER_MINUTE);
  public static final BMbusUnit metresCubedPerSecond = new BMbusUnit(METRES_CUBED_PER_SECOND);
  public static final BMbusUnit kilogramsPerHour = new BMbusUnit(KILOGRAMS_PER_HOUR);
  public static final BMbusUnit bar = new BMbusUnit(BAR);
  public static final BMbusUnit date = new BMbusUnit(DATE);
  public static final BMbusUnit booleanType = new BMbusUnit(BOOLEAN_TYPE);
  public static final BMbusUnit dayOfWeek = new BMbusUnit(DAY_OF_WEEK);
  public static final BMbusUnit kVARh = new BMbusUnit(K_VARH);
  public static final BMbusUnit mBtuPerSecond = new BMbusUnit(M_BTU_PER_SECOND);
  public static final BMbusUnit kBTU = new BMbusUnit(K_BTU);
  public static final BMbusUnit mBTU = new BMbusUnit(M_BTU);

  public static BMbusUnit make(int ordinal)
  {
    // Looks the ordinal up in the enum's range, which lists every value declared in the annotation
    // and is reached here through wattHours; the false argument is passed to the range unchanged.
    return (BMbusUnit)wattHours.getRange().get(ordinal, false);
  }

  public static BMbusUnit make(String tag)
  {
    // Looks up by tag, where tags are the names given in the Range annotation, such as
    // "kiloJoules" or "usGallonsPerhour", with their exact spelling and case.
    return (BMbusUnit)wattHours.getRange().get(tag);
  }

  private BMbusUnit(int ordinal)
  {
    // The ordinal is stored by BFrozenEnum and later read back through getOrdinal to index the
    // unit tables.
    super(ordinal);
  }

  // The default value is wattHours, ordinal 0.
  public static final BMbusUnit DEFAULT = wattHours;

  public Type getType() { return TYPE; }

  // TYPE is registered through Sys.loadType when the class initialises and is what getType returns
  // for every instance.
  public static final Type TYPE = Sys.loadType(BMbusUnit.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  // Niagara unit names indexed by ordinal; "null" means no Niagara unit
  private static final String[] NIAGARA_UNIT_STRINGS = new String [] {

    "watt hour",                //0
    "megawatt hour",            //1
    "kilojoule",                //2
    "gigajoule",                //3
    "watt",                     //4
    "megawatt",                 //5
    "kilojoule hour",         //6
    "gigajoule hour",         //7
    "liter",                    //8
    "cubic meter",              //9
    "liters per hour",          //10
    "cubic meters per hour",    //11
    "hca units",                //12
    "null",                     //13 reserved
    "same but historic",        //14
    "cubic foot",               //15
    "gallon",                   //16
    "metric ton",               //17
    "gallons per minute",       //18
    "gallons per hour",         //19
    "celsius",                  //20
    "fahrenheit",               //21
    "kelvin",                   //22
    "local currency",           //23
    "null",                     //24
    "bit times",                //25
    "second",                   //26
    "minute",                   //27
    "hour",                     //28
    "day",                      //29
    "julian month",             //30
    "year",                     //31
    "date and time",            //32
    "volt",                     //33
    "ampere",                   //34
    "joule",                    //35
    "kilogram",                 //36
    "joule hour",             //37
    "cubic meters per minute",  //38
    "cubic meters per second",  //39
    "kilograms per hour",       //40
    "bar",                      //41
    "date",                     //42
    "null",                     //43
    "day of week",              //44
    "kilovolt ampere reactive hour",  //45
    "millibtu per second",            //46
    "kilobtu"                         //47
  };

  // Display symbols for units built in getNiagaraUnits, indexed like the name table. They are read
  // only after a name lookup fails. The empty and "null" entries at 13, 24 and 43 sit beside
  // "null" names, so they are never reached.
  private static final String[] SYMBOLS = new String [] {

    "W-hr",               //0
    "MW-hr",              //1
    "kJ",                 //2
    "GJ",                 //3
    "W",                  //4
    "MW",                 //5
    "kJ-hr",            //6
    "GJ-hr",            //7
    "L",                  //8
    "m&#xb3",             //9
    "L/hr",               //10
    "m&#xb3",             //11
    "hcau",               //12
    "null",                 //13 reserved
    "sbh",                //14
    "ft&#xb3",            //15
    "gal",                //16
    "ton",                //17
    "gal/min",            //18
    "gal/hr",             //19
    "&#xba;C",            //20
    "&#xba;F",            //21
    "&#xba;K",            //22
    "#",                  //23
    "",                 //24
    "b/s",                //25
    "s",                  //26
    "min",                //27
    "hr",                 //28
    "day",                //29
    "mo",                 //30
    "yr",                 //31
    "ms Abs",             //32
    "V",                  //33
    "A",                  //34
    "J",                  //35
    "kg",                 //36
    "J-hr",             //37
    "m&#xb3;/min",        //38
    "m&#xb3;/s",          //39
    "kg/hr",              //40
    "bar",                //41
    "ms Abs",             //42
    "",                 //43
    "day",                //44
    "kVAR-hr",            //45
    "mBTU/s",             //46
    "kBTU"                //47
  };




  // SI units
  //  a  :  amperes             amp    
  //  Hz :  hertz               1/s  
  //  J  :  joules              N*m  
  //  K  :  kelvin                  
  //  kg :  kilograms           
  //  lm :  lumens              cd*sr 
  //  m  :  meters              
  //  N  :  newtons             kg*m/s2 
  //  Pa :  pascals             N/m2 
  //  s  :  seconds             
  //  sr :  steradian           
  //  V  :  volts               W/A 
  //  W  :  watts               J/s 


  private static final String[] DIMENSIONS = new String [] {
    "(m2)(kg)(s-2)",      //0
    "(m2)(kg)(s-2)",      //1
    "(m2)(kg)(s-2)",      //2
    "(m2)(kg)(s-2)",      //3
    "(m2)(kg)(s-3)",      //4
    "(m2)(kg)(s-3)",      //5
    "(m2)(kg)(s-3)",      //6
    "(m2)(kg)(s-3)",      //7
    "(m3)",               //8
    "(m3)",               //9
    "(m3)(s-1)",          //10
    "(m3)(s-1)",          //11
    "",                 //12
    "",                 //13 reserved
    "",                 //14
    "(m3)",               //15
    "(m3)",               //16
    "(kg)",               //17
    "(m3)(s-1)",          //18
    "(m3)(s-1)",          //19
    "(K)",                //20
    "(K)",                //21
    "(K)",                //22
    "",                 //23
    "",                 //24
    "(s-1)",              //25
    "(s)",                //26
    "(s)",                //27
    "(s)",                //28
    "(s)",                //29
    "(s)",                //30
    "(s)",                //31
    "(s)",                //32
    "(m2)(kg)(s-3)(A-1)", //33
    "(A)",                //34
    "(m2)(kg)(s-2)",      //35
    "(kg)",               //36
    "(m2)(kg)(s-3)",      //37
    "(m3)(s-1)",          //38
    "(m3)(s-1)",          //39
    "(kg)(s-1)",          //40
    "(m-1)(kg)(s-2)",     //41
    "(s)",                //42
    "",                 //43
    "",                 //44
    "(m2)(kg)(s-2)",          //45
    "(m2)(kg)(s-3)",                 //46
    "(m2)(kg)(s-2)"                 //47
  };

  // Factors that relate each unit to the SI base dimension in DIMENSIONS at the same index. At
  // index 0, one watt hour is 3600 joules, matching (m2)(kg)(s-2). At index 10, one litre per hour
  // is 0.001 m³ over 3600 s, giving 2.78e-7 m³/s. At index 6, one kilojoule per hour is 1000 J
  // over 3600 s, giving 0.2778 W. Time entries are written as products; for example, a month at
  // index 30 is 86400 × 365.25 / 12 = 2629800 seconds.
  private static final double[] SCALES = new double [] {
     3600.0,      //0
     3.6e+09,     //1
     1.0E+03,     //2
     1.0E+09,     //3
     1.0,         //4
     1.0E+06,     //5
     0.2777777777777778,     //6
     277777.77777777775,     //7
     0.001,       //8
     1.0,         //9
     2.7777777777777776e-07, //10
     0.0002777777777777778,  //11
     1.0,         //12
     1.0,         //13 reserved
     1.0,         //14
     0.028317,    //15
     0.003785,    //16
     1.0E+03,     //17
     6.30901964e-05, //18
     1.0515032733333334E-6, //19
     1,           //20
     0.5555555555555556,  //21
     1.0,         //22
     1.0,         //23
     1.0,         //24
     1.0,         //25
     1.0,         //26
     60,          //27
     60.0*60.0,   //28
     60.0*60.0*24.0,       //29
     60.0*60.0*24.0*365.25/12.0,   //30
     60.0*60.0*24.0*365.0,         //31
     1.0,         //32
     1.0,         //33
     1.0,         //34
     1.0,         //35
     1.0,         //36
     0.0002777777777777778,  //37
     0.016666666666666666,  //38
     1.0,         //39
     0.0002777777777777778,  //40
     1.00000E+05, //41
     1.0,         //42
     1.0,         //43
     1.0,         //44
     3.6E+06,     //45
     1.054852,    //46
     1.054852E+06 //47
  };

  // Only the Celsius and Fahrenheit entries, at indexes 20 and 21, carry non-zero offsets. Applied
  // as value × scale + offset, 0 °C gives 0 × 1 + 273.15 = 273.15 K. Likewise 32 °F gives 32 ×
  // 0.5556 + 255.37 = 273.15 K, so both freezing points land on the same kelvin value.
  private static final double[] OFFSETS = new double [] {
     0.0,  //0
     0.0,  //1
     0.0,  //2
     0.0,  //3
     0.0,  //4
     0.0,  //5
     0.0,  //6
     0.0,  //7
     0.0,  //8
     0.0,  //9
     0.0,  //10
     0.0,  //11
     0.0,  //12
     0.0,  //13 reserved
     0.0,  //14
     0.0,  //15
     0.0,  //16
     0.0,  //17
     0.0,  //18
     0.0,  //19
     273.15,  //20
     255.37222222222223,  //21
     0.0,  //22
     0.0,  //23
     0.0,  //24
     0.0,  //25
     0.0,  //26
     0.0,  //27
     0.0,  //28
     0.0,  //29
     0.0,  //30
     0.0,  //31
     0.0,  //32
     0.0,  //33
     0.0,  //34
     0.0,  //35
     0.0,  //36
     0.0,  //37
     0.0,  //38
     0.0,  //39
     0.0,  //40
     0.0,  //41
     0.0,  //42
     0.0,  //43
     0.0,  //44
     0.0,  //45
     0.0,  //46
     0.0   //47
  };



  // Resolves a Niagara unit for an M-Bus unit, returning null whenever none can be found or built,
  // so callers must handle null. The input must be non-null, since getOrdinal is called on it
  // directly.
  public static BUnit getNiagaraUnits(BMbusUnit input)
  {
    int ordinal = input.getOrdinal();

    // The enum has one more ordinal than the tables have entries, so this guard keeps ordinal 48
    // from indexing past the arrays; that ordinal falls through to the final return.
    if (ordinal < NIAGARA_UNIT_STRINGS.length)
    {
      // The marker is the four-letter text "null" compared with equals, not a Java null reference;
      // entries 13, 24 and 43 carry it.
      if (NIAGARA_UNIT_STRINGS[ordinal].equals("null"))
      {
        return null;
      }
      else
      {
        try
        {
          // Units whose names exist in the Niagara unit database, such as "watt" or "kelvin", are
          // returned from there, and the table scale and offset are not used. When getUnit throws
          // UnitException, control moves to the build path below.
          return BUnit.getUnit(NIAGARA_UNIT_STRINGS[ordinal]);
        }
        catch (UnitException ue)
        {
          // unit not in the Niagara unit database, build it from the tables
          try
          {
            // The dimension string lists SI base units with exponents; for example, "(m3)(s-1)" is
            // volume per second. The decoded value comes back as a general object and is cast
            // before use.
            BDimension newDimension = (BDimension)BDimension.DEFAULT.decodeFromString(DIMENSIONS[ordinal]);
            // Builds the unit from the name, symbol, dimension, scale and offset at the same
            // index, so a mismatch in any one table yields a wrong unit rather than an error.
            BUnit hold = BUnit.make(NIAGARA_UNIT_STRINGS[ordinal],SYMBOLS[ordinal],newDimension,SCALES[ordinal],OFFSETS[ordinal]);
            return hold;
          }
          catch(Exception e)
          {
            // Any exception from decoding or building ends up here. It is traced only when M-Bus
            // tracing is on and is otherwise silent, and the caller simply receives null.
            if (MbusToolkit.isTraceOn())
            {
              MbusToolkit.trace( "BDimensionException: " + NIAGARA_UNIT_STRINGS[ordinal],e);
            }
            return null;
          }
        }
      }
    }
    // Reached only when the ordinal lies beyond the end of the name table.
    return null;
  }


}
