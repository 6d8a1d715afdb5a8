package com.tridium.platIEEE8021X;

import com.tridium.crypto.core.cert.NX509Certificate;
import com.tridium.crypto.core.io.ICoreKeyStore;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.security.IX509CertificateEntry;

/**
 * KeyStoreCertInfo provides a listing of the possible certificates that may
 * be used when communicating with a 3rd party device via IEEE 802.1X.  
 * This list will be populated using certificates in the provided keystore,
 * filtered on the client authentication key usage identifier; self signed
 * and date validity state is recorded for each certificate.
 */
public class KeyStoreCertInfo
{
  /**
   * Lists (as an array) the certificates from the provided keystore that are
   * usable with IEEE 802.1X, i.e. those containing the client authentication
   * extended key usage.
   * 
   * @param keyStore keystore to read
   * @return usable certificates from keystore
   * @throws Exception handle general exception
   */
  public static KeyStoreCertInfo[] list(ICoreKeyStore keyStore) throws Exception
  {
    // Same result as make; both names return a new array built from the keystore's current
    // entries.
    return make(keyStore);
  }

  /**
   * Lists (as an array) the certificates from the provided keystore that are
   * usable with IEEE 802.1X, i.e. those containing the client authentication
   * extended key usage.
   * 
   * @param keyStore keystore to read
   * @return usable certificates from keystore
   * @throws Exception handle general exception
   */
  public static KeyStoreCertInfo[] make(ICoreKeyStore keyStore) throws Exception
  {
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("Making new KeyStoreCertInfo list from provided key store");
    }

    if (keyStore == null)
    {
      if (LOG.isLoggable(Level.FINEST))
      {
        LOG.finest("Provided key store is null, returning empty list");
      }
      
      // A null keystore returns the shared zero-length array, so callers should not expect a fresh
      // array per call.
      return EMPTY_KEY_STORE_LIST;
    }

    // Holds only entries with client-auth usage, in keystore iteration order, unsorted.
    ArrayList<KeyStoreCertInfo> certsAsArray = new ArrayList<KeyStoreCertInfo>();

    for (IX509CertificateEntry currentCertificateEntry: keyStore.getCertificateEntries())
    {
      if (LOG.isLoggable(Level.FINEST))
      {
        LOG.finest("Considering key store certificate entry '" + currentCertificateEntry.getAlias() + "' for IEEE 802.1X usage...");  
      }
          
      X509Certificate[] certificates = currentCertificateEntry.getCertificates();
      boolean clientAuthentication = false;
      boolean isSelfSigned = false;
      boolean isDateInvalid = false;

      // Flags are ORed across the whole chain, so one chain certificate with client-auth usage, a
      // self-signed certificate or a bad date marks the entire entry.
      for (X509Certificate current: certificates)
      {
        List<String> keyUsage = current.getExtendedKeyUsage();

        // getExtendedKeyUsage returns null when the certificate has no extended key usage
        // extension; such a certificate counts as lacking client authentication.
        if (keyUsage != null)
        {
          for (String usage: keyUsage)
          {
            if (CLIENT_AUTH_USAGE.equalsIgnoreCase(usage))
            {
              clientAuthentication = true;
              break;
            }
          }
        }
        
        if (NX509Certificate.make(current).isSelfSigned())
        {
          if (LOG.isLoggable(Level.FINE))
          {
            LOG.fine("Certificate entry '" + currentCertificateEntry.getAlias() + "', determined to be self signed");
          }
          
          isSelfSigned = true;
        }

        try
        {
          // Only expired and not-yet-valid failures are caught here; any other exception from the
          // certificate propagates out of make.
          current.checkValidity();
        }
        catch (CertificateExpiredException | CertificateNotYetValidException e)
        {
          if (LOG.isLoggable(Level.FINE))
          {
            LOG.fine("Certificate entry '" + currentCertificateEntry.getAlias() + "', determined to have invalid date (" + e + ")");
          }
          
          isDateInvalid = true;
        }
      }

      // The self-signed and date checks run even for entries dropped here, so their FINE log lines
      // may name entries that are never added.
      if (!clientAuthentication)
      {
        if (LOG.isLoggable(Level.FINE))
        {
          LOG.fine("Skipping certificate entry '" + currentCertificateEntry.getAlias() + "', does not contain 'Client Authentication' key usage");
        }
        
        // skip those that do not support client authentication
        continue;
      }

      if (LOG.isLoggable(Level.FINEST))
      {
        LOG.finest("Adding key store certificate entry '" + currentCertificateEntry.getAlias() + "' for 802.1X usage (isSelfSigned = " + isSelfSigned + ", isDateInvalid = " + isDateInvalid + ")");
      }
      
      certsAsArray.add(new KeyStoreCertInfo(currentCertificateEntry, isDateInvalid, isSelfSigned));
    }

    // The zero-length array only supplies the element type; toArray allocates a new array when the
    // list is non-empty and returns this shared instance when it is empty.
    return certsAsArray.toArray(EMPTY_KEY_STORE_LIST);
  }
  
  /** Blank keystore info for use when no cert exists in 802.1X keystore options. */
  public static final KeyStoreCertInfo BLANK_KEY_CERTIFICATE = new KeyStoreCertInfo();
  
  public static final KeyStoreCertInfo[] EMPTY_KEY_STORE_LIST = new KeyStoreCertInfo[0];
  
  /**
   * The extended key usage OID for TLS client authentication; compared case-insensitively against
   * each usage string.
   */
  public static final String CLIENT_AUTH_USAGE = "1.3.6.1.5.5.7.3.2";
  
  /**
   * Position of the blank entry in a listing that puts BLANK_KEY_CERTIFICATE first.
   */
  public static final int BLANK_KEY_CERTIFICATE_INDEX = 0;
  
  /**
   * Comparator for KeyStoreCertInfo that sorts on alias using a lexical comparison.
   */
  public static final Comparator<KeyStoreCertInfo> KEY_STORE_CERT_INFO_COMPARATOR = ( (certA, certB) -> 
  {
    // Sorting is by toString, so the blank entry sorts by the no-certificate text rather than by
    // its alias, which is null.
    String aliasA = certA.toString();
    String aliasB = certB.toString();
    return aliasA.compareTo(aliasB);
  });
  
  /** 
   * Constructor creating blank KeyStoreCertInfo
   * 
   * This is used for a list in the GUI if no certificate has been provided
   */
  public KeyStoreCertInfo() { }

  public KeyStoreCertInfo(IX509CertificateEntry certificate, boolean isDateInvalid, boolean isSelfSigned) 
  {
    this.cert = certificate;
    // The alias is read once here, so later changes to the entry's alias are not reflected.
    this.alias = certificate.getAlias();
    this.isDateInvalid = isDateInvalid;
    this.isSelfSigned = isSelfSigned;
  }

  @Override
  public String toString()
  {
    // Identity check: only the shared blank instance shows the no-certificate text; another
    // instance built with the no-arg constructor returns a null alias.
    if (this == BLANK_KEY_CERTIFICATE)
    {
      return IEEE8021XUtil.NO_CERTIFICATE;
    }

    return alias;
  }

  public String alias()
  {
    return this.alias;
  }

  public IX509CertificateEntry cert()
  {
    return this.cert;
  }

  public boolean dateInvalid()
  {
    return this.isDateInvalid;
  }

  public boolean selfSigned()
  {
    return this.isSelfSigned;
  }

  private String alias;
  private IX509CertificateEntry cert;
  private boolean isDateInvalid;
  private boolean isSelfSigned;
  
  private final static Logger LOG = Logger.getLogger("platIEEE8021X");
}
