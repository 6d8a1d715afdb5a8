package com.tridium.migrator;

import com.tridium.install.installable.DistributionManifest;
import com.tridium.nre.security.AESDecryptFunction;
import com.tridium.nre.security.SecretBytes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Logger;

import javax.baja.migration.BFileMigrator;
import javax.baja.migration.IOrdConverter;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.FileUtil;
import javax.baja.registry.TypeInfo;
import javax.baja.security.BPassword;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.util.Version;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The migration tool: copies a station's folder into a target folder, each file or folder
 * through the registered BFileMigrator of its extension or folder name, and reports what
 * the migrators tell. Then the migrated files that may hold ords are checked against the
 * migrated config.bog.
 *
 * usage: Migrate [-keepTemp] [-passphrase text] [-dist file.dist] sourceDir targetDir
 *
 * The passphrase is the source's: its SHA-256 digest, first 16 bytes, is the AES key of
 * the source's "[aes]" encrypted files.
 */
public final class Migrate
{
  public static void main(String[] args) throws Exception
  {
    for (String line : run(args))
    {
      System.out.println(line);
    }
  }

  /**
   * Migrates the source folder into the target folder; returns the report's lines.
   */
  public static List<String> run(String[] args) throws Exception
  {
    Set<String> options = new HashSet<>();
    List<String> dirs = new ArrayList<>();
    DistributionManifest manifest = null;
    // The passphrase is static and outlives a run, so it is cleared first; otherwise a later run
    // without -passphrase would still decrypt with the earlier one.
    passphrase = null;
    for (int i = 0; i < args.length; i++)
    {
      // An option with a value takes the next argument; a trailing "-passphrase" or "-dist" with
      // no value falls through and is kept as a plain option.
      if (args[i].equals("-passphrase") && i + 1 < args.length) passphrase = args[++i];
      else if (args[i].equals("-dist") && i + 1 < args.length) manifest = DistributionManifest.make(new File(args[++i]));
      else if (args[i].startsWith("-")) options.add(args[i].substring(1));
      else dirs.add(args[i]);
    }
    if (dirs.size() != 2)
    {
      throw new IllegalArgumentException("usage: Migrate [-keepTemp] [-passphrase text] [-dist file.dist] sourceDir targetDir");
    }
    File source = new File(dirs.get(0));
    if (!source.isDirectory())
    {
      throw new IllegalArgumentException("Not a folder: " + source);
    }

    // Copied into a local the lambda can capture; the password is only made when a migrator asks
    // for it.
    String pass = passphrase;
    Supplier<BPassword> passwordSupplier = () -> BPassword.make(pass);
    List<String> report = new ArrayList<>();
    List<BFileMigrator> migrators = new ArrayList<>();
    File target = new File(dirs.get(1));
    // Every migrator that ran is collected here, failed or not, for the ord pass.
    migrateDir(source, target, "", new BFileMigrator.Args(options), passwordSupplier, manifest, report, migrators);
    // Runs after all files are migrated, so ords are checked against the target's converted
    // config.bog and not the source's.
    updateOrds(new File(target, "config.bog"), migrators, report);
    return report;
  }

  /**
   * The function that decrypts with the key of the source's passphrase, or null when none was given.
   */
  public static AESDecryptFunction getPasswordDecryptFunction()
  {
    if (passphrase == null)
    {
      return null;
    }
    try
    {
      // Key: the first 16 of the 32 digest bytes of the UTF-8 passphrase, an AES-128 key; the
      // test's encrypt derives it the same way.
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes(StandardCharsets.UTF_8));
      SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
      // The transformation and IV come from each encrypted file; a Cipher is not thread-safe, so
      // each call makes its own.
      return (cipherBytes, iv, transformation) ->
      {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        return new SecretBytes(cipher.doFinal(cipherBytes));
      };
    }
    catch (Exception e)
    {
      // Any failure here is treated as if no passphrase was given.
      return null;
    }
  }

  /**
   * The ord pass: the migrators of files that may hold ords check them against the migrated station.
   */
  private static void updateOrds(File bog, List<BFileMigrator> migrators, List<String> report)
  {
    // Without a migrated config.bog, or without a migrator that may hold ords, there is nothing to
    // check against.
    if (!bog.isFile() || migrators.stream().noneMatch(BFileMigrator::mayContainOrds))
    {
      return;
    }
    BComponent station = ((BComponentSpace)new BMigrationBogFile(bog, Sys::getType).open()).getRootComponent();
    IOrdConverter converter = new IOrdConverter()
    {
      public BComponent getBase() { return station; }

      /** The ord if it resolves in the migrated station (a station ord from its root), else BOrd.NULL. */
      public BOrd convertOrd(BOrd ord, BComplex base, Property p, Version sourceVersion, Logger log)
      {
        String s = ord.toString();
        try
        {
          // "station:|" is 9 characters, so "station:|slot:/Boiler/Pressure" is resolved as
          // "slot:/Boiler/Pressure" from the station root; other ords resolve from the given base.
          return s.startsWith("station:|") ? BOrd.make(s.substring(9)).get(station) == null ? BOrd.NULL : ord
                                           : ord.get(base) == null ? BOrd.NULL : ord;
        }
        catch (Exception e)
        {
          // An ord that throws while resolving counts as unresolved.
          return BOrd.NULL;
        }
      }
    };
    for (BFileMigrator m : migrators)
    {
      if (m.mayContainOrds())
      {
        // Only failures are reported, prefixed "FAILED ords:".
        m.updateOrds(converter, false).ifPresent(e -> report.add("FAILED ords: " + e));
      }
    }
  }

  private static void migrateDir(File src, File tgt, String path, BFileMigrator.Args args,
                                 Supplier<BPassword> passwordSupplier, DistributionManifest manifest, List<String> report,
                                 List<BFileMigrator> migrators)
    throws Exception
  {
    // listFiles gives null for a non-folder or on an I/O error; such a folder is skipped.
    File[] files = src.listFiles();
    if (files == null)
    {
      return;
    }
    // Sorted so the report lists files in the same order on every file system.
    Arrays.sort(files);
    // The target folder is made even when the source folder is empty.
    if (!tgt.isDirectory() && !tgt.mkdirs())
    {
      throw new IllegalStateException("Cannot make " + tgt);
    }
    for (File f : files)
    {
      String name = path + f.getName();
      BFileMigrator migrator = findMigrator(f);
      if (migrator == null && f.isDirectory())
      {
        // The '/' keeps report names as relative paths such as "px/main.px".
        migrateDir(f, new File(tgt, f.getName()), name + '/', args, passwordSupplier, manifest, report, migrators);
        continue;
      }
      if (migrator == null)
      {
        // Files no migrator claims are copied unchanged.
        FileUtil.copy(f, new File(tgt, f.getName()));
        continue;
      }
      // Order matters: initialize, then args, then migrate; completion messages follow the file's
      // own report line.
      migrator.initialize(f, new File(tgt, f.getName()), passwordSupplier, manifest);
      migrator.setArgs(args);
      Optional<String> error = migrator.migrate();
      report.add(error.map(e -> "FAILED " + name + ": " + e).orElse("migrated " + name + " (" + migrator.getType() + ")"));
      migrator.addCompletionMessage(report);
      migrators.add(migrator);
    }
  }

  /**
   * A new migrator of the file's extension, or of the folder's name; null if none is registered.
   */
  private static BFileMigrator findMigrator(File f)
  {
    // Extensions are matched in lower case, locale independent; folder names are matched exactly
    // as they are.
    String key = f.isDirectory() ? f.getName() : FileUtil.getExtension(f.getName()).toLowerCase(Locale.ROOT);
    for (TypeInfo t : Sys.getRegistry().getConcreteTypes(Sys.getRegistry().getType(BFileMigrator.class)))
    {
      BFileMigrator m = (BFileMigrator)t.getInstance();
      // The first registered type that lists the key wins.
      if (Arrays.asList(f.isDirectory() ? m.getMigrateDirs() : m.getMigrateTypes()).contains(key))
      {
        return m;
      }
    }
    return null;
  }

  private static String passphrase;

  private Migrate() {}
}
