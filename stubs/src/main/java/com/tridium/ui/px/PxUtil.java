// Stand-in for the host framework: px helpers; IUxMedia marks a px media made for the browser.
package com.tridium.ui.px;

public final class PxUtil
{
  private PxUtil() {}

  /** A px media for the browser user interface. */
  public interface IUxMedia {}
}
