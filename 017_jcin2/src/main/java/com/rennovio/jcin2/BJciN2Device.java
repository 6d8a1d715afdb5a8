/*
 * Abstract base for N2 devices that holds the address (1 to 255), the device code, descriptive
 * strings and state shared with subclasses: needsId and lastTimeSync. A static table loaded once
 * from an XML resource maps device codes to controller type, display type and Niagara type. Code 5
 * is resolved separately by whether the device is a System 91 type. Changing the device code on a
 * running device recomputes controllerType and displayType. Subclasses supply getPoints and
 * override the transitionToOnline, timeSync and n2spy hooks, with pingOk calling
 * transitionToOnline when a down device answers. getDeviceFirmwareVersion sends one version
 * request and formats the reply.
 */
package com.rennovio.jcin2;

import com.rennovio.jcin2.messages.N2OVersionMessage;
import com.rennovio.jcin2.messages.N2OVersionResponse;
import com.rennovio.jcin2.point.BJciN2PointDeviceExt;
import com.tridium.basicdriver.BBasicDevice;

import java.util.logging.Logger;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.IntHashMap;
import javax.baja.registry.TypeInfo;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BTypeSpec;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Parent for N2 Devices
 */

@NiagaraType
@NiagaraProperties(
{
    @NiagaraProperty(
        name = "address",
        type = "int",
        defaultValue = "1",
        facets = @Facet("BFacets.makeInt(1,255)")
    ),
    @NiagaraProperty(
        name = "deviceCode",
        type = "int",
        defaultValue = "0",
        flags = 1,
        facets = @Facet("BFacets.makeInt(BUnit.NULL,0,255, 16)")
    ),
    @NiagaraProperty(
        name = "controllerType",
        type = "String",
        defaultValue = "",
        flags = 4,
        facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, \"jcin2:JciN2ControllerTypeFE\")")
    ),
    @NiagaraProperty(
        name = "firmwareVersion",
        type = "String",
        defaultValue = "",
        flags = 1
    ),
    @NiagaraProperty(
        name = "displayType",
        type = "String",
        defaultValue = "",
        flags = 1
    ),
    @NiagaraProperty(
        name = "traceThisDevice",
        type = "boolean",
        defaultValue = "false"
    )
})
public abstract class BJciN2Device
        extends BBasicDevice
{
    // The N2 address defaults to 1, and its facets limit it to 1 to 255.
    public static final Property address = newProperty(0, 1, BFacets.makeInt(1, 255));

    public int getAddress() { return getInt(address); }

    public void setAddress(int v) { setInt(address, v, null); }

    public static final Property deviceCode = newProperty(1, 0, BFacets.makeInt(BUnit.NULL, 0, 255, 16));

    public int getDeviceCode() { return getInt(deviceCode); }

    public void setDeviceCode(int v) { setInt(deviceCode, v, null); }

    // The controller type uses the custom JciN2ControllerTypeFE field editor and is rewritten by
    // changed() whenever deviceCode changes on a running device.
    public static final Property controllerType = newProperty(4, "", BFacets.make(BFacets.FIELD_EDITOR, "jcin2:JciN2ControllerTypeFE"));

    public String getControllerType() { return getString(controllerType); }

    public void setControllerType(String v) { setString(controllerType, v, null); }

    public static final Property firmwareVersion = newProperty(1, "", null);

    public String getFirmwareVersion() { return getString(firmwareVersion); }

    public void setFirmwareVersion(String v) { setString(firmwareVersion, v, null); }

    public static final Property displayType = newProperty(1, "", null);

    public String getDisplayType() { return getString(displayType); }

    public void setDisplayType(String v) { setString(displayType, v, null); }

    public static final Property traceThisDevice = newProperty(0, false, null);

    public boolean getTraceThisDevice() { return getBoolean(traceThisDevice); }

    public void setTraceThisDevice(boolean v) { setBoolean(traceThisDevice, v, null); }

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BJciN2Device.class);

    // Device code 5 is shared by two controllers, so it bypasses the XML table and is told apart
    // by the system91 flag in the static lookups.
    private static final int  DEVICE_CODE_MIG_DX  = 5;
    private static final String CONTROLLER_TYPE_MIG = "MIG Metasys Integrator";
    private static final String CONTROLLER_TYPE_DX  = "DX-9100 Digital Controller";
    private static final String DISPLAY_TYPE_MIG = "MIG";
    private static final String DISPLAY_TYPE_DX = "DX";
    
    @Override
    public void changed(Property p, Context cx)
    {
        super.changed(p, cx);
        // Changes made before the component runs, such as while a station loads, leave the stored
        // controller and display strings untouched.
        if (!isRunning()) { return; }

        if (p.equals(deviceCode))
        {
            // system91 is true when this device's type is BJciS91Device or a subtype; for code 5
            // that selects the DX strings, otherwise the MIG strings.
            setControllerType( getControllerType( getDeviceCode(), getType().is(BJciS91Device.TYPE) ) );
            setDisplayType( getDisplayType( getDeviceCode(), getType().is(BJciS91Device.TYPE) ) );
        }
    }

    public void clockChanged(BRelTime shift)
        throws Exception
    {
        // Only a clock shift of more than 2 minutes forgets the last time sync. A 3-minute shift
        // clears it, while exactly 2 keeps it.
        if (shift.getMinutes() > 2) lastTimeSync = null;
    }

    public Type getNetworkType() { return BJciN2Network.TYPE; }

    @Override
    public void pingOk()
    {
        // The hook runs before super.pingOk updates the status, so isDown() is still true inside
        // it, and a subclass hook may itself fail the ping or set needsId.
        if (isDown())
        {
            transitionToOnline();
        }

        super.pingOk();
    }

    ////////////////////////////////////////////////////////////////
    // Children
    ////////////////////////////////////////////////////////////////

    public abstract BJciN2PointDeviceExt getPoints();

    ////////////////////////////////////////////////////////////////
    // Transitioning from Down to Up, newly Discovered
    ////////////////////////////////////////////////////////////////

    /**
     * Invoked as device is transitioning from down to up
     */
    protected void transitionToOnline() { }

    ////////////////////////////////////////////////////////////////
    // Time Sync with Device
    ////////////////////////////////////////////////////////////////

    protected void timeSync() { }

    ////////////////////////////////////////////////////////////////
    // Accessors
    ////////////////////////////////////////////////////////////////

    public BJciN2Network getN2Network() { return (BJciN2Network) getNetwork(); }

    // Set true by subclasses after a reset or null reply; starts true so a new device must be
    // identified first.
    public void setNeedsId(boolean idNeeded) { this.needsId = idNeeded; }

    public boolean needsId() { return this.needsId; }

    // The network's shared log is used only when traceThisDevice is on; otherwise, or if reaching
    // the network throws anything, messages go to the fixed "jcin2.x" logger.
    Logger getN2Log() 
    {
        try
        {       
            if (getTraceThisDevice()) 
            {
                return getN2Network().getN2Log();
            }
            else
            {
                return Logger.getLogger("jcin2.x");
            }
        }
        catch (Exception x)
        {
            return Logger.getLogger("jcin2.x");
        }
    }

    ////////////////////////////////////////////////////////////////
    // Spy
    ////////////////////////////////////////////////////////////////

    @Override
    public final void spy(SpyWriter out)
            throws Exception
    {
        // Final, so every device shows needsId and lastTimeSync; subclasses add rows through
        // n2spy, which is called before the table is closed.
        super.spy(out);
        out.startProps();
        out.trTitle("JciN2Device", 2);
        out.prop("needsId", needsId);
        out.prop("lastTimeSync", lastTimeSync);
        n2spy(out);
        out.endProps();
    }

    /**
     * Subclasses do spying in overridden implementation
     */
    public void n2spy(SpyWriter out)
            throws Exception { }


    ////////////////////////////////////////////////////////////////
    // Statics
    ////////////////////////////////////////////////////////////////

    public static String getControllerType(int deviceCode, boolean system91)
    {
        // Any code other than 5 is looked up in the loaded table; an unknown code 42 gives
        // "Unknown code:42".
        if (deviceCode == DEVICE_CODE_MIG_DX)
        {
            return (system91 ? CONTROLLER_TYPE_DX : CONTROLLER_TYPE_MIG);
        }
        else
        {
            DeviceType dt = (DeviceType)deviceMap.get(deviceCode );
            if (dt == null) return "Unknown code:" + deviceCode;
            return dt.getCType();
        }
    }

    // Same lookup as getControllerType, but an unknown code 42 gives "?42?".
    public static String getDisplayType(int deviceCode, boolean system91)
    {
        if (deviceCode == DEVICE_CODE_MIG_DX)
        {
            return (system91 ? DISPLAY_TYPE_DX : DISPLAY_TYPE_MIG);
        }
        else
        {
            DeviceType dt = (DeviceType)deviceMap.get(deviceCode );
            if (dt == null) return "?" + deviceCode + "?";
            return dt.getDType();
        }
    }

    // Returns null for a code not in the table, and the same for every code if the table failed to
    // load.
    public static TypeInfo getTypeInfo(int deviceCode, boolean system91)
    {
        if (deviceCode == DEVICE_CODE_MIG_DX)
        {
            return (system91 ? BTypeSpec.make("jcin2:JciDx9100Device").getTypeInfo() : BTypeSpec.make("jcin2:JciN2ODevice").getTypeInfo());
        }
        else
        {
            DeviceType dt = (DeviceType)deviceMap.get(deviceCode );
            if (dt == null) return null;
            return dt.getTInfo();
        }
    }

    public static String getDeviceFirmwareVersion(BJciN2Network n2net, int deviceId, int devcode)
    {
        String fwVer = "-";

        // The version request gets one attempt with a 100 ms timeout. The result stays "-" on no
        // reply, a NAK, any other error, or a RuntimeException, which includes a reply that is not
        // an N2OVersionResponse failing the cast.
        int retryCount = 0;
        BRelTime timeout = BRelTime.make(100L);

        try
        {
            N2OVersionResponse verrsp = (N2OVersionResponse) n2net.sendSync(new N2OVersionMessage(deviceId),
                timeout, retryCount);

            if (verrsp != null)
            {
                if (verrsp.isNakError())
                {
                    // device refused the request
                    fwVer = "-";
                }
                else if (!verrsp.isError())
                {
                    // Starting from an empty string, the version is built one character per
                    // received byte.
                    fwVer = "";
                    // Device code 16 sends seven values, each taken as a character; every other
                    // code sends four bytes.
                    if (devcode == 16)
                    {
                        // version is the first seven characters
                        int achar = 0;
                        for (int j = 0; j < 7; j++)
                        {
                            achar = verrsp.getIn().read();
                            fwVer += (char) achar;
                        }
                    }
                    else
                    {
                        // Version comes as four bytes, each taken as a character,
                        // with a dot before the last one.
                        int n = verrsp.getIn().readByte();
                        // Masking with 0xff turns a negative signed byte into 0 to 255 before the
                        // char cast, so -1 becomes 255 instead of 0xFFFF.
                        n = n & 0xff;
                        char ch = (char) n;
                        fwVer += ch;

                        n = verrsp.getIn().readByte();
                        n = n & 0xff;
                        ch = (char) n;
                        fwVer += ch;

                        n = verrsp.getIn().readByte();
                        n = n & 0xff;
                        ch = (char) n;
                        fwVer += ch;

                        n = verrsp.getIn().readByte();
                        n = n & 0xff;
                        ch = (char) n;
                        // For bytes 'A','0','1','2' the result is "A01.2".
                        fwVer += "." + ch;
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            // catch the exception here to avoid halting the whole process.
            System.out.println("Discover Device Version ERROR: " + e.getMessage());
            e.printStackTrace();
        }

        return fwVer;
    }

    ////////////////////////////////////////////////////////////////
    // Fields
    ////////////////////////////////////////////////////////////////

    private static final IntHashMap deviceMap = new IntHashMap();

    // Starts true, so a new device is identified before its first COS ping or clean.
    private boolean needsId    = true;

    // Written by subclass timeSync overrides, cleared by clockChanged and shown in spy.
    protected BAbsTime lastTimeSync = null;

    // Runs once when the class loads. Each device element supplies a code (default 0), and its n
    // attribute becomes the controller type, controllerType the display type and t the type name.
    // On any failure the stack trace is printed and the map stays empty or partly filled, so
    // lookups fall back to their unknown results.
    static
    {
        try
        {
            BOrd fileOrd = BOrd.make("module://jcin2/com/rennovio/jcin2/deviceTypes.xml");
            BIFile file = (BIFile) fileOrd.resolve().get();
            XElem root = XParser.make(file.getInputStream()).parse();
    
            XElem[] deviceTypes = root.elems("device");
            for (int i = 0; i < deviceTypes.length; i++)
            {
                int code = deviceTypes[i].geti("code", 0);
                DeviceType deviceType = new DeviceType(deviceTypes[i].get("n", "??"),
                                                        deviceTypes[i].get("controllerType", "??"),
                                                        deviceTypes[i].get("t", null));
    
                deviceMap.put(code, deviceType);
            }
        }
        catch(Exception e)
        {
            System.out.println("Error Loading JCI N2 Device Types!");
            e.printStackTrace();
        }
    }

    static class DeviceType
    {
        public DeviceType(String cType, String dType, String typeName)
        {
            this.cType = cType;
            this.dType = dType;
            // The type name is qualified with the jcin2 module before its TypeInfo is resolved.
            this.ti    = BTypeSpec.make("jcin2:" + typeName).getTypeInfo();
        }

        public String  getCType() { return cType; }
        public String  getDType() { return dType; }
        public TypeInfo getTInfo() { return ti; }
        @Override
        public String toString()  { return cType + " (" + dType + ")"; }

        private TypeInfo ti;
        private String  cType;
        private String  dType;
    }

    static final void d(String s) { System.out.println(s); }
}
