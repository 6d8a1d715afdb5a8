// Stand-in for the host framework: a secret key two ends of a session share, with its id.
package javax.baja.nre.security;

import javax.crypto.SecretKey;

public class SharedSecretKey
{
  public SharedSecretKey(String id, SecretKey key)
  {
    this.id = id;
    this.key = key;
  }

  public String getId() { return id; }
  public SecretKey getKey() { return key; }

  private final String id;
  private final SecretKey key;
}
