/*
 * Finds template TEC3000 thermostat devices inside the palette of the module that holds this
 * class, and returns them by model, unit system and graphic binding. A caller supplies a palette
 * ord, then calls loadPaletteInfo to resolve the palette root, then loadTEC3000Masters to walk the
 * tree and cache the first matching device in each of twelve fields. The getTEC3000Master
 * overloads only read those cached fields. They return null for any slot that was never filled and
 * for any code outside the ranges they handle.
 */
package com.rennovio.jciBACnetColorTEC.utilities;

import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model1;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model1Neql;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model2;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model2Neql;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model3;
import com.rennovio.jciBACnetColorTEC.BJciBACnetColorTEC3000Model3Neql;
import com.rennovio.jciSupport.ReflectUtils;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

public class JciBacnetColorTEC3000SelectionSupport
{
   /**
    * Leaves the palette ord null, so loadPaletteInfo does nothing until setPaletteOrd supplies
    * one.
    */
   public JciBacnetColorTEC3000SelectionSupport()
   {
      this.paletteOrd = null;
      this.paletteRoot = null;
      this.model1Master = null;
      this.model2Master = null;
      this.model3Master = null;
      this.model1MasterMetric = null;
      this.model2MasterMetric = null;
      this.model3MasterMetric = null;
      this.model1MasterNeql = null;
      this.model2MasterNeql = null;
      this.model3MasterNeql = null;
      this.model1MasterMetricNeql = null;
      this.model2MasterMetricNeql = null;
      this.model3MasterMetricNeql = null;
   }

   /**
    * Sets only the ord; the palette root and all master slots stay null until loadPaletteInfo and
    * then loadTEC3000Masters are called, in that order.
    */
   public JciBacnetColorTEC3000SelectionSupport(BOrd paletteOrd)
   {
      this.paletteOrd = paletteOrd;
   }

   /**
    * Clears paletteRoot so that loadPaletteInfo must run again before another walk. The cached
    * master fields are not cleared, and loadTEC3000Masters fills only null slots, so devices found
    * in an earlier walk stay in place.
    */
   public void setPaletteOrd(BOrd paletteOrd)
   {
      this.paletteOrd = paletteOrd;
      this.paletteRoot = null;
   }

   /**
    * The ord acts only as a non-null gate here; the root is always taken from the "module.palette"
    * nav child of this class's module. If the lookup throws, the message and stack trace are
    * printed and paletteRoot keeps its previous value, which is null after setPaletteOrd.
    */
   public void loadPaletteInfo()
   {
      if (this.paletteOrd != null)
      {
         try
         {
            // getClass() is the runtime class, so a subclass loaded from another module would look
            // in that module's palette instead.
            BModule BACnetTECModule = Sys.getModuleForClass(getClass());
            this.paletteRoot = BACnetTECModule.getNavChild("module.palette");
         }
         catch (Exception e)
         {
            System.out.println("could not open module.palette");
            e.printStackTrace();
         }
      }
   }

   /**
    * Walks the palette tree and remembers the first master device found for each
    * model, graphic binding (OrigGraphic / NeqlGraphic) and unit system (Imperial / Metric).
    */
   public boolean loadTEC3000Masters()
   {
      // Returns false only when no palette root has been loaded. The expected layout is root, then
      // any category node, then "OrigGraphic" or "NeqlGraphic", then "Imperial" or "Metric", then
      // the devices. Names at the last two folder levels are matched case-insensitively, and nodes
      // with other names are skipped.
      boolean result = false;
      if (this.paletteRoot != null)
      {
         // Names at this first level are never checked, so every category under the root is
         // searched.
         BINavNode[] kids = this.paletteRoot.getNavChildren();
         for (int kidIndex = 0; kidIndex < kids.length; kidIndex++)
         {
            BINavNode kid = kids[kidIndex];
            BINavNode[] kidKids = kid.getNavChildren();
            for (int kidKidIndex = 0; kidKidIndex < kidKids.length; kidKidIndex++)
            {
               BINavNode graphicNode = kidKids[kidKidIndex];
               // Only the second level below the root is tested for the binding folders; deeper
               // folders with the same name are not visited.
               if (graphicNode.getNavName().equalsIgnoreCase("OrigGraphic"))
               {
                  BINavNode[] origkids = graphicNode.getNavChildren();
                  for (int origIndex = 0; origIndex < origkids.length; origIndex++)
                  {
                     BINavNode origKid = origkids[origIndex];
                     if (origKid.getNavName().equalsIgnoreCase("Imperial"))
                     {
                        BINavNode[] imperialKids = origKid.getNavChildren();
                        for (int childIndex = 0; childIndex < imperialKids.length; childIndex++)
                        {
                           BINavNode child = imperialKids[childIndex];
                           // Each type test is paired with a null check, so the first device of a
                           // type in walk order wins and later duplicates are ignored. The cast
                           // runs only after ReflectUtils.isType accepts the type name.
                           if ((ReflectUtils.isType((BObject)child, "JciBACnetColorTEC3000Model1")) &&
                              (this.model1Master == null))
                           {
                              this.model1Master = ((BJciBACnetColorTEC3000Model1)child);
                           }
                           if ((ReflectUtils.isType((BObject)child, "JciBACnetColorTEC3000Model2")) &&
                              (this.model2Master == null))
                           {
                              this.model2Master = ((BJciBACnetColorTEC3000Model2)child);
                           }
                           if ((ReflectUtils.isType((BObject)child, "JciBACnetColorTEC3000Model3")) &&
                              (this.model3Master == null))
                           {
                              this.model3Master = ((BJciBACnetColorTEC3000Model3)child);
                           }
                        }
                     }
                     else if (origKid.getNavName().equalsIgnoreCase("Metric"))
                     {
                        BINavNode[] metricKids = origKid.getNavChildren();
                        for (int childIndex = 0; childIndex < metricKids.length; childIndex++)
                        {
                           BINavNode child = metricKids[childIndex];
                           if ((ReflectUtils.isType((BObject)child, "JciBACnetColorTEC3000Model1")) &&
                              (this.model1MasterMetric == null))
                           {
                              this.model1MasterMetric = ((BJciBACnetColorTEC3000Model1)child);
                           }
                           if ((ReflectUtils.isType((BObject)child, "JciBACnetColorTEC3000Model2")) &&
                              (this.model2MasterMetric == null))
                           {
                              this.model2MasterMetric = ((BJciBACnetColorTEC3000Model2)child);
                           }
                           if ((ReflectUtils.isType((BObject)child, "JciBACnetColorTEC3000Model3")) &&
                              (this.model3MasterMetric == null))
                           {
                              this.model3MasterMetric = ((BJciBACnetColorTEC3000Model3)child);
                           }
                        }
                     }
                  }
               }
               else if (graphicNode.getNavName().equalsIgnoreCase("NeqlGraphic"))
               {
                  BINavNode[] neqlKids = graphicNode.getNavChildren();
                  for (int neqlIndex = 0; neqlIndex < neqlKids.length; neqlIndex++)
                  {
                     BINavNode neqlKid = neqlKids[neqlIndex];
                     if (neqlKid.getNavName().equalsIgnoreCase("Imperial"))
                     {
                        BINavNode[] imperialKids = neqlKid.getNavChildren();
                        for (int imperialIndex = 0; imperialIndex < imperialKids.length; imperialIndex++)
                        {
                           BINavNode imperialChild = imperialKids[imperialIndex];
                           // Only the Neql type names are tested here, so a non-Neql device placed
                           // under NeqlGraphic is not picked up.
                           if ((ReflectUtils.isType((BObject)imperialChild, "JciBACnetColorTEC3000Model1Neql")) &&
                              (this.model1MasterNeql == null))
                           {
                              this.model1MasterNeql = ((BJciBACnetColorTEC3000Model1Neql)imperialChild);
                           }
                           if ((ReflectUtils.isType((BObject)imperialChild, "JciBACnetColorTEC3000Model2Neql")) &&
                              (this.model2MasterNeql == null))
                           {
                              this.model2MasterNeql = ((BJciBACnetColorTEC3000Model2Neql)imperialChild);
                           }
                           if ((ReflectUtils.isType((BObject)imperialChild, "JciBACnetColorTEC3000Model3Neql")) &&
                              (this.model3MasterNeql == null))
                           {
                              this.model3MasterNeql = ((BJciBACnetColorTEC3000Model3Neql)imperialChild);
                           }
                        }
                     }
                     else if (neqlKid.getNavName().equalsIgnoreCase("Metric"))
                     {
                        BINavNode[] metricKids = neqlKid.getNavChildren();
                        for (int metricIndex = 0; metricIndex < metricKids.length; metricIndex++)
                        {
                           BINavNode metricChild = metricKids[metricIndex];
                           if ((ReflectUtils.isType((BObject)metricChild, "JciBACnetColorTEC3000Model1Neql")) &&
                              (this.model1MasterMetricNeql == null))
                           {
                              this.model1MasterMetricNeql = ((BJciBACnetColorTEC3000Model1Neql)metricChild);
                           }
                           if ((ReflectUtils.isType((BObject)metricChild, "JciBACnetColorTEC3000Model2Neql")) &&
                              (this.model2MasterMetricNeql == null))
                           {
                              this.model2MasterMetricNeql = ((BJciBACnetColorTEC3000Model2Neql)metricChild);
                           }
                           if ((ReflectUtils.isType((BObject)metricChild, "JciBACnetColorTEC3000Model3Neql")) &&
                              (this.model3MasterMetricNeql == null))
                           {
                              this.model3MasterMetricNeql = ((BJciBACnetColorTEC3000Model3Neql)metricChild);
                           }
                        }
                     }
                  }
               }
            }
         }
         // True means the walk ran, not that any slot was filled; callers still have to null-check
         // what the getters return.
         result = true;
      }
      return result;
   }

   /**
    * Covers only the imperial original-graphic slots. Kinds 0 to 2 map to models 1 to 3, and every
    * other kind, including the Neql codes 3 to 5, hits default and returns null. Example:
    * getTEC3000Master(TEC3000MODEL2PROPFC) gives kind 1, which returns model2Master.
    */
   public BDevice getTEC3000Master(int kind)
   {
      BDevice result;
      switch (kind)
      {
         default:
            result = null;
            break;
         case 0:
            result = this.model1Master;
            break;
         case 1:
            result = this.model2Master;
            break;
         case 2:
            // This is the last case, so leaving it without a break simply reaches the end of the
            // switch.
            result = this.model3Master;
      }
      return result;
   }

   /**
    * Kinds 0 to 2 select original-graphic masters and kinds 3 to 5 select Neql masters. Only uom
    * == 1 (METRIC) selects the metric slot; any other value, including IMPERIAL or an out-of-range
    * number, gives the imperial slot. Example: (4, 1) returns model2MasterMetricNeql, while (4, 7)
    * returns model2MasterNeql.
    */
   public BDevice getTEC3000Master(int kind, int uom)
   {
      BDevice result;
      switch (kind)
      {
         default:
            result = null;
            break;
         case 0:
            if (uom == 1) {
               result = this.model1MasterMetric;
            } else {
               result = this.model1Master;
            }
            break;
         case 1:
            if (uom == 1) {
               result = this.model2MasterMetric;
            } else {
               result = this.model2Master;
            }
            break;
         case 2:
            if (uom == 1) {
               result = this.model3MasterMetric;
            } else {
               result = this.model3Master;
            }
            break;
         case 3:
            if (uom == 1) {
               result = this.model1MasterMetricNeql;
            } else {
               result = this.model1MasterNeql;
            }
            break;
         case 4:
            if (uom == 1) {
               result = this.model2MasterMetricNeql;
            } else {
               result = this.model2MasterNeql;
            }
            break;
         case 5:
            if (uom == 1) {
               result = this.model3MasterMetricNeql;
            } else {
               result = this.model3MasterNeql;
            }
            break;
      }
      return result;
   }

   /**
    * Here the binding is chosen by the third argument, so only kinds 0 to 2 are handled and kinds
    * 3 to 5 return null. A bindingType other than 0 or 1 yields null. A uom other than 1 is
    * treated as imperial. Example: (2, 0, 1) returns model3MasterNeql, and (2, 1, 5) returns null.
    */
   public BDevice getTEC3000Master(int kind, int uom, int bindingType)
   {
      BDevice result;
      switch (kind)
      {
         default:
            result = null;
            break;
         case 0:
            if (uom == 1)
            {
               if (bindingType == 0) {
                  result = this.model1MasterMetric;
               } else if (bindingType == 1) {
                  result = this.model1MasterMetricNeql;
               } else {
                  result = null;
               }
            }
            else if (bindingType == 0) {
               result = this.model1Master;
            } else if (bindingType == 1) {
               result = this.model1MasterNeql;
            } else {
               result = null;
            }
            break;
         case 1:
            if (uom == 1)
            {
               if (bindingType == 0) {
                  result = this.model2MasterMetric;
               } else if (bindingType == 1) {
                  result = this.model2MasterMetricNeql;
               } else {
                  result = null;
               }
            }
            else if (bindingType == 0) {
               result = this.model2Master;
            } else if (bindingType == 1) {
               result = this.model2MasterNeql;
            } else {
               result = null;
            }
            break;
         case 2:
            if (uom == 1)
            {
               if (bindingType == 0) {
                  result = this.model3MasterMetric;
               } else if (bindingType == 1) {
                  result = this.model3MasterMetricNeql;
               } else {
                  result = null;
               }
            }
            else if (bindingType == 0) {
               result = this.model3Master;
            } else if (bindingType == 1) {
               result = this.model3MasterNeql;
            } else {
               result = null;
            }
            break;
      }
      return result;
   }

   public static final Lexicon lex = Lexicon.make(JciBacnetColorTEC3000SelectionSupport.class);
   /**
    * Read only by the null check in loadPaletteInfo; its value is never resolved in this class.
    */
   BOrd paletteOrd;
   /**
    * Set by loadPaletteInfo and cleared by setPaletteOrd; loadTEC3000Masters returns false while
    * it is null.
    */
   BINavNode paletteRoot;
   /**
    * Each master slot starts null and is assigned at most once, by the first matching device
    * loadTEC3000Masters finds. Nothing shown resets a slot, so a slot stays null if its palette
    * folder has no device of that type.
    */
   BJciBACnetColorTEC3000Model1 model1Master;
   BJciBACnetColorTEC3000Model2 model2Master;
   BJciBACnetColorTEC3000Model3 model3Master;
   BJciBACnetColorTEC3000Model1 model1MasterMetric;
   BJciBACnetColorTEC3000Model2 model2MasterMetric;
   BJciBACnetColorTEC3000Model3 model3MasterMetric;
   BJciBACnetColorTEC3000Model1Neql model1MasterNeql;
   BJciBACnetColorTEC3000Model2Neql model2MasterNeql;
   BJciBACnetColorTEC3000Model3Neql model3MasterNeql;
   BJciBACnetColorTEC3000Model1Neql model1MasterMetricNeql;
   BJciBACnetColorTEC3000Model2Neql model2MasterMetricNeql;
   BJciBACnetColorTEC3000Model3Neql model3MasterMetricNeql;
   /**
    * Kind codes passed to the getters. Codes 0 to 2 work with every overload, but the Neql codes 3
    * to 5 are handled only by the two-argument overload.
    */
   public static final int TEC3000MODEL1FLOATFC = 0;
   public static final int TEC3000MODEL2PROPFC = 1;
   public static final int TEC3000MODEL3ROOFTOP = 2;
   public static final int TEC3000MODEL1FLOATFCNEQL = 3;
   public static final int TEC3000MODEL2PROPFCNEQL = 4;
   public static final int TEC3000MODEL3ROOFTOPNEQL = 5;
   /**
    * Unit codes; the getters test only for METRIC, so any other value falls back to imperial.
    */
   public static final int IMPERIAL = 0;
   public static final int METRIC = 1;
   /**
    * Binding codes read only by the three-argument getter; any other value makes it return null.
    */
   public static final int ORIG_GRAPHIC_BINDING = 0;
   public static final int NEQL_GRAPHIC_BINDING = 1;
}
