package com.norderio.analytics.hier;

import java.util.Arrays;

import javax.baja.hierarchy.BLevelElem;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@Deprecated
@NiagaraProperties(
		{
			@NiagaraProperty(name = "displayName", type = "String", defaultValue = ""),
			@NiagaraProperty(name = "icon", type = "BIcon", defaultValue = "BIcon.DEFAULT"),
			@NiagaraProperty(name = "navOrd", type = "BOrd", defaultValue = "BOrd.NULL"),
			@NiagaraProperty(name = "targetOrd", type = "BOrd", defaultValue = "BOrd.NULL"),
		}
)
@NiagaraActions(
		{
			@NiagaraAction(name = "getKids"),
			@NiagaraAction(name = "hasKids", returnType = "BBoolean")
		}
)
/**
 * BHierNode is used by BHierOrdScheme; it wraps a node of the
 *   hierarchy so that it can be navigated as a component.
 */
public class BHierNode extends BComponent
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /*@ $com.norderio.analytics.hier.BHierNode(2097546520)1.0$ @*/

  //region Property "displayName"

  /**
   * Slot for the {@code displayName} property.
   * @see #getDisplayName
   * @see #setDisplayName
   */
  @Generated
  public static final Property displayName = newProperty(0, "", null);
  
  /**
   * Get the {@code displayName} property.
   * @see #displayName
   */
  public String getDisplayName() { return getString(displayName); }
  
  /**
   * Set the {@code displayName} property.
   * @see #displayName
   */
  public void setDisplayName(String v) { setString(displayName, v, null); }

  //endregion Property "displayName"

  //region Property "icon"

  /**
   * Slot for the {@code icon} property.
   * @see #getIcon
   * @see #setIcon
   */
  @Generated
  public static final Property icon = newProperty(0, BIcon.DEFAULT, null);
  
  /**
   * Get the {@code icon} property.
   * @see #icon
   */
  public BIcon getIcon() { return (BIcon)get(icon); }
  
  /**
   * Set the {@code icon} property.
   * @see #icon
   */
  public void setIcon(BIcon v) { set(icon, v, null); }

  //endregion Property "icon"

  //region Property "navOrd"

  /**
   * Slot for the {@code navOrd} property.
   * @see #getNavOrd
   * @see #setNavOrd
   */
  @Generated
  public static final Property navOrd = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code navOrd} property.
   * @see #navOrd
   */
  public BOrd getNavOrd() { return (BOrd)get(navOrd); }
  
  /**
   * Set the {@code navOrd} property.
   * @see #navOrd
   */
  public void setNavOrd(BOrd v) { set(navOrd, v, null); }

  //endregion Property "navOrd"

  //region Property "targetOrd"

  /**
   * Slot for the {@code targetOrd} property.
   * @see #getTargetOrd
   * @see #setTargetOrd
   */
  @Generated
  public static final Property targetOrd = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code targetOrd} property.
   * @see #targetOrd
   */
  public BOrd getTargetOrd() { return (BOrd)get(targetOrd); }
  
  /**
   * Set the {@code targetOrd} property.
   * @see #targetOrd
   */
  public void setTargetOrd(BOrd v) { set(targetOrd, v, null); }

  //endregion Property "targetOrd"

  //region Action "getKids"

  /**
   * Slot for the {@code getKids} action.
   * @see #getKids()
   */
  @Generated
  public static final Action getKids = newAction(0, null);
  
  /**
   * Invoke the {@code getKids} action.
   * @see #getKids
   */
  public void getKids() { invoke(getKids, null, null); }

  //endregion Action "getKids"

  //region Action "hasKids"

  /**
   * Slot for the {@code hasKids} action.
   * @see #hasKids()
   */
  @Generated
  public static final Action hasKids = newAction(0, null);
  
  /**
   * Invoke the {@code hasKids} action.
   * @see #hasKids
   */
  public BBoolean hasKids() { return (BBoolean)invoke(hasKids, null, null); }

  //endregion Action "hasKids"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BHierNode.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BHierNode()
  {
  }

  public BHierNode(BINavNode hierarchyNode)
  {
    this.hierarchyNode = hierarchyNode;
    this.setOrdBase(Sys.getStation());
    
    if (hierarchyNode instanceof BLevelElem)
      setLevelElem((BLevelElem)hierarchyNode);
    else
      setIcon(hierarchyNode.getNavIcon());
  }

  /**
   * Retrieve the actual children for this
   *   node, they are BHierNodes
   */
  public void doGetKids() { getNavChildren(); }
  /**
   * @return BBoolean.TRUE or FALSE based on what getNavChildren returns
   */
  public BBoolean doHasKids()
  {
    if (hasNavChildren())
      return BBoolean.TRUE;        
    return BBoolean.FALSE;
  }
  /**
   * @return The hierarchy node for the underlying hierarchy service
   */
  public BINavNode getHierarchyNode() {return hierarchyNode;}
  
  /**
   * @return The target component
   */
  public BComponent getTarget()
  {
    if (resolvedTarget != null)
      return resolvedTarget;
    
    if (getTargetOrd().isNull())
      return null;
    
    resolvedTarget = (BComponent)getTargetOrd().get(ordBase);
    return resolvedTarget;
  }
  
  /**
   * @return The nav child with the given name
   */
  public BINavNode getNavChild(String name)
  {
    if (kids == null)
    {
      if (this.isRemote())
      {
        if (hasNavChildren())
        {
          this.getKids();
          long start = System.currentTimeMillis();
          while((kids == null) || (kids.length == 0))
          {
            try { Thread.sleep(10L); }
            catch(Exception x) {}
            this.loadSlots();
            kids = (BHierNode[])this.getChildren(BHierNode.class);
          
            if ((System.currentTimeMillis() - start) > 15000L)
            {
              break;
            }
          }
        }
        else
          kids = new BHierNode[0];
      }
      else
        getNavChildren(); // build and re-attach kids
    }
    return (BINavNode)get(name);
  }    
  
  /**
   * @return The nav children
   */
  public BINavNode[] getNavChildren()
  {
    if (kids == null)
    {
      if (this.isRemote())
      {
        if (hasNavChildren())
        {
          this.getKids();
          long start = System.currentTimeMillis();
          while((kids == null) || (kids.length == 0))
          {
            try { Thread.sleep(10L); }
            catch(Exception x) {}
            this.loadSlots();
            kids = (BHierNode[])this.getChildren(BHierNode.class);
          
            if ((System.currentTimeMillis() - start) > 15000L)
            {
              break;
            }
          }
        }
        else
          kids = new BHierNode[0];
      }
      else
      {
        BINavNode[] hierKids = hierarchyNode.getNavChildren();
        
        // build the children and set into the folders
        BHierNode[] newKids = new BHierNode[hierKids.length];
        
        String myOrd = getNavOrd().toString(null);
        String name; Property newProp;
        
        int len = hierKids.length;
        for (int i = 0; i < len; i++)
        {
          newKids[i] = new BHierNode(hierKids[i]);
          name = newKids[i].findSlotName();
          if (get(name) != null)
            name += "?";
          newProp = add(name, newKids[i], flags);
          newKids[i].setNavOrd(BOrd.make(myOrd + '/' + newProp.getName()));
        }                
      
        // build the new children
        kids = newKids;
      }
    }
    
    return Arrays.copyOf(kids, kids.length); // return a copy of the array
  }

  
  /**
   * @return true if the hierarchy has children
   */
  public boolean hasNavChildren()
  {
    if (hasNavKids == null)
    {
      if (this.isRemote())
        // is a BBoolean
        hasNavKids = this.hasKids().getBoolean();
      else
        hasNavKids = getNavChildren().length > 0;
    }
    return hasNavKids;
  }

  /**
   * @return true if acting as a proxy for a remote hier context
   */
  public boolean isRemote() {return hierarchyNode == null;}
  
  //region private members
  
  private final void setHierarchyNode(BINavNode node) {this.hierarchyNode = node;}
  private final void setOrdBase(BObject base) {this.ordBase = base;}
  

  @Override
  public String toString(Context context)
  {
    if (getHandleOrd() == null)
      return BOrd.NULL.toString(context);
    
    return getHandleOrd().toString(context);
  }
 

  /**
   * Figure out the best name for this node.
   */
  String findSlotName()
  {
    if (this.resolvedTarget != null)
      return this.resolvedTarget.getNavName();
    if (this.hierarchyNode != null)
      return this.hierarchyNode.getNavName();
    return this.getName();
  }
  
  private void setLevelElem(BLevelElem e)
  {
    // retrieve the target component
    resolvedTarget = e.getTargetComponent(); 

    if (resolvedTarget == null)
    {
      this.setIcon(e.getNavIcon());
      return;
    }

    // if resolve is ok, set that we have a target
    this.setIcon(resolvedTarget.getIcon());
    this.setTargetOrd(resolvedTarget.getHandleOrd());
  }

  //endregion private members
   
  static int flags = 2055;
  private Boolean hasNavKids;
  private BINavNode hierarchyNode;
  private BHierNode[] kids;
  private BObject ordBase;
  private BComponent resolvedTarget;
}
