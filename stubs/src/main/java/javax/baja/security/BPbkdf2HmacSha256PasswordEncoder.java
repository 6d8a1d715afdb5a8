// Stand-in for the host framework: a password kept as its PBKDF2-HMAC-SHA256 key
// ("<iterations>;<salt>;<key>", Base64), the form SCRAM-SHA-256 works from.
package javax.baja.security;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class BPbkdf2HmacSha256PasswordEncoder
  extends BAbstractPasswordEncoder
{
  public static final String ENCODING_TYPE = "pbkdf2hmacsha256";
  public static final int ITERATIONS = 10000;

  public String getEncodingType() { return ENCODING_TYPE; }

  public void encode(String password) throws Exception
  {
    salt = new byte[16];
    RANDOM.nextBytes(salt);
    iterations = ITERATIONS;
    key = derive(password, salt, iterations);
  }

  public void parse(String data)
  {
    String[] f = data.split(";");
    iterations = Integer.parseInt(f[0]);
    salt = Base64.getDecoder().decode(f[1]);
    key = Base64.getDecoder().decode(f[2]);
  }

  public String getEncodedData()
  {
    return iterations + ";" + Base64.getEncoder().encodeToString(salt) + ";" + Base64.getEncoder().encodeToString(key);
  }

  public boolean validate(String password) throws Exception
  {
    return key != null && MessageDigest.isEqual(key, derive(password, salt, iterations));
  }

  public int getIterations() { return iterations; }
  public byte[] getSalt() { return salt.clone(); }
  public byte[] getKey() { return key.clone(); }

  /** PBKDF2-HMAC-SHA256 of a password: the "salted password" of SCRAM-SHA-256. */
  public static byte[] derive(String password, byte[] salt, int iterations) throws Exception
  {
    PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, 256);
    try { return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded(); }
    finally { spec.clearPassword(); }
  }

  void set(int iterations, byte[] salt, byte[] key)
  {
    this.iterations = iterations;
    this.salt = salt;
    this.key = key;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPbkdf2HmacSha256PasswordEncoder.class);

  static final SecureRandom RANDOM = new SecureRandom();
  private int iterations = ITERATIONS;
  private byte[] salt = new byte[0];
  private byte[] key;
}
