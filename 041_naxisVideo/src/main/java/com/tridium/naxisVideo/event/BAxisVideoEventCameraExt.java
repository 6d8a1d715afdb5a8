package com.tridium.naxisVideo.event;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.nvideo.event.BVideoEventDeviceExt;
import com.tridium.videoDriver.videoStream.IVideoStream;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * This BVideoEventDeviceExt subclass corresponds to the BAxisVideoCamera device type.
 *
 */

@NiagaraType
@NiagaraProperties({

  @NiagaraProperty(
    name = "discoveryPreferences",
    type = "BNDiscoveryPreferences",
    defaultValue = "new BAxisVideoEventDiscoveryPreferences()",
    flags = 4,
    override = true
  ),

  @NiagaraProperty(
    name = "discoveryFolder",
    type = "BFolder",
    defaultValue = "new BAxisVideoEventDiscoveryList()",
    flags = 4
  ),

})
public class BAxisVideoEventCameraExt
  extends BVideoEventDeviceExt
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Property "discoveryPreferences"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code discoveryPreferences} property.
   */
  @Generated
  public static final Property discoveryPreferences = newProperty(4, new BAxisVideoEventDiscoveryPreferences(), null);

  ////////////////////////////////////////////////////////////////
// Property "discoveryFolder"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code discoveryFolder} property.
   * @see #getDiscoveryFolder
   * @see #setDiscoveryFolder
   */
  @Generated
  public static final Property discoveryFolder = newProperty(4, new BAxisVideoEventDiscoveryList(), null);

  /**
   * Get the {@code discoveryFolder} property.
   * @see #discoveryFolder
   */
  @Generated
  public BFolder getDiscoveryFolder() { return (BFolder)get(discoveryFolder); }

  /**
   * Set the {@code discoveryFolder} property.
   * @see #discoveryFolder
   */
  @Generated
  public void setDiscoveryFolder(BFolder v) { set(discoveryFolder, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoEventCameraExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Device Ext
////////////////////////////////////////////////////////////////

  /**
   * Get the class or interface Type that this Extension should go on.
   */
  public Type getDeviceType()
  {
    return BAxisVideoCamera.TYPE;
  }

  public Type getPointFolderType()
  {
    return BAxisVideoEventFolder.TYPE;
  }

  public Type getProxyExtType()
  {
    return BAxisVideoEventProxyExt.TYPE;
  }

////////////////////////////////////////////////////////////////
// Discovery
////////////////////////////////////////////////////////////////


  public BINDiscoveryObject[] getDiscoveryObjects( BNDiscoveryPreferences prefs )
    throws Exception
  {
    return new BINDiscoveryObject[]{ new BAxisVideoEventMDLeaf() };
  }

  @Override
  public void renamed( Property property, String oldName, Context context )
  {
    if( !isRunning() )
    {
      return;
    }
    try
    {
      if( get( property ) instanceof BControlPoint
          && ( ( (BControlPoint) get( property ) ).getProxyExt() instanceof BAxisVideoEventProxyExt ) )
      {
        BAxisVideoEventProxyExt proxy = (BAxisVideoEventProxyExt) ( (BControlPoint) get( property ) ).getProxyExt();
        proxy.doEnableDetection();
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
    super.renamed( property, oldName, context );
  }

  @Override
  public void removed( Property property, BValue oldValue, Context context )
  {
    if( !isRunning() )
    {
      return;
    }
    BAxisVideoCamera axisVideoCamera = (BAxisVideoCamera) getParent();
    try
    {
      axisLog.log( Level.FINE,
                   "Unsubscribe for motion detection events on deleting the event point...");
      if( null != axisVideoCamera )
      {
        IVideoStream videoStream = axisVideoCamera.getMotionDetectionVideoStream();
        if( null != videoStream )
        {
          videoStream.closeVideoStream();
        }
        axisVideoCamera.setMotionDetectionVideoStream( null );
      }
    }
    catch( IOException e )
    {
      axisLog.log( Level.SEVERE,
                   "Error while closing the RTP stream on event point deletion." ,
                   e );
    }
    super.removed( property, oldValue, context );
  }

  private static final Logger axisLog = Logger.getLogger( "NAxisVideo" );

}
