package com.rennovio.jciBACnetTEC.utilities;

import com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model1;
import com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model2;
import com.rennovio.jciBACnetTEC.BJciBACnetTEC3000Model3;
import com.rennovio.jciSupport.ReflectUtils;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

/**
 * This class loads all the TEC 3000 masters for use in support activties.
 * The palette node needs to be set and the master is then loaded.
 *
 */
public class JciBacnetTEC3000SelectionSupport
{
  /**
   * The no-argument form leaves all masters unset. The BOrd form leaves them at their field
   * defaults of null.
   */
  public JciBacnetTEC3000SelectionSupport()
  {
    paletteOrd = null;
    paletteRoot = null;
    model1Master = null;
    model2Master = null;
    model3Master = null;
    model1MasterMetric = null;
    model2MasterMetric = null;
    model3MasterMetric = null;
  } 
  
  public JciBacnetTEC3000SelectionSupport(BOrd o1)
  {
    paletteOrd = o1;
  }

  public void setPaletteOrd(BOrd o1)
  {
    paletteOrd = o1;
    // Clearing paletteRoot forces loadPaletteInfo to run again before loadTEC3000Masters can find
    // masters.
    paletteRoot = null;
  }
  
  public void loadPaletteInfo()
  {
    // paletteOrd acts only as a guard here. The palette root always comes from this module's
    // module.palette node, not from paletteOrd.
    if (paletteOrd != null)
    {
      try
      {
        //get the module
        BModule BACnetTECModule = Sys.getModuleForClass(getClass());
        paletteRoot = BACnetTECModule.getNavChild("module.palette");
        System.out.println("the palette root for bacnet tec3000 is " + paletteRoot);
      }
      catch (Exception e)
      {
        System.out.println("could not open module.palette");
        e.printStackTrace();
      }
    }
  }
  
  /**
   * This routine loads the instances of the different TEC3000 devices
   * for this series
   * @return true if the palette root was available
   */
  public boolean loadTEC3000Masters()
  {
    boolean result = false;
    if (paletteRoot != null)
    {
      // The palette is searched two levels down: any folder, then its Imperial or Metric child,
      // then the devices inside it. Folder names are matched without regard to case.
      BINavNode[] kids = paletteRoot.getNavChildren();
      for (int j = 0; j < kids.length; j++)
      {
        BINavNode kid = kids[j];
        BINavNode[] k = kid.getNavChildren();
        for (int w = 0; w < k.length; w++)
        {
          BINavNode kk = k[w];
          if (kk.getNavName().equalsIgnoreCase("Imperial"))
          {
            BINavNode[] newkids = kk.getNavChildren();
            for (int x = 0; x < newkids.length; x++)
            {
              BINavNode newkid = newkids[x];
              // The first match of each model wins, because later matches are ignored once a
              // master is set. The masters are not cleared, so calling this again never replaces a
              // master.
              if (ReflectUtils.isType((BObject)newkid,"JciBACnetTEC3000Model1") && model1Master == null)
              {
                model1Master = (BJciBACnetTEC3000Model1)newkid;
              }
              if (ReflectUtils.isType((BObject)newkid,"JciBACnetTEC3000Model2") && model2Master == null)
              {
                model2Master = (BJciBACnetTEC3000Model2)newkid;
              }
              if (ReflectUtils.isType((BObject)newkid,"JciBACnetTEC3000Model3") && model3Master == null)
              {
                model3Master = (BJciBACnetTEC3000Model3)newkid;
              }
            }   
          }
          else if (kk.getNavName().equalsIgnoreCase("Metric"))
          {
            BINavNode[] newkids = kk.getNavChildren();
            for (int x = 0; x < newkids.length; x++)
            {
              BINavNode newkid = newkids[x];
              if (ReflectUtils.isType((BObject)newkid,"JciBACnetTEC3000Model1") && model1MasterMetric == null)
              {
                model1MasterMetric = (BJciBACnetTEC3000Model1)newkid;
              }
              if (ReflectUtils.isType((BObject)newkid,"JciBACnetTEC3000Model2") && model2MasterMetric == null)
              {
                model2MasterMetric = (BJciBACnetTEC3000Model2)newkid;
              }
              if (ReflectUtils.isType((BObject)newkid,"JciBACnetTEC3000Model3") && model3MasterMetric == null)
              {
                model3MasterMetric = (BJciBACnetTEC3000Model3)newkid;
              }
            }   
          }
        }
      }
      // True means only that the palette root was present. Any master may still be null.
      result = true;
    }
    return result;
  }
  
  /**
   * Get the imperial master device for this tec model
   * @param kind - one of the model constants below
   * @return  BDevice - the master device, or null if unknown
   */
  public BDevice getTEC3000Master(int kind)
  {
    // This always returns the imperial master.
    switch (kind)
    {
    case TEC3000MODEL1FLOATFC: 
      return model1Master;
    case TEC3000MODEL2PROPFC:
      return model2Master;
    case TEC3000MODEL3ROOFTOP:
      return model3Master;
    default:
      return null;
    }
  }
  
  /**
   * Get the master device for this tec model and unit system
   * @param kind - one of the model constants below
   * @param uom - METRIC for the metric master, otherwise the imperial master
   * @return  BDevice - the master device, or null if unknown
   */
  public BDevice getTEC3000Master(int kind, int uom)
  {
    switch (kind)
    {
    case TEC3000MODEL1FLOATFC: 
    {
      // The literal 1 equals METRIC. Any other value, not only IMPERIAL, gives the imperial
      // master.
      if (uom == 1)
      {
        return model1MasterMetric;
      }
      else
      {
        return model1Master;
      }
    }
    case TEC3000MODEL2PROPFC:
    {
      if (uom == 1)
      {
        return model2MasterMetric;
      }
      else
      {
        return model2Master;
      }    
    } 
    case TEC3000MODEL3ROOFTOP:
    {
      if (uom == 1)
      {
        return model3MasterMetric;
      }
      else
      {
        return model3Master;
      }
    }  
    default:
      return null;
    }
  }
  
  /**
   * Shared lexicon for this module's text, for example the default graphic type that Model3 uses.
   */
  public static final Lexicon lex = Lexicon.make(JciBacnetTEC3000SelectionSupport.class);
  
  //the location of the palette folder where the definitions reside
  BOrd paletteOrd;
  
  //the node representing the palette folder
  BINavNode paletteRoot;
  
  BJciBACnetTEC3000Model1 model1Master;
  BJciBACnetTEC3000Model2 model2Master;
  BJciBACnetTEC3000Model3 model3Master;
  BJciBACnetTEC3000Model1 model1MasterMetric;
  BJciBACnetTEC3000Model2 model2MasterMetric;
  BJciBACnetTEC3000Model3 model3MasterMetric;
  
  /**
   * These model constants are the kind values used by getTEC3000Master.
   */
  public final static int TEC3000MODEL1FLOATFC = 0;
  public final static int TEC3000MODEL2PROPFC = 1;
  public final static int TEC3000MODEL3ROOFTOP = 2;
  public final static int IMPERIAL = 0;
  public final static int METRIC = 1;
  
}
