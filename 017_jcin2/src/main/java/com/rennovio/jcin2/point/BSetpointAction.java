/*
 * Provides the setpoint action for JCI N2 control points. The stored type spec gives the parameter
 * type. The default parameter is the min facet of the parent point's out slot when that type is
 * named Double, otherwise a new instance of the resolved type. Invoking checks the target, its
 * proxy extension and the argument type, then passes the argument to the proxy extension's
 * setpoint.
 */
package com.rennovio.jcin2.point;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAction;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * BSetpointAction
 *
 */
@NiagaraType
@NiagaraProperty(name="parameterTypeSpec", type="BTypeSpec", defaultValue="BTypeSpec.NULL", flags = 5)
public class BSetpointAction
  extends BAction
{

////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////
 
  public static final Property parameterTypeSpec = newProperty(5, BTypeSpec.NULL, null);
  public BTypeSpec getParameterTypeSpec() { return (BTypeSpec)get(parameterTypeSpec); }
  public void setParameterTypeSpec(BTypeSpec v) { set(parameterTypeSpec, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSetpointAction.class);

  /**
   * BSetpointAction
   *
   */
  public BSetpointAction()
  {
  }

	  /**
	   * Returns null both when no type spec is set and when resolving it throws, so callers get no
	   * parameter type in either case.
	   */
	  public Type getParameterType()
	  {
	    try 
	    {
	    	BTypeSpec typeSpec = getParameterTypeSpec();
	    	if (typeSpec.isNull())
	    	{
	    		return null;
	    	}
	    	return getParameterTypeSpec().getResolvedType();
	    } 
	    catch (Exception e) 
	    {
	    	e.printStackTrace();
	    	return null;
	    }
	  }

	  /**
	   * getParameterDefault
	   *
	   */
	  public BValue getParameterDefault()
	  {
	    try 
	    {
	    	BTypeSpec typeSpec = getParameterTypeSpec();
	    	if (typeSpec.isNull())
	    	{
	      	return null;
	    	}
	    	
	    	BFacets fac = getFacets();
	    	// For example, a Double type spec with facets holding min=10 yields BDouble 10 as the
	    	// default. The type name match ignores case, and a missing min falls through to the
	    	// type's instance.
	    	if (!fac.isNull() && typeSpec.getTypeName().equalsIgnoreCase("Double") && fac.getFacet("min") != null)
	    	{
	    		BDouble def = BDouble.make(fac.getFacet("min").toString());
	    		return (BValue)def;
	    	}
	    	else
	    	{
	    		return (BValue)getParameterTypeSpec().getResolvedType().getInstance();
	    	}
	    }
	   	catch (Throwable e) 
	   	{
	   		e.printStackTrace();
	   		return null;
	   	}
	  }

	  /**
	   * getFacets
	   *
	   */
	  public BFacets getFacets()
	  {
	    try 
	    {
	    	// If the parent is not a control point the cast throws and BFacets.NULL comes back,
	    	// which steers getParameterDefault to the type-instance branch.
	    	BControlPoint pt = (BControlPoint)getParent();
	    	return pt.getSlotFacets(pt.getOutProperty());
	    }
	    catch (Exception e) 
	    {
	    	return BFacets.NULL;   	
	    }
	  }

  
  /**
   * invoke
   *
   */
  public BValue invoke(BComponent target, BValue arg) {
    if (!(target instanceof BControlPoint))
      throw new IllegalArgumentException("Setpoint cannot be invoked on " + target.getType());

    BControlPoint pt = (BControlPoint)target;
    Type t = pt.getProxyExt().getType();
    
    if(!t.is(BJciN2ProxyExt.TYPE))
      throw new IllegalArgumentException("Setpoint cannot be invoked on proxy point type " + t);

    // The argument must be of the type held in the point's current status value, so a point whose
    // value is a BDouble rejects a BBoolean argument.
    if (!arg.getType().is( pt.getStatusValue().getValueValue().getType()))
      throw new IllegalArgumentException("Invalid Setpoint parameter type " + arg.getType() + " for " + pt);

    ((BJciN2ProxyExt)pt.getProxyExt()).setpoint(arg, null);
    
    return BBoolean.TRUE;
  }

  public Type getReturnType() { return null; }
}
