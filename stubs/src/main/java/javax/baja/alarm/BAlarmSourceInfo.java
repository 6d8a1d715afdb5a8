// Stand-in for the host framework: how a source's alarms are made: their alarm class, source name,
// texts, hyperlink, instructions and meta data.
package javax.baja.alarm;

import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

public class BAlarmSourceInfo
  extends BStruct
{
  public static final Property alarmClass = newProperty(0, "defaultAlarmClass", null);
  public static final Property sourceName = newProperty(0, BFormat.make("%parent.displayName%"), null);
  public static final Property toFaultText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property toOffnormalText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property toNormalText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property hyperlinkOrd = newProperty(0, BOrd.NULL, null);
  public static final Property alarmInstructions = newProperty(0, BAlarmInstructions.NULL, null);
  public static final Property metaData = newProperty(0, BFacets.NULL, null);

  public String getAlarmClass() { return getString(alarmClass); }
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }
  public BFormat getSourceName() { return (BFormat)get(sourceName); }
  public void setSourceName(BFormat v) { set(sourceName, v, null); }
  public BFormat getToFaultText() { return (BFormat)get(toFaultText); }
  public void setToFaultText(BFormat v) { set(toFaultText, v, null); }
  public BFormat getToOffnormalText() { return (BFormat)get(toOffnormalText); }
  public void setToOffnormalText(BFormat v) { set(toOffnormalText, v, null); }
  public BFormat getToNormalText() { return (BFormat)get(toNormalText); }
  public void setToNormalText(BFormat v) { set(toNormalText, v, null); }
  public BOrd getHyperlinkOrd() { return (BOrd)get(hyperlinkOrd); }
  public void setHyperlinkOrd(BOrd v) { set(hyperlinkOrd, v, null); }
  public BAlarmInstructions getAlarmInstructions() { return (BAlarmInstructions)get(alarmInstructions); }
  public void setAlarmInstructions(BAlarmInstructions v) { set(alarmInstructions, v, null); }
  public BFacets getMetaData() { return (BFacets)get(metaData); }
  public void setMetaData(BFacets v) { set(metaData, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmSourceInfo.class);
}
