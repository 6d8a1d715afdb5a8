/*
 * Builds a POST request to the system connections path. It has no body and identifies the system
 * only through the attached certificate alias and password. The JSON MIME type is still set. Trace
 * headers are added, and if the URL cannot be formed, the failure is logged and null is returned.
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
 * Request message for Forge system connection info
 */
public class ForgeSystemConnectionsRequest
    implements IMessageBuilder
{
    /**
     * Constructor.
     */
    public ForgeSystemConnectionsRequest(String server, BCertificateAliasAndPassword  certAliasAndPass)
    {
        this.registrationHost = server;
        this.certAliasAndPass = certAliasAndPass;
    }

    @Override
    public IMessage toMessage(boolean isFinal)
    {
        //0. build Forge system connections uri
        URL url;
        try
        {
            // The https prefix is added here and API_PATH is joined directly after
            // registrationHost, so the host must be given without a scheme.
            url = new URL("https://" + registrationHost + API_PATH );
        }
        catch (MalformedURLException ex)
        {
            // The stack trace is attached to the INFO record only when FINE logging is enabled.
            log.log(Level.INFO, "Unable to build URL for Forge connection info request", log.isLoggable(Level.FINE) ? ex : null);
            return null;
        }

        //1. build http request message
        return new HttpRequestMessage.HttpRequestMessageBuilder(HttpRequestMessage.HttpMethod.POST,  url
                , TraceContextUtil.makeHttpTraceHeaders(log,  "Forge connection info request"))
                    .mimeType("application/json")
                    .certificateAliasAndPassword(certAliasAndPass)
                    .build();
    }

    private final BCertificateAliasAndPassword certAliasAndPass;
    private final String registrationHost;

    private static final Logger log = Logger.getLogger("cloudLink.auth.forge");

    private static final String API_PATH = "/api/v2/systems/connections";

}
