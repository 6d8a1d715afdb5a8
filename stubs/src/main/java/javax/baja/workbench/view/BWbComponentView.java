// Stand-in for the host framework: a view of a component: it registers for the events of
// components (and their descendants to a depth) and hears them in handleComponentEvent.
package javax.baja.workbench.view;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWbComponentView
  extends BWbView
{
  public BWbComponentView() {}

  /** Loads the value, first registering for the events of a loaded component if asked. */
  public void loadValue(BObject value, Context cx)
  {
    if (autoRegisterForComponentEvents && value instanceof BComponent) registerForComponentEvents((BComponent)value, 1);
    super.loadValue(value, cx);
  }

  public void registerForComponentEvents(BComponent component) { registerForComponentEvents(component, 0); }

  /** Registers for the events of a component and of its descendants depth levels down. */
  public void registerForComponentEvents(BComponent component, int depth) { subscriber.subscribe(component, depth); }

  public void processComponentEvent(BComponentEvent event) { handleComponentEvent(event); }

  /** An event of a registered component, on the thread that made it. */
  public void handleComponentEvent(BComponentEvent event) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbComponentView.class);

  /** Whether loading a component registers for its events (and its children's). */
  protected boolean autoRegisterForComponentEvents = true;

  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent event) { processComponentEvent(event); }
  };
}
