// Stand-in for the host framework: a migrator of the files of one type (by extension) or folder of a station.
package javax.baja.migration;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Logger;

import javax.baja.nre.util.FileUtil;
import javax.baja.security.BPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.install.installable.DistributionManifest;

public abstract class BFileMigrator
  extends BObject
{
  /** The options of the migration run (such as "keepTemp"). */
  public static class Args
  {
    public Args(Set<String> options) { this.options = new HashSet<>(options); }

    public boolean hasOption(String name) { return options.contains(name); }

    private final Set<String> options;
  }

  /** The extensions of the files this migrates. */
  public String[] getMigrateTypes() { return new String[0]; }

  /** The names of the folders this migrates whole. */
  public String[] getMigrateDirs() { return new String[0]; }

  public void initialize(File src, File tgt, Supplier<BPassword> passwordSupplier, DistributionManifest distManifest)
  {
    source = src;
    target = tgt;
  }

  public void setArgs(Args args) { this.args = args; }

  /** Copies the source to the target; an error message if it failed. */
  public Optional<String> migrate() throws Exception
  {
    if (source.isDirectory()) FileUtil.copyDir(source, target);
    else FileUtil.copy(source, target);
    return Optional.empty();
  }

  public boolean mayContainOrds() { return false; }

  /** Converts the ords of the migrated file against the migrated station. */
  public Optional<String> updateOrds(IOrdConverter converter, boolean setZipped) { return Optional.empty(); }

  /** Adds what the user should read about this migration to the report. */
  public void addCompletionMessage(List<String> messages) {}

  protected File source;
  protected File target;
  protected Args args = new Args(Set.of());
  public final Logger log = Logger.getLogger("migration");

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileMigrator.class);
}
