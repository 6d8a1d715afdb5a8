// Stand-in for the host framework: a module's palette (its module.palette file, a value document)
// in the nav tree; its nav children are the components of the palette.
package com.tridium.sys.module;

import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.io.ValueDocDecoder;
import javax.baja.nav.BINavNode;
import javax.baja.space.BSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BModule;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BModulePaletteNode
  extends BSpace
{
  public BModulePaletteNode(BModule module, BIFile file)
  {
    super("palette");
    this.module = module;
    this.file = file;
  }

  public BModulePaletteNode() { this(null, null); }

  public BModule getModule() { return module; }

  /** The palette's root component, decoded from the file the first time. */
  public synchronized BComponent getRootComponent()
  {
    if (root == null && file != null)
    {
      try (InputStream in = file.getInputStream())
      {
        BValue v = new ValueDocDecoder(in).decodeDocument();
        root = v instanceof BComponent ? (BComponent)v : new BComponent();
      }
      catch (Exception e)
      {
        throw new BajaRuntimeException("Cannot read the palette of " + module + ": " + e, e);
      }
    }
    return root;
  }

  public String getNavName() { return "module.palette"; }

  public BINavNode[] getNavChildren()
  {
    BComponent r = getRootComponent();
    return r == null ? new BINavNode[0] : r.getChildComponents();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModulePaletteNode.class);

  private final BModule module;
  private final BIFile file;
  private BComponent root;
}
