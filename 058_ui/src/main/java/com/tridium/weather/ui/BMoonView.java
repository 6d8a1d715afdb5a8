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
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.weather.BMoonPosition;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BMoonView is a visual snapshot of a BMoonPosition.
 *
 * @see BMoonPosition
 */
@NiagaraType(
  agent = @AgentOn(types = { "weather:MoonPosition" })
)
@NiagaraProperties({
  @NiagaraProperty(name = "iconSize", type = "BWeatherIconSize", defaultValue = "BWeatherIconSize.x64"),
  @NiagaraProperty(name = "northernHemisphere", type = "boolean", defaultValue = "true"),
  @NiagaraProperty(name = "phaseFont", type = "BFont", defaultValue = "BFont.make(lex.getText(\"phase.font\"))"),
  @NiagaraProperty(name = "phaseBrush", type = "BBrush", defaultValue = "BColor.black.toBrush()"),
  @NiagaraProperty(name = "illuminatedFont", type = "BFont", defaultValue = "BFont.make(lex.getText(\"illumination.font\"))"),
  @NiagaraProperty(name = "illuminatedBrush", type = "BBrush", defaultValue = "BColor.black.toBrush()")
})
public class BMoonView extends BWbComponentView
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
// Property "northernHemisphere"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code northernHemisphere} property.
   * @see #getNorthernHemisphere
   * @see #setNorthernHemisphere
   */
  @Generated
  public static final Property northernHemisphere = newProperty(0, true, null);

  /** Get the {@code northernHemisphere} property. */
  @Generated
  public boolean getNorthernHemisphere() { return getBoolean(northernHemisphere); }

  /** Set the {@code northernHemisphere} property. */
  @Generated
  public void setNorthernHemisphere(boolean v) { setBoolean(northernHemisphere, v, null); }

////////////////////////////////////////////////////////////////
// Property "phaseFont"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code phaseFont} property.
   * @see #getPhaseFont
   * @see #setPhaseFont
   */
  @Generated
  public static final Property phaseFont = newProperty(0, BFont.make(lex.getText("phase.font")), null);

  /** Get the {@code phaseFont} property. */
  @Generated
  public BFont getPhaseFont() { return (BFont)get(phaseFont); }

  /** Set the {@code phaseFont} property. */
  @Generated
  public void setPhaseFont(BFont v) { set(phaseFont, v, null); }

////////////////////////////////////////////////////////////////
// Property "phaseBrush"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code phaseBrush} property.
   * @see #getPhaseBrush
   * @see #setPhaseBrush
   */
  @Generated
  public static final Property phaseBrush = newProperty(0, BColor.black.toBrush(), null);

  /** Get the {@code phaseBrush} property. */
  @Generated
  public BBrush getPhaseBrush() { return (BBrush)get(phaseBrush); }

  /** Set the {@code phaseBrush} property. */
  @Generated
  public void setPhaseBrush(BBrush v) { set(phaseBrush, v, null); }

////////////////////////////////////////////////////////////////
// Property "illuminatedFont"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code illuminatedFont} property.
   * @see #getIlluminatedFont
   * @see #setIlluminatedFont
   */
  @Generated
  public static final Property illuminatedFont = newProperty(0, BFont.make(lex.getText("illumination.font")), null);

  /** Get the {@code illuminatedFont} property. */
  @Generated
  public BFont getIlluminatedFont() { return (BFont)get(illuminatedFont); }

  /** Set the {@code illuminatedFont} property. */
  @Generated
  public void setIlluminatedFont(BFont v) { set(illuminatedFont, v, null); }

////////////////////////////////////////////////////////////////
// Property "illuminatedBrush"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code illuminatedBrush} property.
   * @see #getIlluminatedBrush
   * @see #setIlluminatedBrush
   */
  @Generated
  public static final Property illuminatedBrush = newProperty(0, BColor.black.toBrush(), null);

  /** Get the {@code illuminatedBrush} property. */
  @Generated
  public BBrush getIlluminatedBrush() { return (BBrush)get(illuminatedBrush); }

  /** Set the {@code illuminatedBrush} property. */
  @Generated
  public void setIlluminatedBrush(BBrush v) { set(illuminatedBrush, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BMoonView.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);

    if (getCurrentValue() == null) return;
    if (prop.equals(iconSize) || prop.equals(phaseFont) || prop.equals(phaseBrush))
      loadValue(getCurrentValue(), getCurrentContext());
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    BMoonPosition moonPosition = (BMoonPosition)value;
    moonPosition.lease();

    String img = getMoonIcon(moonPosition.getPhase().getEnum(), getNorthernHemisphere());

    String size = (getIconSize()==BWeatherIconSize.x64) ? "64" : "32";
    BLabel icon = new BLabel(BImage.make("module://weather/rc/"+img+size+".png"));

    BFacets facets = moonPosition.getSlotFacets(BMoonPosition.phase);
    BLabel phase = new BLabel(moonPosition.getPhase().toString(facets));
    phase.setFont(getPhaseFont());
    phase.setForeground(getPhaseBrush());

    BGridPane right = new BGridPane(1);
    right.setRowGap(1);

    StringBuilder illuminatedText = new StringBuilder();
    illuminatedText.append(moonPosition.getIllumination());
    illuminatedText.append("% ");
    illuminatedText.append(lex.get("illuminated"));
    BLabel illuminated = new BLabel(illuminatedText.toString());
    illuminated.setFont(getIlluminatedFont());
    illuminated.setForeground(getIlluminatedBrush());

    right.add(null, phase);
    right.add(null, illuminated);

    BGridPane grid = new BGridPane(2);
    grid.setColumnGap(6);
    grid.add(null, icon);
    grid.add(null, right);
    
    setContent(grid);

    registerForComponentEvents(moonPosition);
  }

  /**
   * Map a moon phase ordinal (0 = new moon, 4 = full moon) to its icon name;
   * the intermediate phases appear mirrored in the southern hemisphere.
   */
  public static String getMoonIcon(BEnum phase, boolean northernHemisphere)
  {
    String icon = null;
    switch (phase.getOrdinal())
    {
      case 0: icon = "moonNew"; break;
      case 4: icon = "moonFull"; break;
      default:
      {
        if (northernHemisphere)
        {
          switch (phase.getOrdinal())
          {
            case 1: icon = "moonWaxingCrescent"; break;
            case 2: icon = "moonFirstQuarter"; break;
            case 3: icon = "moonWaxingGibbous"; break;
            case 5: icon = "moonWaningGibbous"; break;
            case 6: icon = "moonLastQuarter"; break;
            case 7: icon = "moonWaningCrescent"; break;
            default : throw new IllegalArgumentException();
          }
        }
        else // southern hemisphere
        {
          switch (phase.getOrdinal())
          {
            case 1: icon = "moonWaningCrescent"; break;
            case 2: icon = "moonLastQuarter"; break;
            case 3: icon = "moonWaningGibbous"; break;
            case 5: icon = "moonWaxingGibbous"; break;
            case 6: icon = "moonFirstQuarter"; break;
            case 7: icon = "moonWaxingCrescent"; break;
            default : throw new IllegalArgumentException();
          }
        }
      }
    }
    return icon;
  }

  public void handleComponentEvent(BComponentEvent event)
  {
    BComponent src = event.getSourceComponent();
    if (src instanceof BMoonPosition &&
        (event.getSlot().equals(BMoonPosition.phase) || event.getSlot().equals(BMoonPosition.illumination)))
    {
      doLoadValue(event.getSourceComponent(), getCurrentContext());
      relayout();
    }
  }

}
