package com.tridium.tunnel.authn;

import com.tridium.authn.ScramServerCallback;
import com.tridium.crypto.core.bundle.CryptographicAlgorithmBundle;
import com.tridium.nre.auth.NiagaraStationAlgorithmBundle;
import com.tridium.nre.auth.ScramServer;
import com.tridium.tunnel.TunnelException;
import com.tridium.tunnel.TunnelUtils;

import java.io.IOException;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BAes256Pbkdf2HmacSha256PasswordEncoder;
import javax.baja.security.BPasswordCache;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tunnel.authn.BTunnelCallbackHandler;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * BTunnelDigestCallbackHandler is the in-band tunnel callback handler for the
 * DigestAuthenticationScheme; it performs a SCRAM handshake over the tunnel streams.
 *
 */
@NiagaraType(agent = @AgentOn(types = { "baja:DigestAuthenticationScheme" }))

public class BTunnelDigestCallbackHandler
    extends BTunnelCallbackHandler
{
/*+ ------------BEGIN BAJA AUTO GENERATED CODE------------ +*/

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTunnelDigestCallbackHandler.class);

  //endregion Type

/*+ ------------END BAJA AUTO GENERATED CODE-------------- +*/

  @Override
  public void handle(Callback[] callbacks)
      throws IOException, UnsupportedCallbackException
  {
    // Every callback must be a ScramServerCallback; any other type aborts the handler with
    // UnsupportedCallbackException.
    for (Callback callback : callbacks)
    {
      if (callback instanceof ScramServerCallback)
      {
        // A new ScramServer per callback keeps the handshake state of one exchange apart from any
        // other.
        ScramServer scramServer =
            new ScramServer(NiagaraStationAlgorithmBundle.getInstance(), new TunnelUserKeyFactory());

        try
        {
          // The SCRAM exchange has a fixed order: client-first, server-first, client-final,
          // server-final. Each message is read or written in turn over the tunnel streams.
          final String clientFirstMessage = TunnelUtils.readAuthData(dataInputStream);
          // The username is taken from the client-first message before verification; the handshake
          // fails with an exception if the proof is wrong.
          final String username = ScramServer.extractUsername(clientFirstMessage);

          final String serverFirstMessage =
              scramServer.createServerFirstMessage(clientFirstMessage);
          TunnelUtils.writeAuthData(dataOutputStream, serverFirstMessage);

          final String clientFinalMessage = TunnelUtils.readAuthData(dataInputStream);
          final String serverFinalMessage =
              scramServer.createServerFinalMessage(clientFinalMessage);

          TunnelUtils.writeAuthData(dataOutputStream, serverFinalMessage);

          ((ScramServerCallback)callback).setUsername(username);
          ((ScramServerCallback)callback).setServer(scramServer);
        }
        catch (TunnelException e)
        {
          // TunnelException is wrapped because handle may only throw IOException or
          // UnsupportedCallbackException.
          throw new IOException(e);
        }
      }
      else
      {
        throw new UnsupportedCallbackException(callback,
            "Callback " + callback.getClass().getName() + " is not supported.");
      }
    }
  }


  protected class TunnelUserKeyFactory
      implements ScramServer.IUserKeyFactory
  {
    public TunnelUserKeyFactory()
    {
    }

    @Override
    public String getUserKey(final String username)
    {
      final BUserService userService =
          (BUserService)Sys.getService(BUserService.TYPE);

      final BUser user = userService.getUser(username);

      try
      {
        // Unknown users and users who cannot log in get a fake key derived from the username, so
        // both cases fail the handshake just as a wrong password would.
        if (user == null || !userService.canLogin(user))
        {
          // The user doesn't exist or can't log in. A fake password encoder
          // is used, so the handshake fails the same way it would with an
          // incorrect password.

          final BAes256Pbkdf2HmacSha256PasswordEncoder fakePasswordEncoder =
              BAes256Pbkdf2HmacSha256PasswordEncoder.makeFake(username);
          return CryptographicAlgorithmBundle.extractData(fakePasswordEncoder.getValue());
        }
        else
        {
          // The user exists and can login. Get their actual password encoder
          // and use it. A fake encoder is still made, doing the same work as
          // for users that can't log in.

          final BAes256Pbkdf2HmacSha256PasswordEncoder fakePasswordEncoder =
              BAes256Pbkdf2HmacSha256PasswordEncoder.makeFake(username);

          final BPasswordCache authenticator =
              (BPasswordCache)user.getAuthenticator();

          // Assumes the user's authenticator is a BPasswordCache holding a PBKDF2 encoder; any
          // cast failure becomes a RuntimeException.
          BAes256Pbkdf2HmacSha256PasswordEncoder actualPasswordEncoder =
              (BAes256Pbkdf2HmacSha256PasswordEncoder)authenticator.getPasswordEncoder();

          return CryptographicAlgorithmBundle.extractData(actualPasswordEncoder.getValue());
        }
      }
      catch (final Exception e)
      {
        throw new RuntimeException("Could not generate user key", e);
      }
    }
  }

}
