package com.tridium.xprotect.soap;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The bridge's MIP service (document/literal, wrapped), as the driver calls it: log in and out of a
 * management server, and ask it for its cameras, recording servers and a camera's presets.
 */
@WebService(name = "IMIPService", targetNamespace = "http://tempuri.org/")
@XmlSeeAlso({ ObjectFactory.class })
public interface IMIPService
{
  // Logout has no result element; with no className its wrappers come from the JAX-WS defaults,
  // not from classes in this package.
  @WebMethod(operationName = "Logout", action = "http://tempuri.org/IMIPService/Logout")
  @RequestWrapper(localName = "Logout", targetNamespace = "http://tempuri.org/")
  @ResponseWrapper(localName = "LogoutResponse", targetNamespace = "http://tempuri.org/")
  void logout(@WebParam(name = "uri", targetNamespace = "http://tempuri.org/") String uri);

  // Operation names on the wire are capitalized while Java names are not; the action must match
  // the SOAPAction the service expects.
  @WebMethod(operationName = "LoginBasic", action = "http://tempuri.org/IMIPService/LoginBasic")
  @WebResult(name = "LoginBasicResult", targetNamespace = "http://tempuri.org/")
  @RequestWrapper(localName = "LoginBasic", targetNamespace = "http://tempuri.org/")
  @ResponseWrapper(localName = "LoginBasicResponse", targetNamespace = "http://tempuri.org/", className = "com.tridium.xprotect.soap.LoginBasicResponse")
  LoginAttributes loginBasic(@WebParam(name = "username", targetNamespace = "http://tempuri.org/") String username,
                             @WebParam(name = "password", targetNamespace = "http://tempuri.org/") String password,
                             @WebParam(name = "uri", targetNamespace = "http://tempuri.org/") String uri);

  // Same result type as LoginBasic, with the domain added before the user name.
  @WebMethod(operationName = "LoginWindows", action = "http://tempuri.org/IMIPService/LoginWindows")
  @WebResult(name = "LoginWindowsResult", targetNamespace = "http://tempuri.org/")
  @RequestWrapper(localName = "LoginWindows", targetNamespace = "http://tempuri.org/")
  @ResponseWrapper(localName = "LoginWindowsResponse", targetNamespace = "http://tempuri.org/", className = "com.tridium.xprotect.soap.LoginWindowsResponse")
  LoginAttributes loginWindows(@WebParam(name = "domain", targetNamespace = "http://tempuri.org/") String domain,
                               @WebParam(name = "username", targetNamespace = "http://tempuri.org/") String username,
                               @WebParam(name = "password", targetNamespace = "http://tempuri.org/") String password,
                               @WebParam(name = "uri", targetNamespace = "http://tempuri.org/") String uri);

  // GetCamerasUser and GetCamerasSystem take the same serverId and each return their own nested
  // result type.
  @WebMethod(operationName = "GetCamerasUser", action = "http://tempuri.org/IMIPService/GetCamerasUser")
  @WebResult(name = "GetCamerasUserResult", targetNamespace = "http://tempuri.org/")
  @RequestWrapper(localName = "GetCamerasUser", targetNamespace = "http://tempuri.org/", className = "com.tridium.xprotect.soap.GetCamerasUser")
  @ResponseWrapper(localName = "GetCamerasUserResponse", targetNamespace = "http://tempuri.org/", className = "com.tridium.xprotect.soap.GetCamerasUserResponse")
  GetCamerasUserResponse.GetCamerasUserResult getCamerasUser(@WebParam(name = "serverId", targetNamespace = "http://tempuri.org/") String serverId);

  @WebMethod(operationName = "GetCamerasSystem", action = "http://tempuri.org/IMIPService/GetCamerasSystem")
  @WebResult(name = "GetCamerasSystemResult", targetNamespace = "http://tempuri.org/")
  @RequestWrapper(localName = "GetCamerasSystem", targetNamespace = "http://tempuri.org/", className = "com.tridium.xprotect.soap.GetCamerasSystem")
  @ResponseWrapper(localName = "GetCamerasSystemResponse", targetNamespace = "http://tempuri.org/", className = "com.tridium.xprotect.soap.GetCamerasSystemResponse")
  GetCamerasSystemResponse.GetCamerasSystemResult getCamerasSystem(@WebParam(name = "serverId", targetNamespace = "http://tempuri.org/") String serverId);

  @WebMethod(operationName = "GetServers", action = "http://tempuri.org/IMIPService/GetServers")
  @WebResult(name = "GetServersResult", targetNamespace = "http://tempuri.org/")
  @RequestWrapper(localName = "GetServers", targetNamespace = "http://tempuri.org/", className = "com.tridium.xprotect.soap.GetServers")
  @ResponseWrapper(localName = "GetServersResponse", targetNamespace = "http://tempuri.org/", className = "com.tridium.xprotect.soap.GetServersResponse")
  GetServersResponse.GetServersResult getServers(@WebParam(name = "serverId", targetNamespace = "http://tempuri.org/") String serverId);

  // No operationName, so the operation is named after the method, getPresets, matching its
  // lower-case action and wrappers; renaming the method renames the wire operation.
  @WebMethod(action = "http://tempuri.org/IMIPService/getPresets")
  @WebResult(name = "getPresetsResult", targetNamespace = "http://tempuri.org/")
  @RequestWrapper(localName = "getPresets", targetNamespace = "http://tempuri.org/", className = "com.tridium.xprotect.soap.GetPresets")
  @ResponseWrapper(localName = "getPresetsResponse", targetNamespace = "http://tempuri.org/", className = "com.tridium.xprotect.soap.GetPresetsResponse")
  String getPresets(@WebParam(name = "camGuid", targetNamespace = "http://tempuri.org/") String camGuid);
}
