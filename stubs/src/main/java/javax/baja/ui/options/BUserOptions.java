// Stand-in for the host framework: the options of the user, one instance of each type for the run.
package javax.baja.ui.options;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.file.BFileSystem;
import javax.baja.io.ValueDocDecoder;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserOptions
  extends BOptions
{
  public BUserOptions() {}

  /**
   * The user's options of a type: the first time read from the user home's
   * options/<module>_<TypeName>.xml (a value document) when there is one, else made with their
   * defaults.
   */
  public static BUserOptions load(Type type) { return loaded.computeIfAbsent(type, BUserOptions::read); }

  private static BUserOptions read(Type type)
  {
    File f = new File(BFileSystem.userHome(), "options/" + type.getModuleName() + "_" + type.getTypeName() + ".xml");
    if (f.isFile())
    {
      try (InputStream in = new FileInputStream(f))
      {
        BValue v = new ValueDocDecoder(in).decodeDocument();
        if (type.getTypeClass().isInstance(v)) return (BUserOptions)v;
      }
      catch (Exception e)
      {
        System.out.println("Cannot read the options " + f + ": " + e);
      }
    }
    return (BUserOptions)type.getInstance();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserOptions.class);

  private static final Map<Type, BUserOptions> loaded = new ConcurrentHashMap<>();
}
