package com.tridium.tunnel.dashboard;

import com.tridium.crypto.core.cert.CertUtils;
import com.tridium.crypto.core.io.ICoreKeyStore;
import com.tridium.tunnel.BTunnelService;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.crypto.BSslTlsEnum;
import javax.baja.security.crypto.BTlsCipherSuiteGroup;
import javax.baja.security.crypto.CertManagerFactory;
import javax.baja.security.dashboard.BISecurityDashboardProviderAgent;
import javax.baja.security.dashboard.BSecurityItemStatus;
import javax.baja.security.dashboard.LexiconFormatInfo;
import javax.baja.security.dashboard.SecurityDashboardItem;
import javax.baja.security.dashboard.SecurityDashboardItemBuilder;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(agent = @AgentOn(types = "tunnel:TunnelService"))
public class BTunnelServiceSecurityDashboardProviderAgent extends BObject implements BISecurityDashboardProviderAgent {

  // <editor-fold  desc="Private static final constants">
  ///////////////////////////////////////////////////////////////
  // Private static final constants
  ///////////////////////////////////////////////////////////////

  private static final double CERT_EXPIRY_WARNING_MILLIS = BRelTime.makeDays(90).getMillis();

  private static final String SECTION_HEADER = "securityDashboard.sectionHeader";
  private static final String CERT_EXPIRED_PREFIX = "securityDashboard.certificate.expired";
  private static final String CERT_NEAR_EXPIRY_PREFIX = "securityDashboard.certificate.nearExpiry";
  private static final String CERT_NOT_FOUND_PREFIX = "securityDashboard.certificate.notFound";
  private static final String CERT_NOT_YET_VALID_PREFIX = "securityDashboard.certificate.notYetValid";
  private static final String CERT_SELF_SIGNED_PREFIX = "securityDashboard.certificate.selfSigned";
  private static final String CERT_DEFAULT_PREFIX = "securityDashboard.certificate.default";
  private static final String CERT_SIGNED_PREFIX = "securityDashboard.certificate.signed";
  private static final String CERT_ENCRYPTED_PREFIX = "securityDashboard.certificate.encrypted";
  private static final String CERT_UNIQUELY_ENCRYPTED_PREFIX = "securityDashboard.certificate.uniquely.encrypted";
  private static final String CERT_GLOBALLY_ENCRYPTED_PREFIX = "securityDashboard.certificate.globally.encrypted";
  private static final String CERT_VALID_PREFIX = "securityDashboard.certificate.valid";
  private static final String CIPHER_SUITE_PREFIX = "securityDashboard.cipherSuiteGroup";
  private static final String TLS_PREFIX = "securityDashboard.tlsMinProtocol";

  private static final Logger log = Logger.getLogger("tunnel");

  // </editor-fold>

  // <editor-fold  desc="Private instance fields">
  ///////////////////////////////////////////////////////////////
  // Private instance fields
  ///////////////////////////////////////////////////////////////

  // This will help build individual items held by the Security Dashboard
  private SecurityDashboardItemBuilder builder;

  // The object on which this item was injected, along with all of the
  // security objects that are being used by the service
  private BTunnelService tunnelService;

  // </editor-fold>

  // <editor-fold  desc="Lifecycle methods">
  ///////////////////////////////////////////////////////////////
  // Lifecycle methods
  ///////////////////////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////
  // BISecurityDashboardProviderAgent
  ////////////////////////////////////////////////////////////////

  // This method is called by the Security Dashboard on every object that is known to implement a
  // BISecurityDashboardProviderAgent. Here, we store the reference so that we know which tunnel service
  // this agent has been injected on.
  @Override
  public void setSecurityDashboardItemsSource(BIObject source) {
    // Set the object on which this agent was injected.
    tunnelService = (BTunnelService) source;

    // Create the item builder here. This may also be created in the constructor, but
    // either approach works so long as the builder is ready to use when this method returns.
    builder = new SecurityDashboardItemBuilder(this);
  }

  @Override
  public LexiconFormatInfo getSecurityDashboardSectionHeader(Context cx) {
    return LexiconFormatInfo.make(TYPE, SECTION_HEADER);
  }

  @Override
  public BOrd getSecurityDashboardSectionHyperlinkOrd() {
    // Session-relative ord to the tunnel service
    return tunnelService.getNavOrd().relativizeToSession();
  }

  @Override
  public int getSecurityDashboardItemsVersion() {
    return 1;
  }

  // This is where the agent determines what items it hopes to display in the Security Dashboard.
  // Here, we check the alias referenced by the tunnel service for issues, and separately check
  // the cipher suite group and tls min protocol used by the service.
  @Override
  public List<SecurityDashboardItem> getSecurityDashboardItems(Context cx) {
    final List<SecurityDashboardItem> items = new ArrayList<>();

    // Add the items for the TLS Cipher Suite Group and TLS Minimum Protocol.
    items.add(getCipherSuiteItem());
    items.add(getTlsMinProtocolItem());

    // Add the items relating to the TLS certificate being used by the tunnel service.
    // A single certificate can have data used to produce multiple dashboard items.
    items.addAll(getCertificateItems());

    return items;
  }

  private List<SecurityDashboardItem> getCertificateItems() {
    List<SecurityDashboardItem> items = new ArrayList<>();

    // Get the alias used to get the certificate from the KeyStore
    String certName = tunnelService.getCertAliasAndPassword().getAlias();

    // Then get the certificate
    try {
      X509Certificate certificate = getCertificate(certName);

      try {
        // If this succeeds, we know that the certificate is currently valid
        certificate.checkValidity();

        // If the certificate is valid, but is about to expire we should warn:
        if (isNearExpiration(certificate)) {
          items.add(makeItem(BSecurityItemStatus.securityStatusWarning)
            .withSummary(getSummaryKey(CERT_NEAR_EXPIRY_PREFIX), certName, certificate.getNotAfter())
            .withDescription(getDescriptionKey(CERT_NEAR_EXPIRY_PREFIX)));
        } else {
          items.add(makeItem(BSecurityItemStatus.securityStatusOK)
            .withSummary(getSummaryKey(CERT_VALID_PREFIX), certName)
            .withDescription(getDescriptionKey(CERT_VALID_PREFIX)));
        }
      } catch (CertificateExpiredException e) {
        // If the certificate was not valid, we deduce it's expired:
        items.add(makeItem(BSecurityItemStatus.securityStatusAlert)
          .withSummary(getSummaryKey(CERT_EXPIRED_PREFIX), certName)
          .withDescription(getDescriptionKey(CERT_EXPIRED_PREFIX)));
      } catch (CertificateNotYetValidException e) {
        // If the certificate was not valid, we deduce it's not yet valid:
        items.add(makeItem(BSecurityItemStatus.securityStatusAlert)
          .withSummary(getSummaryKey(CERT_NOT_YET_VALID_PREFIX), certName, certificate.getNotBefore())
          .withDescription(getDescriptionKey(CERT_NOT_YET_VALID_PREFIX)));
      }

      // We'll then check whether the certificate is self-signed or not
      if (isSelfSigned(certificate)) {
        if ("default".equalsIgnoreCase(certName)) {
          items.add(makeItem(BSecurityItemStatus.securityStatusWarning)
            .withSummary(getSummaryKey(CERT_DEFAULT_PREFIX))
            .withDescription(getDescriptionKey(CERT_DEFAULT_PREFIX)));
        } else {
          items.add(makeItem(BSecurityItemStatus.securityStatusWarning)
            .withSummary(getSummaryKey(CERT_SELF_SIGNED_PREFIX), certName)
            .withDescription(getDescriptionKey(CERT_SELF_SIGNED_PREFIX)));
        }
      } else {
        items.add(makeItem(BSecurityItemStatus.securityStatusOK)
          .withSummary(getSummaryKey(CERT_SIGNED_PREFIX), certName)
          .withDescription(getDescriptionKey(CERT_SIGNED_PREFIX)));
      }

      // Next, check the private key storage information.
      try {
        ICoreKeyStore keyStore = (ICoreKeyStore) CertManagerFactory.getInstance().getKeyStore();
        if (CertUtils.isPrivateKeyGloballyEncrypted(certName, keyStore)) {
          items.add(makeItem(BSecurityItemStatus.securityStatusWarning)
            .withSummary(getSummaryKey(CERT_GLOBALLY_ENCRYPTED_PREFIX), certName)
            .withDescription(getDescriptionKey(CERT_ENCRYPTED_PREFIX)));
        } else {
          items.add(makeItem(BSecurityItemStatus.securityStatusOK)
            .withSummary(getSummaryKey(CERT_UNIQUELY_ENCRYPTED_PREFIX), certName)
            .withDescription(getDescriptionKey(CERT_ENCRYPTED_PREFIX)));
        }
      } catch (Exception e) {
        // This path shouldn't execute unless there is something odd about the keystore.
        log.log(Level.WARNING, "unable to check private key for password", e);
      }

    } catch (Exception e) {
      // If we were not able to get the certificate, generate a single item
      // to display the problem to the user.
      items.add(makeItem(BSecurityItemStatus.securityStatusWarning)
        .withSummary(getSummaryKey(CERT_NOT_FOUND_PREFIX), certName)
        .withDescription(getDescriptionKey(CERT_NOT_FOUND_PREFIX)));
    }

    return items;
  }

  private SecurityDashboardItem getCipherSuiteItem() {
    final BTlsCipherSuiteGroup cipherSuite = tunnelService.getCipherSuiteGroup();

    return makeItem(isCipherSuiteStrong(cipherSuite) ? BSecurityItemStatus.securityStatusOK : BSecurityItemStatus.securityStatusWarning)
      .withSummary(getSummaryKey(CIPHER_SUITE_PREFIX), cipherSuite)
      .withDescription(getDescriptionKey(CIPHER_SUITE_PREFIX));
  }

  private SecurityDashboardItem getTlsMinProtocolItem() {
    final BSslTlsEnum tlsVersion = tunnelService.getTlsMinProtocol();

    return makeItem(isTlsVersionStrong(tlsVersion) ? BSecurityItemStatus.securityStatusOK : BSecurityItemStatus.securityStatusWarning)
      .withSummary(getSummaryKey(TLS_PREFIX), tlsVersion)
      .withDescription(getDescriptionKey(TLS_PREFIX), BSslTlsEnum.tlsv1_2);
  }
  // </editor-fold>

  // <editor-fold  desc="Private methods">
  ///////////////////////////////////////////////////////////////
  // Private methods
  ///////////////////////////////////////////////////////////////

  private SecurityDashboardItemBuilder.ItemBuild makeItem(BSecurityItemStatus status) {
    // Figure out if the service is enabled, because we don't want to add any
    // warnings or alerts if the service is disabled.
    boolean enabled = tunnelService.getEnabled();

    // Create the item with the right status.
    return builder.make(enabled ? status : BSecurityItemStatus.securityStatusInfo);
  }

  private String getSummaryKey(String prefix) {
    // Figure out if the service is enabled.
    boolean enabled = tunnelService.getEnabled();

    // Keys are stored in a different lang bundle key depending on service enabled state.
    return prefix + (enabled ? ".enabled" : ".disabled") + ".summary";
  }

  private static String getDescriptionKey(String prefix) {
    return prefix + ".description";
  }

  private static X509Certificate getCertificate(String certName) throws Exception {
    return CertManagerFactory.getInstance().getKeyStore().getCertificate(certName);
  }

  private static boolean isCipherSuiteStrong(BTlsCipherSuiteGroup cipherSuite) {
    return cipherSuite == BTlsCipherSuiteGroup.recommended;
  }

  private static boolean isNearExpiration(X509Certificate certificate) {
    long remainingValidityTime = certificate.getNotAfter().getTime() - new Date().getTime();
    return remainingValidityTime < CERT_EXPIRY_WARNING_MILLIS;
  }

  private static boolean isSelfSigned(X509Certificate certificate) {
    return CertUtils.checkDnEquality(certificate.getIssuerX500Principal(), certificate.getSubjectX500Principal());
  }

  private static boolean isTlsVersionStrong(BSslTlsEnum tlsVersion) {
    return tlsVersion.equals(BSslTlsEnum.tlsv1_2) || tlsVersion.equals(BSslTlsEnum.tlsv1_3);
  }
  // </editor-fold>

  // <editor-fold  desc="Generated code">
  ///////////////////////////////////////////////////////////////
  // Generated Code
  ///////////////////////////////////////////////////////////////

  @Generated

  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BTunnelServiceSecurityDashboardProviderAgent.class);
  //</editor-fold>

}
