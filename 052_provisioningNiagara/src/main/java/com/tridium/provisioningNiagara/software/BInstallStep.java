package com.tridium.provisioningNiagara.software;

import com.tridium.install.InstallScenario;
import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.DistributionManifest;
import com.tridium.install.installable.LocalInstallableRegistry;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;
import com.tridium.provisioningNiagara.NiagaraNetworkJobOp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.baja.batchJob.BatchJobOp;
import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.job.BJobState;
import javax.baja.naming.BISession;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A step that installs one software file of this station (a module jar or a distribution) on the
 * host of each station. When it cleans up, the file is deleted once the job is over.
 */
@NiagaraType
@NiagaraProperty(name = "toInstall", type = "BOrd", defaultValue = "BOrd.NULL")
@NiagaraProperty(name = "shouldCleanUp", type = "boolean", defaultValue = "false")
public abstract class BInstallStep
  extends BAbstractSoftwareStep
{
  public static final Property toInstall = newProperty(0, BOrd.NULL, null);
  public static final Property shouldCleanUp = newProperty(0, false, null);

  public BOrd getToInstall() { return (BOrd)get(toInstall); }
  public void setToInstall(BOrd v) { set(toInstall, v, null); }
  public boolean getShouldCleanUp() { return getBoolean(shouldCleanUp); }
  public void setShouldCleanUp(boolean v) { setBoolean(shouldCleanUp, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInstallStep.class);

  public BInstallStep() {}

  /**
   * The file is kept as its ord in its session.
   */
  public BInstallStep(BIFile toInstall, boolean shouldCleanUp)
  {
    setToInstall(toInstall.getOrdInSession());
    setShouldCleanUp(shouldCleanUp);
  }

  /** The installable's file, in the file space of this process (the session of this station). */
  public BInstallStep(BInstallable toInstall, BISession fileSession, boolean shouldCleanUp)
  {
    // The ord is built from the installable's local file path under the file scheme.
    setToInstall(BOrd.make("file:" + BFileSystem.INSTANCE.localFileToPath(new File(toInstall.getFile())).getBody()));
    setShouldCleanUp(shouldCleanUp);
  }

  /** The installable of the file, to be installed. */
  @Override
  public InstallScenario updateInstallScenario(BDeviceStepDetails details, DaemonSessionTaskListener listener,
                                               InstallScenario scenario, NiagaraNetworkJobOp op)
    throws Exception
  {
    BInstallable installable = LocalInstallableRegistry.forFile(localFile());
    // The scenario is returned unchanged, and the completed details end the step in doRun.
    if (installable == null)
    {
      details.failed("provisioningNiagara", "InstallStep.notInstallable", getToInstall().toString());
      details.complete(BJobState.failed);
      return scenario;
    }
    // The software already requested is kept and this file's installable is appended. The other
    // parts of the scenario are carried over into a new one.
    List<BInstallable> toInstall = new ArrayList<>(Arrays.asList(scenario.getToInstall()));
    toInstall.add(installable);
    return new InstallScenario(scenario.getTargetPlatform(), listener, scenario.getModulesToUninstall(),
      scenario.getUnmetDependencies(), toInstall.toArray(new BInstallable[0]), scenario.getInstallableRegistry(),
      scenario.getCertValidator());
  }

  /** The model a distribution file is for, if it names one. */
  protected Optional<String> getModelFromDist(BInstallable installable)
  {
    File f = new File(installable.getFile());
    // Only existing files named ".dist" are read for a model.
    if (!f.getName().endsWith(".dist") || !f.isFile()) return Optional.empty();
    try
    {
      String model = DistributionManifest.make(f).getModel();
      // An empty model counts as none, and a manifest that fails to read gives none as well.
      return model.isEmpty() ? Optional.empty() : Optional.of(model);
    }
    catch (Exception e)
    {
      return Optional.empty();
    }
  }

  @Override
  public void jobComplete(BatchJobOp op)
  {
    // A file that cannot be deleted now is deleted when the virtual machine exits.
    if (getShouldCleanUp() && !localFile().delete()) localFile().deleteOnExit();
  }

  private File localFile()
  {
    // Only the first query of the ord is used; its body is taken as a path of this station's file
    // system.
    return BFileSystem.INSTANCE.pathToLocalFile(new FilePath(getToInstall().parse()[0].getBody()));
  }
}
