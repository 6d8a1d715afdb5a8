/*
 * Creates a JAXP XPath factory with secure processing switched on, logging and rethrowing any
 * configuration failure so that callers get either a configured factory or an exception.
 */
package com.tridium.xprotect.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathFactoryConfigurationException;

public class XProtectXmlUtil
{
  /**
   * Set XPathFactory with FEATURE_SECURE_PROCESSING.
   *
   * @return XPathFactory with FEATURE_SECURE_PROCESSING set to true
   * @throws XPathFactoryConfigurationException When a feature cannot be recognized
   */
  public static XPathFactory makeXmlEncodedXPathFactory() throws XPathFactoryConfigurationException
  {
    XPathFactory xPathfactory;

    try
    {
      xPathfactory = XPathFactory.newInstance();
      xPathfactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    }
    catch (XPathFactoryConfigurationException e)
    {
      // The exception's stack trace is attached only when FINE logging is enabled, so a SEVERE log
      // otherwise holds just the message.
      logger.log(Level.SEVERE,
          "Exception on Xml processing: ",
          logger.isLoggable(Level.FINE) ? e : null);
      // Rethrowing means no factory lacking secure processing is returned.
      throw e;
    }

    return xPathfactory;
  }

  private static final Logger logger = Logger.getLogger(XProtectXmlUtil.class.getName());

}
