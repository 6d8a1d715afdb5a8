// Stand-in for the host framework: a plan of software changes for a platform.
package com.tridium.install;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.Version;

import com.tridium.crypto.core.cert.CertificateChainValidator;
import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.BModuleInstallable;
import com.tridium.install.installable.DistributionManifest;
import com.tridium.install.installable.InstallableRegistry;
import com.tridium.install.part.BPart;
import com.tridium.nre.security.ModuleVerificationMode;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.task.DaemonSessionTask;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;

/**
 * The dependencies to meet, the installables chosen to meet them (solve() picks them from the
 * registry, with their own dependencies), the modules to remove; commit() carries it out on the
 * platform's daemon.
 */
public class InstallScenario
{
  public InstallScenario(BDaemonPlatform targetPlatform, String[] modulesToUninstall, BDependency[] unmetDependencies,
                         BInstallable[] toInstall, BTimeZone timeZone, String hostName, String stationName, BOrd stationSource,
                         SolutionParameters parameters, InstallableRegistry registry, CertificateChainValidator certValidator)
  {
    this.targetPlatform = targetPlatform;
    this.modulesToUninstall = modulesToUninstall == null ? new String[0] : modulesToUninstall.clone();
    this.unmet = unmetDependencies == null ? new BDependency[0] : unmetDependencies.clone();
    this.toInstall = toInstall == null ? new BInstallable[0] : toInstall.clone();
    this.timeZone = timeZone == null ? BTimeZone.NULL : timeZone;
    this.hostName = hostName;
    this.stationName = stationName;
    this.stationSource = stationSource;
    this.parameters = parameters == null ? new SolutionParameters(null) : parameters;
    this.registry = registry;
    this.certValidator = certValidator;
  }

  public InstallScenario(BDaemonPlatform targetPlatform, DaemonSessionTaskListener listener, String[] modulesToUninstall,
                         BDependency[] unmetDependencies, BInstallable[] toInstall, InstallableRegistry registry,
                         CertificateChainValidator certValidator)
  {
    this(targetPlatform, modulesToUninstall, unmetDependencies, toInstall, null, null, null, null,
      new SolutionParameters(listener), registry, certValidator);
  }

  public BDaemonPlatform getTargetPlatform() { return targetPlatform; }
  public String[] getModulesToUninstall() { return modulesToUninstall.clone(); }
  public BDependency[] getUnmetDependencies() { return unmet.clone(); }
  public BInstallable[] getToInstall() { return toInstall.clone(); }
  public InstallableRegistry getInstallableRegistry() { return registry; }
  public CertificateChainValidator getCertValidator() { return certValidator; }

  public ModuleVerificationMode getVerificationMode() { return certValidator == null ? ModuleVerificationMode.none : ModuleVerificationMode.medium; }

  /** True when every dependency is met by the platform or by what is to be installed. */
  public boolean canCommit() { return remaining().isEmpty(); }

  /** A scenario in which the registry's installables (and theirs, in turn) meet what they can. */
  public InstallScenario solve() throws Exception
  {
    List<BInstallable> chosen = new ArrayList<>(Arrays.asList(toInstall));
    List<BDependency> todo = new ArrayList<>(Arrays.asList(unmet));
    List<BDependency> left = new ArrayList<>();
    Set<String> seen = new HashSet<>();
    while (!todo.isEmpty())
    {
      BDependency d = todo.remove(0);
      if (!seen.add(d.toString()) || met(d, chosen, true)) continue;
      BInstallable i = registry == null ? null : registry.findInstallable(d, parameters.getListener());
      if (i == null || !parameters.accept(i))
      {
        left.add(d);
        continue;
      }
      chosen.removeIf(c -> c.getPartSpec().equals(i.getPartSpec()));
      chosen.add(i);
      todo.addAll(Arrays.asList(i.getPart().getDependencyArray()));
    }
    return new InstallScenario(targetPlatform, modulesToUninstall, unmet, chosen.toArray(new BInstallable[0]), timeZone,
      hostName, stationName, stationSource, parameters, registry, certValidator).withLeft(left);
  }

  /** A scenario that also asks for the newest version the registry has of each out-of-date module of the platform. */
  public static InstallScenario upgradeOutOfDate(InstallScenario scenario, InstallableRegistry registry) throws Exception
  {
    List<BDependency> deps = new ArrayList<>(Arrays.asList(scenario.unmet));
    for (BModuleInstallable m : scenario.targetPlatform.getModules().getChildren(BModuleInstallable.class))
    {
      BInstallable newest = registry.findInstallable(BDependency.make(m.getPartSpec(), BVersion.NULL), scenario.parameters.getListener());
      if (newest != null && newest.getVersion().compareTo(m.getVersion()) > 0) deps.add(BDependency.make(m.getPartSpec(), newest.getVersion()));
    }
    return new InstallScenario(scenario.targetPlatform, scenario.modulesToUninstall, deps.toArray(new BDependency[0]), scenario.toInstall,
      scenario.timeZone, scenario.hostName, scenario.stationName, scenario.stationSource, scenario.parameters, registry, scenario.certValidator);
  }

  /** True if the module may be listed for the scenario; a refused one is noted in rejected by name. */
  public static boolean listModule(InstallScenario scenario, BModuleInstallable module, Map<String, Set<Version>> rejected)
  {
    Set<Version> r = rejected.get(module.getInstallableName());
    if (r != null && r.contains(module.getVersion().getVersion())) return false;
    if (scenario.parameters.accept(module)) return true;
    rejected.computeIfAbsent(module.getInstallableName(), k -> new HashSet<>()).add(module.getVersion().getVersion());
    return false;
  }

  /**
   * Installs on the platform's daemon: removes the modules to uninstall, then records each
   * installable (a distribution: each of its parts too) as installed, its file copied into the
   * host's sw folder; the platform's picture is then taken again.
   */
  public void commit(DaemonSessionTaskListener listener) throws Exception
  {
    if (!canCommit()) throw new IllegalStateException("Unmet dependencies: " + remaining());
    BDaemonSession session = targetPlatform.getDaemonSession();
    DaemonSessionTask task = new DaemonSessionTask("Install", "");
    if (listener != null) listener.taskStarted(task);
    try
    {
      for (String m : modulesToUninstall) session.uninstallPart(m);
      for (BInstallable i : toInstall)
      {
        task.setMessage(i.toString());
        if (listener != null) listener.taskUpdated(task);
        File f = new File(i.getFile());
        if (!session.usesLocalNiagaraHome() && f.isFile())
        {
          File to = ((BFileSystem)session.getFileSpace()).pathToLocalFile(new FilePath("!sw/" + f.getName()));
          to.getParentFile().mkdirs();
          Files.copy(f.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        if (f.getName().endsWith(".dist") && f.isFile())
          for (BPart p : DistributionManifest.make(f).getParts()) session.installPart(p);
        session.installPart(i.getPart());
      }
      targetPlatform.getModuleList().reload(listener);
    }
    finally
    {
      if (listener != null) listener.taskFinished(task);
    }
  }

  private InstallScenario withLeft(List<BDependency> left)
  {
    this.left = left;
    return this;
  }

  private List<BDependency> remaining()
  {
    List<BDependency> out = new ArrayList<>();
    for (BDependency d : left == null ? Arrays.asList(unmet) : left)
      if (!met(d, Arrays.asList(toInstall), true)) out.add(d);
    return out;
  }

  private boolean met(BDependency d, List<BInstallable> chosen, boolean platformToo)
  {
    for (BInstallable i : chosen) if (i.getPart().meets(d)) return true;
    return platformToo && targetPlatform != null && targetPlatform.meets(d);
  }

  private final BDaemonPlatform targetPlatform;
  private final String[] modulesToUninstall;
  private final BDependency[] unmet;
  private final BInstallable[] toInstall;
  private final BTimeZone timeZone;
  private final String hostName, stationName;
  private final BOrd stationSource;
  private final SolutionParameters parameters;
  private final InstallableRegistry registry;
  private final CertificateChainValidator certValidator;
  private List<BDependency> left;
}
