package com.tridium.platIEEE8021X;

import com.tridium.crypto.core.io.ICoreCryptoManager;
import com.tridium.platcrypto.core.BCertManagerService;
import com.tridium.platform.BPlatformService;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.LocalSessionUtil;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.license.Feature;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.BajaException;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.LexiconModule;

/**
 * Platform service providing user access to IEEE 802.1X network communication settings
 * for the associated host machine.
 */
@NiagaraType
@NiagaraProperty(
  name = "settings",
  type = "BIEEE8021XHostSettings",
  defaultValue = "new BIEEE8021XHostSettings()",
  flags = 3
)
public class BIEEE8021XPlatformService extends BPlatformService
{
	/*+ ------------------------------------------------------------
	    BEGIN AUTO-GENERATED

	    WARNING: DO NOT MODIFY OR DELETE THIS BLOCK
	  ------------------------------------------------------------ */

	//region 
	
	////////////////////////////////////////////////////////////////
	// Property "settings"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code settings} property.
	 * @see #getSettings
	 * @see #setSettings
	 */
	@Generated
	public static final Property settings = newProperty(3, new BIEEE8021XHostSettings(), null);
	
	/**
	 * Get the {@code settings} property.
	 * @see #settings
	 */
	@Generated
	public BIEEE8021XHostSettings getSettings() { return (BIEEE8021XHostSettings)get(settings); }
	
	/**
	 * Set the {@code settings} property.
	 * @see #settings
	 */
	@Generated
	public void setSettings(BIEEE8021XHostSettings v) { set(settings, v, null); }

	//endregion Property "settings"

	//region 
	
	@Override
	@Generated
	public Type getType() { return TYPE; }

	@Generated
	public static final Type TYPE = Sys.loadType(BIEEE8021XPlatformService.class);
	
	/*+ ------------------------------------------------------------
	    END AUTO-GENERATED
	  ------------------------------------------------------------ */
	
	//endregion
	
	//region Construction and license
	
	public BIEEE8021XPlatformService()
	{
		setPlatformServiceDescription(LEXICON.getText("IEEE8021XPlatformService.description", null));
	}
	
	@Override
	public boolean isValidPlatform()
	{
		try
		{
			return AccessController.doPrivileged((PrivilegedAction<Boolean>) ( () -> LocalSessionUtil.localDaemonIsAvailable() &&
				LocalSessionUtil.getLocalSession().getHostProperties().supportsServlet("ieee8021x") ));
		}
		catch (Exception e)
		{
			if (log.isLoggable(Level.FINEST))
			{
				log.log(Level.FINEST, "Exception occurred during isValidPlatform check, platform service determined invalid", e);
			}
			return false;
		}
	}
	
	@Override
	public String getLicenseFeature()
	{
		return "ieee8021x";
	}

	@Override
	public String getLicenseVendor()
	{
		return "tridium";
	}

	@Override
  public int getSlotFlags()
  {
    return 0;
  }
	
	//endregion Construction and license
	
	//region Properties
	
	@Override
	public void loadPlatformServiceProperties()
	{
		if (!isRunning())
		{
			return;
		}

		super.loadPlatformServiceProperties(); 
		
		if (!serviceStarted)
		{
			return;
		}

		refreshProperties();
	}
	
	@Override
	public void doSavePlatformServiceProperties() throws Exception
	{
		if (!isRunning())
		{
			return;
		}

		super.doSavePlatformServiceProperties();

		if (AccessController.doPrivileged((PrivilegedAction<Boolean>) LocalSessionUtil::localDaemonIsAvailable))
		{
			try
			{
				BCertManagerService certService = (BCertManagerService)BOrd.make("service:platCrypto:CertManagerService").get(this);
				certService.poll();
				ICoreCryptoManager coreCryptoManager = certService.getCoreCryptoManager();
				
				BDaemonSession daemonSession = AccessController.doPrivileged((PrivilegedAction<BDaemonSession>) LocalSessionUtil::getLocalSession);
				IEEE8021XUtil.saveToSession(getSettings(), daemonSession, coreCryptoManager);
			}
			catch (Exception e)
			{
				log.log(Level.SEVERE, "Failed to save IEEE8021X platform service", e);
				throw new BajaException(e);
			}
		}
	}
	
	//endregion Properties

	//region Actions and polling
	
	/**
	 * On the service doPoll, 802.1X settings are loaded from the native configuration
	 */ 
	@Override
	public void doPoll(Context cx)
	{
		if (!isRunning())
		{
			return;
		}
		
		super.doPoll(cx);
		
		refreshProperties();
	}
	
	/**
	 * Refresh slot settings to match those present in the native IEEE 802.1X configuration.
	 */
	protected synchronized void refreshProperties()
	{
		if (!serviceStarted)
		{
			return;
		}
		
		try
		{
			if (AccessController.doPrivileged((PrivilegedAction<Boolean>) LocalSessionUtil::localDaemonIsAvailable))
			{
				BDaemonSession daemonSession = AccessController.doPrivileged((PrivilegedAction<BDaemonSession>) LocalSessionUtil::getLocalSession);
				IEEE8021XUtil.loadFromSession(getSettings(), daemonSession);
			}
			else if (!loadWarningPrinted)
			{
				log.warning("Local daemon session is unavailable, IEEE 802.1X platform configuration unavailable");
				loadWarningPrinted = true;
			}
		}
		catch (Exception re)
		{
			log.log(Level.SEVERE, "Failed to load IEEE8021X platform service", re);
			throw new LocalizableRuntimeException("platIEEE8021X", "IEEE8021XPlatformServicePlugin.parseError", re);
		}
	}
	
	/**
	 * Return array of service types used by this service.
	 */
	public Type[] getServiceTypes()
	{
	  return new Type[]{ TYPE };
	}
	
	/**
	 * Starts the service only if the IEEE 802.1X license feature checks out.
	 */
	@Override
	public final void serviceStarted() throws Exception
	{
		// Don't start again if the service is already started
		if (serviceStarted)
		{
			return;
		}
		
		try
		{
			Feature ieee8021x = Sys.getLicenseManager().getFeature("tridium", "ieee8021x");
	        ieee8021x.check();
		}
		catch (Exception e)
		{
			log.log(Level.SEVERE, "Error starting service: ", e);
			serviceStarted = false;
			return;
		}
		
		super.serviceStarted();
		serviceStarted = true;
	}

	@Override
	public final void serviceStopped() throws Exception
	{
		// Don't bother stopping if service has not been started
		if (!serviceStarted)
		{
			return;
		}
		
		super.serviceStopped();
		serviceStarted = false;
	}
	
	//endregion Actions and polling
	
	//region Presentation and fields
	
	@Override
	public boolean hasNavChildren() 
	{
		return false; 
	}
	
	@Override
	public BIcon getIcon() { return icon; }
	private static final BIcon icon = BIcon.std("keys.png");
	
	/** The Logger used to log */
	private static final Logger log = Logger.getLogger("platIEEE8021X.service");

	protected static final LexiconModule LEXICON = LexiconModule.make(BIEEE8021XPlatformService.TYPE);
	
	private boolean serviceStarted; 
	
	private boolean loadWarningPrinted;
	
	//endregion Presentation and fields
}
