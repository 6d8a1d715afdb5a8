/*
 * Sets up the native libraries used by the XProtect client side, all from a static initializer
 * that runs once when the class is first initialized. It first resolves the Niagara home bin
 * directory, then hands each listed file name to loadLibraryFromThisModule. That method copies the
 * file out of the xprotect module's nativeLib folder into the bin directory, replacing any earlier
 * copy, and JNI-loads it when the name contains ".dll". The bin directory fields must be set
 * before any extraction runs, because extraction writes into niagaraHomeBin.
 */
package com.tridium.xprotect.util;

import com.tridium.sys.Nre;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.nre.util.FileUtil;
import javax.baja.sys.BModule;
import javax.baja.sys.Sys;

public class ClientSideNativeLibraryLoader
{
  protected static void findNiagaraHomeBinDir() {
    niagaraHomeBinStr = Nre.getNiagaraHome().getAbsolutePath() + File.separator + "bin";
    niagaraHomeBin = new File(niagaraHomeBinStr);
  }

  protected static void loadLibraryFromThisModule(String libName)
  {
    AccessController.doPrivileged(
      (PrivilegedAction<Void>)() -> {
      // The file is extracted before loading, so the loader finds the module's copy and not an
      // older one left in the bin directory.
      if (log.isLoggable(Level.FINE)) log.fine("Extracting:> " + libName);
      extractLibraryFromThisModule(libName);
      try
      {
        if (libName.contains(".dll"))
        {
          if (log.isLoggable(Level.FINE)) log.fine("JNI Loading:> " + libName);
          // The name is cut just before ".dll", so "VideoOS.Platform.dll" becomes
          // "VideoOS.Platform"; System.loadLibrary then adds the platform's own suffix and
          // searches the library path.
          System.loadLibrary(libName.substring(0, libName.indexOf(".dll")));
        }
      }
      catch (Throwable throwable)
      {
        // Any Throwable, including link errors, is logged rather than thrown, so one failing
        // library does not stop the static initializer from handling the rest of the list.
        log.log(Level.SEVERE, "Could not load the third party library '" + libName + "'", throwable);
      }
      return null;
    });
  }

  protected static void extractLibraryFromThisModule(String libName)
  {
    BModule xprotectMod = Sys.loadModule("xprotect");
    FilePath resourceFilePath = new FilePath("nativeLib/" + libName);
    BIFile resourceFile = xprotectMod.resolveFile(resourceFilePath);
    if (resourceFile == null)
    {
      // Not in the module: the copy already in the bin directory, if any, is used.
      log.log(Level.WARNING, "The xprotect module holds no nativeLib/" + libName);
      return;
    }

    if (log.isLoggable(Level.FINE)) log.log(Level.FINE, "niagaraHomeBin = '" + niagaraHomeBin + "'");
    File libraryDest = new File(niagaraHomeBin, libName);
    // If deleting the old copy fails, the error is only logged; opening the output stream below
    // then overwrites the file or fails and is logged as an IOException.
    if (libraryDest.exists()) {
      try {
        FileUtil.delete(libraryDest);
      }
      catch (IOException ioException) {
        log.log(Level.SEVERE, "Exception occurred while deleting the existing file '" + libName + "'", ioException);
      }
    }
    try { FileOutputStream libraryDestOut = new FileOutputStream(libraryDest);
      Throwable outError = null;
      try {
        InputStream libraryBytesInJar = resourceFile.getInputStream();
        Throwable inError = null;
        try {
          // Each read fills at most 40960 bytes.
          byte[] buf = new byte[40960];
          int n;
          if (log.isLoggable(Level.FINE)) {
            log.log(
              Level.FINE, "Using 40K buffer for module read");
          }
          // Only the n bytes from the latest read are written, because the last read usually fills
          // the buffer only in part.
          while ((n = libraryBytesInJar.read(buf)) != -1)
            libraryDestOut.write(buf, 0, n);
        }
        catch (Throwable readError)
        {
          inError = readError; throw readError;
        } finally {
          // The input stream is closed before the output stream; a close failure is added as
          // suppressed to the error already thrown.
          if (libraryBytesInJar != null) if (inError != null) try { libraryBytesInJar.close(); } catch (Throwable closeError) { inError.addSuppressed(closeError); } else libraryBytesInJar.close(); 
        }
      } catch (Throwable writeError) {
        outError = writeError; throw writeError;
      } finally {
        if (libraryDestOut != null) if (outError != null) try { libraryDestOut.close(); } catch (Throwable closeError) { outError.addSuppressed(closeError); } else libraryDestOut.close();  }
    }
    catch (IOException ioException) {
      log.log(Level.SEVERE, "IOException occurred while extracting '" + libName + "'", ioException);
    }
  }

  /**
   * This field is declared above the static block, so the logger exists before the block calls
   * methods that log.
   */
  public static final Logger log = Logger.getLogger(ClientSideNativeLibraryLoader.class.getName());
  protected static String niagaraHomeBinStr;
  protected static File niagaraHomeBin;

  static
  {
    findNiagaraHomeBinDir();
    loadLibraryFromThisModule("VideoOS.Platform.dll");
    loadLibraryFromThisModule("VideoOS.Platform.SDK.dll");
    loadLibraryFromThisModule("Microsoft.ApplicationInsights.dll");
    loadLibraryFromThisModule("VideoOS.Common.dll");
    loadLibraryFromThisModule("VideoOS.Common.EnvironmentServices.dll");
    loadLibraryFromThisModule("VideoOS.Common.Login.dll");
    loadLibraryFromThisModule("VideoOS.Common.State.dll");
    loadLibraryFromThisModule("VideoOS.IdentityServer.Common.dll");
    loadLibraryFromThisModule("VideoOS.Platform.Common.dll");
    loadLibraryFromThisModule("VideoOS.Telemetry.dll");
    loadLibraryFromThisModule("VideoOS.Utilities.dll");
    loadLibraryFromThisModule("Autofac.dll");
    // The executable is only extracted; its name has no ".dll", so it is never passed to
    // System.loadLibrary.
    loadLibraryFromThisModule("XProtectBridgeService.exe");
  }
}
