/*
 * Offers static helpers for license screens: starting a license request through a procedure loaded
 * reflectively from another module, building a widget that lists added, updated and removed files
 * between a header and an optional footer, and fetching vendor certificates through an entitlement
 * request. Every buildUpdateDescription overload ends in the five-argument Collection form, with
 * arrays wrapped by Arrays.asList and a missing footer passed as null. getCertificateUpdate uses
 * the one static RequestCertificates instance and swallows exceptions, returning whatever
 * certificates it has collected.
 */
package com.tridium.platform.ui.license;

import com.tridium.nre.subscription.EntitlementApi;
import com.tridium.nre.subscription.RequestCertificates;
import com.tridium.nre.subscription.SubscriptionLicenseUtil;
import com.tridium.platform.license.IFileInfo;
import com.tridium.platform.license.PortalLicenseUtil;
import com.tridium.sys.license.dom.VendorCertificate;
import com.tridium.ui.theme.Theme;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.baja.sys.BModule;
import javax.baja.sys.Sys;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;

public class UiUtil
{
/**
 * Opens a dialog to enter the information in order to request a license.
 */
  public static void requestLicense(BWidgetShell shell, String hostId)
  {
    // This check sits outside the try, so the UnsupportedOperationException reaches the caller
    // instead of the error dialog, and nothing is loaded.
    if(!PortalLicenseUtil.isApiAvailable())
      throw new UnsupportedOperationException();
    try
    {
      // The license procedure lives in the portalApi module and is invoked reflectively
      BModule portalApiModule = Sys.loadModule("portalApi");
      Class<?> procClass = portalApiModule.loadClass("com.tridium.portal.wb.LicenseProcedure");
      Method method = procClass.getMethod("requestLicense", BWidgetShell.class, String.class);
      // The receiver is null because the target is called as a static method, and its signature
      // must match (BWidgetShell, String) exactly.
      method.invoke(null, shell, hostId);
    }
    catch(Exception ex)
    {
      // A missing module, class or method, or an exception thrown inside the procedure and wrapped
      // by invoke, is shown in an error dialog and not rethrown.
      BDialog.error(shell, "Error", "License request failed.", ex);
    }
  }

  public static BWidget buildUpdateDescription(
    String headerMsg,
    IFileInfo[] added,
    IFileInfo[] updated,
    IFileInfo[] removed)
  {
    return buildUpdateDescription(headerMsg, null, added, updated, removed);
  }

  public static BWidget buildUpdateDescription(
    String headerMsg,
    String footerMsg,
    IFileInfo[] added,
    IFileInfo[] updated,
    IFileInfo[] removed)
  {
    return buildUpdateDescription(
      headerMsg,
      footerMsg,
      Arrays.asList(added),
      Arrays.asList(updated),
      Arrays.asList(removed));
  }

  public static BWidget buildUpdateDescription(
    String headerMsg,
    Collection<IFileInfo> added,
    Collection<IFileInfo> updated,
    Collection<IFileInfo> removed)
  {
    return buildUpdateDescription(headerMsg, null, added, updated, removed);
  }

  public static BWidget buildUpdateDescription(
    String headerMsg,
    String footerMsg,
    Collection<IFileInfo> added,
    Collection<IFileInfo> updated,
    Collection<IFileInfo> removed)
  {
    BEdgePane main = new BEdgePane();

    BLabel msg = new BLabel(headerMsg);
    msg.setHalign(BHalign.left);
    main.setTop(msg);
    
    BGridPane list = new BGridPane(1);
    list.setHalign(BHalign.left);
    // The border pane gives the list a fixed inset of 4 on three sides and 0 on the fourth.
    main.setCenter(new BBorderPane(list, 4, 4, 4, 0));

    // Each section is added only when its collection is non-null and non-empty, as a bold heading
    // followed by one indented row per file. For example, two added files with empty updated and
    // removed collections give three rows.
    if(added != null && added.size() != 0)
    {
      BLabel label = new BLabel(lex.getText("UiUtil.added"));
      label.setFont(Theme.label().getBoldText());
      list.add(null, label);
      for(IFileInfo anAdded : added)
        list.add(null, new BBorderPane(new BLabel(anAdded.toString()), 0.0, 0.0, 0.0, 10.0));
    }
    if(updated != null && updated.size() != 0)
    {
      BLabel label = new BLabel(lex.getText("UiUtil.updated"));
      label.setFont(Theme.label().getBoldText());
      list.add(null, label);
      for(IFileInfo anUpdated : updated)
        list.add(null, new BBorderPane(new BLabel(anUpdated.toString()), 0.0, 0.0, 0.0, 10.0));
    }
    if(removed != null && removed.size() != 0)
    {
      BLabel label = new BLabel(lex.getText("UiUtil.removed"));
      label.setFont(Theme.label().getBoldText());
      list.add(null, label);
      for(IFileInfo aRemoved : removed)
        list.add(null, new BBorderPane(new BLabel(aRemoved.toString()), 0.0, 0.0, 0.0, 10.0));
    }
    
    // With no footer the bottom of the edge pane stays empty.
    if (footerMsg != null)
    {
      msg = new BLabel(footerMsg);
      msg.setHalign(BHalign.left);
      main.setBottom(msg);      
    }
    return main;
  }

  /**
   * Return a list of certificates to update.  Use the two-argument overload to pass in vendor names.
   * @param certificates
   * @return list of certs to update
   */
  public static List<VendorCertificate> getCertificateUpdate(List<VendorCertificate> certificates)
  {
    // An empty vendor list means only the vendors of the given certificates are requested.
    return getCertificateUpdate(certificates, new ArrayList<>());
  }
  
  /**
   * Return a list of certificates to update.
   * @param certificates
   * @param vendorNames
   * @return list of certs to update
   */
  public static List<VendorCertificate> getCertificateUpdate(List<VendorCertificate> certificates, List<String> vendorNames)
  {
    List<VendorCertificate>  certList = new ArrayList<>();
    try
    {
      // The set removes duplicates, so certificates from vendors A, A and B plus extra names B and
      // C lead to one request for A, B and C.
      HashSet<String> vendors = new HashSet<>();
      for (VendorCertificate certificate : certificates)
        vendors.add(certificate.getVendor());

      // Allow additional vendor names to be passed in case we don't have a certificate for one
      for (String vendorName: vendorNames)
        vendors.add(vendorName);

      // Any exception from the request becomes a FAILURE status inside the lambda, so the
      // privileged action always returns a status.
      EntitlementApi.EntitlementStatus es = AccessController.doPrivileged((PrivilegedAction<EntitlementApi.EntitlementStatus>) () ->
      {
        try
        {
          return rc.getCertificatesApi(SubscriptionLicenseUtil.getNreId(),
              vendors.toArray(new String[]{}), rc.getCertificateVersion(), false);
        } catch (Exception ignore) { }
        return new EntitlementApi.EntitlementStatus(EntitlementApi.EntitlementState.FAILURE, 200, "Certificate request failed");
      });

      // A failed request gives an empty list, not an exception.
      if (!es.isSuccess())
        return certList;
      
      XElem[] certElems = es.getCertificates().elems();
      for (XElem elem: certElems)
        certList.add(VendorCertificate.make("entitlement", elem));
      
    } catch (Exception ignore) { }
    return certList;
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  public static final Lexicon lex = Lexicon.make("platform");
  /**
   * This single shared instance makes every request and also supplies the certificate version sent
   * with it.
   */
  private static RequestCertificates rc = new RequestCertificates();
}
