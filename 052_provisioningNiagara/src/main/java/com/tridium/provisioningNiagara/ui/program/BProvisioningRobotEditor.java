package com.tridium.provisioningNiagara.ui.program;

import com.tridium.batchJob.ui.ViewQueryParameter;
import com.tridium.provisioningNiagara.program.BProvisioningRobot;
import com.tridium.provisioningNiagara.program.BRobotJobStep;

import javax.baja.naming.BOrd;
import javax.baja.naming.ViewQuery;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.text.BTextEditor;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The editor of a provisioning robot: its source (a class RobotImpl) and the modules it depends
 * on. Compile compiles and signs the code into the robot; Submit does so first when the source
 * changed, then opens the job builder with a step running the robot.
 */
@NiagaraType(agent = @AgentOn(types = "provisioningNiagara:ProvisioningRobot"))
public class BProvisioningRobotEditor
  extends BWbComponentView
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProvisioningRobotEditor.class);

  public BProvisioningRobotEditor()
  {
    BGridPane top = new BGridPane(2);
    top.add(null, new BLabel(LEX.getText("ProvisioningRobotEditor.dependencies")));
    top.add(null, dependencies);
    top.add(null, new BButton(new Compile()));
    top.add(null, new BButton(new Submit()));
    setContent(new BEdgePane(top, null, status, null, source));
  }

  @Override
  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    robot = (BProvisioningRobot)value;
    source.setText(robot.getSource());
    dependencies.setText(robot.getRobotCode().getDependencies());
    compiler.load(robot);
    // The stored checksum identifies the text the robot's code was compiled from. Comparing it
    // with computeChecksum tells whether the code is current.
    codeChecksum = robot.getChecksum();
    updateStatus();
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    compiler.saveRobot(robot, getSource(), getDependencies());
    return value;
  }

  public String getSource() { return source.getText(); }
  public String getDependencies() { return dependencies.getText(); }

  /** The checksum of the source and dependencies the code was compiled from. */
  public int computeChecksum() { return (getSource() + "\n" + getDependencies()).hashCode(); }

  /** The code is compiled from the text as it stands. */
  public void notifyCodeTextUpToDate() { codeChecksum = computeChecksum(); }

  public void updateStatus()
  {
    // This is the same test Submit uses. The status only says compiled when a checksum was stored
    // and it matches the text as it stands.
    status.setText(LEX.getText(codeChecksum != 0 && codeChecksum == computeChecksum()
      ? "ProvisioningRobotEditor.compiled" : "ProvisioningRobotEditor.notCompiled"));
  }

  public void updateStatusToError() { status.setText(LEX.getText("ProvisioningRobotEditor.compileError")); }
  public void updateStatusToSigningError() { status.setText(LEX.getText("ProvisioningRobotEditor.signingError")); }

  /** Opens the job builder of the station's provisioning with a step that runs the robot. */
  public void submitJob() throws Exception
  {
    BWbShell shell = BWbShell.getWbShell(this);
    // The step travels encoded in the view query, and the job builder rebuilds it from there.
    String query = "provisioningNiagara:NiagaraNetworkJobBuilder?steps=" + ViewQueryParameter.encode(new BRobotJobStep(robot));
    // The view query on the network extension's ord picks the job builder view.
    shell.hyperlink(BOrd.make(BOrd.make("station:|service:provisioningNiagara:ProvisioningNiagaraNetworkExt"), new ViewQuery(query)));
  }

  private class Compile
    extends Command
  {
    Compile() { super(BProvisioningRobotEditor.this, LEX, "ProvisioningRobotEditor.compile"); }

    public CommandArtifact doInvoke() throws Exception
    {
      compiler.compile(false);
      return null;
    }
  }

  private class Submit
    extends Command
  {
    Submit() { super(BProvisioningRobotEditor.this, LEX, "ProvisioningRobotEditor.submit"); }

    public CommandArtifact doInvoke() throws Exception
    {
      // The job is submitted directly only if the code was compiled from exactly this text.
      // Otherwise the compiler is called with true, the flag Compile does not pass.
      if (codeChecksum != 0 && codeChecksum == computeChecksum()) submitJob();
      else compiler.compile(true);
      return null;
    }
  }

  private static final Lexicon LEX = Lexicon.make("provisioningNiagara");

  private final BTextEditor source = new BTextEditor();
  private final BTextField dependencies = new BTextField("", 60);
  private final BLabel status = new BLabel();
  private final ProvisioningCompiler compiler = new ProvisioningCompiler(this);
  private BProvisioningRobot robot;
  /**
   * Zero means no compiled code is known.
   */
  private int codeChecksum;
}
