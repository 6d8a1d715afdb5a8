package com.tridium.cloudLink.forge.auth;

import com.tridium.cloudLink.transport.HttpResponseMessage;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONException;
import com.tridium.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.security.BPassword;

/**
 * Response from the Forge System Connections request
 */
public class ForgeSystemConnectionsResponse
{
/**
 * Parse a {@link HttpResponseMessage} and store the JSON data into {@link ForgeSystemConnectionsResponse}.
 */
    public ForgeSystemConnectionsResponse(HttpResponseMessage message)
    {
        try
        {
            statusCode = message.getStatusCode();
            List<String> headers = (List<String>) message.getHeaders().get("content-type");

            // Unlike the other responses, this requires the exact value "application/json;
            // charset=utf-8"; plain "application/json" is rejected.
            if (headers == null || !headers.contains("application/json" + "; charset=utf-8"))
            {
                log.config(() -> String.format(BOOTSTRAP_ERROR_MSG_TEMPLATE, "application/json", message.getBodyAsString()));
                return;
            }

            try
            {
                // The body must be a top-level JSON array; an object throws and leaves the map
                // null.
                JSONArray connectionsJson = new JSONArray(message.getBodyAsString());
                // The map is created before the entries are parsed, so a failure partway leaves a
                // partly filled map that isSuccessful may still accept.
                connectionsMap = new HashMap<>(connectionsJson.length());

                for (int lcv = 0; lcv < connectionsJson.length() ; lcv++) {
                    JSONObject info = connectionsJson.getJSONObject(lcv);

                    //Only build connection info if all its fields are present
                    if ( info.has(KEY) && info.has(USER) && info.has(TOKEN) &&  info.has(END_POINT)){
                        // A duplicate ServerType overwrites the earlier entry, so the last one
                        // wins.
                        connectionsMap.put(info.getString(KEY), new ConnectionInfo(info.getString(USER), BPassword.make(info.getString(TOKEN)), info.getString(END_POINT)));
                    }
                }
            }
            catch (JSONException ex)
            {
                log.log(Level.FINE, "error parsing system connection response message", ex);
            }

            // If the log level is finest, we log some info on the connections
            log.finest(() -> String.format("Forge connections info response status = %d, connection info count = %d",
                    statusCode, connectionsMap == null ? 0 : connectionsMap.size()));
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
     * Determines if we were able to successfully retrieve connection information.
     *
     * On successful call, one should be able to:
     * <ul>
     *     <li>retrieve connection information from {@link #getConectionsMap()}</li>
     * </ul>
     * @return boolean indication for successful retrieval
     */
    public boolean isSuccessful() {
        // An empty array counts as a failure even with a 200 status.
        return statusCode == 200 && connectionsMap != null && !connectionsMap.isEmpty();
    }

    /**
     * Map Containing Connection Information.  The map's implementation is not thread safe,
     * however it is only filled once, in the constructor.  After that, we only do reads.
     * Neither the map nor the connection info inside of them should be written to outside of this response class.
     */
    public Map<String, ConnectionInfo> getConectionsMap() { return connectionsMap; }

/////////////////////////
// Private
/////////////////////////

// Logger
    protected static final Logger log = Logger.getLogger("cloudLink.auth.forge");

    private final int statusCode;
    private Map<String, ConnectionInfo> connectionsMap;

// Constants
    final private static String BOOTSTRAP_ERROR_MSG_TEMPLATE = "Forge connections info response body is not in %s format, response body is %s";
    private static final String END_POINT = "Path";
    private static final String KEY = "ServerType";
    private static final String USER = "UserName";
    private static final String TOKEN = "Password";
}
