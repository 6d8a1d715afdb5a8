/*
 * Filters a trust store down to the certificate entries that hold at least one Certificate
 * Authority certificate, and wraps each kept entry with its alias and two flags: self-signed and
 * out of date. make walks every certificate of every entry, and list only delegates to it. The
 * shared BLANK_CA_CERTIFICATE instance prints as IEEE8021XUtil.NO_CERTIFICATE, and the comparator
 * sorts instances by their toString text.
 */
package com.tridium.platIEEE8021X;

import com.tridium.crypto.core.cert.NX509Certificate;
import com.tridium.crypto.core.io.ICoreTrustStore;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.security.IX509CertificateEntry;

public class TrustStoreCertInfo
{
  /**
   * Call this method to produce a list of ICoreTrustStore entries
   * who's Basic Constraints mark the entry as usable for a
   * Certificate Authority.
   *
   * @param trustStore is the ICoreTrustStore from which 802.1X trust store
   *                   certificate authority entries are required.
   * @return a non-null TrustStoreCertInfo[] which might be zero length,
   *         but never null.  The array contains the CA trust store
   *         entries that are usable for 802.1X.
   */
  public static TrustStoreCertInfo[] list(ICoreTrustStore trustStore)
    throws Exception
  {
    return make(trustStore);
  }

  public static TrustStoreCertInfo[] make(ICoreTrustStore trustStore)
    throws Exception
  {
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("Making new TrustStoreCertInfo list from provided trust store");
    }

    if (trustStore == null)
    {
      if (LOG.isLoggable(Level.FINEST))
      {
        LOG.finest("Provided trust store is null, returning empty list");
      }

      return EMPTY_TRUST_STORE_LIST;
    }

    ArrayList<TrustStoreCertInfo> certsAsArray = new ArrayList();
    for (IX509CertificateEntry currentCertificateEntry : trustStore.getCertificateEntries())
    {
      if (LOG.isLoggable(Level.FINEST))
      {
        LOG.finest("Considering trust store certificate entry '" +
          currentCertificateEntry.getAlias() + "' for IEEE 802.1X usage...");
      }

      X509Certificate[] certificates = currentCertificateEntry.getCertificates();

      // These flags belong to the whole entry and build up across its chain. A single CA,
      // self-signed or out-of-date certificate anywhere in the entry sets the matching flag, even
      // if the other certificates don't qualify.
      boolean caCertificate = false;
      boolean isSelfSigned = false;
      boolean isDateInvalid = false;

      for (X509Certificate current : certificates)
      {
        int pathLength = current.getBasicConstraints();

        // getBasicConstraints returns -1 for a non-CA certificate and otherwise returns its path
        // length limit. For example, a root with pathLen 0 returns 0 and still counts as a CA.
        if (pathLength != -1)
        {
          caCertificate = true;
        }

        if (NX509Certificate.make(current).isSelfSigned())
        {
          if (LOG.isLoggable(Level.FINE))
          {
            LOG.fine("Certificate entry '" + currentCertificateEntry.getAlias() +
              "', determined to be self signed");
          }

          isSelfSigned = true;
        }

        // checkValidity tests against the current time. Only the expired and not-yet-valid
        // exceptions are caught, so such an entry is still kept, just flagged as date invalid.
        try
        {
          current.checkValidity();
        }
        catch (CertificateExpiredException | CertificateNotYetValidException cee)
        {
          if (LOG.isLoggable(Level.FINE))
          {
            LOG.fine("Certificate entry '" + currentCertificateEntry.getAlias() +
              "', determined to have invalid date (" + cee + ")");
          }

          isDateInvalid = true;
        }
      }

      // An entry with no CA certificate is dropped here whatever its other flags are, even though
      // those flags were already worked out in the loop.
      if (caCertificate == false)
      {
        if (LOG.isLoggable(Level.FINE))
        {
          LOG.fine("Skipping certificate entry '" + currentCertificateEntry.getAlias() +
            "', Basic Constraints not valid for CA usage ");
        }

        continue;
      }

      if (LOG.isLoggable(Level.FINEST))
      {
        LOG.finest("Adding trust store certificate entry '" + currentCertificateEntry.getAlias() +
          "' for 802.1X usage (isSelfSigned = " + isSelfSigned + ", isInvalid = " + isDateInvalid + ")");
      }

      certsAsArray.add(new TrustStoreCertInfo(currentCertificateEntry, isDateInvalid, isSelfSigned));
    }

    // Passing the shared zero-length array lets toArray allocate an array of the right size. When
    // nothing was kept, that same shared empty array is returned.
    return certsAsArray.toArray(EMPTY_TRUST_STORE_LIST);
  }

  /**
   * Leaves alias and cert null. This is how BLANK_CA_CERTIFICATE is built, and toString treats
   * that one instance specially.
   */
  public TrustStoreCertInfo()
  {
  }

  /**
   * certificate must not be null, because its alias is read straight away and cached.
   */
  public TrustStoreCertInfo(IX509CertificateEntry certificate, boolean isDateInvalid, boolean isSelfSigned)
  {
    this.cert = certificate;
    this.alias = certificate.getAlias();
    this.isDateInvalid = isDateInvalid;
    this.isSelfSigned = isSelfSigned;
  }

  public String toString()
  {
    // This is an identity check, so only the shared blank instance returns the placeholder text.
    // Any other instance made with the no-arg constructor returns its null alias.
    if (this == BLANK_CA_CERTIFICATE)
    {
      return IEEE8021XUtil.NO_CERTIFICATE;
    }

    return alias;
  }

  public String alias()
  {
    return alias;
  }

  public IX509CertificateEntry cert()
  {
    return cert;
  }

  public boolean dateInvalid()
  {
    return isDateInvalid;
  }

  public boolean selfSigned()
  {
    return isSelfSigned;
  }

  private String alias;
  private IX509CertificateEntry cert;
  private boolean isDateInvalid;
  private boolean isSelfSigned;

  public static final TrustStoreCertInfo BLANK_CA_CERTIFICATE = new TrustStoreCertInfo();
  public static final TrustStoreCertInfo[] EMPTY_TRUST_STORE_LIST = new TrustStoreCertInfo[0];
  public static final int CERT_USAGE_CERT_SIGN = 5;
  public static final int BLANK_CA_CERTIFICATE_INDEX = 0;
  /**
   * Orders instances by their toString text, so the blank entry sorts by the NO_CERTIFICATE text
   * rather than by an alias.
   */
  public static final Comparator<TrustStoreCertInfo> TRUST_STORE_CERT_INFO_COMPARATOR =
    (certA, certB) ->
    {
      String alias1 = certA.toString();
      String alias2 = certB.toString();
      return alias1.compareTo(alias2);
    };

  private static final Logger LOG = Logger.getLogger("platIEEE8021X");
}
