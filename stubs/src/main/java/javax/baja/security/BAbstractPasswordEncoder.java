// Stand-in for the host framework: the one-way encoding of a stored password; its value is
// "<encoding type>:<encoded data>".
package javax.baja.security;

import java.util.Map;
import java.util.function.Supplier;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractPasswordEncoder
  extends BObject
{
  /** A new encoder of an encoding type, or null when the type is unknown. */
  public static BAbstractPasswordEncoder make(String encodingType)
  {
    Supplier<BAbstractPasswordEncoder> s = ENCODERS.get(encodingType);
    return s == null ? null : s.get();
  }

  public abstract String getEncodingType();

  /** Encodes a clear text password into this encoder. */
  public abstract void encode(String password) throws Exception;

  /** Reads the encoded data (the part after the type) of a stored value. */
  public abstract void parse(String encodedData) throws Exception;

  /** The encoded data without the type. */
  public abstract String getEncodedData();

  /** True when the clear text password matches the encoded one. */
  public abstract boolean validate(String password) throws Exception;

  /** The stored value: the encoding type and the encoded data. */
  public String getValue() { return getEncodingType() + ":" + getEncodedData(); }

  public String toString() { return getValue(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractPasswordEncoder.class);

  private static final Map<String, Supplier<BAbstractPasswordEncoder>> ENCODERS = Map.of(
    BPbkdf2HmacSha256PasswordEncoder.ENCODING_TYPE, BPbkdf2HmacSha256PasswordEncoder::new,
    BAes256Pbkdf2HmacSha256PasswordEncoder.ENCODING_TYPE, BAes256Pbkdf2HmacSha256PasswordEncoder::new);
}
