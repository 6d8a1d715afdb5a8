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
import com.tridium.install.installable.InstallableRegistry;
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
import java.util.logging.Logger;

import javax.baja.batchJob.driver.BDeviceStepDetails;
import javax.baja.io.BIEncodable;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.Lexicon;

@NiagaraType

@NiagaraProperty(
  name = "toInstallList",
  type = "BVector",
  defaultValue = "new BVector()"
)
public class BInstallCombinedBySpecStep
  extends BAbstractSoftwareStep
  implements BIEncodable
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
@Generated
public static final Property toInstallList = newProperty(0, new BVector(), null);
@Generated
public BVector getToInstallList() { return (BVector)get("toInstallList"); }
@Generated
public void setToInstallList(BVector v) { set("toInstallList", v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BInstallCombinedBySpecStep.class);


/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  public BInstallCombinedBySpecStep()
  {  
  }
  
  public BInstallCombinedBySpecStep(List<BInstallableSpec> specs)
  {
    specs.forEach(spec -> getToInstallList().add(SlotPath.escape(spec.toString(null)), spec.newCopy()));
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
    Property[] properties = getToInstallList().getPropertiesArray();
    InstallableRegistry provisioningRegistry = scenario.getInstallableRegistry();
    if (provisioningRegistry == null) provisioningRegistry = LocalInstallableRegistry.getInstance();

    for (int i = 0; i < properties.length; i++) {
      BInstallableSpec spec = (BInstallableSpec) getToInstallList().get(properties[i]);
      // Get the installable corresponding to the spec
      BDependency dependency = spec.asDependency();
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
          deps.add(spec.asDependency());
        }
        else
        {
          details.message("provisioningNiagara", "InstallSoftwareStep.skipInstallableNoChange", modulePart.getPartName());
        }
      }
      else
      {
        deps.add(spec.asDependency());
      }
    }

    BDaemonPlatform daemonPlatform = scenario.getTargetPlatform();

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
      provisioningRegistry,
      scenario.getCertValidator()
    );
  }

  ////////////////////////////////////////////////////////////////
  // Encoding
  ////////////////////////////////////////////////////////////////
  
  public void encode(DataOutput out) throws IOException {
    Property[] properties = getToInstallList().getPropertiesArray();
    out.writeInt(properties.length);
    for (int i = 0; i < properties.length; i++)
    {
      ((BInstallableSpec) getToInstallList().get(properties[i])).encode(out);
    }
  }

  public BObject decode(DataInput in) throws IOException {
    List<BInstallableSpec> specList = new ArrayList<BInstallableSpec>();
    int size = in.readInt();
    if (size < 0)
    {
      return new BInstallCombinedBySpecStep();
    } else
    {
      for (int i = 0; i < size; i++)
      {
        BInstallableSpec spec = (BInstallableSpec) BInstallableSpec.DEFAULT.decode(in);
        specList.add(spec);
      }
    }
    return new BInstallCombinedBySpecStep(specList);
  }

  @Override
  public String encodeToString() throws IOException
  {
    StringBuilder sb = new StringBuilder();
    Property[] properties = getToInstallList().getPropertiesArray();
    for (int i = 0; i < properties.length; i++)
    {
      if (i > 0)
      {
        sb.append('|');
      }

      sb.append(((BInstallableSpec) getToInstallList().get(properties[i])).encodeToString());
    }

    return sb.toString();
  }

  @Override
  public BObject decodeFromString(String s) throws IOException
  {
    String[] values = TextUtil.split(s, '|');
    if (values == null || values.length == 0)
    {
      return new BInstallCombinedBySpecStep();
    }

    List<BInstallableSpec> specList = new ArrayList<>();
    for (String value : values)
    {
      BInstallableSpec spec = (BInstallableSpec) BInstallableSpec.DEFAULT.decodeFromString(value);
      specList.add(spec);
    }

    return new BInstallCombinedBySpecStep(specList);
  }

  @Override
  public BIcon getIcon()
  {
      return BModuleInstallable.TYPE.getTypeInfo().getIcon(null);
  }
  
  @Override
  public String toString(Context cx)
  {
    StringBuilder sb = new StringBuilder();
    Property[] properties = getToInstallList().getPropertiesArray();
    for (int i = 0; i < properties.length; i++)
    {
      if (i > 0)
      {
        sb.append("; ");
      }

      sb.append(getToInstallList().get(properties[i]).toString(cx));
    }
    return lex.getText("InstallBySpecStep.display", new Object[] { sb.toString() });
  }

  public static final Lexicon lex = Lexicon.make("provisioningNiagara");
  private static final Logger LOG = Logger.getLogger("provisioningNiagara");

}
