/*
 * Builds the POST request that asks the registration host for a device access token. The caller is
 * identified by its system type and by a device code it supplies. The JSON body has one grant_type
 * entry, and its value is a complete form-style string in the OAuth device-code grant format. The
 * request is sent with trace headers and no certificate or bearer token. If the URL cannot be
 * formed, the failure is logged and null is returned.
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

/**
 * Request message fetching the device auth access token for Forge.
 */
public class ForgeDeviceAuthTokenRequest
    implements IMessageBuilder
{
    /**
     * Constructor.
     */
    public ForgeDeviceAuthTokenRequest(String server, String systemType, String deviceCode)
    {
        this.registrationHost = server;
        this.systemType = systemType;
        this.deviceCode = deviceCode;
    }

    @Override
    public IMessage toMessage(boolean isFinal)
    {
        StringWriter stringWriter = new StringWriter();
        JSONWriter jsonSerializer = QuickJSONWriter.make(stringWriter);

        //0. build json request message
        jsonSerializer.object();

        // GRANT_TEMPLATE takes systemType as client_id and then deviceCode as device_code, in that
        // order, inserted as they are. Type T and code C give
        // "grant_type=urn:ietf:params:oauth:grant-type:device_code&client_id=T&device_code=C",
        // wrapped as one JSON string value.
        jsonSerializer.key(GRANT_TYPE).value(String.format(GRANT_TEMPLATE, systemType, deviceCode));

        jsonSerializer.endObject();
        stringWriter.flush();

        //1. build Forge device auth token uri
        URL url;
        try
        {
            // The host is joined directly to API_PATH, so it must be given without a scheme.
            url = new URL("https://" + registrationHost + API_PATH );
        }
        catch (MalformedURLException ex)
        {
            // The exception is attached to the INFO record only when FINE logging is enabled.
            log.log(Level.INFO, "Unable to build URL for Forge device authentication token request",
                    log.isLoggable(Level.FINE) ? ex : null);
            return null;
        }

        //2. build http request message
        return new HttpRequestMessage.HttpRequestMessageBuilder(HttpRequestMessage.HttpMethod.POST,  url  , TraceContextUtil.makeHttpTraceHeaders(log,  "Forge device authentication token request")   )
                    .mimeType("application/json")
                    .body(stringWriter.getBuffer().toString())
                        .build();
    }

    private final String registrationHost;
    private final String systemType;
    private final String deviceCode;

    private static final Logger log = Logger.getLogger("cloudLink.auth.forge");

    private static final String API_PATH = "/v2/device/auth/token";

    private static final String GRANT_TYPE = "grant_type";
    /**
     * The two %s placeholders are filled in order: first the client id, then the device code.
     */
    private static final String GRANT_TEMPLATE = "grant_type=urn:ietf:params:oauth:grant-type:device_code&client_id=%s&device_code=%s";

}
