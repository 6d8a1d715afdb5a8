package com.norderio.analytics.point;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BAnalyticProxyPoll extends BAction
{

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticProxyPoll.class);

  @Override
  public BValue getParameterDefault() { return null; }

  @Override
  public Type getParameterType() {return null; }


  @Override
  public Type getReturnType() {return null; }

  @Override
  public BValue invoke(BComponent component, BValue value) throws Exception
  {
    BAnalyticProxyExt ext = ext();
    if (ext != null) {
      ext.poll();
    }
    return null;
  }

  private BAnalyticProxyExt ext()
  {
    BValue parent = getParent();
    if (parent instanceof BControlPoint) {
      BControlPoint pt = (BControlPoint) parent;
      BAbstractProxyExt ext = pt.getProxyExt();
      if (ext instanceof BAnalyticProxyExt) {
        return ((BAnalyticProxyExt) ext);
      }
    }
    return null;

  }
}
