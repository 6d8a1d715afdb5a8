package com.tridium.videoDriver.security;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.DigestHttpServer;

/** A GET that answers the server's 401 Digest challenge. */
class DigestAuthTest
{
  DigestHttpServer server;
  String url;

  @BeforeEach
  void start() throws Exception
  {
    server = new DigestHttpServer(0, "operator", "s3cret");
    // The URL uses whatever port the server reports.
    url = "http://127.0.0.1:" + server.getPort() + "/api/token";
  }

  @AfterEach
  void stop() throws Exception { server.stop(); }

  @Test
  void answersTheChallengeAndReturnsTheToken()
  {
    Map<String, String> r = BDigestAuthMD5Client.getResponse("operator", "s3cret", url);
    assertEquals("200", r.get("responseCode"), r.toString());
    // The token is 32 lowercase hex characters.
    assertTrue(r.get("token").matches("[0-9a-f]{32}"), r.get("token"));
  }

  @Test
  void aUrlWithAQueryIsAnsweredWithItsQueryInTheDigest()
  {
    // The query is part of the request URI that the digest covers.
    Map<String, String> r = BDigestAuthMD5Client.getResponse("operator", "s3cret", url + "?resolution=640x480");
    assertEquals("200", r.get("responseCode"), r.toString());
  }

  @Test
  void aWrongPasswordIsRefused()
  {
    Map<String, String> r = BDigestAuthMD5Client.getResponse("operator", "guess", url);
    // A refused login is returned as code 401 with no token, not thrown.
    assertEquals("401", r.get("responseCode"));
    assertNull(r.get("token"));
  }

  @Test
  void noServerGivesAnErrorResponse() throws Exception
  {
    int port;
    // The socket is closed at once, so nothing should be listening there when the client connects.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    Map<String, String> r = BDigestAuthMD5Client.getResponse("operator", "s3cret", "http://127.0.0.1:" + port + "/");
    // A failed connection is reported as code -1, with the exception in the message.
    assertEquals("-1", r.get("responseCode"));
    assertTrue(r.get("responseMessage").contains("ConnectException"), r.get("responseMessage"));
  }

  @Test
  void challengeParametersAreUnquoted()
  {
    // Quoted values may hold commas and escaped quotes. Unquoted ones such as MD5 are taken as
    // they stand.
    Map<String, String> p = AuthHeaderParser.parseWWWAuthHeader(
      "Digest realm=\"cams, north\", qop=\"auth\", algorithm=MD5, nonce=\"a\\\"b\"");
    assertEquals("cams, north", p.get("realm"));
    assertEquals("auth", p.get("qop"));
    assertEquals("MD5", p.get("algorithm"));
    assertEquals("a\"b", p.get("nonce"));
  }
}
