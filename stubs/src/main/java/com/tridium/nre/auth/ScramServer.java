// Stand-in for the host framework: the server side of one SCRAM exchange (RFC 5802, SHA-256). The
// user key is "<iterations>;<salt>;<salted password>" (Base64), from the PBKDF2 password encoders.
package com.tridium.nre.auth;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.tridium.crypto.core.bundle.CryptographicAlgorithmBundle;

public class ScramServer
{
  /** Gives the key of a user: a fake one for a user that cannot log in. */
  public interface IUserKeyFactory
  {
    String getUserKey(String username);
  }

  public ScramServer(CryptographicAlgorithmBundle bundle, IUserKeyFactory keys)
  {
    this.bundle = bundle;
    this.keys = keys;
  }

  /** The user named by a client-first message ("n,,n=user,r=nonce"). */
  public static String extractUsername(String clientFirstMessage)
  {
    String name = attribute(bare(clientFirstMessage), 'n');
    if (name == null) throw new IllegalArgumentException("No username in SCRAM message");
    return name.replace("=2C", ",").replace("=3D", "=");
  }

  public String createServerFirstMessage(String clientFirstMessage) throws IOException
  {
    try { return serverFirst(clientFirstMessage); }
    catch (GeneralSecurityException e) { throw new IOException(e); }
  }

  private String serverFirst(String clientFirstMessage) throws GeneralSecurityException
  {
    clientFirstBare = bare(clientFirstMessage);
    username = extractUsername(clientFirstMessage);
    String clientNonce = attribute(clientFirstBare, 'r');
    if (clientNonce == null) throw new IllegalArgumentException("No nonce in SCRAM message");
    String[] key = keys.getUserKey(username).split(";");
    int iterations = Integer.parseInt(key[0]);
    byte[] salted = Base64.getDecoder().decode(key[2]);
    storedKey = MessageDigest.getInstance(bundle.getHashAlgorithm()).digest(hmac(salted, "Client Key"));
    serverKey = hmac(salted, "Server Key");
    byte[] r = new byte[18];
    RANDOM.nextBytes(r);
    nonce = clientNonce + Base64.getEncoder().encodeToString(r);
    serverFirst = "r=" + nonce + ",s=" + key[1] + ",i=" + iterations;
    return serverFirst;
  }

  /** Checks the client's proof: "v=<server signature>" when it holds, "e=invalid-proof" when not. */
  public String createServerFinalMessage(String clientFinalMessage) throws IOException
  {
    try { return serverFinal(clientFinalMessage); }
    catch (GeneralSecurityException e) { throw new IOException(e); }
  }

  private String serverFinal(String clientFinalMessage) throws GeneralSecurityException
  {
    if (serverFirst == null) throw new IllegalStateException("SCRAM exchange not started");
    int p = clientFinalMessage.lastIndexOf(",p=");
    if (p < 0) throw new IllegalArgumentException("No proof in SCRAM message");
    String withoutProof = clientFinalMessage.substring(0, p);
    if (!nonce.equals(attribute(withoutProof, 'r'))) return "e=other-error";
    byte[] proof = Base64.getDecoder().decode(clientFinalMessage.substring(p + 3));
    String authMessage = clientFirstBare + "," + serverFirst + "," + withoutProof;
    byte[] clientSignature = hmac(storedKey, authMessage);
    if (proof.length != clientSignature.length) return "e=invalid-proof";
    byte[] clientKey = new byte[proof.length];
    for (int i = 0; i < proof.length; i++) clientKey[i] = (byte)(proof[i] ^ clientSignature[i]);
    byte[] check = MessageDigest.getInstance(bundle.getHashAlgorithm()).digest(clientKey);
    authenticated = MessageDigest.isEqual(check, storedKey);
    if (!authenticated) return "e=invalid-proof";
    return "v=" + Base64.getEncoder().encodeToString(hmac(serverKey, authMessage));
  }

  /** True once the client's proof has been checked and holds. */
  public boolean isAuthenticated() { return authenticated; }

  public String getUsername() { return username; }

  private byte[] hmac(byte[] key, String text) throws GeneralSecurityException
  {
    Mac mac = Mac.getInstance(bundle.getHmacAlgorithm());
    mac.init(new SecretKeySpec(key, bundle.getHmacAlgorithm()));
    return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
  }

  /** The client-first message without its GS2 header. */
  private static String bare(String clientFirst)
  {
    int at = clientFirst.indexOf(",", clientFirst.indexOf(",") + 1);
    return at < 0 ? clientFirst : clientFirst.substring(at + 1);
  }

  private static String attribute(String message, char name)
  {
    for (String part : message.split(",")) if (part.length() > 1 && part.charAt(0) == name && part.charAt(1) == '=') return part.substring(2);
    return null;
  }

  private static final SecureRandom RANDOM = new SecureRandom();
  private final CryptographicAlgorithmBundle bundle;
  private final IUserKeyFactory keys;
  private String username, clientFirstBare, serverFirst, nonce;
  private byte[] storedKey, serverKey;
  private boolean authenticated;
}
