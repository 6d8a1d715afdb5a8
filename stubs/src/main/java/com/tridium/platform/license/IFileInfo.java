// Stand-in for the host framework: a licence or certificate file, as listed to a user.
package com.tridium.platform.license;

public interface IFileInfo
{
  String getFileName();
}
