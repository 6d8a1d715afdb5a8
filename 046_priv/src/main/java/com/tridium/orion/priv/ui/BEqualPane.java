package com.tridium.orion.priv.ui;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * BEqualPane lays out its children so that they are
 * of equal bounds.
 *
 */
@NiagaraType
@NiagaraProperty(
  name = "gap",
  type = "double",
  defaultValue = "5d"
)
public class BEqualPane
  extends BWidget
{
  @Generated
  public static final Property gap = newProperty(0, 5.0, null);
  @Generated
  public double getGap() { return getDouble(gap); }
  @Generated
  public void setGap(double v) { setDouble(gap, v, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEqualPane.class);

  public BEqualPane()
  {
  }

  public void computePreferredSize()
  {
    BWidget[] children = getChildWidgets();
    setPreferredSize(10*children.length + getGap()*(children.length-1), 10);
  }

  public void doLayout(BWidget[] kids)
  {
    double w = getWidth();
    double h = getHeight();

    double kw = (w - getGap()*kids.length)/kids.length;
    double x = 0;

    for (int i=0; i<kids.length; ++i)
    {
      kids[i].setBounds(x, 0, kw, h);
      x += kw + getGap();
    }
  }


}
