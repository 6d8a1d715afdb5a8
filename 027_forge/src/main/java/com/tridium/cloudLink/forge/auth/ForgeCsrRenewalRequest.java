/*
 * Builds the certificate renewal request. The PKCS#10 CSR is PEM-encoded, its first and last lines
 * are removed, and the remaining base64 lines are posted as application/pkcs10 to a fixed
 * re-enroll path. The configured certificate alias and password are passed to the request builder,
 * together with trace headers. If encoding the CSR or building the URL fails, the failure is
 * logged and null is returned instead of a message.
 */
package com.tridium.cloudLink.forge.auth;

import com.tridium.cloudLink.msg.IMessageBuilder;
import com.tridium.cloudLink.transport.HttpRequestMessage;
import com.tridium.cloudLink.transport.IMessage;
import com.tridium.cloudLink.util.TraceContextUtil;
import com.tridium.crypto.core.cert.NPKCS10CertificationRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.security.BCertificateAliasAndPassword;

/**
 * CSR request message for use with System Certificate renewal
 */
public class ForgeCsrRenewalRequest implements IMessageBuilder
{
    /**
     * Constructor.
     */
    public ForgeCsrRenewalRequest(String server, BCertificateAliasAndPassword alias,  NPKCS10CertificationRequest csr)
    {
        this.registrationHost = server;
        this.alias = alias;
        this.csr = csr;
    }

    @Override
    public IMessage toMessage(boolean isFinal)
    {
    //0. Encode CSR into correct format
        String body;
        try
        {
            //CRLF is replaced with LF and strip off the header and footer of the PEM data
            String pemEncoding = csr.encodeToString().replace( "\r\n" , "\n").trim();
            // After LF normalization and trim, start is just past the first newline and end is the
            // last newline. For "-----BEGIN X-----\nAAA\nBBB\n-----END X-----" the body is
            // "AAA\nBBB". The trim matters: it drops a trailing newline, so lastIndexOf finds the
            // newline before the footer.
            int start = pemEncoding.indexOf('\n') + 1;
            int end = pemEncoding.lastIndexOf('\n');
            // With fewer than two newlines the indices are negative or cross each other, so
            // substring throws. The catch below turns that into a logged null result.
            body = pemEncoding.substring(start, end);
        }
        catch(Exception ex)
        {
            log.log(Level.INFO, "Unable to serialize Forge certificate renewal csr request",
                    log.isLoggable(Level.FINE) ? ex : null);
            return null;
        }


    //1. build CSR renewal url
        URL url;
        try
        {
            url = new URL("https://" + registrationHost + API_PATH );
        }
        catch (MalformedURLException ex)
        {
            // The stack trace is attached to the INFO record only when FINE logging is enabled.
            log.log(Level.INFO, "Unable to build URL for Forge certificate renewal csr request", log.isLoggable(Level.FINE)? ex : null);
            return null;
        }

    //2. build http request message
        return new HttpRequestMessage.HttpRequestMessageBuilder(HttpRequestMessage.HttpMethod.POST,  url , TraceContextUtil.makeHttpTraceHeaders(log,  "Forge certificate renewal csr request"))
                .mimeType("application/pkcs10")
                .body(body)
                .certificateAliasAndPassword(alias)
                .build();
    }

    private final BCertificateAliasAndPassword alias;
    private final NPKCS10CertificationRequest csr;
    private final String registrationHost;

    private static final Logger log = Logger.getLogger("cloudLink.auth.forge");

    private static final String API_PATH = "/.well-known/est/forgeedge/simplereenroll";
}
