package com.norderio.analytics.chart.ux.configuration;

import javax.baja.gx.BColor;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "fontSize",
    type = "BInteger",
    defaultValue = "BInteger.DEFAULT"
  ),
  @NiagaraProperty(
    name = "background",
    type = "BColor",
    defaultValue = "BColor.DEFAULT"
  ),
  @NiagaraProperty(
    name = "xAxisColor",
    type = "BColor",
    defaultValue = "BColor.DEFAULT"
  ),
  @NiagaraProperty(
    name = "yAxisColor",
    type = "BColor",
    defaultValue = "BColor.DEFAULT"
  ),
  @NiagaraProperty(
    name = "legendOnOff",
    type = "BBoolean",
    defaultValue = "BBoolean.make(true)"
  ),
  @NiagaraProperty(
    name = "commandBarOnOff",
    type = "BBoolean",
    defaultValue = "BBoolean.make(true)"
  ),
  @NiagaraProperty(
    name = "showTextWithoutClipOnOff",
    type = "BBoolean",
    defaultValue = "BBoolean.make(true)"
  ),
  @NiagaraProperty(
    name = "uniqueKey",
    type = "BString",
    defaultValue = "BString.DEFAULT"
  )
})
public class BAnalyticsTabConfigBaseModel
  extends BComponent
{


//region Property "fontSize"

  /**
   * Slot for the {@code fontSize} property.
   * @see #getFontSize
   * @see #setFontSize
   */
  @Generated 
  public static final Property fontSize = newProperty(0, BInteger.DEFAULT.as(BInteger.class).getInt(), null);

  /**
   * Get the {@code fontSize} property.
   * @see #fontSize
   */
  @Generated 
  public int getFontSize() { return getInt(fontSize); }

  /**
   * Set the {@code fontSize} property.
   * @see #fontSize
   */
  @Generated 
  public void setFontSize(int v) { setInt(fontSize, v, null); }

//endregion Property "fontSize"

//region Property "background"

  /**
   * Slot for the {@code background} property.
   * @see #getBackground
   * @see #setBackground
   */
  @Generated 
  public static final Property background = newProperty(0, BColor.DEFAULT, null);

  /**
   * Get the {@code background} property.
   * @see #background
   */
  @Generated 
  public BColor getBackground() { return (BColor)get(background); }

  /**
   * Set the {@code background} property.
   * @see #background
   */
  @Generated 
  public void setBackground(BColor v) { set(background, v, null); }

//endregion Property "background"

//region Property "xAxisColor"

  /**
   * Slot for the {@code xAxisColor} property.
   * @see #getXAxisColor
   * @see #setXAxisColor
   */
  @Generated 
  public static final Property xAxisColor = newProperty(0, BColor.DEFAULT, null);

  /**
   * Get the {@code xAxisColor} property.
   * @see #xAxisColor
   */
  @Generated 
  public BColor getXAxisColor() { return (BColor)get(xAxisColor); }

  /**
   * Set the {@code xAxisColor} property.
   * @see #xAxisColor
   */
  @Generated 
  public void setXAxisColor(BColor v) { set(xAxisColor, v, null); }

//endregion Property "xAxisColor"

//region Property "yAxisColor"

  /**
   * Slot for the {@code yAxisColor} property.
   * @see #getYAxisColor
   * @see #setYAxisColor
   */
  @Generated 
  public static final Property yAxisColor = newProperty(0, BColor.DEFAULT, null);

  /**
   * Get the {@code yAxisColor} property.
   * @see #yAxisColor
   */
  @Generated 
  public BColor getYAxisColor() { return (BColor)get(yAxisColor); }

  /**
   * Set the {@code yAxisColor} property.
   * @see #yAxisColor
   */
  @Generated 
  public void setYAxisColor(BColor v) { set(yAxisColor, v, null); }

//endregion Property "yAxisColor"

//region Property "legendOnOff"

  /**
   * Slot for the {@code legendOnOff} property.
   * @see #getLegendOnOff
   * @see #setLegendOnOff
   */
  @Generated 
  public static final Property legendOnOff = newProperty(0, BBoolean.make(true).as(BBoolean.class).getBoolean(), null);

  /**
   * Get the {@code legendOnOff} property.
   * @see #legendOnOff
   */
  @Generated 
  public boolean getLegendOnOff() { return getBoolean(legendOnOff); }

  /**
   * Set the {@code legendOnOff} property.
   * @see #legendOnOff
   */
  @Generated 
  public void setLegendOnOff(boolean v) { setBoolean(legendOnOff, v, null); }

//endregion Property "legendOnOff"

//region Property "commandBarOnOff"

  /**
   * Slot for the {@code commandBarOnOff} property.
   * @see #getCommandBarOnOff
   * @see #setCommandBarOnOff
   */
  @Generated 
  public static final Property commandBarOnOff = newProperty(0, BBoolean.make(true).as(BBoolean.class).getBoolean(), null);

  /**
   * Get the {@code commandBarOnOff} property.
   * @see #commandBarOnOff
   */
  @Generated 
  public boolean getCommandBarOnOff() { return getBoolean(commandBarOnOff); }

  /**
   * Set the {@code commandBarOnOff} property.
   * @see #commandBarOnOff
   */
  @Generated 
  public void setCommandBarOnOff(boolean v) { setBoolean(commandBarOnOff, v, null); }

//endregion Property "commandBarOnOff"

//region Property "showTextWithoutClipOnOff"

  /**
   * Slot for the {@code showTextWithoutClipOnOff} property.
   * @see #getShowTextWithoutClipOnOff
   * @see #setShowTextWithoutClipOnOff
   */
  @Generated 
  public static final Property showTextWithoutClipOnOff = newProperty(0, BBoolean.make(true).as(BBoolean.class).getBoolean(), null);

  /**
   * Get the {@code showTextWithoutClipOnOff} property.
   * @see #showTextWithoutClipOnOff
   */
  @Generated 
  public boolean getShowTextWithoutClipOnOff() { return getBoolean(showTextWithoutClipOnOff); }

  /**
   * Set the {@code showTextWithoutClipOnOff} property.
   * @see #showTextWithoutClipOnOff
   */
  @Generated 
  public void setShowTextWithoutClipOnOff(boolean v) { setBoolean(showTextWithoutClipOnOff, v, null); }

//endregion Property "showTextWithoutClipOnOff"

//region Property "uniqueKey"

  /**
   * Slot for the {@code uniqueKey} property.
   * @see #getUniqueKey
   * @see #setUniqueKey
   */
  @Generated 
  public static final Property uniqueKey = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code uniqueKey} property.
   * @see #uniqueKey
   */
  @Generated 
  public String getUniqueKey() { return getString(uniqueKey); }

  /**
   * Set the {@code uniqueKey} property.
   * @see #uniqueKey
   */
  @Generated 
  public void setUniqueKey(String v) { setString(uniqueKey, v, null); }

//endregion Property "uniqueKey"

//region Type

  @Override 
  @Generated 
  public Type getType() { return TYPE; }

  @Generated 
  public static final Type TYPE = Sys.loadType(BAnalyticsTabConfigBaseModel.class);

//endregion Type


}
