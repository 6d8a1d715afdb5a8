// Stand-in for the host framework: a value carried in a view query parameter.
package com.tridium.batchJob.ui;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.baja.io.BIEncodable;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;

/**
 * Its type spec and encoding (encodeToString, or the value document of a component), base64url
 * without ';' ',' '='.
 */
public final class ViewQueryParameter
{
  public static String encode(BObject value)
  {
    try
    {
      String body;
      if (value instanceof BSimple) body = "s" + ((BSimple)value).encodeToString();
      else if (value instanceof BIEncodable) body = "e" + ((BIEncodable)value).encodeToString();
      else body = "d" + ValueDocEncoder.encodeToString((BValue)value);
      String s = value.getType() + "\n" + body;
      return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("Cannot encode " + value + ": " + e, e);
    }
  }

  public static BObject decode(String param)
  {
    try
    {
      String s = new String(Base64.getUrlDecoder().decode(param.trim()), StandardCharsets.UTF_8);
      int nl = s.indexOf('\n');
      String spec = s.substring(0, nl);
      char kind = s.charAt(nl + 1);
      String body = s.substring(nl + 2);
      if (kind == 'd') return ValueDocDecoder.decodeFromString(body);
      BObject proto = Sys.getType(spec).getInstance();
      return kind == 's' ? ((BSimple)proto).decodeFromString(body) : ((BIEncodable)proto).decodeFromString(body);
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException("Cannot decode " + param + ": " + e, e);
    }
  }

  private ViewQueryParameter() {}
}
