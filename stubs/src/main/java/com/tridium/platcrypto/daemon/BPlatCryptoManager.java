// Stand-in for the host framework: the certificate manager of a platform.
package com.tridium.platcrypto.daemon;

import java.io.File;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

import com.tridium.crypto.core.cert.NCertificateParameters;
import com.tridium.crypto.core.cert.NRsaKeyPairGenerator;
import com.tridium.crypto.core.cert.NX509CertificateBuilder;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.crypto.core.io.ICoreCryptoManager;
import com.tridium.crypto.core.io.ICoreKeyStore;
import com.tridium.crypto.core.io.ICoreTrustStore;
import com.tridium.nre.security.ISecurityInfoProvider;
import com.tridium.nre.security.SecretChars;
import com.tridium.nre.security.SecurityInitializer;
import com.tridium.platform.daemon.BDaemonSession;

/**
 * Reached through its daemon session: the stores of the host's security folder (for another host,
 * in its folder of this machine).
 */
public class BPlatCryptoManager
  extends BComponent
  implements ICoreCryptoManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlatCryptoManager.class);

  public BPlatCryptoManager() { this(com.tridium.platform.daemon.LocalSessionUtil.getLocalSession()); }

  public BPlatCryptoManager(BDaemonSession session)
  {
    ISecurityInfoProvider local = SecurityInitializer.getInstance().getSecurityInfoProvider();
    if (session.usesLocalNiagaraHome()) manager = CoreCryptoManager.get(local);
    else manager = CoreCryptoManager.get(new ISecurityInfoProvider()
    {
      public File getSecurityDirectory() { return new File(session.getHome(), "user/security"); }
      public char[] getKeyStorePassword() { return local.getKeyStorePassword(); }
    });
  }

  public Version getCryptoManagerVersion() { return manager.getCryptoManagerVersion(); }
  public ICoreTrustStore getUserTrustStore() throws Exception { return manager.getUserTrustStore(); }
  public ICoreKeyStore getKeyStore() throws Exception { return manager.getKeyStore(); }
  public int generateSelfSignedCert(NCertificateParameters params) throws Exception { return manager.generateSelfSignedCert(params); }
  public int generateSelfSignedCert(NX509CertificateBuilder builder, NRsaKeyPairGenerator keys, SecretChars password) throws Exception
  {
    return manager.generateSelfSignedCert(builder, keys, password);
  }
  public int getCertGenerationStatus(int requestId) throws Exception { return manager.getCertGenerationStatus(requestId); }

  private final CoreCryptoManager manager;
}
