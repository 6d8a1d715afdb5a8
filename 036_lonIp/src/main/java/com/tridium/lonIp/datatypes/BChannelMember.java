package com.tridium.lonIp.datatypes;

import com.tridium.lonIp.ChannelMonitor;
import com.tridium.lonIp.ConfigServer;
import com.tridium.lonIp.enums.BIpLonCnFlagsEnum;
import com.tridium.lonIp.enums.BIpLonIpFlagsEnum;
import com.tridium.lonIp.enums.BIpLonNodeTypeEnum;
import com.tridium.lonIp.enums.BIpLonRouterTypeEnum;
import com.tridium.lonIp.enums.BMemberStateEnum;
import com.tridium.lonIp.enums.BStatusAuxCommandEnum;
import com.tridium.lonIp.messages.ChannelRouting;
import com.tridium.lonIp.messages.DeviceRegistration;
import com.tridium.lonIp.messages.LonIp;
import com.tridium.lonIp.messages.LonIpMessage;
import com.tridium.lonIp.util.MemberAction;
import com.tridium.lonworks.datatypes.BLonRouteTable;

import java.net.InetAddress;
import java.util.logging.Logger;

import javax.baja.lonworks.BLocalLonDevice;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.datatypes.BAddressEntry;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.datatypes.BDomainId;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties(
    {
        @NiagaraProperty(
            name = "cnName",
            type = "String",
            defaultValue = ""
        ),
        @NiagaraProperty(
            name = "ipUcAddress",
            type = "BIpAddress",
            defaultValue = "BIpAddress.DEFAULT"
        ),
        @NiagaraProperty(
            name = "ipUcPort",
            type = "int",
            defaultValue = "1628"
        ),
        /**
         * When neither node is a server, one has a private IP address and has
         * registered with the server using a "NAT" address. This is the address
         * of the remote node seen by the server.
         */
        @NiagaraProperty(
            name = "natIpAddress",
            type = "BIpAddress",
            defaultValue = "BIpAddress.DEFAULT"
        ),
        @NiagaraProperty(
            name = "ipFlags",
            type = "BIpLonIpFlagsEnum",
            defaultValue = "BIpLonIpFlagsEnum.Udp"
        ),
        @NiagaraProperty(
            name = "routerType",
            type = "BIpLonRouterTypeEnum",
            defaultValue = "BIpLonRouterTypeEnum.Configured"
        ),
        @NiagaraProperty(
            name = "cnFlags",
            type = "BIpLonCnFlagsEnum",
            defaultValue = "BIpLonCnFlagsEnum.none"
        ),
        @NiagaraProperty(
            name = "nodeType",
            type = "BIpLonNodeTypeEnum",
            defaultValue = "BIpLonNodeTypeEnum.NonIpToIpRouter"
        ),
        @NiagaraProperty(
            name = "subnetNode",
            type = "BSubnetNode",
            defaultValue = "BSubnetNode.DEFAULT"
        ),
        @NiagaraProperty(
            name = "subnetMask",
            type = "BLonRouteTable",
            defaultValue = "BLonRouteTable.DEFAULT"
        ),
        @NiagaraProperty(
            name = "groupMask",
            type = "BLonRouteTable",
            defaultValue = "BLonRouteTable.DEFAULT"
        ),
        @NiagaraProperty(
            name = "neuronId",
            type = "BNeuronId",
            defaultValue = "BNeuronId.DEFAULT"
        ),
        @NiagaraProperty(
            name = "domainId",
            type = "BDomainId",
            defaultValue = "BDomainId.DEFAULT"
        ),
        @NiagaraProperty(
            name = "configTimeStamp",
            type = "BDateTime",
            defaultValue = "BDateTime.DEFAULT"
        ),
        @NiagaraProperty(
            name = "routeTimeStamp",
            type = "BDateTime",
            defaultValue = "BDateTime.DEFAULT"
        ),
        /**
         * This is the current sequence number of the lase message synchronously
         * sent to this member. It is incremented each time a message is sent
         * and the new value is put in the packet. When a response is received
         * the value is compared with the member property and if they are the
         * same, the response is processed.
         */
        @NiagaraProperty(
            name = "sequence",
            type = "int",
            defaultValue = "1"
        ),
        @NiagaraProperty(
            name = "iState",
            type = "BMemberStateEnum",
            defaultValue = "BMemberStateEnum.NewMember"
        ),
        @NiagaraProperty(
            name = "faultCause",
            type = "String",
            defaultValue = ""
        )
    }
)

@NiagaraActions(
    {
        @NiagaraAction(
            name = "update"
        ),
        @NiagaraAction(
            name = "getStatistics"
        ),
        @NiagaraAction(
            name = "getStatusAux",
            parameterType = "BStatusAuxCommandEnum",
            defaultValue = "BStatusAuxCommandEnum.StatusNoClear"
        )
    }
)

public class BChannelMember
    extends BComponent
    implements BIStatus
{
    public BChannelMember(InetAddress destAdr, int destPort)
    {
        setIpUcAddress(BIpAddress.make(destAdr));
        setIpUcPort(destPort);
    }

/*-
 class BChannelMember properties
-*/
    /*+ <BEGIN PROPERTIES> - DO NOT HAND EDIT >>>>>>>>>>>>>>>>>>>>>>> +*/

    //region Property "cnName"

    /**
     * Slot for the {@code cnName} property.
     * @see #getCnName
     * @see #setCnName
     */
    @Generated
    public static final Property cnName = newProperty(0, "", null);

    /**
     * Get the {@code cnName} property.
     * @see #cnName
     */
    @Generated
    public String getCnName() { return getString(cnName); }

    /**
     * Set the {@code cnName} property.
     * @see #cnName
     */
    @Generated
    public void setCnName(String v) { setString(cnName, v, null); }

    //endregion

    //region Property "ipUcAddress"

    /**
     * Slot for the {@code ipUcAddress} property.
     * @see #getIpUcAddress
     * @see #setIpUcAddress
     */
    @Generated
    public static final Property ipUcAddress = newProperty(0, BIpAddress.DEFAULT, null);

    /**
     * Get the {@code ipUcAddress} property.
     * @see #ipUcAddress
     */
    @Generated
    public BIpAddress getIpUcAddress() { return (BIpAddress)get(ipUcAddress); }

    /**
     * Set the {@code ipUcAddress} property.
     * @see #ipUcAddress
     */
    @Generated
    public void setIpUcAddress(BIpAddress v) { set(ipUcAddress, v, null); }

    //endregion

    //region Property "ipUcPort"

    /**
     * Slot for the {@code ipUcPort} property.
     * @see #getIpUcPort
     * @see #setIpUcPort
     */
    @Generated
    public static final Property ipUcPort = newProperty(0, 1628, null);

    /**
     * Get the {@code ipUcPort} property.
     * @see #ipUcPort
     */
    @Generated
    public int getIpUcPort() { return getInt(ipUcPort); }

    /**
     * Set the {@code ipUcPort} property.
     * @see #ipUcPort
     */
    @Generated
    public void setIpUcPort(int v) { setInt(ipUcPort, v, null); }

    //endregion

    //region Property "natIpAddress"

    /**
     * Slot for the {@code natIpAddress} property.
     * When neither node is a server, one has a private IP address and has
     * registered with the server using a "NAT" address. This is the address
     * of the remote node seen by the server.
     * @see #getNatIpAddress
     * @see #setNatIpAddress
     */
    @Generated
    public static final Property natIpAddress = newProperty(0, BIpAddress.DEFAULT, null);

    /**
     * Get the {@code natIpAddress} property.
     * When neither node is a server, one has a private IP address and has
     * registered with the server using a "NAT" address. This is the address
     * of the remote node seen by the server.
     * @see #natIpAddress
     */
    @Generated
    public BIpAddress getNatIpAddress() { return (BIpAddress)get(natIpAddress); }

    /**
     * Set the {@code natIpAddress} property.
     * When neither node is a server, one has a private IP address and has
     * registered with the server using a "NAT" address. This is the address
     * of the remote node seen by the server.
     * @see #natIpAddress
     */
    @Generated
    public void setNatIpAddress(BIpAddress v) { set(natIpAddress, v, null); }

    //endregion

    //region Property "ipFlags"

    /**
     * Slot for the {@code ipFlags} property.
     * @see #getIpFlags
     * @see #setIpFlags
     */
    @Generated
    public static final Property ipFlags = newProperty(0, BIpLonIpFlagsEnum.Udp, null);

    /**
     * Get the {@code ipFlags} property.
     * @see #ipFlags
     */
    @Generated
    public BIpLonIpFlagsEnum getIpFlags() { return (BIpLonIpFlagsEnum)get(ipFlags); }

    /**
     * Set the {@code ipFlags} property.
     * @see #ipFlags
     */
    @Generated
    public void setIpFlags(BIpLonIpFlagsEnum v) { set(ipFlags, v, null); }

    //endregion

    //region Property "routerType"

    /**
     * Slot for the {@code routerType} property.
     * @see #getRouterType
     * @see #setRouterType
     */
    @Generated
    public static final Property routerType = newProperty(0, BIpLonRouterTypeEnum.Configured, null);

    /**
     * Get the {@code routerType} property.
     * @see #routerType
     */
    @Generated
    public BIpLonRouterTypeEnum getRouterType() { return (BIpLonRouterTypeEnum)get(routerType); }

    /**
     * Set the {@code routerType} property.
     * @see #routerType
     */
    @Generated
    public void setRouterType(BIpLonRouterTypeEnum v) { set(routerType, v, null); }

    //endregion

    //region Property "cnFlags"

    /**
     * Slot for the {@code cnFlags} property.
     * @see #getCnFlags
     * @see #setCnFlags
     */
    @Generated
    public static final Property cnFlags = newProperty(0, BIpLonCnFlagsEnum.none, null);

    /**
     * Get the {@code cnFlags} property.
     * @see #cnFlags
     */
    @Generated
    public BIpLonCnFlagsEnum getCnFlags() { return (BIpLonCnFlagsEnum)get(cnFlags); }

    /**
     * Set the {@code cnFlags} property.
     * @see #cnFlags
     */
    @Generated
    public void setCnFlags(BIpLonCnFlagsEnum v) { set(cnFlags, v, null); }

    //endregion

    //region Property "nodeType"

    /**
     * Slot for the {@code nodeType} property.
     * @see #getNodeType
     * @see #setNodeType
     */
    @Generated
    public static final Property nodeType = newProperty(0, BIpLonNodeTypeEnum.NonIpToIpRouter, null);

    /**
     * Get the {@code nodeType} property.
     * @see #nodeType
     */
    @Generated
    public BIpLonNodeTypeEnum getNodeType() { return (BIpLonNodeTypeEnum)get(nodeType); }

    /**
     * Set the {@code nodeType} property.
     * @see #nodeType
     */
    @Generated
    public void setNodeType(BIpLonNodeTypeEnum v) { set(nodeType, v, null); }

    //endregion

    //region Property "subnetNode"

    /**
     * Slot for the {@code subnetNode} property.
     * @see #getSubnetNode
     * @see #setSubnetNode
     */
    @Generated
    public static final Property subnetNode = newProperty(0, BSubnetNode.DEFAULT, null);

    /**
     * Get the {@code subnetNode} property.
     * @see #subnetNode
     */
    @Generated
    public BSubnetNode getSubnetNode() { return (BSubnetNode)get(subnetNode); }

    /**
     * Set the {@code subnetNode} property.
     * @see #subnetNode
     */
    @Generated
    public void setSubnetNode(BSubnetNode v) { set(subnetNode, v, null); }

    //endregion

    //region Property "subnetMask"

    /**
     * Slot for the {@code subnetMask} property.
     * @see #getSubnetMask
     * @see #setSubnetMask
     */
    @Generated
    public static final Property subnetMask = newProperty(0, BLonRouteTable.DEFAULT, null);

    /**
     * Get the {@code subnetMask} property.
     * @see #subnetMask
     */
    @Generated
    public BLonRouteTable getSubnetMask() { return (BLonRouteTable)get(subnetMask); }

    /**
     * Set the {@code subnetMask} property.
     * @see #subnetMask
     */
    @Generated
    public void setSubnetMask(BLonRouteTable v) { set(subnetMask, v, null); }

    //endregion

    //region Property "groupMask"

    /**
     * Slot for the {@code groupMask} property.
     * @see #getGroupMask
     * @see #setGroupMask
     */
    @Generated
    public static final Property groupMask = newProperty(0, BLonRouteTable.DEFAULT, null);

    /**
     * Get the {@code groupMask} property.
     * @see #groupMask
     */
    @Generated
    public BLonRouteTable getGroupMask() { return (BLonRouteTable)get(groupMask); }

    /**
     * Set the {@code groupMask} property.
     * @see #groupMask
     */
    @Generated
    public void setGroupMask(BLonRouteTable v) { set(groupMask, v, null); }

    //endregion

    //region Property "neuronId"

    /**
     * Slot for the {@code neuronId} property.
     * @see #getNeuronId
     * @see #setNeuronId
     */
    @Generated
    public static final Property neuronId = newProperty(0, BNeuronId.DEFAULT, null);

    /**
     * Get the {@code neuronId} property.
     * @see #neuronId
     */
    @Generated
    public BNeuronId getNeuronId() { return (BNeuronId)get(neuronId); }

    /**
     * Set the {@code neuronId} property.
     * @see #neuronId
     */
    @Generated
    public void setNeuronId(BNeuronId v) { set(neuronId, v, null); }

    //endregion

    //region Property "domainId"

    /**
     * Slot for the {@code domainId} property.
     * @see #getDomainId
     * @see #setDomainId
     */
    @Generated
    public static final Property domainId = newProperty(0, BDomainId.DEFAULT, null);

    /**
     * Get the {@code domainId} property.
     * @see #domainId
     */
    @Generated
    public BDomainId getDomainId() { return (BDomainId)get(domainId); }

    /**
     * Set the {@code domainId} property.
     * @see #domainId
     */
    @Generated
    public void setDomainId(BDomainId v) { set(domainId, v, null); }

    //endregion

    //region Property "configTimeStamp"

    /**
     * Slot for the {@code configTimeStamp} property.
     * @see #getConfigTimeStamp
     * @see #setConfigTimeStamp
     */
    @Generated
    public static final Property configTimeStamp = newProperty(0, BDateTime.DEFAULT, null);

    /**
     * Get the {@code configTimeStamp} property.
     * @see #configTimeStamp
     */
    @Generated
    public BDateTime getConfigTimeStamp() { return (BDateTime)get(configTimeStamp); }

    /**
     * Set the {@code configTimeStamp} property.
     * @see #configTimeStamp
     */
    @Generated
    public void setConfigTimeStamp(BDateTime v) { set(configTimeStamp, v, null); }

    //endregion

    //region Property "routeTimeStamp"

    /**
     * Slot for the {@code routeTimeStamp} property.
     * @see #getRouteTimeStamp
     * @see #setRouteTimeStamp
     */
    @Generated
    public static final Property routeTimeStamp = newProperty(0, BDateTime.DEFAULT, null);

    /**
     * Get the {@code routeTimeStamp} property.
     * @see #routeTimeStamp
     */
    @Generated
    public BDateTime getRouteTimeStamp() { return (BDateTime)get(routeTimeStamp); }

    /**
     * Set the {@code routeTimeStamp} property.
     * @see #routeTimeStamp
     */
    @Generated
    public void setRouteTimeStamp(BDateTime v) { set(routeTimeStamp, v, null); }

    //endregion

    //region Property "sequence"

    /**
     * Slot for the {@code sequence} property.
     * This is the current sequence number of the lase message synchronously
     * sent to this member. It is incremented each time a message is sent
     * and the new value is put in the packet. When a response is received
     * the value is compared with the member property and if they are the
     * same, the response is processed.
     * @see #getSequence
     * @see #setSequence
     */
    @Generated
    public static final Property sequence = newProperty(0, 1, null);

    /**
     * Get the {@code sequence} property.
     * This is the current sequence number of the lase message synchronously
     * sent to this member. It is incremented each time a message is sent
     * and the new value is put in the packet. When a response is received
     * the value is compared with the member property and if they are the
     * same, the response is processed.
     * @see #sequence
     */
    @Generated
    public int getSequence() { return getInt(sequence); }

    /**
     * Set the {@code sequence} property.
     * This is the current sequence number of the lase message synchronously
     * sent to this member. It is incremented each time a message is sent
     * and the new value is put in the packet. When a response is received
     * the value is compared with the member property and if they are the
     * same, the response is processed.
     * @see #sequence
     */
    @Generated
    public void setSequence(int v) { setInt(sequence, v, null); }

    //endregion

    //region Property "iState"

    /**
     * Slot for the {@code iState} property.
     * @see #getIState
     * @see #setIState
     */
    @Generated
    public static final Property iState = newProperty(0, BMemberStateEnum.NewMember, null);

    /**
     * Get the {@code iState} property.
     * @see #iState
     */
    @Generated
    public BMemberStateEnum getIState() { return (BMemberStateEnum)get(iState); }

    /**
     * Set the {@code iState} property.
     * @see #iState
     */
    @Generated
    public void setIState(BMemberStateEnum v) { set(iState, v, null); }

    //endregion

    //region Property "faultCause"

    /**
     * Slot for the {@code faultCause} property.
     * @see #getFaultCause
     * @see #setFaultCause
     */
    @Generated
    public static final Property faultCause = newProperty(0, "", null);

    /**
     * Get the {@code faultCause} property.
     * @see #faultCause
     */
    @Generated
    public String getFaultCause() { return getString(faultCause); }

    /**
     * Set the {@code faultCause} property.
     * @see #faultCause
     */
    @Generated
    public void setFaultCause(String v) { setString(faultCause, v, null); }

    //endregion

    /*+ <END PROPERTIES> - DO NOT HAND EDIT <<<<<<<<<<<<<<<<<<<<<<<<< +*/
/*-
 class BChannelMember properties
-*/

/*-
 class BChannelMember actions
-*/
    /*+ <BEGIN ACTIONS> - DO NOT HAND EDIT >>>>>>>>>>>>>>>>>>>>>>>>>> +*/

    //region Action "update"

    /**
     * Slot for the {@code update} action.
     * @see #update()
     */
    @Generated
    public static final Action update = newAction(0, null);

    /**
     * Invoke the {@code update} action.
     * @see #update
     */
    @Generated
    public void update() { invoke(update, null, null); }

    //endregion

    //region Action "getStatistics"

    /**
     * Slot for the {@code getStatistics} action.
     * @see #getStatistics()
     */
    @Generated
    public static final Action getStatistics = newAction(0, null);

    /**
     * Invoke the {@code getStatistics} action.
     * @see #getStatistics
     */
    @Generated
    public void getStatistics() { invoke(getStatistics, null, null); }

    //endregion

    //region Action "getStatusAux"

    /**
     * Slot for the {@code getStatusAux} action.
     * @see #getStatusAux(BStatusAuxCommandEnum parameter)
     */
    @Generated
    public static final Action getStatusAux = newAction(0, BStatusAuxCommandEnum.StatusNoClear, null);

    /**
     * Invoke the {@code getStatusAux} action.
     * @see #getStatusAux
     */
    @Generated
    public void getStatusAux(BStatusAuxCommandEnum parameter) { invoke(getStatusAux, parameter, null); }

    //endregion

    /*+ <END ACTIONS> - DO NOT HAND EDIT <<<<<<<<<<<<<<<<<<<<<<<<<<<< +*/
/*-
 class BChannelMember actions
-*/

    @Generated
    public Type getType() { return TYPE; }
    @Generated
    public static final Type TYPE = Sys.loadType(BChannelMember.class);

    public BChannelMember()
    {
    }

    @Override
    public void changed(Property p, Context cx)
    {
        if(!isRunning())
            return;

        //Clear cause every time a change is made to make. Will get set back in
        //if the change is to error.
        if(p==iState)
        {
            retryCount = 0;
            if(getIState() != BMemberStateEnum.Error)
                setFaultCause("");
        }

        BIpChannel ipChan = (BIpChannel)getParent().getParent();
        if((p == ipUcAddress)||(p == ipUcPort)
            ||(p == routerType)
            ||(p == subnetNode)||(p == neuronId)
            ||(p == domainId))
            ipChan.getAddressManager().memberChanged(cx);

        //Internal change means that the command originated here and the
        //server does not want to echo it.
        if(cx == BMemberTable.internalChange)
            return;

        BIpLonNetworkConfig netCfg = ipChan.getNetworkConfig();

        if(netCfg.getIsConfigServer())
        {
            ConfigServer cs = ipChan.getConfigServer();
            //If a significant address or configured parameter it changed
            //send a bulletin on the entire system.
            if((p == cnName)||(p == ipUcAddress)||(p == ipUcPort))
                cs.updateMember(this, true);

            //Routing changes trigger a shorter, routing only update.
            if((p == subnetNode)||(p == neuronId)||
               (p == subnetMask)||(p == groupMask))
                cs.updateMember(this, false);
        }
        else if(netCfg.isLocal(this))
        {
            ChannelMonitor chanMon = ipChan.getChannelMonitor();
            boolean newConfig = false;
            boolean newRoute = false;

            //If a significant address or configured parameter it changed
            //send a bulletin on the entire system.
            if((p == cnName)||(p == ipUcAddress)||(p == ipUcPort)||(p == neuronId))
                newConfig = true;

            //Routing changes trigger a shorter, routing only update.
            if((p == subnetNode)||(p == neuronId)||
               (p == subnetMask)||(p == groupMask))
                newRoute = true;

            chanMon.localDataChanged(newConfig, newRoute);
        }

    }

    /**
     * @return false if this new parent is not a BMemberTable
     */
    @Override
    public boolean isParentLegal(BComponent p)
    {
        if(!(p instanceof BMemberTable))
            return false;

        return super.isParentLegal(p);
    }

    /**
     * @return the channel name, unicast IP address and port, separated by colons.
     */
    public String toString(Context cx)
    {
        return getCnName()
            + ":" + getIpUcAddress()
            + ":" + getIpUcPort();
    }

    private int retryCount = 0;

    public synchronized int incrementRetryCount()
    {
        return ++retryCount;
    }

    /**
     * Return the next sequence number. Used for all message sents that
     * request a response, either synchronous or asynchronous.
     */
    public synchronized int getSequenceAndIncrement()
    {
        int seq = getSequence()+1;
        setSequence(seq);
        return seq;
    }

    /**
     * Store the routing data in a channel record into a member.
     *
     * @return true if the routing data was changed (or set for the first time).
     * @see ChannelRouting
     */
    public boolean storeChannelRoute(ChannelRouting cr, Logger log)
    {
        ChannelRouting.SubnetNodeRecord sr = null;

        if(cr.snRec.length==0)
        {
            log.fine("ChannelRouting message has no subnet records");
            return false;
        }
        sr = cr.snRec[0];//Only the first record is used.

        if(!getSubnetNode().equals(sr.sn))
        {
            set(subnetNode, sr.sn, BMemberTable.internalChange);
        }

        if(cr.nids.length==0)
            log.fine("ChannelRouting message has no neuronId records");
        else if(sr.nidNdx < 0 || sr.nidNdx >= cr.nids.length)
            log.fine("ChannelRouting message has an invalid neuronId index");
        else
        {
            BNeuronId nid = cr.nids[sr.nidNdx];

            if(!getNeuronId().equals(nid))
                set(neuronId, nid, BMemberTable.internalChange);
        }

        if(cr.domRec.length==0)
            log.fine("ChannelRouting message has no domain records");
        else
        {
            ChannelRouting.DomainRecord dr = cr.domRec[0];
            BLonRouteTable sm = BLonRouteTable.make(dr.subnetMask);

            if(!getSubnetMask().equals(sm))
                set(subnetMask, sm, BMemberTable.internalChange);

            BLonRouteTable gm = BLonRouteTable.make(dr.groupMask);

            if(!getGroupMask().equals(gm))
                set(groupMask, gm, BMemberTable.internalChange);

            if(!getDomainId().equals(dr.domainId))
                set(domainId, dr.domainId, BMemberTable.internalChange);
        }

        boolean routingChange = !getRouteTimeStamp().equals(cr.dateTime);
        setRouteTimeStamp(cr.dateTime);

        return routingChange;
    }

    public void storeDeviceConfiguration(DeviceRegistration msg)
    {
        boolean changed = false;

        //The name is only taken over from members that are up to date.
        if(!getCnName().equals(msg.name) && getIState().equals(BMemberStateEnum.UpToDate))
        {
            setString(cnName, msg.name, BMemberTable.internalChange);
            changed = true;
        }
        if(!getIpFlags().equals(msg.ipFlags))
        {
            set(ipFlags, msg.ipFlags, BMemberTable.internalChange);
            changed = true;
        }
        if(!getRouterType().equals(msg.routerType))
        {
            set(routerType, msg.routerType, BMemberTable.internalChange);
            changed = true;
        }
        if(!getCnFlags().equals(msg.cnFlags))
        {
            set(cnFlags, msg.cnFlags, BMemberTable.internalChange);
            changed = true;
        }
        if(!getNodeType().equals(msg.nodeType))
        {
            set(nodeType, msg.nodeType, BMemberTable.internalChange);
            changed = true;
        }
        updateTime(msg.dateTime, changed);
    }

    /**
     * Move the configTimeStamp later to accomodate clock synchronization. The idea
     * here is that a repeated response is likely the result of a clock synchronization.
     * We fool the subscriber into thinking there has been a change so the new data will
     * be sent to the other subscribers.
     */
    private void updateTime(BDateTime dt, boolean change)
    {
        //DeviceRegister records are used in the new and repeat cases.
        BDateTime lt = getConfigTimeStamp();
        if(!lt.isLaterThan(dt))
        {
            setConfigTimeStamp(BDateTime.make(dt.getSeconds()+1));
            return;
        }

        if(!change) return;

        BDateTime nt = BDateTime.make();
        if(lt.isLaterThan(nt))
            nt = BDateTime.make(lt.getSeconds()+1);

        setConfigTimeStamp(nt);
    }

    /**
     * Overwrites the current network IP address with one supplied in the
     * message data. This allows the IpLonAddress object to be persistent
     * even if the address changes without a reload.
     */
    public void updateNat(LonIpMessage msg)
    {
        if(msg.hasExtendedNat)
        {
            if(getIpUcAddress().equals(msg.natAdr))
                setIpUcAddress(msg.ipAdr);
            setNatIpAddress(msg.natAdr);
        }
    }

    /**
     * Test to see if the member data includes a separate NAT IP address.
     * @return true if there is a separately maintained NAT IP address.
     */
    public boolean hasNatIp()
    {
        //Test the NAT address field directly. This is the test for NAT behavior.
        return !getNatIpAddress().equals(BIpAddress.DEFAULT);
    }

    /**
     * Return the address of the node seen by the transport service. It may
     * be either the IpUc address of the natIp address.
     */
    public BIpAddress getNetworkIp()
    {
        if(hasNatIp())
            return getNatIpAddress();
        return getIpUcAddress();
    }

    /**
     * Return the address of this node seen by the local instance. This address
     * may be either the natIp address of IpUc address if this member is on the
     * local host and may be the natIp address if the remoteNatIp if on another
     * local host on the same NAT.
     */
    public BIpAddress getSegmentIp(BIpLonNetworkConfig netCfg)
    {
        return getSegmentIp(netCfg.getMyIpAddress(), netCfg.getNatIpAddress());
    }

    public BIpAddress getSegmentIp(BChannelMember cm)
    {
        return getSegmentIp(cm.getIpUcAddress(), cm.getNatIpAddress());
    }

    public BIpAddress getSegmentIp(BIpAddress clientIpUc, BIpAddress clientNatIp)
    {
        //the IpUc address of the channel member
        BIpAddress ipUc = getIpUcAddress();
        //the natIp address of the channel member
        BIpAddress natIp = getNatIpAddress();

        //If the incoming query was from the same host as this member then return the
        //network address.
        if(clientIpUc.equals(ipUc))
            return getNetworkIp();

        //If the local network uses NAT addresses and the member transaction was on
        //the same NAT then the network address of the node on the other side of the
        //NAT is the IpUc address.
        if(natIp.equals(clientNatIp))
            return ipUc;

        //At this point, we know that the query come from a different clientIpUc
        //and a different clientNatIp
        //If this node (the local node) uses a natIp and cmNatIp then return that.
        if(hasNatIp())
            return natIp;

        //This shouldn't happen but the IpUc address is reasonable.
        return ipUc;
    }

    /**
     * Grab all the data about the local device and put it in the corresponding
     * fields of the table object.
     */
    public void storeLocalConfiguration(BIpLonNetworkConfig netCfg, BLonNetwork lonworks)
    {
        boolean changed = false;

        //---------------------------------------------------------
        //An empty configured NAT address never clears an existing one.
        //---------------------------------------------------------
        if(!netCfg.getNatIpAddress().equals(BIpAddress.DEFAULT)
            &&!getNatIpAddress().equals(netCfg.getNatIpAddress()))
        {
            setNatIpAddress(netCfg.getNatIpAddress());
            changed = true;
        }
        if(!getIpUcAddress().equals(netCfg.getMyIpAddress()))
        {
            setIpUcAddress(netCfg.getMyIpAddress());
            changed = true;
        }
        if(getIpUcPort() != netCfg.getRcvPort())
        {
            setIpUcPort(netCfg.getRcvPort());
            changed = true;
        }
        if(!getCnName().equals(netCfg.getNetName()))
        {
            setCnName(netCfg.getNetName());
            changed = true;
        }
        if(!getIpFlags().equals(LonIp.NIAGARA_IP_FLAG))
        {
            setIpFlags(LonIp.NIAGARA_IP_FLAG);
            changed = true;
        }
        if(!getRouterType().equals(LonIp.NIAGARA_ROUTER_TYPE))
        {
            setRouterType(LonIp.NIAGARA_ROUTER_TYPE);
            changed = true;
        }
        if(!getCnFlags().equals(LonIp.NIAGARA_FLAG))
        {
            setCnFlags(LonIp.NIAGARA_FLAG);
            changed = true;
        }
        if(!getNodeType().equals(LonIp.NIAGARA_NODE_TYPE))
        {
            setNodeType(LonIp.NIAGARA_NODE_TYPE);
            changed = true;
        }

        BDeviceData dd = lonworks.getLocalLonDevice().getDeviceData();
        BSubnetNode sn = dd.getSubnetNodeId();
        if(!getSubnetNode().equals(sn))
        {
            setSubnetNode(sn);
            changed = true;
        }

        BNeuronId nid = dd.getNeuronId();
        if(!getNeuronId().equals(nid))
        {
            setNeuronId(nid);
            changed = true;
        }

        BDomainId domainId = lonworks.getLonNetmgmt().getDomainId();
        if(!getDomainId().equals(domainId))
        {
            setDomainId(domainId);
            changed = true;
        }

        if(updateLocalRoutes(lonworks.getLocalLonDevice(), false)) changed = true;

        if(changed)
        {
            BDateTime bdt = BDateTime.make();
            setConfigTimeStamp(bdt);
        }
    }

    /**
     * Set the member bit masks from the local device data. The subnet mask
     * holds the broadcast bit and the local subnet; the group mask holds
     * every group found in the address table.
     */
    public boolean updateLocalRoutes(BLocalLonDevice locDev, boolean notify)
    {
        boolean changed = false;
        BDeviceData dd = locDev.getDeviceData();

        byte[] sna = new byte[32];
        //set the broadcast bit which is in the reserved, zero subnet
        setFlag(0, sna);

        BSubnetNode sn = dd.getSubnetNodeId();
        setFlag(sn.getSubnetId(), sna);

        BLonRouteTable sm = BLonRouteTable.make(sna);
        if(!getSubnetMask().equals(sm))
        {
            setSubnetMask(sm);
            changed = true;
        }

        byte[] gra = new byte[32];

        BAddressEntry[] aea = dd.getAddressTable().getAddresses();
        for(int i = 0; i<aea.length; ++i)
        {
            BAddressEntry ae = aea[i];
            if(ae.isGroupAddress())
                setFlag(ae.getGroupOrSubnet(), gra);
        }
        BLonRouteTable gm = BLonRouteTable.make(gra);
        if(!getGroupMask().equals(gm))
        {
            setGroupMask(gm);
            changed = true;
        }

        setRouteTimeStamp(BDateTime.make());

        return changed;
    }

    private void setFlag(int index, byte[] a)
    {
        int byteOffset = index/8;
        int bitOffset = index%8;
        a[byteOffset] |= (byte)(1 << bitOffset);
    }

    public void doUpdate()
    {
        BIpChannel ipChan = (BIpChannel)this.getParent().getParent();
        BIpLonNetworkConfig netCfg = ipChan.getNetworkConfig();

        if(netCfg.getIsConfigServer())
            ipChan.getConfigServer().doUpdateMember(this);
        else
            ipChan.getChannelMonitor().doUpdateMember(this);
    }

    public void doGetStatistics()
    {
        action().getStatus(this, false);
    }

    public void doGetStatusAux(BStatusAuxCommandEnum auxCmd)
    {
        switch(auxCmd.getOrdinal())
        {
            case 0:
                action().getStatus(this, false);
                break;
            case 1:
                action().getStatus(this, true);
                break;
            case 2:
                action().getDeviceConfig(this);
                break;
            case 3:
                action().getChannelMembership(this);
                break;
            case 4:
                action().getRoute(this);
                break;
            default:
                break;
        }
    }

    private MemberAction action()
    {
        return ((BMemberTable)getParent()).memberAction();
    }


    public synchronized void error(String s)
    {
        setIState(BMemberStateEnum.Error);
        setFaultCause(s);
    }

    public BStatus getStatus()
    {
        BStatus status;

        switch(getIState().getOrdinal())
        {
            case 0:
            case 1:
            case 2:
            case 3:
                status = BStatus.stale;
                break;
            case 4:
                status = BStatus.ok;
                break;
            case 5:
                status = BStatus.fault;
                break;
            default:
                status = BStatus.fault;
                break;
        }
        return status;
    }
}
