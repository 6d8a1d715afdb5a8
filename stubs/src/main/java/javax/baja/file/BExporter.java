// Stand-in for the host framework: an agent that writes an object to a file of its own type.
package javax.baja.file;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BExporter
  extends BComponent
{
  /** The extension of the files written. */
  public abstract String getFileExtension();

  /** The file type of the files written. */
  public TypeInfo getFileType() { return BDataFile.TYPE.getTypeInfo(); }

  public abstract void export(ExportOp op) throws Exception;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExporter.class);
}
