package com.tridium.platIEEE8021X.hx;

import com.tridium.platIEEE8021X.BIEEE8021XAdapterSettings;
import com.tridium.platIEEE8021X.BIEEE8021XHostSettings;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.LexiconModule;

/**
 * Web view for the IEEE 802.1X host settings and its adapters.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "platIEEE8021X:IEEE8021XHostSettingsEditor" },
    requiredPermissions = "W"
  )
)
@NiagaraSingleton
public class BHxIEEE8021XHostSettingsEditor
  extends BHxView
{
  /**
   * Singleton instance.
   */
  @Generated
  public static final BHxIEEE8021XHostSettingsEditor INSTANCE = new BHxIEEE8021XHostSettingsEditor();

  @Generated
  public static final Type TYPE = Sys.loadType(BHxIEEE8021XHostSettingsEditor.class);

  /**
   * Default constructor.
   */
  protected BHxIEEE8021XHostSettingsEditor()
  {
  }

  /**
   * @see javax.baja.hx.BHxView#write(javax.baja.hx.HxOp)
   */
  @Override
  public void write(HxOp op)
    throws Exception
  {
    final BIEEE8021XHostSettings saveSettings = (BIEEE8021XHostSettings)op.get();
    final BOrd styleMod = BOrd.make("module://platIEEE8021X/lib/BHxIEEE8021XHostSettingsEditor.js");
    op.addJavaScript(styleMod);

    /**
     * Add some hidden inputs for host readOnly and writable handling on the client.
     */
    saveSettings.lease();
    boolean isWritable = op.canWrite();
    boolean isReadonly = saveSettings.getIeee8021XReadonly();
    final HtmlWriter out = op.getHtmlWriter();
    out.println();
    out.w("<input type='hidden' name='").w(op.scope("operatorCanWrite.hidden")).w("' value='" + isWritable).println("'/>");
    out.w("<input type='hidden' name='").w(op.scope("hostReadonly.hidden")).w("' value='" + isReadonly).println("'/>");
    out.println("<table cellpadding='5'>");

    // Execute the onload javascript.
    String onload = "executeHostOnLoad(\"" + op.getPath() + "\");";
    op.addOnload(onload);

    // Write table contents showing IEEE 802.1X host settings and its adapter settings.
    boolean foundAtLeastOne = false;
    out.w("<tr>");
    out.w("<td><b>").safe(LEXICON.getText("IEEE8021XHostSettingsEditor.interfaceCategory", op)).w("</b></td>");
    out.w("<td>");
    final SlotCursor<Property> tsc = saveSettings.getAdapterSettings().loadSlots().getProperties();
    while(tsc.next())
    {
      foundAtLeastOne = true;
      final BIEEE8021XAdapterSettings adapterSettings = (BIEEE8021XAdapterSettings)tsc.get();
      final HxOp adapterOp = op.make(tsc.slot().getName(), new OrdTarget(op, adapterSettings));
      adapterOp.setReadonly(!op.canWrite() || saveSettings.getIeee8021XReadonly());
      BHxIEEE8021XAdapterSettingsEditor.INSTANCE.write(adapterOp);
      out.println("<br/>");
    }

    if(!foundAtLeastOne)
    {
      String noAdapters = LEXICON.getText("IEEE8021XAdapterSettingsEditor.ieee8021XEditor.noAdapters", op);
      out.w("<b>").safe(noAdapters).w("</b>").w("<br/>");
    }

    out.w("</td>");
    out.println("</tr>");
    out.println("</table>");
  }

  /**
   * @see javax.baja.hx.BHxView#save(javax.baja.hx.HxOp)
   */
  @Override
  public BObject save(HxOp op)
  {
    throw new UnsupportedOperationException("Save not supported");
  }

  //region Fields
  protected static final LexiconModule LEXICON = LexiconModule.make(TYPE);
  public boolean isTridiumQNX;

  //endregion

  /**
   * @see javax.baja.sys.Value#getType()
   */
  @Override
  public Type getType()
  {
    return TYPE;
  }
}
