package com.tridium.weather.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDynamicEnum;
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
import javax.baja.weather.BForecast;
import javax.baja.weather.BWeatherState;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BForecastView is a visual snapshot of a BForecast.  An icon summarizing
 * the forecast condition is shown on the left.  The right side shows
 * the forecast high/low temperature, a summary of the forecast condition
 * and the chance of precipitation.  If forecast informaton is invalid, then
 * various subelements are hidden.
 *
 * @see BForecast
 */
@NiagaraType(
  agent = @AgentOn(types = { "weather:Forecast" })
)
@NiagaraProperties({
  @NiagaraProperty(name = "iconSize", type = "BWeatherIconSize", defaultValue = "BWeatherIconSize.x64"),
  @NiagaraProperty(name = "tempFont", type = "BFont", defaultValue = "BFont.make(lex.getText(\"temp.font\"))"),
  @NiagaraProperty(name = "tempBrush", type = "BBrush", defaultValue = "BColor.black.toBrush()"),
  @NiagaraProperty(name = "summaryFont", type = "BFont", defaultValue = "BFont.make(lex.getText(\"state.font\"))"),
  @NiagaraProperty(name = "summaryBrush", type = "BBrush", defaultValue = "BColor.black.toBrush()"),
  @NiagaraProperty(name = "halign", type = "BHalign", defaultValue = "BHalign.center"),
  @NiagaraProperty(name = "valign", type = "BValign", defaultValue = "BValign.center")
})
public class BForecastView extends BWbComponentView
{
  // declared before the properties, whose defaults read from it
  private static final Lexicon lex = Lexicon.make("weather");

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "iconSize"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code iconSize} property.
   * @see #getIconSize
   * @see #setIconSize
   */
  @Generated
  public static final Property iconSize = newProperty(0, BWeatherIconSize.x64, null);

  /** Get the {@code iconSize} property. */
  @Generated
  public BWeatherIconSize getIconSize() { return (BWeatherIconSize)get(iconSize); }

  /** Set the {@code iconSize} property. */
  @Generated
  public void setIconSize(BWeatherIconSize v) { set(iconSize, v, null); }

////////////////////////////////////////////////////////////////
// Property "tempFont"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code tempFont} property.
   * @see #getTempFont
   * @see #setTempFont
   */
  @Generated
  public static final Property tempFont = newProperty(0, BFont.make(lex.getText("temp.font")), null);

  /** Get the {@code tempFont} property. */
  @Generated
  public BFont getTempFont() { return (BFont)get(tempFont); }

  /** Set the {@code tempFont} property. */
  @Generated
  public void setTempFont(BFont v) { set(tempFont, v, null); }

////////////////////////////////////////////////////////////////
// Property "tempBrush"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code tempBrush} property.
   * @see #getTempBrush
   * @see #setTempBrush
   */
  @Generated
  public static final Property tempBrush = newProperty(0, BColor.black.toBrush(), null);

  /** Get the {@code tempBrush} property. */
  @Generated
  public BBrush getTempBrush() { return (BBrush)get(tempBrush); }

  /** Set the {@code tempBrush} property. */
  @Generated
  public void setTempBrush(BBrush v) { set(tempBrush, v, null); }

////////////////////////////////////////////////////////////////
// Property "summaryFont"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code summaryFont} property.
   * @see #getSummaryFont
   * @see #setSummaryFont
   */
  @Generated
  public static final Property summaryFont = newProperty(0, BFont.make(lex.getText("state.font")), null);

  /** Get the {@code summaryFont} property. */
  @Generated
  public BFont getSummaryFont() { return (BFont)get(summaryFont); }

  /** Set the {@code summaryFont} property. */
  @Generated
  public void setSummaryFont(BFont v) { set(summaryFont, v, null); }

////////////////////////////////////////////////////////////////
// Property "summaryBrush"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code summaryBrush} property.
   * @see #getSummaryBrush
   * @see #setSummaryBrush
   */
  @Generated
  public static final Property summaryBrush = newProperty(0, BColor.black.toBrush(), null);

  /** Get the {@code summaryBrush} property. */
  @Generated
  public BBrush getSummaryBrush() { return (BBrush)get(summaryBrush); }

  /** Set the {@code summaryBrush} property. */
  @Generated
  public void setSummaryBrush(BBrush v) { set(summaryBrush, v, null); }

////////////////////////////////////////////////////////////////
// Property "halign"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code halign} property.
   * @see #getHalign
   * @see #setHalign
   */
  @Generated
  public static final Property halign = newProperty(0, BHalign.center, null);

  /** Get the {@code halign} property. */
  @Generated
  public BHalign getHalign() { return (BHalign)get(halign); }

  /** Set the {@code halign} property. */
  @Generated
  public void setHalign(BHalign v) { set(halign, v, null); }

////////////////////////////////////////////////////////////////
// Property "valign"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code valign} property.
   * @see #getValign
   * @see #setValign
   */
  @Generated
  public static final Property valign = newProperty(0, BValign.center, null);

  /** Get the {@code valign} property. */
  @Generated
  public BValign getValign() { return (BValign)get(valign); }

  /** Set the {@code valign} property. */
  @Generated
  public void setValign(BValign v) { set(valign, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BForecastView.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);

    if (getCurrentValue() == null) return;
    if (prop.equals(iconSize) || prop.equals(tempFont) || prop.equals(tempBrush) ||
        prop.equals(summaryFont) || prop.equals(summaryBrush) ||
        prop.equals(halign) || prop.equals(valign))
      loadValue(getCurrentValue(), getCurrentContext());
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    BForecast forecast = (BForecast)value;

    StringBuilder sb = new StringBuilder();
    if (forecast.getHigh().getStatus().isValid())
    {
      BFacets facets = forecast.getSlotFacets(BForecast.high);
      if (cx != null)
        facets = BFacets.make(cx.getFacets(), forecast.getSlotFacets(BForecast.high));
      sb.append(forecast.getHigh().valueToString(facets));
    }
    else
      sb.append('-');
    sb.append('/');
    if (forecast.getLow().getStatus().isValid())
    {
      BFacets facets = forecast.getSlotFacets(BForecast.low);
      if (cx != null)
        facets = BFacets.make(cx.getFacets(), forecast.getSlotFacets(BForecast.low));
      sb.append(forecast.getLow().valueToString(facets));
    }
    else
      sb.append('-');

    BLabel temp = new BLabel(sb.toString());
    temp.setFont(getTempFont());
    temp.setForeground(getTempBrush());

    BGridPane right = new BGridPane(1);
    right.setRowGap(1);
    right.add(null, temp);

    String img = "unknown";
    if (forecast.getState().getStatus().isValid())
    {
      BDynamicEnum ws = (BDynamicEnum)forecast.getState().getValueValue();
      String s = ws.toString();
      BLabel sum = new BLabel(s);
      sum.setFont(getSummaryFont());
      sum.setForeground(getSummaryBrush());
      right.add(null, sum);

      if (!ws.equals((new BStatusEnum(BWeatherState.unknown)).getValue()))
        img = BCurrentWeatherView.getWeatherIcon(ws);
    }

    String size = (getIconSize()==BWeatherIconSize.x64) ? "64" : "32";
    BLabel icon = new BLabel(BImage.make("module://weather/rc/"+img+size+".png"));

    if (forecast.getPrecipChance().getStatus().isValid())
    {
      BLabel precip = new BLabel(lex.get("precipitation")+": "+
          forecast.getPrecipChance().valueToString(forecast.getSlotFacets(BForecast.precipChance)));
      precip.setFont(getSummaryFont());
      precip.setForeground(getSummaryBrush());
      right.add(null, precip);
    }

    BGridPane grid = new BGridPane(2);
    grid.setColumnGap(6);
    grid.add("icon", icon);
    grid.add("desc", right);
    grid.setHalign(getHalign());
    grid.setValign(getValign());

    setContent(grid);

    registerForComponentEvents(forecast);
  }

  public void handleComponentEvent(BComponentEvent event)
  {
    BComponent src = event.getSourceComponent();
    if (src == getCurrentValue())
    {
      doLoadValue(src, getCurrentContext());
      relayout();
    }
  }

}
