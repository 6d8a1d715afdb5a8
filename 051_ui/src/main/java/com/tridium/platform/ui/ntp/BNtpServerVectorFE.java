package com.tridium.platform.ui.ntp;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.tridium.nre.util.IPAddressUtil;
import com.tridium.platform.ntp.BNtpServerVector;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BNtpServerVectorFE edits the time servers of a host: a text field per
 * server and a blank one for a new server. Saving puts the non-blank
 * names, in order, into the loaded vector.
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "platform:NtpServerVector" },
    requiredPermissions = "W"
  )
)
public class BNtpServerVectorFE
  extends BWbFieldEditor
{
  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BNtpServerVectorFE.class);

  public BNtpServerVectorFE()
  {
    setContent(pane = new BGridPane(1));
  }

  @Override
  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    pane.removeAll();
    fields.clear();
    for (BString server : ((BNtpServerVector)value).getChildren(BString.class))
      addField(server.getString());
    addField("");
    if (readonlyInitialized)
      doSetReadonly(isReadonly());
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx)
    throws Exception
  {
    doValidate(cx);
    List<String> names = new ArrayList<>();
    for (BTextField field : fields)
    {
      String server = field.getText().trim();
      if (!server.isEmpty())
        names.add(server);
    }
    String[] servers = names.toArray(new String[0]);
    ((BNtpServerVector)value).sync(servers);
    return value;
  }

  /**
   * Each server given must be an IPv4 or IPv6 address or a host name.
   */
  protected void doValidate(Context cx)
    throws Exception
  {
    for (BTextField field : fields)
    {
      String server = field.getText().trim();
      if (!server.isEmpty() && !isValidServer(server))
        throw new CannotSaveException("Invalid time server: " + server);
    }
  }

  static boolean isValidServer(String server)
  {
    return IPAddressUtil.isIpv4Address(server) || IPAddressUtil.isIpv6AddressFormat(server)
      || (server.length() <= 253 && HOST_NAME.matcher(server).matches());
  }

  @Override
  protected void doSetReadonly(boolean readonly)
  {
    for (BTextField field : fields)
      field.setEditable(!readonly);
  }

  @Override
  public void setEnabled(boolean value)
  {
    super.setEnabled(value);
    for (BTextField field : fields)
      field.setEnabled(value);
  }

  private void addField(String text)
  {
    BTextField field = new BTextField(text, 40);
    fields.add(field);
    pane.add(null, field);
    linkTo(null, field, BTextField.textModified, setModified);
  }

  /**
   * Set by the owner once it sets this editor's readonly state; from then on
   * the fields of each load take that state.
   */
  boolean readonlyInitialized;

  private final BGridPane pane;
  private final List<BTextField> fields = new ArrayList<>();

  private static final Pattern HOST_NAME =
    Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*\\.?");
}
