/*
 * Workbench point manager for N2 point folders: it holds the folder's BJciN2PointDeviceExt, shows
 * each control point in columns read through its proxy ext, and builds new points whose proxy ext
 * matches the kind of device. doLoadValue stores the device ext before the base class loads the
 * folder. getDevice reaches the device through that stored ext, and the Model's newInstance uses
 * the device to pick proxy classes. The Controller runs the default discovery and returns no
 * artifact.
 */
package com.rennovio.jcin2.ui.point;

import com.rennovio.jcin2.BJciN2BDevice;
import com.rennovio.jcin2.BJciN2Device;
import com.rennovio.jcin2.BJciS91Device;
import com.rennovio.jcin2.point.BJciN2BBooleanProxyExt;
import com.rennovio.jcin2.point.BJciN2BEnumProxyExt;
import com.rennovio.jcin2.point.BJciN2BNumericProxyExt;
import com.rennovio.jcin2.point.BJciN2OBooleanProxyExt;
import com.rennovio.jcin2.point.BJciN2OEnumProxyExt;
import com.rennovio.jcin2.point.BJciN2ONumericProxyExt;
import com.rennovio.jcin2.point.BJciN2PointDeviceExt;
import com.rennovio.jcin2.point.BJciN2ProxyExt;
import com.rennovio.jcin2.point.BJciS91BooleanProxyExt;
import com.rennovio.jcin2.point.BJciS91EnumProxyExt;
import com.rennovio.jcin2.point.BJciS91NumericProxyExt;

import java.util.ArrayList;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointController;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * Point manager view for the JCI N2 driver.
 */
public class BJciN2PointManager
  extends BPointManager
{

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciN2PointManager.class);


  @Override
  protected MgrModel makeModel()
  {
    // Model and Controller are inner classes, so besides the reference passed here they can reach
    // this manager's device through BJciN2PointManager.this.
    return new Model(this);
  }

  @Override
  protected MgrController makeController()
  {
    return new Controller(this);
  }


  @Override
  public void doLoadValue(BObject obj, Context cx)
  {
    try
    {
      // The field is overwritten on every load, so loading a different folder replaces the ext
      // that getDeviceExt would otherwise keep returning. If the value isn't a BIPointFolder, or
      // its device ext isn't a BJciN2PointDeviceExt, the cast throws here and the base load is
      // skipped.
      deviceExt = (BJciN2PointDeviceExt)((BIPointFolder)obj).getDeviceExt(); // cached before the super call
      super.doLoadValue(obj, cx);
    }
    catch (Exception e)
    {
      // A failure in the cast or in the base load is printed and not rethrown to the caller.
      e.printStackTrace();
    }
  }

  /** Cache the device ext reference to avoid accessing it each time. */
  public BJciN2PointDeviceExt getDeviceExt()
  {
    // Fallback for calls made before any doLoadValue: it reads the ext from the current value, and
    // once set the field is reused until the next load.
    if (deviceExt == null)
      deviceExt = (BJciN2PointDeviceExt)((BIPointFolder)getCurrentValue()).getDeviceExt();
    return deviceExt;
  }

  public BJciN2Device getDevice()
  {
    // Goes through getDeviceExt, so it needs a loaded or current point folder.
    return (BJciN2Device)getDeviceExt().getDevice();
  }


////////////////////////////////////////////////////////////////
// Model
////////////////////////////////////////////////////////////////

  class Model
    extends PointModel
  {

    Model(BJciN2PointManager mgr)
    {
      super(mgr);
    }

    protected MgrColumn[] makeColumns()
    {
      // Each PropPath column follows a property chain from the point, mostly through its proxyExt,
      // so the N2 name, profile, type and address show beside the standard proxy properties. The
      // out column takes its heading from the driver lexicon.
      MgrColumn[] cols =  new MgrColumn[]
      {
              new MgrColumn.Path(2),
              new MgrColumn.Name(),
              new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BJciN2ProxyExt.longName}, 1),
              new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BJciN2ProxyExt.profileName}, 3),
              new MgrColumn.Type(),
              new MgrColumn.ToString(lexOut, 0), // out
              new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.enabled}, 3),
              new MgrColumn.PropPath(new Property[]{BControlPoint.facets}, 3),
              new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.tuningPolicyName}, 3),
              new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.deviceFacets}, 7),
              new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.conversion}, 7),
              new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.faultCause}, 2),
              new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.readValue}, 2),
              new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BProxyExt.writeValue}, 2),
              new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BJciN2ProxyExt.networkPointType}, 1),
              new MgrColumn.PropPath(new Property[]{BControlPoint.proxyExt, BJciN2ProxyExt.networkPointAddress}, 1)
      };

      return cols;
    }

    public BComponent newInstance(MgrTypeInfo type) throws Exception
    {
      BControlPoint pt = (BControlPoint)type.newInstance();
      // Starts from a null ext, so a point that isn't boolean, numeric or enum still gets a proxy
      // ext.
      Object o = new BNullProxyExt();

      // The device type picks the proxy family: the B device first, then S91, and every other
      // device gets the O classes. Within each family the point's class picks the boolean, numeric
      // or enum ext.
      Type t = BJciN2PointManager.this.getDevice().getType();
      if(t.is(BJciN2BDevice.TYPE))
      {
        if(pt instanceof BBooleanPoint)
          o = new BJciN2BBooleanProxyExt();
        else if(pt instanceof BNumericPoint)
          o = new BJciN2BNumericProxyExt();
        else if(pt instanceof BEnumPoint)
          o = new BJciN2BEnumProxyExt();
      }
      else if(t.is(BJciS91Device.TYPE))
      {
        if(pt instanceof BBooleanPoint)
          o = new BJciS91BooleanProxyExt();
        else if(pt instanceof BNumericPoint)
          o = new BJciS91NumericProxyExt();
        else if(pt instanceof BEnumPoint)
          o = new BJciS91EnumProxyExt();
      }
      else
      {
        if(pt instanceof BBooleanPoint)
          o = new BJciN2OBooleanProxyExt();
        else if(pt instanceof BNumericPoint)
          o = new BJciN2ONumericProxyExt();
        else if(pt instanceof BEnumPoint)
          o = new BJciN2OEnumProxyExt();
      }

      // Only a real proxy ext gets device facets, seeded from newCopy of the point's own facets;
      // the null ext is left as it is.
      if(o instanceof BProxyExt)
      {
        BFacets deviceFacets = (BFacets)pt.getFacets().newCopy();
        ((BProxyExt)o).setDeviceFacets(deviceFacets);
      }

      pt.setProxyExt((BAbstractProxyExt)o);
      // Nothing here adds the point to a folder; the caller gets it back detached.
      return pt;
    }

    public MgrTypeInfo[] getNewTypes()
    {
      // New point types are offered in the order boolean, numeric, enum, and newInstance later
      // fits each one to the device's proxy family.
      ArrayList<MgrTypeInfo> list = new ArrayList<MgrTypeInfo>();
      addBooleanPointTypes(list, true);
      addNumericPointTypes(list, true);
      addEnumPointTypes(list, true);
      return list.toArray(new MgrTypeInfo[list.size()]);
    }
  }


////////////////////////////////////////////////////////////////
// Controller
////////////////////////////////////////////////////////////////

  class Controller
    extends PointController
  {
    public Controller(BJciN2PointManager manager)
    {
      super(manager);
      // Keeps a typed reference to the manager; the base class is handed the same object.
      ptManager = manager;
    }

    /**
     * Runs the default discovery and returns no artifact.
     */
    @Override
    public CommandArtifact doDiscover(Context cx)
      throws Exception
    {
      // The base discovery still runs, but null is returned instead of whatever CommandArtifact
      // the base call gave.
      super.doDiscover(cx);
      return null;
    }

    BJciN2PointManager ptManager;
  } // class Controller


////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  static final UiLexicon lexicon = UiLexicon.makeUiLexicon(BJciN2PointManager.class);
  static Lexicon driverLex = Lexicon.make("driver");
  /**
   * Resolved once at class load and used as the out column's heading.
   */
  static String lexOut = driverLex.getText("out");
  static Lexicon wbLex = Lexicon.make("workbench");

  /**
   * Set by doLoadValue or lazily by getDeviceExt; null until one of them runs.
   */
  private BJciN2PointDeviceExt deviceExt;

} // class BJciN2PointManager
