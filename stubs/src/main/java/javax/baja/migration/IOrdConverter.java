// Stand-in for the host framework: converts the ords of migrated files against the migrated station.
package javax.baja.migration;

import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.util.Version;

public interface IOrdConverter
{
  /** The root of the migrated station. */
  BComponent getBase();

  /** The ord as the migrated station resolves it: the same ord, a new one, or BOrd.NULL if it cannot be resolved. */
  BOrd convertOrd(BOrd ord, BComplex base, Property p, Version sourceVersion, Logger log);
}
