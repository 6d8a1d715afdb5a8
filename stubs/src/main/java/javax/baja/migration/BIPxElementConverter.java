// Stand-in for the host framework: maps the modules and types of older px files to current ones.
package javax.baja.migration;

import java.util.Optional;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIPxElementConverter
  extends BInterface
{
  /** The type specs ("module:Name") this converts. */
  String[] getConvertTypeSpecs();

  /** The current name of a module, if this maps it. */
  Optional<String> newModule(String module);

  /** The current type spec of a type spec or type name, if this maps it. */
  Optional<String> newTypeSpec(String typeSpec);

  /** The current name of a type name, if this maps it. */
  Optional<String> newTypeName(String typeName);

  Type TYPE = Sys.loadType(BIPxElementConverter.class);
}
