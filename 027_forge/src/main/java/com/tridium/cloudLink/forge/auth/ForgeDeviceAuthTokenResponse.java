package com.tridium.cloudLink.forge.auth;

import com.tridium.cloudLink.transport.HttpResponseMessage;
import com.tridium.json.JSONException;
import com.tridium.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;

/**
 * Response from the Forge device authentication token request.
 */
public class ForgeDeviceAuthTokenResponse
{
/**
 * Parse a {@link HttpResponseMessage} and store the JSON data into {@link ForgeDeviceAuthTokenResponse}.
 */
    public ForgeDeviceAuthTokenResponse(HttpResponseMessage message)
    {
        try
        {
            statusCode = message.getStatusCode();
            List<String> headers = (List<String>) message.getHeaders().get("content-type");

            // Content type is checked before status, so a 202 without application/json is logged
            // as a format error.
            if (headers == null || !headers.contains("application/json"))
            {
                log.config(() -> String.format(ERROR_MSG_TEMPLATE, "application/json", message.getBodyAsString()));
                return;
            }

            // 202 means the device has not been claimed yet
            if (statusCode == 202){
                log.config("Device not yet claimed");
                return;
            }

            try
            {
                JSONObject data = new JSONObject(message.getBodyAsString());

                // Fields are read in this order and a missing key throws, so a later failure
                // leaves the earlier fields set. For example, if device_id is missing, the access
                // token and expiration are set but the GUID is null.
                accessToken = data.getString(ACCESS_TOKEN);

                // When we successfully retrieve a token, we do an optimistic calculation of the expiration.
                expiration = BAbsTime.now().add(BRelTime.makeSeconds(data.getInt(EXPIRATION_TIME_IN_SECONDS)));

                deviceGuid = data.getString(DEVICE_ID);

                //api Key assigned to system
                apiKey = data.getString(API_KEY);

                // If the log level is finest, we log some info on the token
                log.finest(() -> String.format("Forge device authentication token response status = %d, Device guid = %s, Expiration = %s",
                statusCode, deviceGuid, expiration));
            }
            catch (JSONException ex)
            {
                log.log(Level.FINE, "error parsing device auth token response message", ex);
            }
        }
        finally
        {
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
     * Determines if the device authentication succeeded.
     *
     * On successful authentication, one should be able to:
     * <ul>
     *     <li>retrieve device guid from {@link #getDeviceGuid()}</li>
     *     <li>retrieve access Token from {@link #getAccessToken()}</li>
     *     <li>retrieve the expiration calculation from {@link #getExpirationTime()}</li>
     * </ul>
     * @return boolean indication for successful device authentication
     */
    public boolean isSuccessful() {
        // Success needs 200 with both the token and the GUID non-empty; the API key is not
        // required.
        return statusCode == 200 && accessToken != null && !accessToken.isEmpty() && deviceGuid != null && !deviceGuid.isEmpty();
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public String getAccessToken() { return accessToken; }

    public BAbsTime getExpirationTime() { return expiration; }

    public String getApiKey() {
        return apiKey;
    }

    public int getStatusCode() {
        return statusCode;
    }

/////////////////////////
// Private
/////////////////////////

// Logger
    protected static final Logger log = Logger.getLogger("cloudLink.auth.forge");

    private final int statusCode;
    private String deviceGuid;
    private String accessToken;
    private String apiKey;
    private BAbsTime expiration;


// Constants
    private final static String ERROR_MSG_TEMPLATE = "Forge device authentication token response body is not in %s format, response body is %s";

    private static final String ACCESS_TOKEN = "access_token";
    private static final String API_KEY = "kong_api_key";
    private static final String DEVICE_ID = "device_id";
    private static final String EXPIRATION_TIME_IN_SECONDS = "expires_in";
}
