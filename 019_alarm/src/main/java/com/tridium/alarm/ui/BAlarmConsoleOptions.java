package com.tridium.alarm.ui;

import com.tridium.alarm.BAlarmFilterSet;
import com.tridium.box.json.BsonEncoderPlugin;
import com.tridium.bql.filter.BFilterEntry;
import com.tridium.bql.filter.BFilterSet;
import com.tridium.ui.UiEnv;
import com.tridium.ui.theme.Theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.options.BUserOptions;
import javax.baja.ui.util.UiLexicon;

/**
 * User options for the alarm console. One shared instance is loaded from the saved user options
 * when an application is running, and otherwise built with defaults.
 */
@NiagaraType 
/*
user options for the BAlarmConsole
 */
@NiagaraProperties( { 
  // Hidden properties hold console state such as filters, columns, sort order and the divider
  // position, set by the console and not edited by the user.
  @NiagaraProperty(
    name = "notesRequiredOnAck",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "soundsEnabled",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "defaultSoundFile",
    type = "BOrd",
    defaultValue = "BOrd.make(\"module://alarm/com/tridium/alarm/ui/sounds/smallBeep.wav\")",
    facets = {@Facet("BFacets.make(BFacets.TARGET_TYPE, BString.make(\"file:AudioFile\"))")}
  ),
  @NiagaraProperty(
    name = "continuousAlarm",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "continuousAlarmDelay",
    type = "BRelTime",
    defaultValue = "BRelTime.make(10000)"
  ),
  @NiagaraProperty(
    name = "alarmFilters",
    type = "BFilterSet",
    defaultValue = "new BAlarmFilterSet()",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "lowPriorityColor",
    type = "BColor",
    defaultValue = "((BBrush.Solid)Theme.table().getWindowBackground().getPaint()).getColor()"
  ),
  @NiagaraProperty(
    name = "midPriorityColor",
    type = "BColor",
    defaultValue = "((BBrush.Solid)Theme.table().getWindowBackground().getPaint()).getColor()"
  ),
  @NiagaraProperty(
    name = "highPriorityColor",
    type = "BColor",
    defaultValue = "((BBrush.Solid)Theme.table().getWindowBackground().getPaint()).getColor()"
  ),
  @NiagaraProperty(
    name = "timeZoneDisplay",
    type = "BTimeZoneDisplay",
    defaultValue = "BTimeZoneDisplay.console"
  ),
  @NiagaraProperty(
    name = "displayColumns",
    type = "String",
    defaultValue = "0,2,3,5,6,7,14",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "sortColumn",
    type = "int",
    defaultValue = "7",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "sortAscending",
    type = "boolean",
    defaultValue = "true",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "alarmDataCols",
    type = "BVector",
    defaultValue = "new BAlarmDataCols(new String[]{\"msgText\"})",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "alarmClassMapping",
    type = "BAlarmClassMapping",
    defaultValue = "new BAlarmClassMapping()",
    facets = {@Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"alarm:AlarmClassMappingFE\"))")}
  ),
  @NiagaraProperty(
    name = "alarmAckResponses",
    type = "BVector",
    defaultValue = "new BVector()",
    facets = {@Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"alarm:StringListFE\"))")}
  ),
  @NiagaraProperty(
    name = "viewInstructions",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "instructionsDividerPosition",
    type = "double",
    defaultValue = "80",
    flags = Flags.HIDDEN
  )
} )
public class BAlarmConsoleOptions
  extends BUserOptions
{
/*+ ------------BEGIN BAJA AUTO GENERATED CODE------------ +*/

  //region Property "notesRequiredOnAck"
  
  /**
   * Slot for the {@code notesRequiredOnAck} property.
   * @see #getNotesRequiredOnAck
   * @see #setNotesRequiredOnAck
   */
  public static final Property notesRequiredOnAck = newProperty(0, false, null);
  
  /**
   * Get the {@code notesRequiredOnAck} property.
   * @see #notesRequiredOnAck
   */
  public boolean getNotesRequiredOnAck() { return getBoolean(notesRequiredOnAck); }
  
  /**
   * Set the {@code notesRequiredOnAck} property.
   * @see #notesRequiredOnAck
   */
  public void setNotesRequiredOnAck(boolean v) { setBoolean(notesRequiredOnAck, v, null); }
  //endregion Property "notesRequiredOnAck"

  //region Property "soundsEnabled"
  
  /**
   * Slot for the {@code soundsEnabled} property.
   * @see #getSoundsEnabled
   * @see #setSoundsEnabled
   */
  public static final Property soundsEnabled = newProperty(0, true, null);
  
  /**
   * Get the {@code soundsEnabled} property.
   * @see #soundsEnabled
   */
  public boolean getSoundsEnabled() { return getBoolean(soundsEnabled); }
  
  /**
   * Set the {@code soundsEnabled} property.
   * @see #soundsEnabled
   */
  public void setSoundsEnabled(boolean v) { setBoolean(soundsEnabled, v, null); }
  //endregion Property "soundsEnabled"

  //region Property "defaultSoundFile"
  
  /**
   * Slot for the {@code defaultSoundFile} property.
   * @see #getDefaultSoundFile
   * @see #setDefaultSoundFile
   */
  public static final Property defaultSoundFile = newProperty(0, BOrd.make("module://alarm/com/tridium/alarm/ui/sounds/smallBeep.wav"), BFacets.make(BFacets.TARGET_TYPE, BString.make("file:AudioFile")));
  
  /**
   * Get the {@code defaultSoundFile} property.
   * @see #defaultSoundFile
   */
  public BOrd getDefaultSoundFile() { return (BOrd)get(defaultSoundFile); }
  
  /**
   * Set the {@code defaultSoundFile} property.
   * @see #defaultSoundFile
   */
  public void setDefaultSoundFile(BOrd v) { set(defaultSoundFile, v, null); }
  //endregion Property "defaultSoundFile"

  //region Property "continuousAlarm"
  
  /**
   * Slot for the {@code continuousAlarm} property.
   * @see #getContinuousAlarm
   * @see #setContinuousAlarm
   */
  public static final Property continuousAlarm = newProperty(0, false, null);
  
  /**
   * Get the {@code continuousAlarm} property.
   * @see #continuousAlarm
   */
  public boolean getContinuousAlarm() { return getBoolean(continuousAlarm); }
  
  /**
   * Set the {@code continuousAlarm} property.
   * @see #continuousAlarm
   */
  public void setContinuousAlarm(boolean v) { setBoolean(continuousAlarm, v, null); }
  //endregion Property "continuousAlarm"

  //region Property "continuousAlarmDelay"
  
  /**
   * Slot for the {@code continuousAlarmDelay} property.
   * @see #getContinuousAlarmDelay
   * @see #setContinuousAlarmDelay
   */
  public static final Property continuousAlarmDelay = newProperty(0, BRelTime.make(10000), null);
  
  /**
   * Get the {@code continuousAlarmDelay} property.
   * @see #continuousAlarmDelay
   */
  public BRelTime getContinuousAlarmDelay() { return (BRelTime)get(continuousAlarmDelay); }
  
  /**
   * Set the {@code continuousAlarmDelay} property.
   * @see #continuousAlarmDelay
   */
  public void setContinuousAlarmDelay(BRelTime v) { set(continuousAlarmDelay, v, null); }
  //endregion Property "continuousAlarmDelay"

  //region Property "alarmFilters"
  
  /**
   * Slot for the {@code alarmFilters} property.
   * @see #getAlarmFilters
   * @see #setAlarmFilters
   */
  public static final Property alarmFilters = newProperty(Flags.HIDDEN, new BAlarmFilterSet(), null);
  
  /**
   * Get the {@code alarmFilters} property.
   * @see #alarmFilters
   */
  public BFilterSet getAlarmFilters() { return (BFilterSet)get(alarmFilters); }
  
  /**
   * Set the {@code alarmFilters} property.
   * @see #alarmFilters
   */
  public void setAlarmFilters(BFilterSet v) { set(alarmFilters, v, null); }
  //endregion Property "alarmFilters"

  //region Property "lowPriorityColor"
  
  /**
   * Slot for the {@code lowPriorityColor} property.
   * @see #getLowPriorityColor
   * @see #setLowPriorityColor
   */
  public static final Property lowPriorityColor = newProperty(0, ((BBrush.Solid)Theme.table().getWindowBackground().getPaint()).getColor(), null);
  
  /**
   * Get the {@code lowPriorityColor} property.
   * @see #lowPriorityColor
   */
  public BColor getLowPriorityColor() { return (BColor)get(lowPriorityColor); }
  
  /**
   * Set the {@code lowPriorityColor} property.
   * @see #lowPriorityColor
   */
  public void setLowPriorityColor(BColor v) { set(lowPriorityColor, v, null); }
  //endregion Property "lowPriorityColor"

  //region Property "midPriorityColor"
  
  /**
   * Slot for the {@code midPriorityColor} property.
   * @see #getMidPriorityColor
   * @see #setMidPriorityColor
   */
  public static final Property midPriorityColor = newProperty(0, ((BBrush.Solid)Theme.table().getWindowBackground().getPaint()).getColor(), null);
  
  /**
   * Get the {@code midPriorityColor} property.
   * @see #midPriorityColor
   */
  public BColor getMidPriorityColor() { return (BColor)get(midPriorityColor); }
  
  /**
   * Set the {@code midPriorityColor} property.
   * @see #midPriorityColor
   */
  public void setMidPriorityColor(BColor v) { set(midPriorityColor, v, null); }
  //endregion Property "midPriorityColor"

  //region Property "highPriorityColor"
  
  /**
   * Slot for the {@code highPriorityColor} property.
   * @see #getHighPriorityColor
   * @see #setHighPriorityColor
   */
  public static final Property highPriorityColor = newProperty(0, ((BBrush.Solid)Theme.table().getWindowBackground().getPaint()).getColor(), null);
  
  /**
   * Get the {@code highPriorityColor} property.
   * @see #highPriorityColor
   */
  public BColor getHighPriorityColor() { return (BColor)get(highPriorityColor); }
  
  /**
   * Set the {@code highPriorityColor} property.
   * @see #highPriorityColor
   */
  public void setHighPriorityColor(BColor v) { set(highPriorityColor, v, null); }
  //endregion Property "highPriorityColor"
  
  //region Property "timeZoneDisplay"
  
  /**
   * Slot for the {@code timeZoneDisplay} property.
   * @see #getTimeZoneDisplay
   * @see #setTimeZoneDisplay
   */
  public static final Property timeZoneDisplay = newProperty(0, BTimeZoneDisplay.console, null);
  
  /**
   * Get the {@code timeZoneDisplay} property.
   * @see #timeZoneDisplay
   */
  public BTimeZoneDisplay getTimeZoneDisplay() { return (BTimeZoneDisplay)get(timeZoneDisplay); }
  
  /**
   * Set the {@code timeZoneDisplay} property.
   * @see #timeZoneDisplay
   */
  public void setTimeZoneDisplay(BTimeZoneDisplay v) { set(timeZoneDisplay, v, null); }
  //endregion Property "timeZoneDisplay"
  
  //region Property "displayColumns"
  
  /**
   * Slot for the {@code displayColumns} property.
   * @see #getDisplayColumns
   * @see #setDisplayColumns
   */
  public static final Property displayColumns = newProperty(Flags.HIDDEN, "0,2,3,5,6,7,14", null);
  
  /**
   * Get the {@code displayColumns} property.
   * @see #displayColumns
   */
  public String getDisplayColumns() { return getString(displayColumns); }
  
  /**
   * Set the {@code displayColumns} property.
   * @see #displayColumns
   */
  public void setDisplayColumns(String v) { setString(displayColumns, v, null); }
  //endregion Property "displayColumns"

  //region Property "sortColumn"
  
  /**
   * Slot for the {@code sortColumn} property.
   * @see #getSortColumn
   * @see #setSortColumn
   */
  public static final Property sortColumn = newProperty(Flags.HIDDEN, 7, null);
  
  /**
   * Get the {@code sortColumn} property.
   * @see #sortColumn
   */
  public int getSortColumn() { return getInt(sortColumn); }
  
  /**
   * Set the {@code sortColumn} property.
   * @see #sortColumn
   */
  public void setSortColumn(int v) { setInt(sortColumn, v, null); }
  //endregion Property "sortColumn"

  //region Property "sortAscending"
  
  /**
   * Slot for the {@code sortAscending} property.
   * @see #getSortAscending
   * @see #setSortAscending
   */
  public static final Property sortAscending = newProperty(Flags.HIDDEN, true, null);
  
  /**
   * Get the {@code sortAscending} property.
   * @see #sortAscending
   */
  public boolean getSortAscending() { return getBoolean(sortAscending); }
  
  /**
   * Set the {@code sortAscending} property.
   * @see #sortAscending
   */
  public void setSortAscending(boolean v) { setBoolean(sortAscending, v, null); }
  //endregion Property "sortAscending"

  //region Property "alarmDataCols"
  
  /**
   * Slot for the {@code alarmDataCols} property.
   * @see #getAlarmDataCols
   * @see #setAlarmDataCols
   */
  public static final Property alarmDataCols = newProperty(Flags.HIDDEN, new BAlarmDataCols(new String[] {"msgText"}), null);
  
  /**
   * Get the {@code alarmDataCols} property.
   * @see #alarmDataCols
   */
  public BVector getAlarmDataCols() { return (BVector)get(alarmDataCols); }
  
  /**
   * Set the {@code alarmDataCols} property.
   * @see #alarmDataCols
   */
  public void setAlarmDataCols(BVector v) { set(alarmDataCols, v, null); }
  //endregion Property "alarmDataCols"

  //region Property "alarmClassMapping"
  
  /**
   * Slot for the {@code alarmClassMapping} property.
   * @see #getAlarmClassMapping
   * @see #setAlarmClassMapping
   */
  public static final Property alarmClassMapping = newProperty(0, new BAlarmClassMapping(), BFacets.make(BFacets.FIELD_EDITOR, BString.make("alarm:AlarmClassMappingFE")));
  
  /**
   * Get the {@code alarmClassMapping} property.
   * @see #alarmClassMapping
   */
  public BAlarmClassMapping getAlarmClassMapping() { return (BAlarmClassMapping)get(alarmClassMapping); }
  
  /**
   * Set the {@code alarmClassMapping} property.
   * @see #alarmClassMapping
   */
  public void setAlarmClassMapping(BAlarmClassMapping v) { set(alarmClassMapping, v, null); }
  //endregion Property "alarmClassMapping"

  //region Property "alarmAckResponses"
  
  /**
   * Slot for the {@code alarmAckResponses} property.
   * @see #getAlarmAckResponses
   * @see #setAlarmAckResponses
   */
  public static final Property alarmAckResponses = newProperty(0, new BVector(), BFacets.make(BFacets.FIELD_EDITOR, BString.make("alarm:StringListFE")));
  
  /**
   * Get the {@code alarmAckResponses} property.
   * @see #alarmAckResponses
   */
  public BVector getAlarmAckResponses() { return (BVector)get(alarmAckResponses); }
  
  /**
   * Set the {@code alarmAckResponses} property.
   * @see #alarmAckResponses
   */
  public void setAlarmAckResponses(BVector v) { set(alarmAckResponses, v, null); }
  //endregion Property "alarmAckResponses"

  //region Property "viewInstructions"
  
  /**
   * Slot for the {@code viewInstructions} property.
   * @see #getViewInstructions
   * @see #setViewInstructions
   */
  public static final Property viewInstructions = newProperty(0, false, null);
  
  /**
   * Get the {@code viewInstructions} property.
   * @see #viewInstructions
   */
  public boolean getViewInstructions() { return getBoolean(viewInstructions); }
  
  /**
   * Set the {@code viewInstructions} property.
   * @see #viewInstructions
   */
  public void setViewInstructions(boolean v) { setBoolean(viewInstructions, v, null); }
  //endregion Property "viewInstructions"

  //region Property "instructionsDividerPosition"
  
  /**
   * Slot for the {@code instructionsDividerPosition} property.
   * @see #getInstructionsDividerPosition
   * @see #setInstructionsDividerPosition
   */
  public static final Property instructionsDividerPosition = newProperty(Flags.HIDDEN, 80.0, null);
  
  /**
   * Get the {@code instructionsDividerPosition} property.
   * @see #instructionsDividerPosition
   */
  public double getInstructionsDividerPosition() { return getDouble(instructionsDividerPosition); }
  
  /**
   * Set the {@code instructionsDividerPosition} property.
   * @see #instructionsDividerPosition
   */
  public void setInstructionsDividerPosition(double v) { setDouble(instructionsDividerPosition, v, null); }
  //endregion Property "instructionsDividerPosition"

  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmConsoleOptions.class);
  //endregion Type

/*+ ------------END BAJA AUTO GENERATED CODE-------------- +*/
  
  public BAlarmConsoleOptions()
  {
    // On micro edition the default sound file is hidden from editing, but its value is kept.
    if (UiEnv.get().isMicroEdition())
    {
      int flags = getFlags(defaultSoundFile);
      setFlags(defaultSoundFile, flags | Flags.HIDDEN);
    }
  }
  
  // Lazily creates the shared instance on the first call and returns that same instance on every
  // call after. The check is not synchronized, so callers on different threads could each build
  // one.
  public static BAlarmConsoleOptions getDefault()
  {
    if (options == null)
    {
      // With no application there are no saved user options to load, so plain defaults are used.
      if (BWidget.getApplication() == null)
      {
        options = new BAlarmConsoleOptions();
      }
      else
      {
        options = (BAlarmConsoleOptions)BAlarmConsoleOptions.load(TYPE);
      }
      
      // Filter entry labels are set from the console lexicon every time the options are first
      // built, keyed by each entry's slot name, so labels follow the current locale rather than
      // any saved text.
      UiLexicon lexicon = UiLexicon.makeUiLexicon(BAlarmConsole.class);
      SlotCursor<Property> c = options.getAlarmFilters().getProperties();
      // Only properties of type BFilterEntry get a label; other properties of the filter set are
      // skipped.
      while (c.next(BFilterEntry.class))
      {      
        BFilterEntry entry = (BFilterEntry)c.get();
        entry.setLabel(lexicon.getText(entry.getName()));
      }
    }
    
    return options;
  }

  /**
   * Returns the default options encoded as BSON.
   */
  @NiagaraRpc(permissions = "unrestricted",
              transports = { @Transport(type = TransportType.box) })
  public static String getDefault(Context cx)
    throws Exception
  {
    // Box RPC entry point. It returns the same shared defaults as the no-argument method,
    // marshalled as BSON text for the given context.
    return BsonEncoderPlugin.marshal(getDefault(), cx);
  }

  // Saving is skipped when no application is running, which matches getDefault building unsaved
  // defaults in that case, so changes then stay in memory only.
  public void save()
  {
    if (BWidget.getApplication() != null)
      super.save();
  }

  // Set once by getDefault and never cleared, so later loads or reloads of the saved options are
  // not picked up by this instance.
  private static BAlarmConsoleOptions options;

}
