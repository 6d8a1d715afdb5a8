package com.tridium.naxisVideo.event;

import com.tridium.nvideo.event.BVideoEventFolder;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BAxisVideoEventFolder represents a Folder at the top-level of the event
 * point tree.  It contains the points derived from motion detected
 * events on the Axis camera device.
 */
@NiagaraType
public class BAxisVideoEventFolder extends BVideoEventFolder
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Generated
public Type getType() { return TYPE; }
@Generated
public static final Type TYPE = Sys.loadType(BAxisVideoEventFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
