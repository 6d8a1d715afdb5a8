package com.rennovio.jcin2.point;

import com.rennovio.jcin2.messages.JciN2MessageConst;
import com.rennovio.jcin2.messages.JciN2Response;
import com.rennovio.jcin2.messages.N2OReadMessage;
import com.rennovio.jcin2.messages.N2OWriteMessage;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The proxy of an N2 Open object: polls read its value (attribute 1), writes and setpoints write
 * it. The subclasses turn the reply into a numeric, boolean or enum value.
 */
@NiagaraType
public abstract class BJciN2OProxyExt
  extends BJciN2ProxyExt
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciN2OProxyExt.class);

  public Type getDeviceExtType() { return BJciN2OPointDeviceExt.TYPE; }

  public void poll()
  {
    // An invalid proxy is not polled and leaves no trace.
    if (!isValid()) return;
    pointTrace(this, true);
    // Attribute 1 is the object's value.
    N2OReadMessage msg = new N2OReadMessage(getN2Device().getAddress(), getNetworkPointType().getOrdinal(), getNetworkPointAddress(), 1);
    JciN2Response rsp = (JciN2Response)getN2Network().sendSync(msg, getN2Network().getResponseTimeout(), getN2Network().getRetryCount());
    if (rsp != null && !rsp.isError())
    {
      getN2Device().pingOk();
      setValue(rsp);
    }
    else failed(rsp, true);
    // The closing trace runs after both success and failure.
    pointTrace(this, false);
  }

  /** An analog input is in alarm when its low or high alarm bit is set. */
  boolean aiInAlarm(int status)
  {
    return (status & (JciN2MessageConst.STATUS_LOW_ALARM | JciN2MessageConst.STATUS_HIGH_ALARM)) != 0;
  }

  /** A value of null status has nothing to write. */
  void write(BStatusValue out)
  {
    // A null status is checked before sending, so no write message goes out for it.
    if (!out.getStatus().isNull() && send(out))
    {
      // The object counts as overridden once the device acks; the forced read then fetches the
      // value it took.
      overridden = true;
      writeOk(out);
      doForceRead();
    }
  }

  void setpoint(BValue out)
  {
    if (send(out))
    {
      // Works on a copy of the write value, setting the new value and clearing the null status,
      // then stores it.
      BStatusValue writeValue = (BStatusValue)getWriteValue().newCopy();
      writeValue.setValueValue(out);
      writeValue.setStatusNull(false);
      setWriteValue(writeValue);
      writeOk(writeValue);
      doForceRead();
    }
  }

  /** Writes the value to the object in the form of its type; true if the device took it. */
  private boolean send(BValue value)
  {
    int npt = getNetworkPointType().getOrdinal();
    int addr = getN2Device().getAddress();
    int npa = getNetworkPointAddress();
    N2OWriteMessage msg;
    // Binary types 2 and 4 take a boolean, 6 and 7 an int, and all others a real.
    if (npt == 2 || npt == 4) msg = new N2OWriteMessage(addr, npt, npa, 1, BJciS91ProxyExt.getBinary(value));
    else if (npt == 6 || npt == 7) msg = new N2OWriteMessage(addr, npt, npa, 1, (int)BJciS91ProxyExt.getLong(value));
    else msg = new N2OWriteMessage(addr, npt, npa, 1, BJciS91ProxyExt.getReal(value));
    JciN2Response rsp = (JciN2Response)getN2Network().sendSync(msg, getN2Network().getResponseTimeout(), getN2Network().getRetryCount());
    if (rsp != null && !rsp.isError())
    {
      getN2Device().pingOk();
      return true;
    }
    failed(rsp, false);
    return false;
  }

  /** A read or write without an ack: a device that reset is identified again. */
  private void failed(JciN2Response rsp, boolean read)
  {
    String cause = rsp == null ? "Null Response" : rsp.getError();
    if (read) readFail(cause);
    else writeFail(cause);
    // Only a null reply counts against the device's ping. A reset nak flags the device for
    // identification and pings it at once; any other nak leaves the device as it is.
    if (rsp == null) getN2Device().pingFail("null response to point poll of " + this);
    else if (rsp.getErrorCode() == JciN2MessageConst.ERR_RESET)
    {
      getN2Device().setNeedsId(true);
      getN2Device().ping();
    }
  }
}
