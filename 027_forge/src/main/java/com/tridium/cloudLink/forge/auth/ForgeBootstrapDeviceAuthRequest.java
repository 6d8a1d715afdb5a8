/*
 * Builds the POST request that starts device authorization on the registration host. The body is a
 * JSON object whose single entry carries the system type as the client id. It goes to a fixed path
 * with trace headers and no certificate or token. If the URL cannot be formed, the failure is
 * logged and no message is returned.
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
 * Request message for acquiring Forge bootstrap credentials for Device / System.
 */
public class ForgeBootstrapDeviceAuthRequest
    implements IMessageBuilder
{
    /**
     * Constructor.
     */
    public ForgeBootstrapDeviceAuthRequest(String server, String systemType)
    {
        this.registrationHost = server;
        this.systemType = systemType;
    }

    @Override
    public IMessage toMessage(boolean isFinal)
    {
        // The JSON is serialized into this in-memory writer. Its buffer becomes the request body
        // once the object is closed and flushed.
        StringWriter stringWriter = new StringWriter();
        JSONWriter jsonSerializer = QuickJSONWriter.make(stringWriter);

        //0. build json request message
        jsonSerializer.object();

        // The system type is sent under the client_id key, so a type of T produces
        // {"client_id":"T"}.
        jsonSerializer.key(CLIENT_ID).value(systemType);

        jsonSerializer.endObject();
        stringWriter.flush();

        //1. build Forge bootstrap device authorization uri
        URL url;
        try
        {
            // registrationHost must be a bare host, because the https scheme is added in front and
            // API_PATH is joined directly after it with no separator.
            url = new URL("https://" + registrationHost + API_PATH );
        }
        catch (MalformedURLException ex)
        {
            // A host that makes a malformed URL is logged at INFO, and the stack trace is attached
            // only when FINE is loggable. Returning null tells the caller that no message could be
            // built.
            log.log(Level.INFO, "Unable to build URL for Forge bootstrap device authentication",
                    log.isLoggable(Level.FINE) ? ex : null);
            return null;
        }

        //2. build http request message
        return new HttpRequestMessage.HttpRequestMessageBuilder(HttpRequestMessage.HttpMethod.POST, url  , TraceContextUtil.makeHttpTraceHeaders(log,  "Forge bootstrap device authentication"))
                    .mimeType("application/json")
                    .body(stringWriter.getBuffer().toString())
                        .build();
    }

    private final String registrationHost;
    private final String systemType;

    private static final Logger log = Logger.getLogger("cloudLink.auth.forge");

    private static final String API_PATH = "/v2/device/authorization";

    private static final String CLIENT_ID = "client_id";
}
