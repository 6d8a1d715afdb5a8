// Stand-in for the host framework: the access to the host's key store.
package javax.baja.security.crypto;

import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.crypto.core.io.ICoreKeyStore;
import com.tridium.nre.security.SecurityInitializer;

public final class CertManagerFactory
{
  public static CertManagerFactory getInstance() { return INSTANCE; }

  public ICoreKeyStore getKeyStore() throws Exception
  {
    return CoreCryptoManager.get(SecurityInitializer.getInstance().getSecurityInfoProvider()).getKeyStore();
  }

  private static final CertManagerFactory INSTANCE = new CertManagerFactory();

  private CertManagerFactory() {}
}
