// Stand-in for the host framework: where the host keeps its key and trust stores, and their
// password.
package com.tridium.nre.security;

import java.io.File;

public interface ISecurityInfoProvider
{
  File getSecurityDirectory();

  char[] getKeyStorePassword();
}
