/*
 * Defines a single shared JavaScript build that pairs the name JciUserMixinMgrAgent with one
 * script file from the jciViews module.
 */
package com.rennovio.jciusermixinmgragent;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public class BJciUserMixinMgrAgentJsBuild extends BJsBuild
{


  /**
   * The constructor is private, so this is the only instance of the class.
   */
  public static final BJciUserMixinMgrAgentJsBuild INSTANCE = new BJciUserMixinMgrAgentJsBuild(
      "JciUserMixinMgrAgent",
      new BOrd[] { BOrd.make("module://jciViews/rc/JciUserMixinMgrAgent.js") });

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * getType returns this value for the instance.
   */
  public static final Type TYPE = Sys.loadType(BJciUserMixinMgrAgentJsBuild.class);

  /**
   * Constructor.
   */
  private BJciUserMixinMgrAgentJsBuild(String modName, BOrd[] files)
  {
    super(modName, files);
  }

}
