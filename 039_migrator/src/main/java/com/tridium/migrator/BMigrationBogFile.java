package com.tridium.migrator;

import com.tridium.file.types.bog.BBogFile;
import com.tridium.file.types.bog.BBogSpace;
import com.tridium.file.types.bog.CannotLoadBogException;
import com.tridium.nre.util.FileLockException;

import java.io.File;
import java.text.MessageFormat;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.BLocalFileStore;
import javax.baja.io.ValueDocDecoder;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.space.BSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Variant of file type for migration that allows for differing type decoding
 *
 */
@NiagaraType
public class BMigrationBogFile
        extends BBogFile
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BMigrationBogFile.class);

  /**
   * Constructor from java File
   * @param file file
   * @param resolver the type resolver to use
   */
  public BMigrationBogFile(File file, ValueDocDecoder.ITypeResolver resolver)
  {
    super(new BLocalFileStore(BFileSystem.INSTANCE,
      BFileSystem.INSTANCE.localFileToPath(file), file));
    this.resolver = resolver;
  }

  /**
   * Construct from BFile
   * @param file file
   * @param resolver the type resolver to use
   */
  public BMigrationBogFile(BIFile file, ValueDocDecoder.ITypeResolver resolver)
  {
    super(file.getStore());
    this.resolver = resolver;
  }

  /**
   * Default constructor
   */
  public BMigrationBogFile()
  {
  }

  /**
   * Override open implementation to set {@link ValueDocDecoder.ITypeResolver}
   *
   * @return the opened space
   */
  protected BSpace doOpen()
  {
    BBogSpace space = new BBogSpace(this);
    try
    {
      // check whether the file is locked
      space.checkLock();
      ValueDocDecoder decoder = getDecoder();
      decoder.setLog(BBogMigrator.log);
      decoder.setTypeResolver(resolver);
      BValue valRoot = decoder.decodeDocument();
      processHeaderInformation(decoder, space);

      if (!valRoot.isComponent())
      {
        throw new IllegalArgumentException(MessageFormat.format(lex.getText("bogMigrator.bogRootIsComplex"),
                getAbsoluteOrd()));
      }

      BComponent root = valRoot.asComponent();
      space.setRootComponent(root);

      // wire up BLinks
      BBogSpace.activateLinks(root);

      return space;
    }
    catch (FileLockException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new CannotLoadBogException(getAbsoluteOrd().toString(), e);
    }
  }

  private final Lexicon lex = Lexicon.make("migrator");

  /** resolver */
  ValueDocDecoder.ITypeResolver resolver;
}
