package com.tridium.box;

import com.tridium.box.json.BoxWriter;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBoxChannel is the base class for channel components that pass requests to a BoxService.
 *
 */
@NiagaraType
public abstract class BBoxChannel extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoxChannel.class);

////////////////////////////////////////////////////////////////
// Service Callbacks
////////////////////////////////////////////////////////////////

  /**
   * Execute a BOX service request using the request's relative path, message object, writer and BoxOp.
   */
  public abstract boolean service(String relPath, Object msg, BoxWriter boxOut, BoxOp boxOp) throws Exception;

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  /**
   * Name that identifies this channel.
   */
  public abstract String getChannelName();

////////////////////////////////////////////////////////////////
// Parenting
////////////////////////////////////////////////////////////////

  protected final BBoxService getBoxService() { return (BBoxService)getParent(); }

  /**
   * Channels may only live under a BBoxService, which is what lets getBoxService cast its parent
   * without a check.
   */
  public final boolean isParentLegal(BComponent parent) { return parent instanceof BBoxService; }

////////////////////////////////////////////////////////////////
// Object
////////////////////////////////////////////////////////////////

  @Override
  public final BIcon getIcon() { return icon; }
  private final static BIcon icon = BIcon.std("window.png");
  /**
   * Channels are hidden from the navigation tree; they are reached only through their service.
   */
  @Override
  public boolean isNavChild() { return false; }
}
