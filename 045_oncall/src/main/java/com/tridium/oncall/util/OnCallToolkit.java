package com.tridium.oncall.util;

import javax.baja.log.Log;

/**
 * ToolKit
 *
 */
public final class OnCallToolkit
{
  /**
   * A private constructor keeps this a static holder; callers share the one "onCall" log directly.
   */
  private OnCallToolkit()
  {
  }
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public final static Log log = Log.getLog("onCall");

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
