/*
 * Acts as a JAX-WS handler that adds a SessionId header, holding WebProcessUtil.getSessionId(), to
 * each outbound message and only logs inbound ones. handleMessage returns true even after a
 * SOAPException, so no message is blocked.
 */
package com.tridium.xprotect.util;

import java.util.Set;
import java.util.logging.Level;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class SOAPMessageHandler
  implements SOAPHandler<SOAPMessageContext>
{
  private static final String CUSTOM_HEADER_NAME = "SessionId";
  private static final String CUSTOM_HEADER_NAMESPACE = "http://tempuri.org/";

  public Set<QName> getHeaders()
  {
    // Returning null declares no header names that this handler understands.
    return null;
  }

  public boolean handleMessage(SOAPMessageContext context){
    try
    {
      // This key is the standard outbound flag; true means the message is a request being sent.
      Boolean outBoundProperty = (Boolean)context.get("javax.xml.ws.handler.message.outbound");
      if (outBoundProperty.booleanValue())
      {
        SOAPMessage soapMsg = context.getMessage();
        SOAPEnvelope soapEnv = soapMsg.getSOAPPart().getEnvelope();
        SOAPHeader soapHeader = soapEnv.getHeader();

        QName sessionId = new QName("http://tempuri.org/", "SessionId");
        SOAPHeaderElement soapHeaderElement = soapHeader.addHeaderElement(sessionId);

        // The "next" actor addresses the header to whichever node receives the message next.
        soapHeaderElement.setActor("http://schemas.xmlsoap.org/soap/actor/next");
        soapHeaderElement.addTextNode(WebProcessUtil.getSessionId());
        // saveChanges writes the new header into the message before it is put back on the context.
        soapMsg.saveChanges();

        context.setMessage(soapMsg);

        if (ClientSideNativeLibraryLoader.log.isLoggable(Level.FINE))
          ClientSideNativeLibraryLoader.log.fine("Sending SOAP Message");
      }
      else
      {
        if (ClientSideNativeLibraryLoader.log.isLoggable(Level.FINE)) {
          ClientSideNativeLibraryLoader.log.fine("Received SOAP Message");
        }
      }
    }
    catch (SOAPException soapException)
    {
      ClientSideNativeLibraryLoader.log.log(Level.SEVERE, "Failed to handle incoming/outgoing soap messages", soapException);
    }
    return true;
  }

  public boolean handleFault(SOAPMessageContext context)
  {
    // Returning false stops fault processing by any later handlers in the chain.
    return false;
  }

  /**
   * Nothing was opened per message, so there is nothing to release.
   */
  public void close(MessageContext context)
  {
  }
}
