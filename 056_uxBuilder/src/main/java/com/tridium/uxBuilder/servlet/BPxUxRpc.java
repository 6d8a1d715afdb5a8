package com.tridium.uxBuilder.servlet;

import com.tridium.json.JSONObject;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BPxUxRpc
    extends BObject
{


/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.uxBuilder.servlet.BPxUxRpc(1446341870)1.0$ @*/

//region Type

@Override
@Generated
public Type getType() { return TYPE; }
@Generated
public static final Type TYPE = Sys.loadType(BPxUxRpc.class);

//endregion Type

  @NiagaraRpc(
    permissions = "unrestricted",
    transports =
      {
        @Transport(
          type = TransportType.box)
        })
  public static JSONObject getWebWidgetWrapperInfo(String typeSpec, Context cx)
  {
    String uxTypeSpec = null;

    TypeInfo widgetType = Sys.getRegistry().getType(typeSpec);

    if (widgetType.toString().equals("workbench:WebWidget"))
    {
      uxTypeSpec = widgetType.toString();
    }
    else
    {
      TypeInfo wrapperType = PxUxDecoder.getWidgetWrapperType(widgetType);
      if (wrapperType != null)
      {
        uxTypeSpec = wrapperType.toString();
      }
    }

    return new JSONObject().put("uxTypeSpec", uxTypeSpec);
  }
}
