package com.tridium.migrator;

import com.tridium.install.installable.DistributionManifest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.logging.Logger;
import java.util.zip.ZipInputStream;

import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.migration.BFileMigrator;
import javax.baja.migration.BIBogElementConverter;
import javax.baja.migration.ConverterRegistry;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Migrates bog files: the elements of types that a registered BIBogElementConverter
 * converts are converted, the file is decoded (BMigrationBogFile), the converters convert
 * the decoded values, and the file is written again (zipped as its source was).
 */
@NiagaraType
public class BBogMigrator
  extends BFileMigrator
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BBogMigrator.class);

  @Override
  public String[] getMigrateTypes()
  {
    return new String[]{"bog"};
  }

  @Override
  public void initialize(File src, File tgt, Supplier<BPassword> passwordSupplier, DistributionManifest distManifest)
  {
    super.initialize(src, tgt, passwordSupplier, distManifest);
    sourceBajaVersion = MigrationUtils.getVersion(distManifest, "baja");
    stubbed = new File(target.getParentFile(), "stub_" + src.getName());
  }

  @Override
  public Optional<String> migrate() throws Exception
  {
    try
    {
      boolean zipped;
      XElem root;
      try (InputStream in = new BufferedInputStream(new FileInputStream(source)))
      {
        in.mark(2);
        zipped = in.read() == 'P' && in.read() == 'K';
        in.reset();
        ZipInputStream zip = zipped ? new ZipInputStream(in) : null;
        if (zip != null)
        {
          zip.getNextEntry();
        }
        root = XParser.make(zip != null ? zip : in).parse();
      }
      convertElem(root);
      root.write(stubbed);

      BComponent station = ((BComponentSpace)new BMigrationBogFile(stubbed, Sys::getType).open()).getRootComponent();
      List<BComplex> converted = new ArrayList<>();
      findConverted(station, converted);
      for (BComplex c : converted)
      {
        for (BIBogElementConverter cnv : converters(c.getType().toString()))
        {
          cnv.convertComplex(station, Sys::getType, c, sourceBajaVersion);
        }
      }

      try (ValueDocEncoder encoder = new ValueDocEncoder(new FileOutputStream(target)))
      {
        encoder.setZipped(zipped);
        encoder.encodeDocument(station);
      }
      return Optional.empty();
    }
    catch (Exception e)
    {
      return MigrationUtils.errorResult(log, MessageFormat.format(lex.getText("migrate.exceptionFor"), source), e);
    }
    finally
    {
      if (!args.hasOption("keepTemp") && stubbed.exists() && !stubbed.delete())
      {
        log.fine("Could not delete stub file " + stubbed);
      }
    }
  }

  /**
   * Converts an element of a converted type, then its kids.
   */
  private void convertElem(XElem x) throws Exception
  {
    String spec = x.get("t", null);
    if (spec != null)
    {
      for (BIBogElementConverter cnv : converters(spec))
      {
        XElem parent = x.parent();
        XElem nx = cnv.convertXElem(x, spec, sourceBajaVersion);
        if (nx != x && parent != null)
        {
          int i = parent.contentIndex(x);
          parent.removeContent(i);
          parent.addContent(i, nx);
        }
        x = nx;
        if (!convertedTypes.contains(spec))
        {
          convertedTypes.add(spec);
        }
      }
    }
    for (XElem kid : x.elems())
    {
      convertElem(kid);
    }
  }

  private void findConverted(BComplex c, List<BComplex> found)
  {
    if (convertedTypes.contains(c.getType().toString()))
    {
      found.add(c);
    }
    for (Property p : c.getPropertiesArray())
    {
      BValue v = c.get(p);
      if (v instanceof BComplex)
      {
        findConverted((BComplex)v, found);
      }
    }
  }

  /**
   * The converters of a type spec, the same instances for the whole file.
   */
  private List<BIBogElementConverter> converters(String spec)
  {
    return converters.computeIfAbsent(spec, ConverterRegistry::lookupBogConverters);
  }

  public static final Logger log = Logger.getLogger("migration.bog");
  private static final Lexicon lex = Lexicon.make("migrator");

  private Version sourceBajaVersion;
  private File stubbed;
  private final Map<String, List<BIBogElementConverter>> converters = new HashMap<>();
  private final List<String> convertedTypes = new ArrayList<>();
}
