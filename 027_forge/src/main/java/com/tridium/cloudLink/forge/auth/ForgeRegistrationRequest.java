/*
 * Builds the registration request that sends a system's identity to the registration host. The
 * ownership code, system id, public key and system type are read from the authenticator and posted
 * as a JSON object. The configured certificate alias and password are passed to the request
 * builder, along with trace headers. The authenticator is queried inside toMessage, so each build
 * uses whatever values it holds at that moment. If the URL cannot be formed, the failure is logged
 * and null is returned.
 */
package com.tridium.cloudLink.forge.auth;

import com.tridium.cloudLink.msg.IMessageBuilder;
import com.tridium.cloudLink.transport.HttpRequestMessage;
import com.tridium.cloudLink.transport.IMessage;
import com.tridium.cloudLink.util.TraceContextUtil;
import com.tridium.json.JSONWriter;
import com.tridium.json.quick.QuickJSONWriter;

import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.security.BCertificateAliasAndPassword;

/**
 * Request message for acquiring credentials for Device / System.
 */
public class ForgeRegistrationRequest
    implements IMessageBuilder
{
    /**
     * Constructor.
     */
    public ForgeRegistrationRequest(String server, BRpkAuthenticator authenticator, BCertificateAliasAndPassword  certAliasAndPass)
    {
        this.registrationHost = server;
        this.authenticator =  authenticator;
        this.certAliasAndPass = certAliasAndPass;
    }

    @Override
    public IMessage toMessage(boolean isFinal)
    {
        StringWriter stringWriter = new StringWriter();
        JSONWriter jsonSerializer = QuickJSONWriter.make(stringWriter);

        //0. build json request message
        jsonSerializer.object();

        // These keys are camelCase (systemOwnershipCode, systemId, systemPublicKey, systemType).
        // The other request bodies built in this package use snake_case keys such as client_id and
        // system_type.
        jsonSerializer.key(SYSTEM_OWNERSHIP_CODE).value(authenticator.getSystemOwnershipCode());
        jsonSerializer.key(SYSTEM_ID).value(authenticator.getSystemId());
        jsonSerializer.key(SYSTEM_PUBLIC_KEY).value(authenticator.getSystemPublicKey());
        jsonSerializer.key(SYSTEM_TYPE).value(authenticator.getSystemType());

        jsonSerializer.endObject();
        stringWriter.flush();

        //1. build IotHub registration uri
        URL url;
        try
        {
            // The https scheme and API_PATH are added around registrationHost, so the host must
            // not carry its own scheme.
            url = new URL("https://" + registrationHost + API_PATH );
        }
        catch (MalformedURLException ex)
        {
            // The stack trace is attached only when FINE is loggable on this logger.
            log.log(Level.INFO, "Unable to build URL for IoTHub registration request", log.isLoggable(Level.FINE)? ex : null);
            return null;
        }

        //2. build http request message
        return new HttpRequestMessage.HttpRequestMessageBuilder(HttpRequestMessage.HttpMethod.POST,  url  , TraceContextUtil.makeHttpTraceHeaders(log,  "IoTHub registration request"))
                                     .mimeType("application/json")
                                     .certificateAliasAndPassword(certAliasAndPass)
                                     .body(stringWriter.getBuffer().toString())
                                     .build();
    }

    private final BRpkAuthenticator  authenticator;
    private final BCertificateAliasAndPassword certAliasAndPass;
    private final String registrationHost;

    /**
     * This logger is named cloudLink.auth.federated rather than cloudLink.auth.forge. Its
     * URL-failure messages therefore follow that logger's level settings.
     */
    private static final Logger log = Logger.getLogger("cloudLink.auth.federated");

    private static final String SYSTEM_OWNERSHIP_CODE = "systemOwnershipCode";
    private static final String SYSTEM_ID = "systemId";
    private static final String SYSTEM_PUBLIC_KEY = "systemPublicKey";
    private static final String SYSTEM_TYPE = "systemType";

    private static final String API_PATH = "/api/v1/forge-adapter/device/register";

}
