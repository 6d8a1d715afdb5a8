// Stand-in for the host framework: writes a widget tree as a px document, the format PxDecoder
// reads: simple properties that differ from their defaults as attributes, complex ones and
// children as named elements.
package javax.baja.ui.px;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.baja.agent.BAbstractPxView;
import javax.baja.file.BIFile;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.ui.BWidget;
import javax.baja.util.BTypeSpec;
import javax.baja.xml.XElem;
import javax.baja.xml.XWriter;

public class PxEncoder
  implements AutoCloseable
{
  public PxEncoder(OutputStream out) { this.out = new XWriter(out); }
  public PxEncoder(BIFile file) throws IOException { this(file.getOutputStream()); }
  public PxEncoder(java.io.File file) throws IOException { this(new java.io.FileOutputStream(file)); }

  public void setPreserveIdentities(boolean preserve) { preserveIdentities = preserve; }

  /** Writes the document for a px view: its media is the view's. */
  public void encodeDocument(BWidget root, PxProperty[] properties, BAbstractPxView view) throws IOException { encodeDocument(root, properties, null, view); }

  public void encodeDocument(BWidget root, PxProperty[] properties, PxLayer[] layers, BAbstractPxView view) throws IOException
  {
    BValue media = view == null || view.getProperty("media") == null ? null : view.get("media");
    encodeDocumentWithMedia(root, properties, layers, media instanceof BTypeSpec ? (BTypeSpec)media : BTypeSpec.NULL);
  }

  public void encodeDocumentWithMedia(BWidget root, PxProperty[] properties, PxLayer[] layers, BTypeSpec media) throws IOException
  {
    XElem content = new XElem("content");
    content.addContent(encode(root, null));
    XElem px = new XElem("px").addAttr("version", "1.0");
    if (media != null && !media.isNull()) px.addAttr("media", media.toString());
    XElem imp = new XElem("import");
    for (String m : modules) imp.addContent(new XElem("module").addAttr("name", m));
    px.addContent(imp);
    if (properties != null && properties.length > 0)
    {
      XElem ps = new XElem("properties");
      for (PxProperty p : properties)
      {
        XElem e = new XElem("property").addAttr("name", p.getName()).addAttr("type", p.getType().toString())
          .addAttr("value", ((BSimple)p.getValue()).encodeToString());
        for (SlotPath t : p.getTargets()) e.addContent(new XElem("target").addAttr("ord", "slot:" + t.getBody()));
        ps.addContent(e);
      }
      px.addContent(ps);
    }
    if (layers != null && layers.length > 0)
    {
      XElem ls = new XElem("layers");
      for (PxLayer l : layers) ls.addContent(new XElem("layer").addAttr("name", l.getName()).addAttr("status", l.getStatus().getTag()));
      px.addContent(ls);
    }
    px.addContent(content);
    out.prolog();
    px.write(out);
    out.flush();
  }

  private XElem encode(BValue v, String name) throws IOException
  {
    modules.add(v.getType().getModuleName());
    XElem e = new XElem(v.getType().getTypeName());
    if (name != null) e.addAttr("name", name);
    if (v instanceof BSimple) return e.addAttr("value", ((BSimple)v).encodeToString());
    BComplex c = (BComplex)v;
    if (preserveIdentities && c instanceof BComponent && ((BComponent)c).getHandle() != null) e.addAttr("h", String.valueOf(((BComponent)c).getHandle()));
    for (Property p : c.getPropertiesArray())
    {
      BValue pv = c.get(p);
      if (pv instanceof BLink) continue;
      if (pv instanceof BSimple)
      {
        if (!p.isDynamic() && pv.equals(p.getDefaultValue())) continue;
        e.addAttr(p.getName(), ((BSimple)pv).encodeToString());
      }
      else if (pv != null && !(p.getDefaultValue() != null && pv.getClass() == p.getDefaultValue().getClass() && ((BComplex)pv).getPropertiesArray().length == 0)) e.addContent(encode(pv, p.getName()));
    }
    return e;
  }

  public void flush() throws IOException { out.flush(); }
  public void close() throws IOException { out.close(); }

  private final XWriter out;
  private final Set<String> modules = new LinkedHashSet<>();
  private boolean preserveIdentities;
}
