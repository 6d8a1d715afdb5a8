// Stand-in for the host framework: the certificates a user accepted although they are not trusted,
// by "host:port" alias.
package com.tridium.crypto.core.io;

public interface ICoreExemptionStore
{
  String[] getAliases() throws Exception;

  void deleteEntry(String alias) throws Exception;

  /** Writes the store to its file. */
  void save() throws Exception;
}
