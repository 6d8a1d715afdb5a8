// Stand-in for the host framework: a button: a text and image, and a command that a click runs;
// a click also fires actionPerformed.
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;

public abstract class BAbstractButton
  extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public static final Property image = newProperty(0, BImage.NULL, null);
  public static final Property buttonStyle = newProperty(0, BButtonStyle.normal, null);
  public static final Property padding = newProperty(0, BInsets.make(4), null);
  public static final Property foreground = newProperty(0, BBrush.NULL, null);
  public static final Topic actionPerformed = newTopic(0, BWidgetEvent.TYPE, null);

  protected BAbstractButton() {}
  protected BAbstractButton(String text) { setText(text); }
  protected BAbstractButton(String text, BImage image) { setText(text); setImage(image); }
  protected BAbstractButton(Command command) { setCommand(command, true, true); }
  protected BAbstractButton(Command command, boolean useIcon, boolean useLabel) { setCommand(command, useIcon, useLabel); }

  /** A check box for a toggle command, else a button. */
  public static BAbstractButton make(Command command) { return make(command, true, true); }
  public static BAbstractButton make(Command command, boolean useIcon, boolean useLabel)
  {
    if (command instanceof ToggleCommand) return new BCheckBox((ToggleCommand)command, useIcon, useLabel);
    return new BButton(command, useIcon, useLabel);
  }

  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v == null ? "" : v, null); }
  public BImage getImage() { return (BImage)get(image); }
  public void setImage(BImage v) { set(image, v == null ? BImage.NULL : v, null); }
  public BButtonStyle getButtonStyle() { return (BButtonStyle)get(buttonStyle); }
  public void setButtonStyle(BButtonStyle v) { set(buttonStyle, v, null); }

  public BInsets getPadding() { return (BInsets)get(padding); }
  public void setPadding(BInsets v) { set(padding, v, null); }
  public BBrush getForeground() { return (BBrush)get(foreground); }
  public void setForeground(BBrush v) { set(foreground, v == null ? BBrush.NULL : v, null); }

  /** The item's own key (BAccelerator.NULL for none) in place of its command's. */
  public void setAccelerator(BAccelerator accelerator) { this.accelerator = accelerator; }

  public Command getCommand() { return command; }
  public void setCommand(Command command) { setCommand(command, true, true); }

  /** Binds the command; its label and icon become the button's where asked. */
  public void setCommand(Command command, boolean useIcon, boolean useLabel)
  {
    this.command = command;
    if (command == null) return;
    if (useLabel) setText(command.getLabel());
    if (useIcon) setImage(command.getIcon());
  }

  /** Enabled when the widget and its command are. */
  public boolean isEnabled() { return super.isEnabled() && (command == null || command.isEnabled()); }

  public void setEnabled(boolean v)
  {
    super.setEnabled(v);
    if (command != null) command.setEnabled(v);
  }

  /** A click: runs the command and fires actionPerformed. */
  protected void doClick()
  {
    if (!isEnabled()) return;
    if (command != null) command.invoke();
    fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this));
  }

  public void mouseReleased(BMouseEvent event) { if (!event.isPopupTrigger()) doClick(); }

  public void keyPressed(BKeyEvent event)
  {
    if (event.getKeyCode() == ' ' || event.getKeyCode() == '\n') doClick();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractButton.class);

  private Command command;
  private BAccelerator accelerator;
}
