// Stand-in for the host framework: the input event that invoked a command.
package javax.baja.ui;

import javax.baja.ui.event.BWidgetEvent;

public class CommandEvent
{
  public CommandEvent(BWidgetEvent event) { this.event = event; }
  public CommandEvent() { this(null); }

  public BWidgetEvent getEvent() { return event; }

  private final BWidgetEvent event;
}
