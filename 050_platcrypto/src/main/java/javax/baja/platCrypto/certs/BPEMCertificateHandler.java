package javax.baja.platCrypto.certs;

import com.tridium.crypto.core.cert.NX509Certificate;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.baja.file.BAbstractFile;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The PEM format: each certificate of a chain as a Base64 "CERTIFICATE" block, one after the other.
 */
@NiagaraType
@NiagaraSingleton
public final class BPEMCertificateHandler
  extends BSingleton
  implements BICertificateFormatHandler
{
  public static final BPEMCertificateHandler INSTANCE = new BPEMCertificateHandler();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPEMCertificateHandler.class);

  private BPEMCertificateHandler() {}

  public String getCertificateFormatName(Context cx) { return "PEM"; }

  public boolean supportsPrivateKey() { return true; }

  /**
   * A private key may be exported in this format without a password.
   */
  public boolean privateKeyExportRequiresPassword() { return false; }

  public void writeCertToFile(NX509Certificate[] chain, BAbstractFile file)
    throws Exception
  {
    StringBuilder pem = new StringBuilder();
    // Blocks are written in chain order, own certificate first, with nothing added between them.
    for (NX509Certificate cert : chain) pem.append(cert.encodeToString());
    try (OutputStream out = file.getOutputStream())
    {
      // PEM text is Base64 plus header lines, so ASCII covers it. The stream is closed even if the
      // write fails.
      out.write(pem.toString().getBytes(StandardCharsets.US_ASCII));
    }
  }
}
