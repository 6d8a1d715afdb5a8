/*
 * Copies the bundled ffmpeg DLLs out of the ffmpeg module into the Niagara home bin directory and
 * loads them through JNI, all from the static initializer, so this happens once, when the class is
 * first initialized. findNreBin must run first because extraction writes into bajaBinDir. Each
 * library then goes through loadLibraryFromThisModule, which extracts the file and calls
 * System.loadLibrary inside a privileged block. The static nativesLoaded flag is shared by every
 * load.
 */
package org.gardenor.ffmpeg;

import com.tridium.nre.platform.OperatingSystemEnum;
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
import javax.baja.naming.BOrd;
import javax.baja.nre.util.FileUtil;

public class ClientSideNativeLibraryLoader
{
   protected static Logger log = Logger.getLogger("ffmpeg.load");
   protected static String bajaBinDirStr;
   protected static File bajaBinDir;

   /**
    * Set true by the first successful load and not cleared by later failures, so
    * loadLibraryFromThisModule returns whether any load has succeeded, not only its own.
    */
   static boolean nativesLoaded = false;

   /**
    * Major versions in the DLL file names; they must match the file names stored in the module.
    */
   private static final String AVUTIL_VERSION    = "59";
   private static final String SWRESAMPLE_VERSION = "5";
   private static final String AVCODEC_VERSION    = "61";
   private static final String AVFORMAT_VERSION   = "61";
   private static final String SWSCALE_VERSION    = "8";

   static
   {
      // Runs before any extraction because bajaBinDir is the target directory.
      findNreBin();

      // The ffmpeg libraries load from avutil upward and the wrapper loads last, so the libraries
      // each one depends on are already loaded.
      loadLibraryFromThisModule("avutil-"      + AVUTIL_VERSION      + ".dll");
      loadLibraryFromThisModule("swresample-" + SWRESAMPLE_VERSION + ".dll");
      loadLibraryFromThisModule("avcodec-"     + AVCODEC_VERSION     + ".dll");
      loadLibraryFromThisModule("avformat-"    + AVFORMAT_VERSION    + ".dll");
      loadLibraryFromThisModule("swscale-"     + SWSCALE_VERSION     + ".dll");

      loadLibraryFromThisModule("ffmpeg-wrapper.dll");
   }

   protected static void findNreBin()
   {
      File bajaHome = Nre.getNiagaraHome();
      bajaBinDir = new File(bajaHome, "bin");
      // mkdir creates only the last directory, and its false result when bin already exists is
      // ignored.
      bajaBinDir.mkdir();
      bajaBinDirStr = bajaBinDir.getAbsolutePath();
   }

   /** Only load libraries from this module if the OS is supported. If not
    * supported, log a warning instead. True if we can load the library. */
   protected static Boolean loadLibraryFromThisModule(final String libName)
   {
      // On any OS other than Windows nothing is extracted and nativesLoaded is left unchanged.
      if (!OperatingSystemEnum.isOS(OperatingSystemEnum.windows))
      {
         log.warning("Unsupported OS, skipping library load");
         return false;
      }

      return AccessController.doPrivileged(new PrivilegedAction<Boolean>()
      {
         public Boolean run()
         {
            if (log.isLoggable(Level.FINE))
            {
               log.fine("Extracting:> " + libName);
            }
            // Extraction sits outside the try, so a DynamicLoadException from it escapes run and
            // the static initializer.
            extractLibraryFromThisModule(libName);

            if (log.isLoggable(Level.FINE))
            {
               log.fine("JNI Loading:> " + libName);
            }

            try
            {
               // Match the end of the library name to form a System-readable module name
               int dll = libName.indexOf(".dll");

               // loadLibrary takes the bare name, so "avutil-59.dll" becomes "avutil-59". A name
               // without ".dll" gives index -1, and the resulting substring exception is caught
               // below.
               System.loadLibrary(libName.substring(0, dll));
               nativesLoaded = true;
            }
            catch (Throwable e)
            {
               log.log(Level.SEVERE, "Could not load the third party dlls... : " + libName + " to client.", e);
            }
            return nativesLoaded;
         }
      });
   }

   protected static String extractLibraryFromThisModule(String libName)
   {
      return extractLibraryFromThisModule(bajaBinDir, libName);
   }

   protected static String extractLibraryFromThisModule(File destDir, String libName)
   {
      String arch = "x86_64";
      String nativeLibPath = "module://ffmpeg/nativeLib/" + arch + '/' + libName;

      BOrd libraryOrdInNiagaraModule = BOrd.make(nativeLibPath);

      BIFile libraryFileInJar = (BIFile)libraryOrdInNiagaraModule.get();

      File libraryDest = new File(destDir, libName);

      // An existing copy is deleted first; a failed delete is only logged, and the write below
      // still tries to overwrite the file.
      if (libraryDest.exists())
      {
         try
         {
            FileUtil.delete(libraryDest);
         }
         catch (IOException e)
         {
            log.log(Level.SEVERE, "Could not delete the existing third party libraries " + libName + " to client.", e);
         }
      }

      try (InputStream libraryBytesInJar = libraryFileInJar.getInputStream();
           FileOutputStream libraryDestOut = new FileOutputStream(libraryDest))
      {
         // Copies in 40960-byte chunks until read returns -1 at the end of the stream.
         byte[] buf = new byte[40960];

         while (true)
         {
            int n = libraryBytesInJar.read(buf);
            if (log.isLoggable(Level.FINE))
            {
               log.fine("40K.");
            }
            if (n == -1)
            {
               break;
            }

            libraryDestOut.write(buf, 0, n);
         }

         return libraryDest.getAbsolutePath();
      }
      catch (IOException e)
      {
         log.log(Level.SEVERE, "IO exception occurred while transferring " + libName + " to client.", e);
         throw new DynamicLoadException("IO exception occurred while transferring " + libName + " to client.", e);
      }
   }
}
