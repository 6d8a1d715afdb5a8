package com.tridium.xprotect.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The elements of the MIP service messages that the message classes hold as JAXB elements.
 */
@XmlRegistry
public class ObjectFactory
{
  /**
   * Namespace of the service's operations, their parameters and results.
   */
  private static final String TEMPURI = "http://tempuri.org/";
  /**
   * Namespace of the bridge's data types, used by the login attribute elements below.
   */
  private static final String BRIDGE = "http://schemas.datacontract.org/2004/07/XProtectBridge";

  /**
   * Each QName must repeat the namespace and name of its XmlElementDecl, or marshalling writes an
   * element other than the declared one.
   */
  @XmlElementDecl(namespace = TEMPURI, name = "serverId")
  public JAXBElement<String> createServerId(String value) { return new JAXBElement<>(new QName(TEMPURI, "serverId"), String.class, value); }

  @XmlElementDecl(namespace = TEMPURI, name = "camGuid")
  public JAXBElement<String> createCamGuid(String value) { return new JAXBElement<>(new QName(TEMPURI, "camGuid"), String.class, value); }

  /**
   * Lower-case like the getPresets operation, unlike the capitalized results below.
   */
  @XmlElementDecl(namespace = TEMPURI, name = "getPresetsResult")
  public JAXBElement<String> createGetPresetsResult(String value) { return new JAXBElement<>(new QName(TEMPURI, "getPresetsResult"), String.class, value); }

  @XmlElementDecl(namespace = TEMPURI, name = "LoginBasicResult")
  public JAXBElement<LoginAttributes> createLoginBasicResult(LoginAttributes value) { return new JAXBElement<>(new QName(TEMPURI, "LoginBasicResult"), LoginAttributes.class, value); }

  @XmlElementDecl(namespace = TEMPURI, name = "LoginWindowsResult")
  public JAXBElement<LoginAttributes> createLoginWindowsResult(LoginAttributes value) { return new JAXBElement<>(new QName(TEMPURI, "LoginWindowsResult"), LoginAttributes.class, value); }

  @XmlElementDecl(namespace = TEMPURI, name = "GetCamerasUserResult")
  public JAXBElement<GetCamerasUserResponse.GetCamerasUserResult> createGetCamerasUserResult(GetCamerasUserResponse.GetCamerasUserResult value)
  {
    return new JAXBElement<>(new QName(TEMPURI, "GetCamerasUserResult"), GetCamerasUserResponse.GetCamerasUserResult.class, value);
  }

  @XmlElementDecl(namespace = TEMPURI, name = "GetCamerasSystemResult")
  public JAXBElement<GetCamerasSystemResponse.GetCamerasSystemResult> createGetCamerasSystemResult(GetCamerasSystemResponse.GetCamerasSystemResult value)
  {
    return new JAXBElement<>(new QName(TEMPURI, "GetCamerasSystemResult"), GetCamerasSystemResponse.GetCamerasSystemResult.class, value);
  }

  @XmlElementDecl(namespace = TEMPURI, name = "GetServersResult")
  public JAXBElement<GetServersResponse.GetServersResult> createGetServersResult(GetServersResponse.GetServersResult value)
  {
    return new JAXBElement<>(new QName(TEMPURI, "GetServersResult"), GetServersResponse.GetServersResult.class, value);
  }

  /**
   * These elements sit in the bridge's namespace, not the service's.
   */
  @XmlElementDecl(namespace = BRIDGE, name = "Token")
  public JAXBElement<String> createToken(String value) { return new JAXBElement<>(new QName(BRIDGE, "Token"), String.class, value); }

  /**
   * Held as text, not parsed into a duration.
   */
  @XmlElementDecl(namespace = BRIDGE, name = "TokenTimeToLive")
  public JAXBElement<String> createTokenTimeToLive(String value) { return new JAXBElement<>(new QName(BRIDGE, "TokenTimeToLive"), String.class, value); }

  /**
   * Lower-case serverid is a separate element from serverId in the service namespace.
   */
  @XmlElementDecl(namespace = BRIDGE, name = "serverid")
  public JAXBElement<String> createServerid(String value) { return new JAXBElement<>(new QName(BRIDGE, "serverid"), String.class, value); }

  @XmlElementDecl(namespace = BRIDGE, name = "uri")
  public JAXBElement<String> createUri(String value) { return new JAXBElement<>(new QName(BRIDGE, "uri"), String.class, value); }
}
