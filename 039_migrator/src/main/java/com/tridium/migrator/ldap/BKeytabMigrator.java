package com.tridium.migrator.ldap;

import com.tridium.migrator.Migrate;
import com.tridium.nre.security.AESDecryptFunction;
import com.tridium.nre.security.SecretBytes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Optional;

import javax.baja.migration.BFileMigrator;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.FileUtil;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Migrator for files in the "ldap" folder. Encrypted keytabs are decrypted
 * and copied to the migration target.
 *
 * Files are not decrypted if they do not start with "[aes]", or if they fail
 * the decryption process.
 */
@NiagaraType
@SuppressWarnings("unused")
public class BKeytabMigrator extends BFileMigrator
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BKeytabMigrator.class);

  /**
   * Return the name of the directory being migrated.
   */
  @Override public String[] getMigrateDirs() { return new String[] { "ldap" }; }

  /**
   * Migrate keytab files if encrypted.
   */
  @Override
  public Optional<String> migrate()
    throws Exception
  {
    File[] srcFiles = source.listFiles();
    if (srcFiles == null || srcFiles.length == 0) return Optional.empty();

    AESDecryptFunction decryptFunction = Migrate.getPasswordDecryptFunction();
    if (decryptFunction == null)
    {
      log.warning("Cannot decrypt keytabs, decrypt function unavailable.");
      FileUtil.copyDir(source, target);
      return Optional.empty();
    }

    if (!target.exists())
    {
      if (!target.mkdirs())
      {
        log.warning("Cannot decrypt keytabs, failed to create the migration target parent directory.");
        return Optional.empty();
      }
    }

    for (File f : srcFiles)
    {
      if (f.isDirectory()) continue;

      String contents = FileUtil.readString(f);
      if (contents.startsWith(ENCRYPTION_PREFIX))
      {
        SecretBytes raw = null;
        try
        {
          contents = contents.replace(ENCRYPTION_PREFIX, "");
          String[] ivCipher = contents.split(":");
          byte[] ivBytes = ByteArrayUtil.hexStringToBytes(ivCipher[0]);
          byte[] cipherBytes = ByteArrayUtil.hexStringToBytes(ivCipher[1]);
          raw = decryptFunction.decrypt(cipherBytes, ivBytes, "AES/CBC/PKCS5Padding");
          try (OutputStream out = new FileOutputStream(new File(target, f.getName())))
          {
            out.write(raw.get());
            log.info("Keytab file " + f.getPath() + " successfully decrypted.");
          }
        }
        catch (Exception ex)
        {
          log.warning("Keytab file " + f.getPath() + " could not be decrypted: " + ex);
          FileUtil.copy(f, new File(target, f.getName()));
        }
        finally
        {
          if (raw != null) raw.close();
        }
      }
      else
      {
        FileUtil.copy(f, new File(target, f.getName()));
      }
    }

    return Optional.empty();
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private static final String ENCRYPTION_PREFIX = "[aes]";
}
