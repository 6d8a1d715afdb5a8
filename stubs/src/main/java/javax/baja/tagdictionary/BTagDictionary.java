// Stand-in for the host framework: a tag dictionary, the tag, tag group and relation definitions
// of one namespace; importDictionary reads them from a CSV or JSON file.
package javax.baja.tagdictionary;

import java.util.Iterator;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.RelationInfo;
import javax.baja.tag.TagDictionary;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;

import com.tridium.tagdictionary.util.ImportUtil;

public class BTagDictionary
  extends BComponent
  implements TagDictionary
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property version = newProperty(0, "", null);
  public static final Property namespace = newProperty(0, "", null);
  public static final Property frozen = newProperty(0, false, null);
  public static final Property neqlizeExcludedTags = newProperty(0, "", null);
  public static final Property neqlizeExcludedRelations = newProperty(0, "", null);
  public static final Property importDictionaryOrd = newProperty(0, BOrd.NULL, null);
  public static final Property maxImportFileSize = newProperty(0, 10 * 1024 * 1024, null);
  public static final Property tagDefinitions = newProperty(0, new BTagInfoList(), null);
  public static final Property tagGroupDefinitions = newProperty(0, new BTagGroupInfoList(), null);
  public static final Property relationDefinitions = newProperty(0, new BRelationInfoList(), null);

  /** Reads the definitions from a CSV or JSON file into this dictionary. */
  public static final Action importDictionary = newAction(0, BOrd.NULL, null);

  /** The context of changes made by an import. */
  public static final Context importContext = new BasicContext();

  public BTagDictionary() {}

  public BTagDictionary(String namespace) { setNamespace(namespace); }

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public String getVersion() { return getString(version); }
  public void setVersion(String v) { setString(version, v, null); }
  public String getNamespace() { return getString(namespace); }
  public void setNamespace(String v) { setString(namespace, v, null); }
  public boolean getFrozen() { return getBoolean(frozen); }
  public void setFrozen(boolean v) { setBoolean(frozen, v, null); }
  public String getNeqlizeExcludedTags() { return getString(neqlizeExcludedTags); }
  public void setNeqlizeExcludedTags(String v) { setString(neqlizeExcludedTags, v, null); }
  public String getNeqlizeExcludedRelations() { return getString(neqlizeExcludedRelations); }
  public void setNeqlizeExcludedRelations(String v) { setString(neqlizeExcludedRelations, v, null); }
  public BOrd getImportDictionaryOrd() { return (BOrd)get(importDictionaryOrd); }
  public void setImportDictionaryOrd(BOrd v) { set(importDictionaryOrd, v, null); }
  public int getMaxImportFileSize() { return getInt(maxImportFileSize); }
  public void setMaxImportFileSize(int v) { setInt(maxImportFileSize, v, null); }
  public BTagInfoList getTagDefinitions() { return (BTagInfoList)get(tagDefinitions); }
  public BTagGroupInfoList getTagGroupDefinitions() { return (BTagGroupInfoList)get(tagGroupDefinitions); }
  public BRelationInfoList getRelationDefinitions() { return (BRelationInfoList)get(relationDefinitions); }

  public void importDictionary(BOrd file) { invoke(importDictionary, file, null); }

  public void doImportDictionary(BOrd file)
  {
    if (file == null || file.isNull()) file = getImportDictionaryOrd();
    ImportUtil.ImportTagDictionary(this, file);
  }

  /** Throws when the file is larger than maxImportFileSize. */
  public void checkImportFileSize(BIFile file)
  {
    if (file.getSize() > getMaxImportFileSize())
      throw new BajaRuntimeException("Import file " + file.getFileName() + " is larger than " + getMaxImportFileSize() + " bytes");
  }

  public Iterator<TagInfo> getTags() { return getTagDefinitions().iterator(); }
  public Iterator<TagGroupInfo> getTagGroups() { return getTagGroupDefinitions().iterator(); }
  public Iterator<RelationInfo> getRelations() { return getRelationDefinitions().iterator(); }

  /** A fresh dictionary built from this one's standard source, or null when it has none. */
  public BTagDictionary getStandardDictionary() { return null; }

  /** The service that holds this dictionary, else the station's. */
  public BTagDictionaryService getTagDictionaryService()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BTagDictionaryService) return (BTagDictionaryService)p;
    return (BTagDictionaryService)Sys.getService(BTagDictionaryService.TYPE);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTagDictionary.class);
}
