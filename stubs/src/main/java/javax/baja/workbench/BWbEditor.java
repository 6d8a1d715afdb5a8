// Stand-in for the host framework: a plug-in that edits a value: loadValue hands the value to
// doLoadValue, which fills the widgets; saveValue asks doSaveValue to move the widgets' state back
// into the value.
package javax.baja.workbench;

import com.tridium.fox.sys.BFoxSession;

import javax.baja.naming.BISession;
import javax.baja.naming.BOrd;
import javax.baja.naming.BSession;
import javax.baja.space.BSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWbEditor
  extends BWbPlugin
{
  public BWbEditor() {}

  public final void loadValue(BObject value) { loadValue(value, null); }

  public void loadValue(BObject value, Context cx)
  {
    this.value = value;
    this.cx = cx;
    loading = true;
    try
    {
      doLoadValue(value, cx);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
    finally
    {
      loading = false;
    }
    clearModified();
  }

  /** Fills the editor's widgets from the value. */
  protected void doLoadValue(BObject value, Context cx) throws Exception {}

  public final BObject saveValue() throws CannotSaveException, Exception { return saveValue(cx); }

  /** Moves the widgets' state into the loaded value (or a new one) and returns it. */
  public final BObject saveValue(Context cx) throws CannotSaveException, Exception
  {
    BObject v = doSaveValue(value, cx);
    if (v != null) value = v;
    clearModified();
    return value;
  }

  /** Moves the widgets' state into a value and returns it. */
  public final BObject saveValue(BObject value, Context cx) throws CannotSaveException, Exception
  {
    this.value = value;
    return saveValue(cx);
  }

  protected BObject doSaveValue(BObject value, Context cx) throws CannotSaveException, Exception { return value; }

  /** The value last loaded (or saved). */
  public BObject getCurrentValue() { return value; }
  public Context getCurrentContext() { return cx; }

  /**
   * The session the current value is reached through: a session among its nav ancestors, else for
   * a component of a station the fox session to that station (BFoxSession.sessionFor), else null.
   */
  public BSession getCurrentValueSession()
  {
    BISession s = value == null ? null : BOrd.toSession(value);
    if (s instanceof BSession) return (BSession)s;
    BComponent root = value instanceof BComponent ? ((BComponent)value).getRootComponent() : null;
    return root instanceof BStation ? BFoxSession.sessionFor((BStation)root) : null;
  }

  /** The space the current value is in, or null. */
  public BSpace getCurrentValueSpace() { return value == null ? null : BOrd.toSpace(value); }

  public void doSetModified() { if (!loading) super.doSetModified(); }

  public boolean isReadonly() { return readonly; }
  public void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
    doSetReadonly(readonly);
  }

  /** Makes the editor's widgets read-only or editable. */
  protected void doSetReadonly(boolean readonly) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbEditor.class);

  private BObject value;
  private Context cx;
  private boolean loading;
  private boolean readonly;
}
