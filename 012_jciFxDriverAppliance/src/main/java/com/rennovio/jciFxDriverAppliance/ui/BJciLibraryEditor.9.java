package com.rennovio.jciFxDriverAppliance.ui;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import javax.baja.file.BIFile;
import javax.baja.file.BLocalFileStore;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.SystemFiles;
import javax.baja.nre.util.TextUtil;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XWriter;

public class BJciLibraryEditor
  extends BDialog
{
  static final Lexicon lex = Lexicon.make(com.rennovio.jciFxDriverAppliance.ui.BJciLibraryEditor.class);
  
  BTextField libraryDescEdit;
  BTextField authorNameEdit;
  BTextField versionNumberEdit;
  BTextField versionDateEdit;
  
  BTextField stdGraphicDescriptorEdit;
  BTextField stdGraphicDescriptionEdit;
  BListDropDown stdGraphicTypeDropDown;
  BToggleButton exportFile1Check;
  BToggleButton exportFile2Check;
  BToggleButton exportFile3Check;
  BTextField File1NameEdit;
  BTextField File2NameEdit;
  BTextField File3NameEdit;
  BTextField condition1File1Edit;
  BTextField condition2File1Edit;
  BTextField condition1File2Edit;
  BTextField condition2File2Edit;
  BTextField condition1File3Edit;
  BTextField condition2File3Edit; 
  
  BTextField File1AssocFile1NameEdit;
  BTextField File1AssocFile2NameEdit;
  BTextField File2AssocFile1NameEdit;
  BTextField File2AssocFile2NameEdit;
  BTextField File3AssocFile1NameEdit;
  BTextField File3AssocFile2NameEdit;  
  
  BTextField File1Condition1AssocFile1Edit;
  BTextField File1Condition2AssocFile1Edit;
  BTextField File1Condition1AssocFile2Edit;
  BTextField File1Condition2AssocFile2Edit;
  
  BTextField File2Condition1AssocFile1Edit;
  BTextField File2Condition2AssocFile1Edit;
  BTextField File2Condition1AssocFile2Edit;
  BTextField File2Condition2AssocFile2Edit; 
  
  BTextField File3Condition1AssocFile1Edit;
  BTextField File3Condition2AssocFile1Edit;
  BTextField File3Condition1AssocFile2Edit;
  BTextField File3Condition2AssocFile2Edit;  
  
  BTextField File1SubDeviceFile1NameEdit;
  BTextField File1Condition1SubDeviceFile1Edit;
  BTextField File1Condition2SubDeviceFile1Edit;
  BTextField File2SubDeviceFile1NameEdit;
  BTextField File2Condition1SubDeviceFile1Edit;
  BTextField File2Condition2SubDeviceFile1Edit;
  BTextField File3SubDeviceFile1NameEdit;
  BTextField File3Condition1SubDeviceFile1Edit;
  BTextField File3Condition2SubDeviceFile1Edit; 
  
  Array fxwt4000ptrows = new Array(BJciWT4000LibraryPoint.class);
  
  String libstartdir = null;
  String lastResourcedir = null;
  private int libraryType = -1;
  
  /**
   * Copies every field of a WT4000 graphic row into the edit widgets. Unlike the overload below,
   * this one also fills the sub-device graphic fields.
   */
  public void doFillGraphicEdit(BJciLibraryWT4000GraphicInfo graphicrow){
	  	  
	  stdGraphicDescriptorEdit.setText(graphicrow.getGraphicFileDescriptor());
	  stdGraphicDescriptionEdit.setText(graphicrow.getGraphicDescription());
	  File1NameEdit.setText(graphicrow.getFile1Name());
	  File2NameEdit.setText(graphicrow.getFile2Name());
	  File3NameEdit.setText(graphicrow.getFile3Name());
	  stdGraphicTypeDropDown.setSelectedItem(graphicrow.getGraphicType());
	  exportFile1Check.setSelected(graphicrow.getFile1exportTag());
	  exportFile2Check.setSelected(graphicrow.getFile2exportTag());
	  exportFile3Check.setSelected(graphicrow.getFile3exportTag());
	  condition1File1Edit.setText(graphicrow.getFile1condition1Test());
	  condition2File1Edit.setText(graphicrow.getFile1condition2Test());
	  condition1File2Edit.setText(graphicrow.getFile2condition1Test());
	  condition2File2Edit.setText(graphicrow.getFile2condition2Test());
	  condition1File3Edit.setText(graphicrow.getFile3condition1Test());
	  condition2File3Edit.setText(graphicrow.getFile3condition2Test());  
	  
	  File1AssocFile1NameEdit.setText(graphicrow.getFile1AssoGraphic1FileName());
	  File1Condition1AssocFile1Edit.setText(graphicrow.getFile1AssoGraphic1Cond1());
	  File1Condition2AssocFile1Edit.setText(graphicrow.getFile1AssoGraphic1Cond2());
	  File1AssocFile2NameEdit.setText(graphicrow.getFile1AssoGraphic2FileName());
	  File1Condition1AssocFile2Edit.setText(graphicrow.getFile1AssoGraphic2Cond1());
	  File1Condition2AssocFile2Edit.setText(graphicrow.getFile1AssoGraphic2Cond2()); 
		  
	  File1SubDeviceFile1NameEdit.setText(graphicrow.getFile1SubDeviceGraphic());
	  File1Condition1SubDeviceFile1Edit.setText(graphicrow.getFile1SubDeviceGraphicCond1());
	  File1Condition2SubDeviceFile1Edit.setText(graphicrow.getFile1SubDeviceGraphicCond2());
			  
	  File2AssocFile1NameEdit.setText(graphicrow.getFile2AssoGraphic1FileName());
	  File2Condition1AssocFile1Edit.setText(graphicrow.getFile2AssoGraphic1Cond1());
	  File2Condition2AssocFile1Edit.setText(graphicrow.getFile2AssoGraphic1Cond2());
	  File2AssocFile2NameEdit.setText(graphicrow.getFile2AssoGraphic2FileName());
	  File2Condition1AssocFile2Edit.setText(graphicrow.getFile2AssoGraphic2Cond1());
	  File2Condition2AssocFile2Edit.setText(graphicrow.getFile2AssoGraphic2Cond2());  
			  
	  File2SubDeviceFile1NameEdit.setText(graphicrow.getFile2SubDeviceGraphic());
	  File2Condition1SubDeviceFile1Edit.setText(graphicrow.getFile2SubDeviceGraphicCond1());
	  File2Condition2SubDeviceFile1Edit.setText(graphicrow.getFile2SubDeviceGraphicCond2());
			  
	  File3AssocFile1NameEdit.setText(graphicrow.getFile3AssoGraphic1FileName());
	  File3Condition1AssocFile1Edit.setText(graphicrow.getFile3AssoGraphic1Cond1());
	  File3Condition2AssocFile1Edit.setText(graphicrow.getFile3AssoGraphic1Cond2());
	  File3AssocFile2NameEdit.setText(graphicrow.getFile3AssoGraphic2FileName());
	  File3Condition1AssocFile2Edit.setText(graphicrow.getFile3AssoGraphic2Cond1());
	  File3Condition2AssocFile2Edit.setText(graphicrow.getFile3AssoGraphic2Cond2());
			  
	  File3SubDeviceFile1NameEdit.setText(graphicrow.getFile3SubDeviceGraphic());
	  File3Condition1SubDeviceFile1Edit.setText(graphicrow.getFile3SubDeviceGraphicCond1());
	  File3Condition2SubDeviceFile1Edit.setText(graphicrow.getFile3SubDeviceGraphicCond2());   
  }  
  
  /**
   * Same as the WT4000 overload but without sub-device fields, so those widgets keep whatever they
   * showed before.
   */
  public void doFillGraphicEdit(BJciLibraryGraphicInfo graphicrow){
	  	  
	  stdGraphicDescriptorEdit.setText(graphicrow.getGraphicFileDescriptor());
	  stdGraphicDescriptionEdit.setText(graphicrow.getGraphicDescription());
	  File1NameEdit.setText(graphicrow.getFile1Name());
	  File2NameEdit.setText(graphicrow.getFile2Name());
	  File3NameEdit.setText(graphicrow.getFile3Name());
	  stdGraphicTypeDropDown.setSelectedItem(graphicrow.getGraphicType());
	  exportFile1Check.setSelected(graphicrow.getFile1exportTag());
	  exportFile2Check.setSelected(graphicrow.getFile2exportTag());
	  exportFile3Check.setSelected(graphicrow.getFile3exportTag());
	  condition1File1Edit.setText(graphicrow.getFile1condition1Test());
	  condition2File1Edit.setText(graphicrow.getFile1condition2Test());
	  condition1File2Edit.setText(graphicrow.getFile2condition1Test());
	  condition2File2Edit.setText(graphicrow.getFile2condition2Test());
	  condition1File3Edit.setText(graphicrow.getFile3condition1Test());
	  condition2File3Edit.setText(graphicrow.getFile3condition2Test());  
	  
	  File1AssocFile1NameEdit.setText(graphicrow.getFile1AssoGraphic1FileName());
	  File1Condition1AssocFile1Edit.setText(graphicrow.getFile1AssoGraphic1Cond1());
	  File1Condition2AssocFile1Edit.setText(graphicrow.getFile1AssoGraphic1Cond2());
	  File1AssocFile2NameEdit.setText(graphicrow.getFile1AssoGraphic2FileName());
	  File1Condition1AssocFile2Edit.setText(graphicrow.getFile1AssoGraphic2Cond1());
	  File1Condition2AssocFile2Edit.setText(graphicrow.getFile1AssoGraphic2Cond2());  
			  
	  File2AssocFile1NameEdit.setText(graphicrow.getFile2AssoGraphic1FileName());
	  File2Condition1AssocFile1Edit.setText(graphicrow.getFile2AssoGraphic1Cond1());
	  File2Condition2AssocFile1Edit.setText(graphicrow.getFile2AssoGraphic1Cond2());
	  File2AssocFile2NameEdit.setText(graphicrow.getFile2AssoGraphic2FileName());
	  File2Condition1AssocFile2Edit.setText(graphicrow.getFile2AssoGraphic2Cond1());
	  File2Condition2AssocFile2Edit.setText(graphicrow.getFile2AssoGraphic2Cond2());  
			  
	  File3AssocFile1NameEdit.setText(graphicrow.getFile3AssoGraphic1FileName());
	  File3Condition1AssocFile1Edit.setText(graphicrow.getFile3AssoGraphic1Cond1());
	  File3Condition2AssocFile1Edit.setText(graphicrow.getFile3AssoGraphic1Cond2());
	  File3AssocFile2NameEdit.setText(graphicrow.getFile3AssoGraphic2FileName());
	  File3Condition1AssocFile2Edit.setText(graphicrow.getFile3AssoGraphic2Cond1());
	  File3Condition2AssocFile2Edit.setText(graphicrow.getFile3AssoGraphic2Cond2());  
	  
  }
  
  public String getFileNameToSave(){
	
	  String sFile = null;
		
	try{
	// libstartdir is filled lazily from the Niagara home directory and then reused. Backslashes
	// become "/" so the "file:/" ord is well formed on Windows paths; for example "C:\niagara"
	// gives "file:/C:/niagara/jciStandards/sysLib".
	if(libstartdir == null){
		String homeDir = SystemFiles.getNiagaraHomeDirectory().getPath();		
		String sysLibdir = "jciStandards/sysLib";
		String libTemplatefile = homeDir+"/"+sysLibdir;
		libTemplatefile = TextUtil.replace(libTemplatefile, "\\", "/");
		libstartdir = "file:/"+libTemplatefile;		
	}
	  BOrd startDir = BOrd.make(libstartdir);

	  BFileChooser saveChoose = BFileChooser.makeSave(this);
	  
	  saveChoose.addFilter(new ExtFileFilter(lex.getText("libraryEditor.LibFileFilter"),
		 new String[] { "xml", "XML" }));
	  
	  saveChoose.setCurrentDirectory(startDir); 
	  
	  BOrd myOrd = saveChoose.show();
	  
      // A cancelled chooser returns null, which is turned into "" so the length check skips the
      // relativize step and "" is returned to the caller.
      sFile = (myOrd != null) ? myOrd.toString() : "";
     
      if (sFile.length() > 0)
      {
      		
    	  BOrd rOrd = myOrd.relativizeToHost();
    	  sFile = rOrd.toString();
          	
    	  // Cuts any "|zip:" suffix so only the outer file's ord is returned. The check is > 0,
    	  // not >= 0, so a match at index 0 is left in place; sFile is never empty here, so index
    	  // 0 only occurs when the ord starts with that text.
    	  int indx = sFile.toLowerCase().indexOf("|zip:");
          if(indx > 0){
        	  sFile = sFile.substring(0,indx); 
          }  
      }
	}catch(Exception e){
		e.printStackTrace();
	}
	return sFile;
  }  
  
  
  /**
   * With resourcefile true it offers apd, caf and csv files, starting in the last resource
   * directory. With it false it offers xml library files, starting in sysLib. Returns null when
   * the chosen name fails the extension check.
   */
  public String getFileNameToOpen(boolean resourcefile){
	  
	  String sFile = null;
	  
	  if(resourcefile){
		  BFileChooser openChoose = BFileChooser.makeOpen(getOwner());
		  
		  openChoose.addFilter(new ExtFileFilter(lex.getText("libraryEditor.ResourceFileFilter"),
			 new String[] { "apd", "APD", "caf", "CAF", "csv", "CSV" }));
		  
		  if(lastResourcedir != null){
			  BOrd startDir = BOrd.make(lastResourcedir);
			  openChoose.setCurrentDirectory(startDir);			  
		  }

		  BOrd myOrd = openChoose.show();
		  
	      sFile = (myOrd != null) ? myOrd.toString() : "";
	     
	      if (sFile.length() > 0)
	      {
	      	  
	    	  BOrd rOrd = myOrd.relativizeToHost();
	    	  sFile = rOrd.toString();
	          	
	    	  // Same trimming as in the save path: anything from "|zip:" onward is dropped before
	    	  // the ord is resolved below, so the resolve works on the outer file and not on an
	    	  // entry inside it.
	    	  int indx = sFile.toLowerCase().indexOf("|zip:");
	          if(indx > 0){
	        	  sFile = sFile.substring(0,indx); 
	          }
	          
	          // The trimmed ord must resolve to a BIFile, or the cast throws. Nothing in this
	          // method catches that, so the exception reaches the caller and lastResourcedir keeps
	          // its previous value.
	          BIFile slbif = (BIFile)BOrd.make(sFile).resolve().get();
	          // Remembers the chosen file's path so the next resource chooser opens from it (see
	          // the check before setCurrentDirectory above).
	          lastResourcedir = slbif.getFilePath().toString(); 
	          
	      }
		  
	  }else{
		  if(libstartdir == null){
			  String homeDir = SystemFiles.getNiagaraHomeDirectory().getPath();		
			  String sysLibdir = "jciStandards/sysLib";
			  String libTemplatefile = homeDir+"/"+sysLibdir;
			  libTemplatefile = TextUtil.replace(libTemplatefile, "\\", "/");
			  libstartdir = "file:/"+libTemplatefile;		
		  }
		  
		  BOrd startDir = BOrd.make(libstartdir);
		  
		  BFileChooser openChoose = BFileChooser.makeOpen(getOwner());
		  
		  openChoose.addFilter(new ExtFileFilter(lex.getText("libraryEditor.LibFileFilter"),
			 new String[] { "xml", "XML" }));

		  openChoose.setCurrentDirectory(startDir); 
		  
		  BOrd myOrd = openChoose.show();	

	      sFile = (myOrd != null) ? myOrd.toString() : "";
	      
	      if (sFile.length() > 0)
	      {
	      		    	  
	    	  BOrd rOrd = myOrd.relativizeToHost();
	    	  sFile = rOrd.toString();
	          	
	    	  // Same "|zip:" trimming as in the other two chooser paths; the three copies must
	    	  // stay in step or opened and saved names will differ.
	    	  int indx = sFile.toLowerCase().indexOf("|zip:");
	          if(indx > 0){
	        	  sFile = sFile.substring(0,indx); 
	          }   
	      }
	  }
	  //now validate the file
	  boolean valid = false;
	  if(resourcefile){	  
		  valid = validateFileExtension(sFile, resourcefile, getOwner(), lex.getText("libraryEditor.needResourcefile"));
	  }else{
		  valid = validateFileExtension(sFile, resourcefile, getOwner(), lex.getText("libraryEditor.needXMLLibfile")); 
	  }	  
   
      if(valid){
    	  return sFile;
      }
      return null;
  }
  
  /**
   * Returns true only when sFile is non-null and ends in an allowed extension for the requested
   * kind. In every other case it shows msg in a dialog over parent and returns false.
   */
  private boolean validateFileExtension(String sFile, boolean resourcefile, BWidget parent, String msg){
	  
	  boolean valid = false;
	  if(resourcefile){
		  // The test is only on the name's ending, with no dot required, so a name ending in "csv"
		  // without an extension also passes. The upper-case filter variants are covered by
		  // lowercasing first.
		  if(sFile != null && (sFile.toLowerCase().endsWith("apd") || sFile.toLowerCase().endsWith("caf") || sFile.toLowerCase().endsWith("csv"))){
	    	  valid = true;
	      }else{
	    	  BDialog.message(parent, msg);  
	      } 
	  }else{
		  if(sFile != null && sFile.toLowerCase().endsWith("xml")){
	    	  valid = true;
	      }else{
	    	  BDialog.message(parent, msg);  
	      }			  
	  }
 
      return valid;
  }
  
  /**
   * Writes the whole library to dFile, replacing its contents. dFile must resolve to a BIFile
   * whose store is a BLocalFileStore, because the XML is written straight to the local
   * java.io.File. Any failure is printed and not rethrown, so a partial file may be left behind.
   */
  public void updateLibraryInfo(String dFile){
    
	  try{    
          
          String libFilename = TextUtil.replace(dFile, "\\", "/");
          BIFile slbif = (BIFile)BOrd.make(libFilename).resolve().get();
          BLocalFileStore slblf = (BLocalFileStore)slbif.getStore();
          String fname = slblf.getLocalFile().toString();
          
          XWriter out = new XWriter(new File(fname));
          out.prolog();
          
          XElem libHeaderTemplate = new XElem("SysLibrary");	              		        		        
          
          libHeaderTemplate.addAttr("Description",libraryDescEdit.getText());
          libHeaderTemplate.addAttr("Author",authorNameEdit.getText());
          // libraryType picks the name of the version attribute. -1 (the initial value) or any
          // value outside 0 to 4 writes no version attribute at all.
          if(libraryType==0){
        	  libHeaderTemplate.addAttr("Version",versionNumberEdit.getText()); 
          }else if(libraryType==1){
        	  libHeaderTemplate.addAttr("PCTVersion",versionNumberEdit.getText());  
          }else if(libraryType==2){
        	  libHeaderTemplate.addAttr("WT4000Version",versionNumberEdit.getText());  
          }else if(libraryType==3){
        	  libHeaderTemplate.addAttr("TECVersion",versionNumberEdit.getText());  
          }else if(libraryType==4){
        	  libHeaderTemplate.addAttr("ElecMeterVersion",versionNumberEdit.getText());  
          }
           
          // An empty date field is filled with today's date in the default locale's short format,
          // so the saved text depends on the machine's locale.
          if(versionDateEdit.getText().length() == 0){
        	  libHeaderTemplate.addAttr("Date",DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()));
          }else{
        	  libHeaderTemplate.addAttr("Date",versionDateEdit.getText());
          }
          
          // The body layout also follows libraryType. 0, -1 and any other value fall through to
          // updatePointInfo. 3 and 4 write an empty graphics section before their points.
          if(libraryType==1){
        	  updateGraphicsInfo(libHeaderTemplate);
        	  updateFXFECPointInfo(libHeaderTemplate);
          }else if(libraryType==2){
        	  updateWT4000GraphicsInfo(libHeaderTemplate);
        	  updateWT4000PointInfo(libHeaderTemplate);          
	      }else if(libraryType==3){
	    	  updateEmptyGraphicsInfo(libHeaderTemplate);
	    	  updateFXFECPointInfo(libHeaderTemplate);
	      }else if(libraryType==4){
        	  updateEmptyGraphicsInfo(libHeaderTemplate);
        	  updateElecMeterPointInfo(libHeaderTemplate);     	  
          }else{
        	  updatePointInfo(libHeaderTemplate);
          }                    

          // The root element is written only after all children are attached. The writer must be
          // closed for the output to be flushed; a throw before close leaves it unclosed.
          libHeaderTemplate.write(out);

          out.close();
         }catch(Exception e){
        	 e.printStackTrace();
         }      
  }
  
  
  /**
   * Adds one "Objects" element holding an "Object" per entry in fxwt4000ptrows, in list order. An
   * empty list still writes an empty "Objects" element.
   */
  private void updateWT4000PointInfo(XElem libHeaderTemplate){
	  XElem objectTemplate = new XElem("Objects");  
	  for (int i=0; i< fxwt4000ptrows.size(); i++){
       	// The cast relies on fxwt4000ptrows being created for BJciWT4000LibraryPoint.
       	BJciWT4000LibraryPoint lp = (BJciWT4000LibraryPoint)fxwt4000ptrows.get(i);

       	XElem libPointTemplate = new XElem("Object");

           libPointTemplate.addAttr("ModbusRegister",lp.getModbusRegister());
           libPointTemplate.addAttr("Byte",lp.getRegisterByte());
           libPointTemplate.addAttr("Bit",lp.getRegisterBit());
           libPointTemplate.addAttr("Import",convertBooleanToString(lp.getImportEnabled()));
           libPointTemplate.addAttr("ConfigToolName",lp.getProfileName());
           libPointTemplate.addAttr("FXName",lp.getStandardName());
           libPointTemplate.addAttr("FXDesc",lp.getDescription());
           libPointTemplate.addAttr("PointOrder",lp.getPointOrder());
           libPointTemplate.addAttr("Tags",lp.getTags()); 
           libPointTemplate.addAttr("ExportTag",convertBooleanToString(lp.getExportTag()));
           libPointTemplate.addAttr("Condition1",lp.getCondition1Test());
           libPointTemplate.addAttr("Condition2",lp.getCondition2Test());
           
           XElem extensionElem = new XElem("Extensions");
           // Schedule is always written as false for these points; only totalization and alarm
           // come from the row.
           extensionElem.addAttr("Schedule", convertBooleanToString(false));
           extensionElem.addAttr("Totalization",convertBooleanToString(lp.getTotalizationEnabled()));
           extensionElem.addAttr("Alarm",convertBooleanToString(lp.getAlarmEnabled()));
           
           XElem trendElem = new XElem("Trend");
           trendElem.addAttr("Interval",convertBooleanToString(lp.getIntervalTrendEnabled()));
           trendElem.addAttr("Interval_Time", lp.getTrendInterval());
           trendElem.addAttr("COV", convertBooleanToString(lp.getCovTrendEnabled()));
           trendElem.addAttr("COV_Tolerence", lp.getTrendTolerance());
           
           // The alarm section is a fixed skeleton of empty attributes. Only its structure is
           // written; no values are taken from the point.
           XElem alarmElem = new XElem("Alarm");
           XElem binElem = new XElem("Binary");
           XElem binON = new XElem("Off_Normal");
           binON.addAttr("Alarm","");
           XElem binFault = new XElem("Fault");
           binFault.addAttr("Alarm","");
           binElem.addContent(binON);
           binElem.addContent(binFault);
           alarmElem.addContent(binElem);
           
           XElem numElem = new XElem("Numeric");
           XElem numON = new XElem("Off_Normal");
           numON.addAttr("High","");
           numON.addAttr("Low","");
           numON.addAttr("Deadband","");
           XElem numFault = new XElem("Fault");
           numFault.addAttr("High","");
           numFault.addAttr("Low","");
           numFault.addAttr("Deadband","");
           numElem.addContent(numON);
           numElem.addContent(numFault);
           alarmElem.addContent(numElem);           
           
           XElem enumElem = new XElem("Enum");
           XElem enumON = new XElem("Off_Normal");
           enumON.addAttr("High",""); 
           enumON.addAttr("Low",""); 
           XElem enumFault = new XElem("Fault");
           enumFault.addAttr("High","");
           enumFault.addAttr("Low",""); 
           enumElem.addContent(enumON);
           enumElem.addContent(enumFault);
           alarmElem.addContent(enumElem);
               
           extensionElem.addContent(trendElem);
           extensionElem.addContent(alarmElem); 

           libPointTemplate.addContent(extensionElem);
	       objectTemplate.addContent(libPointTemplate);   
	  }

	  libHeaderTemplate.addContent(objectTemplate);  
  }
  
}
