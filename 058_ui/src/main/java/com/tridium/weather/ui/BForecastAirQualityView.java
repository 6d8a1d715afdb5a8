package com.tridium.weather.ui;

import com.tridium.weather.AirQualityIndexUtil;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.util.Lexicon;
import javax.baja.weather.BCurrentConditions;
import javax.baja.weather.BForecast;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BForecastAirQualityView draws a color-coded text label
 * indicating the level of air quality based
 * on the weather:Forecast ozone and
 * weather:Forecast particulateMatter.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "weather:Forecast" }
  )
)
@NiagaraProperties({
  // These annotations declare the font and showAqi slots whose generated accessors and Property
  // constants appear below; keep names and defaults in step with them.
  @NiagaraProperty(
    name = "font",
    type = "BFont",
    defaultValue = "BFont.make(lex.getText(\"state.font\"))"
  ),
  @NiagaraProperty(
    name = "showAqi",
    type = "boolean",
    defaultValue = "false"
  )
})

public class BForecastAirQualityView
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
   * The font used by the air quality label.
   * @return the state font.
   */
  public BFont getFont() {
    return (BFont) get(font);
  }

  /**
   * Set the font used by the air quality label.
   * @param f The font.
   */
  public void setFont(BFont f) {
    set(font, f, null);
  }

  public static final Property font = newProperty(0, BFont.make(lex.getText("state.font")), null);

  /**
   * The setting indicating if the air quality index number is
   * shown for the air quality label.
   * @return the 'on' or 'off' setting.
   */
  public boolean getShowAqi() {
    return getBoolean(showAqi);
  }

  /**
   * Set the state that indicates if the air quality index number value
   * is added to the air quality label.
   * @param b The on/off boolean.
   */
  public void setShowAqi(boolean b) {
    setBoolean(showAqi, b, null);
  }

  public static final Property showAqi = newProperty(0, false, null);

  //region Type
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BForecastAirQualityView.class);
  //endregion

  /**
   * Creates an instance of BForecastAirQualityView.
   */
  public BForecastAirQualityView() { }

  /**
   * Reloads the air quality label when the font
   * or showAqi option changes.
   */
  @Override
  public void changed(Property prop, Context context)
  {
    super.changed(prop, context);
    // Property changes can arrive before any value is loaded; with nothing loaded there is nothing
    // to rebuild.
    if (getCurrentValue() == null) return;
    // Only the two view options force a rebuild, since each rebuild creates a new label and
    // re-registers for events.
    if ((prop.equals(font)) || prop.equals(showAqi))
      loadValue(getCurrentValue(), getCurrentContext());
  }

  /**
   * Implementation of BWbComponentView#doLoadValue.  This will create the
   * air quality label contents.  The first arg is a weather:Forecast object.
   */
  @Override
  protected void doLoadValue(BObject value, Context cx)
  {
    // The agent binds this view only to weather:Forecast, so the cast assumes that type; another
    // value would throw ClassCastException.
    BForecast forecast = (BForecast)value;
    // Lease the forecast so its slot values are loaded before the readings are read below.
    forecast.lease();

    label = new BLabel();
    label.setLayout(BLayout.FILL);
    label.setFont(getFont());

    // Minus one marks a reading with null status; since every real index is at least zero, it only
    // wins the max below when both readings are null.
    int o3Aqi = -1;
    if (!forecast.getOzone().getStatus().isNull())
    {
      o3Aqi = AirQualityIndexUtil.ozoneConcentrationToAqi(forecast.getOzone().getValue());
    }
    int pm2_5Aqi = -1;
    if (!forecast.getParticulateMatter().getStatus().isNull()) {
      pm2_5Aqi = AirQualityIndexUtil.particulateConcentrationToAqi(forecast.getParticulateMatter().getValue());
    }

    // the higher of the two Air Quality Index values determines the air quality.
    int aqi = Math.max(o3Aqi, pm2_5Aqi);
    StringBuilder text = new StringBuilder();
    // A disabled view shows the unknown text in black on white even when readings exist.
    if (aqi == -1 || !this.getEnabled()) {
      text.append(lex.get("airQuality.unknown"));
      label.setForeground(BBrush.makeSolid(BColor.black));
      label.setBackground(BBrush.makeSolid(BColor.white));
    } else{
      // Bands are tested in rising order with inclusive upper bounds, so 100 is moderate and 101
      // the next band.
      if (aqi <= 50){
        text.append(lex.get("airQuality.good"));
        label.setForeground(BBrush.makeSolid(BColor.black));
        label.setBackground(BBrush.makeSolid(BColor.make(0,228,0)));
      } else if(aqi <= 100) {
        text.append(lex.get("airQuality.moderate"));
        label.setForeground(BBrush.makeSolid(BColor.black));
        label.setBackground(BBrush.makeSolid(BColor.make(255,255,0)));
      } else if(aqi <= 150) {
        text.append(lex.get("airQuality.unhealthyForSensitiveGroups"));
        label.setForeground(BBrush.makeSolid(BColor.black));
        label.setBackground(BBrush.makeSolid(BColor.make(255,126,0)));
      } else if(aqi <= 200) {
        text.append(lex.get("airQuality.unhealthy"));
        label.setForeground(BBrush.makeSolid(BColor.white));
        label.setBackground(BBrush.makeSolid(BColor.make(255,0,0)));
      } else if(aqi <= 300) {
        text.append(lex.get("airQuality.veryUnhealthy"));
        label.setForeground(BBrush.makeSolid(BColor.white));
        label.setBackground(BBrush.makeSolid(BColor.make(143,63,151)));
      } else{
        text.append(lex.get("airQuality.hazardous"));
        label.setForeground(BBrush.makeSolid(BColor.white));
        label.setBackground(BBrush.makeSolid(BColor.make(126,0,35)));
      }
    }

    // The number is appended under the same conditions that allowed a category, so the unknown
    // text never carries a figure.
    if (getShowAqi() && aqi != -1 && getEnabled()) {
      // append AQI value
      text.append(" (").append(aqi).append(')');
    }

    label.setText(text.toString());

    // draw up!
    setContent(label);

    // listen for changes to events
    registerForComponentEvents(forecast);
  }

  /**
   * When the forecast's ozone or particulateMatter
   * change, update labels and redraw surface appropriately.
   */
  @Override
  public void handleComponentEvent(BComponentEvent event)
  {
    BComponent c = event.getSourceComponent();
    if (!(c instanceof BForecast)) return;
    BForecast forecast = (BForecast) c;
    // Matching uses the current conditions' slot constants against forecast events, so this
    // assumes the forecast uses the same slot names.
    if (event.getSlot().equals(BCurrentConditions.ozone) || event.getSlot().equals(BCurrentConditions.particulateMatter))
      loadValue(forecast, getCurrentContext());
  }

////////////////////////////////////////////////////////////////
// fields
////////////////////////////////////////////////////////////////

  private BLabel label;        // air quality label
}
