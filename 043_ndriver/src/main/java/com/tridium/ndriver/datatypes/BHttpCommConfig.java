package com.tridium.ndriver.datatypes;

import com.tridium.ndriver.comm.ILinkLayer;
import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.comm.http.HttpComm;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * HTTP settings: the comm opens a connection per request, https when useTls.
 */
@NiagaraType
@NiagaraProperty
(
  name = "useTls",
  type = "boolean",
  defaultValue = "false",
  flags = 5
)
public class BHttpCommConfig
  extends BCommConfig
{
  /** HTTP needs no link layer: each request has its own connection. */
  public ILinkLayer makeLinkLayer(NComm comm)
  {
    return null;
  }

  protected NComm makeComm()
  {
    return new HttpComm(this);
  }

  public HttpComm comm()
  {
    return (HttpComm)super.comm();
  }

  @Generated
  public static final Property useTls = newProperty(5, false, null);

  @Generated
  public boolean getUseTls() { return getBoolean(useTls); }

  @Generated
  public void setUseTls(boolean v) { setBoolean(useTls, v, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BHttpCommConfig.class);
}
