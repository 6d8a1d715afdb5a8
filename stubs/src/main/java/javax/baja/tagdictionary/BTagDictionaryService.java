// Stand-in for the host framework: the tag dictionary service; its child dictionaries define the
// tags of the station, and its smart dictionaries imply tags and relations on components.
package javax.baja.tagdictionary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.TagDictionary;
import javax.baja.tag.TagDictionaryService;

import com.tridium.tagdictionary.BNiagaraTagDictionary;
import com.tridium.tagdictionary.util.TagDictionaryUtil;

public class BTagDictionaryService
  extends BAbstractService
  implements TagDictionaryService
{
  public static final Property defaultNamespace = newProperty(0, "", null);
  public static final Property niagara = newProperty(0, new BNiagaraTagDictionary(), null);

  public String getDefaultNamespace() { return getString(defaultNamespace); }
  public void setDefaultNamespace(String v) { setString(defaultNamespace, v, null); }
  public BNiagaraTagDictionary getNiagara() { return (BNiagaraTagDictionary)get(niagara); }

  public Collection<TagDictionary> getTagDictionaries()
  {
    List<TagDictionary> list = new ArrayList<>();
    for (TagDictionary d : getChildren(TagDictionary.class)) list.add(d);
    return list;
  }

  /**
   * A report of the components of the station whose direct tags hold all the tags of a tag group
   * they are not yet related to: one child a choice (see TagDictionaryUtil.ComponentTagGroupChoices).
   */
  public BComponent tagsToTagGroup() { return TagDictionaryUtil.findTagGroupChoices(this); }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTagDictionaryService.class);
}
