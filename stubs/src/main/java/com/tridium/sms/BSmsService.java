// Stand-in for the host framework: the SMS service (a new station may get one).
package com.tridium.sms;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSmsService
  extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSmsService.class);
}
