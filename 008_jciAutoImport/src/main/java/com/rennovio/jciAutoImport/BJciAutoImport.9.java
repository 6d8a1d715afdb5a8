package com.rennovio.jciAutoImport;
import com.rennovio.jciFxDriver.BResourceFileInformation;
import com.rennovio.jciFxDriver.enums.BJciPctAhuConfigTypes;
import com.rennovio.jciFxDriver.enums.BJciPctCentralCoolingConfigTypes;
import com.rennovio.jciFxDriver.enums.BJciPctSystemTypes;
import com.rennovio.jciFxDriver.enums.BJciPctVavConfigTypes;
import com.rennovio.jciSupport.BJciMakeTuningPolicies;

import java.io.File;
import java.util.HashMap;
import javax.baja.driver.point.BTuningPolicy;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.file.BIFile;
import javax.baja.file.BLocalFileStore;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/*
 * This file is an excerpt of the class BJciAutoImport. It holds the tuning
 * policy setup and lookup, the resource file dispatch, and the parsing of
 * SAX and APD files that find the system library file for an import.
 * Members used here but declared elsewhere in the class:
 *   public void tracemessage(String msg)
 *   private String loadLibraryFileNamefromCaf(BResourceFileInformation ri)
 *   public String loadLibraryFileNamefromCsv(BResourceFileInformation ri)
 *   protected void setGraphicFilesFromLibrary(BResourceFileInformation ri, String sysLibFilePath)
 */
@NiagaraType
@NiagaraProperties({
   @NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true"),
   @NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.make(0)", flags = 1),
   @NiagaraProperty(name = "faultCause", type = "String", defaultValue = "", flags = 1),
   @NiagaraProperty(name = "trace", type = "boolean", defaultValue = "true"),
   @NiagaraProperty(name = "workbenchDir", type = "String", defaultValue = "", flags = 1),
   @NiagaraProperty(name = "workbenchDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 1),
   @NiagaraProperty(name = "resourceDir", type = "String", defaultValue = "", flags = 1),
   @NiagaraProperty(name = "resourceDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 1),
   @NiagaraProperty(name = "libraryDir", type = "String", defaultValue = "", flags = 1),
   @NiagaraProperty(name = "libraryDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 1),
   @NiagaraProperty(name = "spaceImageDir", type = "String", defaultValue = "", flags = 1),
   @NiagaraProperty(name = "spaceImageDirOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 1),
   @NiagaraProperty(name = "networkImportCount", type = "int", defaultValue = "0", flags = 1),
   @NiagaraProperty(name = "deviceImportCount", type = "int", defaultValue = "0", flags = 1),
   @NiagaraProperty(name = "scheduleImportCount", type = "int", defaultValue = "0", flags = 1),
   @NiagaraProperty(name = "groupImportCount", type = "int", defaultValue = "0", flags = 1),
   @NiagaraProperty(name = "TECUnitsOfMeasure", type = "String", defaultValue = "Imperial", flags = 1),
   @NiagaraProperty(name = "graphicBindingType", type = "String", defaultValue = "Name", flags = 1),
   @NiagaraProperty(name = "graphicsType", type = "String", defaultValue = "kitPxGraphicsV2", flags = 1),
   @NiagaraProperty(name = "saveResFiles", type = "boolean", defaultValue = "true")
})
@NiagaraActions({
   @NiagaraAction(name = "runAutoImport"),
   @NiagaraAction(name = "runReadImportFile"),
   @NiagaraAction(name = "clearImportInfo")
})
public class BJciAutoImport extends BComponent
{
   public HashMap<String, String> allBacoids;
   String saxSystemType  = "";
   String saxBacnetPoints= "";
   String saxBacoids     = "";
   static final Lexicon lex = Lexicon.make( BJciAutoImport.class );

//
// Tuning Policy Methods
//
   public void setupJCIPolicies(BTuningPolicyMap tpm) {
      BComponent temp0 = BJciMakeTuningPolicies.makePolicy( 0 );
      BComponent temp1 = BJciMakeTuningPolicies.makePolicy(2);
      BComponent temp2 = BJciMakeTuningPolicies.makePolicy(1);
      BComponent temp3 = BJciMakeTuningPolicies.makePolicy(3);
      BComponent temp4 = BJciMakeTuningPolicies.makePolicy(4);
      BComponent temp5 = BJciMakeTuningPolicies.makePolicy(5);
      BTuningPolicy tp;

      tp = findPolicyByName(tpm, lex.getText("BacnetTuningPolicyName.PersistedSlow"));
      if (tp==null) {
         tpm.add(lex.getText("BacnetTuningPolicyName.PersistedSlow"),temp0);
      }
      tp = findPolicyByName(tpm, lex.getText("BacnetTuningPolicyName.HwFast"));
      if (tp==null) {
         tpm.add(lex.getText("BacnetTuningPolicyName.HwFast"),temp1);
      }
      tp = findPolicyByName(tpm, lex.getText("BacnetTuningPolicyName.HwNormal"));
      if (tp==null) {
         tpm.add(lex.getText("BacnetTuningPolicyName.HwNormal"),temp2);
      }
      tp = findPolicyByName(tpm, lex.getText("BacnetTuningPolicyName.Network"));
      if (tp==null) {
         tpm.add(lex.getText("BacnetTuningPolicyName.Network"),temp3);
      }
      tp = findPolicyByName(tpm, lex.getText("BacnetTuningPolicyName.NetworkPeer"));
      if (tp==null) {
         tpm.add(lex.getText("BacnetTuningPolicyName.NetworkPeer"),temp4);
      }
      tp = findPolicyByName(tpm, lex.getText("BacnetTuningPolicyName.TECSupOnline"));
      if (tp==null) {
         tpm.add(lex.getText("BacnetTuningPolicyName.TECSupOnline"),temp5);
      }
}

   public BTuningPolicy findPolicyByName(BTuningPolicyMap tpm, String name) {
      BTuningPolicy tp = null;
      BTuningPolicy[] alltps = tpm.getPolicies();
      boolean foundit = false;
      for (int i=0; i < alltps.length;i++){
         if (alltps[i] instanceof BTuningPolicy) {
            tp = alltps[i];
            String tpName = tp.getName();
            foundit = tpName.equals(name);
            if (foundit) return tp;
            tp = null;
         }
      }
      return tp;
   }

   public BTuningPolicy findSlaveTuningPolicy(BTuningPolicyMap tpm) {
      BTuningPolicy tp = null;
      BTuningPolicy[] alltps = tpm.getPolicies();
      boolean foundit = false;
      BComponent temp = BJciMakeTuningPolicies.makePolicy(6);
      for (int i=0; i < alltps.length;i++){
         if (alltps[i] instanceof BTuningPolicy) {
            tp = alltps[i];
            foundit = BJciMakeTuningPolicies.equalN2Policy(tp, 6, temp);
            if (foundit) return tp;
            tp = null;
         }

      }
      return tp;
   }

//
//doFieldResourceFileChanged
//
  public String doFieldResourceFileChanged(BResourceFileInformation ri) {


    String libraryFile = "";


    String filename = ri.getResourceFile().toString();

    tracemessage("jciAutoImport, doFieldResourceFileChanged() for: " + filename);
    // Matching is by substring, not suffix, and the branch order decides ties, so a name holding
    // both ".apd" and ".sax" goes to the APD loader.
    if ( filename.toLowerCase().indexOf(".apd") > -1 ) {
        libraryFile = loadLibraryFileNamefromApd(ri);
    } else if (filename.toLowerCase().indexOf(".caf") > -1) {
        libraryFile = loadLibraryFileNamefromCaf(ri);
    } else if (filename.toLowerCase().indexOf(".csv") > -1) {
        libraryFile = loadLibraryFileNamefromCsv(ri);
    } else if (filename.toLowerCase().indexOf(".sax") > -1) {
         libraryFile = loadLibraryFileNamefromSax(ri);
    } else if (filename.toLowerCase().indexOf(".sab") > -1) {
        // SAB files are only traced here; the caller gets an empty string, the same as for an
        // unknown extension.
        tracemessage("jciAutoImport, doResourceFileChanged, cannot convert SAB to SAX File. Only use SAX files here.");
    }
     return libraryFile;

  }

//
// loadLibraryFileNameFromSax
//
     public String loadLibraryFileNamefromSax(BResourceFileInformation ri) {
    XParser xparSAXFile = null; //sax
    boolean hasLib = false;
    String libfilename = null;
    String sysLibFilePath = "";
    String filename = ri.getResourceFile().toString();

    //if it is a sab, see if there is a sax to use
    String saxFileName = "";

    // A .sab name is lowercased and swapped for a .sax sibling only if that file exists; otherwise
    // the .sab path is parsed as XML as it stands.
    if (filename.toLowerCase().endsWith(".sab")) {
      saxFileName = filename.toLowerCase().replace(".sab", ".sax");
      File saxfile = new File(saxFileName);
      if ( saxfile.exists() ) {
        filename = saxFileName; //will be used for processing
        tracemessage("jciAutoImport loadLibraryFileNameFromSax 4369, was SAB, found converted SAX file: " + saxFileName);
      }
    }
    //end, at this point, the filename variable will be a sab or a sax file

    int systemType   = 0;
    int systemConfig = 0;
    int units        = 0;

    // These fields carry state between saxGetSystemType and the value parsers, so they are reset
    // first to keep a previous import's system type from leaking into this one.
    saxSystemType= "";
    saxBacnetPoints= "";
    saxBacoids= "";
    // allBacoids is cleared here, so it must already be set before this call or the clear throws
    // outside the try.
    allBacoids.clear();

   //put a try/catch around the file processing for exceptions
   try {
      tracemessage("jciAutoImport loadLibraryFileNamefromSax 4387, Shared User Home = " + Sys.getNiagaraSharedUserHome().getPath());
      BOrd temp = BOrd.make(filename);
      temp.resolve();
      // The ord is resolved to a file in the local store so XParser can read it from disk; a file
      // in any other store fails the cast and lands in the catch, returning an empty path.
      BIFile bif = (BIFile)BOrd.make(filename).resolve().get();
      BLocalFileStore blf = (BLocalFileStore)bif.getStore();
      String ifn = blf.getLocalFile().toString();
      xparSAXFile = XParser.make(new File(ifn));

      XElem saxRoot = xparSAXFile.parse(true);

      if (saxRoot != null) {

         //process the elem tree (recursive)
         saxProcessElem(saxRoot); //see the routine below

         //close the sax file (not used below)
          xparSAXFile.close();

         //get values from the strings
         systemType  = saxGetSystemTypeValue(saxSystemType);
         systemConfig = saxGetConfigTypeValue(saxSystemType);
         units        = saxGetUnitsValue(saxSystemType);

         // When no Units line is present, -1 is passed on as the system of units.
         ri.setSystemOfUnits(units);
          String strSysType = null;
          if (systemType != 0) {
             // Custom (2205) and MonitorOnly (2225) share the library "Other.xml" instead of a
             // "PCT-" name built from the system type tag.
             if ((systemType == 2205) || (systemType == 2225)) {
                //found monitor only or custom
                strSysType = "Other";
                libfilename = strSysType + ".xml";
           } else {
                strSysType = (BJciPctSystemTypes.make(systemType)).getTag();
                libfilename = "PCT-" + strSysType + ".xml";
           }
          }

          //allow for cooling only systems to have no configtype value
          if (systemConfig != 0) {
            String strConfigType = null;
            switch (systemType) {
                case 2005:
                    strConfigType = (BJciPctAhuConfigTypes.make(systemConfig)).getTag();
                    break;
                case 2050:
                    strConfigType = (BJciPctCentralCoolingConfigTypes.make(systemConfig)).getTag();
                    break;
                case 2095:
                    strConfigType = (BJciPctVavConfigTypes.make(systemConfig)).getTag();
                    break;
                default:
                    strConfigType = "";
                    break;
            }

            libfilename = "PCT-" + strSysType + "-" + strConfigType + ".xml";

          } else {
              // CentralCooling with no config type falls back to config 1, so it still gets a
              // "PCT-<tag>-<config>.xml" name.
              if (systemType == 2050) {
                  String strConfigType = BJciPctCentralCoolingConfigTypes.make(1).getTag();
                  libfilename = "PCT-" + strSysType + "-" + strConfigType + ".xml";
              }
          }

          tracemessage("  jciAutoImport loadLibraryFileNameFromSax 4458, libfilename is " + libfilename);

          // libfilename stays null when no SystemType line matched, and then no library path is
          // built and an empty string is returned.
          if (libfilename != null ) hasLib = true;

        }

//set the system library file
      if (hasLib) {
         String homeDir = Sys.getNiagaraSharedUserHome().getPath();
        String libdir = "jciStandards/sysLib";   //forward slash form.
        // The ord form gets a "file:/" prefix and forward slashes; the File check below uses the
        // plain path and must point to the same file.
        sysLibFilePath =  "file:/" + homeDir + "/" + libdir + "/" + libfilename;
        sysLibFilePath = javax.baja.nre.util.TextUtil.replace(sysLibFilePath,"\\","/");
        BOrd temp2 = BOrd.make(sysLibFilePath);
        tracemessage("  jciAutoImport loadLibraryFileNamefromSax 4483, sysLibFilePath: " + sysLibFilePath );
        //now check to see it exists
        File testFile = new File(homeDir + "/" + libdir + "/" + libfilename);
        tracemessage("  jciAutoImport Test filename = " + testFile.getPath());

       // The graphic files are only set when the library file exists, but sysLibFilePath is
       // returned either way.
       if (testFile.isFile() == true) {
          //the file exists so use it
          tracemessage("  jciAutoImport calling setGraphicFilesFromLibrary from loadLibraryFileNameFromSax \n     testFile = " + testFile.getPath());
              setGraphicFilesFromLibrary(ri, testFile.getPath());

       }
       }  else {
           //no library file name was found, so stop here
           tracemessage("jciAutoImport loadLibraryFileNameFromSax, NO Library File");
       }


  } catch (Exception e) {
    e.printStackTrace();
    return sysLibFilePath;
  }

  if ( (saxFileName.length() > 0) ) {
    }

  return sysLibFilePath;

}

  //this is a recursive routine that walks the sax XML tree
  private void saxProcessElem(XElem elem) {
  XElem[] children = elem.elems();
   for (int i = 0; i < children.length; i++) {
    String val = children[i].toString();

    String thisName = children[i].get("name","??");
    String thisType = children[i].get("type","none");
    String parentName = children[i].parent().get("name","name?");
    String parentType = children[i].parent().get("type","none");

    if ( thisName.equalsIgnoreCase("SystemType") )                {
        //found sysonly if type equals easyioeuBasic::Note, call the routine
        if (thisType.equalsIgnoreCase("easyioeuBasic::Note")) {
            saxGetSystemType(children[i]);
        }
    }
      saxProcessElem(children[i]);
   }
}
   //read the system type text from the Line1 child
  private void saxGetSystemType(XElem sysTypeElem)  {
  XElem[] children = sysTypeElem.elems();
  for (int i = 0; i < children.length; i++)        {
    String val = children[i].toString();
    String thisName = children[i].get("name","noname");
    String thisVal  = children[i].get("val" ,"noval" );
    if ( thisName.equalsIgnoreCase("Line1") ) {
        //the system type
        saxSystemType = thisVal;

    }
  }
  //now replace \n with ; for easier processing
  saxSystemType = saxSystemType.replace("\\n", ";");
}

  // Returns 0 for an unknown or missing SystemType, which the caller treats as no library.
  private int saxGetSystemTypeValue(String saxSystemType) {
    int systype = 0;

    String sysType = saxSystemType.replace("\\n",";");
      String[] sys = TextUtil.splitAndTrim(sysType,';');
      for (int k = 0;k < sys.length;k++) {
        if ( sys[k].trim().toLowerCase().startsWith("systemtype") ) {
          // A value holding a second '=' splits into more than two parts and is treated as empty.
          String[] sysTypvals = sys[k].split("=");
          String sysTypeStr = "";
           if (sysTypvals.length == 2) sysTypeStr = sysTypvals[1].trim();
              if (sysTypeStr.equalsIgnoreCase("AHU"     )) systype = 2005;
               if (sysTypeStr.equalsIgnoreCase("VAV"     )) systype = 2095;
               if (sysTypeStr.equalsIgnoreCase("FanCoil" )) systype = 2015;
               if (sysTypeStr.equalsIgnoreCase("UnitVentilator" )) systype = 2035;
               if (sysTypeStr.equalsIgnoreCase("HeatPump" )) systype = 2075;
               if (sysTypeStr.equalsIgnoreCase("CentralCooling" )) systype = 2050;
            if (sysTypeStr.equalsIgnoreCase("CentralHeating" )) systype = 2060;
            if (sysTypeStr.equalsIgnoreCase("SimpleCentralPlant" )) systype = 2070;
                  if (sysTypeStr.equalsIgnoreCase("Custom" )) systype = 2205;
            if (sysTypeStr.equalsIgnoreCase("MonitorOnly" )) systype = 2225;

          }
      }
      return systype;
  }

  // The same number means different things by system type, for example "MASD", "SD" and "CC" all
  // give 1; the caller picks the enum from the system type.
  private int saxGetConfigTypeValue(String saxSystemType) {
      int config = 0;
      String sysType = "";
      sysType = saxSystemType.replace("\\n",";");
      String[] sys = sysType.split(";", 0);
      for (int k = 0;k < sys.length;k++) {
         if ( sys[k].trim().toLowerCase().startsWith("configtype") ) {
            String[] configvals = sys[k].split("=", 0);
            String configStr = "";
            if (configvals.length == 2) configStr = configvals[1].trim();
            if (configStr.equalsIgnoreCase("MASD"))     config = 1;
            if (configStr.equalsIgnoreCase("OASD"))     config = 2;
            if (configStr.equalsIgnoreCase("MADD"))     config = 3;
            if (configStr.equalsIgnoreCase("OADD"))     config = 4;
            if (configStr.equalsIgnoreCase("Rooftop"))  config = 5;
            if (configStr.equalsIgnoreCase("Multizone"))config = 6;

            if (configStr.equalsIgnoreCase("SD"))     config = 1;
            if (configStr.equalsIgnoreCase("DD"))     config = 2;
            if (configStr.equalsIgnoreCase("SSD"))    config = 3;
            if (configStr.equalsIgnoreCase("SDD"))    config = 4;

            if (configStr.equalsIgnoreCase("CC"))     config = 1;
            if (configStr.equalsIgnoreCase("CCO"))    config = 2;

         }
    }
      return config;
   }

  // Any Units value other than "metric", including an empty one, gives 1; a missing Units line
  // gives -1.
  private int saxGetUnitsValue(String saxSystemType){
      int units = -1;
      String unitsStr = "";
      String sysType = "";
      sysType = saxSystemType.replace("\\n",";");
      String[] sys = sysType.split(";", 0);
      for (int k = 0;k < sys.length;k++) {
       if ( sys[k].trim().toLowerCase().startsWith("units") ) {
       String[] unitsvals = sys[k].split("=", 0);
         if (unitsvals.length == 2) unitsStr = unitsvals[1].trim();
            // unitsStr keeps the value from an earlier Units line when a later one has no single
            // '=', so the later line repeats that result.
            if(unitsStr.equalsIgnoreCase("metric")) {
                units = 0;
           } else {
                units = 1;
           }
        }
  }
      return units;
   }

  // Returns the "file:/" library path only when a SysLib entry is found and the file exists under
  // the shared user home; otherwise, or on any exception, it returns "".
  private String loadLibraryFileNamefromApd(BResourceFileInformation ri) {
    XParser xparAPDFile = null; //apd
    String filename = ri.getResourceFile().toString();
    boolean hasLib = false;
    String libfilename = null;
    String sysOfUnits = null;


  try {
    BIFile bif = (BIFile)BOrd.make(filename).resolve().get();
    BLocalFileStore blf = (BLocalFileStore)bif.getStore();
    String ifn = blf.getLocalFile().toString();
    xparAPDFile = XParser.make(new File(ifn));
    // Read through the APD file, looking for the units system and the SysLib entry

    while ( (int) xparAPDFile.next() != -1){
      if( (xparAPDFile.elem().name().equals("UnitSystem")) ) {
              xparAPDFile.next();
              while ((xparAPDFile.elem().name().equals("UnitSystem"))) {
 System.out.println("loadLibraryFileNamefromApd, UNITS, name = " + xparAPDFile.elem().name() + ", txt = " + xparAPDFile.text() + ", lvl = " + xparAPDFile.depth());
    if (xparAPDFile.text() != null) {
       sysOfUnits = xparAPDFile.text().toString();
       if (sysOfUnits.equals("SI")) {
      }
    }
              xparAPDFile.next();
              }
      }

         if( (xparAPDFile.elem().name().equals("Supervisor")) ) {
              xparAPDFile.next();
              //syslib does not have a name (old level), content is in text
              while (xparAPDFile.elem().name().equals("SysLib")) {
                             System.out.println("loadLibraryFileNamefromApd, SysLib, name = " + xparAPDFile.elem().name() + "' txt = " + xparAPDFile.text() +"' lvl = " + xparAPDFile.depth());
                if (xparAPDFile.text() != null) {
                   libfilename = xparAPDFile.text().toString();
                   hasLib = true;
                 System.out.println("loadLibraryFileNamefromApd, libfilename = " + libfilename);
              }
              xparAPDFile.next();
              }
      }
    }
    xparAPDFile.close();

//set the system library file
    if (!hasLib)
      return "";
    String homeDir = Sys.getNiagaraSharedUserHome().getPath();
    // The backslash form is turned into forward slashes for the ord below, while the File check
    // uses it as it stands.
    String libdir = "jciStandards\\sysLib";
    String sysLibFilePath =  "file:/" + homeDir + "/" + libdir + "/" + libfilename;
    sysLibFilePath = TextUtil.replace(sysLibFilePath,"\\","/");
    System.out.println("loadLibraryFileNamefromApd, sysLibFilePath = " + sysLibFilePath);

    //now check to see it exists
    File testFile = new File(homeDir + "/" + libdir + "/" + libfilename);
    if (testFile.isFile() == false)
      return "";
   System.out.println("loadLibraryFileNamefromApd, lib file is " + testFile.getPath());
   return sysLibFilePath;

  }
  catch (Exception e) {
    e.printStackTrace();
    return "";
  }

}

}
