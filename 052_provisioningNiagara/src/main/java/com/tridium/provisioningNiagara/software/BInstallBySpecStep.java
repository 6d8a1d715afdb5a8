package com.tridium.provisioningNiagara.software;

import com.tridium.install.BDaemonPlatform;
import com.tridium.install.BDependency;
import com.tridium.install.BPartInstallStatus;
import com.tridium.install.InstallScenario;
import com.tridium.install.Jre8AzulDistLicenseFeatureFilter;
import com.tridium.install.Qnx7DistLicenseFeatureFilter;
import com.tridium.install.SolutionParameters;
import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.BInstallableSpec;
import com.tridium.install.installable.BModuleInstallable;
import com.tridium.install.installable.LocalInstallableRegistry;
import com.tridium.install.part.BModulePart;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;
import com.tridium.platform.license.LicenseInfo;
import com.tridium.provisioningNiagara.NiagaraNetworkJobOp;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.io.BIEncodable;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.Lexicon;

@NiagaraType

@NiagaraProperty(
  name = "toInstall",
  type = "BInstallableSpec",
  defaultValue = "new BInstallableSpec()"
)
public class BInstallBySpecStep
  extends BAbstractSoftwareStep
  implements BIEncodable
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
@Generated
public static final Property toInstall = newProperty(0, new BInstallableSpec(), null);
@Generated
public BInstallableSpec getToInstall() { return (BInstallableSpec)get("toInstall"); }
@Generated
public void setToInstall(BInstallableSpec v) { set("toInstall", v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

@Override
@Generated
public Type getType() { return TYPE; }
@Generated
public static final Type TYPE = Sys.loadType(BInstallBySpecStep.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public BInstallBySpecStep()
  {  
  }
  
  public BInstallBySpecStep(BInstallableSpec toInstall)
  {
    setToInstall((BInstallableSpec)toInstall.newCopy());
  }

  @Override
  public InstallScenario updateInstallScenario(
    BDeviceStepDetails details, DaemonSessionTaskListener listener,
    InstallScenario scenario,
    NiagaraNetworkJobOp op)
    throws Exception
  {
    // Get the unmet dependencies
    List<BDependency> deps = new ArrayList<>(Arrays.asList(scenario.getUnmetDependencies()));

    // Get the installable corresponding to the spec
    BDependency dependency = getToInstall().asDependency();
    LocalInstallableRegistry provisioningRegistry = LocalInstallableRegistry.getInstance();
    BInstallable installable = provisioningRegistry.findInstallable(dependency, listener);
    BDaemonPlatform daemonPlatform = scenario.getTargetPlatform();

    // A module installable is only added if its module part would change on the target;
    // any other installable is always added
    if (installable != null && installable.getType().is(BModuleInstallable.TYPE))
    {
      BModulePart modulePart = ((BModuleInstallable)installable).getModulePart();
      BPartInstallStatus installStatus = checkPartStatus(modulePart, daemonPlatform);
      if (installStatus != BPartInstallStatus.noChange)
      {
        deps.add(getToInstall().asDependency());
      }
      else
      {
        details.message("provisioningNiagara", "InstallSoftwareStep.skipInstallableNoChange", modulePart.getPartName());
      }
    }
    else
    {
      deps.add(getToInstall().asDependency());
    }

    // Check if the target is NPSDK, create the solution parameters and set any filters
    SolutionParameters parameters = new SolutionParameters(listener);
    if (!daemonPlatform.getIsNpsdk())
    {
      // Get target platform licenses
      List<LicenseInfo> licenses = daemonPlatform.getDaemonSession().fetchLicenses();

      // Set up the QNX7 and Azul JRE8 dist filters with the target's licenses
      Qnx7DistLicenseFeatureFilter qnx7Filter = new Qnx7DistLicenseFeatureFilter();
      Jre8AzulDistLicenseFeatureFilter jre8AzulFilter = new Jre8AzulDistLicenseFeatureFilter();
      qnx7Filter.setLicenses(licenses);
      jre8AzulFilter.setLicenses(licenses);
      parameters.addFilter(qnx7Filter);
      parameters.addFilter(jre8AzulFilter);
    }

    // Build a new InstallScenario with the updated dependencies
    return new InstallScenario(
      scenario.getTargetPlatform(),
      scenario.getModulesToUninstall(),
      deps.toArray(new BDependency[0]),
      scenario.getToInstall(),
      BTimeZone.NULL,
      null,
      null,
      null,
      parameters,
      LocalInstallableRegistry.getInstance(),
      scenario.getCertValidator()
    );
  }
  
  @Override
  public BIcon getIcon()
  {
    if (getToInstall().getInstallableType().isNull())
    {
      return BModuleInstallable.TYPE.getTypeInfo().getIcon(null);
    }
    
    return getToInstall().getInstallableType().getTypeInfo().getIcon(null);
  }
  
  @Override
  public String toString(Context cx)
  {
    return lex.getText("InstallBySpecStep.display", new Object[] { getToInstall().toString(cx) });
  }

  ////////////////////////////////////////////////////////////////
  // Encoding
  ////////////////////////////////////////////////////////////////
  
  public void encode(DataOutput out) throws IOException
  {
    getToInstall().encode(out);
  }

  public BObject decode(DataInput in) throws IOException
  {
    BInstallableSpec spec = (BInstallableSpec)BInstallableSpec.DEFAULT.decode(in);
    return new BInstallBySpecStep(spec);
  }

  @Override
  public String encodeToString() throws IOException
  {
    return getToInstall().encodeToString();
  }

  @Override
  public BObject decodeFromString(String s) throws IOException
  {
    BInstallableSpec spec = (BInstallableSpec)BInstallableSpec.DEFAULT.decodeFromString(s);
    return new BInstallBySpecStep(spec);
  }

  public static final Lexicon lex = Lexicon.make("provisioningNiagara");


}
