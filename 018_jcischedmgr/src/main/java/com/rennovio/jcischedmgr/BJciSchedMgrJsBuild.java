/*
 * Declares the JavaScript build with id jciSchedMgr, which BJciSchedMgr names through TYPE; its
 * one file is the minified bundle jciSchedMgr.built.min.js, not the entry module.
 */
package com.rennovio.jcischedmgr;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public class BJciSchedMgrJsBuild extends BJsBuild
{
  public static final BJciSchedMgrJsBuild INSTANCE =
    new BJciSchedMgrJsBuild("jciSchedMgr",
      new BOrd[] {
        BOrd.make("module://jciSchedMgr/rc/jciSchedMgr.built.min.js")
      }
      );

  /**
   * The constructor is private so that INSTANCE is the only build object.
   */
  private BJciSchedMgrJsBuild(String id, BOrd[] files)
  {
    super(id, files);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciSchedMgrJsBuild.class);


}
