// Stand-in for the host framework: the station's template service (a new station gets one).
package com.tridium.template;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTemplateService
  extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTemplateService.class);
}
