package com.tridium.ndriver.datatypes;

import com.tridium.ndriver.comm.ICommListener;
import com.tridium.ndriver.comm.ILinkLayer;
import com.tridium.ndriver.comm.IMessageFactory;
import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.comm.NLinkMessageFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The settings of one way to talk to devices. Its comm runs while it runs; a driver overrides the
 * factories to frame and parse its own messages.
 */
@NiagaraType
public abstract class BCommConfig
  extends BComponent
{
  /** The link layer that moves the comm's frames. */
  public abstract ILinkLayer makeLinkLayer(NComm comm);

  /** The prefix of thread and log names: the module of the component that holds the config. */
  public String getResourcePrefix()
  {
    BComplex p = getParent();
    return (p != null ? p.getType() : getType()).getModuleName();
  }

  public NComm comm()
  {
    synchronized (this)
    {
      if (comm == null) comm = makeComm();
      return comm;
    }
  }

  protected NComm makeComm()
  {
    return new NComm(this);
  }

  public NLinkMessageFactory getLinkMessageFactory()
  {
    synchronized (this)
    {
      if (linkFac == null) linkFac = makeLinkMessageFactory();
      return linkFac;
    }
  }

  protected NLinkMessageFactory makeLinkMessageFactory()
  {
    return new NLinkMessageFactory(10, 1500);
  }

  /** The factory of received messages; none by default, so frames are dropped. */
  public IMessageFactory getMessageFactory()
  {
    synchronized (this)
    {
      if (msgFac == null) msgFac = makeMessageFactory();
      return msgFac;
    }
  }

  protected IMessageFactory makeMessageFactory()
  {
    return null;
  }

  public ICommListener getDefaultListener()
  {
    return defaultListener;
  }

  /** Receives the messages that answer no request. */
  public void setDefaultListener(ICommListener listener)
  {
    defaultListener = listener;
  }

  public void started()
    throws Exception
  {
    comm().start();
  }

  public void stopped()
    throws Exception
  {
    comm().stop();
  }

  public void changed(Property p, Context cx)
  {
    if (!isRunning()) return;
    try
    {
      comm().verifySettings();
    }
    catch (Exception e)
    {
      Logger.getLogger(getResourcePrefix()).log(Level.SEVERE, "Cannot apply " + p.getName() + " of " + getName(), e);
    }
  }

  private NComm comm;
  private NLinkMessageFactory linkFac;
  private IMessageFactory msgFac;
  private ICommListener defaultListener;

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BCommConfig.class);
}
