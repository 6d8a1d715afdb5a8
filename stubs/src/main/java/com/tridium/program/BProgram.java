// Stand-in for the host framework: a program component; programs always have the modules baja and program.
package com.tridium.program;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BProgram
  extends BComponent
{
  /** Whether a program has the module without naming it as a dependency. */
  public static boolean isSpecialModule(String name) { return name.equals("baja") || name.equals("program"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProgram.class);
}
