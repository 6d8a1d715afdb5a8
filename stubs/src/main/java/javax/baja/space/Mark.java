// Stand-in for the host framework: a set of named objects marked for copying (the clipboard's
// content); copyTo puts copies of them into a component or files into a directory.
package javax.baja.space;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;

public class Mark
{
  public Mark(BObject value, String name) { this(new BObject[] { value }, new String[] { name }); }

  public Mark(BObject[] values, String[] names)
  {
    if (values.length != names.length) throw new IllegalArgumentException("values and names differ in length");
    this.values = values.clone();
    this.names = names.clone();
  }

  /**
   * Copies each value into the target: a file into a directory under its name, any other value
   * into a component as a new slot of its name (made unique). The second argument, a component
   * for the values that cannot go to the target, is not used here.
   */
  public void copyTo(BObject target, BComponent unused, Context cx)
  {
    for (int i = 0; i < values.length; i++)
    {
      if (target instanceof BDirectory && values[i] instanceof BIFile)
      {
        BDirectory dir = (BDirectory)target;
        BIFile to = dir.getFileSpace().makeFile(dir.getFilePath().merge(names[i]), cx);
        try (InputStream in = ((BIFile)values[i]).getInputStream(); OutputStream out = to.getOutputStream())
        {
          in.transferTo(out);
        }
        catch (IOException e)
        {
          throw new BajaRuntimeException("Cannot copy " + names[i] + ": " + e, e);
        }
      }
      else if (target instanceof BComponent && values[i] instanceof BValue)
      {
        BComponent c = (BComponent)target;
        String name = names[i];
        for (int n = 1; c.getSlot(name) != null; n++) name = names[i] + n;
        c.add(name, ((BValue)values[i]).newCopy(), 0, cx);
      }
      else throw new BajaRuntimeException("Cannot copy " + names[i] + " into " + target);
    }
  }

  private final BObject[] values;
  private final String[] names;
}
