package com.tridium.platIEEE8021X.hx;

import com.tridium.platIEEE8021X.BIEEE8021XAdapterSettings;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Web view of the IEEE 802.1X settings of one adapter: the adapter's name, then a form input per
 * setting named in the op's scope. Inputs are disabled where the op cannot write or the adapter is
 * read-only; passphrases are never written into the page.
 */
@NiagaraType
@NiagaraSingleton
public class BHxIEEE8021XAdapterSettingsEditor
  extends BHxView
{
  /**
   * Singleton instance.
   */
  @Generated
  public static final BHxIEEE8021XAdapterSettingsEditor INSTANCE = new BHxIEEE8021XAdapterSettingsEditor();

  @Generated
  public static final Type TYPE = Sys.loadType(BHxIEEE8021XAdapterSettingsEditor.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }

  protected BHxIEEE8021XAdapterSettingsEditor()
  {
  }

  @Override
  public void write(HxOp op)
    throws Exception
  {
    final BIEEE8021XAdapterSettings adapter = (BIEEE8021XAdapterSettings)op.get();
    final boolean readonly = !op.canWrite() || adapter.getIeee8021XReadonly();
    final HtmlWriter out = op.getHtmlWriter();
    out.w("<b>").safe(SlotPath.unescape(adapter.getName())).println("</b>");
    out.println("<table>");
    for (Property p : adapter.getFrozenPropertiesArray())
    {
      if (p == BIEEE8021XAdapterSettings.ieee8021XReadonly)
      {
        continue;
      }
      final BValue value = adapter.get(p);
      final String name = op.scope(p.getName());
      out.w("<tr><td>").safe(adapter.getDisplayName(p, op)).w("</td><td>");
      if (value instanceof BEnum)
      {
        out.w("<select name='").w(name).w("'").w(readonly ? " disabled='disabled'" : "").w(">");
        final BEnumRange range = ((BEnum)value).getRange();
        for (int ordinal : range.getOrdinals())
        {
          final String tag = range.getTag(ordinal);
          out.w("<option value='").safe(tag).w("'").w(ordinal == ((BEnum)value).getOrdinal() ? " selected='selected'" : "").w(">").safe(tag).w("</option>");
        }
        out.w("</select>");
      }
      else
      {
        out.w("<input name='").w(name).w("'");
        if (value instanceof BBoolean)
        {
          out.w(" type='checkbox'").w(((BBoolean)value).getBoolean() ? " checked='checked'" : "");
        }
        else if (value instanceof BPassword)
        {
          out.w(" type='password'");
        }
        else
        {
          out.w(" type='text' value='").safe(adapter.getString(p)).w("'");
        }
        out.w(readonly ? " disabled='disabled'" : "").w("/>");
      }
      out.println("</td></tr>");
    }
    out.println("</table>");
  }
}
