// Stand-in for the host framework: finds the converters that the registry's modules hold.
package javax.baja.migration;

import java.util.ArrayList;
import java.util.List;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;

public final class ConverterRegistry
{
  /** The px converters of a module name, a type spec or a type name. */
  public static List<BIPxElementConverter> lookupPxConverters(String name)
  {
    List<BIPxElementConverter> list = new ArrayList<>();
    for (Object o : instances(BIPxElementConverter.class))
    {
      BIPxElementConverter c = (BIPxElementConverter)o;
      for (String spec : c.getConvertTypeSpecs())
      {
        int colon = spec.indexOf(':');
        if (spec.equals(name) || (colon > 0 && (spec.substring(0, colon).equals(name) || spec.substring(colon + 1).equals(name))))
        {
          list.add(c);
          break;
        }
      }
    }
    return list;
  }

  /** New instances of the station-file converters of a type spec. */
  public static List<BIBogElementConverter> lookupBogConverters(String typeSpec)
  {
    List<BIBogElementConverter> list = new ArrayList<>();
    for (Object o : instances(BIBogElementConverter.class))
      if (((BIBogElementConverter)o).getConvertTypes().contains(typeSpec)) list.add((BIBogElementConverter)o);
    return list;
  }

  private static List<Object> instances(Class<?> cls)
  {
    List<Object> list = new ArrayList<>();
    for (TypeInfo t : Sys.getRegistry().getConcreteTypes(Sys.getRegistry().getType(cls))) list.add(t.getInstance());
    return list;
  }

  private ConverterRegistry() {}
}
