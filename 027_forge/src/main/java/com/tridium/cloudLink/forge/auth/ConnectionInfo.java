package com.tridium.cloudLink.forge.auth;

import javax.baja.security.BPassword;

/**
 * Credentials and endpoint of one of the system's cloud connections, as given by
 * {@link ForgeSystemConnectionsResponse}.
 */
public final class ConnectionInfo
{
    /**
     * Values are kept as given; nothing is checked, and null is accepted.
     */
    public ConnectionInfo(String user, BPassword token, String endpoint)
    {
        this.user = user;
        this.token = token;
        this.endpoint = endpoint;
    }

    public String getUser() { return user; }

    /**
     * The token stays a BPassword rather than plain text.
     */
    public BPassword getToken() { return token; }

    public String getEndpoint() { return endpoint; }

    private final String user;
    private final BPassword token;
    private final String endpoint;
}
