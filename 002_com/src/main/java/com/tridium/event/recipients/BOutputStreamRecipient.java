package com.tridium.event.recipients;

import java.io.OutputStream;

import javax.baja.event.BEvent;
import javax.baja.event.BEventRecipient;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BOutputStreamRecipient 
    extends BEventRecipient
{
  @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BOutputStreamRecipient.class);
  
//////////////////////////////////////////////////////////////////////////
// Constructors
//////////////////////////////////////////////////////////////////////////
  
  public static BOutputStreamRecipient make(OutputStream out)
  {
    BOutputStreamRecipient recipient = new BOutputStreamRecipient();
    recipient.setOutputStream(out);
    
    return recipient;
  }
  
  public void setOutputStream(OutputStream out)
  {
    this.out = out;
  }
  
//////////////////////////////////////////////////////////////////////////
// BEventRecipient
//////////////////////////////////////////////////////////////////////////
  
  /*!
  Event has been received.
  */
  @Override
  public void eventReceived(BEvent event)
  {
    try
    {
      out.write(event.getValue().toString().getBytes());
      out.write("\n".getBytes());
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Default icon for this recipient.
   */
  @Override
  public BIcon getIcon()
  {
    return icon;
  }

  private static final BIcon icon = BIcon.make(
    BOrdList.make(new BOrd[] { BOrd.make("module://icons/x16/console.png"), BOrd.make("module://event/icons/eventBadge.png") }));

  OutputStream out = System.out;

}
