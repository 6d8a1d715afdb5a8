package com.tridium.orion.priv.ui;

import com.tridium.ui.BOptionDialog;

import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BTreePane;
import javax.baja.ui.tree.TreeNode;
import javax.baja.workbench.nav.tree.BNavTree;
import javax.baja.workbench.nav.tree.DefaultNavTreeModel;
import javax.baja.workbench.nav.tree.NavTreeController;
import javax.baja.workbench.nav.tree.NavTreeNode;
import javax.baja.workbench.ord.BIOrdChooser;

/**
 * BOrionOrdChooser is used to create an ORD path to a object
 * in the tree.
 */
@NiagaraType(
  agent = @AgentOn(types="orion:OrionScheme")
)
public class BOrionOrdChooser
  extends BObject
  implements BIOrdChooser
{
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
    @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BOrionOrdChooser.class);

////////////////////////////////////////////////////////////////
// BIOrdChooser
////////////////////////////////////////////////////////////////
  
  /**
   * Open the ord chooser dialog and show data records
   */
  public BOrd openChooser(BWidget owner, BObject base, BOrd ord, Context cx)
  {
    BNavTree tree;
    
    if (base instanceof BComponent)
    {
      // Must be base is OrionService
      try
      {
        BOrd.make("service:orion:OrionService").get(base);
        BINavNode osNode = (BINavNode) BOrd.make(((BComponent) base).getAbsoluteOrd(), "orion:").get();
        tree = new BNavTree(osNode);
        ((DefaultNavTreeModel)tree.getModel()).setRootVisible(true);
      }
      catch (ServiceNotFoundException snf)
      {
        ord = BOrd.NULL;
        tree = new BNavTree(base.asComponent());
        ((DefaultNavTreeModel)tree.getModel()).setRootVisible(false);
      }
    }
    else
    {
      tree = new BNavTree();
    }
    
    try
    {
      tree.setReadonly(true);
      tree.setController(new Controller());
      if (base != null && ord != null && !ord.isNull() && ord.toString().length() > 0)
      {
        // Initially expand to node 
        BINavNode node = (BINavNode)ord.get(base);
        tree.expandToNavNode(node);
      }
    } 
    catch (Exception ne)
    {
    }
    BConstrainedPane pane = new BConstrainedPane(
      new BBorderPane(new BTreePane(tree), BBorder.inset, BInsets.make(0,0,0,0)));
    pane.setMinWidth(300);
    pane.setMinHeight(350);
    if (BDialog.OK == BDialog.open(owner, "Orion Database Chooser", pane, BDialog.OK_CANCEL))
    {
      TreeNode selected = tree.getSelection().getNode();
      if (selected == null) return null;
      return ((NavTreeNode)selected).getNavNode().getNavOrd();
    }
    else return null;
  }


////////////////////////////////////////////////////////////////
// Controller
////////////////////////////////////////////////////////////////

  private class Controller
    extends NavTreeController
  {
    public void nodeDoubleClicked(BMouseEvent event, TreeNode node)
    {
      BWidget parent = getTree().getParentWidget();
      while(!(parent instanceof BOptionDialog))
      {
        parent = parent.getParentWidget();
      }
      ((BOptionDialog)parent).close(1);
    }
  }
}
