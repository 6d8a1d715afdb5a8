package com.tridium.videoDriver.videoStream;

import com.tridium.videoDriver.enums.BPlaybackSpeedEnum;
import com.tridium.videoDriver.enums.BPlaybackTypeEnum;
import com.tridium.videoDriver.enums.BVideoAspectRatioEnum;
import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.baja.gx.BColor;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;

/**
 * This struct holds playback parameters for a specific video stream.
 */
@NiagaraType
@NiagaraProperty(
  name = "timeIndex",
  type = "BAbsTime",
  defaultValue = "BAbsTime.NULL"
)
@NiagaraProperty(
  name = "playbackType",
  type = "BPlaybackTypeEnum",
  defaultValue = "BPlaybackTypeEnum.live"
)
@NiagaraProperty(
  name = "playbackSpeed",
  type = "BPlaybackSpeedEnum",
  defaultValue = "BPlaybackSpeedEnum.x1"
)
@NiagaraProperty(
  name = "backgroundColor",
  type = "BColor",
  defaultValue = "BColor.black"
)
@NiagaraProperty(
  name = "aspectRatio",
  type = "BVideoAspectRatioEnum",
  defaultValue = "BVideoAspectRatioEnum.inherit_from_stream"
)
@NiagaraProperty(
  name = "resolution",
  type = "BVideoResolutionEnum",
  defaultValue = "BVideoResolutionEnum.medium"
)
@NiagaraProperty(
  name = "frameRate",
  type = "BVideoFrameRateEnum",
  defaultValue = "BVideoFrameRateEnum.low"
)
@NiagaraProperty(
  name = "compression",
  type = "BVideoCompressionEnum",
  defaultValue = "BVideoCompressionEnum.medium"
)
@NiagaraProperty(
  name = "videoFacets",
  type = "BFacets",
  defaultValue = "BFacets.NULL"
)
@NiagaraProperty(
  name = "httpRspHeader",
  type = "BFacets",
  defaultValue = "BFacets.NULL"
)
@NiagaraProperty(
    name = "videoSourceOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL"
)
@NiagaraProperty(
    name = "videoSourceOrds",
    type = "BOrdList",
    defaultValue = "BOrdList.NULL"
)
public class BPlaybackParams
  extends BStruct
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
  @Generated 
  public javax.baja.sys.BAbsTime getTimeIndex() { return (javax.baja.sys.BAbsTime)get(timeIndex); }
  @Generated 
  public void setTimeIndex(javax.baja.sys.BAbsTime v) { set(timeIndex, v, null); }
  @Generated 
  public static final javax.baja.sys.Property timeIndex = newProperty(0, javax.baja.sys.BAbsTime.NULL, null);

  @Generated 
  public com.tridium.videoDriver.enums.BPlaybackTypeEnum getPlaybackType() { return (com.tridium.videoDriver.enums.BPlaybackTypeEnum)get(playbackType); }
  @Generated 
  public void setPlaybackType(com.tridium.videoDriver.enums.BPlaybackTypeEnum v) { set(playbackType, v, null); }
  @Generated 
  public static final javax.baja.sys.Property playbackType = newProperty(0, com.tridium.videoDriver.enums.BPlaybackTypeEnum.live, null);

  @Generated 
  public com.tridium.videoDriver.enums.BPlaybackSpeedEnum getPlaybackSpeed() { return (com.tridium.videoDriver.enums.BPlaybackSpeedEnum)get(playbackSpeed); }
  @Generated 
  public void setPlaybackSpeed(com.tridium.videoDriver.enums.BPlaybackSpeedEnum v) { set(playbackSpeed, v, null); }
  @Generated 
  public static final javax.baja.sys.Property playbackSpeed = newProperty(0, com.tridium.videoDriver.enums.BPlaybackSpeedEnum.x1, null);

  @Generated 
  public javax.baja.gx.BColor getBackgroundColor() { return (javax.baja.gx.BColor)get(backgroundColor); }
  @Generated 
  public void setBackgroundColor(javax.baja.gx.BColor v) { set(backgroundColor, v, null); }
  @Generated 
  public static final javax.baja.sys.Property backgroundColor = newProperty(0, javax.baja.gx.BColor.black, null);

  @Generated
  public com.tridium.videoDriver.enums.BVideoAspectRatioEnum getAspectRatio() { return (com.tridium.videoDriver.enums.BVideoAspectRatioEnum)get(aspectRatio); }
  @Generated
  public void setAspectRatio(com.tridium.videoDriver.enums.BVideoAspectRatioEnum v) { set(aspectRatio, v, null); }
  @Generated
  public static final javax.baja.sys.Property aspectRatio = newProperty(0, com.tridium.videoDriver.enums.BVideoAspectRatioEnum.inherit_from_stream, null);
  
  @Generated
  public com.tridium.videoDriver.enums.BVideoResolutionEnum getResolution() { return (com.tridium.videoDriver.enums.BVideoResolutionEnum)get(resolution); }
  @Generated
  public void setResolution(com.tridium.videoDriver.enums.BVideoResolutionEnum v) { set(resolution, v, null); }
  @Generated
  public static final javax.baja.sys.Property resolution = newProperty(0, com.tridium.videoDriver.enums.BVideoResolutionEnum.medium, null);

  @Generated
  public com.tridium.videoDriver.enums.BVideoFrameRateEnum getFrameRate() { return (com.tridium.videoDriver.enums.BVideoFrameRateEnum)get(frameRate); }
  @Generated
  public void setFrameRate(com.tridium.videoDriver.enums.BVideoFrameRateEnum v) { set(frameRate, v, null); }
  @Generated
  public static final javax.baja.sys.Property frameRate = newProperty(0, com.tridium.videoDriver.enums.BVideoFrameRateEnum.low, null);
  
  @Generated
  public com.tridium.videoDriver.enums.BVideoCompressionEnum getCompression() { return (com.tridium.videoDriver.enums.BVideoCompressionEnum)get(compression); }
  @Generated
  public void setCompression(com.tridium.videoDriver.enums.BVideoCompressionEnum v) { set(compression, v, null); }
  @Generated
  public static final javax.baja.sys.Property compression = newProperty(0, com.tridium.videoDriver.enums.BVideoCompressionEnum.medium, null);

  @Generated 
  public javax.baja.sys.BFacets getVideoFacets() { return (javax.baja.sys.BFacets)get(videoFacets); }
  @Generated 
  public void setVideoFacets(javax.baja.sys.BFacets v) { set(videoFacets, v, null); }
  @Generated 
  public static final javax.baja.sys.Property videoFacets = newProperty(0, javax.baja.sys.BFacets.NULL, null);

  // headers for the HTTP response serving the video stream
  @Generated 
  public javax.baja.sys.BFacets getHttpRspHeader() { return (javax.baja.sys.BFacets)get(httpRspHeader); }
  @Generated 
  public void setHttpRspHeader(javax.baja.sys.BFacets v) { set(httpRspHeader, v, null); }
  @Generated 
  public static final javax.baja.sys.Property httpRspHeader = newProperty(0, javax.baja.sys.BFacets.NULL, null);
  
  /**
   * The Ord of the VideoSource that will provide video streaming.
   */
  @Generated
  public javax.baja.naming.BOrd getVideoSourceOrd() { return (javax.baja.naming.BOrd)get(videoSourceOrd); }
  @Generated
  public void setVideoSourceOrd(javax.baja.naming.BOrd v) { set(videoSourceOrd, v, null); }
  @Generated 
  public static final javax.baja.sys.Property videoSourceOrd = newProperty(0, javax.baja.naming.BOrd.NULL, null);
  
  /**
   * The OrdList of the VideoSources that will provide video streaming.
   */
  @Generated
  public BOrdList getVideoSourceOrds() { return (BOrdList)get(videoSourceOrds); }
  @Generated
  public void setVideoSourceOrds(BOrdList v) { set(videoSourceOrds, v, null); }
  @Generated 
  public static final Property videoSourceOrds = newProperty(0, BOrdList.NULL, null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated 
  public javax.baja.sys.Type getType() { return TYPE; }
  @Generated 
  public static final javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BPlaybackParams.class);

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
  
  // Empty constructor 
  public BPlaybackParams(){
  }
  
  public BPlaybackParams(BColor backgroundColor, BVideoAspectRatioEnum aspectRatio, BVideoResolutionEnum resoultion, BVideoFrameRateEnum frameRate, BVideoCompressionEnum compression)
  {
    setBackgroundColor(backgroundColor);
    setAspectRatio(aspectRatio);
    setResolution(resoultion);
    setFrameRate(frameRate);
    setCompression(compression);
  }
  
  public BPlaybackParams(BVideoResolutionEnum resoultion, BVideoFrameRateEnum frameRate, BFacets videoFacets) 
  {
    setResolution(resoultion);
    setFrameRate(frameRate);
    setVideoFacets(videoFacets);
  }
  
  // convert this object to a bog string
  public String encodeToBogString()
  {
      String playbackParamsBogString = "";
      
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
          ValueDocEncoder encoder = new ValueDocEncoder( out );
          encoder.encodeDocument( this );
          encoder.flush();
          encoder.close();
          out.flush();
          playbackParamsBogString = new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
          throw new BajaRuntimeException("Unexpected IOException while encoding BPlaybackParams to bog bytes in RAM.", e);
        }
      
      return playbackParamsBogString;
  }
  
  // set params of this object using a bog string
  public void decodeFromBogString(String playbackParamsBogString)
  {
    try 
    {
      ByteArrayInputStream in = new ByteArrayInputStream(playbackParamsBogString.getBytes("UTF-8"));
      ValueDocDecoder decoder = new ValueDocDecoder(in);
      BPlaybackParams playBackParams = (BPlaybackParams)decoder.decodeDocument();
      this.copyFrom( playBackParams );
    } catch (Exception e) 
      {
        throw new BajaRuntimeException("Unexpected Exception while decoding BPlaybackParams from bog bytes in RAM.", e);
      }
  }
}
