// Stand-in for the host framework: the program service; runRobot loads a robot's signed classes and runs it.
package com.tridium.program;

import java.util.Arrays;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.BBlob;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.program.ui.Compiler;

public class BProgramService
  extends BAbstractService
{
  /** Loads the code's classes, checks its signature, makes the class and runs it (a Runnable). */
  public BRobotResult runRobot(BRobotCode code)
  {
    if (code.getClassName().isEmpty() || code.getClassFile().size() == 0) return new BRobotResult(false, "No code");
    if (!Arrays.equals(Compiler.digest(code), code.getSignature().getBytes())) return new BRobotResult(false, "Code is not signed");
    try
    {
      ClassLoader loader = new ClassLoader(BProgramService.class.getClassLoader())
      {
        protected Class<?> findClass(String name) throws ClassNotFoundException
        {
          BBlob b = name.equals(code.getClassName()) ? code.getClassFile() : null;
          Property p = code.getProperty(name);
          if (b == null && p != null && code.get(p) instanceof BBlob) b = (BBlob)code.get(p);
          if (b == null) throw new ClassNotFoundException(name);
          byte[] bytes = b.getBytes();
          return defineClass(name, bytes, 0, bytes.length);
        }
      };
      Object robot = loader.loadClass(code.getClassName()).getDeclaredConstructor().newInstance();
      if (!(robot instanceof Runnable)) return new BRobotResult(false, code.getClassName() + " is not a robot");
      ((Runnable)robot).run();
      return new BRobotResult(true, "");
    }
    catch (Throwable e)
    {
      return new BRobotResult(false, String.valueOf(e));
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProgramService.class);
}
