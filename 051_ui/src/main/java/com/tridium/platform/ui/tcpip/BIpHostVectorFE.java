package com.tridium.platform.ui.tcpip;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BIpHostVectorFE edits a list of host addresses (such as DNS servers): a
 * BIpHostFE per address, as many as the "maxHosts" facet allows. Saving
 * checks each address and gives a new vector of the non-blank ones, in order.
 */
@NiagaraType
public class BIpHostVectorFE
  extends BWbFieldEditor
{
  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BIpHostVectorFE.class);

  /** Construct an IPv4 host list editor. */
  public BIpHostVectorFE()
  {
    this(false);
  }

  /** Construct a host list editor of IPv6 addresses, or of IPv4 ones. */
  public BIpHostVectorFE(boolean ipv6)
  {
    this.ipv6 = ipv6;
    setContent(pane = new BGridPane(1));
  }

  /** Whether the preferred height is that of maxHosts rows. */
  public void setUseMaxHostsForPreferredHeight(boolean value)
  {
    useMaxHostsForPreferredHeight = value;
  }

  @Override
  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    BObject max = cx == null ? null : cx.getFacets().get("maxHosts");
    if (max instanceof BINumeric)
      maxHosts = (int)((BINumeric)max).getNumeric();

    BString[] hosts = ((BVector)value).getChildren(BString.class);
    pane.removeAll();
    fields.clear();
    for (int i = 0; i < Math.max(hosts.length, maxHosts); i++)
    {
      BIpHostFE fe = new BIpHostFE(ipv6);
      fe.loadValue(i < hosts.length ? hosts[i] : BString.DEFAULT, cx);
      fe.setReadonly(isReadonly());
      fields.add(fe);
      pane.add(null, fe);
      linkTo(null, fe, BWbFieldEditor.pluginModified, setModified);
    }
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx)
    throws Exception
  {
    BVector hosts = new BVector();
    for (BIpHostFE fe : fields)
    {
      BString host = (BString)fe.saveValue(cx);
      if (!host.getString().isEmpty())
        hosts.add("host" + hosts.getChildren(BString.class).length, host);
    }
    return hosts;
  }

  @Override
  protected void doSetReadonly(boolean readonly)
  {
    for (BIpHostFE fe : fields)
      fe.setReadonly(readonly);
  }

  @Override
  public void setEnabled(boolean value)
  {
    super.setEnabled(value);
    for (BIpHostFE fe : fields)
      fe.setEnabled(value);
  }

  @Override
  public void computePreferredSize()
  {
    super.computePreferredSize();
    if (useMaxHostsForPreferredHeight && !fields.isEmpty())
      setPreferredSize(getPreferredWidth(), getPreferredHeight() / fields.size() * maxHosts);
  }

  private final boolean ipv6;
  private final BGridPane pane;
  private final List<BIpHostFE> fields = new ArrayList<>();
  private int maxHosts;
  private boolean useMaxHostsForPreferredHeight;
}
