// Stand-in for the host framework: the outcomes of checking a module's signature.
package com.tridium.install;

public enum ModuleSignatureStatusEnum
{
  OK,
  UNSIGNED,
  UNTRUSTED,
  INVALID_SIGNATURE
}
