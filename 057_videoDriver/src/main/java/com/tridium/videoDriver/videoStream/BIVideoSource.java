package com.tridium.videoDriver.videoStream;

import com.tridium.videoDriver.BIVideoAgent;
import com.tridium.videoDriver.enums.BFoxVideoStreamEnum;
import com.tridium.videoDriver.enums.BVideoAspectRatioEnum;
import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;
import com.tridium.videoDriver.videoStream.decoder.IVideoDecoder;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIVideoSource is used as an interface for components that can stream video.
 */
@NiagaraType
public interface BIVideoSource
  extends BInterface
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated 
  static final Type TYPE = Sys.loadType(BIVideoSource.class);

  /**
   * Returns true for a video source that can support playback control.
   * If false, any playback control should be disabled.
   * 
   * @return true if playback control is supported
   */
   boolean supportsPlaybackControl();
  
  /**
   * Indicates if timestamps are preferred for the video data stream from this video source.
   * 
   * @return true if timestamps are preferred
   */
   boolean isTimestampPreferred();
   
  /**
   * Indicates if a Fox connection is preferred over an HTTP connection for streaming
   * video from this video source.
   * 
   * @return true if fox streaming is preferred
   */
   boolean isFoxVideoStreamPreferred();
   
  /**
   * Indicates the preference of using a Fox connection vs. an HTTP connection for video streaming 
   * frame data from this video source.
   * @return BFoxVideoStreamEnum indicating the fox video streaming setting
   */
   BFoxVideoStreamEnum getFoxVideoStreamSetting();
   
  /**
   * Returns the preferred background color to use when displaying video.
   * 
   * @return the preferred background color
   */
   BSimple getPreferredBackgroundColor();

  /**
   * Returns the preferred aspect ratio for rendering the video.
   * 
   * @return the aspect ratio
   */
   BVideoAspectRatioEnum getPreferredAspectRatio();

  /**
   * Returns the preferred resolution.
   * 
   * @return preferred resolution
   */
   BVideoResolutionEnum getPreferredResolution();
   
  /**
   * Returns the preferred framerate.
   * 
   * @return preferred framerate
   */
   BVideoFrameRateEnum getPreferredFrameRate();   

  /**
   * Returns the preferred compression.
   * 
   * @return preferred compression
   */
   BVideoCompressionEnum getPreferredCompression();

  /**
   * Stream video data to specified destination sink.
   *
   * @param videoStreamingParams params that control playback
   * @param vidSinkDest video destination sink for the video stream
   */
   void streamToDestination(BPlaybackParams videoStreamingParams, IVideoDestination vidSinkDest);

  /**
   * Make the video decoder using the single video agent of this component.
   * Returns null if this video source is not a component, and throws if
   * there is no video agent or more than one.
   *  
   * @param videoStreamingParams video streaming parameters
   * @return video decoder
   */
   default IVideoDecoder makeVideoDecoder( BPlaybackParams videoStreamingParams )
  {
     if ( !( this instanceof BComponent ) )
     {
       return null;
     }
     BComponent c = ( BComponent ) this;
     AgentList list = c.getAgents( null ).filter( VID_AGENT_FILTER );
     if ( list.size() == 0 )
     {
       throw new BajaRuntimeException( "No videoAgent specified for " + c.getType() );
     }
     if ( list.size() > 1 )
     {
       throw new BajaRuntimeException( "Multiple videoAgents specified for " + c.getType() );
     }
     AgentInfo agentInfo = list.get( 0 );
     BIVideoAgent agent = ( BIVideoAgent ) agentInfo.getInstance();

     return agent.makeVideoDecoder( this, videoStreamingParams );
   }

  /**
   * Returns slot path ord of this BIVideoSource
   * 
   * @return slot path ord of this BIVideoSource
   */
   BOrd getSlotPathOrd();
   
  /**
   * Give this video source a chance to customize the initial PlaybackParams
   * e.g., add headers.
   * 
   * @param playbackParams params that control playback
   * @param sink video session
   */
   void initPlaybackParams( BPlaybackParams playbackParams, IVideoSession sink);

  /**
   * Returns the interframe timeout used while waiting for a subsequent frame.
   *
   * @return BRelTime interframe timeout
   */
   BRelTime getInterframeTimeout();

   AgentFilter VID_AGENT_FILTER = AgentFilter.is( BIVideoAgent.TYPE );

  /**
   *
   * Check if video source is enabled to stream video 
   * 
   * @param cx calling requester context
   * @return false if videosource is disabled from streaming video
   */
   @NiagaraRpc( permissions = "r", transports = { @Transport( type = TransportType.box ) } )
  default boolean isVideoSourceEnabled( Context cx )
  {
    return true;
  }
  
}
