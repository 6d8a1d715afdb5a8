/*
 * Builds the MIPService SOAP client from a given WSDL URL; the @HandlerChain annotation attaches
 * the handlers listed in handler-chain.xml to it.
 */
package com.tridium.xprotect.util;

import com.tridium.xprotect.soap.MIPService;

import java.net.URL;
import java.util.logging.Level;

import javax.jws.HandlerChain;

@HandlerChain(file="handler-chain.xml")
public class MIPServiceClient
  extends MIPService
{
  public MIPServiceClient(URL wsdlLocation)
  {
    super(wsdlLocation);
    if (ClientSideNativeLibraryLoader.log.isLoggable(Level.FINE)) {
      ClientSideNativeLibraryLoader.log.fine("Attaching SOAP MessageHandler to MIPServiceClient");
    }
  }
}
