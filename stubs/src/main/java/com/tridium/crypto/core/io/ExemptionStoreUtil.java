// Stand-in for the host framework: operations on a certificate exemption store.
package com.tridium.crypto.core.io;

public class ExemptionStoreUtil
{
  public ExemptionStoreUtil(ICoreExemptionStore store) { this.store = store; }

  /** Deletes the exemptions of every port of a host (the host name in any case when ignoreCase). */
  public int deleteExemptionsForHostname(String hostname, boolean ignoreCase) throws Exception
  {
    int n = 0;
    for (String alias : store.getAliases())
    {
      int colon = alias.lastIndexOf(':');
      String host = colon < 0 ? alias : alias.substring(0, colon);
      if (ignoreCase ? host.equalsIgnoreCase(hostname) : host.equals(hostname))
      {
        store.deleteEntry(alias);
        n++;
      }
    }
    if (n > 0) store.save();
    return n;
  }

  private final ICoreExemptionStore store;
}
