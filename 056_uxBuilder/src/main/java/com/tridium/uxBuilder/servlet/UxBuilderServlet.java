package com.tridium.uxBuilder.servlet;

import com.tridium.agent.BILoadablePxView;
import com.tridium.fox.sys.file.BFoxFileStore;
import com.tridium.json.JSONWriter;
import com.tridium.json.quick.QuickJSONWriter;
import com.tridium.ui.util.MediaUtil;
import com.tridium.util.ObjectUtil;
import com.tridium.uxBuilder.ui.UxMediaUtil;
import com.tridium.web.HttpHeaderUtil;
import com.tridium.web.RestUtil;
import com.tridium.web.WebUtil;
import com.tridium.web.session.WebSessionUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.baja.agent.BAbstractPxView;
import javax.baja.agent.BDynamicPxView;
import javax.baja.agent.BPxView;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.types.text.BPxFile;
import javax.baja.naming.BModuleScheme;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.FileUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.web.BWebProfileConfig;
import javax.baja.web.WebDev;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet for viewing .ux files in a Builder-like tool.
 *
 */
public final class UxBuilderServlet
        extends HttpServlet
{
  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException
  {
    // Defaults to false when the parameter is absent.
    boolean editMode = WebUtil.getParameter(req, "editMode", Boolean::parseBoolean, false);

    resp.setHeader("transfer-encoding", "chunked");
    
    Context cx = (Context)req.getAttribute("niagara.context");
    Writer writer = null;
    boolean pxReadonly = false;

    try
    {
      RestUtil util = new RestUtil(req, resp);
      RestUtil.Accept accept = util.getJsonAccept();
      final String escapedOrd = util.get(1);
      BOrd ord = BOrd.make(SlotPath.unescape(escapedOrd));

      OrdTarget target = ObjectUtil.resolveAndCheckRead(ord, null, cx);

      // Media requests are answered before any view lookup, so they do not depend on the target
      // having a Px view.
      if (util.matches(MEDIA_PATTERN))
      {
        UxMediaUtil.getMediaInfo(target, req, resp, cx);
        return;
      }

      //---------------------------------------------------------------------------------
      // START Handle the BILoadable and BIFile cases.
      //---------------------------------------------------------------------------------
      String content = null;
      BIFile file = null;

      //----------------------------------------------------------------
      // The simple case: the target is a file.
      //----------------------------------------------------------------
      BObject object = target.get();

      // Only a Px file target is used directly; any other file type falls through to the view
      // lookup below.
      if (object instanceof BPxFile)
        file = (BIFile)object;

      //----------------------------------------------------------------
      // The more complicated cases: the target is an instance of
      // BAbstractPxView, BPxView, BILoadablePxView or BDynamicPxView
      //----------------------------------------------------------------
      BAbstractPxView pxView = MediaUtil.getAbstractPxView(target, cx);

      // Most common case we just get a file for this pxView.
      if (pxView instanceof BPxView)
      {
        final BOrd pxFileOrd = ((BPxView)pxView).getPxFile();
        // Reading the view does not imply reading its Px file, so the file ord is checked for read
        // access separately.
        OrdTarget pxViewTarget = ObjectUtil.resolveAndCheckRead(pxFileOrd, null, cx);
        file = (BIFile)pxViewTarget.get();
      }
      // Handle BILoadablePxViews: reload the view if it was modified and wait
      // until it has finished loading before generating its xml.
      else if (pxView instanceof BILoadablePxView)
      {
        BILoadablePxView loadablePx = (BILoadablePxView) pxView;
        // Reload only when no load is already running, so a request does not start a second load
        // over one in progress.
        if (!loadablePx.isPxViewLoading() && loadablePx.isPxViewModified(BAbsTime.END_OF_TIME))
          loadablePx.reloadPxView();

        int waitTime = 0;
        int waitInterval = 250;
        // Poll every 250 ms until loading ends or LOADABLE_TIMEOUT passes; with the default 60000
        // that is at most 240 sleeps before giving up.
        while (loadablePx.isPxViewLoading() && waitTime < LOADABLE_TIMEOUT)
        {
          waitTime += waitInterval;
          Thread.sleep(waitInterval);
        }

        // waitTime only reaches the limit when loading was still in progress, so a view that loads
        // fast never trips this, but one still loading after the last sleep answers 404.
        if (waitTime >= LOADABLE_TIMEOUT)
        {
          LOGGER.log(Level.SEVERE, "BILoadablePxView timeout for " + ord);
          resp.sendError(HttpServletResponse.SC_NOT_FOUND);
          return;
        }

        if (LOGGER.isLoggable(Level.FINE))
          LOGGER.log(Level.FINE, "BILoadablePxView took " + BRelTime.make(waitTime) + " : " + ord);

        // We do not support the case of a BILoadablePxView that is not also a BDynamicPxView.
        if (!(pxView instanceof BDynamicPxView))
        {
          LOGGER.log(Level.INFO, "BILoadablePxView that is not also a BDynamicPxView is not support in UxMedia:" + ord);
          resp.sendError(HttpServletResponse.SC_NOT_FOUND);
          return;
        }

        // Generated XML has no file to save back to, so the view is always marked read-only.
        pxReadonly = true;
        content = ((BDynamicPxView)pxView).generateXml(object, cx);
      }
      // The general case where we must generate a new xml file.
      else if (pxView instanceof BDynamicPxView)
      {
        pxReadonly = true;
        content = ((BDynamicPxView)pxView).generateXml(object, cx);
      }
      //---------------------------------------------------------------------------------
      // END Handle the BILoadable and BIFile cases.
      //---------------------------------------------------------------------------------

      // Don't cache FoxFiles or content from modules if they have been set to dynamic reload.
      // Eventually we may want to conditionally support caching if the user has developer
      // mode on, but since the origin of the request is not indicated in this servlet I am
      // not sure how to tell the difference. And we would really like the ux tool to work
      // when dev-mode is turned on which is often the case with bdown.
      if (file != null)
      {
        // Conditional caching is only used for files that are neither fox files nor served while
        // web or module dev reload is on, since those can change without a reliable modified time.
        if (!(file.getStore() instanceof BFoxFileStore)
            && !WebDev.isAnyWebDevEnabled()
            && !BModuleScheme.isModuleDevEnabled())
        {
          // When the client's copy is current, answer 304 and send no body.
          boolean modified = HttpHeaderUtil.isModifiedSince(req, file);
          if (!modified)
          {
            resp.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
            return;
          }

          HttpHeaderUtil.setLastModified(resp, file);
          // A max-age of zero makes the client revalidate on every request using the Last-Modified
          // header set above.
          HttpHeaderUtil.cacheAndRevalidateAfter(resp, 0);
        }
      }

      //---------------------------------------------------------------------------------
      // BUGBUG: under XML we should also respond to the jformat parameter and
      //         return json in addition to xml
      //---------------------------------------------------------------------------------
      if (util.matches(XML_PATTERN))
      {
        // When neither a file nor generated content was found, the XML branch writes an empty body
        // instead of an error.
        if (file != null)
        {
          try (InputStream in = file.getInputStream())
          {
            FileUtil.pipe(in, resp.getOutputStream());
          }
        }
        else if (content != null)
        {
          resp.getOutputStream().write(content.getBytes());
        }
      }
      else if (util.matches(DATA_PATTERN))
      {
        // The data branch only produces JSON, so any other Accept value is refused with 406.
        if (!util.acceptJson())
        {
          resp.sendError(HttpServletResponse.SC_NOT_ACCEPTABLE);
          return;
        }

        util.respond(accept, "application/json");

        //-----------------------------------------------------------------------------------------
        // BUGBUG:: Do we need to figure out charset?
        writer = new OutputStreamWriter(resp.getOutputStream());
        JSONWriter jsonWriter = QuickJSONWriter.make(writer);

        //-----------------------------------------------------------------------------------------
        // BUGBUG: third parameter should be isDeveloperMode() when choosing whether to send the debugPoint
        //         or not.
        //-----------------------------------------------------------------------------------------
        PxUxDecoder decoder;
        if (file != null)
        {
          boolean readonlyFromFile = file.isReadonly();
          // The file is read-only to the editor if either the file itself is read-only or the user
          // lacks operator write permission on its path.
          boolean readonlyFromPermissions = !BFileSystem.INSTANCE
            .getPermissionsFor(file.getFilePath(), cx).hasOperatorWrite();
          boolean readonly = readonlyFromFile || readonlyFromPermissions;
          decoder = new PxUxDecoder(file, true, editMode, readonly, cx);
        }
        else if (content != null)
        {
          // Generated XML has no backing file, so the decoder gets the ord plus a stream over the
          // content, and the read-only flag comes from the dynamic view branch.
          decoder = new PxUxDecoder(ord, new ByteArrayInputStream(content.getBytes()), true, editMode, pxReadonly, cx);
        }
        else
        {
          resp.sendError(HttpServletResponse.SC_NOT_FOUND);
          return;
        }

        decoder.setProfileAppNames(getProfileAppNames(req));
        decoder.decodeToJson(jsonWriter);
      }
      else
        resp.sendError(HttpServletResponse.SC_NOT_FOUND);

    }
    catch (Exception e)
    {
      // A client that disconnects mid-response is logged at FINE only and gets no error body,
      // since nothing can reach it.
      if (WebUtil.isAbortException(e))
        LOGGER.log(Level.FINE, "Connection Aborted", e);
      else
      {
        LOGGER.log(Level.SEVERE, "ServletException", e);
        WebUtil.sendSafeErrorToUser(resp, HttpServletResponse.SC_BAD_REQUEST, e, cx);
      }
    }
    finally
    {
      // Closing the writer flushes any JSON still buffered; it is only set in the data branch.
      if (writer != null)
        writer.close();
    }
  }

  @Override
  protected void doPost(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException
  {
    Context cx = (Context)req.getAttribute("niagara.context");

    try
    {
      RestUtil util = new RestUtil(req, resp);

      final String id = util.get(1);
      BOrd baseOrd = BOrd.make(SlotPath.unescape(id));

      // Saving also goes through the read check, so an unresolvable or unreadable ord fails before
      // any write is attempted.
      OrdTarget target = ObjectUtil.resolveAndCheckRead(baseOrd, null, cx);

      if (util.matches(MEDIA_PATTERN))
      {
        UxMediaUtil.setMediaInfo(target, req, resp, cx);
      }
      else
      // POST should only be used to save data so we really can get rid of the special case
      // for matching data vs xml because posting xml won't work currently anyway.
      if (util.matches(DATA_PATTERN))
      {
        UxMediaUtil.savePxFile(target, req, cx);
      }
      else
        resp.sendError(HttpServletResponse.SC_NOT_FOUND);

    }
    catch (Exception e)
    {
      LOGGER.log(Level.SEVERE, "ServletException", e);
      WebUtil.sendSafeErrorToUser(resp, HttpServletResponse.SC_BAD_REQUEST, e, cx);
    }
  }

  ////////////////////////////////////////////////////////////////
  // Implementation
  ////////////////////////////////////////////////////////////////

  private static String[] getProfileAppNames(HttpServletRequest req)
  {
    // Returns null when the session has no profile config, leaving the decoder without app names.
    BWebProfileConfig config = (BWebProfileConfig)WebSessionUtil
      .getSession(req.getSession()).getAttribute("hxProfileConfig");

    if (config != null)
    {
      return config.makeWebProfile().getAppNames();
    }
    return null;
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  private static final Pattern XML_PATTERN = Pattern.compile("/xml/.+");
  /**
   * Paths are matched against these after the leading segment; each needs at least one character
   * after the prefix.
   */
  private static final Pattern DATA_PATTERN = Pattern.compile("/data/.+");
  private static final Pattern MEDIA_PATTERN = Pattern.compile("/media/.+");
  
  private static final Logger LOGGER = Logger.getLogger("uxBuilder");

  /**
   * The timeout in milliseconds is read once at class load from the system property, defaulting to
   * 60000; doPrivileged lets the read happen under a security manager.
   */
  private static final int LOADABLE_TIMEOUT = AccessController.doPrivileged((PrivilegedAction<Integer>) () ->
    Integer.getInteger("niagara.uxBuilder.servlet.timeout", 60000));

  private static final long serialVersionUID = -1105179831389083807L;
}
