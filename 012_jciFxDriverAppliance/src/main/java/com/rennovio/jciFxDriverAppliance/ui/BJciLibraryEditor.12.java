package com.rennovio.jciFxDriverAppliance.ui;

import java.io.File;
import java.util.Comparator;

import javax.baja.file.BIFile;
import javax.baja.file.BLocalFileStore;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.table.BTable;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class BJciLibraryEditor extends BDialog
{
  static final Lexicon lex = Lexicon.make(BJciLibraryEditor.class);

  BTextField libraryDescEdit, authorNameEdit, versionNumberEdit, versionDateEdit;
  BListDropDown libraryTypeDropDown;
  BLabel libVersionLabel;
  BTable FxOrigtable, FxFECtable, FECGraphicstable, WT4000Graphicstable;
  BTabbedPane tabs;

  BWidget OrigLibraryPointsPane;
  BWidget FXFECLibraryPointsPane;
  BWidget FXFECLibraryGraphicsPane;
  BWidget FXWT4000LibraryPointsPane;
  BWidget FXWT4000LibraryGraphicsPane;
  BWidget FXElecMeterLibraryPointsPane;
  boolean addedgraphictab = false, addedWT4000graphictab = false;
  boolean addedFXFECLibraryPointstab = false;
  boolean addedFXWT4000LibraryPointstab = false;
  boolean addedOrigLibraryPointstab = false;
  boolean addedFXElecMeterLibraryPointstab = false;

  //used to compare versions
  private Comparator<Object> verComp;
  private int apdVersion;

  private int libraryType = -1; //0=field controller, 1=fx/pct, 2=fx wt4000, 3=fx tec, 4=fx elec meter

  /**
   * Shows the tabs that match libraryType and removes tabs left over from an earlier type. Each
   * added flag records whether its pane is currently in tabs, and the pane field holds the content
   * that removePane needs. Type 1 gets the FEC graphics and FEC points tabs, and type 2 gets the
   * WT4000 ones. Every other type, including -1 before a load, gets only the original points tab.
   */
  public void setuptabs()
  {
    if (libraryType == 1) //fecs
    {
      // A fresh graphics pane is built on every add, both when the field is null and when it is
      // not. Stale content is not reused.
      if (!addedgraphictab)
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
      }
      if (addedWT4000graphictab && FXWT4000LibraryGraphicsPane != null)
      {
        tabs.removePane(FXWT4000LibraryGraphicsPane);
        addedWT4000graphictab = false;
      }
    }
    else if (libraryType == 2) //wt4000
    {
      if (!addedWT4000graphictab)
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
      }
      if (addedgraphictab && FXFECLibraryGraphicsPane != null)
      {
        tabs.removePane(FXFECLibraryGraphicsPane);
        addedgraphictab = false;
      }
    }
    else
    {
      if (addedgraphictab && FXFECLibraryGraphicsPane != null)
      {
        tabs.removePane(FXFECLibraryGraphicsPane);
        addedgraphictab = false;
      }
      if (addedWT4000graphictab && FXWT4000LibraryGraphicsPane != null)
      {
        tabs.removePane(FXWT4000LibraryGraphicsPane);
        addedWT4000graphictab = false;
      }
    }

    if (libraryType == 1) //fecs
    {
      if (!addedFXFECLibraryPointstab)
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
        addedFXFECLibraryPointstab = true;
        // Other points tabs are removed only when this tab is newly added. If the FEC tab is
        // already present, nothing else is touched.
        if (addedFXWT4000LibraryPointstab && FXWT4000LibraryPointsPane != null)
        {
          tabs.removePane(FXWT4000LibraryPointsPane);
          addedFXWT4000LibraryPointstab = false;
        }
        if (addedFXElecMeterLibraryPointstab && FXElecMeterLibraryPointsPane != null)
        {
          tabs.removePane(FXElecMeterLibraryPointsPane);
          addedFXElecMeterLibraryPointstab = false;
        }
        if (addedOrigLibraryPointstab && OrigLibraryPointsPane != null)
        {
          tabs.removePane(OrigLibraryPointsPane);
          addedOrigLibraryPointstab = false;
        }
      }
    }
    else if (libraryType == 2) //wt4000
    {
      if (!addedFXWT4000LibraryPointstab)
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
        addedFXWT4000LibraryPointstab = true;
        if (addedFXFECLibraryPointstab)
        {
          if (FXFECLibraryPointsPane != null)
          {
            tabs.removePane(FXFECLibraryPointsPane);
          }
          addedFXFECLibraryPointstab = false;
        }
        if (addedFXElecMeterLibraryPointstab)
        {
          if (FXElecMeterLibraryPointsPane != null)
          {
            tabs.removePane(FXElecMeterLibraryPointsPane);
          }
          addedFXElecMeterLibraryPointstab = false;
        }
        if (addedOrigLibraryPointstab)
        {
          if (OrigLibraryPointsPane != null)
          {
            tabs.removePane(OrigLibraryPointsPane);
          }
          addedOrigLibraryPointstab = false;
        }
      }
    }
    else //all other library types
    {
      if (addedFXFECLibraryPointstab)
      {
        if (FXFECLibraryPointsPane != null)
        {
          tabs.removePane(FXFECLibraryPointsPane);
        }
        addedFXFECLibraryPointstab = false;
      }
      if (addedFXWT4000LibraryPointstab)
      {
        if (FXWT4000LibraryPointsPane != null)
        {
          tabs.removePane(FXWT4000LibraryPointsPane);
        }
        addedFXWT4000LibraryPointstab = false;
      }
      if (addedFXElecMeterLibraryPointstab)
      {
        if (FXElecMeterLibraryPointsPane != null)
        {
          tabs.removePane(FXElecMeterLibraryPointsPane);
        }
        addedFXElecMeterLibraryPointstab = false;
      }
      // Unlike the FEC and WT4000 branches, this tab is rebuilt on every call, even when it is
      // already showing. The old pane is removed first so only one copy stays in tabs.
      if (addedOrigLibraryPointstab && OrigLibraryPointsPane != null)
      {
        tabs.removePane(OrigLibraryPointsPane);
      }
      // The freshly built pane replaces OrigLibraryPointsPane, which drops any rows already in the
      // old original points table.
      BLabelPane p = new BLabelPane(lex.getText("tools.libptstab"), buildLibraryPointsPane());
      tabs.addPane(p);
      OrigLibraryPointsPane = p.getContent();
      addedOrigLibraryPointstab = true;
    }
  }

  /**
   * Populate the FEC points table of the Library Editor Dialog from the
   * given CAF point elements.
   *
   * @param rt Points root
   */
  public void populatePointInfoFromCAF(XElem rt)
  {
    // Every child element is treated as a point. The table is refreshed once after all points are
    // processed rather than per point.
    int objcount = rt.elems().length;
    for (int i = 0; i < objcount; i++)
    {
      XElem obj = rt.elems()[i];
      processCAFPoint(obj);
    }
    FxFECtable.getModel().updateTable(true);
  }

  /**
   * Loads the Library Editor Dialog box from the selected apd library file
   *
   * @param sFile ord of the apd file
   */
  public void populateFromAPDFile(String sFile)
  {
    try
    {
      String libFilename = sFile;
      // Backslashes are turned into forward slashes before the string is made into an ord.
      libFilename = TextUtil.replace(libFilename, "\\", "/");
      // The ord must resolve to a file in a local file store. Any other store fails the cast, and
      // the catch below reports an invalid APD file.
      BIFile slbif = (BIFile) BOrd.make(libFilename).resolve().get();
      BLocalFileStore slblf = (BLocalFileStore) slbif.getStore();
      String fname = slblf.getLocalFile().toString();
      XParser xparAPDFile = XParser.make(new File(fname));
      XElem apdRoot = xparAPDFile.parse();
      XElem tool = apdRoot.elem("Tool");
      String toolversion = tool.text().toString();
      toolversion = removeText(toolversion);

      // Loading from an APD file always treats the library as type 0, so setuptabs below shows
      // only the original points tab and drops any FEC or WT4000 tabs.
      libraryType = 0;
      // Versions are compared with verComp, not as strings. A tool version of 3.x selects the
      // version 3 layout and 4.0.6 or later selects the version 4 layout. Anything from 4.0.0 up
      // to 4.0.5 leaves apdVersion as it was, so a file in that range is read with the layout of
      // the last file loaded.
      if (verComp.compare(toolversion, "3.0.0") >= 0 && verComp.compare(toolversion, "4.0.0") < 0)
      {
        apdVersion = 0;
      }
      if (verComp.compare(toolversion, "4.0.6") >= 0)
      {
        apdVersion = 1;
      }
      setuptabs();
      if (apdVersion == 0)
      {
        clearExistingPoints();
        populateHeaderInfoAPD(apdRoot);
        populatePointInfoFromAPD(apdRoot);
      }
      else if (apdVersion == 1)
      {
        clearExistingPoints();
        populateHeaderInfoAPD(apdRoot);
        populatePointInfoFromAPDVer4(apdRoot);
      }
      else
      {
        // Reached only when neither version range matched here or in an earlier load. No existing
        // points are cleared in this case.
        BDialog.message(this, (lex.getText("libraryEditor.illegalAPDVersion") + " " + "3.0.0" + " " + lex.getText("libraryEditor.illegalAPDVersion2") + " " + "4.0.0"));
      }
      // The parser is closed only on the success path. If parsing or resolving throws, the catch
      // block runs without closing it.
      xparAPDFile.close();
    }

    catch (Exception e)
    {
      e.printStackTrace();
      BDialog.message(this, lex.getText("libraryEditor.needValidAPDFile"));
    }
  }

  /**
   * Populate the Library Editor Dialog with information from the Applciation
   * profile apd file
   *
   * @param rt Points to process
   */
  public void populatePointInfoFromAPDVer4(XElem rt)
  {
    //apd version 4+
    XElem appProf = rt.elem("ApplicationProfile");
    // A missing ApplicationProfile is skipped silently, which leaves the table cleared but not
    // refreshed.
    if (appProf != null)
    {
      int ptcount = appProf.elems().length;
      for (int i = 0; i < ptcount; i++)
      {
        XElem currentpt = appProf.elems()[i];
        processAPDVer4Point(currentpt);
      }
      FxOrigtable.getModel().updateTable(true);
    }
  }

  /**
   * Populate the Library Editor Dialog with information from the apd file
   *
   * @param rt Points to process
   */
  public void populatePointInfoFromAPD(XElem rt)
  {
    //apd version must be 3
    XElem pointroot = rt.elem("Profile");
    if (pointroot != null)
    {
      // The NVs and CPs elements are required once Profile is present. If either is missing, this
      // throws a NullPointerException.
      XElem nvs = pointroot.elem("NVs");
      int nvcount = nvs.elems().length;
      for (int i = 0; i < nvcount; i++)
      {
        XElem currentpt = nvs.elems()[i];
        processAPDPoint(currentpt);
      }
      XElem cps = pointroot.elem("CPs");
      int cpcount = cps.elems().length;
      for (int j = 0; j < cpcount; j++)
      {
        XElem currentpt = cps.elems()[j];
        processAPDPoint(currentpt);
      }
      FxOrigtable.getModel().updateTable(true);
    }
  }

  /**
   * Returns the text after the first space, so "Tool 4.0.6" gives "4.0.6". When there is no space,
   * indexOf is -1 and the whole trimmed string is returned.
   */
  private String removeText(String v)
  {
    v = v.trim();
    int spaceLoc = v.indexOf(' ');
    String res = v.substring(spaceLoc + 1);
    return res;
  }

  /**
   * Find the top level Library item in the input file to determine that it is a
   * Field controller, FX controller, or PCT library
   *
   * @param rt root to examine
   */
  public void determineLibraryType(XElem rt)
  {
    // The string "null" is the sentinel for a missing attribute. An attribute whose actual value
    // is "null" is therefore treated as absent.
    String PCTVersion = getAttribute(rt, "PCTVersion", "null");
    String WT4000Version = getAttribute(rt, "WT4000Version", "null");
    String TECVersion = getAttribute(rt, "TECVersion", "null");
    String EMeterVersion = getAttribute(rt, "ElecMeterVersion", "null");

    // Order matters when several version attributes are present: PCT wins over WT4000, then TEC,
    // then electric meter. With none of them, the type is 0.
    if (!PCTVersion.equals("null"))//pct library
    {
      libraryType = 1;
    }
    else if (!WT4000Version.equals("null"))
    {
      libraryType = 2;
    }
    else if (!TECVersion.equals("null"))
    {
      libraryType = 3;
    }
    else if (!EMeterVersion.equals("null"))
    {
      libraryType = 4;
    }
    else
    {
      libraryType = 0;
    }
  }

  /**
   * Populate the Library Editor Dialog with information from the option
   * attributes on the top-level Library item
   *
   * @param rt Points to process
   */
  public void populateHeaderInfo(XElem rt)
  {
    // The current field text is the default, so a missing Description, Author or Date attribute
    // keeps what the user already entered.
    String desctext = getAttribute(rt, "Description", libraryDescEdit.getText());
    libraryDescEdit.setText(desctext);
    String authortext = getAttribute(rt, "Author", authorNameEdit.getText());
    authorNameEdit.setText(authortext);
    // libraryType must already be set and must be a valid drop-down index. The drop-down is locked
    // so the type read from the file cannot be changed.
    libraryTypeDropDown.setSelectedIndex(libraryType);
    libraryTypeDropDown.setEnabled(false);
    // Type 1 falls to the final else and uses the PCT version attribute. Every type falls back to
    // a default version when its attribute is missing.
    if (libraryType == 0)
    {
      libVersionLabel.setText(lex.getText("libraryEditor.versionnumlabel"));
      versionNumberEdit.setText(getAttribute(rt, "Version", "2.0.0"));
    }
    else if (libraryType == 2)
    {
      libVersionLabel.setText(lex.getText("libraryEditor.versionnumlabel"));
      versionNumberEdit.setText(getAttribute(rt, "WT4000Version", "1.0"));
    }
    else if (libraryType == 3)
    {
      libVersionLabel.setText(lex.getText("libraryEditor.TECVersionlabel"));
      versionNumberEdit.setText(getAttribute(rt, "TECVersion", "2.0"));
    }
    else if (libraryType == 4)
    {
      libVersionLabel.setText(lex.getText("libraryEditor.MeterVersionLabel"));
      versionNumberEdit.setText(getAttribute(rt, "ElecMeterVersion", "1.0"));
    }
    else
    {
      libVersionLabel.setText(lex.getText("libraryEditor.PCTversionnumlabel"));
      versionNumberEdit.setText(getAttribute(rt, "PCTVersion", "5.3"));
    }
    versionDateEdit.setText(getAttribute(rt, "Date", versionDateEdit.getText()));
  }

  /**
   * Populate the Library Editor Dialog Graphics Tab with information
   * from the graphics xml element
   *
   * @param rt Points to process
   */
  public void populateGraphicInfo(XElem rt)
  {
    int highLevelCount = rt.elems().length;
    for (int i = 0; i < highLevelCount; i++)
    {
      XElem cat = rt.elems()[i];
      String cName = cat.name().toString();
      if (cName.equals("Graphics"))
      {
        int graphicCount = cat.elems().length;
        for (int j = 0; j < graphicCount; j++)
        {
          XElem curr = cat.elems()[j];
          // Any type other than 1 is routed to the WT4000 handler. However, only types 1 and 2
          // refresh a table after the loop.
          if (libraryType == 1) //fecs
          {
            // j is the element's position within the Graphics element and is passed through to the
            // handler.
            processGraphicInfo(curr, j);
          }
          else //wt4000
          {
            processWT4000GraphicInfo(curr, j);
          }
        }
      }
    }
    if (libraryType == 1) //fecs
    {
      FECGraphicstable.getModel().updateTable(true);
    }
    else if (libraryType == 2) //wt4000
    {
      WT4000Graphicstable.getModel().updateTable(true);
    }
  }

}
