package com.tridium.videoDriver.alarm;

import com.tridium.util.PxUtil;
import com.tridium.videoDriver.camera.BIRemoteVideoCamera;
import com.tridium.videoDriver.camera.control.BIVideoMoveToPresetControl;

import javax.baja.agent.AgentList;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
        // videoCamera uses the camera chooser field editor; wasThisAlarmExtParametersJustAdded and
        // startRecording carry slot flags 69 and 8.
        @NiagaraProperty(
                name = "videoCamera",
                type = "BOrd",
                defaultValue = "BOrd.NULL",
                facets = @Facet("BFacets.make(BFacets.UX_FIELD_EDITOR, BString.make(\"nmodule/videoDriver/rc/alarm/VideoCameraChooser\"))")
        ),
        @NiagaraProperty(
                name = "startRecording",
                type = "BStatusBoolean",
                defaultValue = "new BStatusBoolean(true)",
                flags = 8
        ),
        @NiagaraProperty(
                name = "gotoPreset",
                type = "boolean",
                defaultValue = "false"
        ),
        @NiagaraProperty(
                name = "cameraPreset",
                type = "BValue",
                defaultValue = "BString.make(\"\")"
        ),
        @NiagaraProperty(
                name = "wasThisAlarmExtParametersJustAdded",
                type = "boolean",
                defaultValue = "false",
                flags = 69
        ),
        @NiagaraProperty(
                name = "sendAlarmToDisplay",
                type = "boolean",
                defaultValue = "false"
        )
})

public class BVideoAlarmExtParameters
        extends BComponent {

    @Override
    public AgentList getAgents(Context cx)
    {
        AgentList al = super.getAgents(cx);
        // Adding the NavMenuAgent exposes workbench actions in the context menu; Px views are then
        // moved ahead of other views.
        al.add("workbench:NavMenuAgent");  // a context menu that contains workbench actions
        return PxUtil.movePxViewsToTop(al);
    }

    /*+ ------------------------------------------------------------ BEGIN COMPONENT BOILERPLATE ------------------------------------------------------------ +*/

    //region Property "videoCamera"

    /**
     * Slot for the {@code videoCamera} property.
     * @see #getVideoCamera
     * @see #setVideoCamera
     */
    public static final Property videoCamera = newProperty(0, BOrd.NULL,  
    		BFacets.make("uxFieldEditor", BString.make("nmodule/videoDriver/rc/alarm/VideoCameraChooser")));

    /**
     * Get the {@code videoCamera} property.
     * @see #videoCamera
     */
    public BOrd getVideoCamera() { return (BOrd)get(videoCamera); }

    /**
     * Set the {@code videoCamera} property.
     * @see #videoCamera
     */
    public void setVideoCamera(BOrd v) { set(videoCamera, v, null); }

    //endregion Property "videoCamera"

    //region Property "startRecording"

    /**
     * Slot for the {@code startRecording} property.
     *
     * @see #getStartRecording
     * @see #setStartRecording
     */
    public static final Property startRecording = newProperty(8, new BStatusBoolean(true), null);

    /**
     * Get the {@code startRecording} property.
     * @see #startRecording
     */
    public BStatusBoolean getStartRecording() { return (BStatusBoolean)get(startRecording); }

    /**
     * Set the {@code startRecording} property.
     * @see #startRecording
     */
    public void setStartRecording(BStatusBoolean v) { set(startRecording, v, null); }

    //endregion Property "startRecording"

    //region Property "gotoPreset"

    /**
     * Slot for the {@code gotoPreset} property.
     * @see #getGotoPreset
     * @see #setGotoPreset
     */
    public static final Property gotoPreset = newProperty(0, false, null);

    /**
     * Get the {@code gotoPreset} property.
     * @see #gotoPreset
     */
    public boolean getGotoPreset() { return getBoolean(gotoPreset); }

    /**
     * Set the {@code gotoPreset} property.
     * @see #gotoPreset
     */
    public void setGotoPreset(boolean v) { setBoolean(gotoPreset, v, null); }

    //endregion Property "gotoPreset"

    //region Property "cameraPreset"

    /**
     * Slot for the {@code cameraPreset} property.
     * @see #getCameraPreset
     * @see #setCameraPreset
     */
    public static final Property cameraPreset = newProperty(0, BString.make(""), null);

    /**
     * Get the {@code cameraPreset} property.
     * @see #cameraPreset
     */
    public BValue getCameraPreset() { return (BValue)get(cameraPreset); }

    /**
     * Set the {@code cameraPreset} property.
     * @see #cameraPreset
     */
    public void setCameraPreset(BValue v) { set(cameraPreset, v, null); }

    //endregion Property "cameraPreset"

    //region Property "wasThisAlarmExtParametersJustAdded"

    /**
     * Slot for the {@code wasThisAlarmExtParametersJustAdded} property.
     *
     * @see #getWasThisAlarmExtParametersJustAdded
     * @see #setWasThisAlarmExtParametersJustAdded
     */
    public static final Property wasThisAlarmExtParametersJustAdded = newProperty(69,
                                                                                  false,
                                                                                  null);

    /**
     * Get the {@code wasThisAlarmExtParametersJustAdded} property.
     *
     * @see #wasThisAlarmExtParametersJustAdded
     */
    public boolean getWasThisAlarmExtParametersJustAdded() { return this.getBoolean(wasThisAlarmExtParametersJustAdded); }

    /**
     * Set the {@code wasThisAlarmExtParametersJustAdded} property.
     *
     * @see #wasThisAlarmExtParametersJustAdded
     */
    public void setWasThisAlarmExtParametersJustAdded(boolean v) { this.setBoolean(wasThisAlarmExtParametersJustAdded, v, null); }

    //endregion Property "wasThisAlarmExtParametersJustAdded"

    //region Property "sendAlarmToDisplay"

    /**
     * Slot for the {@code sendAlarmToDisplay} property.
     *
     * @see #getSendAlarmToDisplay
     * @see #setSendAlarmToDisplay
     */
    public static final Property sendAlarmToDisplay = newProperty(0, false, null);

    /**
     * Get the {@code sendAlarmToDisplay} property.
     *
     * @see #sendAlarmToDisplay
     */
    public boolean getSendAlarmToDisplay() { return getBoolean(sendAlarmToDisplay); }

    /**
     * Set the {@code sendAlarmToDisplay} property.
     *
     * @see #sendAlarmToDisplay
     */
    public void setSendAlarmToDisplay(boolean v) { setBoolean(sendAlarmToDisplay, v, null); }

    //endregion Property "sendAlarmToDisplay"

    //region Type

    @Override
    public Type getType() { return TYPE; }

    /**
     * {@code Type} instance Singleton .
     */
    @SuppressWarnings("hiding")
	public static final Type TYPE = Sys.loadType(BVideoAlarmExtParameters.class);

    //endregion Type

	/*+ ------------------------------------------------------------  END COMPONENT BOILERPLATE ------------------------------------------------------------ +*/

    /*
     *  START OF CUSTOM CODE
     */

    // custom vars
    protected AlarmExtSubscriber alarmExtSubscriber;
    protected BAlarmSourceExt alarmSourceExt;

    @Override
    public void started()
    {
        // The subscriber is created before the merge so metaData and status changes made
        // afterwards are followed.
        alarmExtSubscriber = new AlarmExtSubscriber();

        // auto find the camera
        autoConfigureCamera();

        // make sure we have the latest version of the information
        mergeMetaData();
    }

    /**
     * Climb the hierarchy looking for an ancestor that is a
     * BIVideoAlarmRecorder. If found, then return that ancestor.
     * If not, then return null.
     */
    protected BIVideoAlarmRecorder getParentCamera()
    {
        BComplex parent = this.getParent();
        // Only the nearest BIVideoAlarmRecorder ancestor is returned; a recorder nested higher up
        // is not reached.
        while (parent != null)
        {
            if (parent instanceof BIVideoAlarmRecorder) {
                return (BIVideoAlarmRecorder)parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Point the videoCamera property at the camera we are placed under, if any.
     */
    protected void autoConfigureCamera()
    {
    	// find the camera this is supposed to report
        BIVideoAlarmRecorder camera = this.getParentCamera();
        if (camera != null)
        {
            // we are below a camera
            if (!(camera instanceof BComponent))
            {
                // The camera's slot path is needed to build the ord, so a non-component ancestor
                // cannot be referenced.
                throw new IllegalStateException("Nav ancestor is a BIVideoAlarmRecorder but is not a BComponent.");
            }
            // The slot path is prefixed with "station:|" so the ord resolves from any base, e.g.
            // station:|slot:/cams/C1.
            BOrd componentOrd = BOrd.make("station:|" + ((BComponent)camera).getSlotPathOrd().toString());
            this.setVideoCamera(componentOrd);
        }
    }


    @Override
    public void changed(Property property, Context context)
    {
        // Changes before started are ignored; started performs the initial merge itself.
        if (!this.isRunning())
        {
            return;
        }

        // Values set while decoding from storage are already persisted, so they must not rewrite
        // the alarm extension's metadata or preset.
        if (context == Context.decoding)
        {
            // ignore
            return;
        }

        if (property.equals(videoCamera))
        {
            // see if there is a default action parameter we can use
            try
            {
                // Picking up the camera's own moveToPreset default makes the preset field match
                // the new camera's parameter type; any failure while resolving leaves the previous
                // preset untouched.
                BObject resolvedObject = getVideoCamera().get(this);
                if (resolvedObject instanceof BComponent)
                {
                    BComponent resolvedComponent = (BComponent) resolvedObject;
                    if (resolvedObject instanceof BIVideoMoveToPresetControl)
                    {
                        BIVideoMoveToPresetControl presettable = (BIVideoMoveToPresetControl) resolvedObject;
                        Action moveToPresetAction = presettable.getMoveToPresetAction();
                        BValue moveToPresetDefault = resolvedComponent.getActionParameterDefault(moveToPresetAction);

                        setCameraPreset(moveToPresetDefault);
                    }
                }
            }
            catch(Exception ex)
            {
                // ignore
            }
        }
        // Every running, non-decoding property change re-merges, not only videoCamera, so
        // startRecording, gotoPreset and sendAlarmToDisplay edits reach the metadata.
        mergeMetaData();

        return;
    }

    /**
     * Is the specified component a legal parent.
     */
    public boolean isParentLegal(BComponent parent)
    {
        // Only an alarm source extension may hold this component, which getAlarmExt relies on.
        return (parent instanceof BAlarmSourceExt);
    }

    public boolean isNavChild()
    {
        Property parentProp = getPropertyInParent();
        if (parentProp == null)
        {
            return false;
        }

        BComplex parentComplexObject = getParent();
        if (parentComplexObject == null)
        {
            return false;
        }

        BFacets parentPropFacets = parentComplexObject.getSlotFacets(parentProp);

        // A child is shown in the nav tree only when the parent's slot carries forceNav true;
        // missing facets default to false.
        boolean forceNav = parentPropFacets.getb("forceNav", false);

        return forceNav;
    }

    /**
     * Return the alarm extension we are associated with.
     */
    public BAlarmSourceExt getAlarmExt()
    {
        if (this.alarmSourceExt == null)
        {
            // The parent is cached on first use and never refreshed; a non-BAlarmSourceExt parent
            // makes this cast throw ClassCastException.
            this.alarmSourceExt = (BAlarmSourceExt)this.getParent();
        }
        return this.alarmSourceExt;
    }

    /**
     * Remove the camera facets from the alarm extension's meta data.
     */
    protected void cleanupMetaData()
    {
        BAlarmSourceExt alarmSourceExt = getAlarmExt();

        BFacets alarmSourceMetaDataAtTopOfThisMethod = alarmSourceExt.getMetaData();

        BFacets updatedMetaData = alarmSourceMetaDataAtTopOfThisMethod;

        // cameraOrd facet
        if (updatedMetaData.get("cameraOrd") != null) updatedMetaData = BFacets.makeRemove(updatedMetaData, "cameraOrd");

        // cameraHandleOrd facet
        if (updatedMetaData.get("cameraHandleOrd") != null) updatedMetaData = BFacets.makeRemove(updatedMetaData, "cameraHandleOrd");

        // cameraPreset facet
        if (updatedMetaData.get("cameraPreset") != null) updatedMetaData = BFacets.makeRemove(updatedMetaData, "cameraPreset");

        // startRecording facet
        if (updatedMetaData.get("startRecording") != null) updatedMetaData = BFacets.makeRemove(updatedMetaData, "startRecording");

        if (updatedMetaData != alarmSourceMetaDataAtTopOfThisMethod)
        {
            // we need to update the meta data
            alarmSourceExt.setMetaData(updatedMetaData);
        }
    }

    /**
     * Get the absolute ord for the specified component
     */
    protected String getAbsoluteOrdSting(BComponent camera) {
        BOrd videoCameraOrd = camera.getAbsoluteOrd();  // e.g. local:|slot:/videoCameraManager/VCD_100
        String absoluteOrdString = videoCameraOrd.toString();
        if (absoluteOrdString.startsWith("local:|"))
        {
            // Seven is the length of "local:|", leaving the slot part, e.g.
            // slot:/videoCameraManager/VCD_100.
            return absoluteOrdString.substring(7);  // convert local:|slot:/videoCameraManager/VCD_100 to slot:/videoCameraManager/VCD_100
        }
        return absoluteOrdString;
    }

    /**
     * If the specified camera is a remote camera, return its remote video ord. Else, return null
     */
    protected BOrd checkForRemoteCameraOrd(BOrd videoCameraOrd, BComponent videoCameraComponent, boolean handleOrd) {
        if (videoCameraComponent instanceof BIRemoteVideoCamera)
        {
            BIRemoteVideoCamera remoteVideoCamera = (BIRemoteVideoCamera)videoCameraComponent;
            return remoteVideoCamera.getRemoteVideoOrd();
        }
        return null;
    }

    /**
     * Make sure we have the correct meta data.
     */
    protected void mergeMetaData()
    {
    	// get the alarm source ext
        BAlarmSourceExt alarmSourceExt = getAlarmExt();

        // get the meta data facets from the alarm source ext
        BFacets alarmSourceMetaData = alarmSourceExt.getMetaData();

        // get information from us
        BOrd videoCameraOrd = getVideoCamera();
        // The status of startRecording is ignored; only its boolean value is published.
        boolean startRecording = getStartRecording().getValue();
        boolean gotoPreset = getGotoPreset();
        boolean sendAlarmToDisplay = getSendAlarmToDisplay();
        BValue cameraPreset = getCameraPreset();

        // check with the camera for up to date information
        if (videoCameraOrd != null &&
                !videoCameraOrd.isNull() &&
                videoCameraOrd.toString().trim().length() > 0)
        {
            // Resolving against this component lets relative ords work; a failed resolve throws
            // out of mergeMetaData and out of started or changed, since nothing here catches it.
            BObject videoCameraObject = videoCameraOrd.get(this);
            if (videoCameraObject instanceof BComponent)
            {
                BComponent videoCameraComponent = (BComponent)videoCameraObject;
                BOrd remoteVideoOrd = checkForRemoteCameraOrd(videoCameraOrd, videoCameraComponent, false);
                if (remoteVideoOrd != null)
                {
                    videoCameraOrd = remoteVideoOrd;
                }
            }

            // The cameraOrd facet is merged even when the ord did not resolve to a component, so
            // an unresolved ord is still published as typed.
            BFacets updatedMetaData = mergeCameraOrd(alarmSourceMetaData, videoCameraOrd);

            if (videoCameraObject instanceof BComponent)
            {
                BComponent videoCameraComponent = (BComponent)videoCameraObject;
                BOrd cameraHandleOrd = videoCameraObject.asComponent().getHandleOrd();  // e.g. /21332432/21432416
                // Only at steady state is the remote camera consulted for a handle ord; during
                // station startup the local component's handle ord is kept, and a later metaData
                // or status event re-runs this merge.
                if (Sys.atSteadyState()) {
                    // By this point videoCameraOrd may already hold the remote video ord from the
                    // first check, and the handleOrd flag is ignored, so a remote camera's handle
                    // facet ends up as its remote video ord, not a handle.
                    BOrd remoteVideoHandleOrd = checkForRemoteCameraOrd(videoCameraOrd, videoCameraComponent, true);
                    if (remoteVideoHandleOrd != null)
                    {
                        cameraHandleOrd = remoteVideoHandleOrd;
                    }
                }
                updatedMetaData = mergeCameraHandleOrd(updatedMetaData, cameraHandleOrd);
            }

            updatedMetaData = mergeStartRecording(updatedMetaData, startRecording);
            updatedMetaData =  mergeCameraPreset(updatedMetaData, startRecording, cameraPreset, gotoPreset, videoCameraOrd);
            updatedMetaData = mergeSendAlarmToDisplay(updatedMetaData, sendAlarmToDisplay);

            // The merge helpers return the same instance when nothing differs, so this identity
            // check skips setMetaData, and the metaData change event it would fire, when there is
            // no real change.
            if (updatedMetaData != alarmSourceMetaData)
            {
                // we need to update the meta data
                alarmSourceExt.setMetaData(updatedMetaData);
            }
        }
        else
        {
            // no camera: remove the camera facets
            BFacets updatedMetaData = mergeCameraOrd(alarmSourceMetaData, BOrd.NULL);
            updatedMetaData = mergeCameraHandleOrd(updatedMetaData, BOrd.NULL);
            updatedMetaData = mergeCameraPreset(updatedMetaData, startRecording, cameraPreset, gotoPreset, BOrd.NULL);
            if (updatedMetaData != alarmSourceMetaData)
            {
                alarmSourceExt.setMetaData(updatedMetaData);
            }
        }
    }

    /**
     * Merge / cleanup the cameraPreset meta facet
     */
    protected static BFacets mergeCameraPreset(BFacets alarmSourceMetaData,
                                               boolean startRecording,
                                               BValue cameraPreset,
                                               boolean gotoPreset,
                                               BOrd videoCameraOrd) {
        BObject alarmSourceCameraPreset = alarmSourceMetaData.get("cameraPreset");
        // A preset is published only when a camera is set, gotoPreset is on and recording is
        // requested; any one missing removes the facet.
        if (videoCameraOrd.equals(BOrd.NULL) || (! gotoPreset) || (! startRecording))
        {
            // we cannot possibly be sending a camera preset.  Make sure we do not have one in place
            if (alarmSourceCameraPreset != null) {
                alarmSourceMetaData = BFacets.makeRemove(alarmSourceMetaData, "cameraPreset");
            }
        }
        else
        {
            // we are currently sending a camera preset
            if (alarmSourceCameraPreset == null && cameraPreset != null) {
                // we need to add the camera preset
                alarmSourceMetaData = BFacets.make(alarmSourceMetaData, BFacets.make("cameraPreset", cameraPreset.toDataValue()));
            }
            else
            {
                // Comparing to the data value keeps an equal preset from rewriting the facet; when
                // cameraPreset is null this branch dereferences it.
                if (alarmSourceCameraPreset != null && !alarmSourceCameraPreset.equals(cameraPreset.toDataValue()))
                {
                    alarmSourceMetaData = BFacets.make(alarmSourceMetaData, BFacets.make("cameraPreset", cameraPreset.toDataValue()));
                }
            }
        }
        return alarmSourceMetaData;
    }

    /**
     * Merge / cleanup the startRecording meta facet
     */
    protected static BFacets mergeStartRecording(BFacets alarmSourceMetaData,
                                                 boolean startRecording) {
        BObject startRecordingFV = alarmSourceMetaData.get("startRecording");
        if (startRecordingFV == null)
        {
            // we don't have startRecording.  We need to add it.
            alarmSourceMetaData = BFacets.make(alarmSourceMetaData, "startRecording", BBoolean.make(startRecording));
        }
        else
        {
            // A facet of another type under this name is replaced with a BBoolean, so readers can
            // rely on the type.
            if (startRecordingFV instanceof BBoolean)
            {
                if  (((BBoolean)startRecordingFV).getBoolean() != startRecording)
                {
                    // we need to change the facet
                    alarmSourceMetaData = BFacets.make(alarmSourceMetaData, "startRecording", BBoolean.make(startRecording));
                }
            }
            else
            {
                // we need to change this to a boolean
                alarmSourceMetaData = BFacets.make(alarmSourceMetaData, "startRecording", BBoolean.make(startRecording));
            }
        }
        return alarmSourceMetaData;
    }

    /**
     * Merge / cleanup the sendAlarmToDisplay meta facet
     */
    protected static BFacets mergeSendAlarmToDisplay(BFacets alarmSourceMetaData,
                                                 boolean sendAlarmToDisplay) {
        BObject sendAlarmToDisplayFV = alarmSourceMetaData.get("sendAlarmToDisplay");
        if (sendAlarmToDisplayFV == null)
        {
            // we don't have sendAlarmToDisplay.  We need to add it.
            alarmSourceMetaData = BFacets.make(alarmSourceMetaData, "sendAlarmToDisplay", BBoolean.make(sendAlarmToDisplay));
        }
        else
        {
            if (sendAlarmToDisplayFV instanceof BBoolean)
            {
                if  (((BBoolean)sendAlarmToDisplayFV).getBoolean() != sendAlarmToDisplay)
                {
                    // we need to change the facet
                    alarmSourceMetaData = BFacets.make(alarmSourceMetaData, "sendAlarmToDisplay", BBoolean.make(sendAlarmToDisplay));
                }
            }
            else
            {
                // we need to change this to a boolean
                alarmSourceMetaData = BFacets.make(alarmSourceMetaData, "sendAlarmToDisplay", BBoolean.make(sendAlarmToDisplay));
            }
        }
        return alarmSourceMetaData;
    }

    /**
     * Merge / cleanup the cameraHandleOrd meta facet
     */
    protected static BFacets mergeCameraHandleOrd(BFacets alarmSourceMetaData,
                                                  BOrd cameraHandleOrd) {
        // The handle facet is stored as a string, so it is compared by text with the ord's string
        // form.
        String alarmSourceExtCameraHandle = alarmSourceMetaData.gets("cameraHandleOrd", null);
        if (alarmSourceExtCameraHandle == null)
        {
            // we don't have a handle
            if (cameraHandleOrd.equals(BOrd.NULL))
            {
                // no problem
                return alarmSourceMetaData;
            }

            // we need to add a camera handle
            return BFacets.make(alarmSourceMetaData, BFacets.make("cameraHandleOrd", cameraHandleOrd.toString()));
        }
        else
        {
            // we do have a camera handle in the meta data.
            if (cameraHandleOrd.equals(BOrd.NULL))
            {
                // we need to remove the handle
                return BFacets.makeRemove(alarmSourceMetaData, "cameraHandleOrd");
            }
            else
            {
                if (cameraHandleOrd.toString().equals(alarmSourceExtCameraHandle))
                {
                    // our ord is currently in the meta data.  Leave it there
                    return alarmSourceMetaData;
                }
                else
                {
                    // we need to update our ord
                    return BFacets.make(alarmSourceMetaData, BFacets.make("cameraHandleOrd", cameraHandleOrd.toString()));
                }
            }
        }
    }

    /**
     * Merge / cleanup the cameraOrd meta facet
     */
    protected static BFacets mergeCameraOrd(BFacets alarmSourceMetaData,
                                            BOrd videoCameraOrd) {
        String alarmSourceExtCamera = alarmSourceMetaData.gets("cameraOrd", null);
        if (alarmSourceExtCamera == null)
        {
            // we don't have an ord
            if (videoCameraOrd.equals(BOrd.NULL))
            {
                // no problem
                return alarmSourceMetaData;
            }

            // we need to add a camera
            return BFacets.make(alarmSourceMetaData, BFacets.make("cameraOrd", videoCameraOrd.toDataValue()));
        }
        else
        {
            // we do have a camera in the meta data.
            if (videoCameraOrd.equals(BOrd.NULL))
            {
                // we need to remove the ord
                return BFacets.makeRemove(alarmSourceMetaData, "cameraOrd");
            }
            else
            {
                // The cameraOrd facet is written as the ord's data value but compared here by
                // string, so the match depends on the two forms agreeing.
                if (videoCameraOrd.toString().equals(alarmSourceExtCamera))
                {
                    // our ord is currently in the meta data.  Leave it there
                    return alarmSourceMetaData;
                }
                else
                {
                    // we need to update our ord
                    return BFacets.make(alarmSourceMetaData, BFacets.make("cameraOrd", videoCameraOrd.toDataValue()));
                }
            }
        }
    }

    /**
     * Listen for changes to the parent alarm source extension
     */
    class AlarmExtSubscriber extends Subscriber {
        AlarmExtSubscriber ()
        {
            // Subscribing in the constructor means getAlarmExt is cached here; started must only
            // run once the parent is a BAlarmSourceExt, or the cast in getAlarmExt throws.
            subscribe(getAlarmExt());
        }

        @Override
        public void event(BComponentEvent event) {
            // check for change of property (event id 0)
            if (event.getId() == 0)
            {
                // check for future changes
                if (event.getSourceComponent() == getAlarmExt())
                {
                    // property change of the alarm source ext
                    if (event.getSlot().equals(BAlarmSourceExt.metaData) ||
                            event.getSlot().equals(BAlarmSourceExt.status))
                    {
                        // Re-merging on a metaData change calls setMetaData only if the facets
                        // differ, so the loop stops after one pass once our facets match.
                        mergeMetaData();
                    }
                }
            }
            else if (event.getId() == 2)// check for removal (event id 2)
            {
                // Removal is reported on the parent with the removed value; only our own removal
                // triggers cleanup, and unsubscribing first keeps the cleanup's metaData change
                // from re-entering mergeMetaData.
                if (event.getValue() == BVideoAlarmExtParameters.this) {
                    // this object is being removed!!!
                    this.unsubscribeAll();
                    // cleanupMetaData strips cameraOrd, cameraHandleOrd, cameraPreset and
                    // startRecording but not sendAlarmToDisplay, so that facet stays on the
                    // extension after removal.
                    cleanupMetaData();
                }
            }
        }
    }

    public BIcon getIcon()
    {
        return icon;
    }

    private static final BIcon icon = BIcon.make("module://videoDriver/icons/alarmExtParmeters.png");
}
