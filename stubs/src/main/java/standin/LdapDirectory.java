// Stand-in for the LDAP/Active Directory server and Kerberos KDC of the ldap module: an in-memory directory (UnboundID) on 127.0.0.1 loaded from an LDIF file, which takes a simple bind by account name (uid) as Active Directory does, and a KDC (Apache Kerby) whose principals are the directory's users (uid@REALM, their userPassword) and a service whose keys go to a keytab.
package standin;

import java.io.File;
import java.net.InetAddress;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.ldif.LDIFReader;

public final class LdapDirectory
{
  /** usage: LdapDirectory ldif ldapPort [realm kdcPort servicePrincipal keytab]; a client that names the KDC by the system property finds it on port 88 */
  public static void main(String[] args) throws Exception
  {
    InMemoryDirectoryServer dir = startDirectory(new File(args[0]), Integer.parseInt(args[1]));
    System.out.println("LDAP ldap://127.0.0.1:" + dir.getListenPort() + " " + dir.getBaseDNs().get(0));
    if (args.length >= 6)
    {
      startKdc(dir, args[2], "127.0.0.1", Integer.parseInt(args[3]), args[4], new File(args[5]));
      System.out.println("KDC 127.0.0.1:" + args[3] + " realm " + args[2] + ", keytab of " + args[4] + " in " + args[5]);
    }
    Thread.currentThread().join();
  }

  /** A directory listening on 127.0.0.1 (port 0: a free one) holding the entries of the LDIF; the first is the base. */
  public static InMemoryDirectoryServer startDirectory(File ldif, int port) throws Exception
  {
    String base;
    try (LDIFReader r = new LDIFReader(ldif)) { base = r.readEntry().getDN(); }
    InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig(base);
    // Schema checking is off, so the LDIF may use any object classes and attributes; a real
    // directory rejects entries its schema does not allow.
    cfg.setSchema(null);
    cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), port, null));
    InMemoryDirectoryServer[] dir = new InMemoryDirectoryServer[1];
    cfg.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor()
    {
      public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException
      {
        SimpleBindRequest bind = request.getRequest();
        String name = bind.getBindDN();
        if (name.isEmpty() || DN.isValidDN(name)) return;
        SearchResultEntry e = dir[0].searchForEntry(base, SearchScope.SUB, Filter.createEqualityFilter("uid", name));
        if (e != null) request.setRequest(new SimpleBindRequest(e.getDN(), bind.getPassword().getValue()));
      }
    });
    dir[0] = new InMemoryDirectoryServer(cfg);
    dir[0].importFromLDIF(true, ldif);
    dir[0].startListening();
    return dir[0];
  }

  /** A KDC of the realm on the host (TCP and UDP) with a principal for each user of the directory and the service, whose keys it writes to the keytab. */
  public static SimpleKdcServer startKdc(InMemoryDirectoryServer dir, String realm, String host, int port, String service, File keytab) throws Exception
  {
    SimpleKdcServer kdc = new SimpleKdcServer();
    kdc.setWorkDir(java.nio.file.Files.createTempDirectory("kdc").toFile());   // the KDC writes its own krb5.conf there
    kdc.setKdcHost(host);
    kdc.setKdcRealm(realm);
    kdc.setAllowUdp(true);
    kdc.setKdcTcpPort(port);
    kdc.setKdcUdpPort(port);
    kdc.init();
    for (SearchResultEntry e : dir.search(dir.getBaseDNs().get(0).toString(), SearchScope.SUB, "(&(uid=*)(userPassword=*))").getSearchEntries())
      kdc.createPrincipal(e.getAttributeValue("uid") + "@" + realm, e.getAttributeValue("userPassword"));
    kdc.createPrincipal(service + "@" + realm);
    keytab.delete();
    kdc.exportPrincipal(service + "@" + realm, keytab);
    kdc.start();
    return kdc;
  }

  private LdapDirectory() {}
}
