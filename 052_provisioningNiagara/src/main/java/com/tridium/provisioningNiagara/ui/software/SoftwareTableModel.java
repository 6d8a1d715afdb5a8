/*
 * A table model that lists the software parts of a station's remote platform. Each row pairs the
 * part currently installed with the best installable version found for it. init builds a
 * certificate validator and an install scenario, then calls rebuild. rebuild fills rowsByPartSpec,
 * keyed by PartSpec, with installed modules, then modules scheduled by the scenario, then suitable
 * registry distributions; it then computes dependency links, and updateValues derives the sorted,
 * filtered rows list. Index-based getters read that rows view, while PartSpec-based getters read
 * the map. init must run first, because most paths read stationExt and scenario.
 */
package com.tridium.provisioningNiagara.ui.software;

import com.tridium.crypto.core.cert.CertificateChainValidator;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.crypto.core.io.ICoreTrustStore;
import com.tridium.install.BDaemonPlatform;
import com.tridium.install.BDependency;
import com.tridium.install.BPartInstallStatus;
import com.tridium.install.BVersion;
import com.tridium.install.InstallScenario;
import com.tridium.install.PartSpec;
import com.tridium.install.SolutionParameters;
import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.BModuleInstallable;
import com.tridium.install.part.BModulePart;
import com.tridium.install.part.BPart;
import com.tridium.nre.security.ModuleVerificationMode;
import com.tridium.nre.security.SecurityInitializer;
import com.tridium.platDaemon.ui.BDaemonSessionView;
import com.tridium.platform.daemon.task.DaemonSessionTask;
import com.tridium.platform.daemon.task.DaemonSessionTaskListener;
import com.tridium.platform.ui.util.SortableTableUtil;
import com.tridium.provisioningNiagara.BProvisioningNiagaraNetworkExt;
import com.tridium.provisioningNiagara.software.BSoftwareStationExt;
import com.tridium.provisioningNiagara.software.ProvisioningRegistry;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.cert.TrustAnchor;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.security.AuthenticationException;
import javax.baja.security.BX509Certificate;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;
import javax.baja.sys.IterableCursor;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.ui.table.TableModel;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;

public class SoftwareTableModel
  extends TableModel
{
  /**
   * Only empty containers are created here; stationExt, scenario and certValidator stay null until
   * init stores them.
   */
  public SoftwareTableModel()
  {
    rowsByPartSpec = new TreeMap<PartSpec, SoftwareTableRow>();
    rows = new ArrayList<SoftwareTableRow>();
  }


////////////////////////////////////////////////////////////////
// public SoftwareTableModel API
////////////////////////////////////////////////////////////////

  public BPartInstallStatus getInstallStatusAt(int row)
  {
    // Index-based getters like this one read rows, the sorted and filtered view, so the index must
    // come from the displayed table; an index outside it throws from the list.
    return getRow(row).getInstallStatus();
  }

  public BImage getCellIcon(int row, int col)
  {
    SoftwareTableRow instRow = getRow(row);

    // Status 0 stays in effect for every column other than the current and available version
    // columns, which gives no icon; codes 1 to 4 select the question-mark, low, medium and high
    // security icons.
    int signingStatus = 0;
    if (col == CURRENT_VER_COL) // current version col
    {
      signingStatus = instRow.getCurrentSigningStatus();
    }
    else if (col == AVAIL_VER_COL) // installable version col
    {
      signingStatus = instRow.getInstallableSigningStatus();
    }

    switch (signingStatus)
    {
      case 1:
        return UNKNOWN;
      case 2:
        return SECURITY_LOW;
      case 3:
        return SECURITY_MEDIUM;
      case 4:
        return SECURITY_HIGH;
      default:
        return null;
    }
  }

  public int getColumnCount() { return COLS.length; }

  /**
   * Get the name for a column header.
   */
  public String getColumnName(int col)
  {
    // A col outside 0..3 throws from the COLS array access itself, before the switch reaches its
    // default branch.
    switch(COLS[col])
    {
      case NAME_COL:          return LEX.getText("StationSoftwareView.column.partName");
      case CURRENT_VER_COL:   return LEX.getText("StationSoftwareView.column.currentVersion");
      case AVAIL_VER_COL:     return LEX.getText("StationSoftwareView.column.availableVersion");
      case COMMENT_COL:       return "";
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  public BPart getCurrentPartFor(PartSpec partSpec)
  {
    // PartSpec lookups go through the map, so a spec with no row gives null here rather than an
    // exception.
    SoftwareTableRow row = getRow(partSpec);
    return row == null ? null : row.getCurrentPart();
  }

  public int indexOf(PartSpec spec)
  {
    SoftwareTableRow row = getRow(spec);
    if (row == null) return -1;
    // This gives -1 when the spec has no row, and also when its row exists but the filter left it
    // out of rows.
    return rows.indexOf(row);
  }

  public BPart getCurrentPartAt(int row)
  {
    return getRow(row).getCurrentPart();
  }

  public BVersion getCurrentVersionAt(int row)
  {
    return getRow(row).getCurrentVersion();
  }

  public BVersion getCurrentVersionFor(PartSpec partSpec)
  {
    SoftwareTableRow row = getRow(partSpec);
    return row == null ? null : row.getCurrentVersion();
  }

  public List<BDependency> getForwardDependenciesAt(int row)
  {
    return getRow(row).getForwardDeps();
  }

  public List<BDependency> getForwardDependenciesFor(PartSpec partSpec)
  {
    SoftwareTableRow row = getRow(partSpec);
    // A spec with no row gets a fresh empty list instead of null, so callers can iterate the
    // result directly.
    return row == null ? new ArrayList<BDependency>() : row.getForwardDeps();
  }

  public BInstallable getInstallableAt(int row)
  {
    return getRow(row).getInstallable();
  }

  public BInstallable getInstallableFor(PartSpec partSpec)
  {
    SoftwareTableRow row = getRow(partSpec);
    return row == null ? null : row.getInstallable();
  }

  public BPart getInstallablePartAt(int row)
  {
    return getRow(row).getInstallablePart();
  }

  public BPart getInstallablePartFor(PartSpec partSpec)
  {
    SoftwareTableRow row = getRow(partSpec);
    return row == null ? null : row.getInstallablePart();
  }

  public BVersion getInstallableVersionAt(int row)
  {
    // The index form reports the row's highest installable version, while the PartSpec form below
    // reads getInstallableVersion; these are two separate row getters.
    return getRow(row).getHighestInstallableVersion();
  }

  public BVersion getInstallableVersionFor(PartSpec partSpec)
  {
    SoftwareTableRow row = getRow(partSpec);
    return row == null ? null : row.getInstallableVersion();
  }

  public String getNameAt(int row)
  {
    return getRow(row).getPartName();
  }

  public List<SoftwareTableRow> getReverseDependenciesAt(int row)
  {
    Map<SoftwareTableRow, BDependency> reverseDependencies = getRow(row).getReverseDeps();
    // Only the keys are copied, so the caller gets the dependent rows, not the dependency objects,
    // and changing the returned list leaves the row untouched.
    return new ArrayList<>(reverseDependencies.keySet());
  }

  public List<BPart> getDependentPartsFor(PartSpec partSpec)
  {
    SoftwareTableRow row = getRow(partSpec);
    if (row == null) return new ArrayList<>();
    return row.getDependentParts();
  }

  public List<BPart> getDependentPartsAt(int row)
  {
    return getRow(row).getDependentParts();
  }

  public SortableTableUtil.SortableRow getSortableRow(int row)
  {
    return getRow(row);
  }

  public int getRowCount() { return rows.size(); }

  public BImage getRowIcon(int row)
  {
    return getCellIcon(row, 0);
  }

  public int getSortColumn() { return sortColumn; }

  public int getStatusAt(int row)
  {
    return getRow(row).getStatus();
  }

  public int getStatusFor(PartSpec partSpec)
  {
    SoftwareTableRow row = getRow(partSpec);
    if (row == null) return STATUS_NONE;
    return row.getStatus();
  }

  public String getTypeAt(int row)
  {
    return getRow(row).getType();
  }

  public DaemonSessionTaskListener getTaskListener()
  {
    return taskListener;
  }

  public InstallScenario getScenario()
  {
    return scenario;
  }

  public void setScenario(InstallScenario value)
  {
    // A scenario that cannot commit is rejected before it is stored. rebuild(false) then keeps the
    // previous row order through OriginalOrderComparator instead of re-sorting.
    if (!value.canCommit())
      throw new IllegalArgumentException("Install scenario has unmet dependencies");
    scenario = value;
    rebuild(false);
  }

  public Object getValueAt(int row, int col)
  {
    switch (COLS[col])
    {
      case NAME_COL:          return getRow(row).getPartName();
      // nvl shows a missing version as "-"; any other value is shown through its toString.
      case CURRENT_VER_COL:   return nvl(getRow(row).getCurrentVersion(), "-");
      case AVAIL_VER_COL:     return nvl(getRow(row).getHighestInstallableVersion(), "-");
      case COMMENT_COL:       return getRow(row).getComment();
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  public BSoftwareStationExt getStationExt()
  {
    return stationExt;
  }

  public BDaemonPlatform getTargetPlatform()
  {
    // This reads stationExt, so calling it before init throws NullPointerException.
    return stationExt.getPlatformSnapshot();
  }

  public ProvisioningRegistry getInstallableRegistry()
  {
    // The provisioning network extension is resolved as a service ORD relative to the station
    // extension; the cast throws if the ORD resolves to some other type.
    BProvisioningNiagaraNetworkExt prov = (BProvisioningNiagaraNetworkExt)
      BOrd.make("service:provisioningNiagara:ProvisioningNiagaraNetworkExt").get(stationExt);
    return prov.getInstallableRegistry();
  }

  public void init(BSoftwareStationExt stationExt, DaemonSessionTaskListener taskListener, boolean sort)
    throws AuthenticationException
  {
    try
    {
      // Each X509 certificate in the platform's trust store snapshot becomes a trust anchor with
      // no name constraints; other property values are skipped.
      BVector trustStoreSnapshot = stationExt.getPlatformTrustStoreSnapshot();

      Set<TrustAnchor> trustAnchors = new HashSet<>();

      SlotCursor<Property> c = trustStoreSnapshot.getProperties();
      while (c.next())
      {
        BValue value = c.get();
        if (value instanceof BX509Certificate)
        {
          trustAnchors.add(new TrustAnchor(((BX509Certificate) value).getX509Certificate(), null));
        }
      }

      certValidator = new CertificateChainValidator(trustAnchors);

      // The crypto manager is looked up inside doPrivileged, so the lookup runs with this code's
      // own permissions rather than those of its callers.
      CoreCryptoManager mgr = AccessController.doPrivileged(
        (PrivilegedAction<CoreCryptoManager>) () -> CoreCryptoManager.get(
          SecurityInitializer.getInstance().getSecurityInfoProvider()));

      ICoreTrustStore trustStore = mgr.getSystemTrustStore();

      // Adding the system trust store means the validator accepts chains rooted in either the
      // platform snapshot or the local store.
      certValidator.addTrustAnchors(trustStore);

      // These fields must be set before getInstallableRegistry runs on the next line but two,
      // because it resolves the registry relative to stationExt.
      this.taskListener = taskListener;
      this.stationExt = stationExt;

      ProvisioningRegistry prov = getInstallableRegistry();
      BDaemonPlatform platformSnapshot = stationExt.getPlatformSnapshot();

      // The starting scenario targets the platform snapshot with every selection argument null.
      // Its solution parameters carry the task listener, and it shares the registry and validator
      // with later scenarios.
      scenario = new InstallScenario(platformSnapshot, null, null, null, null, null,
        null, null, new SolutionParameters(taskListener, true, "default"), prov,
        certValidator);

      // The out-of-date upgrade scenario is solved once here; rebuild does not recompute it.
      oodScenario = InstallScenario.upgradeOutOfDate(scenario, prov).solve();

      rebuild(sort);
    }
    catch(RuntimeException e)
    {
      // Runtime exceptions propagate unchanged; any checked exception is wrapped in
      // BajaRuntimeException.
      throw e;
    }
    catch(Exception e)
    {
      throw new BajaRuntimeException(e);
    }
  }

  public boolean isColumnSortable(int col) { return true; }

  public boolean isModule(int row)
  {
    return getRow(row).isModule();
  }

  public boolean isSortAscending() { return sortAscending; }

  public void rebuild()
    throws AuthenticationException
  {
    rebuild(true);
  }

  /**
   * Rebuild the table contents from scratch.
   */
  public void rebuild(boolean sort)
    throws AuthenticationException
  {
    // A new map drops every row of the previous build, so each part gets a fresh row from makeRow.
    // The rows list itself is replaced only later, in updateValues.
    rowsByPartSpec = new TreeMap<PartSpec, SoftwareTableRow>();

    // The session task brackets the whole rebuild; taskFinished runs in the finally block, so the
    // listener is told even when building fails.
    DaemonSessionTask sessionTask =
      new DaemonSessionTask(LEX, "StationSoftwareView.rebuilding", "StationSoftwareView.rebuilding");

    try
    {
      if (taskListener != null)
      {
        taskListener.taskStarted(sessionTask);
      }

      if (scenario != null)
      {
        // add the platform modules
        BDaemonPlatform platform = stationExt.getPlatformSnapshot();
        if (BDaemonSessionView.log.isLoggable(Level.FINE))
        {
          BDaemonSessionView.log.fine("model rebuild: fetched platform " + getElapsed());
        }

        // Init the platform's module list again
        platform.getModuleList().init(taskListener);

        SlotCursor<Property> c = platform.getModuleList().getModules().getProperties();
        while(c.next()) addCurrentPart(((BModuleInstallable) c.get()).getModulePart());
        if (BDaemonSessionView.log.isLoggable(Level.FINE))
        {
          BDaemonSessionView.log.fine("model rebuild: added remote modules " + getElapsed());
        }

        // add the distributions
        BProvisioningNiagaraNetworkExt prov = (BProvisioningNiagaraNetworkExt)
          BOrd.make("service:provisioningNiagara:ProvisioningNiagaraNetworkExt").get(stationExt);
        ProvisioningRegistry registry = prov.getInstallableRegistry();

        try
        {
          // Modules already chosen by the scenario are added first, and their names are recorded
          // so that the registry scan below does not displace them.
          BInstallable[] toInstall = scenario.getToInstall();
          Set<String> installableNames = new HashSet<>();
          for (BInstallable aToInstall : toInstall)
          {
            if (aToInstall instanceof BModuleInstallable)
            {
              addInstallable(aToInstall);
              installableNames.add(aToInstall.getInstallableName());
            }
          }

          Map<String, Set<Version>> rejected = new HashMap<>();
          // The registry is scanned for entries matching "*.dist"; try-with-resources closes the
          // cursor even if an entry throws.
          try (IterableCursor installables = registry.getInstallables(false, taskListener, null, "*.dist"))
          {
            while (installables.next())
            {
              BInstallable inst

                = (BInstallable) installables.get();

              // An entry is listed only when it is a module, all of its platform dependencies are
              // met by this platform, and listModule accepts it. The rejected map is shared across
              // the whole scan.
              if (inst instanceof BModuleInstallable &&
                  inst.getUnmetPlatformDependencies(platform).isEmpty() &&
                  InstallScenario.listModule(scenario, (BModuleInstallable) inst, rejected))
              {
                // already scheduled for install: only record the latest available one
                if (installableNames.contains(inst.getInstallableName()))
                {
                  // For a scheduled name, the row keeps the scheduled installable and only records
                  // this one as the latest available, so the user's choice stays shown.
                  getRow(inst.getPartSpec()).setLatestAvailableInstallable(inst);
                  continue;
                }
                addInstallable(inst);
              }
            }
          }
        }
        catch(RuntimeException e)
        {
          throw e;
        }
        catch(Exception e)
        {
          throw new BajaRuntimeException(e);
        }
      }

      if (BDaemonSessionView.log.isLoggable(Level.FINE))
      {
        BDaemonSessionView.log.fine("model rebuild: added local modules " + getElapsed());
      }

      // set up forward and reverse dependencies
      for (Map.Entry<PartSpec, SoftwareTableRow> entry : rowsByPartSpec.entrySet())
      {
        PartSpec spec = entry.getKey();
        SoftwareTableRow row = entry.getValue();

        Map<PartSpec, BDependency> resultMap = new TreeMap<>();
        Set<PartSpec> checked = new HashSet<>();
        checkDependencies(spec, resultMap, checked, null);
        row.setForwardDeps(new ArrayList<BDependency>(resultMap.values()));
      }

      // The forward and reverse links must exist before updateValues refreshes the rows.
      updateValues(sort);
    }
    finally
    {
      if (taskListener != null)
      {
        taskListener.taskFinished(sessionTask);
      }
    }
  }

  /**
   * Reload list of modules from host (ignore cache).
   */
  public void reload()
    throws Exception
  {
    // The selection is cleared first because the rebuild replaces every row. The module list and
    // host properties are then re-read from the daemon before a sorted rebuild.
    this.getTable().getSelection().deselectAll();

    if (scenario != null)
    {
      scenario.getTargetPlatform().getModuleList().reload(taskListener);
      scenario.getTargetPlatform().getDaemonSession().reloadHostProperties();
    }

    rebuild();
  }

  public long getSizeDeltaOnCommit()
  {
    // The sum covers only the rows in the current view, so rows hidden by the filter add nothing.
    long result = 0;
    for (int i = 0; i < getRowCount(); i++)
    {
      result += getRow(i).getSizeDeltaOnCommit();
    }
    return result;
  }

  public void resetScenario()
  {
    try
    {
      // The new scenario has no selections and reuses the same platform, registry and validator.
      // Only updateValues runs, so the rows are kept but refreshed and re-sorted; scenario must
      // already be set by init.
      this.scenario = new InstallScenario(scenario.getTargetPlatform(), taskListener, null, null, null,
        getInstallableRegistry(), certValidator);
      updateValues(true);
    }
    catch(RuntimeException e)
    {
      throw e;
    }
    catch(Exception e)
    {
      throw new BajaRuntimeException(e);
    }
  }

  public void sortByColumn(int col, boolean ascending)
  {
    // nothing to do if already sorted this way
    if (!needsSort && col == this.sortColumn && ascending == this.sortAscending) return;

    // Both fields are stored before updateValues because SoftwareTableRowComparator reads
    // sortColumn and sortAscending from this model when it is constructed.
    this.sortColumn = col;
    this.sortAscending = ascending;
    updateValues(true);
  }

  public void setFilter(BStationSoftwareFilter value)
  {
    this.filter = value;
    // Clearing the filter to null also refreshes the rows, so filtered-out rows are shown again.
    updateValues(true);
  }

  public BStationSoftwareFilter getFilter()
  {
    return filter;
  }

  private void addCurrentPart(BPart part)
  {
    // Null parts and null-valued parts add no row.
    if (part == null || part.isNull())
      return;

    // Rows are keyed by PartSpec, so the installed and installable versions of the same part land
    // in one row.
    SoftwareTableRow row = rowsByPartSpec.get(part.getPartSpec());
    if (row == null)
    {
      row = makeRow();
      rowsByPartSpec.put(part.getPartSpec(), row);
    }
    row.setCurrentPart(part);
    row.updateRow();
  }

  /**
   * Both add paths create rows only through this factory, so a subclass can supply its own row
   * type.
   */
  protected SoftwareTableRow makeRow()
  {
    return new SoftwareTableRow(this);
  }

  /**
   * Recursively checks dependencies for the given part spec, and adds the
   * forward dependencies as well as the resulting reverse dependencies.
   */
  private void checkDependencies(PartSpec spec, Map<PartSpec, BDependency> map, Set<PartSpec> checked,
                                 BDependency dep)
  {
    // The checked set ends the walk at parts already visited, so a cycle such as A needing B and B
    // needing A terminates.
    if (checked.contains(spec)) return;
    checked.add(spec);

    SoftwareTableRow row = rowsByPartSpec.get(spec);
    // A dependency on a part with no row stops the walk at that point.
    if (row == null) return;

    BPart part;

    // For the root part, the installable part is preferred over the current one. For a dependency,
    // the current part is used if it meets the requirement, otherwise the highest-versioned part,
    // and failing that the installable part.
    if (dep == null)
    {
      part = row.getInstallablePart() == null ? row.getCurrentPart() : row.getInstallablePart();
    }
    else
    {
      part = row.getCurrentPart();
      if (part == null || !part.meets(dep)) part = row.getHighestVersionedPart();
      if (part == null) part = row.getInstallablePart();
    }

    for (BDependency depend : part.getDependencyArray())
    {
      // When two paths reach the same spec, only the first one recurses; later ones replace the
      // stored dependency only if they supersede it.
      BDependency oldDep = map.get(depend.getPartSpec());
      if (oldDep == null)
      {
        map.put(depend.getPartSpec(), depend);
        checkDependencies(depend.getPartSpec(), map, checked, depend);
      }
      else // (oldDep != null)
      {
        // replace with the right one
        if (depend.supersedes(oldDep))
          map.put(depend.getPartSpec(), depend);
      }

      // Each dependency edge also records a reverse link on the target row, pointing back to the
      // row whose part declared it.
      SoftwareTableRow depRow = rowsByPartSpec.get(depend.getPartSpec());
      if (depRow != null) depRow.addReverseDep(row, depend);
    }
  }

  /**
   * Add a installable part from the installables database.
   */
  private void addInstallable(BInstallable installable)
  {
    if (installable == null) return;

    SoftwareTableRow row = rowsByPartSpec.get(installable.getPart().getPartSpec());
    if (row == null)
    {
      row = makeRow();
      rowsByPartSpec.put(installable.getPart().getPartSpec(), row);
    }

    BInstallable old = row.getInstallable();
    // The installable is replaced only by an upgrade, so several registry versions of one part
    // collapse to the newest one.
    if (isUpgrade(installable, old))
    {
      row.setInstallable(installable);
      row.updateRow();
    }
  }

  /**
   * Return true if i1 is an upgrade for i2.
   */
  private boolean isUpgrade(BInstallable i1, BInstallable i2)
  {
    // A null candidate is never an upgrade, and any candidate is an upgrade when the row has no
    // installable yet.
    if (i1 == null) return false;
    if (i2 == null) return true;

    // make sure i1 is newer version than i2
    switch(i2.getVersion().checkVersionRequirement(i1.getVersion()))
    {
      // For result 2, same version, a module built later wins. For example, two 4.1 modules where
      // i1 has the later build time give true. Missing or equal build times fall through to false.
      case 2:
        // same version: a module with a later build time is still an upgrade
        if (i2 instanceof BModuleInstallable)
        {
          BModulePart m1 = (BModulePart) i1.getPart();
          BModulePart m2 = (BModulePart) i2.getPart();
          if (m1.getBuildAbsTime() != null && m2.getBuildAbsTime() != null)
          {
            int dateComp = m1.getBuildAbsTime().compareTo(m2.getBuildAbsTime());
            if (dateComp > 0) return true;
            if (dateComp < 0) return false;
          }
        }
      case 8:
      case 16:
        return false;
      // Result 4 is treated as an upgrade; 8, 16 and any other code are not.
      case 4:
        return true;
    }
    return false;
  }

  protected SoftwareTableRow getRow(int row)
  {
    return rows.get(row);
  }

  protected SoftwareTableRow getRow(PartSpec spec)
  {
    return rowsByPartSpec.get(spec);
  }

  private static String nvl(Object objectIn, String forNull)
  {
    return objectIn == null ? forNull : objectIn.toString();
  }

  protected void updateValues(boolean resort)
  {
    // The previous order is captured before rows is replaced, so rebuild(false) can put the new
    // rows back into their earlier positions by name.
    OriginalOrderComparator originalOrder = new OriginalOrderComparator(rows);

    this.needsSort = false;
    this.rows = new ArrayList<SoftwareTableRow>(rowsByPartSpec.values());
    if (resort)
    {
      rows.sort(new SoftwareTableRowComparator());
    }
    else
    {
      rows.sort(originalOrder);
    }

    // filter
    if (filter != null && filter.getIsEnabled())
    {
      final ArrayList<SoftwareTableRow> newList = new ArrayList<SoftwareTableRow>();
      this.rows.forEach(row ->
      {
        if (filter.accept(row)) newList.add(row);
      });
      this.rows = newList;
    }

    // The selection is cleared because row indices change with the new list.
    this.getTable().getSelection().deselectAll();
    this.updateTable(true);
  }

  @Override
  public void updateTable(boolean resizeColumns)
  {
    // needsSort is set and updateRow runs on each visible row before the base class refreshes the
    // table.
    this.needsSort = true;
    for (SoftwareTableRow row : rows)
    {
      row.updateRow();
    }
    super.updateTable(resizeColumns);
  }

////////////////////////////////////////////////////////////////
// Private methods
////////////////////////////////////////////////////////////////

  /**
   * Returns the number of elapsed ms since the last time this method was called.
   */
  private String getElapsed()
  {
    // The first call returns an empty string because elapsed starts at 0; each later call returns
    // the milliseconds since the previous call.
    long prior = elapsed;
    elapsed = Clock.ticks();
    return prior == 0? "" : elapsed - prior + " ms";
  }

  public ModuleVerificationMode getModuleVerificationMode()
  {
    return scenario.getVerificationMode();
  }

  public CertificateChainValidator getCertValidator()
  {
    return certValidator;
  }

////////////////////////////////////////////////////////////////
// Attribute
////////////////////////////////////////////////////////////////

  private long elapsed = 0;

  public static final Version VERSION_4 = new Version("4.0");

///////////////////////////////////////////////////////////////
// Constants
///////////////////////////////////////////////////////////////
  /// Columns
  public static final int NAME_COL            = 0;
  /**
   * These column constants double as model column indices and as the cases for column switches and
   * comparators.
   */
  public static final int CURRENT_VER_COL     = 1;
  public static final int AVAIL_VER_COL       = 2;
  public static final int COMMENT_COL         = 3;
  
  /// Status
  public static final int STATUS_NONE         = 0;
  /**
   * These are the status codes rows report; STATUS_NONE is also what getStatusFor returns for a
   * spec with no row.
   */
  public static final int STATUS_LATER        = 1;
  public static final int STATUS_SAME         = 2;
  public static final int STATUS_EARLIER      = 3;
  public static final int STATUS_DIFFERENT    = 4;
  public static final int STATUS_EQUIVALENT   = 5;
  public static final int STATUS_NOT_INSTALLED = 6;
  public static final int STATUS_BAD_INSTALLABLE = 7;
  public static final int STATUS_BAD_TARGET   = 8;
  public static final int STATUS_BOTH_BAD     = 9;
  public static final int STATUS_NO_DETAILS   = 10;
  public static final int STATUS_NO_LOCAL     = 11;
  public static final int STATUS_EARLIER_COMMISSION = 12;
  public static final int STATUS_NOT_INSTALLED_COMMISSION = 13;

  /**
   * COLS maps each displayed column index to its column constant; the order here is the display
   * order.
   */
  private static final int[] COLS = { NAME_COL, CURRENT_VER_COL, AVAIL_VER_COL, COMMENT_COL };

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  protected InstallScenario scenario;
  protected InstallScenario oodScenario;
  protected ArrayList<SoftwareTableRow> rows;

  /**
   * Until the user picks a column, rows sort on the comment column in ascending order.
   */
  private int sortColumn = COMMENT_COL;
  private boolean sortAscending = true;

  private boolean needsSort = true;
  /**
   * The map holds every row of the last build and is the source for rows, which is the derived
   * sorted and filtered view.
   */
  private Map<PartSpec, SoftwareTableRow> rowsByPartSpec;
  private BSoftwareStationExt stationExt;
  private BStationSoftwareFilter filter = null;
  private DaemonSessionTaskListener taskListener;
  private CertificateChainValidator certValidator;

  private static final Lexicon LEX = Lexicon.make("provisioningNiagara");

  /**
   * The comment comparison is delegated to SoftwareTableRow.compareComment.
   */
  private static final Comparator<SoftwareTableRow> COMMENT_COLUMN_COMPARATOR = SoftwareTableRow::compareComment;

  private static final BImage SECURITY_HIGH = BImage.make("module://icons/x16/security-high.png");
  private static final BImage SECURITY_MEDIUM = BImage.make("module://icons/x16/security-medium.png");
  private static final BImage SECURITY_LOW = BImage.make("module://icons/x16/security-low.png");
  private static final BImage UNKNOWN = BImage.make("module://icons/x16/questionMark.png");

////////////////////////////////////////////////////////////////
// private classes
////////////////////////////////////////////////////////////////

  private static class SoftwareColumnComparator implements Comparator<SoftwareTableRow>
  {
    /**
     * This comparator orders rows by a single column; descending order flips the sign of every
     * result.
     */
    public SoftwareColumnComparator(int comparatorSortColumn, boolean comparatorAscending)
    {
      this.comparatorSortColumn = comparatorSortColumn;
      this.comparatorAscending = comparatorAscending;
    }

    @Override
    public int compare(SoftwareTableRow row1, SoftwareTableRow row2)
    {
      int sortDirection = comparatorAscending ? 1 : -1;

      switch(comparatorSortColumn)
      {
      case NAME_COL:
        {
          // Rows with no installable name sort last when ascending and first when descending.
          if (row1.getInstallableName() == null)
          {
            if (row2.getInstallableName() == null) return 0;
            return sortDirection;
          }
          else if (row2.getInstallableName() == null) return -1 * sortDirection;

          return sortDirection * TextUtil.toLowerCase(row1.getInstallableName()).compareTo(TextUtil.toLowerCase(row2.getInstallableName()));
        }
      case CURRENT_VER_COL:
        {
          // Rows with no current part, that is, not installed, sort first when ascending.
          if (row1.getCurrentPart() == null)
          {
            if (row2.getCurrentPart() == null) return 0;
            return -1 * sortDirection;
          }
          else if (row2.getCurrentPart() == null) return sortDirection;

          return sortDirection * row1.getCurrentPart().getVersion().compareTo(row2.getCurrentPart().getVersion());
        }
      case AVAIL_VER_COL:
        {
          // Rows with no installable sort first when ascending, the same rule as for the current
          // version.
          if (row1.getInstallable() == null)
          {
            if (row2.getInstallable() == null) return 0;
            return -1 * sortDirection;
          }
          else if (row2.getInstallable() == null) return sortDirection;

          return sortDirection * row1.getInstallable().getVersion().compareTo(row2.getInstallable().getVersion());
        }
      case COMMENT_COL:
      {
        return sortDirection * COMMENT_COLUMN_COMPARATOR.compare(row1, row2);

      }
      default:
        {
          // Any column other than the four defined throws IllegalArgumentException.
          throw new IllegalArgumentException();
        }
      }
    }
    private final int comparatorSortColumn;
    private final boolean comparatorAscending;
  }

  protected static class OriginalOrderComparator implements Comparator<SoftwareTableRow>
  {
    /**
     * Each installable name maps to its position in the previous list; if a name appears twice,
     * the later position wins.
     */
    public OriginalOrderComparator(List<SoftwareTableRow> pRows)
    {
      if (pRows != null)
      {
        for (int i = 0; i < pRows.size(); i++)
        {
         sequenceMapByPartName.put(pRows.get(i).getInstallableName(), i);
        }
      }
    }

    @Override
    public int compare(SoftwareTableRow r1, SoftwareTableRow r2)
    {
      final Integer s1 = sequenceMapByPartName.get(r1.getInstallableName());
      final Integer s2 = sequenceMapByPartName.get(r2.getInstallableName());

      // Rows whose names were not in the previous list sort before every known row. Because
      // List.sort is stable, those rows keep the map's PartSpec order among themselves.
      if (s1 == null)
      {
        if (s2 == null) return 0;
        return -1;
      }

      if (s2 == null) return +1;

      return s1.compareTo(s2);
    }
    Map<String, Integer> sequenceMapByPartName = new HashMap<>();
  }

  private class SoftwareTableRowComparator implements Comparator<SoftwareTableRow>
  {
    /**
     * The clicked column comes first, followed by the other three in column order. For example,
     * with sortColumn 2 the priority is [2, 0, 1, 3].
     */
    public SoftwareTableRowComparator()
    {
      // Sort certain columns from left to right beginning at the clicked column
      int[] sortColumns = new int[4];
      sortColumns[0] = sortColumn;
      int next = 1;
      for(int i = 0; i < sortColumns.length; i++)
      {
        if (i != sortColumn)
          sortColumns[next++] = i;
      }

      // one comparator per column, in sort priority order
      comparators = new ArrayList<>();
      for (int sortColumn2 : sortColumns)
      {
        // Every column in the chain uses the same direction, taken from sortAscending at
        // construction.
        comparators.add(new SoftwareColumnComparator(sortColumn2, sortAscending));
      }
    }
    private final List<Comparator<SoftwareTableRow>> comparators;
    @Override
    public int compare(SoftwareTableRow o1, SoftwareTableRow o2)
    {
      // The first comparator giving a nonzero result decides the order; rows equal on all four
      // columns compare as 0.
      int result = 0;
      for(Comparator<SoftwareTableRow> comparator : comparators)
      {
        result = comparator.compare(o1, o2);
        if (result != 0) break;
      }
      return result;
    }
  }
}
