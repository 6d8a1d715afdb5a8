// Stand-in for the host framework: the PBKDF2-HMAC-SHA256 key of a password that a station keeps
// for SCRAM logins; makeFake gives an unknown user a key no password matches.
package javax.baja.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAes256Pbkdf2HmacSha256PasswordEncoder
  extends BPbkdf2HmacSha256PasswordEncoder
{
  public static final String ENCODING_TYPE = "aes256pbkdf2hmacsha256";

  public String getEncodingType() { return ENCODING_TYPE; }

  /** An encoder for a user that cannot log in: the same salt for the same name, a random key. */
  public static BAes256Pbkdf2HmacSha256PasswordEncoder makeFake(String username) throws Exception
  {
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    md.update(FAKE_SECRET);
    byte[] salt = Arrays.copyOf(md.digest(username.getBytes(StandardCharsets.UTF_8)), 16);
    byte[] key = new byte[32];
    RANDOM.nextBytes(key);
    BAes256Pbkdf2HmacSha256PasswordEncoder e = new BAes256Pbkdf2HmacSha256PasswordEncoder();
    e.set(ITERATIONS, salt, key);
    return e;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAes256Pbkdf2HmacSha256PasswordEncoder.class);

  private static final byte[] FAKE_SECRET = new byte[32];
  static { RANDOM.nextBytes(FAKE_SECRET); }
}
