// Stand-in for the host framework: the media of px views and px files: which it is, change it,
// and the warnings of validating a px document against a media.
package com.tridium.ui.util;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.baja.agent.BAbstractPxView;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.ui.BWidget;
import javax.baja.ui.px.BPxMedia;
import javax.baja.ui.px.PxDecoder;
import javax.baja.ui.px.PxEncoder;
import javax.baja.util.BTypeSpec;

public final class MediaUtil
{
  private MediaUtil() {}

  /** The px view a target is, or the first px view among the target component's children. */
  public static BAbstractPxView getAbstractPxView(OrdTarget target, Context cx)
  {
    BObject o = target.get();
    if (o instanceof BAbstractPxView) return (BAbstractPxView)o;
    if (o instanceof BComponent)
      for (BComponent k : ((BComponent)o).getChildComponents()) if (k instanceof BAbstractPxView) return (BAbstractPxView)k;
    return null;
  }

  /** The media of a px file (its header) or of a px view (its media property). */
  public static BTypeSpec getMedia(OrdTarget target, Context cx) throws Exception
  {
    BObject o = target.get();
    BIFile px = pxFile(target, cx);
    if (px != null)
    {
      PxDecoder d = new PxDecoder(px);
      try
      {
        d.decodeDocument();
        return d.getMedia() == null ? BTypeSpec.NULL : d.getMedia().getTypeSpec();
      }
      finally { d.close(); }
    }
    BAbstractPxView view = getAbstractPxView(target, cx);
    if (view != null && view.getProperty("media") != null) return (BTypeSpec)view.get("media");
    return BTypeSpec.NULL;
  }

  /** Rewrites the px file of the target with another media. */
  public static void setMedia(OrdTarget target, BTypeSpec media, boolean preserveIdentities, Context cx) throws Exception
  {
    BIFile px = pxFile(target, cx);
    if (px == null) throw new IllegalArgumentException("No px file: " + target);
    PxDecoder d = new PxDecoder(px);
    BWidget root;
    try { root = d.decodeDocument(); }
    finally { d.close(); }
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    PxEncoder e = new PxEncoder(buf);
    e.setPreserveIdentities(preserveIdentities);
    e.encodeDocumentWithMedia(root, d.getPxProperties(), d.getPxLayers(), media);
    try (OutputStream out = px.getOutputStream()) { out.write(buf.toByteArray()); }
  }

  public static void setMedia(OrdTarget target, String media, boolean preserveIdentities, Context cx) throws Exception
  {
    setMedia(target, BTypeSpec.make(media), preserveIdentities, cx);
  }

  /** The media's warnings about the widgets of the target's px document, one a line, or null. */
  public static String getValidationWarnings(BTypeSpec media, OrdTarget target, Context cx) throws Exception
  {
    BIFile px = pxFile(target, cx);
    if (px == null || media == null || media.isNull()) return null;
    BPxMedia m = (BPxMedia)media.getResolvedType().getInstance();
    PxDecoder d = new PxDecoder(px);
    BWidget root;
    try { root = d.decodeDocument(); }
    finally { d.close(); }
    StringBuilder s = new StringBuilder();
    validate(m, root, s, cx);
    return s.length() == 0 ? null : s.toString();
  }

  private static void validate(BPxMedia m, BWidget w, StringBuilder s, Context cx)
  {
    if (!m.isWidgetSupported(w.getType().getTypeInfo())) s.append(w.getType()).append(": not supported\n");
    String warn = m.validateWidget(w, cx);
    if (warn != null) s.append(warn).append('\n');
    for (BWidget k : m.getChildWidgetsToValidate(w, cx))
      if (m.isChildWidgetValidationRequired(w, k, cx)) validate(m, k, s, cx);
  }

  /** The px file a target is, or the px file of its px view. */
  private static BIFile pxFile(OrdTarget target, Context cx)
  {
    BObject o = target.get();
    if (o instanceof BIFile) return (BIFile)o;
    BAbstractPxView view = getAbstractPxView(target, cx);
    if (view == null || view.getProperty("pxFile") == null) return null;
    BValue ord = view.get("pxFile");
    BObject f = ord instanceof BOrd && !((BOrd)ord).isNull() ? ((BOrd)ord).get(view) : null;
    return f instanceof BIFile ? (BIFile)f : null;
  }
}
