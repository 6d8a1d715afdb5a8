// Stand-in for the host framework: a named permission of the host.
package com.tridium.nre.security;

public class NiagaraBasicPermission
  extends java.security.BasicPermission
{
  public NiagaraBasicPermission(String name) { super(name); }
}
