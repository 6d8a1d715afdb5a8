/*
 * Declares the JavaScript build with id jciLinkMgr, a one-file bundle holding JciLinkMgr.js, which
 * BJciLinkMgr names through TYPE.
 */
package com.rennovio.jcischedmgr;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public class BJciLinkMgrJsBuild extends BJsBuild
{
  public static final BJciLinkMgrJsBuild INSTANCE =
    new BJciLinkMgrJsBuild("jciLinkMgr",
      new BOrd[] {
                   BOrd.make("module://jciSchedMgr/rc/JciLinkMgr.js")
                 }
      );

  /**
   * The constructor is private so that INSTANCE is the only build object.
   */
  private BJciLinkMgrJsBuild(String id, BOrd[] files)
  {
    super(id, files);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciLinkMgrJsBuild.class);

}
