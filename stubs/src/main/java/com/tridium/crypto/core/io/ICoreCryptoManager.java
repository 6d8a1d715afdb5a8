// Stand-in for the host framework: a host's certificate manager: its trust store and the making of
// self-signed certificates (asynchronous: a request id whose status is polled).
package com.tridium.crypto.core.io;

import javax.baja.util.Version;

import com.tridium.crypto.core.cert.NCertificateParameters;
import com.tridium.crypto.core.cert.NRsaKeyPairGenerator;
import com.tridium.crypto.core.cert.NX509CertificateBuilder;
import com.tridium.nre.security.SecretChars;

public interface ICoreCryptoManager
{
  /** The version from which a certificate builder and key pair generator can be handed in. */
  Version ADVANCED_CERT_GEN_VERSION = new Version("2.0");

  /** A certificate generation that failed. */
  int GENERATION_FAILED = -1;
  /** A certificate generation that is running. */
  int GENERATION_RUNNING = 1;
  /** A certificate generation that is done. */
  int GENERATION_DONE = 2;

  Version getCryptoManagerVersion();

  ICoreTrustStore getUserTrustStore() throws Exception;

  /** The store of the host's private keys and their certificate chains. */
  default ICoreKeyStore getKeyStore() throws Exception { throw new UnsupportedOperationException(); }

  /** Starts making a self-signed certificate and its key under the parameters' alias. */
  int generateSelfSignedCert(NCertificateParameters params) throws Exception;

  /** Starts making a self-signed certificate with a builder, a key pair generator and a key password. */
  int generateSelfSignedCert(NX509CertificateBuilder builder, NRsaKeyPairGenerator keys, SecretChars password) throws Exception;

  /** GENERATION_RUNNING, GENERATION_DONE or GENERATION_FAILED. */
  int getCertGenerationStatus(int requestId) throws Exception;
}
