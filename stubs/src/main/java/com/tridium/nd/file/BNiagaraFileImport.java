// Stand-in for the host framework: copies files from the remote station to this one: files maps each
// local file ord to the remote file ord ("file:^path", under each station's home); a local file is
// overwritten as the policy says.
package com.tridium.nd.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Map;

import javax.baja.control.trigger.BTimeTrigger;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.nd.BNiagaraStation;
import com.tridium.nd.util.BSimpleMap;

public class BNiagaraFileImport
  extends BComponent
{
  public static final Property files = newProperty(0, BSimpleMap.DEFAULT, null);
  public static final Property fileOverwritePolicy = newProperty(0, BFileOverwritePolicy.DEFAULT, null);
  public static final Property executionTime = newProperty(0, new BTimeTrigger(), null);
  public static final Action execute = newAction(0, null);

  public BSimpleMap getFiles() { return (BSimpleMap)get(files); }
  public void setFiles(BSimpleMap v) { set(files, v, null); }
  public BFileOverwritePolicy getFileOverwritePolicy() { return (BFileOverwritePolicy)get(fileOverwritePolicy); }
  public void setFileOverwritePolicy(BFileOverwritePolicy v) { set(fileOverwritePolicy, v, null); }
  public BTimeTrigger getExecutionTime() { return (BTimeTrigger)get(executionTime); }

  public void execute() { invoke(execute, null, null); }

  /** Copies each remote file whose local copy is missing or is to be overwritten. */
  public void doExecute() throws IOException
  {
    BNiagaraStation device = null;
    for (BComplex p = getParent(); p != null && device == null; p = p.getParent()) if (p instanceof BNiagaraStation) device = (BNiagaraStation)p;
    BStation remote = device == null ? null : device.getRemoteStation();
    if (remote == null) throw new IOException("The remote station is not reachable");
    BStation local = getRootComponent() instanceof BStation ? (BStation)getRootComponent() : Sys.getStation();
    for (Map.Entry<BOrd, BOrd> e : getFiles().entries())
    {
      File from = file(remote, e.getValue()), to = file(local, e.getKey());
      if (!from.isFile()) throw new IOException("No remote file " + e.getValue());
      if (to.isFile() && !overwrite(from, to)) continue;
      to.getParentFile().mkdirs();
      Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
    }
  }

  private boolean overwrite(File from, File to) throws IOException
  {
    if (getFileOverwritePolicy() == BFileOverwritePolicy.lastModified) return from.lastModified() > to.lastModified();
    return !Arrays.equals(Files.readAllBytes(from.toPath()), Files.readAllBytes(to.toPath()));
  }

  /** The local file of a "file:^path" ord under a station's home. */
  private static File file(BStation station, BOrd ord)
  {
    String body = ord.toString().replaceFirst("^.*file:", "");
    if (body.startsWith("^")) body = body.substring(1);
    return new File(station.getHome(), body);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraFileImport.class);
}
