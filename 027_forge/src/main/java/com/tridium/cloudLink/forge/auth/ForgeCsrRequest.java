/*
 * Builds the first certificate enrollment request. The body is a JSON object holding the PEM text
 * of the CSR, the system type and the system id. It is posted to a path that embeds the system
 * guid. The headers carry a bearer authorization header built from the access token, plus trace
 * headers. If CSR encoding or URL building fails, the failure is logged and null is returned.
 */
package com.tridium.cloudLink.forge.auth;

import com.tridium.cloudLink.CloudLinkUtils;
import com.tridium.cloudLink.msg.IMessageBuilder;
import com.tridium.cloudLink.transport.HttpRequestMessage;
import com.tridium.cloudLink.transport.IMessage;
import com.tridium.cloudLink.util.TraceContextUtil;
import com.tridium.crypto.core.cert.NPKCS10CertificationRequest;
import com.tridium.json.JSONWriter;
import com.tridium.json.quick.QuickJSONWriter;

import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * CSR request message for use with System Certificate provisioning
 */
public class ForgeCsrRequest implements IMessageBuilder
{
    /**
     * Constructor.
     */
    public ForgeCsrRequest(String server, String systemGuid, String accessToken, NPKCS10CertificationRequest csr, String systemType, String systemId)
    {
        this.registrationHost = server;
        this.systemGuid = systemGuid;
        this.accessToken = accessToken;
        this.systemType = systemType;
        this.systemId = systemId;
        this.csr = csr;
    }

    @Override
    public IMessage toMessage(boolean isFinal)
    {
        StringWriter stringWriter = new StringWriter();
        JSONWriter jsonSerializer = QuickJSONWriter.make(stringWriter);

        //0. build json request message
        jsonSerializer.object();

        String csrBody;
        try
        {
            // Only CRLF is turned into LF and outer whitespace trimmed. The PEM BEGIN and END
            // lines stay in the JSON string, unlike in the renewal request, which strips them.
            csrBody = csr.encodeToString().replace( "\r\n" , "\n").trim();
            jsonSerializer.key(CSR).value(csrBody);
        }
        catch (Exception ex)
        {
            // A failed encode abandons the half-written JSON object. Nothing has been sent yet, so
            // logging and returning null are the only effects.
            log.log(Level.INFO, "Unable to serialize Forge csr request", log.isLoggable(Level.FINE) ? ex : null);
            return null;
        }

        jsonSerializer.key(SYSTEM_TYPE).value(systemType);
        // The system id is written under the key system_number, not under a key matching the field
        // name.
        jsonSerializer.key(SYSTEM_ID).value(systemId);

        jsonSerializer.endObject();
        stringWriter.flush();

        //1. build CSR enroll url
        String urlString = "https://" + registrationHost +
                String.format(API_PATH, systemGuid);

        URL url;
        try
        {
            // systemGuid is substituted into API_PATH, so guid G gives /v2/device/G/enroll after
            // the host. The full string is kept in urlString so the failure log can show exactly
            // what was rejected.
            url = new URL(urlString);
        }
        catch (MalformedURLException ex)
        {
            log.log(Level.INFO, "Unable to build URL for Forge csr request url = [" + urlString + ']',
                    log.isLoggable(Level.FINE)? ex : null);
            return null;
        }

        //2. build http request message
        Map<String, Object> requestHeaders = CloudLinkUtils.makeBearerTokenAuthHeaderMap(accessToken);
        // The trace headers are added into the same map that already holds the bearer
        // authorization header, so a single header map carries both to the builder.
        TraceContextUtil.addHttpTraceHeaders(requestHeaders, log, "Forge csr request");
        return new HttpRequestMessage.HttpRequestMessageBuilder(
                HttpRequestMessage.HttpMethod.POST,  url , requestHeaders)
                .mimeType("application/json")
                .body(stringWriter.getBuffer().toString())
                .build();
    }

    private final String accessToken;
    private final NPKCS10CertificationRequest csr;
    private final String registrationHost;
    private final String systemGuid;
    private final String systemId;
    private final String systemType;

    private static final Logger log = Logger.getLogger("cloudLink.auth.forge");

    private static final String CSR = "csr";
    private static final String API_PATH = "/v2/device/%s/enroll";
    private static final String SYSTEM_TYPE = "system_type";
    private static final String SYSTEM_ID = "system_number";
}
