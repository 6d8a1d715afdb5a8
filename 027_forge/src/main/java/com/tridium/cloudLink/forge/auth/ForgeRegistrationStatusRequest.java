/*
 * Builds a GET request that checks the registration status of one system. The system id is
 * appended to the status path, and the configured certificate alias and password are passed to the
 * request builder together with trace headers. No body or MIME type is set. If the URL cannot be
 * formed, the failure is logged and null is returned.
 */
package com.tridium.cloudLink.forge.auth;

import com.tridium.cloudLink.msg.IMessageBuilder;
import com.tridium.cloudLink.transport.HttpRequestMessage;
import com.tridium.cloudLink.transport.IMessage;
import com.tridium.cloudLink.util.TraceContextUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.security.BCertificateAliasAndPassword;

/**
 * Request message for IoTHub registration status
 */
public class ForgeRegistrationStatusRequest
    implements IMessageBuilder
{
    /**
     * Constructor.
     */
    public ForgeRegistrationStatusRequest(String server, String systemId, BCertificateAliasAndPassword  certAliasAndPass)
    {
        this.registrationHost = server;
        this.systemId = systemId;
        this.certAliasAndPass = certAliasAndPass;
    }

    @Override
    public IMessage toMessage(boolean isFinal)
    {
        //1. build IotHub registration status uri
        URL url;
        try
        {
            // API_PATH ends with a slash, so systemId becomes the last path segment: id S gives
            // /api/v1/forge-adapter/device/status/S. The id is concatenated without escaping.
            url = new URL("https://" + registrationHost + API_PATH + systemId );
        }
        catch (MalformedURLException ex)
        {
            log.log(Level.INFO, "Unable to build URL for IoTHub registration status request", log.isLoggable(Level.FINE)? ex : null);
            return null;
        }

        //2. build http request message
        return new HttpRequestMessage.HttpRequestMessageBuilder(HttpRequestMessage.HttpMethod.GET,  url  , TraceContextUtil.makeHttpTraceHeaders(log,  "IoTHub registration status request"))
                                     .certificateAliasAndPassword(certAliasAndPass)
                                     .build();
    }

    private final BCertificateAliasAndPassword certAliasAndPass;
    private final String registrationHost;
    private final String systemId;

    private static final Logger log = Logger.getLogger("cloudLink.auth.federated");

    /**
     * The trailing slash is required, because toMessage appends the system id with no separator.
     */
    private static final String API_PATH = "/api/v1/forge-adapter/device/status/";

}
