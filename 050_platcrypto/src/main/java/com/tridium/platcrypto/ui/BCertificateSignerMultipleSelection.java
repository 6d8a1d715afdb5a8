package com.tridium.platcrypto.ui;

import com.tridium.crypto.core.cert.NPKCS10CertificationRequest;
import com.tridium.crypto.core.io.CoreCertStore;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.nre.security.SecurityInitializer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.file.BAbstractFile;
import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.platCrypto.certs.BICertificateFormatHandler;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbView;

/**
 * BCertificateSignerMultipleSelection is the certificate signer tool on the certification requests
 * (CSR files) of a directory: the CA of the key store that signs them, the password of the CA's
 * private key and the format the signed certificates are saved in, above the manager of the
 * requests. Requests that would be saved to the same file are flagged, and nothing is signed while
 * any is.
 */
@NiagaraType(agent = @AgentOn(types = "baja:Directory"))
public class BCertificateSignerMultipleSelection
  extends BWbView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCertificateSignerMultipleSelection.class);

  public BCertificateSignerMultipleSelection() {}

  /** Reads each file of the directory that holds a certification request; other files are skipped. */
  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    // Each load builds a new container, so requests from an earlier load are dropped.
    requests = new BComponent();
    for (BIFile file : ((BDirectory)value).listFiles())
    {
      if (file.isDirectory()) continue;
      try (InputStream in = file.getInputStream())
      {
        // Any file that does not parse as a PKCS#10 request ends in the catch below. It is logged
        // at FINE and skipped, so stray files do not stop the view from loading.
        BCertificateSigningRequest request = new BCertificateSigningRequest((BAbstractFile)file, NPKCS10CertificationRequest.make(in.readAllBytes()));
        // The default file for the signed certificate is the request's name plus ".pem": a request
        // name "host" gives "host.pem".
        request.setFilename(request.getCertificationRequestFileName() + ".pem");
        // The file name is escaped because it becomes a slot name.
        requests.add(SlotPath.escape(file.getFileName()), request);
      }
      catch (Exception e)
      {
        LOG.log(Level.FINE, "Not a certification request: " + file.getFileName(), e);
      }
    }

    List<String> cas = new ArrayList<>();
    // Only aliases that have a certificate chain are offered as the CA.
    for (String alias : getKeyStore().getAliases()) if (getKeyStore().getCertificateChain(alias) != null) cas.add(alias);
    caDropDown = new BTextDropDown(cas, 20, false);
    caPassword = new BPasswordField();
    // The format names keep the order of the handlers, because the map is a LinkedHashMap.
    saveAsDropDown = new BTextDropDown(new ArrayList<>(getCertificateFormatHandlerMap().keySet()), 8, false);

    BGridPane settings = new BGridPane(2);
    settings.setColumnAlign(BHalign.left);
    settings.add(null, new BLabel(LEX.getText("bulk.cert.signer.tool.ca")));
    settings.add(null, caDropDown);
    settings.add(null, new BLabel(LEX.getText("bulk.cert.signer.tool.ca.password")));
    settings.add(null, caPassword);
    settings.add(null, new BLabel(LEX.getText("bulk.cert.signer.tool.saveAs")));
    settings.add(null, saveAsDropDown);

    // Duplicates are flagged before the manager loads, so the first rows it shows already carry
    // their status.
    setDuplicateFilenames(requests.getChildren(BCertificateSigningRequest.class));
    BCertificateSigningRequestManager manager = new BCertificateSigningRequestManager(this);
    BEdgePane pane = new BEdgePane();
    pane.setTop(settings);
    pane.setCenter(manager);
    setContent(pane);
    manager.loadValue(requests);
  }

  /** Flags (fault status) each request whose filename another request has too; clears the others. */
  public void setDuplicateFilenames(BCertificateSigningRequest[] list)
  {
    Map<String, Integer> counts = new HashMap<>();
    // Filenames "a.pem", "a.pem" and "b.pem" count 2, 2 and 1: the first two become fault and the
    // third ok. Equal names always flag every request that has them.
    for (BCertificateSigningRequest r : list) counts.merge(r.getFilename(), 1, Integer::sum);
    for (BCertificateSigningRequest r : list) r.setStatus(counts.get(r.getFilename()) > 1 ? BStatus.fault : BStatus.ok);
  }

  /** Whether a request is flagged. */
  public boolean hasWarnings()
  {
    // This is null until the first doLoadValue.
    if (requests == null) return false;
    for (BCertificateSigningRequest r : requests.getChildren(BCertificateSigningRequest.class)) if (!r.getStatus().isOk()) return true;
    return false;
  }

  /** The handlers of the formats by their names. */
  public Map<String, BICertificateFormatHandler> getCertificateFormatHandlerMap()
  {
    Map<String, BICertificateFormatHandler> map = new LinkedHashMap<>();
    // If two handlers give the same name, the later one replaces the earlier.
    for (BICertificateFormatHandler h : BICertificateFormatHandler.getCertificateFormatHandlers()) map.put(h.getCertificateFormatName(null), h);
    return map;
  }

  /**
   * The dropdown is built in doLoadValue, so this and the other getters of the settings throw a
   * NullPointerException before the first load.
   */
  public String getSaveAsTypeText() { return saveAsDropDown.getText(); }

  /** The key store the CA is chosen from: the user's own. */
  public CoreCertStore getKeyStore()
    throws Exception
  {
    // The store of the security info provider in use.
    return CoreCryptoManager.get(SecurityInitializer.getInstance().getSecurityInfoProvider()).getKeyStore();
  }

  /** The alias of the CA. */
  public String getCaText() { return caDropDown.getText(); }

  /** The password of the CA's private key. */
  public String getCaPasswordText() { return caPassword.getText(); }

  private static final Logger LOG = Logger.getLogger("platCrypto");
  private static final Lexicon LEX = Lexicon.make("platCrypto");

  private BComponent requests;
  BTextDropDown caDropDown;
  BPasswordField caPassword;
  BTextDropDown saveAsDropDown;
}
