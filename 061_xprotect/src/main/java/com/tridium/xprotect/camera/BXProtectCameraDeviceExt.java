/*
 * Discovers the cameras known to the management server that is this extension's parent, and turns
 * the XML it returns into discovery objects. getDiscoveryObjects connects synchronously, fetches
 * the camera tree, and then picks one of three result shapes from the hierarchy preference. The
 * flat list is found with a single XPath query. The grouped shapes are built by processElement,
 * which recurses over direct Item children and nests a BNDiscoveryGroup for each folder.
 * makeCamera turns each camera Item into a leaf whose device id holds the recording server fields
 * and the object id.
 */
package com.tridium.xprotect.camera;

import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryGroup;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.nvideo.camera.BCameraDeviceExt;
import com.tridium.xprotect.datatypes.BXProtectItemHierarchy;
import com.tridium.xprotect.server.management.BXProtectManagementConnection;
import com.tridium.xprotect.server.management.BXProtectManagementServer;
import com.tridium.xprotect.server.recording.BXProtectRecordingServerId;
import com.tridium.xprotect.util.XProtectXmlUtil;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComplex;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactoryConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The discoveryPreferences override makes the default preferences a
 * BXProtectCameraDiscoveryPreferences, which the cast in getDiscoveryObjects depends on.
 */
@NiagaraType
@NiagaraProperty(
    name = "discoveryPreferences",
    type = "BNDiscoveryPreferences",
    defaultValue = "new BXProtectCameraDiscoveryPreferences()",
    override = true
)
public class BXProtectCameraDeviceExt
  extends BCameraDeviceExt
{
  /**
   * Returns cameras as a flat array or as nested groups. Any exception inside the try is printed
   * and rethrown wrapped in BajaRuntimeException.
   */
  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
    throws Exception
  {
    // This cast and the parent cast below run before the try, so a wrong preferences type or
    // parent type fails with an unwrapped ClassCastException.
    BXProtectCameraDiscoveryPreferences xPrefs = (BXProtectCameraDiscoveryPreferences)prefs;
    Array<BXProtectCameraDiscoveryLeaf> leafs = new Array(BXProtectCameraDiscoveryLeaf.class);
    BXProtectManagementServer dvr = (BXProtectManagementServer)getParent();
    BXProtectManagementConnection conn = dvr.getConnection();

    try
    {
      // Connects before the camera request so that getCameras has a live session.
      conn.tryConnectSync();
      // Only the userDefined hierarchy asks the server for the user-defined tree; flatList and any
      // other value pass false.
      Element root = conn.getCameras(xPrefs.getHierarchy().equals(BXProtectItemHierarchy.userDefined));

      if (xPrefs.getHierarchy().equals(BXProtectItemHierarchy.flatList))
        return getCameraList(root);
      // Groups start under the first Item child of the root. If the root has no Item children, the
      // [0] index throws, and that error is wrapped below.
      if (xPrefs.getHierarchy().equals(BXProtectItemHierarchy.userDefined))
        return getCameraGroups(getChildItems(root)[0]);
      // Any hierarchy other than flatList or userDefined builds groups directly from the root's
      // Item children.
      return getCameraGroups(root);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new BajaRuntimeException("Unable to discover cameras in " + dvr.getDisplayName(null),e);
    }
  }

  private BINDiscoveryObject[] getCameraList(Element root)
    throws Exception
  {
    XPath xpath = XProtectXmlUtil.makeXmlEncodedXPathFactory().newXPath();
    // Steps from the root's Item children back up to the root, takes every descendant FQID whose
    // Kind matches KIND_CAMERA and whose FolderType is 0, and returns the Item owning each match.
    // Cameras at any depth are found, in document order. A root with no direct Item child yields
    // an empty list.
    XPathExpression expr = xpath.compile("Item/parent::node()//FQID[Kind/text()='" + KIND_CAMERA + "'][FolderType/text()='0']/parent::node()");
    //find non-folder Child sub items/devices
    NodeList set = (NodeList)expr.evaluate(root, XPathConstants.NODESET);
    Array<BINDiscoveryObject> discovered = new Array(BINDiscoveryObject.class);

    for (int i = 0; i < set.getLength(); i++)
    {
      Node node = set.item(i);

      if ((node instanceof Element))
        discovered.add(makeCamera((Element)node));
    }
    return (BINDiscoveryObject[])discovered.trim();
  }

  /**
   * Each direct Item child of root becomes one entry, either a camera leaf or a folder group.
   */
  private BINDiscoveryObject[] getCameraGroups(Element root)
    throws XPathExpressionException, XPathFactoryConfigurationException
  {
    Array<BINDiscoveryObject> array = new Array(BINDiscoveryObject.class);
    Element[] children = getChildItems(root);

    for (int i = 0; i < children.length; i++)
    {
      array.add(processElement(children[i]));
    }
    return (BINDiscoveryObject[])array.trim();
  }

  /**
   * Recurses through folders. Unlike the flat query, it does not check Kind, so every non-folder
   * Item becomes a camera leaf.
   */
  private BINDiscoveryObject processElement(Element element)
    throws XPathExpressionException, XPathFactoryConfigurationException
  {
    XPath xpath = XProtectXmlUtil.makeXmlEncodedXPathFactory().newXPath();
    // Evaluating as NODE gives null when the item has no FQID/FolderType, and such an item is
    // treated as a camera.
    Node folderType = (Node)xpath.compile("FQID/FolderType").evaluate(element, XPathConstants.NODE);

    // Processes element whether a folder or camera
    if ((folderType == null) || (folderType.getTextContent().equals("0")))
      return makeCamera(element);
    BNDiscoveryGroup group = new BNDiscoveryGroup();
    String name = xpath.compile("Name/text()").evaluate(element);
    group.setDescription(name);
    Element[] children = getChildItems(element);

    for (int i = 0; i < children.length; i++)
    {
      // The cast holds because processElement returns either a BNDiscoveryGroup or a
      // BXProtectCameraDiscoveryLeaf.
      group.add(null, (BComplex)processElement(children[i]));
    }
    return group;
  }

  private BINDiscoveryObject makeCamera(Element camera)
    throws XPathExpressionException, XPathFactoryConfigurationException
  {
    XPath xpath = XProtectXmlUtil.makeXmlEncodedXPathFactory().newXPath();
    String name = (String)xpath.compile("Name/text()").evaluate(camera);
    String serverType = ((String)xpath.compile("FQID/ServerId/Type/text()").evaluate(camera));
    String serverHost = ((String)xpath.compile("FQID/ServerId/Hostname/text()").evaluate(camera));
    // number() yields NaN when the port is missing or not numeric, and intValue turns NaN into 0.
    // For example, "8080" becomes 8080.0 and then 8080.
    Double serverPort = ((Double)xpath.compile("number(FQID/ServerId/Port/text())").evaluate(camera, XPathConstants.NUMBER));
    String serverIdId = (String)xpath.compile("FQID/ServerId/Id/text()").evaluate(camera);
    BXProtectRecordingServerId serverId = BXProtectRecordingServerId.make(serverType, serverHost, serverPort.intValue(), serverIdId);
    String cameraId = (String)xpath.compile("FQID/ObjectId/text()").evaluate(camera);
    BXProtectCameraDeviceId deviceId = new BXProtectCameraDeviceId();
    deviceId.setServerId(serverId);
    deviceId.setCameraId(cameraId);
    // The item name serves as both the id description and the leaf's discoveryName. Missing text
    // nodes evaluate to an empty string rather than null.
    deviceId.setDescription(name);
    BXProtectCameraDiscoveryLeaf leaf = new BXProtectCameraDiscoveryLeaf();
    leaf.setId(deviceId);
    leaf.setDiscoveryName(name);
    return leaf;
  }

  /**
   * Keeps only direct child elements tagged Item. Whitespace text nodes and other tags are
   * skipped, and an element with no children gives an empty array.
   */
  private Element[] getChildItems(Element parent)
  {
    NodeList list = parent.getChildNodes();
    if (list.getLength() == 0)
      return new Element[0];
    Array<Element> array = new Array(Element.class);
    for (int i = 0; i < list.getLength(); i++)
    {
      Node node = list.item(i);
      if ((node instanceof Element))
      {
        Element element = (Element)node;
        if (element.getTagName().equals("Item"))
          array.add(element);
      }
    }
    return (Element[])array.trim();
  }

//////////////////////////////////////////////////////////////////////////
// Property: discoveryPreferences
//////////////////////////////////////////////////////////////////////////

  /**
   * Discovery preferences.
   */
  public static final Property discoveryPreferences = newProperty(0, new BXProtectCameraDiscoveryPreferences(), null);
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * Type
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BXProtectCameraDeviceExt.class);

  /**
   * getCameraList matches this value against the text of FQID/Kind to select camera items.
   */
  static final String KIND_CAMERA = "5135ba21-f1dc-4321-806a-6ce2017343c0";
}
