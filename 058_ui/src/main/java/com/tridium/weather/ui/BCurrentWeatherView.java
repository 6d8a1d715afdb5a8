package com.tridium.weather.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.weather.BCurrentConditions;
import javax.baja.weather.BWeatherReport;
import javax.baja.weather.advisory.BAdvisory;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BCurrentWeatherView draws an icon and text
 * label for the current weather condition.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "weather:WeatherReport", "weather:CurrentConditions" }
  )
)
@NiagaraProperties({
  // These annotations declare the slots whose generated accessors and Property constants follow;
  // keep names and defaults in step with them.
  @NiagaraProperty(
    name = "iconSize",
    type = "BWeatherIconSize",
    defaultValue = "BWeatherIconSize.x64"
  ),
  @NiagaraProperty(
    name = "tempFont",
    type = "BFont",
    defaultValue = "BFont.make(lex.getText(\"temp.font\"))"
  ),
  @NiagaraProperty(
    name = "tempBrush",
    type = "BBrush",
    defaultValue = "BColor.black.toBrush()"
  ),
  @NiagaraProperty(
    name = "stateFont",
    type = "BFont",
    defaultValue = "BFont.make(lex.getText(\"state.font\"))"
  ),
  @NiagaraProperty(
    name = "stateBrush",
    type = "BBrush",
    defaultValue = "BColor.black.toBrush()"
  ),
  @NiagaraProperty(
    name = "alarmStateBrush",
    type = "BBrush",
    defaultValue = "BColor.red.toBrush()"
  ),
  @NiagaraProperty(
    name = "halign",
    type = "BHalign",
    defaultValue = "BHalign.center"
  ),
  @NiagaraProperty(
    name = "valign",
    type = "BValign",
    defaultValue = "BValign.center"
  )
})
public class BCurrentWeatherView
    extends BWbComponentView
{

  /*+ ------------------------------------------------------------ +*/
  /*+                            Constants                         +*/
  /*+ ------------------------------------------------------------ +*/

  private static final Lexicon lex = Lexicon.make("weather");

  /*+ ------------------------------------------------------------ +*/
  /*+                           NiagaraProperties                  +*/
  /*+ ------------------------------------------------------------ +*/

  /**
   * Get the icon size (default is <code>x64</code>).
   */
  public BWeatherIconSize getIconSize() { return (BWeatherIconSize)get(iconSize); }

  /**
   * Set the icon size.
   */
  public void setIconSize(BWeatherIconSize v) { set(iconSize, v, null); }

  /**
   * Property for icon size.
   */
  public static final Property iconSize = newProperty(0, BWeatherIconSize.x64, null);

  /**
   * Get the font used for the current temperature.
   * @return the temp font.
   */
  public BFont getTempFont() {
    return (BFont) get(tempFont);
  }

  /**
   * Set the font used for the current temperature.
   * @param f The font.
   */
  public void setTempFont(BFont f) {
    set(tempFont, f, null);
  }

  public static final Property tempFont = newProperty(0, BFont.make(lex.getText("temp.font")), null);

  /**
   * Get the brush used for drawing the current temperature.
   * @return the temp brush.
   */
  public BBrush getTempBrush() {
    return (BBrush) get(tempBrush);
  }

  /**
   * Set the brush used for drawing the current temperature.
   * @param b The brush.
   */
  public void setTempBrush(BBrush b) {
    set(tempBrush, b, null);
  }

  public static final Property tempBrush = newProperty(0, BColor.black.toBrush(), null);

  /**
   * Gets the font used for the weather state text.
   * @return the state font.
   */
  public BFont getStateFont() {
    return (BFont) get(stateFont);
  }

  /**
   * Set the font used for the weather state text.
   * @param f The font.
   */
  public void setStateFont(BFont f) {
    set(stateFont, f, null);
  }

  public static final Property stateFont = newProperty(0, BFont.make(lex.getText("state.font")), null);

  /**
   * Gets the brush used for drawing the weather state text.
   * @return the current weather state brush.
   */
  public BBrush getStateBrush() {
    return (BBrush) get(stateBrush);
  }

  /**
   * Set the weather state brush.
   * @param b The brush.
   */
  public void setStateBrush(BBrush b) {
    set(stateBrush, b, null);
  }

  public static final Property stateBrush = newProperty(0, BColor.black.toBrush(), null);

  /**
   * Gets the brush used for drawing the weather state text of an advisory.
   * @return the current weather state alarm brush.
   */
  public BBrush getAlarmStateBrush() {
    return (BBrush) get(alarmStateBrush);
  }

  /**
   * Set the weather state alarm brush.
   * @param b The brush.
   */
  public void setAlarmStateBrush(BBrush b) {
    set(alarmStateBrush, b, null);
  }

  public static final Property alarmStateBrush = newProperty(0, BColor.red.toBrush(), null);
  
  /**
   * The horizontal alignment of the icon and text
   * of the current weather view.  The default is
   * <code>center</code>.
   */
  public BHalign getHalign() { return (BHalign)get(halign); }

  /**
   * Set the horizontal alignment.
   * @param v The alignment.
   */
  public void setHalign(BHalign v) { set(halign, v, null); }

  public static final Property halign = newProperty(0, BHalign.center, null);

  /**
   * The vertical alignment of the icon and text
   * of the current weather view.  The default is
   * <code>center</code>.
   */
  public BValign getValign() { return (BValign)get(valign); }

  /**
   * Set the vertical alignment.
   * @param v The alignment.
   */
  public void setValign(BValign v) { set(valign, v, null); }

  public static final Property valign = newProperty(0, BValign.center, null);

  //region Type
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCurrentWeatherView.class);
  //endregion

  /**
   * Creates an instance of BCurrentWeatherView.
   */
  public BCurrentWeatherView() { }

  /**
   * Reloads icons and label sizes when the icon size changes.
   * Reloads labels when fonts change.
   */
  @Override
  public void changed(Property prop, Context context)
  {
    super.changed(prop, context);
    // Property changes can arrive before any value is loaded; with nothing loaded there is nothing
    // to rebuild.
    if (getCurrentValue() == null) return;
    // alarmStateBrush is not in this list, so changing it takes effect only at the next load.
    if ((prop.equals(iconSize)) ||
        (prop.equals(tempFont)) ||
        (prop.equals(tempBrush)) ||
        (prop.equals(stateFont)) ||
        (prop.equals(stateBrush)) ||
        (prop.equals(halign)) ||
        (prop.equals(valign)))
      loadValue(getCurrentValue(), getCurrentContext());
  }

  /**
   * Implementation of BWbComponentView#doLoadValue.  This will create the
   * icon and label contents.  The first arg maybe a weather:WeatherReport
   * object (in which case the weather:CurrentConditions child is used)
   * or a weather:CurrentConditions object.
   */
  @Override
  protected void doLoadValue(BObject value, Context cx)
  {
    // cache context
    this.cx = cx;

    // detect whether the value is a weather report or current conditions
    BCurrentConditions current;
    if (value instanceof BWeatherReport)
      current = ((BWeatherReport)value).getCurrent();
    else
    if (value instanceof BCurrentConditions)
      current = (BCurrentConditions)value;
    else
      throw new IllegalStateException("No current conditions available from " + value.getType());
    // Lease the conditions so temp, state and advisories are loaded before use.
    current.lease();

    // The context facets are merged over the slot facets so context settings such as units take
    // part in formatting the temperature.
    BFacets facets = current.getSlotFacets(BCurrentConditions.temp);
    if (cx != null) {
      facets = BFacets.make(facets, cx.getFacets());
    }

    // create temp label
    temperature = new BLabel(current.getTemp().valueToString(facets));
    temperature.setFont(getTempFont());
    temperature.setForeground(getTempBrush());

    // right is temp and state labels
    BGridPane right = new BGridPane(1);
    right.setRowGap(1.0);
    if (current.getTemp().getStatus().isValid())
      right.add(null, temperature);

    // create icon and state label
    if (current.getState().getStatus().isValid())
    {
      // Advisories are leased so getMostUrgent sees loaded entries.
      current.getAdvisories().lease();
      BAdvisory advisory = current.getAdvisories().getMostUrgent();
      if (advisory != null)
      {
        advisory.lease();
        // create state label
        state = new BLabel(advisory.getWeatherSummary().getValue());
        state.setForeground(getAlarmStateBrush());

        // for advisory state ordinal 21 the icon comes from the current conditions' state
        String img;
        // Any advisory state other than ordinal 21 supplies its own icon; ordinal 21 falls back to
        // the current conditions' state.
        if (advisory.getState().getValue().getOrdinal() != 21)
          img = getWeatherIcon(advisory.getState().getEnum(), current.getSunDown().getBoolean());
        else
          img = getWeatherIcon(current.getState().getEnum(), current.getSunDown().getBoolean());

        // Never true here because this branch only runs when state is valid.
        if (!current.getState().getStatus().isValid())
          img = "unknown";
        // Any size other than x64 maps to the 32 pixel images.
        String size = (getIconSize() == BWeatherIconSize.x64) ? "64" : "32";
        icon = new BLabel(BImage.make("module://weather/rc/" + img + size + ".png"));
      }
      else
      {
        // create state label
        state = new BLabel(current.getState().valueToString(cx));
        state.setForeground(getStateBrush());

        String img = getWeatherIcon(current.getState().getEnum(), current.getSunDown().getBoolean());
        if (!current.getState().getStatus().isValid())
          img = "unknown";
        String size = (getIconSize() == BWeatherIconSize.x64) ? "64" : "32";
        icon = new BLabel(BImage.make("module://weather/rc/" + img + size + ".png"));
      }
      state.setFont(getStateFont());
      right.add(null, state);
    }
    else
    {
      // With no valid state no state label is added, and the icon is always the 32 pixel unknown
      // image whatever the icon size; state may still hold a label from an earlier load.
      icon = new BLabel(BImage.make("module://weather/rc/unknown32.png"));
    }

    // stick 'em side-by-side in a grid
    BGridPane grid = new BGridPane(2);
    // Two columns place the icon left of the temperature and state column.
    grid.setColumnGap(6.0);
    grid.add(null, icon);
    grid.add(null, right);
    grid.setHalign(getHalign());
    grid.setValign(getValign());

    // draw up!
    setContent(grid);

    // listen for changes to events
    registerForComponentEvents(current);
  }

  /**
   * Return the name of the icon to use
   * to match the specified weather state.
   */
  public static String getWeatherIcon(BEnum state) { return getWeatherIcon(state, false); }
  public static String getWeatherIcon(BEnum state, boolean sunDown)
  {
    // keyed by the ordinal of the weather state
    switch (state.getOrdinal())
    {
      // These states get day or night variants chosen by sunDown; the plain-name states use one
      // image for both.
      case 0:
      case 1:
      case 4:
        return sunDown ? "nightClear" : "sunny";
      case 2:
      case 5:
      case 6:
        return sunDown ? "nightPartlyCloudy" : "mostlySunny";
      case 3:
      case 7:
        return sunDown ? "nightMostlyCloudy" : "partlySunny";
      case 8:
      case 9:
        return "cloudy";
      case 10:
      case 11:
      case 12:
      case 19:
      case 26:
        return "rain";
      case 13:
        return "thunder";
      case 14:
        return "freezingRain";
      case 15:
        return sunDown ? "nightFog" : "fog";
      case 16:
        return "haze";
      case 17:
        return "snow";
      case 18:
      case 23:
        return "windy";
      case 20:
        return "dust";
      case 22:
      case 24:
        return "flood";
      case 25:
      case 28:
        return "fire";
      case 27:
        return "earthquake";
      // Unlisted ordinals, including 21, fall back to the unknown icon.
      default:
        return "unknown";
    }
  }

  /**
   * When weather:CurrentCondtions state, temp or
   * status change, update labels and redraw surface
   * appropriately.
   */
  @Override
  public void handleComponentEvent(BComponentEvent event)
  {
    BComponent c = event.getSourceComponent();
    // Only events from the conditions of the loaded value are handled; a loaded report is resolved
    // to its current conditions.
    BObject loaded = getCurrentValue();
    if (loaded instanceof BWeatherReport)
      loaded = ((BWeatherReport)loaded).getCurrent();
    if (c != loaded)
      return;
    if (!(c instanceof BCurrentConditions)) return;
    BCurrentConditions current = (BCurrentConditions)c;
    // This formats with the slot facets merged with the context facets, as at load time.
    if (event.getSlot().equals(BCurrentConditions.temp))
    {
      BFacets facets = current.getSlotFacets(BCurrentConditions.temp);
      if (cx != null)
        facets = BFacets.make(facets, cx.getFacets());
      temperature.setText(current.getTemp().valueToString(facets));
    }
    // A status change can switch between alarm summary and normal state text, so both slots
    // trigger the same refresh.
    if (event.getSlot().equals(BCurrentConditions.state) || event.getSlot().equals(BCurrentConditions.status))
    {
      // The icon here always comes from the conditions' state, even when an advisory chose the
      // icon at load time.
      String img = getWeatherIcon(current.getState().getEnum(), current.getSunDown().getBoolean());
      if (!current.getState().getStatus().isValid())
        img = "unknown";
      String size = (getIconSize() == BWeatherIconSize.x64) ? "64" : "32";
      icon.setImage(BImage.make("module://weather/rc/" + img + size + ".png"));
      // With an invalid state the previous text is left as it was.
      if (current.getState().getStatus().isValid()) {
        // No state label exists yet, so rebuild the view to create and place it.
        if (state == null)
        {
          loadValue(getCurrentValue(), getCurrentContext());
          return;
        }
        // An alarm status shows the weather summary instead of the state name, but the brush is
        // not changed here.
        if (current.getStatus().isAlarm())
          state.setText(current.getWeatherSummary().getValue());
        else
          state.setText(current.getState().valueToString(cx));
      }
    }

    // relayout
    relayout();
  }

////////////////////////////////////////////////////////////////
// fields
////////////////////////////////////////////////////////////////

  private BLabel icon;       // icon
  // Created on each load and updated in place by handleComponentEvent.
  private BLabel temperature;           // temperature label
  private BLabel state;      // state label
  // Kept from the last load so event updates format state text with the same context.
  private Context cx;          // cached context
}
