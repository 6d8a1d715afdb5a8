package com.tridium.exporttags;

import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BExportTagJoinJob joins an export tag into its supervisor; the tag's doJoin logs here.
 */
@NiagaraType
public final class BExportTagJoinJob
  extends BSimpleJob
{
  /**
   * A job made with the no-argument constructor has no tag, so only the tag constructor gives run
   * something to join.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExportTagJoinJob.class);

  public BExportTagJoinJob() {}

  public BExportTagJoinJob(BNiagaraExportTag tag)
  {
    this.tag = tag;
  }

  /**
   * Join sets the tag's status before any failure comes back here, so a failed job and a fault or
   * disabled status always go together.
   */
  public void run(Context cx)
    throws Exception
  {
    tag.join(this, cx);
  }

  private BNiagaraExportTag tag;
}
