package com.rennovio.jciFxDriverAppliance.ui;
import java.io.IOException;
import java.io.LineNumberReader;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import javax.baja.nre.util.Array;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.table.BTable;
import javax.baja.xml.XElem;

public class BJciLibraryEditor
   extends BDialog {

          BTextField libraryDescEdit     ;
BTextField authorNameEdit      ;
BTextField versionNumberEdit   ;
BTextField versionDateEdit     ;

BListDropDown libraryTypeDropDown;

   public HashMap<String, String> pointNamesAdded;

   /**
    * Row buffers for the three tables, typed to their element classes; the parse routines only
    * append to them.
    */
   Array fxfecgraphicrows =   new Array (BJciLibraryGraphicInfo.class);
   Array fxwt4000ptrows =   new Array (BJciWT4000LibraryPoint.class);
   Array WT4000graphicrows =   new Array (BJciLibraryWT4000GraphicInfo.class);

   BTable FxWT4000table;
   
   protected LineNumberReader lineReader;
   private String sCurLine;

   // maps the PCT system configuration type to its library description
   private PCTSystemTypeConfigToNameHashMap systemtypeconfigHashMap = new PCTSystemTypeConfigToNameHashMap();
   /**
    * -1 means no library type has been chosen yet.
    */
   private int libraryType = -1;

   /**
    * Builds one WT4000 graphic row from a graphic element whose tag name becomes the file
    * descriptor. Up to three FileName children are read. A missing child or one without text keeps
    * empty names and conditions and an export tag of "N", so every row always has all three file
    * slots filled.
    */
   private void processWT4000GraphicInfo(XElem curr, int i)
   {
      String graphicDescriptor = curr.name( ).toString ( );
      String desc  = getAttribute(curr, "Description", "graphic desc " + i );
      // An attribute that is present but blank would give an empty type, so the check below also
      // forces "WB" in that case.
      String sType  = getAttribute(curr, "Type", "WB" );
      if (sType.isEmpty() )
      {
         sType = "WB";  // default to a WEB page
      }
      XElem file1  = curr.elem ("FileName1");
      String file1name = "";
      String file1cond1 = "";
      String file1cond2 = "";
      String file1export = "N";

      String file2name = "";
      String file2cond1 = "";
      String file2cond2 = "";
      String file2export = "N";

      String file3name = "";
      String file3cond1 = "";
      String file3cond2 = "";
      String file3export = "N";

      // WT4000 -- BEGIN
      // File 1
      String file1assocfile1name = "";
      String file1assocfile1cond1 = "";
      String file1assocfile1cond2 = "";
      String file1assocfile2name = "";
      String file1assocfile2cond1 = "";
      String file1assocfile2cond2 = "";
      // Sub-device graphic fields exist only for WT4000 rows; the FX version below does not read
      // them.
      String file1subdevfile1name = "";
      String file1subdevfilecond1 = "";
      String file1subdevfilecond2 = "";
      // File 2
      String file2assocfile1name = "";
      String file2assocfile1cond1 = "";
      String file2assocfile1cond2 = "";
      String file2assocfile2name = "";
      String file2assocfile2cond1 = "";
      String file2assocfile2cond2 = "";
      String file2subdevfile1name = "";
      String file2subdevfilecond1 = "";
      String file2subdevfilecond2 = "";
      // File 3
      String file3assocfile1name = "";
      String file3assocfile1cond1 = "";
      String file3assocfile1cond2 = "";
      String file3assocfile2name = "";
      String file3assocfile2cond1 = "";
      String file3assocfile2cond2 = "";
      String file3subdevfile1name = "";
      String file3subdevfilecond1 = "";
      String file3subdevfilecond2 = "";

      // WT4000 -- END

      if (file1 != null && file1.text() != null)
      {
         file1name = file1.text( ).toString( );
         file1cond1  = getAttribute(file1, "Condition1", "");
         file1cond2  = getAttribute(file1, "Condition2", "");
         file1export  = getAttribute(file1, "ExportTag", "N");
         // WT4000 -- BEGIN
         file1assocfile1name  = getAttribute(file1, "AssoGraphic1FileName", "");
         file1assocfile1cond1 = getAttribute(file1, "AssoGraphic1Cond1", "");
         file1assocfile1cond2 = getAttribute(file1, "AssoGraphic1Cond2", "");
         file1assocfile2name = getAttribute(file1, "AssoGraphic2FileName", "");
         file1assocfile2cond1 = getAttribute(file1, "AssoGraphic2Cond1", "");
         file1assocfile2cond2 = getAttribute(file1, "AssoGraphic2Cond2", "");
         file1subdevfile1name = getAttribute(file1, "SubDeviceGraphic", "");
         file1subdevfilecond1 = getAttribute(file1, "SubDeviceGraphicCond1", "");
         file1subdevfilecond2 = getAttribute(file1, "SubDeviceGraphicCond2", "");
         // WT4000 -- END
      }

      XElem file2  = curr.elem ("FileName2");
      if (file2 != null && file2.text() != null)
      {
         file2name = file2.text( ).toString( );
         file2cond1  = getAttribute(file2, "Condition1", "");
         file2cond2  = getAttribute(file2, "Condition2", "");
         file2export  = getAttribute(file2, "ExportTag", "N");
         // WT4000 -- BEGIN
         file2assocfile1name = getAttribute(file2, "AssoGraphic1FileName", "");
         file2assocfile1cond1 = getAttribute(file2, "AssoGraphic1Cond1", "");
         file2assocfile1cond2 = getAttribute(file2, "AssoGraphic1Cond2", "");
         file2assocfile2name = getAttribute(file2, "AssoGraphic2FileName", "");
         file2assocfile2cond1 = getAttribute(file2, "AssoGraphic2Cond1", "");
         file2assocfile2cond2 = getAttribute(file2, "AssoGraphic2Cond2", "");
         file2subdevfile1name = getAttribute(file2, "SubDeviceGraphic", "");
         file2subdevfilecond1 = getAttribute(file2, "SubDeviceGraphicCond1", "");
         file2subdevfilecond2 = getAttribute(file2, "SubDeviceGraphicCond2", "");
         // WT4000 -- END
      }

      XElem file3  = curr.elem ("FileName3");
      if (file3 != null && file3.text() != null)
      {
         file3name = file3.text( ).toString( );
         file3cond1  = getAttribute(file3, "Condition1", "");
         file3cond2  = getAttribute(file3, "Condition2", "");
         file3export  = getAttribute(file3, "ExportTag", "N");
         // WT4000 -- BEGIN
         file3assocfile1name = getAttribute(file3, "AssoGraphic1FileName", "");
         file3assocfile1cond1 = getAttribute(file3, "AssoGraphic1Cond1", "");
         file3assocfile1cond2 = getAttribute(file3, "AssoGraphic1Cond2", "");
         file3assocfile2name = getAttribute(file3, "AssoGraphic2FileName", "");
         file3assocfile2cond1 = getAttribute(file3, "AssoGraphic2Cond1", "");
         file3assocfile2cond2 = getAttribute(file3, "AssoGraphic2Cond2", "");
         file3subdevfile1name = getAttribute(file3, "SubDeviceGraphic", "");
         file3subdevfilecond1 = getAttribute(file3, "SubDeviceGraphicCond1", "");
         file3subdevfilecond2 = getAttribute(file3, "SubDeviceGraphicCond2", "");
         // WT4000 -- END
      }

      BJciLibraryWT4000GraphicInfo ginfo = new BJciLibraryWT4000GraphicInfo();
      ginfo.setGraphicFileDescriptor(graphicDescriptor);
      ginfo.setGraphicDescription(desc);
      ginfo.setGraphicType(sType);
      // file1
      ginfo.setFile1condition1Test(file1cond1);
      ginfo.setFile1condition2Test(file1cond2);
      ginfo.setFile1exportTag(this.convertStringToBoolean(file1export));
      ginfo.setFile1Name(file1name);
      // WT4000
      ginfo.setFile1AssoGraphic1FileName(file1assocfile1name);
      ginfo.setFile1AssoGraphic1Cond1(file1assocfile1cond1);
      ginfo.setFile1AssoGraphic1Cond2(file1assocfile1cond2);
      ginfo.setFile1AssoGraphic2FileName(file1assocfile2name);
      ginfo.setFile1AssoGraphic2Cond1(file1assocfile2cond1);
      ginfo.setFile1AssoGraphic2Cond2(file1assocfile2cond2);
      ginfo.setFile1SubDeviceGraphic(file1subdevfile1name);
      ginfo.setFile1SubDeviceGraphicCond1(file1subdevfilecond1);
      ginfo.setFile1SubDeviceGraphicCond2(file1subdevfilecond2);

      // file2
      ginfo.setFile2condition1Test(file2cond1);
      ginfo.setFile2condition2Test(file2cond2);
      ginfo.setFile2exportTag(this.convertStringToBoolean(file2export));
      ginfo.setFile2Name(file2name);
      // WT4000
      ginfo.setFile2AssoGraphic1FileName(file2assocfile1name);
      ginfo.setFile2AssoGraphic1Cond1(file2assocfile1cond1);
      ginfo.setFile2AssoGraphic1Cond2(file2assocfile1cond2);
      ginfo.setFile2AssoGraphic2FileName(file2assocfile2name);
      ginfo.setFile2AssoGraphic2Cond1(file2assocfile2cond1);
      ginfo.setFile2AssoGraphic2Cond2(file2assocfile2cond2);
      ginfo.setFile2SubDeviceGraphic(file2subdevfile1name);
      ginfo.setFile2SubDeviceGraphicCond1(file2subdevfilecond1);
      ginfo.setFile2SubDeviceGraphicCond2(file2subdevfilecond2);

      // file3
      ginfo.setFile3condition1Test(file3cond1);
      ginfo.setFile3condition2Test(file3cond2);
      ginfo.setFile3exportTag(this.convertStringToBoolean(file3export));
      ginfo.setFile3Name(file3name);
      // WT4000
      ginfo.setFile3AssoGraphic1FileName(file3assocfile1name);
      ginfo.setFile3AssoGraphic1Cond1(file3assocfile1cond1);
      ginfo.setFile3AssoGraphic1Cond2(file3assocfile1cond2);
      ginfo.setFile3AssoGraphic2FileName(file3assocfile2name);
      ginfo.setFile3AssoGraphic2Cond1(file3assocfile2cond1);
      ginfo.setFile3AssoGraphic2Cond2(file3assocfile2cond2);
      ginfo.setFile3SubDeviceGraphic(file3subdevfile1name);
      ginfo.setFile3SubDeviceGraphicCond1(file3subdevfilecond1);
      ginfo.setFile3SubDeviceGraphicCond2(file3subdevfilecond2);

      // Appended in call order; the caller's index i is used only for the default description.
      WT4000graphicrows.add(ginfo);
   }

   /**
    * Same parsing as the WT4000 version without the sub-device graphic attributes. It appends to
    * the FX graphic rows instead.
    */
   public void processGraphicInfo(XElem curr, int i)
   {
      String graphicDescriptor = curr.name( ).toString ( );
      String desc  = getAttribute(curr, "Description", "graphic desc " + i );
      String sType  = getAttribute(curr, "Type", "WB" );
      if (sType.isEmpty() )
      {
         sType = "WB";  // default to a WEB page
      }
      XElem file1  = curr.elem ("FileName1");
      String file1name = "";
      String file1cond1 = "";
      String file1cond2 = "";
      String file1export = "N";

      String file2name = "";
      String file2cond1 = "";
      String file2cond2 = "";
      String file2export = "N";

      String file3name = "";
      String file3cond1 = "";
      String file3cond2 = "";
      String file3export = "N";

      // File 1
      String file1assocfile1name = "";
      String file1assocfile1cond1 = "";
      String file1assocfile1cond2 = "";
      String file1assocfile2name = "";
      String file1assocfile2cond1 = "";
      String file1assocfile2cond2 = "";
      // File 2
      String file2assocfile1name = "";
      String file2assocfile1cond1 = "";
      String file2assocfile1cond2 = "";
      String file2assocfile2name = "";
      String file2assocfile2cond1 = "";
      String file2assocfile2cond2 = "";
      // File 3
      String file3assocfile1name = "";
      String file3assocfile1cond1 = "";
      String file3assocfile1cond2 = "";
      String file3assocfile2name = "";
      String file3assocfile2cond1 = "";
      String file3assocfile2cond2 = "";

      if (file1 != null && file1.text() != null)
      {
         file1name = file1.text( ).toString( );
         file1cond1  = getAttribute(file1, "Condition1", "");
         file1cond2  = getAttribute(file1, "Condition2", "");
         file1export  = getAttribute(file1, "ExportTag", "N");
         file1assocfile1name  = getAttribute(file1, "AssoGraphic1FileName", "");
         file1assocfile1cond1 = getAttribute(file1, "AssoGraphic1Cond1", "");
         file1assocfile1cond2 = getAttribute(file1, "AssoGraphic1Cond2", "");
         file1assocfile2name = getAttribute(file1, "AssoGraphic2FileName", "");
         file1assocfile2cond1 = getAttribute(file1, "AssoGraphic2Cond1", "");
         file1assocfile2cond2 = getAttribute(file1, "AssoGraphic2Cond2", "");
      }

      XElem file2  = curr.elem ("FileName2");
      if (file2 != null && file2.text() != null)
      {
         file2name = file2.text( ).toString( );
         file2cond1  = getAttribute(file2, "Condition1", "");
         file2cond2  = getAttribute(file2, "Condition2", "");
         file2export  = getAttribute(file2, "ExportTag", "N");
         file2assocfile1name = getAttribute(file2, "AssoGraphic1FileName", "");
         file2assocfile1cond1 = getAttribute(file2, "AssoGraphic1Cond1", "");
         file2assocfile1cond2 = getAttribute(file2, "AssoGraphic1Cond2", "");
         file2assocfile2name = getAttribute(file2, "AssoGraphic2FileName", "");
         file2assocfile2cond1 = getAttribute(file2, "AssoGraphic2Cond1", "");
         file2assocfile2cond2 = getAttribute(file2, "AssoGraphic2Cond2", "");
     }

      XElem file3  = curr.elem ("FileName3");
      if (file3 != null && file3.text() != null)
      {
         file3name = file3.text( ).toString( );
         file3cond1  = getAttribute(file3, "Condition1", "");
         file3cond2  = getAttribute(file3, "Condition2", "");
         file3export  = getAttribute(file3, "ExportTag", "N");
         file3assocfile1name = getAttribute(file3, "AssoGraphic1FileName", "");
         file3assocfile1cond1 = getAttribute(file3, "AssoGraphic1Cond1", "");
         file3assocfile1cond2 = getAttribute(file3, "AssoGraphic1Cond2", "");
         file3assocfile2name = getAttribute(file3, "AssoGraphic2FileName", "");
         file3assocfile2cond1 = getAttribute(file3, "AssoGraphic2Cond1", "");
         file3assocfile2cond2 = getAttribute(file3, "AssoGraphic2Cond2", "");
      }

      BJciLibraryGraphicInfo ginfo = new BJciLibraryGraphicInfo();
      ginfo.setGraphicFileDescriptor(graphicDescriptor);
      ginfo.setGraphicDescription(desc);
      ginfo.setGraphicType(sType);
      // file1
      ginfo.setFile1condition1Test(file1cond1);
      ginfo.setFile1condition2Test(file1cond2);
      ginfo.setFile1exportTag(this.convertStringToBoolean(file1export));
      ginfo.setFile1Name(file1name);
      ginfo.setFile1AssoGraphic1FileName(file1assocfile1name);
      ginfo.setFile1AssoGraphic1Cond1(file1assocfile1cond1);
      ginfo.setFile1AssoGraphic1Cond2(file1assocfile1cond2);
      ginfo.setFile1AssoGraphic2FileName(file1assocfile2name);
      ginfo.setFile1AssoGraphic2Cond1(file1assocfile2cond1);
      ginfo.setFile1AssoGraphic2Cond2(file1assocfile2cond2);
      // file2
      ginfo.setFile2condition1Test(file2cond1);
      ginfo.setFile2condition2Test(file2cond2);
      ginfo.setFile2exportTag(this.convertStringToBoolean(file2export));
      ginfo.setFile2Name(file2name);
      ginfo.setFile2AssoGraphic1FileName(file2assocfile1name);
      ginfo.setFile2AssoGraphic1Cond1(file2assocfile1cond1);
      ginfo.setFile2AssoGraphic1Cond2(file2assocfile1cond2);
      ginfo.setFile2AssoGraphic2FileName(file2assocfile2name);
      ginfo.setFile2AssoGraphic2Cond1(file2assocfile2cond1);
      ginfo.setFile2AssoGraphic2Cond2(file2assocfile2cond2);
      // file3
      ginfo.setFile3condition1Test(file3cond1);
      ginfo.setFile3condition2Test(file3cond2);
      ginfo.setFile3exportTag(this.convertStringToBoolean(file3export));
      ginfo.setFile3Name(file3name);
      ginfo.setFile3AssoGraphic1FileName(file3assocfile1name);
      ginfo.setFile3AssoGraphic1Cond1(file3assocfile1cond1);
      ginfo.setFile3AssoGraphic1Cond2(file3assocfile1cond2);
      ginfo.setFile3AssoGraphic2FileName(file3assocfile2name);
      ginfo.setFile3AssoGraphic2Cond1(file3assocfile2cond1);
      ginfo.setFile3AssoGraphic2Cond2(file3assocfile2cond2);

      // Rows are appended in call order, so the graphic order follows the order of the caller's
      // loop.
      fxfecgraphicrows.add(ginfo);
   }


   public void populateHeaderInfoAPD(XElem rt)
   {
      String apdName = getAttribute(rt, "Name", ""  );
      String apdDesc = getAttribute(rt, "Description", "" ); 

      String libdesc = "";
      // Name and description are joined with a space only when both are present; otherwise
      // whichever one is non-empty is used, or an empty string.
      if (apdName.length() > 0 && apdDesc.length() > 0)
         libdesc = apdName + " " + apdDesc;
      else if (apdName.length() > 0)
         libdesc = apdName;
      else                               
         libdesc = apdDesc;
         
      libraryDescEdit.setText(libdesc);  
      // Falls back to the text already in the author field when the file has no User attribute.
      authorNameEdit.setText(getAttribute(rt, "User", authorNameEdit.getText( ) ));
      // Style 3 is DateFormat.SHORT, so the date is the locale's short form of today, not a date
      // read from the file.
      String myString = DateFormat.getDateInstance(3).format(new Date()); 
      versionDateEdit.setText (myString);
      // libraryType starts at -1, so unless it is set before this call the drop-down is given
      // index -1. The control is disabled so the type cannot be changed for an imported library.
      libraryTypeDropDown.setSelectedIndex(libraryType);
      libraryTypeDropDown.setEnabled(false);
   }

   public void populateHeaderInfoCSV()
   {
      String toolversion = "";
      
      try
      {
         // reset() needs a prior mark on the reader; without one it throws and the tool version
         // stays empty.
         lineReader.reset();
         sCurLine = lineReader.readLine();
         // Matching this exact header text, spacing included, is the only way a CSV gets version
         // "1.0". A null first line throws a NullPointerException, which this catch does not
         // handle.
         if (sCurLine.indexOf("Type String,  Type, ID,  Descriptor, Dev_type, Units,  Modbus Addr, Modbus Register,  UTC register") != -1)
         {
            toolversion = "1.0";
         }
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }

      libraryDescEdit.setText("Wireless Pneumatic Stat");  
      versionNumberEdit.setText(toolversion);
      authorNameEdit.setText("");    // CSV does not contain any Author info
      String myString = DateFormat.getDateInstance(3).format(new Date()); 
      versionDateEdit.setText (myString);
      libraryTypeDropDown.setSelectedIndex(libraryType);
      libraryTypeDropDown.setEnabled(false);
   }


   public void populateHeaderInfoCAF(XElem rt)
   {
      // Returns null when no property with id 3671 exists.
      String toolversion = getPCTVersion(rt);
      String systemtype  = getSystemConfigType (rt);
      // An unknown or null system type finds no entry in the map, which leaves the description
      // field blank.
      libraryDescEdit.setText((String)systemtypeconfigHashMap.get(systemtype));
      versionNumberEdit.setText(toolversion);
      authorNameEdit.setText(getAttribute(rt, "User", authorNameEdit.getText( ) ));
      String myString = DateFormat.getDateInstance(3).format(new Date()); 
      versionDateEdit.setText (myString);
      libraryTypeDropDown.setSelectedIndex(libraryType);
      libraryTypeDropDown.setEnabled(false);
   }


/*
<Property Name="PCTVersion" Prop="0" Value="3.7.0" ValueType="0" id="3671"/>
*/
   protected String getPCTVersion(XElem seqObj)
   {
      String result = null;

      int propcount = seqObj.elems().length;
      for (int j = 0; j < propcount; j++)
      {
        XElem currentprop = seqObj.elems()[j];
        String id = currentprop.get("id");
        // The property is found by its id attribute, not by its name, so a file that keeps the
        // name but changes the id yields no version.
        if (id != null && id.equals("3671")) // PCT version Id
        {
           // The first match wins and the scan stops.
           result = getPropertyData(currentprop, 0, -1, true);
           break;
        }
      }
      return result;
   }


/////////////// File IO Routines /////////////////////

   protected void populatePointInfoFromCSV()
   {
   	  // The duplicate-name map is rebuilt on every import, so names from a previous load never
   	  // block points from this one.
   	  pointNamesAdded = new HashMap<String, String> ();
   	  
   	  try
   	  {
   		  // Reads from the reader's current position, so the caller must leave it at the start of
   		  // the file or just past a mark; if the first line is the known header it is skipped
   		  // once.
   		  sCurLine = lineReader.readLine();
   		  if (isHeader(sCurLine, 1))
   		  {
   			  sCurLine = lineReader.readLine();
   		  }
   		  // Any exception, including a bad number in the units column, stops the loop and leaves
   		  // the points read so far in the table.
   		  while(sCurLine != null)
   		  {
   			  processCSVPoint(sCurLine);
   			  sCurLine = lineReader.readLine();
   		  }
   	  }
   	  catch (Exception e)
   	  {
   		  e.printStackTrace();
   	  }
   	  // The table is refreshed even after a failed read, so a partial import is still shown.
   	  FxWT4000table.getModel().updateTable(true);
   }


   /******************* Post Processing Routines *************************************************/
   
   private void processCSVPoint(String line)
   {
      BJciWT4000LibraryPoint pt  = null;
      boolean extraUnit = false;
      String originalname = null;
      String ptName = null;
      String description = "";
      String ModbusReg = "";
      int ByteNum = -1;
      int BitNum = -1;
      boolean haveByte = false;
      boolean haveBit = false;
      int units = -1;

      String[] lineInfo = tocanizeString (line, ",", false);
      // A non-empty tenth column marks the units code as a packed byte or bit selector instead of
      // a plain engineering unit; without it, byte and bit stay unset and both register fields end
      // up empty.
      if ((lineInfo.length >= 10) && (lineInfo[9] != null) && (lineInfo[9].length() > 0))
      {
    	  extraUnit = true;
      }
      // Columns are zero-based after splitting on commas: 3 is the descriptor, 5 the units code, 7
      // the Modbus register, 9 the extra-unit column. A line with fewer than eight fields throws
      // here, and the exception ends the whole CSV read in the caller rather than skipping the
      // line.
      originalname    = lineInfo[3];			// Use descriptor for unique pt ID
      description     = lineInfo[3];
      ptName          = getPtName (originalname);                // text after the second underscore
      ModbusReg       = lineInfo[7];
      units           = Integer.parseInt(lineInfo[5]);
      if (extraUnit)															// determine byte number and bit number from Units #
      {
    	  // The name test runs before the numeric range test, so a descriptor containing "Bit" is
    	  // treated as a bit point even when its units fall in the byte range. indexOf > 0 means
    	  // the word must not start the descriptor.
    	  if (originalname.indexOf("Bit") > 0)
    	  {
    		  // Bit codes sit at 1100 and up, so 1106 gives bit 6. A units value below 1100 passes
    		  // through the modulo unchanged, for example 1001 gives 1001 and then falls to the
    		  // default empty bit.
    		  BitNum = units % 1100;
    		  haveBit = true;
    	  }
    	  else if (originalname.indexOf("Byte") > 0)
    	  {
    		  // Byte codes sit at 1000 to 1099, so 1000 gives byte 0 (low) and 1001 gives byte 1
    		  // (high).
    		  ByteNum = units % 1000;
    		  haveByte = true;    		  
    	  }
    	  else if (units >= 1000 && units < 1100)
    	  {
    		  ByteNum = units % 1000;
    		  haveByte = true;    		  
    	  }
    	  else if (units >= 1100)
    	  {
    		  BitNum = units % 1100;
    		  haveBit = true;
    	  }
      }    
	  pt = new BJciWT4000LibraryPoint (originalname, ptName, description, true);
	  pt.setCondition1Test("");
	  pt.setCondition2Test("");
	  pt.setModbusRegister(ModbusReg);
	  if (!haveBit)
	  {
		  pt.setRegisterBit("");
	  }
	  else
	  {
		  // Only the listed bit numbers map to a two-digit bit string; any other value, including
		  // one produced by a mismatched name, leaves the bit empty.
		  switch (BitNum)
		  {
		  	case  0: 
		  		pt.setRegisterBit ("00");
		  		break;
		  	case  1:
		  		pt.setRegisterBit ("01");
		  		break;
		  	case  2:
		  		pt.setRegisterBit ("02");
		  		break;
		  	case  6:
		  		pt.setRegisterBit ("06");
		  		break;
		  	case  7:
		  		pt.setRegisterBit ("07");
		  		break;
		  	case  10:
		  		pt.setRegisterBit ("10");
		  		break;    			  
		  	default:  
		  		pt.setRegisterBit ("");
		  		break;
		  }
	  }
	  if (!haveByte)
	  {
		  pt.setRegisterByte ("");
	  }
	  else
	  {
		  // Byte 0 maps to "L" and byte 1 to "H"; every other value, including the -1 initial
		  // value, yields an empty byte.
		  switch (ByteNum)
		  {
		  	case  -1:
		  		pt.setRegisterByte ("");
		  		break;
		  	case  0:
		  		pt.setRegisterByte ("L");
		  		break;
		  	case  1: 
		  		pt.setRegisterByte ("H");
		  		break;
		  	default:  
		  		pt.setRegisterByte ("");
		  		break;
		  }
	  }
	  // Points are keyed by the shortened name, not the full descriptor, so two descriptors that
	  // differ only before the second underscore collapse to one row and the later one is dropped.
	  if (pointNamesAdded.get(ptName) == null)
	  {
		  pointNamesAdded.put (ptName,ptName);
		  fxwt4000ptrows.add(pt);  
	  }
   }
   
   private String getPtName (String origName)
   {
	   // Returns the text after the second underscore, e.g. "A_B_Temp" gives "Temp". With one
	   // underscore the second search fails and the whole string after index 0 is returned, so
	   // "A_Temp" gives "A_Temp"; with none, the full name comes back unchanged.
	   int firstUnderscore = origName.indexOf("_");
	   int secondUnderscore = origName.indexOf("_", firstUnderscore + 1);
	   String res = origName.substring(secondUnderscore + 1);
	   return res;
   }   

   /**
    * Only version 1 is recognised; any other version number always reports false. A null line
    * throws.
    */
   private boolean isHeader(String line, int version)
   {
	   boolean result = false;
	   
	   if (version == 1)				// version 1
	   {
			if (line.indexOf("Type String,  Type, ID,  Descriptor, Dev_type, Units,  Modbus Addr, Modbus Register,  UTC register") >= 0)
			{
				result = true;
			}
	    }
	    return result;
   }

} // end of BJciLibraryEditor
