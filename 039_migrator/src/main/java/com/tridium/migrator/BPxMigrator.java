package com.tridium.migrator;

import com.tridium.install.installable.DistributionManifest;
import com.tridium.util.CompUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.baja.agent.BPxView;
import javax.baja.converters.BObjectToString;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.file.types.text.BPxFile;
import javax.baja.migration.BFileMigrator;
import javax.baja.migration.BIPxElementConverter;
import javax.baja.migration.ConverterRegistry;
import javax.baja.migration.IOrdConverter;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.security.BPassword;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.ModuleException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeNotFoundException;
import javax.baja.ui.BValueBinding;
import javax.baja.ui.BWidget;
import javax.baja.ui.px.PxDecoder;
import javax.baja.ui.px.PxEncoder;
import javax.baja.util.BFormat;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;

@NiagaraType
public class BPxMigrator
        extends BFileMigrator
{
  @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BPxMigrator.class);

  public String[] getMigrateTypes()
  {
    return new String[]{"px"};
  }

  @Override
  public void initialize(File src, File tgt, Supplier<BPassword> passwordSupplier, DistributionManifest distManifest)
  {
    super.initialize(src, tgt, passwordSupplier, distManifest);
    sourceBajaVersion = MigrationUtils.getVersion(distManifest, "baja");
    stubbed = new File(target.getParentFile(), "stub_" + src.getName());
    stubbed.deleteOnExit();
  }

  @Override
  public Optional<String> migrate() throws Exception
  {
    try
    {
      if (source.length() == 0)
      {
        return super.migrate();
      }

      XElem root = initializeDecoder();
      stubPx(root);
      writePx();

      return Optional.empty();
    }
    catch (Exception e)
    {
      return MigrationUtils.errorResult(log, MessageFormat.format(lex.getText("migrate.exceptionFor"), source), e);
    }
    finally
    {
      if (!args.hasOption("keepTemp" ))
      {
        if (!stubbed.delete() && log.isLoggable(Level.FINE))
        {
          log.fine("Could not delete stub file " + stubbed);
        }
      }
    }
  }

  @Override
  public boolean mayContainOrds()
  {
    return true;
  }

  @Override
  public Optional<String> updateOrds(IOrdConverter dat, boolean setZipped)
  {
    try
    {
      if (source.length() == 0)
      {
        return Optional.empty();
      }
      ordConverter = dat;
      base = ordConverter.getBase();

      String pathName = target.getAbsolutePath().replace('\\', '/');
      String pxName = pathName.substring(pathName.lastIndexOf('/') + 1, pathName.lastIndexOf(".px"));

      BPxView[] pxViews = CompUtil.getDescendants(base, BPxView.class);

      if (pxViews.length == 0)
      {
        return Optional.empty();
      }
      pxBase = null;
      for (BPxView v : pxViews)
      {
        if (v.getName().equals(pxName))
        {
          pxBase = v.getParent();
        }
      }
      if (pxBase == null)
      {
        return Optional.empty();
      }

      if (pathName.indexOf("/") != 0)
      {
        pathName = '/' + pathName;
      }
      FilePath fp = new FilePath(pathName);
      BIFile f = BFileSystem.INSTANCE.findFile(fp);

      PxDecoder decoder = new PxDecoder(new BPxFile(f.getStore()));
      BWidget widget = decoder.decodeDocument();
      processComplex(widget);
      BPxView view = new BPxView();
      if (decoder.getMedia() != null)
      {
        view.setMedia(decoder.getMedia().getTypeSpec());
      }

      try (PxEncoder pxEncoder = new PxEncoder(target))
      {
        pxEncoder.encodeDocument(widget, decoder.getPxProperties(), decoder.getPxLayers(), view);
      }
    }
    catch (Exception e)
    {
      return MigrationUtils.errorResult(log, "Error in updateOrds on " + target, e);
    }
    return Optional.empty();
  }

  @Override
  public void addCompletionMessage(List<String> messages)
  {
    messages.addAll(removedModules.stream()
      .map(s -> MessageFormat.format(
        lex.getText("pxMigrator.removedModule"),
        source.toPath().getFileName(), s))
      .collect(Collectors.toList()));

    messages.addAll(removedTypes.stream()
      .map(s -> MessageFormat.format(
        lex.getText("pxMigrator.removedType"),
        source.toPath().getFileName(), s))
      .collect(Collectors.toList()));

  }

  ///////////////////////////////////////////////////////////////////////////
  // Implementation Methods
  ///////////////////////////////////////////////////////////////////////////

  private void decodeImport(XElem root)
  {
    XElem elem = root.elem("import");
    if (elem == null)
    {
      throw err("Missing <import> element", root);
    }
    XElem[] moduleElems = elem.elems("module");
    ArrayList<String> moduleList = new ArrayList<>();

    for (XElem moduleElem : moduleElems)
    {
      String moduleName = moduleElem.get("name");
      List<BIPxElementConverter> pxConverters = ConverterRegistry.lookupPxConverters(moduleName);
      try
      {
        // check module map first, separately from the converters

        //when the old module has a different name than the new one
        String mappedModule = moduleMap.get(moduleName);
        if (mappedModule != null)
        {
          Sys.loadModule(mappedModule);
          moduleList.add(mappedModule);
        }
        else
        {
          if (!pxConverters.isEmpty())
          {
            boolean found = false;
            for (BIPxElementConverter pxConverter : pxConverters)
            {
              Optional<String> optModule = pxConverter.newModule(moduleName);
              if (!optModule.isPresent())
              {
                continue;
              }
              mappedModule = optModule.get();
              if (!mappedModule.equalsIgnoreCase(moduleName))
              {
                Sys.loadModule(mappedModule);
                moduleList.add(mappedModule);
                moduleMap.put(moduleName, mappedModule);
                found = true;
                break;
              }
            }
            if (!found)
            {
              // if the module didn't change after all the above, still add it to the module list
              Sys.loadModule(moduleName);
              moduleList.add(moduleName);
            }
          }
          else
          {
            Sys.loadModule(moduleName);
            moduleList.add(moduleName);
          }
        }
      }
      catch (ModuleException ignored)
      {
        elem.removeContent(moduleElem);
        removedModules.add(moduleName);
        log.fine("Removed module from px import: " + moduleName);
      }
    }

    // set the modules as found
    modules = moduleList.toArray(new String[0]);

  }

  /**
   * Processes node and updates to the current types/modules.
   * @param x X element to process
   * @return Optional<String> with the type name if it could not be resolved, otherwise Optional.empty()
   */
  private Optional<String> checkPropertyType(XElem x)
  {
    String typeName = x.get("type");
    TypeInfo type = types.get(typeName);
    if (type != null)
    {
      return Optional.empty();
    }

    if (typeName.contains(":"))
    {
      String[] moduleAndType = typeName.split(":");
      try
      {
        type = Sys.getRegistry().getType(typeName);
        types.put(moduleAndType[1], type);
        return Optional.empty();
      }
      catch (TypeNotFoundException typeNotFoundException)
      {
        for (BIPxElementConverter converter : ConverterRegistry.lookupPxConverters(typeName))
        {
          Optional<String> newTypeSpec = converter.newTypeSpec(typeName);
          if (newTypeSpec.isPresent())
          {
            type = Sys.getRegistry().getType(newTypeSpec.get());
            String newTypeName = converter.newTypeName(moduleAndType[1]).get();
            types.put(newTypeName, type);
            x.setAttr("type", newTypeName);
            return Optional.empty();
          }
        }
      }
      catch (Exception ignore)
      {
      }
    }
    else
    {
      Optional<String> moduleCheck = checkModules(typeName);
      if (!moduleCheck.isPresent())
      {
        return moduleCheck;
      }
    }
    for (BIPxElementConverter converter : ConverterRegistry.lookupPxConverters(typeName))
    {
      for (String convertTypeSpecs : converter.getConvertTypeSpecs())
      {
        if (convertTypeSpecs.endsWith(typeName))
        {
          Optional<String> optTypeSpec = converter.newTypeSpec(typeName);
          if (optTypeSpec.isPresent())
          {
            String newTypeSpec = optTypeSpec.get();
            type = Sys.getRegistry().getType(newTypeSpec);
            String newTypeName = converter.newTypeName(typeName).get();
            types.put(newTypeName, type);
            x.setAttr("type", newTypeName);
            return Optional.empty();
          }
        }
      }
    }

    return Optional.of(typeName);
  }

  /**
   * Processes node and updates to the current types/modules.
   * @param x X element to process
   * @return Optional<String> with the type name if it could not be resolved, otherwise Optional.empty()
   */
  private Optional<String> checkType(XElem x)
  {
    String typeName = x.name();
    TypeInfo type = types.get(typeName);
    if (type != null)
    {
      return Optional.empty();
    }

    Optional<String> moduleCheck = checkModules(typeName);
    if (!moduleCheck.isPresent())
    {
      return moduleCheck;
    }
    for (BIPxElementConverter converter : ConverterRegistry.lookupPxConverters(typeName))
    {
      for (String convertTypeSpecs : converter.getConvertTypeSpecs())
      {
        if (convertTypeSpecs.endsWith(typeName))
        {
          Optional<String> optTypeSpec = converter.newTypeSpec(typeName);
          if (optTypeSpec.isPresent())
          {
            String newTypeSpec = optTypeSpec.get();
            type = Sys.getRegistry().getType(newTypeSpec);
            String newTypeName = converter.newTypeName(typeName).get();
            types.put(newTypeName, type);
            x.setName(newTypeName);
            return Optional.empty();
          }
        }
      }
    }

    return Optional.of(typeName);
  }

  private Optional<String> checkModules(String typeName)
  {
    for (String module : modules)
    {
      String moduleAndTypeName = module + ':' + typeName;
      try
      {
        TypeInfo type = Sys.getRegistry().getType(moduleAndTypeName);
        types.put(typeName, type);
        return Optional.empty();
      }
      catch (TypeNotFoundException typeNotFoundException)
      {
        String mappedTypeName = moduleMap.get(typeName);
        if (mappedTypeName == null)
        {
          //Some types still have module name as prefix
          mappedTypeName = moduleMap.get(moduleAndTypeName);
        }
        if (mappedTypeName != null)
        {
          TypeInfo type = Sys.getRegistry().getType(mappedTypeName);
          types.put(typeName, type);
          return Optional.empty();
        }
      }
      catch (Exception ignore)
      {
      }
    }

    return Optional.of(typeName);
  }


  private XElem initializeDecoder()
          throws Exception
  {
    String srcPathStr = source.getAbsolutePath().replace('\\', '/');
    if (srcPathStr.indexOf("/") != 0)
    {
      srcPathStr = "/" + srcPathStr;
    }
    FilePath srcPath = new FilePath(srcPathStr);
    BIFile src = BFileSystem.INSTANCE.findFile(srcPath);

    PxDecoder decoder = new PxDecoder(new BPxFile(src.getStore()));

    XElem root = decoder.parse();
    if (!"px".equals(root.name()))
    {
      throw err("Root element must be \"px\"", root);
    }

    String ver = root.get("version");
    if (!"1.0".equals(ver))
    {
      throw err("Only version 1.0 is supported", root);
    }

    decodeImport(root);
    return root;
  }

  private void stubPx(XElem root)
          throws Exception
  {
    if (!moduleMap.isEmpty())
    {
      XElem moduleImport = root.elem("import");
      if (moduleImport != null)
      {
        for (XElem singleImport : moduleImport.elems())
        {
          String moduleName = singleImport.get("name");
          String updatedName = moduleMap.get(moduleName);
          if (updatedName != null)
          {
            singleImport.setAttr("name", updatedName);
          }
        }
      }
    }

    XElem properties = root.elem("properties");
    if (properties != null)
    {
      XElem[] propertyElements = properties.elems();
      for (XElem property : propertyElements)
      {
        Optional<String> missingType = checkPropertyType(property);
        if (missingType.isPresent())
        {
          String name = property.get("name", property.name());
          log.info(MessageFormat.format(lex.getText("pxMigrator.removedWidget"), name, property.name()));

          properties.removeContent(property);
          removedTypes.add(missingType.get());
        }
      }
    }

    XElem content = root.elem("content");
    if (content == null)
    {
      throw err(lex.getText("pxMigrator.missingContent"), root);
    }
    XElem[] subElems = content.elems();
    if (subElems.length != 1)
    {
      throw err(lex.getText("pxMigrator.notOneChild"), content);
    }
    XElem widgetElem = subElems[0];
    LinkedList<XElem> todo = new LinkedList<>();
    todo.add(widgetElem);

    while (!todo.isEmpty())
    {
      XElem elem = todo.removeFirst();
      XElem[] kids = elem.elems();

      for (XElem kid : kids)
      {
        if ("LinkSheet".equals(kid.name()))
        {
          kid.setName("RelationSheet");
        }
        Optional<String> missingType = checkType(kid);
        if (missingType.isPresent())
        {
          String name = kid.get("name", kid.name());
          log.info(MessageFormat.format(lex.getText("pxMigrator.removedWidget"), name, kid.name()));

          elem.removeContent(kid);
          removedTypes.add(missingType.get());
        }
        else
        {
          todo.add(kid);
        }
      }
    }

    root.write(stubbed);
  }

  private void writePx()
          throws Exception
  {
    String stubPathStr = stubbed.getAbsolutePath().replace('\\', '/');
    if (stubPathStr.indexOf("/") != 0)
    {
      stubPathStr = "/" + stubPathStr;
    }
    FilePath stubPath = new FilePath(stubPathStr);
    BIFile stub = BFileSystem.INSTANCE.findFile(stubPath);

    PxDecoder decoder = new PxDecoder(new BPxFile(stub.getStore()));

    BWidget rootWidget = decoder.decodeDocument();
    BPxView view = new BPxView();
    if (decoder.getMedia() != null)
    {
      view.setMedia(decoder.getMedia().getTypeSpec());
    }
    try (PxEncoder pxEncoder = new PxEncoder(target))
    {
      pxEncoder.encodeDocument(rootWidget, decoder.getPxProperties(), decoder.getPxLayers(), view);
    }
  }

  XException err(String msg, XElem elem, Throwable cause)
  {
    return new XException(msg, elem, cause);
  }

  private XException err(String msg, XElem elem)
  {
    return new XException(msg, elem);
  }

  void warning(String msg, XElem elem)
  {
    String line = "";
    if (elem != null)
    {
      line = " [line " + elem.line() + ']';
    }
    log.warning("WARNING: " + msg + line);
  }

  private void processComplex(BComplex parent)
  {
    SlotCursor<Property> sc = parent.getProperties();
    while (sc.next())
    {
      BValue v = sc.get();
      if (v instanceof BOrd)
      {
        processOrd((BOrd)v, parent, sc.property());
      }
      else if (v instanceof BFormat)
      {
        processFormat((BFormat)v, parent, sc.property());
      }
      else if (v.isComplex())
      {
        processComplex((BComplex)v);
      }
    }
  }

  private void processOrd(BOrd ord, BComplex parent, Property p)
  {
    if (ord.isNull())
    {
      return;
    }
    BOrd newOrd = ordConverter.convertOrd(ord, pxBase, p, sourceBajaVersion, log);
    if (newOrd == ord)
    {
      return;
    }
    String name = MigReportUtil.getReportName(parent, p);
    if (newOrd.isNull())
    {
      log.info("Unable to resolve ord: " + ord + " in " + name + "; manual update may be required");
      return;
    }
    log.info("Modified ord at " + name + "\n\tfrom:" + ord + "\n\tto:" + newOrd);
    parent.set(p, newOrd, null);
  }

  private static final Pattern SLOT_ROOT_PATTERN = Pattern.compile("slot:/", Pattern.LITERAL);


  private void processFormat(BFormat fmt, BComplex parent, Property p)
  {
    String fs = fmt.getFormat();
    boolean changed = false;

    //first look for type conversions in decodeFromString calls
    int ndx = fs.indexOf(DECODE_FROM_STRING);
    if (ndx >= 0)
    {
      ndx += DECODE_FROM_STRING.length();
      String typeSpec = fs.substring(ndx, fs.indexOf(':', fs.indexOf(':', ndx) + 1));

      List<BIPxElementConverter> cnvList = ConverterRegistry.lookupPxConverters(typeSpec);
      if (!cnvList.isEmpty())
      {
        for (BIPxElementConverter cnv : cnvList)
        {
          String newTypeSpec = cnv.newTypeSpec(typeSpec).get();
          if (!newTypeSpec.equals(typeSpec))
          {
            String newFs = fs.replace(typeSpec, newTypeSpec);
            log.info("Modified format\n\tfrom:" + fs.substring(1, fs.length() - 1)
                    + "\n\tto:" + newFs.substring(1, newFs.length() - 1));
            changed = true;
            fmt = BFormat.make(newFs);
            fs = newFs;
          }
        }
      }
    }


    String name = MigReportUtil.getReportName(parent, p);
    Object[] objects;
    try
    {
      objects = fmt.parse();
    }
    catch (Throwable e)
    {
      log.info("Could not resolve format: " + fmt + " in " + name + "; manual update may be required");
      return;
    }

    for (Object object : objects)
    {
      if (object instanceof BFormat.ReflectCall)
      {
        BFormat.ReflectCall reflect = (BFormat.ReflectCall)object;
        // first work backwards:
        // get the value of the slot against the actual component (step 2)
        BComplex refObj = parent;
        if (refObj instanceof BObjectToString)
        {
          refObj = refObj.getParent();
        }
        if (!(refObj instanceof BValueBinding))
        {
          break;
        }
        BValueBinding vb = (BValueBinding)refObj;
        BOrd baseOrd = vb.getOrd();
        if (baseOrd.isNull())
        {
          break;
        }


        // get ord as string for eventual modification
        String bOrdOrigS = baseOrd.toString();
        // create a copy so we can make modifications if necessary
        String bOrds = bOrdOrigS;

        // strip the station scheme prefix
        if (bOrds.startsWith("station:|"))
        {
          bOrds = bOrds.substring(9);
          baseOrd = BOrd.make(bOrds);
        }

        BComplex ordBase = pxBase;
        if (bOrds.startsWith("slot:/"))
        {
          bOrds = SLOT_ROOT_PATTERN.matcher(bOrds).replaceAll("slot:");
          baseOrd = BOrd.make(bOrds);
          ordBase = base; // use station's root
        }

        BObject bo = null;

        // resolve against the px view's component if it still exists
        try
        {
          if (log.isLoggable(Level.FINEST))
          {
            log.finest("\nattempting to resolve ord '" + baseOrd + "' against base object: " + ordBase.getName());
          }

          bo = baseOrd.resolve(ordBase).get();
        }
        catch (Exception e)
        {
          log.info("Unable to resolve ord '" + baseOrd + "' while processing BFormat: " + e +
                  "\n  parent=" + MigReportUtil.getReportName(parent, p) + "; manual update may be required");
        }

        if (!(bo instanceof BComplex))
        {
          break;
        }

        BComplex baseObj = (BComplex)bo;

        try
        {
          reflect.eval(baseObj, null, null);
          if (!reflect.getEvalFailed())
          {
            continue;
          }
        }
        catch (Throwable e)
        {
          MigrationUtils.logInfo("pxMigrator.formatEval.fail", e,
                  new Object[]{baseObj, MigReportUtil.getReportName(parent, p)});
        }

        // convert containing baseOrd
        // append with orig ord in format
        // convert
        // then chop off base to get new format

        String origRfl = reflect.toString();

        BOrd ord = BOrd.make(bOrdOrigS + "/" + origRfl);
        BOrd newOrd = ordConverter.convertOrd(ord, pxBase, p, sourceBajaVersion, log);
        if (newOrd.isNull())
        {
          log.info("Could not resolve format: " + ord + " in " + name + "; manual update may be required");
        }
        else
        {
          String newOrdS = newOrd.toString();
          String newRfl = newOrdS.substring(newOrdS.lastIndexOf('/') + 1);
          fs = fs.replace(origRfl, newRfl);
          log.info("Modified format at " + name + "\n\tfrom:" + origRfl
                  + "\n\tto:" + newRfl);
          changed = true;
        }
      }
    }
    if (changed)
    {
      parent.set(p, BFormat.make(fs));
    }
  }

  private static final Lexicon lex = Lexicon.make("migrator");
  public final Logger log = Logger.getLogger("migration.px");

  private BComplex pxBase;
  private String[] modules;
  private final Map<String, TypeInfo> types = new HashMap<>();
  private final Map<String, String> moduleMap = new HashMap<>();

  protected File stubbed;
  private final TreeSet<String> removedModules = new TreeSet<>();
  private final TreeSet<String> removedTypes = new TreeSet<>();

  // ord convert specific data
  private Version sourceBajaVersion;
  private IOrdConverter ordConverter;
  private BComponent base;

  private static final String DECODE_FROM_STRING = "decodeFromString(";
}
