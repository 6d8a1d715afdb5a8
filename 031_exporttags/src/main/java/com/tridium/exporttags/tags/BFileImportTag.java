package com.tridium.exporttags.tags;

import com.tridium.exporttags.BNiagaraExportTag;
import com.tridium.exporttags.util.OrdVariableProcessor;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFileImportTag is the base of the export tags that copy files of this station to the supervisor.
 */
@NiagaraType
public abstract class BFileImportTag
  extends BNiagaraExportTag
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileImportTag.class);

  /**
   * Gives $(currentLocation): the folder of a source file below its root, "/px/floors" for
   * file:^px/floors/a.px, "" for a file at the root.
   */
  public static class CurrentLocationHandler
    implements OrdVariableProcessor.Handler
  {
    /**
     * A missing parent, or one with no names, means the file sits at the root, which gives "".
     * Otherwise "/" is put before the relative body, as in "/px/floors".
     */
    public CurrentLocationHandler(BIFile file)
    {
      FilePath folder = file.getFilePath().getParent();
      location = folder == null || folder.getNames().length == 0 ? "" : "/" + folder.getRelativeBody();
    }

    public String getName() { return "currentLocation"; }

    public String getValue() { return location; }

    private final String location;
  }
}
