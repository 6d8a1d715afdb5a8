package com.tridium.provisioningNiagara;

import com.tridium.box.json.BsonDecoderPlugin;
import com.tridium.crypto.core.cert.CertificateChainValidator;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.crypto.core.io.ICoreTrustStore;
import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.session.FoxSession;
import com.tridium.fox.sys.BFoxChannelRegistry;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxClientWebsocketBehavior;
import com.tridium.fox.sys.BFoxServerConnection;
import com.tridium.fox.sys.BFoxService;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.install.ModuleSignatureStatusEnum;
import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.BInstallableSpec;
import com.tridium.install.installable.BModuleInstallable;
import com.tridium.install.installable.LocalInstallableRegistry;
import com.tridium.install.part.BModulePart;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;
import com.tridium.nre.security.SecurityInitializer;
import com.tridium.provisioningNiagara.backup.BBackupStationExt;
import com.tridium.provisioningNiagara.bootstrap.BDeviceBootstrapExt;
import com.tridium.provisioningNiagara.license.BLicenseStationExt;
import com.tridium.provisioningNiagara.license.BSupervisorLicenses;
import com.tridium.provisioningNiagara.software.BInstallableSummary;
import com.tridium.provisioningNiagara.software.BSoftwareContainer;
import com.tridium.provisioningNiagara.software.BSoftwareStationExt;
import com.tridium.provisioningNiagara.software.ProvisioningRegistry;
import com.tridium.provisioningNiagara.station.BStationPollScheduler;
import com.tridium.provisioningNiagara.station.BStationProxy;
import com.tridium.provisioningNiagara.template.BTemplateStationExt;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.fox.BFoxProxySession;
import javax.baja.license.Feature;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.security.PermissionException;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BStation;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeNotFoundException;
import javax.baja.units.BUnit;

@NiagaraType
@NiagaraProperty(
        name = "software",
        type = "BSoftwareContainer",
        defaultValue = "new BSoftwareContainer()",
        flags = 3
)
@NiagaraProperty(
        name = "licenses",
        type = "BSupervisorLicenses",
        defaultValue = "new BSupervisorLicenses()",
        flags = Flags.READONLY
)
@NiagaraProperty(
        name = "pollScheduler",
        type = "BStationPollScheduler",
        defaultValue = "new BStationPollScheduler()"
)
@NiagaraProperty(
        name = "deviceRebootTimeout",
        type = "int",
        defaultValue = "600",
        facets = {
                @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"),
                @Facet(name = "BFacets.MIN", value = "0"),
                @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE")
        }
)
@NiagaraProperty(
        name = "stationShutdownTimeout",
        type = "int",
        defaultValue = "300",
        facets = {
                @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"second\")"),
                @Facet(name = "BFacets.MIN", value = "0"),
                @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE")
        }
)
@NiagaraProperty(
        name = "connectTimeout",
        type = "int",
        defaultValue = "60000",
        facets = {
                @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"millisecond\")"),
                @Facet(name = "BFacets.MIN", value = "0"),
                @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE")
        }
)
@NiagaraProperty(
        name = "socketTimeout",
        type = "int",
        defaultValue = "5000",
        facets = {
                @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"millisecond\")"),
                @Facet(name = "BFacets.MIN", value = "0"),
                @Facet(name = "BFacets.MAX", value = "Integer.MAX_VALUE")
        }
)
public class BProvisioningNiagaraNetworkExt
        extends BAbstractService
        implements BFoxService.FoxServerConnectionListener
{
    ////////////////////////////////////////////////////////////////
// Property "software"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code software} property.
     *
     * @see #getSoftware
     * @see #setSoftware
     */
    @Generated
    public static final Property software = newProperty(3, new BSoftwareContainer(), null);

    /**
     * Get the {@code software} property.
     *
     * @see #software
     */
    @Generated
    public BSoftwareContainer getSoftware()
    {
        return (BSoftwareContainer) get(software);
    }

    /**
     * Set the {@code software} property.
     *
     * @see #software
     */
    @Generated
    public void setSoftware(BSoftwareContainer v)
    {
        set(software, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "licenses"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code licenses} property.
     *
     * @see #getLicenses
     * @see #setLicenses
     */
    @Generated
    public static final Property licenses = newProperty(Flags.READONLY, new BSupervisorLicenses(), null);

    /**
     * Get the {@code licenses} property.
     *
     * @see #licenses
     */
    @Generated
    public BSupervisorLicenses getLicenses()
    {
        return (BSupervisorLicenses) get(licenses);
    }

    /**
     * Set the {@code licenses} property.
     *
     * @see #licenses
     */
    @Generated
    public void setLicenses(BSupervisorLicenses v)
    {
        set(licenses, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "pollScheduler"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code pollScheduler} property.
     *
     * @see #getPollScheduler
     * @see #setPollScheduler
     */
    @Generated
    public static final Property pollScheduler = newProperty(0, new BStationPollScheduler(), null);

    /**
     * Get the {@code pollScheduler} property.
     *
     * @see #pollScheduler
     */
    @Generated
    public BStationPollScheduler getPollScheduler()
    {
        return (BStationPollScheduler) get(pollScheduler);
    }

    /**
     * Set the {@code pollScheduler} property.
     *
     * @see #pollScheduler
     */
    @Generated
    public void setPollScheduler(BStationPollScheduler v)
    {
        set(pollScheduler, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "deviceRebootTimeout"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code deviceRebootTimeout} property.
     *
     * @see #getDeviceRebootTimeout
     * @see #setDeviceRebootTimeout
     */
    @Generated
    public static final Property deviceRebootTimeout = newProperty(0, 600,
            BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("second")), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, Integer.MAX_VALUE)));

    /**
     * Get the {@code deviceRebootTimeout} property.
     *
     * @see #deviceRebootTimeout
     */
    @Generated
    public int getDeviceRebootTimeout()
    {
        return getInt(deviceRebootTimeout);
    }

    /**
     * Set the {@code deviceRebootTimeout} property.
     *
     * @see #deviceRebootTimeout
     */
    @Generated
    public void setDeviceRebootTimeout(int v)
    {
        setInt(deviceRebootTimeout, v, null);
    }

    // endregion Property "deviceRebootTimeout"

    ////////////////////////////////////////////////////////////////
// Property "stationShutdownTimeout"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code stationShutdownTimeout} property.
     *
     * @see #getStationShutdownTimeout
     * @see #setStationShutdownTimeout
     */
    @Generated
    public static final Property stationShutdownTimeout = newProperty(0, 300,
            BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("second")), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, Integer.MAX_VALUE)));

    /**
     * Get the {@code stationShutdownTimeout} property.
     *
     * @see #stationShutdownTimeout
     */
    @Generated
    public int getStationShutdownTimeout()
    {
        return getInt(stationShutdownTimeout);
    }

    /**
     * Set the {@code stationShutdownTimeout} property.
     *
     * @see #stationShutdownTimeout
     */
    @Generated
    public void setStationShutdownTimeout(int v)
    {
        setInt(stationShutdownTimeout, v, null);
    }

    // endregion Property "stationShutdownTimeout"

    ////////////////////////////////////////////////////////////////
// Property "connectTimeout"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code connectTimeout} property.
     *
     * @see #getConnectTimeout
     * @see #setConnectTimeout
     */
    @Generated
    public static final Property connectTimeout = newProperty(0, 60000,
            BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("millisecond")), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, Integer.MAX_VALUE)));

    /**
     * Get the {@code connectTimeout} property.
     *
     * @see #connectTimeout
     */
    @Generated
    public int getConnectTimeout()
    {
        return getInt(connectTimeout);
    }

    /**
     * Set the {@code connectTimeout} property.
     *
     * @see #connectTimeout
     */
    @Generated
    public void setConnectTimeout(int v)
    {
        setInt(connectTimeout, v, null);
    }

    // endregion Property "connectTimeout"

    ////////////////////////////////////////////////////////////////
// Property "socketTimeout"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code socketTimeout} property.
     *
     * @see #getSocketTimeout
     * @see #setSocketTimeout
     */
    @Generated
    public static final Property socketTimeout = newProperty(0, 5000,
            BFacets.make(BFacets.make(BFacets.make(BFacets.UNITS, BUnit.getUnit("millisecond")), BFacets.make(BFacets.MIN, 0)), BFacets.make(BFacets.MAX, Integer.MAX_VALUE)));

    /**
     * Get the {@code socketTimeout} property.
     *
     * @see #socketTimeout
     */
    @Generated
    public int getSocketTimeout()
    {
        return getInt(socketTimeout);
    }

    /**
     * Set the {@code socketTimeout} property.
     *
     * @see #socketTimeout
     */
    @Generated
    public void setSocketTimeout(int v)
    {
        setInt(socketTimeout, v, null);
    }

    // endregion Property "socketTimeout"

    //region Type

    @Generated
    @Override
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BProvisioningNiagaraNetworkExt.class);

    //endregion Type


    //region Overrides

    public BNiagaraNetwork getNetwork()
    {
        return (BNiagaraNetwork)getParent();
    }

    @Override
    public boolean isParentLegal(BComponent parent)
    {
        return parent instanceof BNiagaraNetwork;
    }

    @Override
    public void changed(Property property, Context context)
    {
        if (!isRunning()) return;

        if (property == enabled)
        {
            updateStatus();
        }
    }

    @Override
    public void serverConnectionCreated(BFoxServerConnection connection, FoxSession session, FoxMessage remoteHello)
    {
        BFoxChannelRegistry channelRegistry = connection.getChannels();
        if (channelRegistry.getProperty("niagaraProv") == null)
        {
            logger.fine("BProvisioningNiagaraNetworkExt server connection created, adding niagaraProv channel to registry");
            channelRegistry.add("niagaraProv", new BNiagaraProvisioningChannel());
        }
    }

    @Override
    public Type[] getServiceTypes()
    {
        return serviceTypes;
    }

    public void started()
    {
        logger.fine("Enabling provisioning mix-ins");
        long startTimeMS = Clock.ticks();

        BComponentSpace space = getComponentSpace();

        // Enable mixin TYPEs
        space.enableMixIn(BPlatformConnection.TYPE);
        space.enableMixIn(BStationProxy.TYPE);
        space.enableMixIn(BSoftwareStationExt.TYPE);
        space.enableMixIn(BBackupStationExt.TYPE);
        space.enableMixIn(BLicenseStationExt.TYPE);
        space.enableMixIn(BTemplateStationExt.TYPE);
        space.enableMixIn(BDeviceBootstrapExt.TYPE);

        logger.fine(() -> String.format("Provisioning mix-ins enabled in %dms", (Clock.ticks() - startTimeMS)));
    }

    @Override
    public void serviceStarted()
    {
        logger.fine("Initializing provisioning service");
        long startTimeMS = Clock.ticks();

        if (serviceStarted) return;
        serviceStarted = true;

        //-----------------------------------------------------------------------
        // No version of the provisioning module should be allowed to run in
        // conjunction with the new provisioning service extension
        try
        {
            Sys.getService(Sys.getType("provisioning:ProvisioningService"));
            configFail("Cannot have ProvisioningService and ProvisioningNiagaraNetworkExt on the same station");
            whenServiceStarted().complete(null);
            return;
        }
        catch (TypeNotFoundException | ModuleNotFoundException | ServiceNotFoundException ignore)
        {
            // Do nothing. If we are here, no ProvisioningService is present.
        }

        //-----------------------------------------------------------------------
        if (getProperty("backupSchedule") != null)
        {
            Logger.getLogger("provisioningNiagara").warning("ProvisioningNiagaraNetworkExt backup schedule is deprecated, and will not trigger backups");
        }

        //-----------------------------------------------------------------------
        // Need Batch Job service as prerequisite. Verify it is installed in order to complete startup
        try
        {
            Sys.getService(Sys.getType("batchJob:BatchJobService"));
        }
        catch (ServiceNotFoundException e)
        {
            configFail("ProvisioningNiagaraNetworkExt requires that a BatchJobService be installed");
            whenServiceStarted().completeExceptionally(e);
            return;
        }

        //-----------------------------------------------------------------------
        // When BatchJob service is started....
        BBatchJobService batch = (BBatchJobService) Sys.getService(Sys.getType("batchJob:BatchJobService"));
        batch.whenServiceStarted()
                .exceptionally(e -> {
                    whenServiceStarted().completeExceptionally(e);

                    configFail("ProvisioningNiagaraNetworkExt startup FAILED: BatchJobService not started successfully");
                    Logger.getLogger("provisioningNiagara").log(Level.SEVERE, "BatchJobService not started successfully", e);

                    return null;
                })
                .thenApplyAsync(ignored -> {
                    try
                    {
                        // First, we need to register a ServerConnectionListener in the FoxService, so our custom channels can be used
                        BFoxService foxService = (BFoxService)Sys.getService(BFoxService.TYPE);
                        if (foxService == null)
                            logger.warning("Fox Service was not found. Provisioning channel server is unavailable");
                        else
                            foxService.registerServerConnectionListener(this);

                        // Now, we are all set to go!
                        updateStatus();

                        // Update Software status
                        getSoftware().serviceStarted();

                        whenServiceStarted().complete(null);
                        Logger.getLogger("provisioningNiagara").log(Level.INFO, "Provisioning Network Extension Startup Complete");
                    }
                    catch (Throwable t)
                    {
                        configFail("ProvisioningNiagaraNetworkExt startup FAILED");
                        Logger.getLogger("provisioningNiagara").log(Level.SEVERE, "ProvisioningNiagaraNetworkExt startup FAILED", t);

                        whenServiceStarted().completeExceptionally(t);
                    }
                    return null;
                });

        logger.fine(() -> String.format("Provisioning service initialized in %dms", (Clock.ticks() - startTimeMS)));
    }


    @Override
    public void serviceStopped()
    {
        serviceStarted = false;

        // Need to unregister the ServerConnectionListener from FoxService
        BFoxService foxService = (BFoxService)Sys.getService(BFoxService.TYPE);
        if (foxService != null)
            foxService.unregisterServerConnectionListener(this);
    }


    public final Feature getLicenseFeature()
    {
        return Sys.getLicenseManager().getFeature("tridium", "provisioning");
    }

    @NiagaraRpc(
            permissions = "R",
            transports = {
                    @Transport(type = TransportType.box)
            }
    )
    public JSONObject getSoftwareValidationStatus(List<String> encodedSpecs, Context cx)
            throws Exception
    {
        CertificateChainValidator certValidator = getCertValidator();

        // Convert returned specs to actual BInstallableSpecs
        List<BInstallableSpec> specs = encodedSpecs.stream()
                .map(encodedSpec -> unmarshal(encodedSpec, cx))
                .collect(Collectors.toList());

        List<BModuleInstallable> failures = new ArrayList<>();
        Map<ModuleSignatureStatusEnum, List<String>> warnings = new HashMap<>();

        for (BInstallableSpec spec : specs)
        {
            BInstallable installable = LocalInstallableRegistry.getInstance().findInstallable(spec.asDependency(), null);

            // Installables that are not modules are ignored
            if (installable instanceof BModuleInstallable)
            {
                BModulePart part = ((BModuleInstallable)installable).getModulePart();
                List<ModuleSignatureStatusEnum> statuses = part.getSignatureStatus(certValidator);
                if (statuses.contains(ModuleSignatureStatusEnum.INVALID_SIGNATURE))
                {
                    failures.add((BModuleInstallable)installable);
                }
                else if (!statuses.contains(ModuleSignatureStatusEnum.OK))
                {
                    for (ModuleSignatureStatusEnum status : statuses)
                    {
                        warnings.computeIfAbsent(status, k -> new ArrayList<>()).add(installable.toString());
                    }
                }
            }
        }

        // Build JSON result
        JSONObject statusInfo = new JSONObject();

        if (failures.size() > 0)
        {
            statusInfo.put("failures", failures.stream().map(installable -> installable.toString()).collect(Collectors.toList()));
        }

        if (warnings.size() > 0)
        {
            statusInfo.put("warnings", warnings);
        }

        return statusInfo;
    }

    @NiagaraRpc(
            permissions = "R",
            transports = {
                    @Transport(type = TransportType.box)
            }
    )
    public JSONArray getInstallableSpecsIcons(String complexNavOrd, List<String> specNames, Context cx)
            throws Exception
    {
        CertificateChainValidator certValidator = getCertValidator();

        // Bring back installable and check permissions BEFORE accessing anything else on it
        BInstallableSummary installableSummary = (BInstallableSummary) BOrd.make(complexNavOrd).get(null, cx);

        if (!installableSummary.getPermissions(cx).hasAdminRead())
        {
            throw new PermissionException("Insufficient privileges to access the installable.");
        }

        JSONArray specIcons = new JSONArray();

        for (String specName : specNames)
        {
            String specIcon = null;

            // First, get the spec from the installable
            BInstallableSpec spec = (BInstallableSpec) installableSummary.get(specName);

            try
            {
                // Try to get the actual installable
                BInstallable installable = LocalInstallableRegistry.getInstance()
                        .findInstallable(spec.asDependency(), null);

                BModulePart part = ((BModuleInstallable)installable).getModulePart();
                List<ModuleSignatureStatusEnum> statuses = part.getSignatureStatus(certValidator);
                if (statuses.contains(ModuleSignatureStatusEnum.INVALID_SIGNATURE))
                {
                    specIcon = SECURITY_LOW;
                }
                else if (statuses.contains(ModuleSignatureStatusEnum.OK))
                {
                    specIcon = SECURITY_HIGH;
                }
                else
                {
                    specIcon = SECURITY_MEDIUM;
                }
            }
            catch (Exception e)
            {
                // Ignore for now, maybe this spec is not a module
            }

            if (specIcon == null)
            {
                // Try to get icon from spec instead
                specIcon = spec.getIcon().encodeToString();
            }

            specIcons.put(new JSONObject().put(specName, specIcon));
        }

        return specIcons;
    }

    //endregion Overrides


    //region Service

    /**
     * Whether this service must be completely started prior to its
     * dependencies being started.
     * <p>
     * This implementation always returns {@code true}.
     */
    public boolean completesStarted()
    {
        return true;
    }

    public CompletableFuture<Void> whenServiceStarted()
    {
        return whenServiceStarted;
    }

    //endregion Service


    //region Component Helpers

    /**
     * Updates this service's status and, if the status bits changed,
     * refreshes the status of all provisioning extensions.
     */
    @Override
    public void updateStatus()
    {

        int oldStatus = getStatus().getBits();

        super.updateStatus();

        int newStatus = getStatus().getBits();

        if (oldStatus != newStatus)
            updateStatusForAllProvisioningExtensions();
    }

    /**
     * Updates the status of every platform connection and provisioning station
     * extension on the devices of the Niagara network.
     */
    private void updateStatusForAllProvisioningExtensions()
    {
        BNiagaraNetwork nn = null;
        try
        {
            nn = (BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE);
        }
        catch (ServiceNotFoundException e)
        {
            // do nothing
        }
        if (nn == null)
            return;
        for (BDevice device : nn.getDevices())
        {
            for (BDeviceExt ext : device.getDeviceExts())
            {
                if (ext instanceof BPlatformConnection || ext instanceof BProvisioningStationExt)
                {
                    try
                    {
                        ext.updateStatus();
                    }
                    catch (Throwable t)
                    {
                        t.printStackTrace();
                    }
                }
            }
        }
    }

    public static BFoxProxySession getFoxProxySession(BNiagaraStation station)
    {
        BFoxClientConnection clientConnection = station.getClientConnection();
        BFoxSession session = (BFoxSession) BFoxProxySession.make(
                station.getRemoteHost(),
                clientConnection.getPort(),
                BFoxClientWebsocketBehavior.getFoxConnectionType(clientConnection.getFoxOverWebsocket(), clientConnection.getUseFoxs()),
                clientConnection.getFoxOverWebsocketPort(),
                clientConnection.getCredentials()
        );
        station.configureFoxClientConnection(session.getConnection());
        session.getConnection().setAuthenticationClient(session.getConnection());

        return session;
    }

    /** The fox session this extension is reached through (a workbench's, or this station's own). */
    public BFoxSession getSession()
    {
        return BFoxSession.sessionFor((BStation)getRootComponent());
    }

    public ProvisioningRegistry getInstallableRegistry()
    {
        if (installableRegistry == null)
        {
            BFoxSession session = (BFoxSession)getSession();
            BNiagaraProvisioningChannel channel = (BNiagaraProvisioningChannel)session.getConnection().getChannels().get("niagaraProv", BNiagaraProvisioningChannel.TYPE);
            installableRegistry = new ProvisioningRegistry(channel);
        }
        return installableRegistry;
    }

    @Override
    public BIcon getIcon()
    {
        return icon;
    }

    private BInstallableSpec unmarshal(String encodedSpec, Context cx)
    {
        try
        {
            return (BInstallableSpec)BsonDecoderPlugin.unmarshal(encodedSpec, cx);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    private CertificateChainValidator getCertValidator()
    {
        if (certValidator == null)
        {
            certValidator = new CertificateChainValidator();

            CoreCryptoManager mgr = AccessController.doPrivileged((PrivilegedAction<CoreCryptoManager>) () ->
                    CoreCryptoManager.get(SecurityInitializer.getInstance().getSecurityInfoProvider())
            );
            ICoreTrustStore trustStore = mgr.getSystemTrustStore();
            certValidator.addTrustAnchors(trustStore);
        }
        return certValidator;
    }
    //endregion Component Helpers

    //region Fields
    private static final Type[] serviceTypes = new Type[] { BProvisioningNiagaraNetworkExt.TYPE };
    private static final BIcon icon = BIcon.std("provisioning.png");

    private ProvisioningRegistry installableRegistry = null;
    private boolean serviceStarted = false;
    private CompletableFuture<Void> whenServiceStarted = new CompletableFuture<>();
    private static final Logger logger = Logger.getLogger("provisioningNiagara");
    private CertificateChainValidator certValidator;
    private static final String SECURITY_HIGH = "module://icons/x16/security-high.png";
    private static final String SECURITY_MEDIUM = "module://icons/x16/security-medium.png";
    private static final String SECURITY_LOW = "module://icons/x16/security-low.png";


    //endregion Fields
}
