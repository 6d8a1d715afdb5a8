package com.tridium.provisioningNiagara.ui.software;

import com.tridium.install.BDependency;
import com.tridium.install.BPartInstallStatus;
import com.tridium.install.BVersion;
import com.tridium.install.ModuleSignatureStatusEnum;
import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.BModuleInstallable;
import com.tridium.install.part.BModulePart;
import com.tridium.install.part.BPart;
import com.tridium.platform.ui.util.SortableTableUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.nre.util.TextUtil;
import javax.baja.util.Lexicon;

/**
 * One part of a station's software table: the part installed on the station (current), the
 * newest installable this station has for it and how the two compare, its dependencies.
 */
public class SoftwareTableRow
  implements SortableTableUtil.SortableRow
{
  public SoftwareTableRow(SoftwareTableModel model) { this.model = model; }

////////////////////////////////////////////////////////////////
// Parts
////////////////////////////////////////////////////////////////

  public BPart getCurrentPart() { return currentPart; }
  public void setCurrentPart(BPart part) { currentPart = part; }
  /**
   * This is null when nothing is installed on the station.
   */
  public BVersion getCurrentVersion() { return currentPart == null ? null : currentPart.getVersion(); }

  public BInstallable getInstallable() { return installable; }
  public void setInstallable(BInstallable installable) { this.installable = installable; }
  public BPart getInstallablePart() { return installable == null ? null : installable.getPart(); }
  public BVersion getInstallableVersion() { return installable == null ? null : installable.getVersion(); }

  /** The newest installable there is, when the row keeps another one (the one scheduled). */
  public void setLatestAvailableInstallable(BInstallable installable) { latestAvailable = installable; }

  public BVersion getHighestInstallableVersion()
  {
    BVersion v = getInstallableVersion();
    // The newer of the two wins. For example, a scheduled 4.10 and a latest 4.12 give 4.12. Either
    // may be null.
    if (latestAvailable != null && (v == null || latestAvailable.getVersion().compareTo(v) > 0)) v = latestAvailable.getVersion();
    return v;
  }

  /** The part of the higher version, current or installable. */
  public BPart getHighestVersionedPart()
  {
    // A tie goes to the current part. With no current part, the installable's part is used, which
    // may be null.
    BPart i = getInstallablePart();
    if (currentPart == null) return i;
    return i != null && i.getVersion().compareTo(currentPart.getVersion()) > 0 ? i : currentPart;
  }

  /**
   * The current part's name is preferred. The result is null when the row has neither a part nor
   * an installable.
   */
  public String getPartName() { return currentPart != null ? currentPart.getPartName() : installable == null ? null : installable.getPart().getPartName(); }
  public String getInstallableName() { return installable != null ? installable.getInstallableName() : getPartName(); }
  /**
   * This is the empty string when the row has neither a part nor an installable.
   */
  public String getType() { BPart p = currentPart != null ? currentPart : getInstallablePart(); return p == null ? "" : p.getPartType(); }
  public boolean isModule() { return "module".equals(getType()); }

  /** What installing the installable would do to the current part. */
  public BPartInstallStatus getInstallStatus()
  {
    // Without an installable the status is always noChange, even when nothing is installed.
    return installable == null ? BPartInstallStatus.noChange : BPartInstallStatus.make(getCurrentVersion(), installable.getVersion());
  }

  /** The bytes the station's software grows by when the scenario installs this row's installable. */
  public long getSizeDeltaOnCommit()
  {
    // This is zero unless the scenario installs this very installable. The whole file length
    // counts, and the current part's size is not subtracted. A missing file gives zero.
    if (installable == null || model.getScenario() == null || !Arrays.asList(model.getScenario().getToInstall()).contains(installable)) return 0;
    return new File(installable.getFile()).length();
  }

////////////////////////////////////////////////////////////////
// Dependencies
////////////////////////////////////////////////////////////////

  public List<BDependency> getForwardDeps() { return forwardDeps; }
  public void setForwardDeps(List<BDependency> deps) { forwardDeps = deps; }

  public Map<SoftwareTableRow, BDependency> getReverseDeps() { return reverseDeps; }
  /**
   * Each row is kept once: a second dependency from the same row replaces the first. Insertion
   * order is kept.
   */
  public void addReverseDep(SoftwareTableRow row, BDependency dep) { reverseDeps.put(row, dep); }

  /** The parts that depend on this one (as they would be installed). */
  public List<BPart> getDependentParts()
  {
    List<BPart> parts = new ArrayList<>();
    for (SoftwareTableRow row : reverseDeps.keySet())
    {
      // The installable part is preferred, so dependents are listed as they would be after
      // install.
      BPart p = row.getInstallablePart() != null ? row.getInstallablePart() : row.getCurrentPart();
      if (p != null) parts.add(p);
    }
    return parts;
  }

////////////////////////////////////////////////////////////////
// Status
////////////////////////////////////////////////////////////////

  public int getStatus() { return getStatus(installable, currentPart); }

  /** How the part installed on a station stands against the installable this station has. */
  public static int getStatus(BInstallable installable, BPart current)
  {
    // The order matters: no installable is checked before no current part, so a row with neither
    // is STATUS_NONE.
    if (installable == null) return current == null ? SoftwareTableModel.STATUS_NONE : SoftwareTableModel.STATUS_NO_LOCAL;
    if (current == null) return SoftwareTableModel.STATUS_NOT_INSTALLED;
    int c = current.getVersion().compareTo(installable.getVersion());
    if (c < 0) return SoftwareTableModel.STATUS_EARLIER;
    if (c > 0) return SoftwareTableModel.STATUS_LATER;
    // At equal versions, modules built at different times count as different. A missing build time
    // on either side counts as the same.
    if (current instanceof BModulePart && installable.getPart() instanceof BModulePart)
    {
      BModulePart a = (BModulePart)current, b = (BModulePart)installable.getPart();
      if (a.getBuildAbsTime() != null && b.getBuildAbsTime() != null && !a.getBuildAbsTime().equals(b.getBuildAbsTime()))
        return SoftwareTableModel.STATUS_DIFFERENT;
    }
    return SoftwareTableModel.STATUS_SAME;
  }

  /** The order of the statuses in the comment column: what needs an install first. */
  public static int getStatusRank(int status)
  {
    // A lower rank sorts first. Statuses not listed, including NONE and NO_LOCAL, all share the
    // last rank, 5.
    switch (status)
    {
      case SoftwareTableModel.STATUS_EARLIER:
      case SoftwareTableModel.STATUS_DIFFERENT: return 0;
      case SoftwareTableModel.STATUS_BAD_INSTALLABLE:
      case SoftwareTableModel.STATUS_BAD_TARGET:
      case SoftwareTableModel.STATUS_BOTH_BAD: return 1;
      case SoftwareTableModel.STATUS_NOT_INSTALLED: return 2;
      case SoftwareTableModel.STATUS_LATER: return 3;
      case SoftwareTableModel.STATUS_SAME:
      case SoftwareTableModel.STATUS_EQUIVALENT: return 4;
      default: return 5;
    }
  }

  /** The lexicon's text of a status: StationSoftwareView.status.&lt;status&gt;. */
  public static String statusToComment(int status)
  {
    return LEX.getText("StationSoftwareView.status." + status);
  }

  public String getComment() { return statusToComment(getStatus()); }

  public int compareComment(SoftwareTableRow row)
  {
    int c = Integer.compare(getStatusRank(getStatus()), getStatusRank(row.getStatus()));
    // Ties between equal ranks are broken by the lower-cased lexicon text, so the order follows
    // the wording.
    return c != 0 ? c : TextUtil.toLowerCase(getComment()).compareTo(TextUtil.toLowerCase(row.getComment()));
  }

  /** Signing of the current part: unknown for a module (its jar is the station's), else none. */
  public int getCurrentSigningStatus() { return currentPart != null && isModule() ? SIGNING_UNKNOWN : SIGNING_NONE; }

  /** Signing of the installable's module jar as the model's validator finds it. */
  public int getInstallableSigningStatus() { return installableSigning; }

  /** Takes the signing status of the installable anew. */
  public void updateRow()
  {
    // This is cached by identity. The signature is checked again only when a different installable
    // is set. Before any installable is set, both are null and the status stays SIGNING_NONE.
    if (installable == signed) return;
    signed = installable;
    installableSigning = SIGNING_NONE;
    if (installable instanceof BModuleInstallable)
    {
      List<ModuleSignatureStatusEnum> s = ((BModuleInstallable)installable).getModulePart().getSignatureStatus(model.getCertValidator());
      // An invalid signature outranks OK. A list with neither, including an empty one, counts as
      // medium.
      installableSigning = s.contains(ModuleSignatureStatusEnum.INVALID_SIGNATURE) ? SIGNING_LOW
        : s.contains(ModuleSignatureStatusEnum.OK) ? SIGNING_HIGH : SIGNING_MEDIUM;
    }
  }

////////////////////////////////////////////////////////////////
// SortableRow
////////////////////////////////////////////////////////////////

  public Object getRowId() { BPart p = getHighestVersionedPart(); return p == null ? null : p.getPartSpec(); }

  public int compareToRowForColumn(SortableTableUtil.SortableRow other, int column)
  {
    SoftwareTableRow row = (SoftwareTableRow)other;
    switch (column)
    {
      // String.valueOf turns a null name into "null", so such a row sorts among the n's.
      case SoftwareTableModel.NAME_COL: return TextUtil.toLowerCase(String.valueOf(getInstallableName())).compareTo(TextUtil.toLowerCase(String.valueOf(row.getInstallableName())));
      case SoftwareTableModel.CURRENT_VER_COL: return compare(getCurrentVersion(), row.getCurrentVersion());
      case SoftwareTableModel.AVAIL_VER_COL: return compare(getHighestInstallableVersion(), row.getHighestInstallableVersion());
      // Any other column sorts by comment rank, then by the comment text.
      default: return compareComment(row);
    }
  }

  private static int compare(BVersion a, BVersion b)
  {
    // Null versions sort before any version.
    if (a == null) return b == null ? 0 : -1;
    return b == null ? 1 : a.compareTo(b);
  }

  /**
   * These run from least to most assurance. Only their order matters, not their values.
   */
  private static final int SIGNING_NONE = 0, SIGNING_UNKNOWN = 1, SIGNING_LOW = 2, SIGNING_MEDIUM = 3, SIGNING_HIGH = 4;
  private static final Lexicon LEX = Lexicon.make("provisioningNiagara");

  private final SoftwareTableModel model;
  private BPart currentPart;
  private BInstallable installable, latestAvailable, signed;
  private int installableSigning;
  private List<BDependency> forwardDeps = new ArrayList<>();
  private final Map<SoftwareTableRow, BDependency> reverseDeps = new LinkedHashMap<>();
}
