/*
 * Exposes two box-transport RPC calls that let a browser view create children of the link folder
 * owned by the jciFxDriver appliance service. addSched finds that folder and checks that the
 * caller has admin write on it. It then builds a schedule of the requested kind, with facets
 * parsed from text, adds it under the given name and reloads the folder's slots. addLinkSource
 * does the same lookup and check, then adds a configured BJciLink. The private helpers turn facet
 * text into parallel key and value lists and look keys up in them.
 */
package com.rennovio.jcischedmgr;

import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.rennovio.jciFxDriver.appliance.BJciLink;
import com.rennovio.jciFxDriver.appliance.BJciLinkFolder;

import java.io.IOException;
import java.util.ArrayList;

import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BTriggerSchedule;
import javax.baja.security.PermissionException;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BJciSchedMgrRpc extends BSingleton
{
  public static final BJciSchedMgrRpc INSTANCE = new BJciSchedMgrRpc();
  public static final Type TYPE = Sys.loadType(BJciSchedMgrRpc.class);
  
  public Type getType()
  {
    return TYPE;
  }

  private BJciSchedMgrRpc()
  {
   
  }
 
  /**
   * The type must be Boolean, Enumeration, Numeric, Calendar or Trigger, matched case-sensitively;
   * any other type adds nothing but still reaches loadSlots. Errors from adding the schedule are
   * printed and not rethrown, so the caller never sees them.
   */
  @NiagaraRpc(permissions = "unrestricted",
      transports =
        {
          @Transport(type = TransportType.box)
        })
  public static void addSched(String schedName, String schedType, String facets, Context cx)
    throws IOException
    {

      BJciLinkFolder linkFolder = null;
      try
      {
        BJciApplianceApp fxappServ = null;
        String linkFolderOrd = "service:jciFxDriver:JciApplianceApp";
        
        // The service ord resolves to the running JciApplianceApp, and its link folder receives
        // every new schedule.
        BOrd serv = BOrd.make(linkFolderOrd);
        fxappServ = (BJciApplianceApp)serv.get(); 
        linkFolder = fxappServ.getLinkFolder();        
      }
      catch (Exception e)
      {
        System.out.println("BJciSchedMgr.addSched: get service:jciFxDriver:JciApplianceApp ERROR ");
        e.printStackTrace();
      }
      
      // Permissions are read for the user in cx; without admin write the call ends with
      // PermissionException before any schedule is built.
      if (!linkFolder.getPermissions(cx).hasAdminWrite())
      {
        throw new PermissionException("Admin write required");
      }
      
      if (schedName.length() == 0)
      {
        System.out.println("NewScheduleCommand, Invalid Schedule Name ");
      }
      
      if(linkFolder.get(schedName) !=null)
      {
        System.out.println("Duplicate Schedule Name! ");
      }  
      
      // Facet text is key=value pairs, for example "trueText=On,falseText=Off", which gives keys
      // [trueText, falseText] and values [On, Off], so the schedule shows On for true and Off for
      // false.
      if (schedType.equals("Boolean"))
      {
        BBooleanSchedule bsched = new BBooleanSchedule();
                
        ArrayList keyArrayList = parseFacets("Boolean", facets, "key");
        ArrayList valueArrayList = parseFacets("Boolean", facets, "value");
        
        bsched.setFacets(BFacets.makeBoolean(findValue("trueText", keyArrayList, valueArrayList),
                                             findValue("falseText", keyArrayList, valueArrayList)
                                             )
                        );
        
        try
        {
          linkFolder.add(schedName, bsched); 
        }
        catch (Exception e)
        {
          System.out.println("BJciSchedMgr.addSched: add Boolean Schedule ERROR ");
          e.printStackTrace();
        }      
      }
      if (schedType.equals("Enumeration"))
      {
        BEnumSchedule esched = new BEnumSchedule();
        
        // Only the text between the first '{' and the first '}' is read, as tag=ordinal pairs;
        // "{off=0,on=1}" gives tags [off, on] and ordinal strings [0, 1], which are paired by
        // position in the range.
        ArrayList ordinalsArrayList = parseFacets("Enumeration", facets, "ordinals");
        ArrayList tagsArrayList = parseFacets("Enumeration", facets, "tags");        
        String [] tags = (String[]) tagsArrayList.toArray(new String [0]);
        String [] ordinalsStr = (String[]) ordinalsArrayList.toArray(new String [0]);
        
        int size = ordinalsStr.length;
        int[] ordinals = new int[size];
        
        // Each ordinal must be plain integer text; otherwise Integer.parseInt throws
        // NumberFormatException, and nothing here catches it.
        for (int i = 0; i < size; i++) 
        {
          ordinals[i] = Integer.parseInt(ordinalsStr[i]); 
        }
        
        BEnumRange range = BEnumRange.make(ordinals, tags); 
        
        esched.setFacets(BFacets.makeEnum(range));
    
        try
        {
          linkFolder.add(schedName, esched);
        }
        catch (Exception e)
        {
          System.out.println("BJciSchedMgr.addSched: Add Enumeration Schedule Error ");
          e.printStackTrace();
        }      
      }
      if (schedType.equals("Numeric"))
      {
        BNumericSchedule nsched = new BNumericSchedule();
        
        ArrayList keyArrayList = parseFacets("Numeric", facets, "key");
        ArrayList valueArrayList = parseFacets("Numeric", facets, "value");
        
        // This needs the keys unit, precision, min and max, for example
        // "unit=celsius,precision=1,min=0,max=100". The unit is made from its name with the
        // default dimension, and text that is not a number for precision, min or max throws
        // NumberFormatException.
        String unitStr = findValue("unit", keyArrayList, valueArrayList);
        BUnit unit = BUnit.make(unitStr, BDimension.DEFAULT);
        BInteger precision = BInteger.make(Integer.parseInt(findValue("precision", keyArrayList, valueArrayList)));
        BDouble min = BDouble.make(Double.parseDouble(findValue("min",keyArrayList, valueArrayList)));
        BDouble max = BDouble.make(Double.parseDouble(findValue("max",keyArrayList, valueArrayList)));
        
        nsched.setFacets(BFacets.makeNumeric(unit, precision, min, max));
        
        try
        {
          linkFolder.add(schedName, nsched); 
        }
        catch (Exception e)
        {
          System.out.println("Add Numeric Schedule Error ");
          e.printStackTrace();
        }       
      }
      if (schedType.equals("Calendar"))
      {
        // Calendar and Trigger schedules take no facets, so the facets argument is not read for
        // them.
        BCalendarSchedule csched = new BCalendarSchedule();
    
        try
        {
          linkFolder.add(schedName, csched);
        }
        catch (Exception e)
        {
          System.out.println("BJciSchedMgr.addSched: Add Calendar Schedule Error ");
          e.printStackTrace();
        }
      }
      if (schedType.equals("Trigger"))
      {
        BTriggerSchedule tsched = new BTriggerSchedule();

        try
        {
          linkFolder.add(schedName, tsched);
        }
        catch (Exception e)
        {
          System.out.println("BJciSchedMgr.addSched: Add Trigger Schedule Error ");
          e.printStackTrace();
        }
      }   
      
      // This runs on every path that passes the permission check, whichever type branch ran.
      linkFolder.loadSlots();
    }
 
  /**
   * Adds an enabled BJciLink under linkSourceName that points at slot valSourceSlotName of the
   * component at valSourceNavOrd, and keeps valSourceType as given. Add errors are printed and not
   * rethrown.
   */
  @NiagaraRpc(permissions = "unrestricted",
      transports =
        {
          @Transport(type = TransportType.box)
        })
  public static void addLinkSource(String linkSourceName, String valSourceSlotName, String valSourceNavOrd, String valSourceType, Context cx)
    throws IOException
  {
    BJciLinkFolder linkFolder = null;
    try
    {
      BJciApplianceApp fxappServ = null;
      String linkFolderOrd = "service:jciFxDriver:JciApplianceApp";
      
      BOrd serv = BOrd.make(linkFolderOrd);
      fxappServ = (BJciApplianceApp)serv.get();
      linkFolder = fxappServ.getLinkFolder();        
    }
    catch (Exception e)
    {
      System.out.println("BJciSchedMgr.addLinkSource: get service:jciFxDriver:JciApplianceApp ERROR ");
      e.printStackTrace();
    }

    if (!linkFolder.getPermissions(cx).hasAdminWrite())
    {
      throw new PermissionException("Admin write required");
    }

    // For example, a nav ord of local:|station:|slot:/Drivers/P1 is stored as the source ord
    // station:|slot:/Drivers/P1.
    BJciLink newLink = new BJciLink();
    newLink.setSourceSlotName(valSourceSlotName);
    newLink.setEnabled(true);
    
    // Strip the "local:|" prefix from the nav ord before using it as source ord
    newLink.setSourceOrd(BOrd.make(TextUtil.replace(valSourceNavOrd, "local:|", "")));
    
    newLink.setSourceType(valSourceType);
    
    
    if(linkFolder.get(linkSourceName) !=null)
    {
      System.out.println("Duplicate Link Source Name! ");
    } 
    
    try
    {
      linkFolder.add(linkSourceName,newLink);
    }
    catch (Exception e)
    {
      System.out.println("BJciSchedMgr.addLinkSource: add Link Source ERROR ");
      e.printStackTrace();
    }    
  }
  
  /**
   * Returns one half of the pairs in the facet text, chosen by output; any type or output name not
   * handled prints a message and returns null. For Enumeration, keys are tags and values are
   * ordinals.
   */
  private static ArrayList parseFacets(String type, String facets, String output)//type: "Enumeration", "Numeric"or "Boolean", output: "key","value","tags" or "ordinals"
  {
    if (type.equals("Enumeration"))
    {
      String enumFacets = facets.substring(facets.indexOf('{')+1,facets.indexOf('}'));
      // Empty braces give null, not an empty list.
      if (enumFacets.equals(""))
      {
        return null;
      }
      ArrayList ordinals = parseKeyValuePair(enumFacets, false);
      ArrayList tags = parseKeyValuePair(enumFacets, true);
      if (output.equals("ordinals"))
      {
        return ordinals;
      }
      else if (output.equals("tags"))
      {
        return tags;
      }
      else
      {
        System.out.println("BJciSchedMgr.addSched: Please enter either ordinals or tags to parse Enum Facets ");
        return null;
      }         
    }
    else if (type.equals("Boolean") || type.equals("Numeric"))
    {
      ArrayList key = parseKeyValuePair(facets, true);
      ArrayList value = parseKeyValuePair(facets, false);
      if (output.equals("key"))
      {
        return key;
      }
      else if (output.equals("value"))
      {
        return value;
      }
      else
      {
        System.out.println("BJciSchedMgr.addSched: Please enter either key or value to parse Boolean or Numeric Facets");
        return null;
      }
    }
    else
    {
      System.out.println("BJciSchedMgr.addSched: Please enter the correct type name to parse facets, either Enumeration, Numeric or Boolean");
      return null;
    }
  }
  
  /**
   * Scans the keys in order and returns the value at the index of the first matching key. The key
   * is used as a regular expression that must match the whole entry, so "min" matches only "min".
   * If no key matches, i ends at the list size and get throws IndexOutOfBoundsException.
   */
  private static String findValue(String key, ArrayList<String> keyArrayList, ArrayList<String> valueArrayList)
  {
    
    String searchString = key;
    int i = 0;
    for ( String string : keyArrayList ) 
    {
       if (string.matches(searchString)) 
       {
         break;
       }
       i++;
    }
    
    String searchValue = (String)valueArrayList.get(i);
    
    return searchValue;    
  }
 
  /**
   * Splits on every '=' and ',' and sorts tokens by position: even tokens are keys and odd tokens
   * are values, so "a=1,b=2" gives [a, b] and [1, 2]. A pair with no '=' shifts every later token
   * into the other list. Spaces stay inside tokens, and split drops trailing empty tokens, so
   * "a=1,b=" yields only the value [1].
   */
  private static ArrayList parseKeyValuePair(String  string, Boolean outKey)
  {
    String delims = "[=,]";
    String[] tokens = string.split(delims);   
    ArrayList<String> key = new ArrayList<String>();
    ArrayList<String> value = new ArrayList<String>();
    int i = 0;
    for ( String keyOrValue : tokens ) 
    {
      if (i%2 == 0)
      {               
        key.add(keyOrValue);
      } 
      else 
      {
        value.add(keyOrValue);
      }
      i++;
    }
    if (outKey)
    {
      return key;
    }          
    return value;  
  }

}
