/*
 * Finds template energy meter devices in this module's palette, copies their points onto other
 * devices, and adds tags from a library tag string to entities. getInfoFromPalette (or
 * loadPaletteInfo followed by loadMeterMasters) sets paletteRoot. It then walks the "OrigGraphic"
 * and "NEQLGraphic" folders, storing one master per meter type in six fields. getMeterMaster maps
 * the EM constants to those fields, and copyPointsFromMaster clones a master's points. For
 * tagging, createTagSupport and setTagDictionaryService must run first, because
 * setSystemTagsFromLibrary and checkPointWithLibraryRetry use support and tds directly.
 */
package com.rennovio.jciMetersGraphicsV2.utilities;

import com.rennovio.jciAutoTagging.BJciLibraryTaggingSupport;
import com.rennovio.jciMetersGraphicsV2.BJciBacnetDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciBacnetDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.BJciModbusAsyncDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciModbusAsyncDeviceEnergyMeterGV2Neql;
import com.rennovio.jciMetersGraphicsV2.BJciModbusTCPDeviceEnergyMeterGV2;
import com.rennovio.jciMetersGraphicsV2.BJciModbusTCPDeviceEnergyMeterGV2Neql;
import com.rennovio.jciSupport.ReflectUtils;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.tag.Entity;
import javax.baja.tag.TagDictionaryService;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tag.TagInfo;
import javax.baja.tagdictionary.BTagDictionaryService;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;

public class JciMeterSelectionSupportGV2
{
   /**
    * Starts with no palette and no masters, so loadMeterMasters returns false until a palette root
    * is found.
    */
   public JciMeterSelectionSupportGV2() 
   {
      em1000Master = null;
      em2000Master = null;
      em3000Master = null;
      em1000NeqlMaster = null;
      em2000NeqlMaster = null;
      em3000NeqlMaster = null;
      paletteOrd= null;
      paletteRoot= null;
   }
   /**
    * Only records the ord; the masters and paletteRoot stay at their null defaults until a load
    * runs.
    */
   public JciMeterSelectionSupportGV2(BOrd ord) 
   {
      paletteOrd = ord;
   }
   
   /**
    * Clearing paletteRoot means loadMeterMasters returns false until the palette is opened again.
    */
   public void setPaletteOrd(BOrd ord)
   {
      paletteOrd = ord;
      paletteRoot= null;
   }
   
   /**
    * paletteOrd only decides whether to load; the palette read is always this module's
    * "module.palette" node, found through the class's own module. On failure the exception is
    * printed and paletteRoot keeps its previous value.
    */
   public void loadPaletteInfo()
   {
      if(paletteOrd != null )
      {
         try
         {
            BModule meterModule = Sys.getModuleForClass(getClass());

            paletteRoot = meterModule.getNavChild("module.palette");
                     
         }
         catch(Exception e) 
         {
            System.out.println("could not open module.palette");

            e.printStackTrace();
         }
      }
   }
   
   /**
    * Opens the palette with no paletteOrd check, then scans it for masters. Returns
    * loadMeterMasters' result, which is false when no palette root was ever obtained.
    */
   public boolean getInfoFromPalette()
   {
      try
      {
         BModule meterModule = Sys.getModuleForClass(getClass());

         paletteRoot = meterModule.getNavChild("module.palette");
                  
      }
      catch(Exception e) 
      {
         System.out.println("could not open module.palette");

         e.printStackTrace();
      }
      
      return loadMeterMasters();

   }
   

   /**
    * True only when a point device extension holds at least one point. ptcnt is overwritten, not
    * summed, so with several point extensions the last one in the array decides. A device with no
    * point extension gives false.
    */
   public boolean hasPoints(BDevice device)
   {
      boolean result = false;
      
      int ptcnt = 0;
      
      BDeviceExt exts[]= device.getDeviceExts();
      for(int i = 0; i<exts.length;i++)
      {
         BDeviceExt ext = exts[i];
         if(ext instanceof BPointDeviceExt)
         {
            BPointDeviceExt deviceExt = (BPointDeviceExt)ext;
            ptcnt = deviceExt.getPoints().length;
         }
      }
      
      if( ptcnt > 0 )
      {
         result = true;
      }
      
      return result;
   }
   
   /**
    * Searches exactly two levels below the palette root for folders named "OrigGraphic" or
    * "NEQLGraphic", ignoring case, then matches those folders' direct children by type name. Each
    * field is filled only while null, so the first match wins. For example, if two OrigGraphic
    * folders each hold a BACnet meter, em2000Master is the first one visited. Masters set by
    * earlier calls are never replaced.
    */
   public boolean loadMeterMasters()
   {
      boolean result = false;
      
      if(paletteRoot != null)
      {
         BINavNode[] kids = paletteRoot.getNavChildren();
         
         for(int j=0;j<kids.length;j++)
         {
            BINavNode kid = kids[j];
            
            BINavNode[] k = kid.getNavChildren();
            
            for(int w=0;w<k.length;w++)
            {
               BINavNode kk = k[w];
               
               if(kk.getNavName().equalsIgnoreCase("OrigGraphic"))
               {
                  BINavNode[] newkids = kk.getNavChildren();

                  for(int x=0;x<newkids.length;x++)
                  {
                     BINavNode newkid = newkids[x];
                     
                     if( ReflectUtils.isType((BObject)newkid,"JciBacnetDeviceEnergyMeterGV2") && em2000Master == null)
                     {
                        em2000Master = (BJciBacnetDeviceEnergyMeterGV2)newkid; 
                        
                     }
                     
                     if( ReflectUtils.isType((BObject)newkid,"JciModbusAsyncDeviceEnergyMeterGV2") && em1000Master == null)
                     {
                        em1000Master = (BJciModbusAsyncDeviceEnergyMeterGV2)newkid;
                        
                     }
                     
                     if( ReflectUtils.isType((BObject)newkid,"JciModbusTCPDeviceEnergyMeterGV2") && em3000Master == null)
                     {
                        em3000Master = (BJciModbusTCPDeviceEnergyMeterGV2)newkid;
                     }
                  }
               }
               else if(kk.getNavName().equalsIgnoreCase("NEQLGraphic"))
               {
                  BINavNode[] newkids = kk.getNavChildren();

                  for(int x=0;x<newkids.length;x++)
                  {
                     BINavNode newkid = newkids[x];
                     
                     if( ReflectUtils.isType((BObject)newkid,"JciBacnetDeviceEnergyMeterGV2Neql") && em2000NeqlMaster == null)
                     {
                        em2000NeqlMaster = (BJciBacnetDeviceEnergyMeterGV2Neql)newkid; 
                        
                     }
                     
                     if( ReflectUtils.isType((BObject)newkid,"JciModbusAsyncDeviceEnergyMeterGV2Neql") && em1000NeqlMaster == null)
                     {
                        em1000NeqlMaster = (BJciModbusAsyncDeviceEnergyMeterGV2Neql)newkid;
                        
                     }
                     
                     if( ReflectUtils.isType((BObject)newkid,"JciModbusTCPDeviceEnergyMeterGV2Neql") && em3000NeqlMaster == null)
                     {
                        em3000NeqlMaster = (BJciModbusTCPDeviceEnergyMeterGV2Neql)newkid;
                     }

                  }
               }
            }
         }
      
         // Success means only that the palette was scanned; some or all masters may still be null.
         result = true;
      }
      
      return result;
   }
   
   /**
    * kind takes the EM constants below; for example, kind 4 (EM2000Neql) returns em2000NeqlMaster.
    * Any value outside 0 to 5, or a master that was never found, gives null.
    */
   public BDevice getMeterMaster(int kind)
   {      
      switch(kind)
      {
         case 0:
            return em1000Master;
         case 1:
            return em2000Master;
         case 2:
            return em3000Master;
         case 3:
            return em1000NeqlMaster;
         case 4:
            return em2000NeqlMaster;
         case 5:
            return em3000NeqlMaster;
      }
      
      return null;
   }
   
   /**
    * kind must name a loaded master, because the result of getMeterMaster is used without a null
    * check.
    */
   public void copyPointsFromMaster(BPointDeviceExt myDeviceExt, int kind)
   {
      BDevice master = getMeterMaster(kind);
      
      BDeviceExt masterExts[] = master.getDeviceExts();
      
      BPointDeviceExt masterDeviceExt = null;
      
      // When the master has several point extensions, the last one in the array is used as the
      // source.
      for(int i = 0;i<masterExts.length;i++)
      {
         BDeviceExt ext = masterExts[i];
         if(ext instanceof BPointDeviceExt)
         {
            masterDeviceExt = (BPointDeviceExt)ext;
         }
      }
      
      // A missing source or target extension makes the call do nothing.
      if(masterDeviceExt != null  && myDeviceExt != null)
      {
         BControlPoint[] points = masterDeviceExt.getPoints();
         for(int i = 0;i<points.length;i++)
         {
            BControlPoint pt = points[i];
            String name = pt.getName();
            // Each point is added as a new copy under the master's slot name, so the target gets
            // its own points and not references to the palette components.
            myDeviceExt.add(name, pt.newCopy());
         }
      }
   }
   
   public static final Lexicon lex = Lexicon.make(JciMeterSelectionSupportGV2.class);

   /**
    * Masters filled by loadMeterMasters; the numbers in the field names match the EM constants
    * used by getMeterMaster.
    */
   BJciBacnetDeviceEnergyMeterGV2  em2000Master;
   BJciModbusAsyncDeviceEnergyMeterGV2 em1000Master;
   BJciModbusTCPDeviceEnergyMeterGV2 em3000Master;
   
   BJciBacnetDeviceEnergyMeterGV2Neql  em2000NeqlMaster;
   BJciModbusAsyncDeviceEnergyMeterGV2Neql em1000NeqlMaster;
   BJciModbusTCPDeviceEnergyMeterGV2Neql em3000NeqlMaster;


   /**
    * Acts only as a gate in loadPaletteInfo; the constructor sets it, and so does setPaletteOrd,
    * which also resets paletteRoot.
    */
   BOrd paletteOrd;
   BINavNode paletteRoot;
   
   /**
    * Null until createTagSupport or setSupport runs; every tagging method dereferences it.
    */
   private BJciLibraryTaggingSupport support;
   /**
    * Filled and cached by setTagDictionaryService; it is passed to every dictionary lookup.
    */
   public TagDictionaryService tds = null;

   /**
    * Parses the same tag string twice: with true it yields value tags, with false marker tags. A
    * null or empty string adds nothing.
    */
   public void setSystemTagsFromLibrary(String tags, Entity entity)
   {
      if(tags != null && tags.length() > 0)
      {

         String valueTagList[] = null;

         String markerTagList[] = null;

         if(this != null)
         {
            if(this != null)
            {
               valueTagList = getSupport().parseTagList(tags, true);

               markerTagList = getSupport().parseTagList(tags, false);

               String tname = "";

               if(markerTagList != null && markerTagList.length > 0)
               {
                  for(int i = 0; i < markerTagList.length; i++)
                  {
                     // A marker name is looked up first as a single tag and, only if that fails,
                     // as a tag group. Names found as neither are skipped without a message.
                     tname = markerTagList[i];

                     if(tname != null)
                     {
                        TagInfo tinfo  = getSupport().findTagInDictionary(tname, tds, null);

                        if(tinfo != null)
                        {
                           getSupport().addMarkerTagToEntity(tinfo, entity);
                        }
                        else
                        {
                           TagGroupInfo tginfo = getSupport().findTagGroupInDictionary(tname, tds, null);

                           if(tginfo != null)
                           {
                              getSupport().addTagGroupToEntity(tginfo, entity);
                           }
                        }
                     }
                  }
               }

               if(valueTagList != null && valueTagList.length > 0)
               {
                  for(int i = 0; i < valueTagList.length; i++)
                  {
                     if(valueTagList[i] != null)
                     {
                        // getTagPiece splits each value entry: true returns the tag name used for
                        // the lookup, and false returns the value added to the entity. Unknown
                        // names are skipped.
                        tname = getSupport().getTagPiece(valueTagList[i], true);

                        TagInfo tinfo  = getSupport().findTagInDictionary(tname, tds,  null);

                        if(tinfo != null)
                        {
                           getSupport().addValueTagToEntity(tinfo, entity, getSupport().getTagPiece(valueTagList[i], false));
                        }
                     }
                  }
               }
            }
         }
      }
      
      
      return;
   }


   /**
    * Looks the service up only once and reuses the cached instance afterwards, so it returns true
    * whenever tds is already set. It returns false only when the station has no tag dictionary
    * service.
    */
   public boolean setTagDictionaryService()
   {
      boolean result = false;
      
      if(tds == null)
      {
         try
         {
            // After the lookup, the service component is leased at depth Integer.MAX_VALUE so its
            // subtree is loaded before dictionary lookups.
            tds = (BTagDictionaryService)Sys.getService(BTagDictionaryService.TYPE);
   
            ((BComponent)tds).lease(Integer.MAX_VALUE);
            
            result = true;
         }
         catch(ServiceNotFoundException e)
         {
            System.out.println("doAddAllEquipmentTags, ERROR get Tag Dict Service: " + e.getMessage());
         }
      }
      else
      {
         result = true;
      }
      
      return result;
   }

   public BJciLibraryTaggingSupport getSupport() {
      return support;
   }
   
   public void setSupport(BJciLibraryTaggingSupport support) {
      this.support = support;
   }

   /**
    * Always replaces any existing support object; the null check after construction cannot fail,
    * so the method returns true.
    */
   public boolean createTagSupport()
   {
      boolean result = false;
      
      setSupport(new BJciLibraryTaggingSupport());
   
      if(getSupport() != null)
      {
         result = true;
      }
      
      return result;
   }
   
   /**
    * Converts the instance number to a decimal string (for example, 12 becomes "12") and delegates
    * to the support object's string form.
    */
   public String checkPointWithLibraryRetry(int instancenum, XElem objnode, int libType)
   {
      String instnum = Integer.toString(instancenum);
      
      String result = "";
      
      result = support.checkPointWithLibraryRetry(instnum, objnode, libType);
      
      return result;
      
   }
   
   /**
    * Passes the address straight to the support object; support must already be set.
    */
   public String checkPointWithLibraryRetry(String addr, XElem objnode, int libType)
   {
      String result = "";
     
      result = support.checkPointWithLibraryRetry(addr, objnode, libType);

      return result;
   }

   
   /**
    * Kind codes for getMeterMaster and copyPointsFromMaster. Values 0 to 2 select the OrigGraphic
    * masters and 3 to 5 the NEQLGraphic ones, in the same meter order.
    */
   public final static int EM1000 = 0;
   public final static int EM2000 = 1;
   public final static int EM3000 = 2;
   
   public final static int EM1000Neql = 3;
   public final static int EM2000Neql = 4;
   public final static int EM3000Neql = 5;




}
