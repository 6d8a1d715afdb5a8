package com.tridium.wiresheet;

import com.tridium.ui.theme.Theme;
import com.tridium.ui.theme.WiresheetTheme;

import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;

@NiagaraType
public class BThumbnail
  extends BWidget
  implements WsConst
{
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(com.tridium.wiresheet.BThumbnail.class);

//////////////////////////////////////////////////////////////////
// Initialization
//////////////////////////////////////////////////////////////////

  void postLoad()
  {
    repaintBuffer();
  }

  public synchronized void repaintBuffer()
  {
    WixelGrid grid = getWireSheet().grid;

    WiresheetTheme theme = Theme.wiresheet();

    if (buffer != null) buffer.dispose();
    buffer = BImage.make(getWireSheet().grid.getWixelWidth()+2,
                  getWireSheet().grid.getWixelHeight()+2);

    Graphics g = buffer.getGraphics();

    // clear
    g.setBrush(theme.thumbnail().getBackground(this));
    g.fillRect(1, 1, getWireSheet().grid.getWixelWidth(), getWireSheet().grid.getWixelHeight());

    // viewport
    RectGeom rect = getWireSheet().getScrollPane().getViewport();
    int vp = (int)rect.x / getWireSheet().grid.wixel;
    int vq = (int)rect.y / getWireSheet().grid.wixel;
    int vw = (int)rect.width / getWireSheet().grid.wixel;
    int vh = (int)rect.height / getWireSheet().grid.wixel;
    g.setBrush(theme.thumbnail().getForeground(this));
    g.fillRect(1+vp, 1+vq, vw, vh);

    // grid: 0 is an empty wixel, 11 is drawn black, everything else gray
    for (int p = 0; p < getWireSheet().grid.getWixelWidth(); p++)
    {
      for (int q = 0; q < getWireSheet().grid.getWixelHeight(); q++)
      {
        int type = grid.get(p, q);
        if (type == 0) continue;

        BColor c = null;
        if (type == 11)
          c = BColor.black;
        else if (type == 12)
          c = BColor.gray;
        else
          c = BColor.gray;

        if (c != null)
        {
          g.setBrush(c);
          g.fillRect(p+1, q+1, 1, 1);
        }
      }
    }

    // outline
    g.setBrush(theme.thumbnail().getOutline(this));
    g.strokeRect(0, 0, getWireSheet().grid.getWixelWidth()+1, getWireSheet().grid.getWixelHeight()+1);

    g.dispose();
  }

////////////////////////////////////////////////////////////////
// BWidget
////////////////////////////////////////////////////////////////

  public void computePreferredSize()
  {
    setPreferredSize(getWireSheet().grid.getWixelWidth()+2, getWireSheet().grid.getWixelHeight()+2);
  }

  public void doLayout(BWidget[] kids) {}
  
  public void paint(Graphics g)
  {
    if (buffer != null) 
      g.drawImage(buffer, 0, 0);    
  }

  public String getStyleSelector()
  {
    return "wire-sheet thumbnail";
  }

  public boolean isFocusTraversable()
  {
    return true;
  }

////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////

  public void focusGained(BFocusEvent event) {}
  
  public void focusLost(BFocusEvent event) {}
  
  public final void keyPressed(BKeyEvent event)  { getWireSheet().controller.keyPressed(event); }
  public final void keyReleased(BKeyEvent event) { getWireSheet().controller.keyReleased(event); }
  public final void keyTyped(BKeyEvent event)    { getWireSheet().controller.keyTyped(event); }
  
  private BMouseEvent translateMouseEvent(BMouseEvent event)
  {
    return new BMouseEvent(event.getId(),
                           event.getWidget(),
                           event.getModifiersEx(),
                           event.getX() + getX() + getWireSheet().getScrollPane().getHscrollBar().getPosition(),
                           event.getY() + getY() + getWireSheet().getScrollPane().getVscrollBar().getPosition(),
                           event.getClickCount(),
                           event.isPopupTrigger());
  }
  
  private BMouseWheelEvent translateMouseEvent(BMouseWheelEvent event)
  {
    return new BMouseWheelEvent(event.getId(),
                                event.getWidget(),
                                event.getModifiersEx(),
                                event.getX() + getX() + getWireSheet().getScrollPane().getHscrollBar().getPosition(),
                                event.getY() + getY() + getWireSheet().getScrollPane().getVscrollBar().getPosition(),
                                event.getClickCount(),
                                event.isPopupTrigger(),
                                event.getWheelRotation());
  }
  
  public final void mousePressed(BMouseEvent event)  
  { 
    requestFocus();
    getWireSheet().controller.mousePressed(translateMouseEvent(event)); 
  }
  
  public final void mouseReleased(BMouseEvent event) 
  { 
    getWireSheet().controller.mouseReleased(translateMouseEvent(event)); 
  }
  
  public final void mouseEntered(BMouseEvent event)  
  { 
    getWireSheet().controller.mouseEntered(translateMouseEvent(event)); 
  }
  
  public final void mouseExited(BMouseEvent event)   
  { 
    getWireSheet().controller.mouseExited(translateMouseEvent(event)); 
  }
  
  public final void mouseMoved(BMouseEvent event)
  { 
    getWireSheet().controller.mouseMoved(translateMouseEvent(event)); 
  }
  
  public final void mouseDragged(BMouseEvent event)
  { 
    getWireSheet().controller.mouseDragged(translateMouseEvent(event)); 
  }
  
  public final void mousePulsed(BMouseEvent event)
  { 
    getWireSheet().controller.mousePulsed(translateMouseEvent(event)); 
  }
  
  public final void mouseWheel(BMouseWheelEvent event)
  {
    getWireSheet().controller.mouseWheel(translateMouseEvent(event)); 
  }
  
////////////////////////////////////////////////////////////////
// Data
////////////////////////////////////////////////////////////////

  private BWireSheetPane getWireSheet()
  {
    return (BWireSheetPane)getParent();
  }

  private BImage buffer;

}
