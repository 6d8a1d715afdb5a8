package com.tridium.cloudLink.forge.auth;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.baja.security.BCertificateAliasAndPassword;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.cloudLink.msg.IMessageBuilder;
import com.tridium.cloudLink.transport.HttpRequestMessage;
import com.tridium.cloudLink.transport.HttpResponseMessage;
import com.tridium.crypto.core.cert.NPKCS10CertificationRequest;
import com.tridium.crypto.core.cert.NRsaKeyPairGenerator;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.nre.security.SecurityInitializer;

import standin.ForgeCloud;

/** Each request sent over HTTPS to the cloud stand-in, and its reply parsed. */
class ForgeRequestsTest
{
  @TempDir static Path home;
  static ForgeCloud cloud;
  static String server;
  static CoreCryptoManager crypto;

  @BeforeAll
  static void start() throws Exception
  {
    // Set before the crypto manager is fetched, so it reads the temp directory.
    System.setProperty("baja.userHome", home.toString());
    cloud = new ForgeCloud(0);
    server = "localhost:" + cloud.getPort();
    crypto = CoreCryptoManager.get(SecurityInitializer.getInstance().getSecurityInfoProvider());
    // Trusting the local cloud's CA lets the HTTPS requests verify its certificate.
    crypto.getUserTrustStore().setCertificateEntry("forgecloud", cloud.getCaCertificate());
  }

  @AfterAll
  static void stop() { cloud.stop(); }

  @Test
  void bootstrapAndTokenWaitForTheClaim() throws Exception
  {
    ForgeBootstrapDeviceAuthResponse boot = new ForgeBootstrapDeviceAuthResponse(send(new ForgeBootstrapDeviceAuthRequest(server, "edge")));
    assertTrue(boot.isSuccessful());
    // Until the registration key is claimed, the token request answers 202 and is not a success.
    ForgeDeviceAuthTokenResponse pending = new ForgeDeviceAuthTokenResponse(send(new ForgeDeviceAuthTokenRequest(server, "edge", boot.getDeviceCode())));
    assertEquals(202, pending.getStatusCode());
    assertFalse(pending.isSuccessful());
    assertTrue(cloud.claim(boot.getRegistrationKey()));
    ForgeDeviceAuthTokenResponse token = new ForgeDeviceAuthTokenResponse(send(new ForgeDeviceAuthTokenRequest(server, "edge", boot.getDeviceCode())));
    assertTrue(token.isSuccessful());
    assertNotNull(token.getApiKey());
    // The same device code with a different system type gets no token.
    assertFalse(new ForgeDeviceAuthTokenResponse(send(new ForgeDeviceAuthTokenRequest(server, "other", boot.getDeviceCode()))).isSuccessful());
  }

  @Test
  void csrIsEnrolledAndRenewed() throws Exception
  {
    X509Certificate cert = enrol("renewed", "S-renew");
    // The enrolled certificate is issued by the cloud's CA.
    assertEquals(cloud.getCaCertificate().getSubjectX500Principal(), cert.getIssuerX500Principal());
    // Renewal uses a fresh key pair: the renewed certificate keeps the subject but carries the new
    // key.
    KeyPair keys = new NRsaKeyPairGenerator(2048).generateKeyPair();
    HttpResponseMessage r = send(new ForgeCsrRenewalRequest(server, alias("renewed"), NPKCS10CertificationRequest.make("CN=S-renew", keys, null)));
    assertEquals(200, r.getStatusCode(), r.getBodyAsString());
    X509Certificate renewed = pem(r.getBodyAsString());
    assertEquals(cert.getSubjectX500Principal(), renewed.getSubjectX500Principal());
    assertEquals(keys.getPublic(), renewed.getPublicKey());
  }

  @Test
  void registeredSystemGetsItsStatusAndConnections() throws Exception
  {
    enrol("system", "S-1");
    BRpkAuthenticator rpk = new BRpkAuthenticator();
    rpk.setSystemOwnershipCode("OWN-1");
    rpk.setSystemId("S-1");
    rpk.setSystemType("edge");
    // Must be the key of the certificate enrolled under "system", Base64 of its encoded form.
    rpk.setSystemPublicKey(Base64.getEncoder().encodeToString(crypto.getKeyStore().getCertificate("system").getPublicKey().getEncoded()));
    assertEquals(200, send(new ForgeRegistrationRequest(server, rpk, alias("system"))).getStatusCode());
    assertTrue(send(new ForgeRegistrationStatusRequest(server, "S-1", alias("system"))).getBodyAsString().contains("\"Registered\""));
    // A system id that was never registered answers 404.
    assertEquals(404, send(new ForgeRegistrationStatusRequest(server, "S-2", alias("system"))).getStatusCode());

    ForgeSystemConnectionsResponse connections = new ForgeSystemConnectionsResponse(send(new ForgeSystemConnectionsRequest(server, alias("system"))));
    assertTrue(connections.isSuccessful());
    // Connections are keyed by their ServerType.
    ConnectionInfo hub = connections.getConectionsMap().get("IotHub");
    assertEquals("S-1", hub.getUser());
    assertTrue(hub.getEndpoint().endsWith("/S-1"));
    // Not the default means the token is a non-empty password.
    assertFalse(hub.getToken().isDefault());
  }

  @Test
  void repliesAreRejectedUnlessTheirFormIsExact()
  {
    Map<String, Object> plain = Map.of("content-type", List.of("application/json"));
    Map<String, Object> utf8 = Map.of("content-type", List.of("application/json; charset=utf-8"));
    String entries = "[{\"ServerType\":\"A\",\"UserName\":\"u\",\"Password\":\"p\",\"Path\":\"e\"},{\"ServerType\":\"B\",\"UserName\":\"u\"}]";
    // A connections reply is accepted only with "charset=utf-8" in its content type.
    assertFalse(new ForgeSystemConnectionsResponse(reply(200, plain, entries)).isSuccessful());
    ForgeSystemConnectionsResponse one = new ForgeSystemConnectionsResponse(reply(200, utf8, entries));
    // Entry B lacks Password and Path and is dropped; A is kept.
    assertEquals(List.of("A"), List.copyOf(one.getConectionsMap().keySet()));
    // An empty list is not a success.
    assertFalse(new ForgeSystemConnectionsResponse(reply(200, utf8, "[]")).isSuccessful());

    String boot = "{\"device_code\":\"D\",\"registration_key\":\"K\",\"expires_in\":60}";
    assertFalse(new ForgeBootstrapDeviceAuthResponse(reply(200, plain, boot)).isSuccessful());
    // The bootstrap reply must be status 200 exactly; 201 fails.
    assertFalse(new ForgeBootstrapDeviceAuthResponse(reply(201, utf8, boot)).isSuccessful());
    // The access token is read even without a device GUID, but the reply is not a success.
    ForgeDeviceAuthTokenResponse noGuid = new ForgeDeviceAuthTokenResponse(reply(200, plain, "{\"access_token\":\"T\",\"expires_in\":60}"));
    assertEquals("T", noGuid.getAccessToken());
    assertFalse(noGuid.isSuccessful());

    // A non-numeric port yields no message.
    assertNull(new ForgeBootstrapDeviceAuthRequest("localhost:port", "edge").toMessage(true));
  }

  /** Bootstrap, claim, token and CSR enrolment; the issued certificate and its key go in the key store under the alias. */
  private static X509Certificate enrol(String alias, String systemId) throws Exception
  {
    ForgeBootstrapDeviceAuthResponse boot = new ForgeBootstrapDeviceAuthResponse(send(new ForgeBootstrapDeviceAuthRequest(server, "edge")));
    cloud.claim(boot.getRegistrationKey());
    ForgeDeviceAuthTokenResponse token = new ForgeDeviceAuthTokenResponse(send(new ForgeDeviceAuthTokenRequest(server, "edge", boot.getDeviceCode())));
    KeyPair keys = new NRsaKeyPairGenerator(2048).generateKeyPair();
    NPKCS10CertificationRequest csr = NPKCS10CertificationRequest.make("CN=" + systemId, keys, null);
    // The CSR request is authorised by the device GUID and access token of the token reply.
    HttpResponseMessage r = send(new ForgeCsrRequest(server, token.getDeviceGuid(), token.getAccessToken(), csr, "edge", systemId));
    assertEquals(200, r.getStatusCode(), r.getBodyAsString());
    X509Certificate cert = pem(r.getBodyAsString());
    // Stored with no key password, under the alias later requests name.
    crypto.getKeyStore().setKeyEntry(alias, keys.getPrivate(), null, new X509Certificate[] { cert });
    return cert;
  }

  private static HttpResponseMessage send(IMessageBuilder b) throws Exception { return ((HttpRequestMessage)b.toMessage(true)).send(); }

  private static HttpResponseMessage reply(int status, Map<String, Object> headers, String body)
  {
    return new HttpResponseMessage(status, headers, body.getBytes(StandardCharsets.UTF_8));
  }

  private static BCertificateAliasAndPassword alias(String alias)
  {
    BCertificateAliasAndPassword a = new BCertificateAliasAndPassword();
    a.setAlias(alias);
    return a;
  }

  private static X509Certificate pem(String pem) throws Exception
  {
    // The reply body is the PEM certificate, which is ASCII only.
    return (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
  }
}
