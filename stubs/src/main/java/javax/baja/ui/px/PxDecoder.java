// Stand-in for the host framework: reads a px document: <px media=".."> with <import> (the modules
// of the type names), <properties>, <layers> and <content> (one element per widget or binding,
// named by its type; simple properties as attributes; children as elements with a name).
package javax.baja.ui.px;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.util.BTypeSpec;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;
import javax.baja.xml.XParser;

public class PxDecoder
  implements AutoCloseable
{
  public PxDecoder(BIFile file) throws Exception { this(file.getAbsoluteOrd(), file.getInputStream(), null); }

  public PxDecoder(BOrd baseOrd, InputStream in, Context cx)
  {
    this.baseOrd = baseOrd;
    this.in = in;
    this.cx = cx;
  }

  /** The document's root element, read once. */
  public XElem parse() throws Exception
  {
    if (root == null) root = XParser.make(in).parse();
    return root;
  }

  /** Reads the document: its media, properties and layers, and returns its root widget. */
  public BWidget decodeDocument() throws Exception
  {
    XElem root = parse();
    decodeHeader(root);
    decodeImport(root);
    XElem p = root.elem("properties");
    if (p != null)
      for (XElem e : p.elems("property"))
      {
        List<SlotPath> targets = new ArrayList<>();
        for (XElem t : e.elems("target")) targets.add(new SlotPath(t.get("ord").replaceFirst("^slot:", "")));
        BTypeSpec type = BTypeSpec.make(e.get("type"));
        BValue value = (BValue)((BSimple)type.getResolvedType().getInstance()).decodeFromString(e.get("value", ""));
        properties.add(new PxProperty(e.get("name"), type, value, targets.toArray(new SlotPath[0])));
      }
    XElem l = root.elem("layers");
    if (l != null)
      for (XElem e : l.elems("layer")) layers.add(new PxLayer(e.get("name"), BLayerStatus.make(e.get("status", "visible"))));
    XElem content = getContentElem(root);
    if (content == null) throw err("No content", root);
    return (BWidget)decodeValue(content);
  }

  public BPxMedia getMedia() { return media; }
  public PxProperty[] getPxProperties() { return properties.toArray(new PxProperty[0]); }
  public PxLayer[] getPxLayers() { return layers.toArray(new PxLayer[0]); }
  public BOrd getBaseOrd() { return baseOrd; }

  public void close() throws Exception { in.close(); }

  protected void decodeHeader(XElem root)
  {
    if (!root.name().equals("px")) throw err("Not a px document", root);
    String m = root.get("media", null);
    if (m != null && !m.isEmpty())
    {
      try { media = (BPxMedia)BTypeSpec.make(m).getResolvedType().getInstance(); }
      catch (Exception e) { media = null; }
    }
  }

  protected void decodeImport(XElem root)
  {
    XElem imp = root.elem("import");
    if (imp != null) for (XElem m : imp.elems("module")) modules.add(m.get("name"));
  }

  protected XElem getContentElem(XElem root)
  {
    XElem content = root.elem("content");
    return content == null ? null : content.elem();
  }

  /** The type of an element: "module:Name" by a prefix, else the first imported module that has it. */
  protected TypeInfo toType(XElem x)
  {
    String name = x.name();
    String spec = x.prefix().isEmpty() ? null : x.prefix() + ":" + name;
    for (int i = 0; spec == null && i < modules.size(); i++)
      if (Sys.getRegistry().isType(modules.get(i) + ":" + name)) spec = modules.get(i) + ":" + name;
    if (spec == null) throw err("Unknown type " + name, x);
    TypeInfo t = (TypeInfo)types.get(spec);
    if (t == null) types.put(spec, t = Sys.getRegistry().getType(spec));
    return t;
  }

  /** A value of an element: a simple from its value attribute, a complex from its attributes and kids. */
  protected BValue decodeValue(XElem x)
  {
    Type type = Sys.getType(toType(x).getTypeSpec().toString());
    BValue v = (BValue)type.getInstance();
    try
    {
      if (v instanceof BSimple) return (BValue)((BSimple)v).decodeFromString(x.get("value", ""));
      BComplex c = (BComplex)v;
      for (int i = 0; i < x.attrSize(); i++)
      {
        String n = x.attrName(i);
        Property p = c.getProperty(n);
        if (p != null && c.get(p) instanceof BSimple) c.set(p, (BValue)((BSimple)c.get(p)).decodeFromString(x.attrValue(i)), null);
      }
      for (XElem kid : x.elems())
      {
        String n = kid.get("name", null);
        BValue kv = decodeValue(kid);
        Property p = n == null ? null : c.getProperty(n);
        if (p != null) c.set(p, kv, null);
        else if (c instanceof BComponent) ((BComponent)c).add(n, kv);
      }
      return v;
    }
    catch (XException e) { throw e; }
    catch (Exception e) { throw err("Cannot decode " + type, x, e); }
  }

  protected XException err(String msg, XElem elem) { return new XException(msg + " (" + baseOrd + ")", elem); }
  protected XException err(String msg, XElem elem, Throwable cause) { return new XException(msg + " (" + baseOrd + ")", elem, cause); }

  protected final Map<String, Object> types = new HashMap<>();
  private final List<String> modules = new ArrayList<>();
  private final List<PxProperty> properties = new ArrayList<>();
  private final List<PxLayer> layers = new ArrayList<>();
  protected BOrd baseOrd;
  protected Context cx;
  protected static final Logger log = Logger.getLogger("px");
  private final InputStream in;
  private XElem root;
  private BPxMedia media;
}
