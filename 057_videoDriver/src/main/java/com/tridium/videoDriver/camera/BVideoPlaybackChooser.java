package com.tridium.videoDriver.camera;

import java.util.Hashtable;
import java.util.ListIterator;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BServiceContainer;

/**
 * Base class for Video Playback Chooser
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "mostRecentCameraViewed",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "excludeCameras",
                type = "BOrdList",
                defaultValue = "BOrdList.NULL",
                facets = @Facet(value = "BFacets.make(BFacets.MULTI_LINE, BBoolean.TRUE)")
        )
})
@NiagaraAction(
        name = "getAllCameras",
        flags = 2048,
        returnType = "BOrdList"
)
public class BVideoPlaybackChooser
        extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "mostRecentCameraViewed"

  /**
   * Slot for the {@code mostRecentCameraViewed} property.
   * @see #getMostRecentCameraViewed
   * @see #setMostRecentCameraViewed
   */
  @Generated
  public static final Property mostRecentCameraViewed = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code mostRecentCameraViewed} property.
   * @see #mostRecentCameraViewed
   */  
  public BOrd getMostRecentCameraViewed() { return (BOrd)get(mostRecentCameraViewed); }
  
  /**
   * Set the {@code mostRecentCameraViewed} property.
   * @see #mostRecentCameraViewed
   */
  public void setMostRecentCameraViewed(BOrd v) { set(mostRecentCameraViewed, v, null); }

  //endregion Property "mostRecentCameraViewed"

  //region Property "excludeCameras"

  /**
   * Slot for the {@code excludeCameras} property.
   * @see #getExcludeCameras
   * @see #setExcludeCameras
   */
  @Generated
  public static final Property excludeCameras = newProperty(0, BOrdList.NULL, BFacets.make("multiLine",BBoolean.TRUE));
  
  /**
   * Get the {@code excludeCameras} property.
   * @see #excludeCameras
   */  
  public BOrdList getExcludeCameras() { return (BOrdList)get(excludeCameras); }
  
  /**
   * Set the {@code excludeCameras} property.
   * @see #excludeCameras
   */
  public void setExcludeCameras(BOrdList v) { set(excludeCameras, v, null); }

  //endregion Property "excludeCameras"

  //region Action "getAllCameras"

  /**
   * Slot for the {@code getAllCameras} action.
   * @see #getAllCameras()
   */
  @Generated
  public static final Action getAllCameras = newAction(2048, null);
  
  /**
   * Invoke the {@code getAllCameras} action.
   * @see #getAllCameras
   */
  public BOrdList getAllCameras() { return (BOrdList)invoke(getAllCameras, null, null); }

  //endregion Action "getAllCameras"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BVideoPlaybackChooser.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  protected Object gettingCachedCameres = new Object();
  protected BOrdList cachedCameras = null;
  protected long cachedCamerasTime = 0;

  /**
   * Return the camera list, refreshing it when the cached copy is older than 30 seconds.
   */
  public BOrdList getAllCamerasUsingCache()
  {
    synchronized(gettingCachedCameres) {
      if (cachedCameras == null || (Clock.ticks() - cachedCamerasTime) > 30 * 1000) {
        cachedCameras = getAllCameras();
        cachedCamerasTime = Clock.ticks();
        return cachedCameras;
      } else {
        return cachedCameras;
      }
    }
  }

  @NiagaraRpc(
      transports = { @Transport(type = TransportType.fox) },
      permissions = "r"
  )
  public BOrdList getAllCamerasUsingCacheRPC(Object arg, Context cx)
  {
    return getAllCamerasUsingCache();
  }
  
  public BOrdList doGetAllCameras()
  {
    Array<BIVideoCamera> videoCamerasArray = new Array<>(BIVideoCamera.class);
    getVideoCameras(null, videoCamerasArray);
    ListIterator<BIVideoCamera> i = videoCamerasArray.iterator();
    Array<BOrd> videoCameraOrdsDynamicArray = new Array<>(BOrd.class);

    BOrdList excludeList = getExcludeCameras();
    Hashtable<Object,Object> excludeTable = new Hashtable<>();
    for (int excludeI = 0; excludeI < excludeList.size(); excludeI++) {
      BOrd videoCameraOrdToExclude = excludeList.get(excludeI);
      try {
        BObject videoCameraObjectToExclude = videoCameraOrdToExclude.get(this);
        excludeTable.put(videoCameraObjectToExclude, videoCameraObjectToExclude);
      } catch (Exception e) {
        // unresolvable ords are skipped
      }
    }

    while(i.hasNext()) {
      BIVideoCamera videoCamera = i.next();
      if (!excludeTable.containsKey(videoCamera) && videoCamera instanceof BComponent) {
        BComponent parent = (BComponent)((BComponent)videoCamera).getParent();
        parent.lease();
        // cameras in hidden slots are left out
        int nFlags = parent.getFlags(parent.getSlot(((BComponent)videoCamera).getName()));
        if ((nFlags & Flags.HIDDEN) == 0) {
          BOrd slotPathOrd = ((BComponent)videoCamera).getSlotPathOrd();
          videoCameraOrdsDynamicArray.add(slotPathOrd);
        }
      }
    }
    BOrd[] videoCameraOrds = videoCameraOrdsDynamicArray.trim();
    return BOrdList.make(videoCameraOrds);
  }

  protected void getVideoCameras(BComponent root, Array<BIVideoCamera> videoCamerasArray)
  {
    BComponent component = root == null ? Sys.getStation() : root;

    if (component instanceof BServiceContainer) return;

    BIVideoCamera[] videoCameras = (BIVideoCamera[])component.getChildren(BIVideoCamera.class);
    if (videoCameras != null && videoCameras.length > 0) {
      videoCamerasArray.addAll(videoCameras);
    }

    BComponent[] childComponents = (BComponent[])component.getChildren(BComponent.class);
    if (childComponents != null && childComponents.length > 0) {
      for (int i = 0; i < childComponents.length; i++) {
        getVideoCameras(childComponents[i], videoCamerasArray);
      }
    }
  }

  @NiagaraRpc(
      transports = { @Transport(type = TransportType.fox) },
      permissions = "w"
  )
  public void setMostRecentViewedRpc(Object arg, Context cx)
  {
    setMostRecentCameraViewed((BOrd)arg);
  }

  public BIcon getIcon()
  {
    return icon;
  }
  
  private static final BIcon icon = BIcon.make("module://videoDriver/icons/playback.png");
  
}
