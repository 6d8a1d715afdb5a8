// Stand-in for the host framework: the certificate manager of a remote station.
package com.tridium.platcrypto.fox;

import javax.baja.util.Version;

import com.tridium.crypto.core.cert.NCertificateParameters;
import com.tridium.crypto.core.cert.NRsaKeyPairGenerator;
import com.tridium.crypto.core.cert.NX509CertificateBuilder;
import com.tridium.crypto.core.io.ICoreCryptoManager;
import com.tridium.crypto.core.io.ICoreKeyStore;
import com.tridium.crypto.core.io.ICoreTrustStore;
import com.tridium.nre.security.SecretChars;
import com.tridium.platcrypto.core.BCertManagerService;

/**
 * Reached through its certificate manager service over the station's fox session.
 */
public class ChannelCryptoManager
  implements ICoreCryptoManager
{
  public ChannelCryptoManager(BCertManagerService service) { this.remote = service.getCoreCryptoManager(); }

  public Version getCryptoManagerVersion() { return remote.getCryptoManagerVersion(); }
  public ICoreTrustStore getUserTrustStore() throws Exception { return remote.getUserTrustStore(); }
  public ICoreKeyStore getKeyStore() throws Exception { return remote.getKeyStore(); }
  public int generateSelfSignedCert(NCertificateParameters params) throws Exception { return remote.generateSelfSignedCert(params); }
  public int generateSelfSignedCert(NX509CertificateBuilder builder, NRsaKeyPairGenerator keys, SecretChars password) throws Exception
  {
    return remote.generateSelfSignedCert(builder, keys, password);
  }
  public int getCertGenerationStatus(int requestId) throws Exception { return remote.getCertGenerationStatus(requestId); }

  private final ICoreCryptoManager remote;
}
