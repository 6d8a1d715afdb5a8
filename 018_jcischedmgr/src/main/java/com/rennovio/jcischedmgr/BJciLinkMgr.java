/*
 * Registers a singleton browser view whose code is JavaScript. getJsInfo returns one fixed JsInfo
 * that names the JciLinkMgr.js module as the entry point and the BJciLinkMgrJsBuild type as its
 * build, and the class declares the maximum form factor.
 */
package com.rennovio.jcischedmgr;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

public final class BJciLinkMgr extends BSingleton implements BIJavaScript, BIFormFactorMax
{
  /**
   * The constructor is private so that INSTANCE stays the only object, as a BSingleton needs.
   */
  private BJciLinkMgr(){}

  //////////////////////////////////////////////////////////////
  // BIJavaScript
  //////////////////////////////////////////////////////////////

  public JsInfo getJsInfo(Context cx) 
  { 
    return jsInfo; 
  }
  
  /**
   * This is built once when the class loads, and every getJsInfo call returns the same object
   * whatever Context is passed.
   */
  private static final JsInfo jsInfo = JsInfo.make(BOrd.make("module://jciSchedMgr/rc/JciLinkMgr.js"), 
                                                   BJciLinkMgrJsBuild.TYPE);
  
  //////////////////////////////////////////////////////////////
  // Singleton
  /////////////////////////////////////////////////////////////
  public static final BJciLinkMgr INSTANCE = new BJciLinkMgr();
  
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciLinkMgr.class);
}
