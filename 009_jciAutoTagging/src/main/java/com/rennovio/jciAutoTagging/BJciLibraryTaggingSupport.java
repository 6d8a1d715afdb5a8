/*
 * Reads an XML point library, either from a file path or from a sysLib file resolved relative to a
 * station ord, and finds the semicolon-separated tag string of the library entry that matches a
 * point's instance id or name. That string is split into marker tags and name=value tags. Each
 * name is then looked up in the tag dictionaries of a TagDictionaryService and applied to a
 * control point as a marker tag, a typed value tag or a tag group relation. The class also has
 * helpers that test for, and remove, direct tags and tag group relations. The parser that
 * openSysLibFile keeps and the two public tag arrays stay in the instance until cleanUp releases
 * them.
 */
package com.rennovio.jciAutoTagging;

import com.tridium.tagdictionary.BNiagaraTagDictionary;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.baja.control.BControlPoint;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BMarker;
import javax.baja.sys.BRelation;
import javax.baja.sys.BString;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.tag.Relations;
import javax.baja.tag.Tag;
import javax.baja.tag.TagDictionary;
import javax.baja.tag.TagDictionaryService;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;
import javax.baja.tag.Tags;
import javax.baja.tag.util.SmartTagSet;
import javax.baja.tagdictionary.BTagDictionary;
import javax.baja.tagdictionary.BTagGroupInfo;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.tagdictionary.BTagInfoList;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class BJciLibraryTaggingSupport
{
	/**
	 * Set only by openSysLibFile and closed by cleanUp; openLibrary declares a local parser of the
	 * same name and leaves this field untouched.
	 */
	XParser xparSysLibFile;
	/**
	 * Not assigned anywhere in this class; cleanUp nulls each entry and then the array reference
	 * itself.
	 */
	public String[] deviceMarkerTagList;
	public String[] deviceValueTagList;
	
	/**
	 * Returns the parsed root, or null when the path is empty, the file exists under neither
	 * spelling, or parsing throws (the stack trace is printed). The path must not be null, because
	 * length() is called before the try block.
	 */
	public XElem openSysLibFile(String sysLibFilePath)
	{
		XElem syslibRoot = null;

		if (sysLibFilePath.length() != 0)
		{
			try
			{
				File sysLibFile = new File(sysLibFilePath);
				if(sysLibFile.exists())
				{
					xparSysLibFile = XParser.make(sysLibFile);
					syslibRoot = xparSysLibFile.parse();
				}
				else
				{
					// The "file:/" prefix is removed only when it begins the path. For example,
					// "file:/opt/lib.xml" is retried as "opt/lib.xml", while a path with the
					// prefix elsewhere is retried unchanged.
					int fIndex = sysLibFilePath.indexOf("file:/");
					System.out.println("could not open lib file " + sysLibFilePath + " findex is " + fIndex);
					String newName;
					if(fIndex == 0)
					{
						newName = sysLibFilePath.substring(fIndex+6);
					}
					else
					{
						newName = sysLibFilePath;
					}
					sysLibFile = new File(newName);
					if(sysLibFile.exists())
					{
						xparSysLibFile = XParser.make(sysLibFile);
						syslibRoot = xparSysLibFile.parse();
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return syslibRoot;
	}
	// resolves the library file in the sysLib directory relative to navOrd
	public XElem openLibrary(String libfilename, BOrd navOrd)
	{
		XElem result = null;
		String libdir = "sysLib";
		String sysLibFilePath = "file:^" + libdir + "/" + libfilename;
		BOrd sfo = BOrd.make (navOrd, sysLibFilePath);
		BIFile bif = null;
		try
		{
			bif = (BIFile)sfo.resolve().get();
			XParser xparSysLibFile = XParser.make(bif.getInputStream());
			result = xparSysLibFile.parse();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Each step is guarded by a null check, so a second call does nothing. Call it after the
	 * library and tag arrays are no longer needed.
	 */
	public void cleanUp()
	{
		if (xparSysLibFile != null)
		{
			xparSysLibFile.close();
			xparSysLibFile = null;
		}	
		
		if (deviceMarkerTagList != null && deviceMarkerTagList.length > 0)
		{
			for (int i=0; i<deviceMarkerTagList.length; i++)
			{
				deviceMarkerTagList[i] = null;
			}
			deviceMarkerTagList = null;
		}
		
		if (deviceValueTagList != null && deviceValueTagList.length > 0)
		{
			for (int i=0; i<deviceValueTagList.length; i++)
			{
				deviceValueTagList[i] = null;
			}
			deviceValueTagList = null;
		}
		
	}
	/**
	 * The tag id must have the form "ns:name" and is split at its first colon, so "hs:equip" gives
	 * namespace "hs" and name "equip". An id without a colon makes substring(0, -1) throw. The
	 * break leaves only the inner loop, so a later dictionary with the same namespace can replace
	 * an earlier match.
	 */
	public TagInfo findTagInDictionaryOrig(String tagid, TagDictionaryService tds)
	{
    TagInfo res = null;
    int colonLoc = tagid.indexOf(':');
    String tagNS = tagid.substring(0, colonLoc);
    String tagName = tagid.substring(colonLoc+1);

    if (tds != null)
    {
      Collection<TagDictionary> tdictionaries = tds.getTagDictionaries();
      Iterator<TagDictionary> it = tdictionaries.iterator();
      while (it.hasNext())
      {
      	TagDictionary td = it.next();
      	if (td.getNamespace().equals(tagNS))
      	{
      		Iterator<TagInfo> tagit = td.getTags();
      		while(tagit.hasNext())
      		{
      			TagInfo tag = tagit.next();
      			if (tag.getName().equals(tagName))
      			{
      				res = tag;
      				break;
      			}
      		}
      	}
      }      
    }
    return res;
    
	}
	/**
	 * A non-empty dictionaryName is compared to the namespace ignoring case, but dictionaries are
	 * then matched by exact namespace. So dictionaryName "hs" with tag id "HS:ahu" passes the
	 * filter and still finds nothing in a dictionary named "hs". Any dictionary whose namespace
	 * matches is cast to BTagDictionary, so it must be one.
	 */
	public TagInfo findTagInDictionary(String tagid, TagDictionaryService tds, String dictionaryName)
	{
    TagInfo res = null;
    int colonLoc = tagid.indexOf(':');
    String tagNS = tagid.substring(0, colonLoc);
    String tagName = tagid.substring(colonLoc+1);

    if (dictionaryName != null && dictionaryName.length() > 0)
    {
    	if(!dictionaryName.equalsIgnoreCase(tagNS))
    	{
    		return res;
    	}
    }
    
    if (tds != null)
    {
      Collection<TagDictionary> tdictionaries = tds.getTagDictionaries();
      Iterator<TagDictionary> it = tdictionaries.iterator();
      while (it.hasNext())
      {
      	TagDictionary td = it.next();
      	if (td.getNamespace().equals(tagNS))
      	{
        	Id thisTagId = Id.newId(tagNS, tagName);
        	BTagDictionary TD = (BTagDictionary) td;
        	BTagInfoList til = TD.getTagDefinitions();
      		// A direct Id lookup in the definitions list is tried first. The Optional is checked
      		// before get() so that an absent entry leaves the result null.
      		if(til.containsTagId(thisTagId))
        	{	
        		if(til.getTag(thisTagId).isPresent())
        		{
        			res = (TagInfo) til.getTag(thisTagId).get();
        		}
        	}
      		else
      		{
      			// Used when the Id is not among the definitions; it scans getTags by exact name.
      			Iterator<TagInfo> tagit = td.getTags();
      			while(tagit.hasNext())
      			{
      				TagInfo tag = tagit.next();
      				if (tag.getName().equals(tagName))
      				{
      					res = tag;
      					break;
      				}
      			}
      		}
      	}
      }      
    }
    return res;
    
	}
	/**
	 * Only the tag name is compared ignoring case; the namespace must still match exactly. There
	 * is no BTagDictionary cast, so any TagDictionary works.
	 */
	public TagInfo findTagInDictionaryIgnoreCase(String tagid, TagDictionaryService tds, String dictionaryName)
	{
    TagInfo res = null;
    int colonLoc = tagid.indexOf(':');
    String tagNS = tagid.substring(0, colonLoc);
    String tagName = tagid.substring(colonLoc+1);

    if (dictionaryName != null && dictionaryName.length() > 0)
    {
    	if(!dictionaryName.equalsIgnoreCase(tagNS))
    	{
    		return res;
    	}
    }
    
    if (tds != null)
    {
      Collection<TagDictionary> tdictionaries = tds.getTagDictionaries();
      Iterator<TagDictionary> it = tdictionaries.iterator();
      while (it.hasNext())
      {
      	TagDictionary td = it.next();
      	if (td.getNamespace().equals(tagNS))
      	{
      		Iterator<TagInfo> tagit = td.getTags();
      		while(tagit.hasNext())
      		{
      			TagInfo tag = tagit.next();
      			if (tag.getName().equalsIgnoreCase(tagName))
      			{
      				res = tag;
      				break;
      			}
      		}
      	}
      }      
    }
    return res;
    
	}
	/**
	 * Same namespace filter and split as the tag lookups, but it scans getTagGroups and compares
	 * group names exactly.
	 */
	public TagGroupInfo findTagGroupInDictionary(String tagid, TagDictionaryService tds, String dictionaryName)
	{
    TagGroupInfo res = null;
    int colonLoc = tagid.indexOf(':');
    String tagNS = tagid.substring(0, colonLoc);
    String tagName = tagid.substring(colonLoc+1);

    if (dictionaryName != null && dictionaryName.length() > 0)
    {
    	if(!dictionaryName.equalsIgnoreCase(tagNS))
    	{
    		return res;
    	}
    }
    if (tds != null)
    {
      Collection<TagDictionary> tdictionaries = tds.getTagDictionaries();
      Iterator<TagDictionary> it = tdictionaries.iterator();
      while (it.hasNext())
      {
      	TagDictionary td = it.next();
      	if (td.getNamespace().equals(tagNS))
      	{
      		Iterator<TagGroupInfo> tagit = td.getTagGroups();
      		while(tagit.hasNext())
      		{
      			TagGroupInfo tag = tagit.next();
      			if (tag.getName().equals(tagName))
      			{
      				res = tag;
      				break;
      			}
      		}
      	}
      }      
    }
    return res;
    
	}

	/**
	 * Scans tag groups like findTagGroupInDictionary but compares the group name ignoring case.
	 */
	public TagGroupInfo findTagGroupInDictionaryIgnoreCase(String tagid, TagDictionaryService tds, String dictionaryName)
	{
    TagGroupInfo res = null;
    int colonLoc = tagid.indexOf(':');
    String tagNS = tagid.substring(0, colonLoc);
    String tagName = tagid.substring(colonLoc+1);

    if (dictionaryName != null && dictionaryName.length() > 0)
    {
    	if(!dictionaryName.equalsIgnoreCase(tagNS))
    	{
    		return res;
    	}
    }
    if (tds != null)
    {
      Collection<TagDictionary> tdictionaries = tds.getTagDictionaries();
      Iterator<TagDictionary> it = tdictionaries.iterator();
      while (it.hasNext())
      {
      	TagDictionary td = it.next();
      	if (td.getNamespace().equals(tagNS))
      	{
      		Iterator<TagGroupInfo> tagit = td.getTagGroups();
      		while(tagit.hasNext())
      		{
      			TagGroupInfo tag = tagit.next();
      			if (tag.getName().equalsIgnoreCase(tagName))
      			{
      				res = tag;
      				break;
      			}
      		}
      	}
      }      
    }
    return res;
    
	}
	/**
	 * The tag is applied only when it is non-null, isTaggable allows it and its type is BMarker;
	 * any exception from setTagOn is swallowed without output.
	 */
	public void addMarkerTagToEntity(TagInfo tag, Entity entity)
	{
		if (!isTaggable(tag, entity))
		{
  	}

		if (tag != null && isTaggable(tag, entity) && tag.getTagType().is(BMarker.TYPE))
		{
			try
			{
				tag.setTagOn(entity);	
			}
			catch(Exception e)
			{
			}
		}
	}
	/**
	 * Tags the component with a tag group by adding a relation slot that points at the group's
	 * ord. No isTaggable check is made, and the entity must be a BComponent.
	 */
	public void addTagGroupToEntity(TagGroupInfo tag, Entity entity)
	{
		if (tag != null && entity != null)
		{
			BComponent c = (BComponent)entity;
			// There is no public method for "setTagOnPoint like this for tag groups.  Have to
			// implement that by directly tagging the object with a relation.
			BOrd test1 = (BOrd)((Entity)tag).getOrdToEntity().orElse(BOrd.NULL);
			if (!test1.equals(BOrd.NULL))
			{
				String ordstr = test1.encodeToString();
				// Keeps the ord from its "h:" part onward, so "local:|station:|h:12ab" becomes
				// "h:12ab". An ord without "h:" is used whole.
				int hloc = ordstr.indexOf("h:");
				if (hloc >= 0)
				{
					ordstr = ordstr.substring(hloc);
				}
				BFacets facet = BFacets.make("tg__", true);
				
				// The trailing "?" lets Niagara choose a unique slot name, so every call adds a
				// new relation slot, even when the same group is already related.
				c.add("r?", new BRelation(BNiagaraTagDictionary.TAG_GROUP_RELATION, BOrd.make(ordstr)), 1, facet, null);
			}
		}
	}	
	/**
	 * Both checks always run; the result is true when either finds something.
	 */
	public boolean hasTagsOrTagGroups(Entity entity, String dictionaryName)
	{
		boolean result = false;
		
		if (hasDirectTags(entity, dictionaryName))
		{
			result = true;
		}
		if (hasTagGroups(entity, dictionaryName))
		{
			result = true;
		}

		return result;
	}
	
	/**
	 * The component's tag set must be a SmartTagSet. With no dictionary, any direct tag makes the
	 * result true; otherwise only direct tags in that dictionary count. Implied tags never count.
	 */
	public boolean hasDirectTags(Entity entity, String dictionaryName)
	{
		boolean result = false;
		
		
		BComponent c = (BComponent)entity;
		Tags alltags = c.tags();
		Tags dirTags = ((SmartTagSet)alltags).getDirectTags();
		String taglist = "For Entity " + c.getDisplayName(null);
		if(dictionaryName == null || dictionaryName.length() == 0)
    {
      if(dirTags.isEmpty())
      {
        taglist += " no direct tags";
        result = false;
      }
      else
      {
        taglist += " no dictionary, have direct tags";
        result = true;
      }
    }
    else
    {
    	Collection<Tag> tagCol = dirTags.getInDictionary(dictionaryName);
      
      if(tagCol.size() > 0)
      {
      	Iterator<Tag> tagColIt = tagCol.iterator();
        while (tagColIt.hasNext())
        {
        	taglist = taglist + tagColIt.next().getId() + " ";
        }
        result = true;
      }
      else
      {
        taglist += " no Direct tags";
        result = false;
      }
    }
		
		return result;		

	}
	/**
	 * Looks only at relations whose id equals TAG_GROUP and stops at the first qualifying one.
	 * With a dictionary name, the endpoint is cast to TagGroupInfo and its group id's dictionary
	 * must equal the name exactly, with case counting.
	 */
	public boolean hasTagGroups(Entity entity, String dictionaryName)
	{
		boolean result = false;
		
		
		BComponent c = (BComponent)entity;
		String taglist = "For Entity " + c.getDisplayName(null);

    Relations allrels = c.relations();
    Iterator<Relation> relIt = allrels.iterator();
    
    while(relIt.hasNext())
    {
      Relation r = relIt.next();
      // Only care about the tag groups
      if (r.getId().equals(TAG_GROUP))
      {
        if(dictionaryName == null || dictionaryName.length() == 0)
        {
          result = true;
          taglist += " have a tag group";
          break;
        }
        else
        {
          Entity endpt = r.getEndpoint();
  				Id tgi = ((TagGroupInfo) endpt).getGroupId();
          if (dictionaryName.equals(tgi.getDictionary()))
          {
            result = true;
            taglist += " have a tag group in dictionary " + tgi.toString();
            break;
          }
        }
      }
    }
		
		return result;		

	}
	/**
	 * True exactly when the SmartTagSet reports any implied tags; the iteration only builds a
	 * local string.
	 */
	public boolean hasImpliedTags(Entity entity)
	{
		boolean result = false;
		
		
		BComponent c = (BComponent)entity;
		Tags alltags = c.tags();
		String taglist = "";
		Tags impTags = ((SmartTagSet)alltags).getImpliedTags();
		Collection<Tag> tagCol = impTags.getAll();
	  Iterator<Tag> tagColIt = tagCol.iterator();
		
	  if(impTags.isEmpty())
    {
      result = false;
    }
    else
    {
      while (tagColIt.hasNext())
      {
      	taglist = taglist + tagColIt.next().getId() + " ";
      }
      result = true;
    }
		
		return result;		

	}
	/**
	 * With no dictionary, it walks every tag from tags(); otherwise it walks only the direct tags
	 * in that dictionary. Each tag's id goes to removeAll, and the count goes up only when
	 * removeAll reports a change, so two removed direct tags return 2.
	 */
	public int removeTagsFromEntity(Entity entity, String tagDictionary)
	{
		int result = 0;
		
		BComponent c = (BComponent)entity;
		Tags alltags = c.tags();
		Tags dirTags = ((SmartTagSet)alltags).getDirectTags();
		Iterator<Tag> it;
    if(tagDictionary == null || tagDictionary.length() == 0)
    {
      it = alltags.iterator();
    }
    else
    {
  		Collection<Tag> tagCol = dirTags.getInDictionary(tagDictionary);
    	it = tagCol.iterator();
    }
		while(it.hasNext())
		{
			Tag tag = it.next();
			Id id = tag.getId();
			String code = tag.getId().getName();
			boolean res = alltags.removeAll(id);
			if (res)
			{
				result++;	
			}
		}
		it = null;
		
		return result;
				
		
	}
	/**
	 * Removes every tag group relation the component has; the count is of ids for
	 * which removeAll reported a change.
	 */
	public int removeTagGroupRelationsFromEntity(Entity entity)
	{
		int result = 0;
		
		BComponent c = (BComponent)entity;
    Relations allrels = c.relations();
		Iterator<Relation> it = allrels.iterator();
		while(it.hasNext())
		{
			Relation rel = it.next();
			Id id = rel.getId();
			String code = rel.getId().getName();
			// The && short-circuits, so only tag group relation ids ever reach removeAll.
			boolean res = id.equals(TAG_GROUP) && allrels.removeAll(id);
			if (res)
			{
				result++;	
			}
		}
		return result;
				
		
	}

	/**
	 * With no dictionary, all tag group relations are dropped through removeAll(id). Otherwise
	 * only the relation whose group belongs to the named dictionary is removed, through remove(id,
	 * endpoint). For example, groups from "hs" and "other" with name "hs" remove just the first.
	 */
	public int removeTagGroupRelationsFromEntity(Entity entity, String dictionaryName)
	{
		int result = 0;
		
		BComponent c = (BComponent)entity;
    Relations allrels = c.relations();
    Iterator<Relation> relIt = allrels.iterator();
  
    while(relIt.hasNext())
    {
      Relation r = relIt.next();
			Id id = r.getId();
			String code = r.getId().getName();
      // only handle tag group relations
      if (id.equals(TAG_GROUP))
      {
        if(dictionaryName == null || dictionaryName.length() == 0)
        {
          boolean res = allrels.removeAll(id);
    			if (res)
    			{
    				result++;	
    			}
        }
        else
        {
          Entity endpt = r.getEndpoint();
  				Id tgi = ((TagGroupInfo) endpt).getGroupId();
          if (dictionaryName.equals(tgi.getDictionary()))
          {
    		    boolean res = allrels.remove(id, endpt);
    			  if (res)
    			  {
    				  result++;	
    			  }
          }
        }
      }
		}
    relIt = null;
		return result;
				
		
	}	
	/**
	 * The string value is converted to the tag's declared type. For a double tag, "72.5" becomes
	 * BDouble 72.5; types other than double, integer, string and ord are skipped. A conversion
	 * failure, such as an empty value for a number, is caught here.
	 */
	public void addValueTagToEntity(TagInfo tag, Entity entity, String value)
	{
		if (!isTaggable(tag, entity))
		{
  	}

		try
		{
			if (tag != null && isTaggable(tag, entity))
			{
				if (tag.getTagType().is(BDouble.TYPE))
				{
					tag.setTagOn(entity, BDouble.make(value));
				}
				else if (tag.getTagType().is(BInteger.TYPE))
				{
					tag.setTagOn(entity, BInteger.make(value));
				}
				else if (tag.getTagType().is(BString.TYPE))
				{
					tag.setTagOn(entity, BString.make(value));
				}
				else if (tag.getTagType().is(BOrd.TYPE))
				{
					tag.setTagOn(entity, BOrd.make(value));
				}
			}
		}
		catch(Exception e)
		{
			System.out.println(e.getStackTrace());
		}
	}
	
	/**
	 * False when the entity is null or the component's tags already contain the tag id, so a tag
	 * is never applied twice. Otherwise the result is the tag's own isValidFor.
	 */
	public boolean isTaggable(TagInfo tag, Entity entity)
	{
		boolean res = false;

		BComponent c = (BComponent) entity;
		if (c != null)
		{
			if (c.tags().contains(tag.getTagId()))
			{
				res = false; // the tag is already on the object
			}
			else
			{
				res = tag.isValidFor(entity);
				if (!res)
				{
					BTagInfo sti = (BTagInfo) tag;
					sti.getValidity();
				}
			}
		}

		return res;
	}

	/**
	 * Each tag id's toString is preceded by a comma, so the result starts with a comma. It is
	 * empty when the component is null or has no tags.
	 */
	public String printTags(BComponent c)
	{
		String result = "";
		
		if (c != null)
		{
			Tags alltags = c.tags();
			Iterator<Tag> it = alltags.iterator();
			while(it.hasNext())
			{
				Tag a  = it.next();
				result += "," + a.getId().toString();
			}
		}
		return result;

		
	}	
	/**
	 * Unlike the TagInfo overload, this one does not check whether the group is already present;
	 * it relies only on isValidFor.
	 */
	public boolean isTaggable(TagGroupInfo tag, Entity entity)
	{
		boolean res = false;
		
		BComponent c = (BComponent)entity;
		if (c != null)
		{
			res = tag.isValidFor(entity);
			if (!res)
			{
				BTagGroupInfo sti = (BTagGroupInfo)tag;
				sti.getValidity();
			}
		}
		
		return res;
	}
	// library types, selecting how a library point is matched to an instance
	
	public static final int FX_FEC_LIBRARY = 1;
	/**
	 * Matched on ModbusRegister. Types 1, 3 and 4 match on BACoid, and type 5 matches on
	 * ModbusDataAddress.
	 */
	public static final int FX_WT4000_LIBRARY = 2;
	public static final int TEC_3000_LIBRARY = 3;
	public static final int JCI_ELEC_METER_LIBRARY = 4;
	public static final int JCI_ELEC_METER_LIBRARY_MODBUS = 5;
	
  /**
   * Default used for an entry's bacnetProperty attribute when it is missing or empty.
   */
  protected static final String PRESVAL = "85";

	/**
	 * Scans the child elements of objnode and compares the instance to the attribute chosen by
	 * libType; only the Modbus data address is compared ignoring case. The first match with
	 * non-empty Tags wins, a match with empty Tags lets the scan go on, and an unknown libType
	 * never matches. An exception on one entry is printed and the next entry is tried.
	 */
	public String checkPointWithLibraryRetry(String instance, XElem objnode, int libType)
	{
		String result = "";
    boolean foundInstance = false;
		if(objnode != null)
		{
			int ptscount = objnode.elems().length;
			for (int i = 0; i < ptscount; i ++)
			{
				XElem sysLibelem = (XElem) objnode.elems()[i];
				try
				{
          if ((libType == FX_FEC_LIBRARY) || (libType == TEC_3000_LIBRARY) ||
              (libType == JCI_ELEC_METER_LIBRARY))
          {
            foundInstance = instance.equals(sysLibelem.get("BACoid"));
          }
          else if (libType == FX_WT4000_LIBRARY)
          {
            foundInstance = instance.equals(sysLibelem.get("ModbusRegister"));
          }
          else if (libType == JCI_ELEC_METER_LIBRARY_MODBUS)
          {
            foundInstance = instance.equalsIgnoreCase(sysLibelem.get("ModbusDataAddress"));
          }
					if (foundInstance)
					{
            String ptTags = sysLibelem.get("Tags", "").trim();
						if (ptTags != null && ptTags.length() > 0)
						{
							result = ptTags;
							break;
						}					
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}			
			}
		}
		return result;
	}
	/**
	 * Returns the entry's Tags attribute trimmed, or "" when the attribute is absent.
	 */
	public String addLibraryDeviceTagsToPoint(XElem sysLibelem)
	{
  	String ptTags = sysLibelem.get("Tags", "").trim();
	
		return ptTags;
	}
	
  /**
   * Unlike the point lookup, this collects every matching entry, each preceded by ";". Matches
   * tagged "a;b" and "c" give ";a;b;c", and a match with empty Tags adds a lone ";". The Modbus
   * address is compared exactly here.
   */
  public String checkDevicePointWithLibraryRetry(String instance, XElem objnode, int libType)
  {
    String result = "";
    boolean foundInstance = false;
    if(objnode != null)
    {
      int ptscount = objnode.elems().length;
      for (int i = 0; i < ptscount; i ++)
      {
        XElem sysLibelem = (XElem) objnode.elems()[i];
        try
        {
          if ((libType == FX_FEC_LIBRARY) || (libType == TEC_3000_LIBRARY) || 
          		(libType == JCI_ELEC_METER_LIBRARY))
          {
            String libprop = sysLibelem.get("bacnetProperty", PRESVAL);
            if (libprop.length() <= 0)
               libprop = PRESVAL;

            foundInstance = instance.equals(sysLibelem.get("BACoid"));
          }
          else if (libType == FX_WT4000_LIBRARY)
          {
            foundInstance = instance.equals(sysLibelem.get("ModbusRegister"));
          }
          else if (libType == JCI_ELEC_METER_LIBRARY_MODBUS)
          {
            foundInstance = instance.equals(sysLibelem.get("ModbusDataAddress"));
          }
          if (foundInstance)
          {

            result += ";" + addLibraryDeviceTagsToPoint(sysLibelem);
          }
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }     
      }
    }
    return result;
  }
	/**
	 * Returns "" without scanning when namecheck is false. Otherwise it compares the point name to
	 * each entry's FXName ignoring case, and the first match with non-empty Tags wins.
	 */
	public String checkPointWithLibraryRetry(String ptName, XElem objnode, boolean namecheck)
	{
		String result = "";
		if(objnode != null && namecheck)
		{
			int ptscount = objnode.elems().length;
			for (int i = 0; i < ptscount; i ++)
			{
				XElem sysLibelem = (XElem) objnode.elems()[i];
				try
				{
					if (ptName.toUpperCase().equals(sysLibelem.get("FXName").toUpperCase()))
					{
						String ptTags = sysLibelem.get("Tags", "").trim();
						if (ptTags != null && ptTags.length() > 0)
						{
							result = ptTags;
							break;
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}			
			}
		}
		return result;
	}

  /**
   * Each marker name is first looked up as a tag; only when that fails is it tried as a tag group.
   * Value tags are looked up by the part before "=" and receive the part after it, and they are
   * never tried as groups. Null entries, which parseTagList leaves at the end, are skipped.
   */
  public void addTagsToPoint(String[] markerTags, String[] valueTags, TagDictionaryService tds, BControlPoint getpt, String dictionaryName)
  {
    if(markerTags != null && markerTags.length > 0)
    {
      for (int i = 0; i < markerTags.length; i++)
      {
        String tname = markerTags[i];
        if(tname != null)
        {
          TagInfo tinfo = findTagInDictionary(tname, tds, dictionaryName);
          if (tinfo != null)
          {
            addMarkerTagToEntity(tinfo, getpt);
          }
          else
          {
            // see whether it is a tag group
            TagGroupInfo tginfo = findTagGroupInDictionary(tname, tds, dictionaryName);
            if(tginfo != null)
            {
              addTagGroupToEntity(tginfo, getpt);
            }
          }
        }
      }
    }
    if(valueTags != null && valueTags.length > 0 )
    {
      for (int i = 0; i < valueTags.length; i++)
      {
        if(valueTags[i] != null)
        {
          String tname = getTagPiece(valueTags[i], true);
          TagInfo tinfo = findTagInDictionary(tname, tds, dictionaryName);
          if(tinfo != null)
          {
            addValueTagToEntity(tinfo, getpt, getTagPiece(valueTags[i], false));
          }
        }
      }        
    }    
  }
  
  /**
   * With a null delimiter, StringTokenizer splits on whitespace. Empty tokens are not returned, so
   * "a;b;;c" with ";" gives {"a","b","c"}; with includeDelims true, each ";" becomes a token of
   * its own.
   */
  public String[] tocanizeString(String stringIn, String tokenDelimiter, boolean includeDelims)
  {
    String[] sArray = null;
    StringTokenizer tocanizer = null;

    if (tokenDelimiter == null)
      tocanizer = new StringTokenizer(stringIn);
    else
      tocanizer = new StringTokenizer(stringIn, tokenDelimiter, includeDelims);

    sArray = new String[tocanizer.countTokens()];
    for( int i=0; i<sArray.length; i++)
    {
      sArray[i] = tocanizer.nextToken();
    }

   return sArray;

  }

  // returns the value tags (valueonly) or the marker tags of a semicolon separated tag list
  public String[] parseTagList(String tags, boolean valueonly)
  {
    if(tags != null && tags.length() > 0)
    {
      String[] inter = tocanizeString(tags, SEMICOLON_STR, false);
      if(inter.length > 0)
      {
        // The array is as long as all tokens, and unfilled slots at the end stay null. For
        // example, "hs:point;hs:unit=F;hs:sensor" with valueonly false gives
        // {"hs:point","hs:sensor",null}. A token that begins with "=" fits neither filter and is
        // dropped. The method returns null when the input has no tokens.
        String[] filteredTags = new String[inter.length];
        int curindex = 0;
        if(valueonly)
        {
          for(int i = 0; i<inter.length;i++)
          {
            String tg = inter[i];
            if(tg.indexOf(EQUALS_STR) > 0)
            {
              filteredTags[curindex++] = tg;
            }
          }
        }
        else
        {
          for(int i = 0; i<inter.length;i++)
          {
            String tg = inter[i];
            if(tg.indexOf(EQUALS_STR) < 0)
            {
              filteredTags[curindex++] = tg;
            }
          }
        }
        return filteredTags;
      }
    }
    return null;
  }
  /**
   * Counts the filled slots of an array such as the ones parseTagList returns; the array itself
   * must not be null.
   */
  public int getNumberOfTagsInArray(String[] arr)
  {
    int result = 0;
    for(int i = 0; i < arr.length; i++)
    {
      if ( arr[i] != null)
        result++;
    }
    return result;
  }
  /**
   * Splits at the first "=", so "hs:unit=a=b" gives name "hs:unit" and value "a=b". A value is
   * returned only when "=" is at index 1 or later; otherwise the value is null, while the name
   * falls back to the whole string.
   */
  public String getTagPiece(String tagstuff, boolean name)
  {
    String result = null; 
    if (tagstuff != null)
    {
      int eqIndex = tagstuff.indexOf(EQUALS_STR);
      if(name)
      {
        if(eqIndex < 0)
          result = tagstuff;
        else
            result = tagstuff.substring(0, eqIndex);
      }
      else if (eqIndex > 0)
      {
        result = tagstuff.substring(eqIndex+1);
      }
    }    
    return result;
  }
  /**
   * First sums the lengths, then copies the arrays in argument order, null entries included. Every
   * array passed must be non-null.
   */
  public String[] concat(String[]... arrays) 
  {
    int length = 0;

    for (String[] array : arrays) 
	{
      length += array.length;
    }

    String[] result = new String[length];

    int pos = 0;
    for (String[] array : arrays) 
	{
      for (String element : array) 
	  {
        result[pos] = element;
        pos++;
      }
    }
    return result;
  }

  /**
   * Removes a single leading ";", such as the one checkDevicePointWithLibraryRetry adds, so ";;a"
   * becomes ";a". Null or empty input is returned as it is.
   */
  public String cleanTagList(String taglist)
  {
    String result = null;
    if(taglist != null && taglist.length() > 0)
    {
      if(taglist.indexOf(SEMICOLON_STR) == 0)
      {
        result = taglist.substring(1);
      }
      else
      {
        result = taglist;
      }
    }
    else
    {
      result = taglist;
    }
    return result;
  }

  /**
   * Relation id used to recognise tag group relations when testing for and removing them.
   */
  public static final Id TAG_GROUP = Id.newId("n", "tagGroup");
  
  /**
   * "=" separates a value tag's name from its value, and ";" separates the tags in a library tag
   * string.
   */
  static final String EQUALS_STR = "=";
  static final String SEMICOLON_STR = ";";
  static final String COMMA_STR = ",";

}
