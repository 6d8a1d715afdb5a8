/*
 * Compiles the robot source held by a BProvisioningRobotEditor into a signed BCode kept in
 * tempCode, and later copies that code onto a robot. load seeds tempCode and checksum from an
 * existing robot. compile renames RobotImpl to a generated class name, writes the source to a temp
 * directory under the user home, builds a classpath, and runs javac in a workbench console with
 * this object as the callback. consoleExecDone then chooses compileSuccess or compileFailed by
 * exit code and deletes the temp files. saveRobot writes whatever the last load or compile left in
 * tempCode and checksum.
 */
package com.tridium.provisioningNiagara.ui.program;

import com.tridium.nre.util.NiagaraFiles;
import com.tridium.program.BCode;
import com.tridium.program.BProgram;
import com.tridium.provisioningNiagara.program.BProvisioningRobot;
import com.tridium.sys.Nre;
import com.tridium.workbench.console.BConsole;
import com.tridium.workbench.shell.BNiagaraWbShell;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.baja.nre.util.TextUtil;
import javax.baja.registry.DependencyInfo;
import javax.baja.registry.ModuleInfo;
import javax.baja.sys.BBlob;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

/**
 * The console calls consoleExecDone on this object once the javac process it was handed in compile
 * exits.
 */
public class ProvisioningCompiler implements BConsole.ExecCallback
{

  public ProvisioningCompiler(BProvisioningRobotEditor editor)
  {
    this.editor = editor;
  }

  public void load(BProvisioningRobot robot)
  {
    this.className = robot.getRobotCode().getClassName();
    this.checksum = robot.getChecksum();
    // Copying the robot's current code means saveRobot without a recompile keeps the existing
    // class, signature and dependencies.
    tempCode.setClassName(robot.getRobotCode().getClassName());
    tempCode.setClassFile(robot.getRobotCode().getClassFile());
    tempCode.setSignature(robot.getRobotCode().getSignature());
    tempCode.setDependencies(robot.getRobotCode().getDependencies());
    for (SlotCursor<Property> c = robot.getRobotCode().getProperties(); c.next(BBlob.class); )
    {
      // Only dynamic blob slots are added here, with flags value 1; the fixed code fields were set
      // above.
      if (!c.property().isDynamic()) continue;
      tempCode.add(c.property().getName(), c.get(), 1);
    }
  }

  public void compile(boolean submitOnSuccess) throws Exception
  {
    this.submitOnSuccess = submitOnSuccess;

    // gen temp file
    String source = editor.getSource();
    // Every compile gets a new generated class name, and every occurrence of RobotImpl in the
    // source is replaced with it.
    className = BCode.generateClassName();
    int x = source.indexOf("RobotImpl");
    // A source without RobotImpl aborts here, before any file is written.
    if (x < 0) throw new Exception("Class name must be RobotImpl");
    source = TextUtil.replace(source, "RobotImpl", className);
    temp = new File(Sys.getNiagaraUserHome(), "temp");

    java = new File(temp, className + ".java");
    classFile = new File(temp, className + ".class");
    // Cleared so that, if this compile fails, cleanup does not delete inner class files recorded
    // by an earlier run.
    innerClassFiles = null;

    // Throws if the temp directory is missing and cannot be created.
    AccessController.doPrivileged((PrivilegedExceptionAction<Void>) () -> {
      if (!temp.exists() && !temp.mkdirs())
        throw new Exception(String.format("Could not create directory %s", temp.getAbsolutePath()));
      return null;
    });

    try(FileWriter out = new FileWriter(java)) {
      writeSource(out, source);
    }

    // setup classpath
    String sep = File.separator;
    String pathSep = File.pathSeparator;
    StringBuilder cp = new StringBuilder();

    File binDir = new File(Nre.getNiagaraHome(), "bin");

    // bin/ext/*.jar
    {
      File binExtDir = new File(binDir, "ext");
      // Each jar is appended as pathSep, full path, pathSep; with a.jar and b.jar the classpath
      // starts ":…/bin/ext/a.jar::…/bin/ext/b.jar:" on Unix, and baja.jar follows.
      String binExtbase = pathSep + Nre.getNiagaraHome() + sep + "bin" + sep + "ext" + sep;
      String[] binJars = binExtDir.list(new com.tridium.program.ui.Compiler.JarFilenameFilter());
      if (binJars != null)
        for (String binJar : binJars)
          cp.append(binExtbase).append(binJar).append(pathSep);
    }

    // modules/baja.jar
    cp.append(NiagaraFiles.getModulesPath()).append(sep).append("baja.jar");

    // for each dependency
    String[] depends = parseDependencies();
    {
      String moduleBase = pathSep + NiagaraFiles.getModulesPath() + sep;
      for (String depend : depends) {
        // baja is skipped because baja.jar was already appended; every other jar is prefixed with
        // pathSep.
        if (!depend.equals("baja")) cp.append(moduleBase).append(depend).append(".jar");
      }
    }

    // run command
    String profile = com.tridium.program.ui.Compiler.getCompactProfile(depends);
    // A failure to build or start the command is printed to stdout, not thrown, so compile still
    // returns normally.
    try {
      String cmd = com.tridium.program.ui.Compiler.getCompileJavaCommand(profile, cp.toString(), temp.toString(), java.toString());
      openConsole().exec(cmd, this);
    }
    catch (Exception e) {
      System.out.println("[SEVERE] Problem loading 'javac' command.");
      e.printStackTrace();
    }
  }

  public String[] parseDependencies() throws Exception
  {
    // get immediate depends from editor
    Set<String> deps = new HashSet<>();
    // Entries are separated by semicolons. Blank entries are ignored, and special modules are
    // skipped along with their own dependencies.
    StringTokenizer st = new StringTokenizer(editor.getDependencies(), ";");
    while (st.hasMoreTokens())
    {
      String name = st.nextToken().trim();
      if (name.length() > 0)
      {
        if (BProgram.isSpecialModule(name)) continue;
        accumDependencies(deps, name);
      }
    }
    return deps.toArray(new String[0]);
  }

  /**
   * Walks depth first. A name already in acc ends that branch, so shared or cyclic dependencies
   * are expanded only once.
   */
  protected void accumDependencies(Set<String> acc, String modulePartName) throws Exception
  {
    // if already in the set, then we are done
    if (acc.contains(modulePartName)) return;

    // add to accum
    ModuleInfo mi = Sys.getRegistry().moduleForDependency(modulePartName);
    acc.add(mi.getModulePartName());

    // recurse through nested dependencies
    for (DependencyInfo dep : mi.getDependencies())
      accumDependencies(acc, dep.getModulePartName());
  }

  public void writeSource(FileWriter out, String source) throws Exception
  {
    out.write(source);
  }

  public BConsole openConsole()
  {
    return ((BNiagaraWbShell) editor.getShell()).openConsole();
  }

  public void consoleExecDone(BConsole console, int exitCode)
  {
    // if compile was not successful and user was submitting, then
    // mark the editor and skip submit
    try
    {
      if (exitCode == 0)
        compileSuccess(console);
      else
        compileFailed(console);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    // Runs after either outcome, even when the handler throws, because the exception is caught
    // above.
    cleanup();
  }

  public void compileSuccess(BConsole console) throws Exception
  {
    // update editor store
    editor.setModified();

    // update temp code object
    tempCode.setClassName(getClassName());
    tempCode.clearInnerClassFiles();
    // The buffer is sized from the file length, and readFully fills it exactly or throws.
    byte[] buf = new byte[(int) classFile.length()];


    try (DataInputStream classIn = AccessController.doPrivileged((PrivilegedExceptionAction<DataInputStream>) () ->
            new DataInputStream(new BufferedInputStream(new FileInputStream(classFile))))) {
      classIn.readFully(buf);
    }

    tempCode.setClassFile(BBlob.make(buf));

    File[] tempFiles = classFile.getParentFile().listFiles();
    List<File> innerArray = new ArrayList<>();
    assert tempFiles != null;
    for (File tempFile : tempFiles) {
      // Inner class files sit beside the main class as className$Name.class, so they are matched
      // by that prefix in the temp directory.
      if (tempFile.getName().startsWith(className + '$')) {
        innerArray.add(tempFile);
        String innerClassName = tempFile.getName();
        // For example, "Robot7$1.class" loses its last 6 characters and becomes "Robot7$1".
        innerClassName = innerClassName.substring(0, innerClassName.length() - 6); // remove ".class"
        buf = new byte[(int) tempFile.length()];
        try (DataInputStream tempIn = AccessController.doPrivileged((PrivilegedExceptionAction<DataInputStream>) () ->
                new DataInputStream(new BufferedInputStream(new FileInputStream(tempFile))))) {
          tempIn.readFully(buf);
        }
        tempCode.addInnerClassFile(innerClassName, BBlob.make(buf));
      }
    }

    // Recorded so cleanup can delete the inner class files from the temp directory.
    innerClassFiles = innerArray.toArray(new File[0]);
    tempCode.setDependencies(editor.getDependencies());

    // update checksum
    checksum = editor.computeChecksum();

    // sign code
    try
    {
      // If signing fails, the catch below empties tempCode and zeroes the checksum before
      // rethrowing, so saveRobot would store no usable class.
      com.tridium.program.ui.Compiler.signCode(tempCode, console);
    }
    catch (Exception e)
    {
      // we could not sign the code object, so for security
      // clear all the fields to ensure this code can't run!
      tempCode.clearInnerClassFiles();
      tempCode.setClassName("");
      tempCode.setClassFile(BBlob.DEFAULT);
      tempCode.setSignature(BBlob.DEFAULT);
      tempCode.setDependencies("");
      checksum = 0;
      editor.setModified();
      editor.updateStatusToSigningError();
      console.appendLine(programLex.getText("program.couldNotSign", new Object[]{e}));
      console.showLast();
      throw e;
    }

    // notify the editor that we have a compiled robot
    editor.notifyCodeTextUpToDate();
    editor.updateStatus();
    // The value is saved before submitJob runs, so a submit sees the freshly compiled code.
    editor.saveValue();

    // continue on if submitting
    if (submitOnSuccess) editor.submitJob();
  }

  /**
   * Empties tempCode and zeroes the checksum, matching the signing-failure path except for the
   * status shown.
   */
  public void compileFailed(BConsole console) throws Exception
  {

    tempCode.clearInnerClassFiles();
    tempCode.setClassName("");
    tempCode.setClassFile(BBlob.DEFAULT);
    tempCode.setSignature(BBlob.DEFAULT);
    tempCode.setDependencies("");
    checksum = 0;
    editor.setModified();
    editor.updateStatusToError();
  }

  public void cleanup()
  {
    // The results of delete are ignored; after a failed compile the class file may not exist.
    classFile.delete();
    if (innerClassFiles != null)
      for (File innerClassFile : innerClassFiles)
        innerClassFile.delete();

    java.delete();
  }

  public String getClassName()
  {
    return className;
  }

  public void saveRobot(BProvisioningRobot robot, String source, String depends) throws Exception
  {
    // The robot is leased before its slots are written.
    robot.lease(Integer.MAX_VALUE); // lease for forever

    robot.setSource(source);

    robot.getRobotCode().setClassName(tempCode.getClassName());
    robot.getRobotCode().setClassFile(tempCode.getClassFile());
    robot.getRobotCode().setSignature(tempCode.getSignature());
    robot.getRobotCode().setDependencies(tempCode.getDependencies());
    // Old inner class blobs are removed first, so only the ones from tempCode remain after the
    // loop below.
    robot.getRobotCode().clearInnerClassFiles();
    for (SlotCursor<Property> c = tempCode.getProperties(); c.next(BBlob.class); )
    {
      if (!c.property().isDynamic()) continue;
      robot.getRobotCode().add(c.property().getName(), c.get(), 1);
    }

    robot.setChecksum(checksum);
  }

  // Fields
  protected BCode tempCode = new BCode();
  protected BProvisioningRobotEditor editor;
  protected String className = null;
  protected boolean submitOnSuccess = false;

  // Temporary files used for compiling
  protected File temp = null;
  protected File java = null;
  protected File classFile = null;
  protected File[] innerClassFiles;

  // Checksum!
  protected int checksum = 0;
  /**
   * Supplies the program.couldNotSign message that is written to the console when signing fails.
   */
  protected static Lexicon programLex = Lexicon.make("program");
}
