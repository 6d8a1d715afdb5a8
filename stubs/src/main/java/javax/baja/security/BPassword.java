// Stand-in for the host framework: a password value. Made from clear text it stays recoverable
// (getValue gives the text back; stored Base64 encoded); made with an encoding type it keeps only
// the one-way encoding, which validate checks a clear text against.
package javax.baja.security;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.nre.security.SecretChars;

public final class BPassword
  extends BSimple
{
  public static final String REVERSIBLE = "base64";

  public static BPassword make(String password) { return password == null || password.isEmpty() ? DEFAULT : new BPassword(password, null); }

  public static BPassword make(char[] password) { return make(new String(password)); }

  /** A password kept in the given encoding; the reversible one for an unknown type. */
  public static BPassword make(String password, String encodingType)
  {
    BAbstractPasswordEncoder enc = BAbstractPasswordEncoder.make(encodingType);
    if (enc == null) return make(password);
    try { enc.encode(password); }
    catch (Exception e) { throw new IllegalStateException("Cannot encode password: " + e, e); }
    return new BPassword(null, enc);
  }

  private BPassword(String clear, BAbstractPasswordEncoder encoder)
  {
    this.clear = clear;
    this.encoder = encoder;
  }

  /** The clear text of a reversible password, else the stored encoding. */
  public String getValue() { return encoder == null ? clear : encoder.getValue(); }

  public SecretChars getSecretChars() { return new SecretChars(getValue().toCharArray()); }

  public String getEncodingType() { return encoder == null ? REVERSIBLE : encoder.getEncodingType(); }

  /** The one-way encoder, or null for a reversible password. */
  public BAbstractPasswordEncoder getPasswordEncoder() { return encoder; }

  public boolean isReversible() { return encoder == null; }

  public boolean isDefault() { return encoder == null && clear.isEmpty(); }

  /** True when the clear text is this password. */
  public boolean validate(String password)
  {
    if (encoder == null) return clear.equals(password);
    try { return encoder.validate(password); }
    catch (Exception e) { return false; }
  }

  public String encodeToString()
  {
    if (encoder == null) return REVERSIBLE + ":" + Base64.getEncoder().encodeToString(clear.getBytes(StandardCharsets.UTF_8));
    return encoder.getValue();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    int colon = s.indexOf(':');
    if (colon < 0) return make(s);
    String type = s.substring(0, colon), data = s.substring(colon + 1);
    if (type.equals(REVERSIBLE)) return make(new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
    BAbstractPasswordEncoder enc = BAbstractPasswordEncoder.make(type);
    if (enc == null) throw new IOException("Unknown password encoding: " + type);
    try { enc.parse(data); }
    catch (Exception e) { throw new IOException("Invalid password encoding: " + e, e); }
    return new BPassword(null, enc);
  }

  /** Never shows the password. */
  public String toString(javax.baja.sys.Context cx) { return "********"; }

  public boolean equals(Object o)
  {
    return o instanceof BPassword && ((BPassword)o).encodeToString().equals(encodeToString());
  }

  public int hashCode() { return encodeToString().hashCode(); }

  public static final BPassword DEFAULT = new BPassword("", null);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPassword.class);

  private final String clear;
  private final BAbstractPasswordEncoder encoder;
}
