// Stand-in for the host framework: a LON device whose network variables are described by the XML
// file its xmlFile names; it builds them when it starts without any. The file (this stand-in's
// plain form):
//   <device programId="16 hex digits, optional">
//     <nv name="nviInUse" index="3" direction="input|output" config="false">
//       <elem name="inUse" type="u8|s8|u16|s16|u32|s32|float" value="0"/>
//     </nv>
//   </device>
package javax.baja.lonworks;

import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.lonworks.datatypes.BProgramId;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BDynamicDevice
  extends BLonDevice
{
  public static final Property xmlFile = newProperty(0, BOrd.NULL, null);

  public BOrd getXmlFile() { return (BOrd)get(xmlFile); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicDevice.class);

  public void started() throws Exception
  {
    super.started();
    if (getChildren(BNetworkVariable.class).length == 0 && !getXmlFile().isNull()) buildFromXml();
  }

  /** Adds the network variables the file describes, and sets the program id it gives. */
  public void buildFromXml() throws Exception
  {
    Element root;
    try (InputStream in = ((BIFile)getXmlFile().get(this)).getInputStream())
    {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
    }
    if (!root.getAttribute("programId").isEmpty())
      getDeviceData().setProgramId((BProgramId)BProgramId.DEFAULT.decodeFromString(root.getAttribute("programId")));
    NodeList nvs = root.getElementsByTagName("nv");
    for (int i = 0; i < nvs.getLength(); i++)
    {
      Element e = (Element)nvs.item(i);
      BNetworkVariable nv = new BNetworkVariable(Integer.parseInt(e.getAttribute("index")),
        !"output".equals(e.getAttribute("direction")), "true".equals(e.getAttribute("config")));
      NodeList fields = e.getElementsByTagName("elem");
      for (int j = 0; j < fields.getLength(); j++)
      {
        Element f = (Element)fields.item(j);
        String kind = f.getAttribute("type");
        String v = f.getAttribute("value").isEmpty() ? "0" : f.getAttribute("value");
        nv.add(f.getAttribute("name"), "float".equals(kind) ? BLonFloat.make(Float.parseFloat(v)) : BLonInteger.make(kind, Long.parseLong(v)));
      }
      add(e.getAttribute("name"), nv);
    }
  }
}
