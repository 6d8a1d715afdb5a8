// Stand-in for the host framework: the stream a video source prefers to be asked for.
package com.tridium.nvideo.camera;

import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVideoSourcePreferences
  extends BStruct
{
  public static final Property preferredFrameRate = newProperty(0, BVideoFrameRateEnum.low, null);
  public BVideoFrameRateEnum getPreferredFrameRate() { return (BVideoFrameRateEnum)get(preferredFrameRate); }
  public void setPreferredFrameRate(BVideoFrameRateEnum v) { set(preferredFrameRate, v, null); }

  public static final Property preferredResolution = newProperty(0, BVideoResolutionEnum.medium, null);
  public BVideoResolutionEnum getPreferredResolution() { return (BVideoResolutionEnum)get(preferredResolution); }
  public void setPreferredResolution(BVideoResolutionEnum v) { set(preferredResolution, v, null); }

  public static final Property preferredCompression = newProperty(0, BVideoCompressionEnum.medium, null);
  public BVideoCompressionEnum getPreferredCompression() { return (BVideoCompressionEnum)get(preferredCompression); }
  public void setPreferredCompression(BVideoCompressionEnum v) { set(preferredCompression, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoSourcePreferences.class);
}
