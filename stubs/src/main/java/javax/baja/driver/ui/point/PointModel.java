// Stand-in for the host framework: the rows of a point manager: the control points and point
// folders; the add...PointTypes helpers list the point types New offers.
package javax.baja.driver.ui.point;

import java.util.List;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrTypeInfo;
import javax.baja.workbench.mgr.folder.FolderModel;

public class PointModel
  extends FolderModel
{
  public PointModel(BAbstractManager manager) { super(manager); }

  public Type[] getIncludeTypes() { return new Type[] { BControlPoint.TYPE }; }

  public Type getFolderType() { return BPointFolder.TYPE; }

  /** Adds the boolean point type, and the writable one if asked. */
  protected void addBooleanPointTypes(List<MgrTypeInfo> list, boolean writable) { add(list, BBooleanPoint.TYPE, writable ? BBooleanWritable.TYPE : null); }
  protected void addNumericPointTypes(List<MgrTypeInfo> list, boolean writable) { add(list, BNumericPoint.TYPE, writable ? BNumericWritable.TYPE : null); }
  protected void addEnumPointTypes(List<MgrTypeInfo> list, boolean writable) { add(list, BEnumPoint.TYPE, writable ? BEnumWritable.TYPE : null); }

  private static void add(List<MgrTypeInfo> list, Type point, Type writable)
  {
    list.add(MgrTypeInfo.make(point));
    if (writable != null) list.add(MgrTypeInfo.make(writable));
  }
}
