// Stand-in for the host framework: the message area of an hx page, where its scripts show outcomes.
package com.tridium.platform.hx.util;

import javax.baja.hx.HxOp;

public final class HxMessageHelper
{
  public static void writeMessage(String owner, HxOp op)
  {
    op.getHtmlWriter().println("<div id='" + op.scope(owner + ".message") + "' class='hx-message'></div>");
  }

  private HxMessageHelper() {}
}
