package com.tridium.migrator;

import java.util.Optional;

import javax.baja.migration.BIPxElementConverter;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A converter module's px converter, as the host hands them in: the old module "oldGauges"
 * is now "bajaui", and its RoundGauge a Label.
 */
public class BOldGaugesConverter
  extends BObject
  implements BIPxElementConverter
{
  public String[] getConvertTypeSpecs() { return new String[]{"oldGauges:RoundGauge"}; }

  public Optional<String> newModule(String module)
  {
    // An empty result leaves the module name unchanged.
    return module.equals("oldGauges") ? Optional.of("bajaui") : Optional.empty();
  }

  public Optional<String> newTypeSpec(String typeSpec)
  {
    // Matches RoundGauge under any module prefix, not just "oldGauges:".
    return typeSpec.endsWith("RoundGauge") ? Optional.of("bajaui:Label") : Optional.empty();
  }

  public Optional<String> newTypeName(String typeName)
  {
    return typeName.equals("RoundGauge") ? Optional.of("Label") : Optional.empty();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOldGaugesConverter.class);
}
