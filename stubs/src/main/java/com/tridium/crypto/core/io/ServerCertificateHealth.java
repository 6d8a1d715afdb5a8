// Stand-in for the host framework: the result of checking a server's certificate: the alias asked
// for, the alias of the certificate to use, and what is wrong (null when nothing).
package com.tridium.crypto.core.io;

public class ServerCertificateHealth
{
  public ServerCertificateHealth(String requestedCert, String returnedCert, String problem)
  {
    this.requestedCert = requestedCert;
    this.returnedCert = returnedCert;
    this.problem = problem;
  }

  public String getRequestedCert() { return requestedCert; }
  public String getReturnedCert() { return returnedCert; }
  public String getProblem() { return problem; }
  public boolean isHealthy() { return problem == null; }

  public String toString() { return requestedCert + " -> " + returnedCert + (problem == null ? "" : ": " + problem); }

  private final String requestedCert, returnedCert, problem;
}
