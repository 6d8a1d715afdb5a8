package com.tridium.migrator;

import com.tridium.install.installable.DistributionManifest;

import java.text.MessageFormat;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.util.Lexicon;
import javax.baja.util.Version;

/**
 * Helpers of the file migrators.
 */
public final class MigrationUtils
{
  /**
   * The version of a module in the source's distribution, or null when it is not known.
   */
  public static Version getVersion(DistributionManifest manifest, String module)
  {
    // Null when no -dist was given or the module is not in the distribution; callers must accept a
    // null version.
    return manifest == null ? null : manifest.getPartVersion(module);
  }

  /**
   * Logs a failed migration and returns its message as the migration's result.
   */
  public static Optional<String> errorResult(Logger log, String msg, Exception e)
  {
    log.log(Level.SEVERE, msg, e);
    // A present result means failure; Migrate reports it as "FAILED name: message".
    return Optional.of(msg + ": " + e);
  }

  /**
   * Logs the migrator lexicon's text of a key, formatted with the arguments.
   */
  public static void logInfo(String key, Throwable t, Object[] args)
  {
    // The lexicon text is a MessageFormat pattern; args fill its {0}, {1} placeholders, and t may
    // be null.
    log.log(Level.INFO, MessageFormat.format(lex.getText(key), args), t);
  }

  private MigrationUtils() {}

  private static final Lexicon lex = Lexicon.make("migrator");
  private static final Logger log = Logger.getLogger("migration");
}
