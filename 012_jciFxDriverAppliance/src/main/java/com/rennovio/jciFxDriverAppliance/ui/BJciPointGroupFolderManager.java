/*
 * Shows a table of the point group points, point group folders and point group definitions that
 * are children of the viewed component. When the component is a definition with a query, it also
 * adds the components that query finds through the station search service. doLoadValue rebuilds
 * the shared pgrows list: it first sets resolveBase, then builds one Row per entry, and each Row
 * resolves its point ord against that base. Model, CellRenderer and Controller read pgrows by row
 * index to supply cells, icons, colours, popups and hyperlinks. The New, New Tag Group, New Folder
 * and Delete commands change the station and then call doLoadValue again.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.BFxService;
import com.rennovio.jciFxDriver.appliance.BJciApplianceApp;
import com.rennovio.jciFxDriver.appliance.BJciPointGroup;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupDefinition;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupFolder;
import com.rennovio.jciFxDriver.appliance.BJciPointGroupPoint;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.transfer.TransferUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.baja.category.BCategoryMask;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.search.BResultsRequest;
import javax.baja.search.BSearchParams;
import javax.baja.search.BSearchResult;
import javax.baja.search.BSearchResultSet;
import javax.baja.search.BSearchService;
import javax.baja.space.Mark;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.commands.InvokeActionCommand;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSubject;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.view.BWbComponentView;

/**
 * View of a point group folder.
 * It shows a table of the point group points, folders and tag groups
 * below the current component, and offers commands to create
 * folders, points and tag groups and to delete selected rows.
 */
public class BJciPointGroupFolderManager
extends BWbComponentView 
{                           
                                        
   public BJciPointGroupFolderManager()
   {
      super();
      
      autoRegisterForComponentEvents = true;
      // Model, Controller and CellRenderer are inner classes that all index into pgrows, so the
      // table always reflects the list that doLoadValue or sortByColumn last produced.
      table = new BTable(new Model(), new Controller());
      table.setCellRenderer(new CellRenderer());
      String tableTitle = lex.getText("jciPointGroupFolderManager.pointGroup");
      // The title set here is replaced by the viewed component's display name on every load.
      titlePane = BTitlePane.makePane(tableTitle, table);
      BGridPane buttonPane = makeButtonPane();
      BEdgePane content = new BEdgePane();

      content.setCenter(titlePane);
      // The button row sits under the table inside a border pane, so the buttons keep a margin
      // from the table and the view edges.
      content.setBottom(new BBorderPane(buttonPane, 5, 5, 0, 5));
      setContent(content);
      
      setCategoryMask(BCategoryMask.make("2"), Context.commit);
   }

   /**
    * @return a pane with the New Folder, New, New Tag Group and Delete buttons
    */
   private BGridPane makeButtonPane()
   {
      // One insets object is shared by all four buttons so they are padded alike.
      BInsets insets = BInsets.make(5, 5, 5, 5);
      BGridPane buttonPane = new BGridPane();

      // Each command is kept in a field and owned by this view; invoking one calls the matching do
      // method below.
      newFolderCmd = new NewFolder(this);
      newCmd = new New(this);
      newTagGrpCmd = new NewTagGroup(this);
      deleteCmd = new Delete(this);
      
      BAbstractButton bNewFolder = BAbstractButton.make(newFolderCmd);
      BAbstractButton bNew = BAbstractButton.make(newCmd);
      BAbstractButton bNewTagGrp = BAbstractButton.make(newTagGrpCmd);
      BAbstractButton bDelete = BAbstractButton.make(deleteCmd);
    
      bNewFolder.setPadding(insets);
      bNew.setPadding(insets);
      bNewTagGrp.setPadding(insets);
      bDelete.setPadding(insets);
         
      // Four columns for four buttons keeps them on a single row.
      buttonPane.setColumnCount(4);
      buttonPane.add("bNewFolder", bNewFolder);
      buttonPane.add("bNew", bNew);
      buttonPane.add("bNewTagGrp", bNewTagGrp);
      buttonPane.add("bDelete", bDelete);
      return buttonPane;
   }

   /**
    * Button command whose label comes from the module lexicon; invoking it runs doNew.
    */
   class New extends Command
   {
      New(BWidget owner) { super(owner, lex.getText("jciPointGroupFolderManager.buttonNew")); }
      public CommandArtifact doInvoke()
         throws Exception { return doNew(); }
   }

   /**
    * Opens a modal point chooser rooted at the viewed component's nav ord, then reloads the table
    * once open returns so any points added through the chooser appear. The view must hold a
    * component: the cast and getNavOrd need a non-null value.
    */
   public CommandArtifact doNew() throws Exception
   {
      BComponent comp = (BComponent)getCurrentValue();

      BJciPointChooser frame = new BJciPointChooser(getWbShell(), lex.getText("jciPointLinkManager.pointChooser"), 
    		  comp.getNavOrd(), false	);
      
      frame.setScreenBounds(400, 200, 600, 400);
      frame.setModal(true);
      frame.open();
     
      // Reloading on the same component rebuilds pgrows from its current children.
      doLoadValue(comp, null);

    	// Returning null records no command artifact for this action.
    	return null;
   }

   class NewTagGroup extends Command
   {
      NewTagGroup(BWidget owner) { super(owner, lex.getText("jciPointGroupFolderManager.buttonNewTagGroup")); }
      public CommandArtifact doInvoke()
         throws Exception { return doNewTagGroup(); }
   }

   /**
    * Opens a modal tag group dialog on the viewed component, then reloads the table on that
    * component so a new definition shows up as a tagGroup row.
    */
   public CommandArtifact doNewTagGroup() throws Exception
   {	   
      BComponent comp = (BComponent)getCurrentValue();

      BJciInvokeTagGroup frame = new BJciInvokeTagGroup(getWbShell(), lex.getText("jciPointGroupFolderManager.tagGroupNeqlQuery"), 
    		  comp );
      
      frame.setScreenBounds(400, 200, 730, 180);
      frame.setModal(true);
      frame.open();
      
      doLoadValue(comp, null);

	return null;
   }

   class Delete extends Command
   {
      Delete(BWidget owner) { super(owner, lex.getText("jciPointGroupFolderManager.buttonDelete")); }
      public CommandArtifact doInvoke()
         throws Exception { return doDelete(); }
   }

   /**
    * Removes the children behind the selected rows from the viewed component and reloads the
    * table. Nothing happens when the view holds no value.
    */
   public CommandArtifact doDelete()
   throws Exception
   {
      BComponent comp = (BComponent)getCurrentValue();
      BComponent parent = null;
      
      if (comp != null)
      {
    	  // Rows are removed from the viewed component itself, and the table is then reloaded
    	  // on it.
    	  parent = comp;
    	  
    	  // Selection rows are indices into pgrows; they stay aligned after sorting because
    	  // sortByColumn assigns the sorted list back to pgrows before the table is updated.
    	  int[] rtd = table.getModel().getSelection().getRows();
    	  for (int i=0;i< rtd.length; i++)
    	  {
    		  int rownum = rtd[i];
    		  // Value 0 is the name column, COL_PTGRPNAME.
    		  String pgname = (String)table.getModel().getRowValues(rownum)[0];
    		  // The row's type, not its name, decides whether removal is attempted.
    		  Row arow = pgrows.get(rownum);
    		  
    		  // Rows built from search results have type "comp" or "device" and are not children;
    		  // point, folder and tag group rows are removed by name from the parent.
    		  if (arow.rowType.equalsIgnoreCase("comp") == false && arow.rowType.equalsIgnoreCase("device") == false)
    		  {
    			  // Point rows store the unescaped slot name, so escaping restores the slot name;
    			  // for example, "AHU 1" becomes "AHU$201".
    			  parent.remove(SlotPath.escape(pgname));
    		  }
    		  else System.out.println(" DELETE Point Group, cannot delete name = " + pgname + ", row = " + rownum + ". Not a Point Group Point, Point Group Folder or Tag Group");
    	  }
    	  
    	  // This reload refreshes the table with the viewed component's remaining children.
    	  doLoadValue(parent, null);
      }
      // Null is returned whether or not anything was removed.
      return null;
   }
   
   /**
    * Uses the workbench lexicon entry "newFolder" for its label, through the manager command base
    * class.
    */
   class NewFolder extends MgrController.MgrCommand
   {
      NewFolder(BWidget owner) { super(owner, Lexicon.make("workbench"), "newFolder"); }
      public CommandArtifact doInvoke()
      throws Exception { return doNewFolder(); }
   }
   
   /**
    * Inserts a new point group folder, named from the lexicon, and reloads the table on the
    * component that received it.
    */
   public CommandArtifact doNewFolder() throws Exception
   {
	      String name;
	      BComponent parent = null;
	      
	      // A folder or point group receives the new folder itself; any other viewed component
	      // passes it to its parent component.
	      if ((BComponent)getCurrentValue() instanceof BJciPointGroupFolder ||
	    		  (BComponent)getCurrentValue() instanceof BJciPointGroup)
	      {
	    	  parent = (BComponent)getCurrentValue();
	      }
	      else
	      {
	    	  parent = ((BComponent)getCurrentValue()).getParentComponent();
	      }
          
	      BJciPointGroupFolder folder = new BJciPointGroupFolder();
          name = lex.getText("jciPointGroupFolderManager.pointGroup");
          // TransferUtil performs the insert under the parent as a mark of the new folder and its
          // name, with the flag value passed here.
          TransferUtil.insert(this, 0x10, new Mark(folder, name), parent, null, null);
          
          // The reload targets the parent. When that differs from the viewed component, the table
          // lists the parent's children from then on.
          doLoadValue(parent, null);
	      
	  return null;
   }
   
   /**
    * Rebuilds pgrows for comp and refreshes the table. It returns at once, leaving the table as it
    * was, when the active ord is not of the FacExp brand, and it does nothing for a null comp.
    */
   protected void doLoadValue(BObject comp, Context cx) throws Exception
   {
	   if ( !BFxService.isFacExpBrand(getWbShell().getActiveOrd()) )
	   {
		   System.out.println("BJciPointGroupFolderManager DID NOT find FacExp Brand!");
		   return;
	   }
	   
	   if ( comp != null )
	   {
	       // resolveBase must be set before any Row is built, because each point group point row
	       // resolves its point ord against it.
	       BObject base = getWbShell().getActiveOrdTarget().get();
	       resolveBase = base;
	       
	       ((BComponent)comp).loadSlots();
	       String title = ((BComponent)comp).getDisplayName(null);
	       titlePane.setTitle(title);
	       BComponent[] ptGroups = ((BComponent)comp).getChildComponents();
	       // Registering here routes changes under comp to handleComponentEvent.
	       registerForComponentEvents((BComponent)comp, 10);
	       // Clearing before rebuilding keeps a reload from duplicating rows.
	       pgrows.clear();
	       
	       for (int i=0; i < ptGroups.length;i++)
	       {
	    	   // Children of any other type are left out of the table.
	    	   if (ptGroups[i] instanceof BJciPointGroupPoint ||
	    			   ptGroups[i] instanceof BJciPointGroupFolder ||
	    			   ptGroups[i] instanceof BJciPointGroupDefinition)
	    	   {
			       Row arow = new Row(ptGroups[i]);
			       pgrows.add(arow);
	    	   }
	       }
	       
	       if (comp instanceof BJciPointGroupDefinition)
	       {

	    	   String nqry = ((BJciPointGroupDefinition)comp).getNeqlString();
	    	   String scope = ((BJciPointGroupDefinition)comp).getStartOrd().toString();
	    	   // A query of zero or one character skips the search, so only the definition's
	    	   // children are listed.
	    	   if (nqry.length() > 1)
	    	   {
	    		   // Search results are appended after the child rows and become point, comp or
	    		   // device rows.
	    		   List<BComponent> comps = getNeqlComponents(nqry, scope);
	    		   for (int i=0; i< comps.size(); i++)
	    		   {
	    			   BComponent acomp = comps.get(i);
	    			   Row arow = new Row(acomp);
	    				   
	    			   pgrows.add(arow);	    			   
	    		   }
	    	   }
	       }
	       // The model is told the row set changed so the table redraws from pgrows.
	       table.getModel().updateTable(true);
	   }
   }
   
   /**
    * Runs a search through the search service and returns the found components, resolved against
    * the active ord target. It blocks the calling thread and polls every 100 ms until the result
    * set reports completion. For example, a search that completes after 350 ms is polled four
    * times.
    */
   public List<BComponent> getNeqlComponents(final String neqlStr, final String scopeStr)
   {

       List<BComponent> allComps = new ArrayList<>();
       // The service is looked up once and then cached in searchService.
       if (searchService == null)
       {
           // The service ord is made relative to the active ord, so the search runs in the station
           // being viewed.
           BOrd target = BOrd.make(getWbShell().getActiveOrd(), "service:search:SearchService");
           searchService = (BSearchService)target.get();
       }

       // create and execute search request
       BOrd searchRequest = BOrd.make(neqlStr);
       // The scope string is the definition's start ord and limits where the query looks.
       BOrd scope1 = BOrd.make(scopeStr);
       BSearchParams searchParams = new BSearchParams(searchRequest, scope1);
       // The search returns the ord of a task, and results are fetched through that ord.
       BOrd searchTaskOrd = searchService.search(searchParams);

       // wait for search to be "Complete"
       BSearchResultSet results = null;
       // The null test makes the first pass poll before any result set exists.
       while (results == null || results.getResultsComplete()==false)
       {
           try
           {
               Thread.sleep(100);
           }
           catch (InterruptedException e)
           {
               // An interrupt is only printed; polling goes on until the results are complete.
               e.printStackTrace();
           }
           BResultsRequest resultsRequest = BResultsRequest.make(searchTaskOrd, 0 , -1);
           // Each pass fetches the task's results anew and replaces the previous set.
           results = searchService.retrieveResults(resultsRequest);
       }

       BObject base = getWbShell().getActiveOrdTarget().get();

       // iterate results and resolve results within this station
       Iterator<Entity> allres = results.streamResults().iterator();

       while (allres.hasNext())
       {
           BSearchResult res = (BSearchResult) allres.next();
           // Each result ord is resolved against the station's active target, so the list holds
           // live components.
           BComponent comp = res.getOrd().resolve(base).get().asComponent();
           allComps.add(comp);
       }

       return allComps;

   }
   
   /**
    * Looks up the JciApplianceApp service under the active ord and returns its point group home.
    * Any failure, including a lookup or cast error, is logged and yields null, so callers must
    * handle null.
    */
   public BJciPointGroup getPointGroupHome()
   {
	   BJciPointGroup ptGroupHome = null;
	   
	   try
	   {
	       BJciApplianceApp fxappServ = null;
	       BOrd serv = BOrd.make(getWbShell().getActiveOrd(),"service:jciFxDriver:JciApplianceApp");
	       fxappServ = (BJciApplianceApp)serv.get();
	       
	       ptGroupHome = fxappServ.getPointGroupHome();
	   }
	   catch (Exception e)
	   {
		   System.out.println("getPointGroupHome get service:jciFxDriver:JciApplianceApp ERROR ");
		   ptGroupHome = null;
	   }
	   
	   return ptGroupHome;
   }
   
   public void handleComponentEvent(BComponentEvent event)
   {
	    int eventid = event.getId();
	    // Events with an id of zero or less skip the checks and only trigger the repaint.
	    if (eventid > 0)
	    {
	    	if (event.getValue() instanceof BControlPoint)
	    	{
	    		if (eventid == 1)
	    		{
	    			
	    		}
	    	}
	    	
	    	// Exceptions raised while reloading are logged here, so they never leave the event
	    	// handler.
	    	try
	    	{
	    		// rename, delete of a point group Point will trigger change of the name
	    		// of that point
		    	if (eventid == 1 && event.getValue() instanceof BJciPointGroup)
		    	{
			   		doLoadValue(null, null);
		    	}
	    	}
	    	catch (Exception e)
	    	{
	    		System.out.println("BJciPointGroupFolderManager.handleComponentEvent ERROR = " + e.getMessage());
	    		e.printStackTrace();
	    	}
	    	
		    if (eventid == 2)
		    {
		    	if (!(event.getValue() instanceof BJciPointGroupFolder) && 
		    			event.getValue() instanceof BJciPointGroup)
		    	{
		    	}	
	    	}	 
	    }
	    
	    // Every event repaints the table, which lets the renderer pick up new status colours from
	    // the points registered in Row.
	    table.repaint();
   }

////////////////////////////////////////////////////////////////
// CellRenderer
////////////////////////////////////////////////////////////////

   class CellRenderer extends TableCellRenderer
   {
	   /**
	    * Uses the point's status foreground colour. Rows without a point throw inside the try, and
	    * those rows, like a null colour, fall back to the default brush.
	    */
	   public BBrush getForeground(Cell cell)
	   {
		   BBrush fg = super.getForeground(cell);
		   try
		   {
			   BControlPoint point = pgrows.get(cell.row).point;
			   BColor c = point.getStatus().getForegroundColor(null);
			   if ( c == null ) return fg;
			   return c.toBrush();
		   }
		   catch(Exception e)
		   {
			   return fg;
		   }
	   }

	   /**
	    * Folder, tag group and unresolved point rows have an empty pointType and get the grid
	    * brush. Point rows use their status background colour. Component rows have a pointType but
	    * no point, so they fall through the exception to the default background.
	    */
	   public BBrush getBackground(Cell cell)
	   {
		   Row r = pgrows.get(cell.row);
		   BBrush bg = super.getBackground(cell);
		   try
		   {
			   if (r.pointType == null || r.pointType.length() == 0)
			   {
				   bg = Theme.table().getGridBrush();
				   return bg;
			   }
			   
			   BControlPoint point = pgrows.get(cell.row).point;
			   BColor c = point.getStatus().getBackgroundColor(null);
			   if ( c == null ) return bg;
			   else return c.toBrush();
			   
		   }
		   catch(Exception e)
		   {
			   return bg;
		   }
	   }
	   /**
	    * The selected cell is always white on dark slate blue, regardless of point status.
	    */
	   public BBrush getSelectionForeground(Cell cell)
	   {
		   BColor c = BColor.white;
		   if (c != null) return c.toBrush();
		   return getForeground(cell);
	   }

	   public BBrush getSelectionBackground(Cell cell)
	   {
		   BColor c = BColor.darkSlateBlue;
		   if (c != null) return c.toBrush();
		   return getBackground(cell);
	   }

   }

  
////////////////////////////////////////////////////////////////
// TableController
////////////////////////////////////////////////////////////////

   class Controller extends TableController
   {
	   /**
	    * Records the pressed row's ord and name. selectedPointGroupOrd is set only for rows with a
	    * non-empty pointType, which covers resolved points and search-result components but not
	    * folders or tag groups.
	    */
	   public void cellPressed(BMouseEvent event, int row, int col)
	   {
		   super.cellPressed(event, row, col);

		   Row r = pgrows.get(row); 
		   selectedOrd = r.ptGroupOrd;
		   selectedName = r.ptGrpName;
		   
		   if (r.pointType.length() > 0)
		   {
			   selectedPointGroupOrd = selectedOrd;
		   }
		   else
		   {
			   selectedPointGroupOrd = null;
		   }
		   
	   }

	   public void cellPopup(BMouseEvent event, int row, int col)
	   {
		   super.cellPopup(event, row, col);
	   }

	   /**
	    * Builds the right-click menu from the row's point actions. It returns null, so no popup
	    * appears, when the row has no point or the point has no visible actions.
	    */
	   protected BMenu makePopup(TableSubject subject)
	   {
		   activerow  = subject.getActiveRow();
		   
		   Row r = pgrows.get(activerow);
	       BControlPoint pt = r.point;
		   if (pt == null) return null;
		   
		   // The one shared menu is emptied first so actions from an earlier row do not build up.
		   pointActionMenu.removeAll();

		   Action[] ptacts = pt.getActionsArray();
		   for (int i=0;i<ptacts.length;i++)
		   {
			   Action action = ptacts[i];
			   int flags = pt.getFlags(action);
			   // skip hidden actions
			   if ((flags&4)==0) 
			   {
				   // Each entry invokes its action on the point through the workbench shell.
				   pointActionMenu.add(action.getName(),new InvokeActionCommand(getWbShell(),pt,action));
			   }
		   }
		   if (pointActionMenu.getMenuItems().length == 0) return null;
		   
	      return pointActionMenu;
	   }  

       /**
        * Double-clicking hyperlinks to the row's ord: the target point ord for point group point
        * rows, and the component's own slot path ord for the other rows.
        */
       @Override
       public void cellDoubleClicked(BMouseEvent event, int row, int col)
       {
   		    Row r = pgrows.get(row); 

   		    BOrd pgOrd = r.ptGroupOrd;
   		    BWbShell shell = getWbShell();
   	        if (pgOrd != null && shell != null)
   	        {
   	            shell.hyperlink(new HyperlinkInfo(pgOrd, event));
   	        }
       }
   }

////////////////////////////////////////////////////////////////
// TableModel
////////////////////////////////////////////////////////////////

   class Model extends TableModel
   {
      /**
       * One table row per entry in pgrows.
       */
      public int getRowCount()  { return pgrows.size(); }
      public int getColumnCount() { return 4; }
      
      /**
       * Icons are chosen by rowType first, then by the pointType prefix. For example, a pointType
       * of "NumericWritable" starts with "Numeric" and gets the numeric point icon.
       */
      public BImage getRowIcon(int row)
      {
         Row r = pgrows.get(row);
         BImage ico = BImage.make(BIcon.std("object.png"));
         if (r.rowType.equalsIgnoreCase("folder")) 
         {
            ico = BImage.make(BIcon.std("pointFolder.png"));
            return ico;
         }
         else if (r.rowType.equalsIgnoreCase("tagGroup")) 
         {
            ico = BImage.make(BIcon.std("objectFolder.png"));
            return ico;
         }
         else if (r.rowType.equalsIgnoreCase("device")) 
         {
            ico = BImage.make(BIcon.std("device.png"));
            return ico;
         }
         else if (r.pointType.startsWith("Boolean"))
        	 ico = BImage.make(BIcon.std("control/booleanPoint.png"));
         else if (r.pointType.startsWith("Enum"))
        	 ico = BImage.make(BIcon.std("control/enumPoint.png"));
         else if (r.pointType.startsWith("Numeric"))
        	 ico = BImage.make(BIcon.std("control/numericPoint.png"));
                 
         // An empty pointType, as on a point row whose ord failed to resolve, forces the plain
         // object icon.
         if (r.pointType == null || r.pointType.length() == 0 )
         {
        	 ico = BImage.make(BIcon.std("object.png"));
         }
         return ico;
      }

      public String getColumnName(int col)
      {
         switch(col)
         {
            case COL_PTGRPNAME: return lex.getText("jciPointGroupFolderManager.columnName");
            case COL_PTVALUE: return lex.getText("jciPointGroupFolderManager.columnValue");
            case COL_PTTYPE: return lex.getText("jciPointGroupFolderManager.columnType");
            case COL_PTORD: return lex.getText("jciPointGroupFolderManager.pointOrd");
            // Unknown column indices show "???" rather than throwing.
            default: return "???";
         }
      }

      public Object getValueAt(int row, int col)
      {
         Row r = pgrows.get(row);
         switch(col)
         {
            case COL_PTGRPNAME: return r.ptGrpName;
            case COL_PTVALUE:   
            {
               // For the value column, a point shows its own string, a device shows its status,
               // any other component shows its string, and a row with neither shows an empty cell.
               if (r.point == null)
               {
            	   if (r.component == null) return "";
            	   else
            	   {
            		   String avalue = "";
            		   if (r.component instanceof BDevice)
            		   {
            			   avalue = ((BDevice)r.component).getStatus().toString();
            		   }
            		   else
            		   {
            			   avalue = r.component.toString();
            		   }
            		   
            		   return avalue;
            	   }
               }
               else return r.point.toString();
            }           
            case COL_PTTYPE: return r.pointType;
            case COL_PTORD:
            {
            	// Empty for folder and tag group rows, because their Row sets no ord string.
            	return r.ptGroupOrdString;
            }
            default: return "???";
         }
      }
      
      public boolean isColumnSortable(int col)
      {
         switch(col)
         {
            case COL_PTGRPNAME: return true;
            case COL_PTVALUE:   return true;         
            case COL_PTTYPE: return true;
            case COL_PTORD: return true;
            default: return false;
         }
      }

      /**
       * Sorts pgrows with the comparator for the column and direction, assigns the result back so
       * every index-based reader follows the new order, and redraws. String.compareTo is
       * case-sensitive, so ascending names "B", "a", "A" sort as "A", "B", "a".
       */
      public void sortByColumn(int col, boolean ascending)
      {
         if ( isColumnSortable(col) )
         {
            switch(col)
            {
               case COL_PTGRPNAME: 
               	if (ascending) pgrows = pgrows.sort(ptNameComparatorAscending);
	    	    else pgrows = pgrows.sort(ptNameComparatorDecending);
               	break;
               case COL_PTVALUE:   
               {
            	               	   
               	// The value comparators use only the point's string, so device and component rows
               	// sort as empty values even though their cells show text.
               	if (ascending) pgrows = pgrows.sort(ptValueComparatorAscending);
   	    	    else pgrows = pgrows.sort(ptValueComparatorDecending);
               }
               break;               
               case COL_PTTYPE: 
               	if (ascending) pgrows = pgrows.sort(ptTypeComparatorAscending);
    	    	else pgrows = pgrows.sort(ptTypeComparatorDecending);
               	break;
               case COL_PTORD:
               	if (ascending) pgrows = pgrows.sort(ptOrdComparatorAscending);
               	else pgrows = pgrows.sort(ptOrdComparatorDecending);
            	break;
               default:
            }
            // The table is refreshed only after pgrows has been replaced, so it never reads a
            // half-sorted list.
            table.getModel().updateTable(true);
            table.repaint();
            }
         }
   }   
   
  
   /**
    * Row used for representation of each point wrapping a Point Group Point
    */
   class Row
   {         
	   /*
	    * <p>
	    * Each <code>Row</code> is used to store a point group point reference. Points can also be reference.
	    */
	   Row(BComponent pointGroupPoint)
	   {
		   // Slots are loaded so the name, ord and point ord read below are present.
		   pointGroupPoint.loadSlots();
		   // Folders and definitions carry no point and no type text; their own slot path ord lets
		   // a double-click open them.
		   if ( (pointGroupPoint instanceof BJciPointGroupFolder) || (pointGroupPoint instanceof BJciPointGroupDefinition))
		   {
			   BControlPoint pt = null;
			   ptGrpName = pointGroupPoint.getDisplayName(null);
			   point = pt;
			   ptGroupOrd = pointGroupPoint.getSlotPathOrd();
			   ptGroupOrdString = "";
			   pointType = "";
			   if (pointGroupPoint instanceof BJciPointGroupFolder) 
				   rowType = "folder";
			   else
				   rowType = "tagGroup";
		   }
		   else if (pointGroupPoint instanceof BJciPointGroupPoint)
		   {
			   // A point group point resolves its stored point ord against resolveBase. On success
			   // the point is registered for events so status changes repaint the row. On failure
			   // point stays null and pointType stays empty.
			   BJciPointGroupPoint pgp = (BJciPointGroupPoint)pointGroupPoint;
			   BControlPoint pt = null;
			   if (!pgp.getPointOrd().isNull())
			   {
				   try
				   {
					   BComponent ptComp = (BComponent)pgp.getPointOrd().resolve(resolveBase).get();
					   pt = (BControlPoint)ptComp;
					   
					   registerForComponentEvents(pt, 0);
					   pointType = pt.getType().getTypeName();	
				   }
				   catch (Exception e)
				   {
					   System.out.println("Point Group Error resolving ORD for: " + pgp.getPointOrd());
				   }
			   }
			   // The name is unescaped for display; doDelete escapes it again to find the slot.
			   ptGrpName = SlotPath.unescape(pgp.getName());
			   point = pt;
			   ptGroupOrd = pgp.getPointOrd();
			   // The ord column shows the stored point ord even when it could not be resolved.
			   ptGroupOrdString = pgp.getPointOrd().toString();
			   rowType = "point";
		   }
		   else
		   {
			   // This branch handles search results: a control point becomes a point row, and any
			   // other component becomes a comp row, or a device row when it is a BDevice.
			   BControlPoint pt = null;
			   BComponent comp = null;
			   String rowtype = "comp";
			   //check is this a point
			   if (pointGroupPoint instanceof BControlPoint)
			   {
				   try
				   {
					   pt = (BControlPoint)pointGroupPoint;
					   registerForComponentEvents(pt, 0);
					   pointType = pt.getType().getTypeName();
					   
				   }
				   catch (Exception e)
				   {
					   System.out.println("Point Group Error resolving ORD for: " + pointGroupPoint);
				   }
			   }
			   else
			   {
				   comp = pointGroupPoint;
				   pointType = comp.getType().getTypeName();
				   rowtype = "comp";
				   if (pointGroupPoint instanceof BDevice) rowtype = "device";
			   }
			   
			   // Search-result rows use the component's own slot path ord, both for display and
			   // for hyperlinking.
			   ptGrpName = pointGroupPoint.getDisplayName(null);
			   point = pt;
			   component = comp;
			   ptGroupOrd = pointGroupPoint.getSlotPathOrd();
			   ptGroupOrdString = pointGroupPoint.getSlotPathOrd().toString();
			   rowType = rowtype;
		   }
	   }
	  
	   /**
	    * Display name shown in the name column and compared by the name sort.
	    */
	   String ptGrpName;
	   /**
	    * Resolved control point; null for folders, tag groups, plain components and unresolved
	    * points.
	    */
	   BControlPoint point;
	   /**
	    * Set only for search results that are not control points; used for the device status or
	    * string value.
	    */
	   BComponent component;
	   /**
	    * Type name of the point or component; empty for rows without one, which drives the icon
	    * and background fallbacks.
	    */
	   String pointType = "";
	   BOrd  ptGroupOrd;
	   String ptGroupOrdString;
	   /**
	    * Drives icon choice and whether doDelete removes the row's child.
	    */
	   String rowType; //point, folder, tagGroup, comp, device
   }   

   /**
    * The comparators are static and cast their arguments to Row, so they work only on pgrows
    * entries.
    */
   static final Comparator<Object> ptNameComparatorAscending = new Comparator<Object>()
   {
		public int compare(Object pt_a, Object pt_b)
		{
			String nameA = ((Row)pt_a).ptGrpName;
			String nameB = ((Row)pt_b).ptGrpName;
        	int comparevalue = nameA.compareTo(nameB);
        	return comparevalue;
    	} //compare
	};     

   static final Comparator<Object> ptNameComparatorDecending = new Comparator<Object>()
   {
		public int compare(Object pt_a, Object pt_b)
		{
			String nameA = ((Row)pt_a).ptGrpName;
			String nameB = ((Row)pt_b).ptGrpName;
        	int comparevalue = nameB.compareTo(nameA);
        	return comparevalue;
    	} //compare
	};    

	static final Comparator<Object> ptOrdComparatorAscending = new Comparator<Object>()
	{
		public int compare(Object pt_a, Object pt_b)
		{
			String nameA = ((Row)pt_a).ptGroupOrdString;
			String nameB = ((Row)pt_b).ptGroupOrdString;
        	int comparevalue = nameA.compareTo(nameB);
        	return comparevalue;
    	} //compare
	};    

	static final Comparator<Object> ptOrdComparatorDecending = new Comparator<Object>()
	{
		public int compare(Object pt_a, Object pt_b)
		{
			String nameA = ((Row)pt_a).ptGroupOrdString;
			String nameB = ((Row)pt_b).ptGroupOrdString;
        	int comparevalue = nameB.compareTo(nameA);
        	return comparevalue;
    	} //compare
	};   
	
	static final Comparator<Object> ptTypeComparatorAscending = new Comparator<Object>()
	{
		public int compare(Object pt_a, Object pt_b)
		{
			String nameA = ((Row)pt_a).pointType;
			String nameB = ((Row)pt_b).pointType;
        	int comparevalue = nameA.compareTo(nameB);
        	return comparevalue;
    	} //compare
	};    

	static final Comparator<Object> ptTypeComparatorDecending = new Comparator<Object>()
	{
		public int compare(Object pt_a, Object pt_b)
		{
			String nameA = ((Row)pt_a).pointType;
			String nameB = ((Row)pt_b).pointType;
        	int comparevalue = nameB.compareTo(nameA);
        	return comparevalue;
    	} //compare
	}; 
	
	/**
	 * A row without a point compares as the empty string, which places it before every point in
	 * ascending order.
	 */
	static final Comparator<Object> ptValueComparatorAscending = new Comparator<Object>()
	{
		public int compare(Object pt_a, Object pt_b)
		{
			String nameA = "";
			String nameB = "";
			
			if (((Row)pt_a).point != null) nameA = ((Row)pt_a).point.toString();
			if (((Row)pt_b).point != null) nameB = ((Row)pt_b).point.toString();
			
        	int comparevalue = nameA.compareTo(nameB);
        	return comparevalue;
    	} //compare
	};    

	static final Comparator<Object> ptValueComparatorDecending = new Comparator<Object>()
	{
		public int compare(Object pt_a, Object pt_b)
		{
			String nameA = "";
			String nameB = "";
			
			if (((Row)pt_a).point != null) nameA = ((Row)pt_a).point.toString();
			if (((Row)pt_b).point != null) nameB = ((Row)pt_b).point.toString();
			
        	int comparevalue = nameB.compareTo(nameA);
        	return comparevalue;
    	} //compare
	}; 
	
   /**
    * Cached after the first lookup in getNeqlComponents and reused by later searches.
    */
   protected BSearchService searchService;

////////////////////////////////////////////////////////////////
// Table
////////////////////////////////////////////////////////////////

   static final int COL_PTGRPNAME  = 0;
   /**
    * Indices 0 to 3 match getColumnCount's 4. doDelete reads value 0 as the name, so the name
    * column must stay first.
    */
   static final int COL_PTVALUE  = 1;   
   static final int COL_PTTYPE = 2;   
   static final int COL_PTORD = 3;

   BTable table;
   BTitlePane titlePane;
   String selectedName;
   /**
    * Null unless the last pressed row had a non-empty pointType.
    */
   BOrd selectedPointGroupOrd;
   /**
    * Starts as BOrd.NULL until a cell is pressed.
    */
   BOrd selectedOrd = BOrd.NULL;
   /**
    * Set by doLoadValue and read by every Row built during that load.
    */
   BObject resolveBase = null;
   
   /**
    * The row list shared by the model, renderer, controller and doDelete; sorting replaces it with
    * a new array.
    */
   Array<Row> pgrows = new Array<>(Row.class);
   
   /**
    * Index of the row the last popup was built for.
    */
   int activerow;
   public Command[] pointActionCmds;
   /**
    * Rebuilt on each popup from the active row's point actions.
    */
   public BMenu pointActionMenu = new BMenu();;

 //////////////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

   private Command newCmd, newTagGrpCmd, deleteCmd, newFolderCmd;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
public Type getType() { return TYPE; }
  /**
   * Registers this view's type with the framework; getType returns it.
   */
  public static final Type TYPE = Sys.loadType(BJciPointGroupFolderManager.class);

////////////////////////////////////////////////////////////////
// Globals
////////////////////////////////////////////////////////////////

  private static UiLexicon lex = UiLexicon.makeUiLexicon(BJciPointGroupFolderManager.class);
  /**
   * Icon image loaded from the jciFxDriver module.
   */
  static final BImage fxIcon = BImage.make("module://jciFxDriver/com/rennovio/jciFxDriver/ui/fxLogo16.png");
  
}
