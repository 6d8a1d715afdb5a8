// Stand-in for the host framework: what a new certificate is made of: alias, issuer and subject
// DNs, validity, key size and purpose, alternative names, private key password and key usage bits
// (0 for those of the purpose).
package com.tridium.crypto.core.cert;

import java.util.Date;

public class NCertificateParameters
{
  public NCertificateParameters(String alias, String issuerDN, String subjectDN, Date notBefore, Date notAfter,
                                int keySize, KeyPurpose purpose, String alternateServerName, String alternateServerUri,
                                String emailAddress, String password, int keyUsage)
  {
    this.alias = alias;
    this.issuerDN = issuerDN;
    this.subjectDN = subjectDN;
    this.notBefore = notBefore;
    this.notAfter = notAfter;
    this.keySize = keySize;
    this.purpose = purpose;
    this.alternateServerName = alternateServerName;
    this.alternateServerUri = alternateServerUri;
    this.emailAddress = emailAddress;
    this.password = password;
    this.keyUsage = keyUsage;
  }

  public String getAlias() { return alias; }
  public String getIssuerDN() { return issuerDN; }
  public String getSubjectDN() { return subjectDN; }
  public Date getNotBefore() { return notBefore; }
  public Date getNotAfter() { return notAfter; }
  public int getKeySize() { return keySize; }
  public KeyPurpose getPurpose() { return purpose; }
  public String getAlternateServerName() { return alternateServerName; }
  public String getAlternateServerUri() { return alternateServerUri; }
  public String getEmailAddress() { return emailAddress; }
  public String getPassword() { return password; }
  public int getKeyUsage() { return keyUsage; }

  private final String alias, issuerDN, subjectDN, alternateServerName, alternateServerUri, emailAddress, password;
  private final Date notBefore, notAfter;
  private final int keySize, keyUsage;
  private final KeyPurpose purpose;
}
