package com.tridium.cloudLink.forge.auth;

import com.tridium.cloudLink.transport.HttpResponseMessage;
import com.tridium.json.JSONException;
import com.tridium.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;

/**
 * Response from Forge bootstrap device authentication.
 */
public class ForgeBootstrapDeviceAuthResponse
{
    /**
     * Parse a {@link HttpResponseMessage} and store the JSON data into {@link ForgeBootstrapDeviceAuthResponse}.
     */
    public ForgeBootstrapDeviceAuthResponse(HttpResponseMessage message)
    {
        try
        {
            // Read before any other check so the status is known even when the body is rejected.
            statusCode = message.getStatusCode();
            // The header lookup key is lower case, and the content type must match
            // "application/json" exactly; a value with parameters such as a charset is treated as
            // not JSON.
            List<String> headers = (List<String>) message.getHeaders().get("content-type");

            if (headers == null || !headers.contains("application/json"))
            {
                // The body is read inside the lambda, so it is only fetched when CONFIG logging is
                // enabled.
                log.config(() -> String.format(BOOTSTRAP_ERROR_MSG_TEMPLATE, "application/json", message.getBodyAsString()));
                return;
            }

            try
            {
                JSONObject data = new JSONObject(message.getBodyAsString());

                // getString throws JSONException when the key is absent, so a partial body leaves
                // the later fields null.
                deviceCode = data.getString(DEVICE_CODE);
                registrationKey = data.getString(REGISTRATION_KEY);

                // When we successfully retrieve a set of tokens, we do an optimistic calculation of the expiration.
                expiration = BAbsTime.now().add(BRelTime.makeSeconds(data.getInt(EXPIRATION_TIME_IN_SECONDS)));

                // If the log level is finest, we log some info on the response
                log.finest(() -> String.format("Forge bootstrap device authentication response status = %d, Device Code = %s, Registration Key = %s, Expiration = %s",
                        statusCode, deviceCode, registrationKey, expiration));
            }
            catch (JSONException ex)
            {
                // Parse failures are logged only and leave the fields unset, which makes
                // isSuccessful return false.
                log.log(Level.FINE, "error parsing bootstrap device auth response message", ex);
            }
        }
        finally
        {
            // The message is closed on every path, including the early return for a non-JSON body.
            if (message != null)
            {
                try
                {
                    message.close();
                }
                catch (IOException ignored) {}
            }
        }
    }

    /**
     * Determines if the bootstrap device authentication succeeded.
     *
     * On successful authentication, one should be able to:
     * <ul>
     *     <li>retrieve device Code and registration key from {@link #getDeviceCode()} and {@link #getRegistrationKey()}</li>
     *     <li>retrieve the expiration calculation from {@link #getExpirationTime()}</li>
     * </ul>
     * @return boolean indication for successful bootstrap device authentication
     */
    public boolean isSuccessful() {
        // Only 201 Created counts as success, and the device code must be present and non-empty;
        // the registration key and expiration are not checked.
        return statusCode == HttpURLConnection.HTTP_CREATED && deviceCode != null && !deviceCode.isEmpty();
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getRegistrationKey() {
        return registrationKey;
    }

    public BAbsTime getExpirationTime() {
        return expiration;
    }

/////////////////////////
// Private
/////////////////////////

// Logger
    protected static final Logger log = Logger.getLogger("cloudLink.auth.forge");

    /**
     * Set first in the constructor, before anything can return, which keeps this final field
     * definitely assigned.
     */
    private final int statusCode;
    private String deviceCode;
    private String registrationKey;
    private BAbsTime expiration;

// Constants
    final static public String BOOTSTRAP_ERROR_MSG_TEMPLATE = "Forge bootstrap device authentication response body is not in %s format, response body is %s";
    private static final String DEVICE_CODE = "device_code";
    private static final String EXPIRATION_TIME_IN_SECONDS = "expires_in";
    private static final String REGISTRATION_KEY = "registration_key";
}
