package javax.baja.platCrypto.certs;

import com.tridium.crypto.core.cert.NX509Certificate;

import java.util.ArrayList;
import java.util.List;

import javax.baja.file.BAbstractFile;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BInterface;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A file format certificates are exported and saved in. The formats are the registered types
 * that implement this interface.
 */
@NiagaraType
public interface BICertificateFormatHandler
  extends BInterface
{
  Type TYPE = Sys.loadType(BICertificateFormatHandler.class);

  /** The name the format is listed under. */
  String getCertificateFormatName(Context cx);

  /** Whether the format can hold a private key. */
  boolean supportsPrivateKey();

  /** Whether a private key exported in the format must be encrypted with a password. */
  boolean privateKeyExportRequiresPassword();

  /** Writes a certificate chain, its own certificate first, to the file. */
  void writeCertToFile(NX509Certificate[] chain, BAbstractFile file)
    throws Exception;

  /** The handlers of the registered formats. */
  static List<BICertificateFormatHandler> getCertificateFormatHandlers()
  {
    List<BICertificateFormatHandler> list = new ArrayList<>();
    // One instance per concrete registered type, in the order the registry returns them.
    for (TypeInfo t : Sys.getRegistry().getConcreteTypes(TYPE.getTypeInfo()))
      list.add((BICertificateFormatHandler)t.getInstance());
    return list;
  }

  /** The handler of the format with this name, or null. */
  static BICertificateFormatHandler getHandlerFromFormatName(String name, Context cx)
  {
    // The names must match exactly, case included. When two handlers share a name, the first one
    // listed wins.
    for (BICertificateFormatHandler handler : getCertificateFormatHandlers())
      if (handler.getCertificateFormatName(cx).equals(name)) return handler;
    return null;
  }
}
