package com.tridium.xprotect.server.recording;

import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryJob;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.ndriver.util.AgentInfoUtil;
import com.tridium.nvideo.recordingServer.BVideoRecordingServerDeviceExt;
import com.tridium.xprotect.server.management.BXProtectManagementConnection;
import com.tridium.xprotect.server.management.BXProtectManagementServer;
import com.tridium.xprotect.util.XProtectXmlUtil;

import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathFactoryConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Device extension that discovers the recording servers of an XProtect management server.
 */
@NiagaraType
@NiagaraProperty(
  name = "discoveryPreferences",
  type = "BNDiscoveryPreferences",
  defaultValue = "new BXProtectRecordingServerDiscoveryPreferences()"
)
@NiagaraAction(name = "submitDiscoveryJob",
  parameterType = "BNDiscoveryPreferences",
  defaultValue = "new BNDiscoveryPreferences()",
  returnType = "BOrd",
  flags = 4
)
public class BXProtectRecordingServerDeviceExt extends BVideoRecordingServerDeviceExt implements BINDiscoveryHost
{
////////////////////////////////////////////////////////////////
// Property "discoveryPreferences"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code discoveryPreferences} property.
   * @see #getDiscoveryPreferences
   * @see #setDiscoveryPreferences
   */
  @Generated
  public static final Property discoveryPreferences = newProperty(0, new BXProtectRecordingServerDiscoveryPreferences(), null);
  @Generated
  public BNDiscoveryPreferences getDiscoveryPreferences() { return (BNDiscoveryPreferences)get(discoveryPreferences); }
  @Generated
  public void setDiscoveryPreferences(BNDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

////////////////////////////////////////////////////////////////
// Action "submitDiscoveryJob"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code submitDiscoveryJob} action.
   * @see #submitDiscoveryJob(BNDiscoveryPreferences v)
   */
  @Generated
  public static final Action submitDiscoveryJob = newAction(4, new BNDiscoveryPreferences(), null);
  @Generated
  public BOrd submitDiscoveryJob(BNDiscoveryPreferences v) { return (BOrd)invoke(submitDiscoveryJob, v, null); }
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXProtectRecordingServerDeviceExt.class);
  
  
  /**
   * Adds the device manager help to the agents.
   */
  @Override
  public AgentList getAgents(Context cx)
  {
    AgentList agents = super.getAgents(cx);

    return AgentInfoUtil.getAgentsHelp(agents,   
                                       getType().getTypeInfo().getModuleName(), "ndriver:NDeviceManager",  
                                       "DeviceManager", "Device Manager"); 
  }    
  
////////////////////////////////////////////////////////////////
// Type overrides
////////////////////////////////////////////////////////////////

  /**
   * Get the device type.
   */
  public Type getDeviceType()
  {
    return BXProtectRecordingServer.TYPE;
  }

  /**
   * Get the device folder type.
   */
  public Type getDeviceFolderType()
  {
    return BXProtectRecordingServerFolder.TYPE;
  }


////////////////////////////////////////////////////////////////
// Discovery
////////////////////////////////////////////////////////////////

  /**
   * Submit discovery job.
   */
  public BOrd doSubmitDiscoveryJob(BNDiscoveryPreferences preferences)
  {
    setDiscoveryPreferences((BXProtectRecordingServerDiscoveryPreferences)preferences.newCopy());
    BNDiscoveryJob job = new BNDiscoveryJob(this);
    job.setDiscoveryPreferences((BNDiscoveryPreferences)preferences.newCopy());
    return job.submit(null);
  }

  /**
   * Perform a discovery and return the recording servers found.
   */
  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs)
    throws Exception
  {
    // ask the parent management server
    BXProtectManagementServer dvr = (BXProtectManagementServer)getParent();
    BXProtectManagementConnection conn = dvr.getConnection();
    
    try
    {
      conn.tryConnectSync();
      Element root = conn.getServers();

      return getChildServers(root);
    }
    catch (Exception e)
    {
      e.printStackTrace(); 
      throw new BajaRuntimeException("Unable to discover cameras in "+dvr.getDisplayName(null), e);
    }
  }
  
  private BXProtectRecordingServerDiscoveryLeaf[] getChildServers(Element parent) throws XPathExpressionException, XPathFactoryConfigurationException
  {
    NodeList list = parent.getChildNodes();

    if (list.getLength() == 0)
      return new BXProtectRecordingServerDiscoveryLeaf[0];
    
    BXProtectRecordingServerDiscoveryLeaf leafs[] = new BXProtectRecordingServerDiscoveryLeaf[list.getLength()];
    for(int i=0 ; i<list.getLength() ; ++i)
    {
      Element el = (Element)list.item(i);

      BXProtectRecordingServerDiscoveryLeaf leaf = makeDiscoveryLeaf(el);
      
      leafs[i] = leaf;
    }
    
    return leafs;
  }

  private BXProtectRecordingServerDiscoveryLeaf makeDiscoveryLeaf(Element el) throws XPathExpressionException, XPathFactoryConfigurationException
  {
    XPathFactory factory = XProtectXmlUtil.makeXmlEncodedXPathFactory();
    XPath xpath = factory.newXPath();
    
    String name = xpath.compile("Name/text()").evaluate(el);
    String serverType = xpath.compile("FQID/ServerId/Type/text()").evaluate(el);
    String serverHost = xpath.compile("FQID/ServerId/Hostname/text()").evaluate(el);
    Double serverPort = (Double)xpath.compile("number(FQID/ServerId/Port/text())").evaluate(el, XPathConstants.NUMBER);
    String serverIdId = xpath.compile("FQID/ServerId/Id/text()").evaluate(el);
    
    BXProtectRecordingServerId serverId = BXProtectRecordingServerId.make(serverType, serverHost, serverPort.intValue(), serverIdId);
    serverId.setDescription(name);
    
    BXProtectRecordingServerDiscoveryLeaf leaf = new BXProtectRecordingServerDiscoveryLeaf();
    leaf.setId(serverId);
    leaf.setDiscoveryName(name);

    return leaf;
  }
}
