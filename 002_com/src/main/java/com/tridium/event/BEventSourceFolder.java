package com.tridium.event;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * A BEventSourceFolder is the one kind of folder the event service takes as a child; it groups
 * event sources (and their filters and recipients), and may hold further event source folders.
 */
@NiagaraType
public class BEventSourceFolder
  extends BFolder
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BEventSourceFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
