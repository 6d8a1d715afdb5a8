/*
 * A dialog that collects a tag group name, an NEQL query and a start ord, then adds a
 * BJciPointGroupDefinition as a child of the component it was given. The constructors build the
 * layout through buildFieldPane, which calls buildFieldEditors and makeButtonPane. The editors are
 * stored in fields that SingleBrowse and addTagGroup read later. The browse button opens a
 * component ord chooser seeded from the start ord field and writes the chosen ord back. The save
 * command runs addTagGroup and then closes the dialog, whether or not a group was added.
 */
package com.rennovio.jciFxDriverAppliance.ui;

import com.rennovio.jciFxDriver.appliance.BJciPointGroupDefinition;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.ord.BIOrdChooser;

/**
 * This is the dialog class for adding a {@link BJciPointGroupDefinition}.
 *
 */
public class BJciInvokeTagGroup   extends BDialog {

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BJciInvokeTagGroup.class);

    /**
     * This is the constructor of the class
     */
    public BJciInvokeTagGroup() {  
    	// Leaves wbShell and baseComp null; the browse and save paths read both.
    	BEdgePane content = new BEdgePane(); 
    	buildFieldPane ( content);
    	setContent(content);
    }

    /**
     * This is the Constructor of the class which calls buildFieldPane().
     * 
     * @param owner the workbench shell
     * @param title Display Title
     * @param comp component the tag group is added to
     */
    public BJciInvokeTagGroup(BWbShell owner, String title, BComponent comp) { 
    	wbShell=owner;
    	this.baseComp=comp;
    	setTitle(title);
    	BEdgePane content = new BEdgePane(); 
    	buildFieldPane ( content);
    	setContent(content);
    }
    
    public void buildFieldPane( BEdgePane content){
    	
    	// Declared with three columns, but only one cell is added, so the editor block fills the
    	// first cell.
    	BGridPane fieldEditPane = new BGridPane(3);
    	fieldEditPane.setValign(BValign.top);
    	fieldEditPane.setHalign(BHalign.left);

    	/**
    	 *  first (only) row of grid: includes Field labels and editors.
    	 */
    	fieldEditPane.add(null,new BBorderPane(buildFieldEditors(), 10, 10, 10, 10) );
    	// The editors go at the top and the bordered Save/Cancel row at the bottom of the edge
    	// pane.
    	BGridPane buttonPane = makeButtonPane();
    	BBorderPane btnBorderPane= new BBorderPane(buttonPane,5,5,5,5);
    	btnBorderPane.setBorder(BBorder.solid);

    	content.setTop(fieldEditPane);
    	content.setBottom(btnBorderPane);

    	
    }//end buildFieldPane	


    /**
     * This operation builds the field Editors.
     *@return  BWidget 
     */
    public BWidget buildFieldEditors()
    {
      // Three columns per row: label, editor, then a third cell (a blank label or the browse
      // button). Rows stay aligned only if each row adds exactly three cells.
      BGridPane pane = new BGridPane(3);
      pane.setValign(BValign.top);
      pane.setHalign(BHalign.left);

      String tagGroupStr = "";
      tagGroupNameEdit = new BTextField("", 40, true);
      tagGroupNameEdit.setEditable(true); 
      tagGroupNameEdit.setText(tagGroupStr);       
      pane.add(null, new BLabel(lex.getText("jciPointGroupFolderManager.tagGroupName")));
      pane.add(null, tagGroupNameEdit);  
      pane.add(null, new BLabel(" "));  
      
      String queryStr = "";
      neqlQueryEdit = new BTextField("", 80, true);
      neqlQueryEdit.setEditable(true); 
      neqlQueryEdit.setText(queryStr);       
      pane.add(null, new BLabel(lex.getText("jciPointGroupFolderManager.neqlQuery")));
      pane.add(null, neqlQueryEdit);  
      pane.add(null, new BLabel(lex.getText(" ")));  
      
      // The default start is the station root; addTagGroup falls back to the same ord when this
      // field is left blank.
      String startOrdStr = "station:|slot:";
      startOrdEdit = new BTextField("", 80, true);
      startOrdEdit.setEditable(true); 
      startOrdEdit.setText(startOrdStr);       
      pane.add(null, new BLabel(lex.getText("jciPointGroupFolderManager.startOrd")));
      pane.add(null, startOrdEdit); 
      btnGetStartOrd = new BButton();
      btnGetStartOrd.setImage(folderIcon);
      // The browse command is owned by the button and reads and writes startOrdEdit when invoked.
      SingleBrowse startOrdCmd = new SingleBrowse(btnGetStartOrd);
      btnGetStartOrd.setCommand(startOrdCmd, true, true);
      pane.add(null, btnGetStartOrd);
      
      return pane;
    }
    
    /**
     * This operation builds the buttons (Save,Cancel).
     * @return BGridPane
     */

    private BGridPane makeButtonPane()
    {
      BGridPane buttonPane = new BGridPane(); 
  
      // The field shares its name with the inner class; it holds this dialog's instance of that
      // command.
      SaveTagGroupCommand = new SaveTagGroupCommand(this);
      bSaveTagGroup  = BAbstractButton.make(SaveTagGroupCommand);
      bSaveTagGroup.setEnabled(true);
      buttonPane.add("bSaveFile",bSaveTagGroup);
      
      cancelCmd = new CancelCommand(this);
      bCancel  = BAbstractButton.make(cancelCmd);
      cancelCmd.setEnabled(true);
      buttonPane.add("bCancel",bCancel);
      // Two columns put Save and Cancel side by side.
      buttonPane.setColumnCount(2);
      
      return buttonPane;
    }
    
    /**
     * Supplies the fx logo as the dialog's icon.
     */
    public BIcon getIcon() { return fxIcon; }

    
    /**
     * Returned by SingleBrowse.getIcon; the button itself shows folderIcon.
     */
    static final BImage browseIcon =    BImage.make("module://icons/x16/open.png");


    class SingleBrowse
      extends Command
    {
      public SingleBrowse(BWidget owner)
      {
        super(owner, "");
      }

        public BImage getIcon() { return browseIcon; }

        public CommandArtifact doInvoke()
        {
          // The ord stays NULL when the field is empty or holds the literal "null". Otherwise the
          // text is parsed relative to the shell's active ord, and a parse error is printed and
          // leaves it NULL.
          BOrd ord = BOrd.NULL;
          try
          {
            String s = startOrdEdit.getText();
            if ((s.length() > 0) && (!(s.equals("null"))))
              ord = BOrd.make(wbShell.getActiveOrd(), startOrdEdit.getText());
          }
          catch (Exception e)
          {
            System.out.println("ERROR in SingleBrowse! ");
          }

          BObject compChooserInstance = null;

          BIOrdChooser chooser = null;

          // Scans every registered concrete BIOrdChooser type for one whose instance text starts
          // with "Component". If several match, the last in registry order wins.
          TypeInfo[] types = Sys.getRegistry().getTypes(BIOrdChooser.TYPE.getTypeInfo());
          for (int i = 0; i < types.length; ++i)
          {
            if ((!(types[i].isAbstract())) && (types[i].getInstance().toString().startsWith("Component")))
              compChooserInstance = types[i].getInstance();
          }

          BObject base = null;
          // The chooser's base object is the target of the shell's active ord, when a shell was
          // given.
          if (wbShell != null) {
            base = (BObject)wbShell.getActiveOrdTarget().get();
          }

          BOrd temp = ord;
          chooser = (BIOrdChooser)compChooserInstance;
          ord = chooser.openChooser(wbShell, base, temp, null);
          // A null result leaves the text field unchanged.
          if (ord == null) {
            return null;
          }

          // The chosen ord is written back in session-relative form.
          startOrdEdit.setText(ord.relativizeToSession().toString());
          return null;
        }
    }
  
    class SaveTagGroupCommand extends Command
    {
      SaveTagGroupCommand(BWidget owner)
      { 
    	  
    	super(owner, lex.getText("jciPointGroupFolderManager.btnSaveTagGroup"));
      }
      public CommandArtifact doInvoke()
      	throws Exception
      {
    	// Close runs after addTagGroup returns, so validation errors still end the dialog once
    	// their error box is dismissed.
    	addTagGroup();
    	doCancel();   	
        return null;
      }
    }
    class CancelCommand extends Command
    {
      CancelCommand(BWidget owner)
      { super(owner,lex.getText("jciPointGroupFolderManager.btnCancel"));
      }
      public CommandArtifact doInvoke()
      	throws Exception
      {
        return doCancel();
      }    
    }
    
	  /**
	   * Shared by Cancel, Save and window closing: it closes the dialog and returns no artifact.
	   */
	  public CommandArtifact doCancel()
		  throws Exception
	  {  
		  close();
		  return null;  
	  }

	  public void addTagGroup(){
		  
		  // Checks run in order: a blank name fails first, then a blank query. Only when both are
		  // present is the start ord set, from the field or the station root, and the child added.
		  BJciPointGroupDefinition ptgrpdef = new BJciPointGroupDefinition();
		  String grpname = "";
		  if (tagGroupNameEdit.getText().length() > 0){
			  grpname = tagGroupNameEdit.getText();
			  if (neqlQueryEdit.getText().length() > 0){
				  ptgrpdef.setNeqlString(neqlQueryEdit.getText());
				  if (startOrdEdit.getText().length()>0){
					  ptgrpdef.setStartOrd(BOrd.make(startOrdEdit.getText()));
				  }
				  else
					  ptgrpdef.setStartOrd(BOrd.make("station:|slot:"));
				  try{
					  // The name is slot-escaped before being added, for example "Zone 1" becomes
					  // "Zone$201".
					  baseComp.add(SlotPath.escape(grpname), ptgrpdef);
				  } catch ( Exception e ){
					  // An add failure, such as a name already in use, is shown with the exception
					  // message unescaped so slot names read normally.
					  BDialog.error( wbShell, lex.getText("jciPointGroupFolderManager.errorAddingTagGroup") +
							  "\n"+SlotPath.unescape(e.getMessage()));
					  
					  ptgrpdef = null;
					  System.out.println( "addTagGroup ERROR " + e.getMessage() );
				  }			  
			  }
			  else {
				  BDialog.error( wbShell, lex.getText("jciPointGroupFolderManager.errorAddingTagGroup") +
						  "\n"+lex.getText("jciPointGroupFolderManager.errorNeqlQueryBlank"));
				  ptgrpdef = null;
			  }
		  }
		  else {
			  BDialog.error( wbShell, lex.getText("jciPointGroupFolderManager.errorAddingTagGroup") +
					  "\n"+ lex.getText("jciPointGroupFolderManager.errorTagGroupNameBlank"));
			  ptgrpdef = null;
		  }
	  }
	  
    /**
     * Closing the window closes the dialog, as Cancel does.
     */
    public void windowClosing(BWindowEvent event)
    {
      close();
    }




/**
 * Supplies every label, button caption and error text in this dialog.
 */
static final Lexicon lex = Lexicon.make(BJciInvokeTagGroup.class);

BAbstractButton bSaveTagGroup;
BAbstractButton bCancel;
private Command cancelCmd;
private Command SaveTagGroupCommand;


BTextField tagGroupNameEdit;
BTextField neqlQueryEdit;
BTextField startOrdEdit;
BButton btnGetStartOrd;


/**
 * Set only by the three-argument constructor; used as the error dialog owner and as the base for
 * resolving and choosing ords.
 */
BWbShell wbShell;
/**
 * The parent that receives the new point group definition.
 */
BComponent baseComp;


//Image & Icons
static final BImage excelIcon        =    BImage.make("module://icons/x16/files/excel.png");
/**
 * Shown on the browse button.
 */
static final BImage folderIcon       =    BImage.make("module://icons/x16/folder.png");
static final BIcon fxIcon      = BIcon.make("module://jciFxDriver/com/rennovio/jciFxDriver/ui/fxLogo16.png");
static final String QUESTIONMARK = "?";
}
