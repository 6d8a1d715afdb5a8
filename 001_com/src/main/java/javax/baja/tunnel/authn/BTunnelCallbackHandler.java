package javax.baja.tunnel.authn;

import com.tridium.authn.BCallbackHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the base class used for tunnel callback handlers.  It defines
 * the two data streams used for communication via the tunnel.
 */
@NiagaraType
public abstract class BTunnelCallbackHandler
  extends BCallbackHandler
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BTunnelCallbackHandler.class);

  ////////////////////////////////////////////////////////////////
  // Callback Handler methods
  ////////////////////////////////////////////////////////////////

  /**
   * Initialize the callback handler.  The implementation MUST call this before it uses
   * the streams for communication.  The stream references are stored for use
   * in the implementations concrete handle method.
   */
  public void init(DataInputStream dis, DataOutputStream dos)
  {
    this.dataInputStream = dis;
    this.dataOutputStream = dos;
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  protected DataInputStream dataInputStream;
  protected DataOutputStream dataOutputStream;
}
