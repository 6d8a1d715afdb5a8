package com.tridium.naxisVideo.event;

import com.tridium.ndriver.util.SfUtil;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Leaf specifically for Motion Detected events.
 *
 */
@NiagaraType
@NiagaraProperty(
  name = "description",
  type = "String",
  defaultValue = "MotionDetected",
  facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT)"),
  override = true
)
public class BAxisVideoEventMDLeaf extends BAxisVideoEventDiscoveryLeaf
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "description"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code description} property.
 * This slot overrides: {@link  BAxisVideoEventDiscoveryLeaf#description}
 */
@Generated
public static final Property description = newProperty(0, "MotionDetected", SfUtil.incl("ed"));

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoEventMDLeaf.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Overrides
////////////////////////////////////////////////////////////////

  public void updateTarget( BComponent target )
  {
    BAbstractProxyExt pe = ( (BControlPoint) target ).getProxyExt();
    if( !( pe instanceof BAxisVideoEventProxyExt ) )
    {
      return;
    }
    BAxisVideoEventProxyExt proxy = (BAxisVideoEventProxyExt) pe;
    // set point identifier details appropriately for motion detection events.
    proxy.getPointId().setActionStart( "AX Motion Started" );
    proxy.getPointId().setActionStop( "AX Motion Stopped" );
    proxy.getPointId().setNiagaraEventType( BVideoEventTypesEnum.motionStarted );
  }
}
