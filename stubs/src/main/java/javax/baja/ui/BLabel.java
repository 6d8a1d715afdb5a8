// Stand-in for the host framework: a text and/or image label.
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

public class BLabel
  extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public static final Property image = newProperty(0, BImage.NULL, null);
  public static final Property font = newProperty(0, BFont.NULL, null);
  public static final Property foreground = newProperty(0, BBrush.NULL, null);
  public static final Property background = newProperty(0, BBrush.NULL, null);
  public static final Property halign = newProperty(0, BHalign.center, null);
  public static final Property valign = newProperty(0, BValign.center, null);

  public BLabel() {}
  public BLabel(String text) { setText(text); }
  public BLabel(String text, BFont font) { setText(text); setFont(font); }
  public BLabel(String text, BHalign halign) { setText(text); setHalign(halign); }
  public BLabel(String text, BFont font, BHalign halign) { this(text, font); setHalign(halign); }
  public BLabel(BImage image) { setImage(image); }
  public BLabel(BImage image, String text) { setImage(image); setText(text); }
  public BLabel(BImage image, String text, BFont font) { this(image, text); setFont(font); }

  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v == null ? "" : v, null); }
  public BImage getImage() { return (BImage)get(image); }
  public void setImage(BImage v) { set(image, v == null ? BImage.NULL : v, null); }
  public BFont getFont() { return (BFont)get(font); }
  public void setFont(BFont v) { set(font, v == null ? BFont.NULL : v, null); }
  public BBrush getForeground() { return (BBrush)get(foreground); }
  public void setForeground(BBrush v) { set(foreground, v == null ? BBrush.NULL : v, null); }
  public BBrush getBackground() { return (BBrush)get(background); }
  public void setBackground(BBrush v) { set(background, v == null ? BBrush.NULL : v, null); }
  public BHalign getHalign() { return (BHalign)get(halign); }
  public void setHalign(BHalign v) { set(halign, v, null); }
  public BValign getValign() { return (BValign)get(valign); }
  public void setValign(BValign v) { set(valign, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabel.class);
}
