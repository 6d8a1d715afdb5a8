package com.tridium.exporttags.tags.px;

import com.tridium.exporttags.BNiagaraExportTag;
import com.tridium.exporttags.tags.BFileImportTag;
import com.tridium.exporttags.util.BJobNotification;
import com.tridium.exporttags.util.ExportTagException;
import com.tridium.exporttags.util.OrdVariableProcessor;
import com.tridium.nd.BNiagaraStation;
import com.tridium.nd.file.BFileOverwritePolicy;
import com.tridium.nd.file.BNiagaraFileImport;
import com.tridium.nd.ui.px.BAbstractSubstitutePxView;
import com.tridium.nd.util.BSimpleMap;
import com.tridium.nv.NiagaraVirtualUtil;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.agent.BPxView;
import javax.baja.category.BCategoryMask;
import javax.baja.category.BCategoryService;
import javax.baja.category.BOrdToCategoryMap;
import javax.baja.control.trigger.BManualTriggerMode;
import javax.baja.control.trigger.BTimeTrigger;
import javax.baja.control.trigger.BTriggerMode;
import javax.baja.file.BIFile;
import javax.baja.history.HistoryQuery;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.SlotPath;
import javax.baja.naming.ViewQuery;
import javax.baja.nd.BINiagaraStation;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.IFilter;
import javax.baja.security.BPermissions;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.px.PxDecoder;
import javax.baja.util.BFolder;
import javax.baja.util.BFormat;

/**
 * BPxViewTag represents a PxView with related media to be exported to a supervisor controller.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "pxView",
    type = "String",
    defaultValue = "",
    facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"wbutil:PxViewSelectFE\"")
  ),
  @NiagaraProperty(
    name = "requiredPermissions",
    type = "BPermissions",
    defaultValue = "BPermissions.operatorRead"
  ),
  @NiagaraProperty(
      name = "orderNumber",
      type = "int",
      defaultValue = "0"
  ),
  @NiagaraProperty(
    name = "createFileImport",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "fileImportName",
    type = "BFormat",
    defaultValue = "BFormat.make(\"%defaultFileImportName%\")"
  ),
  @NiagaraProperty(
      name = "fileImportOverwritePolicy",
      type = "BFileOverwritePolicy",
      defaultValue = "BFileOverwritePolicy.checksum"
  ),
  @NiagaraProperty(
      name = "fileImportExecutionTime",
      type = "BTriggerMode",
      defaultValue = "BManualTriggerMode.make()"
  ),
  @NiagaraProperty(
    name = "fileImportUseCategoryMask",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "supervisorPxFileDirectory",
    type = "BOrd",
    defaultValue = "BOrd.make(\"file:^nstations$(stationName)$(currentLocation)\")",
    facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"exportTags:OrdVariableFE\"")
  ),
  @NiagaraProperty(
      name = "supervisorPxFileMediaDirectory",
      type = "BOrd",
      defaultValue = "BOrd.make(\"file:^nstations$(stationName)$(currentLocation)\")",
      facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"exportTags:OrdVariableFE\"")
  ),
  @NiagaraProperty(
    name = "substituteOverrideOrds",
    type = "BSimpleMap",
    defaultValue = "BSimpleMap.DEFAULT",
    facets = @Facet(name = "BFacets.FIELD_EDITOR", value = "\"exportTags:SubstituteOrdsFE\"")
  )
})
@NiagaraAction(
  name = "validate"
)
public final class BPxViewTag
    extends BNiagaraExportTag
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//region Property "pxView"

  /**
   * Name of the PxView, relative to this tag's parent component,
   * that is to be exported to the supervisor station.
   */
  @Generated
  public static final Property pxView = newProperty(0, "", BFacets.make("fieldEditor", "wbutil:PxViewSelectFE"));

  /**
   * Name of the PxView, relative to this tag's parent component,
   * that is to be exported to the supervisor station.
   */
  @Generated
  public String getPxView() { return getString(pxView); }

  /**
   * Name of the PxView, relative to this tag's parent component,
   * that is to be exported to the supervisor station.
   */
  @Generated
  public void setPxView(String v) { setString(pxView, v, null); }

//endregion Property "pxView"

//region Property "requiredPermissions"

  /**
   * Specify the required permissions for this view on the supervisor station.
   */
  @Generated
  public static final Property requiredPermissions = newProperty(0, BPermissions.operatorRead, null);

  /**
   * Specify the required permissions for this view on the supervisor station.
   */
  @Generated
  public BPermissions getRequiredPermissions() { return (BPermissions)get(requiredPermissions); }

  /**
   * Specify the required permissions for this view on the supervisor station.
   */
  @Generated
  public void setRequiredPermissions(BPermissions v) { set(requiredPermissions, v, null); }

//endregion Property "requiredPermissions"

//region Property "orderNumber"

  /**
   * Optional order number for this view in the view list.
   * Views will be sorted by order number on the supervisor.
   */
  @Generated
  public static final Property orderNumber = newProperty(0, 0, null);

  /**
   * Optional order number for this view in the view list.
   * Views will be sorted by order number on the supervisor.
   */
  @Generated
  public int getOrderNumber() { return getInt(orderNumber); }

  /**
   * Optional order number for this view in the view list.
   * Views will be sorted by order number on the supervisor.
   */
  @Generated
  public void setOrderNumber(int v) { setInt(orderNumber, v, null); }

//endregion Property "orderNumber"

//region Property "createFileImport"

  /**
   * Whether a file import is created on the supervisor to copy the Px file
   * and its media files.
   */
  @Generated
  public static final Property createFileImport = newProperty(0, true, null);

  /**
   * Whether a file import is created on the supervisor to copy the Px file
   * and its media files.
   */
  @Generated
  public boolean getCreateFileImport() { return getBoolean(createFileImport); }

  /**
   * Whether a file import is created on the supervisor to copy the Px file
   * and its media files.
   */
  @Generated
  public void setCreateFileImport(boolean v) { setBoolean(createFileImport, v, null); }

//endregion Property "createFileImport"

//region Property "fileImportName"

  /**
   * The BFormat used to determine the name of the BNiagaraFileImport.<br><br>
   * <i>Only used when createFileImport is true.</i>
   */
  @Generated
  public static final Property fileImportName = newProperty(0, BFormat.make("%defaultFileImportName%"), null);

  /**
   * The BFormat used to determine the name of the BNiagaraFileImport.<br><br>
   * <i>Only used when createFileImport is true.</i>
   */
  @Generated
  public BFormat getFileImportName() { return (BFormat)get(fileImportName); }

  /**
   * The BFormat used to determine the name of the BNiagaraFileImport.<br><br>
   * <i>Only used when createFileImport is true.</i>
   */
  @Generated
  public void setFileImportName(BFormat v) { set(fileImportName, v, null); }

//endregion Property "fileImportName"

//region Property "fileImportOverwritePolicy"

  /**
   * The BFileOverwritePolicy used on the automatically created file import
   * during the join operation.<br><br>
   * <i>Only used when createFileImport is true.</i>
   */
  @Generated
  public static final Property fileImportOverwritePolicy = newProperty(0, BFileOverwritePolicy.checksum, null);

  /**
   * The BFileOverwritePolicy used on the automatically created file import
   * during the join operation.<br><br>
   * <i>Only used when createFileImport is true.</i>
   */
  @Generated
  public BFileOverwritePolicy getFileImportOverwritePolicy() { return (BFileOverwritePolicy)get(fileImportOverwritePolicy); }

  /**
   * The BFileOverwritePolicy used on the automatically created file import
   * during the join operation.<br><br>
   * <i>Only used when createFileImport is true.</i>
   */
  @Generated
  public void setFileImportOverwritePolicy(BFileOverwritePolicy v) { set(fileImportOverwritePolicy, v, null); }

//endregion Property "fileImportOverwritePolicy"

//region Property "fileImportExecutionTime"

  /**
   * The BTriggerMode used on the automatically created file import
   * during the join operation.<br><br>
   * <i>Only used when createFileImport is true.</i>
   */
  @Generated
  public static final Property fileImportExecutionTime = newProperty(0, BManualTriggerMode.make(), null);

  /**
   * The BTriggerMode used on the automatically created file import
   * during the join operation.<br><br>
   * <i>Only used when createFileImport is true.</i>
   */
  @Generated
  public BTriggerMode getFileImportExecutionTime() { return (BTriggerMode)get(fileImportExecutionTime); }

  /**
   * The BTriggerMode used on the automatically created file import
   * during the join operation.<br><br>
   * <i>Only used when createFileImport is true.</i>
   */
  @Generated
  public void setFileImportExecutionTime(BTriggerMode v) { set(fileImportExecutionTime, v, null); }

//endregion Property "fileImportExecutionTime"

//region Property "fileImportUseCategoryMask"

  /**
   * Whether the supervisor file ords of the automatically created file import
   * are assigned the category mask of the join.<br><br>
   * <i>Only used when createFileImport is true.</i>
   */
  @Generated
  public static final Property fileImportUseCategoryMask = newProperty(0, true, null);

  /**
   * Whether the supervisor file ords of the automatically created file import
   * are assigned the category mask of the join.<br><br>
   * <i>Only used when createFileImport is true.</i>
   */
  @Generated
  public boolean getFileImportUseCategoryMask() { return getBoolean(fileImportUseCategoryMask); }

  /**
   * Whether the supervisor file ords of the automatically created file import
   * are assigned the category mask of the join.<br><br>
   * <i>Only used when createFileImport is true.</i>
   */
  @Generated
  public void setFileImportUseCategoryMask(boolean v) { setBoolean(fileImportUseCategoryMask, v, null); }

//endregion Property "fileImportUseCategoryMask"

//region Property "supervisorPxFileDirectory"

  /**
   * Directory on the supervisor station the Px file is copied to.
   * $(stationName) is replaced with the station name and $(currentLocation)
   * with the location of the source file.
   *
   * The default value for this property specifies the supervisorPxFileDirectory as follows:<br>
   * file:^nstations$(stationName)$(currentLocation)
   */
  @Generated
  public static final Property supervisorPxFileDirectory = newProperty(0,
    BOrd.make("file:^nstations$(stationName)$(currentLocation)"),
    BFacets.make("fieldEditor", "exportTags:OrdVariableFE"));

  /**
   * Directory on the supervisor station the Px file is copied to.
   * $(stationName) is replaced with the station name and $(currentLocation)
   * with the location of the source file.
   *
   * The default value for this property specifies the supervisorPxFileDirectory as follows:<br>
   * file:^nstations$(stationName)$(currentLocation)
   */
  @Generated
  public BOrd getSupervisorPxFileDirectory() { return (BOrd)get(supervisorPxFileDirectory); }

  /**
   * Directory on the supervisor station the Px file is copied to.
   * $(stationName) is replaced with the station name and $(currentLocation)
   * with the location of the source file.
   *
   * The default value for this property specifies the supervisorPxFileDirectory as follows:<br>
   * file:^nstations$(stationName)$(currentLocation)
   */
  @Generated
  public void setSupervisorPxFileDirectory(BOrd v) { set(supervisorPxFileDirectory, v, null); }

//endregion Property "supervisorPxFileDirectory"

//region Property "supervisorPxFileMediaDirectory"

  /**
   * Directory on the supervisor station the media files referenced by the
   * Px file are copied to. $(stationName) is replaced with the station name
   * and $(currentLocation) with the location of the source file.
   *
   * The default value for this property specifies the supervisorPxFileMediaDirectory as follows:<br>
   * file:^nstations$(stationName)$(currentLocation)
   */
  @Generated
  public static final Property supervisorPxFileMediaDirectory = newProperty(0,
    BOrd.make("file:^nstations$(stationName)$(currentLocation)"),
    BFacets.make("fieldEditor", "exportTags:OrdVariableFE"));

  /**
   * Directory on the supervisor station the media files referenced by the
   * Px file are copied to. $(stationName) is replaced with the station name
   * and $(currentLocation) with the location of the source file.
   *
   * The default value for this property specifies the supervisorPxFileMediaDirectory as follows:<br>
   * file:^nstations$(stationName)$(currentLocation)
   */
  @Generated
  public BOrd getSupervisorPxFileMediaDirectory() { return (BOrd)get(supervisorPxFileMediaDirectory); }

  /**
   * Directory on the supervisor station the media files referenced by the
   * Px file are copied to. $(stationName) is replaced with the station name
   * and $(currentLocation) with the location of the source file.
   *
   * The default value for this property specifies the supervisorPxFileMediaDirectory as follows:<br>
   * file:^nstations$(stationName)$(currentLocation)
   */
  @Generated
  public void setSupervisorPxFileMediaDirectory(BOrd v) { set(supervisorPxFileMediaDirectory, v, null); }

//endregion Property "supervisorPxFileMediaDirectory"

//region Property "substituteOverrideOrds"

  /**
   * Specify explicit Ord overrides for graphic components.  These values are
   * used within the auto-generated supervisor px file.
   */
  @Generated
  public static final Property substituteOverrideOrds = newProperty(0, BSimpleMap.DEFAULT,
    BFacets.make("fieldEditor", "exportTags:SubstituteOrdsFE"));

  /**
   * Specify explicit Ord overrides for graphic components.  These values are
   * used within the auto-generated supervisor px file.
   */
  @Generated
  public BSimpleMap getSubstituteOverrideOrds() { return (BSimpleMap)get(substituteOverrideOrds); }

  /**
   * Specify explicit Ord overrides for graphic components.  These values are
   * used within the auto-generated supervisor px file.
   */
  @Generated
  public void setSubstituteOverrideOrds(BSimpleMap v) { set(substituteOverrideOrds, v, null); }

//endregion Property "substituteOverrideOrds"

//region Action "validate"

  /**
   * Validates this tag by running a validation job.
   */
  @Generated
  public static final Action validate = newAction(0, null);

  /**
   * Validates this tag by running a validation job.
   */
  @Generated
  public void validate() { invoke(validate, null, null); }

//endregion Action "validate"

//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPxViewTag.class);

//endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Subclass/customize the slot facets for specific slots.
   */
  @Override
  public BFacets getSlotFacets(Slot slot)
  {
    if (isMounted())
    {
      if (slot == pxView)
      {
        return BFacets.make(super.getSlotFacets(slot), "handleOrd", BString.make(((BComponent)getParent()).getHandleOrd().toString()));
      }
      else if (slot == substituteOverrideOrds)
      {
        return BFacets.make(super.getSlotFacets(slot), "handleOrd", BString.make(getHandleOrd().toString()));
      }
    }

    return super.getSlotFacets(slot);
  }

  protected Type getFolderType()
  {
    return BFolder.TYPE;
  }

  protected void doJoin(BINiagaraStation station, BJob job, Subscriber sub, BCategoryMask mask, Context cx)
    throws Exception
  {
    if (getPxView().length() == 0)
    {
      throw new ExportTagException("pxViewExpTag.noPxViewSelected");
    }

    BNiagaraStation niagaraStation = (BNiagaraStation)station;

    if (!niagaraStation.getVirtualsEnabled())
    {
      niagaraStation.setBoolean(BNiagaraStation.virtualsEnabled, true, cx);
      job.log().message(getType().getModule().getModuleName(), "pxViewExpTag.enabledVirtuals");
    }

    BComponent base = (BComponent)getParent();
    sub.subscribe(base);
    BOrd virtualBaseOrd = BOrd.make(niagaraStation.getHandleOrd(), "slot:virtual");
    String stationName = niagaraStation.getName();
    PxOrdVisitor visitor = new PxOrdVisitor(virtualBaseOrd, job, stationName, base);

    BIFile sourcePxFile = startProcessPx(visitor);

    OrdVariableProcessor processor = new OrdVariableProcessor();
    processor.add(
      new OrdVariableProcessor.Replace("stationName", "/" + stationName));
    processor.add(
      new BFileImportTag.CurrentLocationHandler(sourcePxFile));
    BOrd newPxFileOrd = BOrd.make(processor.process(getSupervisorPxFileDirectory()).toString() + "/" + sourcePxFile.getFileName());

    if (getCreateFileImport())
    {
      visitor.getOrdFileMap().put(newPxFileOrd, BOrd.make(sourcePxFile.getFilePath()));
      BSimpleMap fileImpMap = BSimpleMap.make(visitor.getOrdFileMap());

      String fileImpName = getFileImportName().format(this);
      if (!SlotPath.isValidName(fileImpName))
        fileImpName = SlotPath.escape(fileImpName);
      BNiagaraFileImport imp = (BNiagaraFileImport)NiagaraVirtualUtil.findInstance(
        niagaraStation.getFiles(),
        fileImpName,
        BNiagaraFileImport.TYPE
      );

      imp.set(BNiagaraFileImport.fileOverwritePolicy, getFileImportOverwritePolicy(), cx);
      imp.getExecutionTime().set(BTimeTrigger.triggerMode, getFileImportExecutionTime(), cx);
      imp.set(BNiagaraFileImport.files, fileImpMap, cx);

      if (getFileImportUseCategoryMask())
      {
        BCategoryService categoryService = (BCategoryService)Sys.getService(BCategoryService.TYPE);
        BOrdToCategoryMap map = categoryService.getOrdMap();
        BOrd[] supFileOrds = visitor.getSupFileOrds();
        for (int i = 0; i < supFileOrds.length; i++)
          map = map.setCategoryMask(supFileOrds[i], mask);
        categoryService.setOrdMap(map);
      }

      addTarget(niagaraStation.getFiles(), fileImpName, imp, cx);
      imp.doExecute();
    }
    else
    {
      job.log().message(getType().getModule().getModuleName(), "pxViewExpTag.noPxFilesCopied");
    }

    BOrd slotPathOrd = BOrd.make(getParent().asComponent().getSlotPathOrd(), BOrd.make(new ViewQuery(getPxView())));
    IFilter filter = new IFilter()
    {
      @Override
      public boolean accept(Object obj)
      {
        if (obj instanceof BSubstitutePxView)
        {
          BSubstitutePxView v = (BSubstitutePxView)obj;
          if (v.getSourceSlotPathOrd().equals(slotPathOrd))
            return true;
        }

        return false;
      }
    };
    BSubstitutePxView view = (BSubstitutePxView)NiagaraVirtualUtil.findInstance(getTargetParent(), filter, BSubstitutePxView.TYPE);
    BPxView sourceView = findPxView();

    view.set(BSubstitutePxView.sourceSlotPathOrd, slotPathOrd, cx);
    view.setInt(BSubstitutePxView.orderNumber, getOrderNumber(), cx);
    view.set(BSubstitutePxView.requiredPermissions, getRequiredPermissions(), cx);
    view.set(BSubstitutePxView.media, sourceView.getMedia(), cx);
    view.set(BSubstitutePxView.icon, sourceView.getIcon(), cx);
    view.set(BSubstitutePxView.pxFile, newPxFileOrd, cx);
    view.set(BSubstitutePxView.substituteOrds, BSimpleMap.make(visitor.getOrdMap()), cx);

    String name = view.getName();
    boolean addedNew = false;
    if (name == null)
    {
      name = getUniqueName(getTargetParent(), getPxView());
      addedNew = true;
    }

    int originalFlags = sourceView.getParent().getFlags(sourceView.getPropertyInParent());
    addTarget(name, view, originalFlags | Flags.READONLY, cx);

    if (addedNew)
    {
      job.log().message(
        getType().getModule().getModuleName(),
        "pxViewExpTag.addedPxView",
        view.getName());
    }
    job.log().message(
      getType().getModule().getModuleName(),
      "pxViewExpTag.completedPxView",
      String.valueOf(visitor.failureCount));

    reorderPxViews(cx);
  }

  public void doValidate(Context context)
  {
    BJobNotification notify = new BJobNotification(
      new BPxViewTagValidationJob(this).submit(context));
    notify.raise(false);
  }

  public BIFile startProcessPx(BAbstractSubstitutePxView.IPxOrdVisitor visitor)
    throws Exception
  {
    BPxView currentView = findPxView();

    BIFile sourcePxFile = (BIFile)currentView.getPxFile().get(this);
    PxDecoder decoder = new PxDecoder(sourcePxFile);
    BWidget root = decoder.decodeDocument();
    decoder.close();

    BAbstractSubstitutePxView.processPx(root, this, null, visitor, getSubstituteOverrideOrds(), null);

    return sourcePxFile;
  }

  /*
   * Get the target PxView on the source station
   */
  private BPxView findPxView()
    throws Exception
  {
    if (getPxView().length() == 0)
    {
      throw new ExportTagException("pxViewExpTag.noPxViewSelected");
    }

    BComponent base = (BComponent)getParent();
    BValue val = base.get(getPxView());

    if (val != null)
    {
      if (!val.getType().is(BPxView.TYPE))
      {
        throw new ExportTagException("pxViewExpTag.pxViewPropNoType", val.getType().toString());
      }

      return (BPxView)val;
    }

    throw new ExportTagException("pxViewExpTag.noPxView", getPxView().toString());
  }

  /**
   * Base IPxOrdVisitor implementation
   */
  private final class PxOrdVisitor
    implements BAbstractSubstitutePxView.IPxOrdVisitor
  {
    PxOrdVisitor(BOrd virtualBaseOrd, BJob job, String stationName, BComponent base)
    {
      this.virtualBaseOrd = virtualBaseOrd;
      this.job = job;
      this.stationName = stationName;
      this.base = base;
    }

    @Override
    public boolean handlePreprocessOrd(BComplex clx, Property prop, BOrd ord)
      throws Exception
    {
      return ordMap.get(ord) == null;
    }

    @Override
    public void handleVirtualOrd(BComplex clx, Property prop, BOrd ord)
      throws Exception
    {
      try
      {
        BOrd newOrd = BOrd.make(virtualBaseOrd, NiagaraVirtualUtil.convertOrdTargetToClientVirtual(ord.resolve(base)));
        ordMap.put(ord, newOrd);
      }
      catch (Exception e)
      {
        failureCount++;
        job.log().failed(
          getType().getModule().getModuleName(),
          "pxViewExpTag.couldNotResolveOrd",
          ord.toString(),
          e);
      }
    }

    @Override
    public void handleHyperlinkOrd(BComplex clx, Property prop, BOrd ord)
      throws Exception
    {
      // This type of ord does not need to be modified
    }

    @Override
    public void handleFileOrd(BComplex clx, Property prop, BOrd ord, OrdQuery[] queries, int queryIndex)
      throws Exception
    {
      try
      {
        ord.resolve(base);

        BIFile sourceFile = (BIFile)BOrd.make(queries[queryIndex]).get(base);
        OrdVariableProcessor processor = new OrdVariableProcessor();
        processor.add(
          new OrdVariableProcessor.Replace("stationName", "/" + stationName));
        processor.add(
          new BFileImportTag.CurrentLocationHandler(sourceFile));

        BOrd newFileOrd = BOrd.make(processor.process(getSupervisorPxFileMediaDirectory()).toString() + "/" + sourceFile.getFileName());
        queries[queryIndex] = newFileOrd.parse()[0];
        newFileOrd = BOrd.make(queries);

        ordFileMap.put(newFileOrd, BOrd.make(sourceFile.getFilePath()));
        if (!ord.equals(newFileOrd))
          ordMap.put(ord, newFileOrd);
      }
      catch (Exception e)
      {
        failureCount++;
        job.log().failed(
          getType().getModule().getModuleName(),
          "pxViewExpTag.couldNotResolveFileOrd",
          ord.toString(),
          e);
      }
    }

    @Override
    public void handleModuleOrd(BComplex clx, Property prop, BOrd ord, OrdQuery[] queries, int queryIndex)
      throws Exception
    {
      try
      {
        // No replacement needed, just validate that it actually exists on the client
        ord.resolve();
      }
      catch (Exception e)
      {
        failureCount++;
        job.log().failed(
          getType().getModule().getModuleName(),
          "pxViewExpTag.couldNotResolveModuleOrd",
          ord.toString(),
          e);
      }
    }

    @Override
    public void handleHistoryOrd(BComplex clx, Property prop, BOrd ord, OrdQuery[] queries, int queryIndex)
      throws Exception
    {
      try
      {
        ord.resolve(base);
        HistoryQuery query = (HistoryQuery)queries[queryIndex];

        if (query.getDeviceName().equals("^")) // Local device: rewrite the history query to the "@" form
        {
          queries[queryIndex] = new HistoryQuery("@" + query.getHistoryName());
          BOrd newHistoryOrd = BOrd.make(queries);

          if (!ord.equals(newHistoryOrd))
            ordMap.put(ord, newHistoryOrd);
        }
      }
      catch (Exception e)
      {
        failureCount++;
        job.log().failed(
          getType().getModule().getModuleName(),
          "pxViewExpTag.couldNotResolveHistoryOrd",
          ord.toString(),
          e);
      }
    }

    @Override
    public void handleUnknownOrd(BComplex clx, Property prop, BOrd ord)
      throws Exception
    {
      failureCount++;
      job.log().failed(
        getType().getModule().getModuleName(),
        "pxViewExpTag.ordNotSupported",
        ord.toString());
    }

    @Override
    public void handleOverrideOrd(BComplex clx, Property prop, BOrd ord, BOrd overrideOrd)
        throws Exception
    {
      if (ordMap.get(ord) == null)
        ordMap.put(ord, overrideOrd);
    }

    /*
     * Return the map of source ords to their substitute ords.
     */
    private Map<BOrd, BOrd> getOrdMap()
    {
      return ordMap;
    }

    /*
     * Return the map of supervisor file ords to their source file ords.
     */
    private Map<BOrd, BOrd> getOrdFileMap()
    {
      return ordFileMap;
    }

    private BOrd[] getSupFileOrds()
    {
      return ordFileMap.keySet().toArray(new BOrd[]{});
    }

    private Map<BOrd, BOrd> ordMap = new LinkedHashMap<BOrd, BOrd>();
    private Map<BOrd, BOrd> ordFileMap = new LinkedHashMap<BOrd, BOrd>();

    private BOrd  virtualBaseOrd;
    private BJob  job;
    private String stationName;
    private BComponent base;

    private int failureCount = 0;

  }

  /*
   * Moves the substitute PxViews ahead of the other dynamic properties of the
   * target parent, placed according to their order numbers.
   */
  private void reorderPxViews(Context cx) {
    Property[] dynProps = getTargetParent().getDynamicPropertiesArray();
    Array<Property> propArray = new Array<Property>(Property.class);
    Array<Property> subPropArray = new Array<Property>(Property.class);

    for (int i = 0; i < dynProps.length; i++) {
      if (dynProps[i].getType().is(BSubstitutePxView.TYPE))
        subPropArray.add(dynProps[i]);
      else
        propArray.add(dynProps[i]);
    }

    subPropArray = subPropArray.sort(new ViewOrderComparator(getTargetParent()));

    int index = 0;
    for (Iterator<Property> it = subPropArray.iterator(); it.hasNext();) {
      propArray.add(index++, it.next());
    }

    try {
      getTargetParent().reorder(propArray.trim(), cx);
    }
    catch (Exception e) {
      // Don't worry about it if it didn't work
    }
  }

  private static class ViewOrderComparator implements Comparator<Property> {
    private BComponent comp;

    ViewOrderComparator (BComponent comp) {
      this.comp = comp;
    }

    @Override
    public int compare(Property arg1, Property arg2) {
      BSubstitutePxView view1 = (BSubstitutePxView)comp.get(arg1);
      BSubstitutePxView view2 = (BSubstitutePxView)comp.get(arg2);

      if (view1.getOrderNumber() == view2.getOrderNumber())
        return 0;
      else if (view1.getOrderNumber() > view2.getOrderNumber())
        return 1;
      else
        return -1;
    }
  }

  public String getDefaultFileImportName()
  {
    StringBuilder buff = new StringBuilder();
    buff.append(getParent().getName());
    buff.append("_");
    buff.append(getPxView());
    buff.append("_");
    buff.append("Import");
    return buff.toString();
  }
}
