/*
 * Holds the settings for one schedule as a component with five string slots, where only
 * scheduleType has a non-empty default, "boolean". The convenience constructor sets all five
 * unconditionally, so any argument, even an empty one, replaces that slot's default. No value is
 * converted or checked here.
 */
package com.rennovio.jciAutoImport;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * scheduleAdd component specifices how the schedule should be added
 *
 */
@NiagaraType(
)
@NiagaraProperties({
                    // These declarations are mirrored one for one by the Property fields and
                    // accessors below; keep names, types and defaults in step.
                    @NiagaraProperty( name = "scheduleType", type = "String", defaultValue = "boolean", facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"jciAutoImport:JciScheduleTypeFE\"))")),
                    @NiagaraProperty( name = "scheduleName", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "scheduleUnits", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "scheduleDefault", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "scheduleTimes", type = "String", defaultValue = "")
}
)
public class BJciAutoScheduleAdd extends BComponent
{
  /*-
  @niagara.include (off) */
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  ////////////////////////////////////////////////////////////////////////////
  // Property "scheduleType"
  ////////////////////////////////////////////////////////////////////////////
  public static final Property scheduleType = newProperty(0, "boolean", BFacets.make("fieldEditor", BString.make("jciAutoImport:JciScheduleTypeFE")));
  // The type is a string with a field editor facet. Passing "" to the constructor replaces the
  // "boolean" default with an empty string rather than keeping it.
  public String getScheduleType() { return getString( scheduleType ); }
  public void setScheduleType(String v) { setString( scheduleType, v, null ); }

  ////////////////////////////////////////////////////////////////////////////
  // Property "scheduleName"
  ////////////////////////////////////////////////////////////////////////////
  public static final Property scheduleName = newProperty(0, "", null);
  public String getScheduleName() { return getString( scheduleName ); }
  public void setScheduleName(String v) { setString( scheduleName, v, null ); }

  ////////////////////////////////////////////////////////////////////////////
  // Property "scheduleUnits"
  ////////////////////////////////////////////////////////////////////////////
  public static final Property scheduleUnits = newProperty(0, "", null);
  // Units are free text and are not matched against the type here.
  public String getScheduleUnits() { return getString( scheduleUnits ); }
  public void setScheduleUnits(String v) { setString( scheduleUnits, v, null ); }

  ////////////////////////////////////////////////////////////////////////////
  // Property "scheduleDefault"
  ////////////////////////////////////////////////////////////////////////////
  public static final Property scheduleDefault = newProperty(0, "", null);
  // The default value is held as text whatever the schedule type, so "true" and "72.5" are stored
  // alike with no conversion.
  public String getScheduleDefault() { return getString( scheduleDefault ); }
  public void setScheduleDefault(String v) { setString( scheduleDefault, v, null ); }

  ////////////////////////////////////////////////////////////////////////////
  // Property "scheduleTimes"
  ////////////////////////////////////////////////////////////////////////////
  public static final Property scheduleTimes = newProperty(0, "", null);
  // All times sit in one string that this class does not split or parse, so its format is set
  // entirely by whoever writes it.
  public String getScheduleTimes() { return getString( scheduleTimes ); }
  public void setScheduleTimes(String v) { setString( scheduleTimes, v, null ); }

  //////////////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  // Loads the class's Type from the framework once at class load; getType returns it for every
  // instance.
  public static final Type TYPE = Sys.loadType( BJciAutoScheduleAdd.class );

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  /*-
    @niagara.include (on) */

  public BJciAutoScheduleAdd()
  {
  }

  // Arguments follow the slot order, type first, and go straight to the setters with no
  // validation.
  public BJciAutoScheduleAdd(String scheduleType, String scheduleName, String scheduleUnits, String scheduleDefault, String scheduleTimes )
  {
    setScheduleType( scheduleType );
    setScheduleName( scheduleName );
    setScheduleUnits( scheduleUnits );
    setScheduleDefault( scheduleDefault );
    setScheduleTimes( scheduleTimes );
  }

  // Returns one shared schedule icon for all instances.
  @Override
  public BIcon getIcon()
  {
    return icon;
  }

  // Built once per class load from the standard icon set by file name.
  private static final BIcon icon = BIcon.std( "schedule.png" );
}
