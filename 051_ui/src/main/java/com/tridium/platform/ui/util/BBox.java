package com.tridium.platform.ui.util;

import javax.baja.gx.BSize;
import javax.baja.gx.Graphics;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

@NiagaraType
@NiagaraProperty(
  name = "fixedSize",
  type = "BSize",
  defaultValue = "BSize.DEFAULT"
)
public class BBox
  extends BWidget
{
  public BBox() {}
  
  public BBox(double width, double height)
  {    
    setFixedSize(BSize.make(width, height));
  }
  
/*+ ------------------------------------------------------------------------ +*
 *+                       Generated Code                                    +*
 *+- ----------------------------------------------------------------------- +*/

//region 

//  <editor-fold defaultstate="collapsed" desc=" Generated Code ">

////////////////////////////////////////////////////////////////
// Property "fixedSize"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code fixedSize} property.
   * @see #getFixedSize
   * @see #setFixedSize
   */
  @Generated()
  public static final Property fixedSize = newProperty(0, BSize.DEFAULT, null);


  /**
   * Get the {@code fixedSize} property.
   * @see #fixedSize
   */
  @Generated()
  public BSize getFixedSize() { return (BSize)get(fixedSize); }

  /**
   * Set the {@code fixedSize} property.
   * @see #fixedSize
   */
  @Generated()
  public void setFixedSize(BSize v) { set(fixedSize, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated()
  public Type getType() { return TYPE; }
  @Generated()
  public static final Type TYPE = Sys.loadType(BBox.class);

  //</editor-fold>
  
//endregion

/*+ ------------------------------------------------------------------------ +*
 *+                       Overridden Methods                                +*
 *+- ----------------------------------------------------------------------- +*/

//region 
  
//  <editor-fold defaultstate="collapsed" desc=" Overridden Methods ">

  @Override
  public void computePreferredSize()
  {
    // use our fixed size as the preferred size
    setPreferredSize(getFixedSize().width(), getFixedSize().height());
  }
  
  @Override
  public void paint(Graphics g)
  {
  }
    
  @Override
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("widgets/nullWidget.png");

//</editor-fold>
  
//endregion



}
