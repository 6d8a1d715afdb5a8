// Stand-in for the host framework: the root class of every host object.
package javax.baja.sys;

import javax.baja.agent.AgentList;
import javax.baja.data.BIDataValue;
import javax.baja.util.Lexicon;

public abstract class BObject
  implements BIObject
{
  public abstract Type getType();

  public BIcon getIcon() { return BIcon.std("object.png"); }

  public boolean isSimple() { return false; }
  public boolean isComplex() { return false; }
  public boolean isComponent() { return false; }

  public BValue asValue() { return (BValue)this; }
  public BSimple asSimple() { return (BSimple)this; }
  public BComplex asComplex() { return (BComplex)this; }
  public BComponent asComponent() { return (BComponent)this; }

  public boolean equivalent(Object obj) { return equals(obj); }

  public String toString(Context cx) { return toString(); }

  public String toDebugString() { return getType() + " " + toString(); }

  /** This object, cast to the class. */
  public <T> T as(Class<T> cls) { return cls.cast(this); }

  /** A data value for this object: itself if it is one, else its text. */
  public BIDataValue toDataValue() { return this instanceof BIDataValue ? (BIDataValue)this : BString.make(toString()); }

  public String getDisplayName(Context cx) { return getType().getDisplayName(cx); }

  public String getTypeDisplayName(Context cx) { return getType().getDisplayName(cx); }

  public Lexicon getLexicon() { return Lexicon.make(getType().getModuleName()); }

  /** The agents (views, editors...) registered on this object's type and its super types. */
  public AgentList getAgents() { return getAgents(null); }

  public AgentList getAgents(Context cx) { return Sys.getRegistry().getAgents(getType().getTypeInfo()); }

  /** The framework's private hook; subclasses answer the ids they know, and pass the others on. */
  public Object fw(int id, Object a, Object b, Object c, Object d) { return null; }

  public final Object fw(int id) { return fw(id, null, null, null, null); }
}
