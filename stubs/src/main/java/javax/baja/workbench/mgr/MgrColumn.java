// Stand-in for the host framework: a column of a manager's table: the cell it shows for a row (a
// component, or a discovery in the learn table), and how an edit dialog loads, edits and saves it.
package javax.baja.workbench.mgr;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class MgrColumn
{
  /** Flag: the edit dialog edits the column. */
  public static final int EDITABLE = 1;
  /** Flag: the table hides the column. */
  public static final int UNSEEN = 2;

  public MgrColumn(String displayName) { this(displayName, 0); }

  public MgrColumn(String displayName, int flags)
  {
    this.displayName = displayName;
    this.flags = flags;
  }

  public String getDisplayName(Context cx) { return displayName; }
  public boolean isEditable() { return (flags & EDITABLE) != 0; }
  public boolean isUnseen() { return (flags & UNSEEN) != 0; }

  /** The cell of a row. */
  public Object get(Object row) { return null; }

  public String toDisplayString(Object row, Object cell, Context cx)
  {
    if (cell == null) return "";
    return cell instanceof BObject ? ((BObject)cell).toString(cx) : cell.toString();
  }

  /** What the table sorts a row by in this column. */
  public Object toSortKey(Object row) { return get(row); }

////////////////////////////////////////////////////////////////
// Editing
////////////////////////////////////////////////////////////////

  /** The value an edit row starts with in this column. */
  public BValue load(MgrEditRow row)
  {
    Object v = get(row.getTarget());
    return v instanceof BValue ? ((BValue)v).newCopy() : null;
  }

  /** Moves an edited cell into the row's target. */
  public void save(MgrEditRow row, BValue value, Context cx) {}

  /** The editor of the rows' cell in the edit dialog, or null for none. */
  public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor)
  {
    return toFieldEditor(rows, colIndex, currentEditor, null);
  }

  /** Sets the rows' cells to the editor's value; a disabled editor leaves them as they are. */
  public void fromEditor(MgrEditRow[] rows, int colIndex, BWbEditor editor) throws Exception
  {
    if (!editor.isEnabled()) return;
    BValue v = (BValue)editor.saveValue();
    for (MgrEditRow row : rows) row.setCell(colIndex, v.newCopy());
  }

  /** A field editor loaded with the first row's cell, with the last property's facets. */
  protected BWbFieldEditor toFieldEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor, Property[] props)
  {
    BValue cell = rows.length == 0 ? null : rows[0].getCell(colIndex);
    if (cell == null) return null;
    BFacets facets = props == null || props.length == 0 ? BFacets.NULL : props[props.length - 1].getFacets();
    if (currentEditor instanceof BWbFieldEditor && currentEditor.getCurrentValue() != null && currentEditor.getCurrentValue().getType() == cell.getType())
    {
      currentEditor.loadValue(cell);
      return (BWbFieldEditor)currentEditor;
    }
    return BWbFieldEditor.makeFor(cell, facets);
  }

  public String toString() { return displayName; }

  private final String displayName;
  private final int flags;
  MgrModel model;

////////////////////////////////////////////////////////////////
// Columns
////////////////////////////////////////////////////////////////

  /** The component's name; saving renames it. */
  public static class Name
    extends MgrColumn
  {
    public Name() { this(EDITABLE); }
    public Name(int flags) { super("Name", flags); }

    public Object get(Object row) { return row instanceof BComplex ? ((BComplex)row).getDisplayName(null) : String.valueOf(row); }

    public BValue load(MgrEditRow row)
    {
      BComponent t = row.getTarget();
      return BString.make(t.getName() != null ? t.getName() : t.getType().getTypeName());
    }

    /** Names are edited one row at a time. */
    public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor)
    {
      return rows.length == 1 ? super.toEditor(rows, colIndex, currentEditor) : null;
    }

    public void save(MgrEditRow row, BValue value, Context cx)
    {
      BComponent t = row.getTarget();
      String name = SlotPath.isValidName(value.toString()) ? value.toString() : SlotPath.escape(value.toString());
      if (t.getParentComponent() != null && !name.equals(t.getName())) t.getParentComponent().rename(t.getPropertyInParent(), name, cx);
    }
  }

  /** The component's type. */
  public static class Type
    extends MgrColumn
  {
    public Type() { this(0); }
    public Type(int flags) { super("Type", flags); }

    public Object get(Object row) { return row instanceof BObject ? ((BObject)row).getType().getDisplayName(null) : null; }

    public BValue load(MgrEditRow row) { return null; }
  }

  /** The slot path of the component's parent below the manager's folder. */
  public static class Path
    extends MgrColumn
  {
    public Path() { this(0); }
    public Path(int flags) { super("Path", flags); }

    public Object get(Object row)
    {
      if (!(row instanceof BComponent) || ((BComponent)row).getParentComponent() == null) return "";
      String path = ((BComponent)row).getParentComponent().toPathString();
      BComponent target = model == null ? null : model.getTarget();
      String base = target == null ? "" : target.toPathString();
      return path.startsWith(base) ? path.substring(base.length()) : path;
    }

    public BValue load(MgrEditRow row) { return null; }
  }

  /** The row's own text (for a point, its out value). */
  public static class ToString
    extends MgrColumn
  {
    public ToString(String displayName, int flags) { super(displayName, flags); }

    public Object get(Object row) { return row; }

    public BValue load(MgrEditRow row) { return null; }
  }

  /** A property reached from the row through a path of properties. */
  public static class PropPath
    extends MgrColumn
  {
    public PropPath(Property[] props) { this(props, 0); }
    public PropPath(Property[] props, int flags) { this(props[props.length - 1].getName(), props, flags); }
    public PropPath(String displayName, Property[] props, int flags)
    {
      super(displayName, flags);
      this.props = props;
    }

    /** The complex that holds the last property, or null when the row has no such path. */
    BComplex holder(Object row)
    {
      Object o = row;
      for (int i = 0; i < props.length - 1; i++)
      {
        if (!(o instanceof BComplex) || ((BComplex)o).getProperty(props[i].getName()) == null) return null;
        o = ((BComplex)o).get(props[i].getName());
      }
      return o instanceof BComplex && ((BComplex)o).getProperty(props[props.length - 1].getName()) != null ? (BComplex)o : null;
    }

    public Object get(Object row)
    {
      BComplex h = holder(row);
      return h == null ? null : h.get(props[props.length - 1].getName());
    }

    public void save(MgrEditRow row, BValue value, Context cx)
    {
      BComplex h = holder(row.getTarget());
      if (h == null || value == null) return;
      Property p = h.getProperty(props[props.length - 1].getName());
      if (!value.equivalent(h.get(p))) h.set(p, value.newCopy(), cx);
    }

    public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor)
    {
      return toFieldEditor(rows, colIndex, currentEditor, props);
    }

    protected Property[] props;
  }

  /** A property of the row. */
  public static class Prop
    extends PropPath
  {
    public Prop(Property prop) { this(prop, 0); }
    public Prop(Property prop, int flags) { this(prop.getName(), prop, flags); }
    public Prop(String displayName, Property prop, int flags)
    {
      super(displayName, new Property[] { prop }, flags);
      this.prop = prop;
    }

    protected Property prop;
  }

  /** The row's mix-in of a type (its child of that type); saving adds or replaces it. */
  public static class MixIn
    extends MgrColumn
  {
    public MixIn(javax.baja.sys.Type mixinType) { this(mixinType, EDITABLE); }
    public MixIn(javax.baja.sys.Type mixinType, int flags)
    {
      super(mixinType.getDisplayName(null), flags);
      this.mixinType = mixinType;
    }

    public Object get(Object row)
    {
      if (!(row instanceof BComplex)) return null;
      for (Property p : ((BComplex)row).getPropertiesArray())
        if (((BComplex)row).get(p).getType().is(mixinType)) return ((BComplex)row).get(p);
      return null;
    }

    public BValue load(MgrEditRow row)
    {
      Object v = get(row.getTarget());
      return v instanceof BValue ? ((BValue)v).newCopy() : (BValue)mixinType.getInstance();
    }

    public void save(MgrEditRow row, BValue value, Context cx)
    {
      BComponent t = row.getTarget();
      Object old = get(t);
      if (old == value) return;
      if (old != null) t.set(((BComplex)old).getPropertyInParent(), value, cx);
      else t.add(mixinType.getTypeName(), value, 0, cx);
    }

    final javax.baja.sys.Type mixinType;
  }

  /** A property reached through the row's mix-in of a type. */
  public static class MixinProp
    extends MgrColumn
  {
    public MixinProp(javax.baja.sys.Type mixinType, String displayName, Property[] props, int flags)
    {
      super(displayName, flags);
      this.mixin = new MixIn(mixinType, 0);
      this.path = new PropPath(props);
      this.props = props;
    }

    public Object get(Object row) { return path.get(mixin.get(row)); }

    public void save(MgrEditRow row, BValue value, Context cx)
    {
      BComplex h = path.holder(mixin.get(row.getTarget()));
      if (h == null || value == null) return;
      Property p = h.getProperty(props[props.length - 1].getName());
      if (!value.equivalent(h.get(p))) h.set(p, value.newCopy(), cx);
    }

    public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor)
    {
      return toFieldEditor(rows, colIndex, currentEditor, props);
    }

    private final MixIn mixin;
    private final PropPath path;
    private final Property[] props;
  }
}
