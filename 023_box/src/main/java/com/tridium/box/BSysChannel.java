package com.tridium.box;

import com.tridium.box.json.BoxWriter;
import com.tridium.box.json.BsonDecoderPlugin;
import com.tridium.box.json.BsonEncoderPlugin;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.security.BPermissions;
import javax.baja.security.PermissionException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSysChannel ("sys") serves "rpc": it calls a method offered to BOX clients (annotated
 * NiagaraRpc with the box transport) and answers its result. The body names the method
 * ("method"), its object by ord ("ord") or, for a static method, its type ("type"), and the
 * arguments ("args"); a last Context parameter gets the request's op.
 */
@NiagaraType
public final class BSysChannel
  extends BBoxChannel
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSysChannel.class);

  @Override
  public String getChannelName() { return "sys"; }

  @Override
  public boolean service(String relPath, Object msg, BoxWriter boxOut, BoxOp boxOp) throws Exception
  {
    if (!"rpc".equals(relPath)) return false;
    // The body must be a JSON object; any other body fails with a ClassCastException.
    boxOut.value(rpc((JSONObject)msg, boxOp));
    return true;
  }

  private static Object rpc(JSONObject body, BoxOp op) throws Exception
  {
    // With an ord, an instance method of the resolved object is called; without one, a static
    // method of the named type.
    Object target = body.has("ord") ? BOrd.make(body.getString("ord")).get(Sys.getStation(), op) : null;
    // getMethods gives the public methods of the whole class hierarchy, inherited ones included.
    Class<?> cls = target != null ? target.getClass() : Sys.getType(body.getString("type")).getTypeClass();
    String name = body.getString("method");
    JSONArray args = body.has("args") ? body.getJSONArray("args") : new JSONArray();

    for (Method m : cls.getMethods())
    {
      NiagaraRpc rpc = m.getAnnotation(NiagaraRpc.class);
      // A candidate is annotated, has the name, offers the box transport, and is static exactly
      // when no ord is given.
      if (rpc == null || !m.getName().equals(name) || !isBoxRpc(rpc) || Modifier.isStatic(m.getModifiers()) != (target == null))
        continue;
      Class<?>[] params = m.getParameterTypes();
      // A trailing Context parameter takes no argument. For example, repeat(String, int, Context)
      // takes 2 arguments.
      int n = params.length > 0 && params[params.length - 1] == Context.class ? params.length - 1 : params.length;
      // Overloads are told apart only by argument count, and the first match in getMethods order
      // wins.
      if (n != args.length()) continue;

      // Permissions are checked before any argument is converted or the method runs.
      checkPermissions(rpc, target, op);
      Object[] values = new Object[params.length];
      for (int i = 0; i < n; i++)
        values[i] = fromJson(args.get(i), params[i], op);
      // The trailing Context parameter gets the request's op.
      if (n < params.length) values[n] = op;
      Object result;
      try
      {
        result = m.invoke(target, values);
      }
      catch (InvocationTargetException e)
      {
        // The method's own exception reaches the caller unwrapped; an Error stays wrapped.
        throw e.getCause() instanceof Exception ? (Exception)e.getCause() : e;
      }
      // A BValue result goes back as a BSON object; any other result is written as it is.
      return result instanceof BValue ? new JSONObject(BsonEncoderPlugin.marshal((BValue)result, op)) : result;
    }
    throw new NoSuchMethodException("No BOX RPC " + name + " with " + args.length() + " arguments on " + cls.getName());
  }

  private static boolean isBoxRpc(NiagaraRpc rpc)
  {
    for (Transport t : rpc.transports())
      if (t.type() == TransportType.box) return true;
    return false;
  }

  /**
   * The caller needs the permissions the method names on its component, unless it is "unrestricted".
   */
  private static void checkPermissions(NiagaraRpc rpc, Object target, Context cx)
  {
    // "unrestricted" methods need no component, so static ones pass only through this check.
    if ("unrestricted".equals(rpc.permissions())) return;
    BPermissions needed = BPermissions.make(rpc.permissions());
    // A method that is not unrestricted needs a component target. A static call, or a target that
    // is not a component, is refused.
    if (!(target instanceof BComponent) || !((BComponent)target).getPermissions(cx).includes(needed))
      throw new PermissionException("Missing permissions " + needed.encodeToString());
  }

  private static Object fromJson(Object v, Class<?> type, Context cx) throws Exception
  {
    // JSON null becomes null for every type; for a primitive parameter, invoke then throws
    // IllegalArgumentException.
    if (JSONObject.NULL.equals(v)) return null;
    // A value that is not a string is passed as its JSON text. For example, 5 becomes "5".
    if (type == String.class) return v instanceof String ? v : JSONObject.valueToString(v);
    // A string is parsed, and any text but "true" (ignoring case) gives false.
    if (type == boolean.class || type == Boolean.class) return v instanceof Boolean ? v : Boolean.valueOf(v.toString());
    // Numbers are truncated, so 2.9 becomes 2; a value that is not a number throws
    // ClassCastException.
    if (type == int.class || type == Integer.class) return ((Number)v).intValue();
    if (type == long.class || type == Long.class) return ((Number)v).longValue();
    if (type == double.class || type == Double.class) return ((Number)v).doubleValue();
    // BValue parameters need a BSON object.
    if (BValue.class.isAssignableFrom(type)) return BsonDecoderPlugin.unmarshal((JSONObject)v, cx);
    // Other parameter types get the JSON value unchanged.
    return v;
  }
}
