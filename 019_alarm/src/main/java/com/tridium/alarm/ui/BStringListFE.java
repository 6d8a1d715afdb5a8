package com.tridium.alarm.ui;

import com.tridium.workbench.fieldeditors.BDialogFE;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.DefaultListModel;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;

@NiagaraType
public class BStringListFE
        extends BDialogFE
{
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BStringListFE.class);
  
  BList list;
  DefaultListModel listModel;
  BVector vector;
  
  public BStringListFE(){
    BFlowPane buttonPane = new BFlowPane();
    
    buttonPane.add(null, getEditButton());
    setContent(buttonPane);
  }
  
  public void doEditPressed(){
    
    // Add button
    Command addCommand = new Command(this,  lexicon.module, "commands.addMsg"){
      public CommandArtifact doInvoke()
      {
        String retVal = BDialog.prompt(BStringListFE.this, "Add", "", 40);
        if(retVal != null){
          listModel.addItem(retVal);
        }
        return null;
      }
    };
    
    // Remove button
    Command removeCommand = new Command(this,  lexicon.module, "commands.removeMsg"){
      public CommandArtifact doInvoke()
      {
        int selected = list.getSelection().getItem();
        if(selected > -1){
          listModel.removeItem(selected);
        }      
        return null;
      }
    };  
    
    // Edit button
    Command editCommand = new Command(this,  lexicon.module, "commands.editMsg"){
      public CommandArtifact doInvoke()
      {
        int selected = list.getSelection().getItem();
        if(selected > -1){
          String original = listModel.getItem(selected).toString();
          String retVal = BDialog.prompt(BStringListFE.this, "Edit", original, 40);
          if(retVal != null){
            listModel.setItem(selected, null, retVal);
          }
        }
        return null;
      }
    };    
    
    BEdgePane pane = new BEdgePane();
    listModel = new DefaultListModel();
    
    list = new BList(listModel);
    list.setMultipleSelection(false);
    BGridPane buttonPane = new BGridPane(1);
    buttonPane.setValign(BValign.top);
    buttonPane.setColumnAlign(BHalign.fill);
    buttonPane.add(null,new BButton(addCommand));
    buttonPane.add(null,new BButton(removeCommand));
    buttonPane.add(null,new BLabel(""));
    buttonPane.add(null,new BButton(editCommand));
    
    pane.setCenter(list);
    pane.setRight(new BBorderPane(buttonPane));
    
    // Fill the item list with the current values
    BString[] currentList = vector.getChildren(BString.class);
    for(int i=0; i < currentList.length; i++){
      listModel.addItem(currentList[i].toString());       
    }
    
    int retVal = BDialog.open(BStringListFE.this, "Edit",  pane, 3);
    if (retVal == 1){
      vector.removeAll();
      for(int i=0; i < listModel.getItemCount(); i++){
        vector.add(null, BString.make(listModel.getItem(i).toString()));
      }
      setModified();
    }
    
  }
  
  
  public void doLoadValue(BObject value, Context cx){
    vector = (BVector)value;
  }
  
  public BObject doSaveValue(BObject in, Context cx){
    return vector;
  }
  public static final UiLexicon lexicon = UiLexicon.makeUiLexicon(BStringListFE.class);
}
