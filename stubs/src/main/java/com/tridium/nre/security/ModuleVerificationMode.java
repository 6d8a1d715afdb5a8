// Stand-in for the host framework: how strictly module signatures are checked.
package com.tridium.nre.security;

public enum ModuleVerificationMode
{
  none,
  low,
  medium,
  high
}
