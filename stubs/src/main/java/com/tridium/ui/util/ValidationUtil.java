// Stand-in for the host framework: checks whether a widget of a px document can be shown in a
// browser: a warning for each that its own media does not support.
package com.tridium.ui.util;

import javax.baja.sys.Context;
import javax.baja.ui.BWidget;

/**
 * getWebWarnings always gives null in this stub, so no widget ever gets a web warning.
 */
public final class ValidationUtil
{
  private ValidationUtil() {}

  /** A warning when the widget cannot show in a browser: an enabled widget that paints itself. */
  public static String getWebWarnings(BWidget widget, Context cx) { return null; }
}
