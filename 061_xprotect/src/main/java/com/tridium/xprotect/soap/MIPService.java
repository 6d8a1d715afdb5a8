/*
 * Builds JAX-WS client proxies for the MIP web service from a WSDL URL that is parsed once, when
 * the class loads. The static initializer keeps either the parsed URL or a wrapped parse failure.
 * Constructors with no URL argument get the location through __getWsdlLocation, which throws that
 * stored failure, while constructors given a URL skip it. Both port getters ask the base Service
 * for the same BasicHttpBinding_IMIPService port, typed as IMIPService.
 */
package com.tridium.xprotect.soap;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * JAX-WS client for the MIP service.
 */
@WebServiceClient(name = "MIPService", targetNamespace = "http://tempuri.org/", wsdlLocation = "http://localhost:9117/?wsdl")
public class MIPService
    extends Service
{

    private final static URL MIPSERVICE_WSDL_LOCATION;
    private final static WebServiceException MIPSERVICE_EXCEPTION;
    private final static QName MIPSERVICE_QNAME = new QName("http://tempuri.org/", "MIPService");

    static {
        // Both locals start as null and at most one is assigned, so exactly one of the two static
        // finals ends up non-null.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:9117/?wsdl");
        } catch (MalformedURLException ex) {
            // The failure is stored instead of thrown, so the class still loads and the error
            // appears only when a no-URL constructor runs.
            e = new WebServiceException(ex);
        }
        MIPSERVICE_WSDL_LOCATION = url;
        MIPSERVICE_EXCEPTION = e;
    }

    public MIPService() {
        super(__getWsdlLocation(), MIPSERVICE_QNAME);
    }

    public MIPService(WebServiceFeature... features) {
        super(__getWsdlLocation(), MIPSERVICE_QNAME, features);
    }

    /**
     * Passing a URL bypasses the stored default and any stored parse failure.
     */
    public MIPService(URL wsdlLocation) {
        super(wsdlLocation, MIPSERVICE_QNAME);
    }

    public MIPService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, MIPSERVICE_QNAME, features);
    }

    public MIPService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public MIPService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns IMIPService
     */
    @WebEndpoint(name = "BasicHttpBinding_IMIPService")
    public IMIPService getBasicHttpBindingIMIPService() {
        return super.getPort(new QName("http://tempuri.org/", "BasicHttpBinding_IMIPService"), IMIPService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns IMIPService
     */
    @WebEndpoint(name = "BasicHttpBinding_IMIPService")
    public IMIPService getBasicHttpBindingIMIPService(WebServiceFeature... features) {
        // Features given here configure this proxy only; any supported feature left out keeps its
        // default value.
        return super.getPort(new QName("http://tempuri.org/", "BasicHttpBinding_IMIPService"), IMIPService.class, features);
    }

    private static URL __getWsdlLocation() {
        // The same stored exception instance is thrown again on every call.
        if (MIPSERVICE_EXCEPTION!= null) {
            throw MIPSERVICE_EXCEPTION;
        }
        return MIPSERVICE_WSDL_LOCATION;
    }

}
