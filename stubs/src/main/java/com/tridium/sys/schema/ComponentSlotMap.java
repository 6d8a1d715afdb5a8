// Stand-in for the host framework: the slot map behind a component (its fw(1)).
package com.tridium.sys.schema;

import javax.baja.sys.BComponent;

public class ComponentSlotMap
{
  public ComponentSlotMap(BComponent component) { this.component = component; }

  /** Gives the unmounted component a handle: hex text, or a JSON value holding it under "v". */
  public void setHandle(Object handle)
  {
    String hex = handle instanceof com.tridium.json.JSONObject ? ((com.tridium.json.JSONObject)handle).optString("v", handle.toString()) : String.valueOf(handle);
    component.setHandle(hex.startsWith("h:") ? hex.substring(2) : hex);
  }

  public BComponent getComponent() { return component; }

  private final BComponent component;
}
