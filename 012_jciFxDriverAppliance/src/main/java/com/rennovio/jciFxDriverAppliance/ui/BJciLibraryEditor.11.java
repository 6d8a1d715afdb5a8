package com.rennovio.jciFxDriverAppliance.ui;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.HashMap;

import javax.baja.file.BIFile;
import javax.baja.file.BLocalFileStore;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.TextUtil;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.table.BTable;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Dialog for viewing and loading an FX device library. Each library family has its own points
 * table, and the FEC and WT4000 families also have a graphics table. Only one family's panes are
 * kept in the tab set at a time, and the added* flags record which ones are in it.
 */
public class BJciLibraryEditor extends BDialog
{
    static final Lexicon lex = Lexicon.make(BJciLibraryEditor.class);
    
    Array origptrows = new Array(BJciFXOrigLibraryPoint.class);
    Array fxfecptrows = new Array(BJciFXFECLibraryPoint.class);
    Array fxfecgraphicrows = new Array(BJciLibraryGraphicInfo.class);
    Array fxwt4000ptrows = new Array(BJciWT4000LibraryPoint.class);
    Array WT4000graphicrows = new Array(BJciLibraryWT4000GraphicInfo.class);
    Array fxelecmeterptrows = new Array(BJciElecMeterLibraryPoint.class);
    
    BTable FECGraphicstable;
    BTable FxWT4000table;
    BTable WT4000Graphicstable;
    
    BTabbedPane tabs;
    BWidget OrigLibraryPointsPane;
    BWidget FXFECLibraryPointsPane;
    BWidget FXFECLibraryGraphicsPane;
    BWidget FXWT4000LibraryPointsPane;
    BWidget FXWT4000LibraryGraphicsPane;
    BWidget FXElecMeterLibraryPointsPane;
    
    boolean addedgraphictab = false;
    boolean addedWT4000graphictab = false;
    boolean addedFXFECLibraryPointstab = false;
    boolean addedFXWT4000LibraryPointstab = false;
    boolean addedOrigLibraryPointstab = false;
    boolean addedFXElecMeterLibraryPointstab = false;
    
    protected LineNumberReader        lineReader;
    private HashMap<String, String>   controlSeqBacoids;
    
    private int libraryType = -1;
    
    /**
     * Returns true without asking when the rows table for the given filetype holds at most one
     * row; otherwise the user must confirm with YES. filetype 0 is the original points, 1 is FX
     * FEC, 2 is WT4000, and -1 checks every family.
     */
    private boolean checkIfOKToLoad (BWidget owner, int filetype)
    {
        boolean result = false;
        int ans;
        if (filetype == 0 && origptrows.size() > 1)
        {
            ans = BDialog.confirm(owner, lex.getText("libraryEditor.OKToLoad"));
            if (ans == BDialog.YES)
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }
        else
        {
            if (filetype == 1 && fxfecptrows.size() > 1)
            {
                ans = BDialog.confirm(owner, lex.getText("libraryEditor.OKToLoad"));
                if (ans == BDialog.YES)
                {
                    result = true;
                }
                else
                {
                    result = false;
                }
            }
            else
            {
                if (filetype == 2 && fxwt4000ptrows.size()>1)
                {
                    ans = BDialog.confirm(owner, lex.getText("libraryEditor.OKToLoad"));
                    if (ans == BDialog.YES)
                    {
                        result = true;
                    }
                    else
                    {
                        result = false;
                    }                
                }
                else
                {
                    if (filetype == -1 && (origptrows.size() > 1 || fxfecptrows.size() > 1 || fxwt4000ptrows.size() > 1) || fxelecmeterptrows.size()>1)
                    {
                        ans = BDialog.confirm(owner, lex.getText("libraryEditor.OKToLoad"));
                        if (ans == BDialog.YES)
                        {
                            result = true;
                        }
                        else
                        {
                            result = false;
                        }   
                    }
                    else
                    {
                        result = true;
                    }
                }
            }
        }
        return(result);
    }
      
    public void populateFromExistingLib(String sFile)
    {
        BOrd ord;
        try
        {
            String libFilename = TextUtil.replace(sFile, "\\", "/");
            ord = BOrd.make(libFilename);
            BIFile slbif = (BIFile)ord.resolve().get();
            BLocalFileStore slblf = (BLocalFileStore)slbif.getStore();
            String fname = slblf.getLocalFile().toString();
                       
            XParser libFile = XParser.make(new File(fname));
            XElem libroot = (XElem)libFile.parse();
            
            // libraryType must be set before the tab switching below, because every branch chooses
            // its panes from it.
            determineLibraryType(libroot);
            
            populateHeaderInfo(libroot);
            // Every table is emptied before the new file is read, so rows from a library of
            // another family never remain.
            clearExistingPoints();
            clearExistingGraphics();
            clearExistingFXFECPoints();
            clearExistingWT4000Graphics();
            clearExistingWT4000Points();
            clearExistingFXElecMeterPoints();
            
            // Graphics tab: only one family's graphics pane may be in the tabs. A pane is removed
            // only when its flag says it was added, so removePane is never called for a pane that
            // is not present. When the flag is already set, the existing pane is kept and only its
            // rows are refilled.
            if (libraryType == 1)  //FX FEC file so populate tabs for FXFEC
            {
            	if(addedWT4000graphictab  && FXWT4000LibraryGraphicsPane != null)
                {
                    tabs.removePane(FXWT4000LibraryGraphicsPane);
                }
                if (addedgraphictab == false)
                {
                    if (FXFECLibraryGraphicsPane == null)
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libFECGraphictab"), buildLibraryGraphicPane());
                        tabs.addPane(p);
                        FXFECLibraryGraphicsPane = p.getContent();
                    }
                    else
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libFECGraphictab"), buildLibraryGraphicPane());
                        tabs.addPane(p);
                        FXFECLibraryGraphicsPane = p.getContent();
                    }
                    addedgraphictab = true;
                    addedWT4000graphictab = false;
                }     
                populateGraphicInfo(libroot);     
            }
            else if (libraryType == 2)    //FX WT4000 file so populate the WT4000 graphics tab
            {
                if(addedgraphictab  && FXFECLibraryGraphicsPane != null)
                {
                    tabs.removePane(FXFECLibraryGraphicsPane);
                }
                if (addedWT4000graphictab == false)
                {
                    if (FXWT4000LibraryGraphicsPane == null)
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libWT4000Graphictab"), buildLibraryGraphicPane());
                        tabs.addPane(p);
                        FXWT4000LibraryGraphicsPane = p.getContent();
                    }
                    else
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libWT4000Graphictab"), buildLibraryGraphicPane());
                        tabs.addPane(p);
                        FXWT4000LibraryGraphicsPane = p.getContent();
                    }
                    addedWT4000graphictab = true;
                    addedgraphictab = false;
                }
                populateGraphicInfo(libroot);    
            }
            else  // other library types have no graphics tab, so remove the ones of the other families
            {
                if(addedgraphictab  && FXFECLibraryGraphicsPane != null)
                {
                    tabs.removePane(FXFECLibraryGraphicsPane);
                }
                else if(addedWT4000graphictab  && FXWT4000LibraryGraphicsPane != null)
                {
                	tabs.removePane(FXWT4000LibraryGraphicsPane);
                }
                addedgraphictab = false;
                addedWT4000graphictab = false;
            }
            
            // Points tab: types 1 and 3 share the FX FEC points pane. The new pane is added before
            // the other families' panes are removed, and then exactly one points flag is left
            // true.
            if (libraryType == 1 || libraryType == 3)  //populate the points tab for FXFEC
            {
                if (addedFXFECLibraryPointstab == false)
                {
                    if (FXFECLibraryPointsPane == null)
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildFXFECLibraryPointsPane());
                        tabs.addPane(p);
                        FXFECLibraryPointsPane = p.getContent();
                    }
                    else
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildFXFECLibraryPointsPane());
                        tabs.addPane(p);
                        FXFECLibraryPointsPane = p.getContent();
                    }
                    if (addedOrigLibraryPointstab && OrigLibraryPointsPane != null)
                    {
                        tabs.removePane(OrigLibraryPointsPane);
                    }
                    if (addedFXWT4000LibraryPointstab && FXWT4000LibraryPointsPane != null)
                    {
                        tabs.removePane(FXWT4000LibraryPointsPane);
                    }
                    if (addedFXElecMeterLibraryPointstab && FXElecMeterLibraryPointsPane != null)
                    {
                        tabs.removePane(FXElecMeterLibraryPointsPane);
                    }
                    addedFXFECLibraryPointstab = true;
                    addedFXWT4000LibraryPointstab = false;
                    addedOrigLibraryPointstab = false;
                    addedFXElecMeterLibraryPointstab = false;
                    
                }    
                populateFXFECPointInfo(libroot);
            }
            else if(libraryType == 4)
            	{
	            	if(addedFXElecMeterLibraryPointstab == false)
	                {
	                	if (FXElecMeterLibraryPointsPane == null)
		                {
			            	BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildElecMeterLibraryPointsPane());
			                tabs.addPane(p);
			                FXElecMeterLibraryPointsPane = p.getContent();    	
		                }
		                else
		                {
		                	BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildElecMeterLibraryPointsPane());
		                	tabs.addPane(p);
		                	FXElecMeterLibraryPointsPane = p.getContent();
		                }    
		                if (addedOrigLibraryPointstab && OrigLibraryPointsPane != null)
		                {
		                	tabs.removePane(OrigLibraryPointsPane);
		                }
		                if (addedFXWT4000LibraryPointstab && FXWT4000LibraryPointsPane != null)
		                {
		                	tabs.removePane(FXWT4000LibraryPointsPane);
		                }
		                if (addedFXFECLibraryPointstab && FXFECLibraryPointsPane != null)
		                {
		                	tabs.removePane(FXFECLibraryPointsPane);
		                }
		                addedFXFECLibraryPointstab = false;
		                addedFXWT4000LibraryPointstab = false;
		                addedOrigLibraryPointstab = false;
		                addedFXElecMeterLibraryPointstab = true;
	                }
	                populateFXElecMeterPointInfo(libroot);
            	}
            else if (libraryType == 2) //FX WT4000 file so populate tabs for FXWT4000
            {
                if (addedFXWT4000LibraryPointstab == false)
                {
                    if (FXWT4000LibraryPointsPane == null)
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildFXWT4000LibraryPointsPane());
                        tabs.addPane(p);
                        FXWT4000LibraryPointsPane = p.getContent();    
                    }
                    else
                    {
                        BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildFXWT4000LibraryPointsPane());
                        tabs.addPane(p);
                        FXWT4000LibraryPointsPane = p.getContent();
                    }    
                    if (addedOrigLibraryPointstab && OrigLibraryPointsPane != null)
                        {
                            tabs.removePane(OrigLibraryPointsPane);
                        }
                    if (addedFXFECLibraryPointstab && FXFECLibraryPointsPane != null)
                        {
                            tabs.removePane(FXFECLibraryPointsPane);
                        }
                    if (addedFXElecMeterLibraryPointstab && FXElecMeterLibraryPointsPane != null)
                        {
                        	tabs.removePane(FXElecMeterLibraryPointsPane);
                        }
                    addedFXWT4000LibraryPointstab = true;
                    addedFXFECLibraryPointstab = false;
                    addedOrigLibraryPointstab = false;
                    addedFXElecMeterLibraryPointstab = false;
                }    
                populateWT4000PointInfo(libroot);
            }
            else
            {
                // The original points pane is rebuilt only when another family's pane is showing.
                // If it is already showing, or no points pane has been added yet, the current tabs
                // are left as they are and only the rows are refilled.
                if (addedFXFECLibraryPointstab || addedFXWT4000LibraryPointstab || addedFXElecMeterLibraryPointstab)
                {
                    BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildLibraryPointsPane());
                    tabs.addPane(p);
                    OrigLibraryPointsPane = p.getContent();
                    if (addedFXFECLibraryPointstab && FXFECLibraryPointsPane != null)
                    {
                        tabs.removePane(FXFECLibraryPointsPane);
                    }
                    if (addedFXWT4000LibraryPointstab && FXWT4000LibraryPointsPane != null)
                    {
                        tabs.removePane(FXWT4000LibraryPointsPane);
                    }
                    if (addedFXElecMeterLibraryPointstab && FXElecMeterLibraryPointsPane != null)
                    {
                        tabs.removePane(FXElecMeterLibraryPointsPane);
                    }
                    addedFXFECLibraryPointstab = false;
                    addedFXWT4000LibraryPointstab = false;
                    addedFXElecMeterLibraryPointstab = false;
                    addedOrigLibraryPointstab = true;
                }
                populatePointInfo(libroot);
            }
                        
            // Reached only when parsing and populating succeed. Any exception skips the close and
            // shows the invalid-library message instead.
            libFile.close();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            BDialog.message(this,lex.getText("libraryEditor.needValidLibfile"));
        }
    }
    
    /**
     * Reads only the children of top-level elements named "Objects". The child's index within that
     * element is passed along with it.
     */
    private void populateWT4000PointInfo(XElem rt)
    {
        String cName;
        XElem cat;
        int ptCount;
        XElem curr;
        // rt.elems() is called on every pass; the count is taken once, so the child list is
        // assumed not to change while this loop runs.
        int highLevelCount = rt.elems().length;
        for (int i=0; i<highLevelCount; i++)
        {
            cat = rt.elems()[i];
            cName = cat.name().toString();
            if (cName.equals("Objects"))
            {
                ptCount = cat.elems().length;
                for (int j=0; j<ptCount; j++) 
                {
                    curr = cat.elems()[j];
                    processWT4000LibPoint(curr,j);
                }
            }
        }
        // Refreshes the table once after all rows have been added, rather than once per row.
        FxWT4000table.getModel().updateTable(true);
    }
    
    // returns the first object whose classid is 575, or null if there is none
    protected XElem getSeqObj (XElem start)
    {
        XElem seqObj = null;
        int objcount = start.elems().length;
        for (int i=0; i < objcount; i++)
        {
            XElem currentobj = start.elems()[i];
            String classid = currentobj.get("classid");
            if (classid != null && classid.equals("575"))
            {
                seqObj = currentobj;
                break;
            }
        }
        return (seqObj);
    }
    
    /**
     * Rebuilds controlSeqBacoids from scratch, so entries from a previously loaded file never
     * carry over. A null seqObj, or no property with id "3375", leaves the map empty.
     */
    protected void getControlSeqBlockList (XElem seqObj)
    {
        XElem currentprop;
        String res = null;
        String id;
        String[] blocks;
        controlSeqBacoids = new HashMap<String, String>();
        if (seqObj != null)
        {
            int propcount = seqObj.elems().length;
            for (int j=0; j < propcount; j++)
            {
                currentprop = seqObj.elems()[j];
                id = currentprop.get("id");
                // Only the first property with id "3375" is used.
                if (id != null && id.equals("3375"))
                {
                    res = getPropertyData(currentprop,8,5,true);
                    break;
                }
            }
            if (res != null)
            {
                // The property data is a comma-separated list. Each entry's part after the first
                // colon becomes both the key and the value, so the map works as a set. Duplicates
                // collapse, and entries without a colon all map to "".
                blocks = TextUtil.splitAndTrim(res, ',');
                for (int i=0; i<blocks.length; i++)
                {
                    id = getBacoidPieces(blocks[i],false);
                    controlSeqBacoids.put(id, id);
                }
            }
        }

    }
    
    // splits "a:b" at the first colon: returns the part before it if idOnly, else the part after it
    public String getBacoidPieces(String data, boolean idOnly)
    {
        String result = "";
        int colonLoc;
        if (data != null)
        {
            colonLoc = data.indexOf(":");
            // colonLoc > 0 means a string that starts with a colon, or has none, returns "".
            // Example: "12:AV-3" gives "12" when idOnly is set, and "AV-3" when it is not.
            if (colonLoc > 0)
            {
                if (idOnly)
                {
                    result = data.substring(0,colonLoc);
                }
                else
                {
                    result = data.substring(colonLoc+1);
                }
            }                   
        }
        return(result);
    }
    
    public void populatefromWT4000File(String sFile)
    {
        try
        {
            // Unlike populateFromExistingLib, the path is used as given, without replacing
            // backslashes.
            BOrd ord = BOrd.make(sFile);
            BIFile bif = (BIFile)ord.resolve().get();
            BLocalFileStore blf = (BLocalFileStore)bif.getStore();
            String filename = blf.getLocalFile().toString();
            
            File fileIn = new File(filename);
            // The buffer is sized from the file length in bytes, and the cast to int limits it to
            // files under 2 GB.
            int size = (int)fileIn.length();
            int chars_read = 0;
            FileReader in = new FileReader(fileIn);
            char data[] = new char[size];

            // read may return fewer characters than requested, so reading continues at chars_read
            // until the reader reports nothing more is ready.
            while(in.ready())
            {
                chars_read += in.read(data, chars_read, size-chars_read);
            }
            in.close();

            StringReader reader = new StringReader(new String(data));
            lineReader = new LineNumberReader(reader);
            // The mark covers the whole text, so the reader can be reset to the start and scanned
            // again by the CSV populate steps that follow.
            lineReader.mark(data.length);
            
            // A CSV file is always treated as WT4000 (type 2). This must be set before setuptabs
            // so that the WT4000 panes are chosen.
            libraryType = 2;
            
            // Only the WT4000 tables are cleared here; rows in the other families' tables are left
            // untouched.
            clearExistingWT4000Graphics();
            clearExistingWT4000Points();
            setuptabs();
            // Order matters: header, then graphics, then points, all read from the same
            // lineReader.
            populateHeaderInfoCSV();
            populateGenericGraphicInfoCSV();
            populatePointInfoFromCSV();
        }    
        catch (IOException e)
        {
        	BDialog.message(this,lex.getText("libraryEditor.needValidCSVFile"));
        	e.printStackTrace();
        }
    }
    
    /**
     * Adds two fixed graphic rows, a workbench graphic (PX1File) and an iPhone graphic (HX1File),
     * without reading anything from the file. It appends to WT4000graphicrows, so the table must
     * be cleared first or the rows appear twice.
     */
    private void populateGenericGraphicInfoCSV()
    {
        BJciLibraryWT4000GraphicInfo graphic = new BJciLibraryWT4000GraphicInfo();
        graphic.setGraphicFileDescriptor("PX1File");
        graphic.setGraphicDescription("Main WB Graphic");
        graphic.setGraphicType("WB");
        
        WT4000graphicrows.add(graphic);
        
        graphic = new BJciLibraryWT4000GraphicInfo();
        graphic.setGraphicFileDescriptor("HX1File");
        graphic.setGraphicDescription("Iphone Graphic");
        graphic.setGraphicType("iPhone");
        WT4000graphicrows.add(graphic);
        WT4000Graphicstable.getModel().updateTable(true);
    }
    
    /**
     * A CAF file is always loaded as FX FEC (type 1). The control sequence object, the first child
     * with classid "575", supplies the header and the list of block identifiers.
     */
    public void populateFromCAFFile(String filename)
    {
        XElem CafRoot;
        XParser xparCAFFile=null;
        XElem seqObj=null;
        try
        {
            BOrd temp = BOrd.make(filename);
            temp.resolve(); 
            BIFile bif = (BIFile)BOrd.make(filename).resolve().get();
            BLocalFileStore blf = (BLocalFileStore)bif.getStore();
            String ifn = blf.getLocalFile().toString();
            
            xparCAFFile = XParser.make(new File(ifn));
            CafRoot = xparCAFFile.parse();
            if (CafRoot != null)
            {
                // libraryType must be set before setuptabs so that the FX FEC panes are chosen.
                libraryType = 1;
                seqObj = getSeqObj(CafRoot);
                // The block map is rebuilt from this file before any points are read.
                getControlSeqBlockList (seqObj);
                clearExistingGraphics();
                clearExistingFXFECPoints();
                setuptabs();

                // seqObj may be null when no child has classid "575"; getControlSeqBlockList then
                // leaves the map empty.
                populateHeaderInfoCAF(seqObj);
                populateGenericGraphicInfoCAF();
                populatePointInfoFromCAF(CafRoot);
            }
            else
            {
                // A null root leaves all tables and tabs unchanged.
                System.out.println("cafroot is null");
            }
            
            xparCAFFile.close();
        }
        
        catch (Exception e)
        {
        	e.printStackTrace();
            BDialog.message(this,lex.getText("libraryEditor.needValidCAFFile"));
        }
    }
    
    /**
     * Adds the same two fixed graphic rows as the WT4000 version, but to the FX FEC graphics
     * table. Callers clear fxfecgraphicrows first so that the rows are not duplicated.
     */
    public void populateGenericGraphicInfoCAF()
    {
        BJciLibraryGraphicInfo graphic = new BJciLibraryGraphicInfo();
        graphic.setGraphicFileDescriptor("PX1File");
        graphic.setGraphicDescription("Main WB Graphic");
        graphic.setGraphicType("WB");
        
        fxfecgraphicrows.add(graphic);
        
        graphic = new BJciLibraryGraphicInfo();
        graphic.setGraphicFileDescriptor("HX1File");
        graphic.setGraphicDescription("Iphone Graphic");
        graphic.setGraphicType("iPhone");
        fxfecgraphicrows.add(graphic);
        FECGraphicstable.getModel().updateTable(true);
    }
    
   
}
