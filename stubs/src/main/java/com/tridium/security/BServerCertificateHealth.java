// Stand-in for the host framework: the health of a server's certificate, as a value of the service.
package com.tridium.security;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.crypto.core.io.ServerCertificateHealth;

public class BServerCertificateHealth
  extends BStruct
{
  public static final Property requestedCert = newProperty(0, "", null);
  public static final Property usedCert = newProperty(0, "", null);
  public static final Property healthy = newProperty(0, true, null);
  public static final Property problem = newProperty(0, "", null);

  public String getRequestedCert() { return getString(requestedCert); }
  public String getUsedCert() { return getString(usedCert); }
  public boolean getHealthy() { return getBoolean(healthy); }
  public String getProblem() { return getString(problem); }

  public BServerCertificateHealth() {}

  public BServerCertificateHealth(ServerCertificateHealth h)
  {
    setString(requestedCert, h.getRequestedCert(), null);
    setString(usedCert, h.getReturnedCert(), null);
    setBoolean(healthy, h.isHealthy(), null);
    setString(problem, h.getProblem() == null ? "" : h.getProblem(), null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BServerCertificateHealth.class);
}
