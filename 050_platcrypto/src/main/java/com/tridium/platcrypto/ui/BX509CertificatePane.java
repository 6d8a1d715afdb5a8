package com.tridium.platcrypto.ui;

import com.tridium.crypto.core.cert.NX509Certificate;

import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;

/**
 * BX509CertificatePane lists the fields of an X.509 certificate, one row a field with its label
 * and value. Rows given as properties (lexicon key of the label = value) come before and after.
 */
@NiagaraType
public class BX509CertificatePane
  extends BGridPane
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BX509CertificatePane.class);

  public BX509CertificatePane() {}

  public BX509CertificatePane(NX509Certificate cert, Properties before, Properties after)
  {
    super(2);
    setColumnAlign(BHalign.left);
    setStretchColumn(1);
    addRows(before);
    row("cert.field.version", "V" + cert.getVersion());
    // Hex without leading zeros, e.g. 255 becomes "ff".
    row("cert.field.serialNumber", cert.getSerialNumber().toString(16));
    row("cert.field.subject", cert.getSubject());
    row("cert.field.issuer", cert.getIssuerX500Principal().getName());
    row("cert.field.notBefore", BAbsTime.make(cert.getNotBefore().getTime()).toString());
    row("cert.field.notAfter", BAbsTime.make(cert.getNotAfter().getTime()).toString());
    row("cert.field.keyAlgorithm", keyText(cert.getPublicKey()));
    row("cert.field.signatureAlgorithm", cert.getSigAlgName());
    row("cert.field.selfSigned", String.valueOf(cert.isSelfSigned()));
    // A negative value is shown as not a CA. Any other value, including a path length of 0, is
    // shown as a CA.
    row("cert.field.basicConstraints", cert.getBasicConstraints() < 0 ? "CA=false" : "CA=true");
    row("cert.field.keyUsage", keyUsageText(cert.getKeyUsage()));
    // Any exception here replaces the remaining rows with one error row. Rows added before it
    // stay.
    try
    {
      List<String> eku = cert.getExtendedKeyUsage();
      if (eku != null) row("cert.field.extendedKeyUsage", String.join(", ", eku));
      Collection<List<?>> names = cert.getSubjectAlternativeNames();
      if (names != null)
      {
        List<String> list = new ArrayList<>();
        // Each alternative name is a list of type and value, and only the value, at index 1, is
        // shown.
        for (List<?> n : names) list.add(String.valueOf(n.get(1)));
        row("cert.field.subjectAltNames", String.join(", ", list));
      }
      // A SHA-256 digest of the encoded certificate is 32 bytes, giving 32 hex pairs and 31 colons
      // (95 characters).
      row("cert.field.fingerprint", hex(MessageDigest.getInstance("SHA-256").digest(cert.getEncoded())));
    }
    catch (Exception e)
    {
      row("cert.field.error", e.toString());
    }
    addRows(after);
  }

  private void addRows(Properties rows)
  {
    if (rows == null) return;
    // Properties keep no order, so keys are sorted to give a stable row order. Each key is also
    // the lexicon key of its label.
    for (String key : new TreeSet<>(rows.stringPropertyNames())) row(key, rows.getProperty(key));
  }

  private void row(String key, String value)
  {
    add(null, new BLabel(LEX.getText(key), BHalign.left));
    add(null, new BLabel(value, BHalign.left));
  }

  private static String keyText(PublicKey key)
  {
    // RSA size is the modulus bit length, for example 2048. EC size is the curve's field size, for
    // example 256. Other key types show no size.
    int size = key instanceof RSAPublicKey ? ((RSAPublicKey)key).getModulus().bitLength()
      : key instanceof ECPublicKey ? ((ECPublicKey)key).getParams().getCurve().getField().getFieldSize() : 0;
    return key.getAlgorithm() + (size > 0 ? " (" + size + " bits)" : "");
  }

  private static String keyUsageText(boolean[] bits)
  {
    if (bits == null) return "";
    List<String> list = new ArrayList<>();
    // Entries past the nine known names are ignored. Index i is bit i of the KeyUsage bit string.
    for (int i = 0; i < bits.length && i < KEY_USAGES.length; i++) if (bits[i]) list.add(KEY_USAGES[i]);
    return String.join(", ", list);
  }

  private static String hex(byte[] bytes)
  {
    StringBuilder s = new StringBuilder();
    // Two uppercase hex digits per byte, with a colon before every byte but the first. For
    // example, {0x0A, 0xFF} gives "0A:FF".
    for (byte b : bytes) s.append(s.length() == 0 ? "" : ":").append(String.format("%02X", b));
    return s.toString();
  }

  private static final Lexicon LEX = Lexicon.make("platCrypto");
  private static final String[] KEY_USAGES = { "digitalSignature", "nonRepudiation", "keyEncipherment",
    "dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign", "encipherOnly", "decipherOnly" };
}
