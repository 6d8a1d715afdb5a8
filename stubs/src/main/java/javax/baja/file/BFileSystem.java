// Stand-in for the host framework: makes the typed file object for a store from the file type
// that the registry gives its extension.
package javax.baja.file;

import java.util.logging.Logger;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.sys.registry.ModuleIncludes;

public class BFileSystem
  extends BObject
{
  public static final BFileSystem INSTANCE = new BFileSystem();

  /**
   * A directory, or the file type registered for the extension (made with its store, or made
   * bare and given the store), or BDataFile.
   */
  public BIFile makeFile(BIFileStore store)
  {
    if (store.isDirectory()) return new BDirectory(store);
    String spec = ModuleIncludes.typeForExtension(store.getExtension());
    if (spec == null) return new BDataFile(store);
    Class<?> cls = Sys.getType(spec).getTypeClass();
    try
    {
      return (BIFile)cls.getConstructor(BIFileStore.class).newInstance(store);
    }
    catch (NoSuchMethodException e)
    {
      BAbstractFile f = (BAbstractFile)Sys.getType(spec).getInstance();
      f.store = store;
      return f;
    }
    catch (ReflectiveOperationException e)
    {
      Logger.getLogger("file").warning("Cannot make a " + spec + " for " + store.getFileName() + ": " + e);
      return new BDataFile(store);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileSystem.class);
}
