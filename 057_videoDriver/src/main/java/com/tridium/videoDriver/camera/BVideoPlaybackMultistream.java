package com.tridium.videoDriver.camera;

import com.tridium.videoDriver.enums.BFoxVideoStreamEnum;
import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoMultistreamAspectRatioEnum;
import com.tridium.videoDriver.enums.BVideoMultistreamLayoutTypesEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is a playback chooser for the multistream player.  It holds the player settings and the ord slots for
 * each of the possible 16 cameras.
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "mostRecentCameraViewed",
                type = "BOrd",
                defaultValue = "BOrd.NULL",
                flags = Flags.HIDDEN,
                override = true
        ),
        @NiagaraProperty(
                name = "aspectRatio",
                type = "BVideoMultistreamAspectRatioEnum",
                defaultValue = "BVideoMultistreamAspectRatioEnum.inherit_from_camera"
        ),
        @NiagaraProperty(
                name = "frameRate",
                type = "BVideoFrameRateEnum",
                defaultValue = "BVideoFrameRateEnum.low"
        ),
        @NiagaraProperty(
                name = "resolution",
                type = "BVideoResolutionEnum",
                defaultValue = "BVideoResolutionEnum.low"
        ),
        @NiagaraProperty(
                name = "compression",
                type = "BVideoCompressionEnum",
                defaultValue = "BVideoCompressionEnum.low"
        ),
        @NiagaraProperty(
                name = "videoStreamFox",
                type = "BFoxVideoStreamEnum",
                defaultValue = "BFoxVideoStreamEnum.inherit"
        ),

        @NiagaraProperty(
                name = "layout",
                type = "BFrozenEnum",
                defaultValue = "BVideoMultistreamLayoutTypesEnum.grid2x2"
        ),

        @NiagaraProperty(
                name = "hideAspectRatio",
                type = "boolean",
                defaultValue = "false"
        ),
        @NiagaraProperty(
                name = "hideFrameRate",
                type = "boolean",
                defaultValue = "false"
        ),
        @NiagaraProperty(
                name = "hideResolution",
                type = "boolean",
                defaultValue = "false"
        ),
        @NiagaraProperty(
                name = "hideCompression",
                type = "boolean",
                defaultValue = "false"
        ),
        @NiagaraProperty(
                name = "hideLayout",
                type = "boolean",
                defaultValue = "false"
        ),

        @NiagaraProperty(
                name = "camera1",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera2",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera3",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera4",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera5",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera6",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera7",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera8",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera9",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera10",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera11",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera12",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera13",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera14",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera15",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        ),
        @NiagaraProperty(
                name = "camera16",
                type = "BOrd",
                defaultValue = "BOrd.NULL"
        )
})
public class BVideoPlaybackMultistream
        extends BVideoPlaybackChooser
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "mostRecentCameraViewed"

  /**
   * Slot for the {@code mostRecentCameraViewed} property.
   * @see #getMostRecentCameraViewed
   * @see #setMostRecentCameraViewed
   */
  @Generated
  public static final Property mostRecentCameraViewed = newProperty(Flags.HIDDEN, BOrd.NULL, null);

  //endregion Property "mostRecentCameraViewed"

  //region Property "aspectRatio"

  /**
   * Slot for the {@code aspectRatio} property.
   * @see #getAspectRatio
   * @see #setAspectRatio
   */
  @Generated
  public static final Property aspectRatio = newProperty(0, BVideoMultistreamAspectRatioEnum.inherit_from_camera, null);
  
  /**
   * Get the {@code aspectRatio} property.
   * @see #aspectRatio
   */  
  public BVideoMultistreamAspectRatioEnum getAspectRatio() { return (BVideoMultistreamAspectRatioEnum)get(aspectRatio); }
  
  /**
   * Set the {@code aspectRatio} property.
   * @see #aspectRatio
   */
  public void setAspectRatio(BVideoMultistreamAspectRatioEnum v) { set(aspectRatio, v, null); }

  //endregion Property "aspectRatio"

  //region Property "frameRate"

  /**
   * Slot for the {@code frameRate} property.
   * @see #getFrameRate
   * @see #setFrameRate
   */
  @Generated
  public static final Property frameRate = newProperty(0, BVideoFrameRateEnum.low, null);
  
  /**
   * Get the {@code frameRate} property.
   * @see #frameRate
   */  
  public BVideoFrameRateEnum getFrameRate() { return (BVideoFrameRateEnum)get(frameRate); }
  
  /**
   * Set the {@code frameRate} property.
   * @see #frameRate
   */
  public void setFrameRate(BVideoFrameRateEnum v) { set(frameRate, v, null); }

  //endregion Property "frameRate"

  //region Property "resolution"

  /**
   * Slot for the {@code resolution} property.
   * @see #getResolution
   * @see #setResolution
   */
  @Generated
  public static final Property resolution = newProperty(0, BVideoResolutionEnum.low, null);
  
  /**
   * Get the {@code resolution} property.
   * @see #resolution
   */  
  public BVideoResolutionEnum getResolution() { return (BVideoResolutionEnum)get(resolution); }
  
  /**
   * Set the {@code resolution} property.
   * @see #resolution
   */
  public void setResolution(BVideoResolutionEnum v) { set(resolution, v, null); }

  //endregion Property "resolution"

  //region Property "compression"

  /**
   * Slot for the {@code compression} property.
   * @see #getCompression
   * @see #setCompression
   */
  @Generated
  public static final Property compression = newProperty(0, BVideoCompressionEnum.low, null);
  
  /**
   * Get the {@code compression} property.
   * @see #compression
   */  
  public BVideoCompressionEnum getCompression() { return (BVideoCompressionEnum)get(compression); }
  
  /**
   * Set the {@code compression} property.
   * @see #compression
   */
  public void setCompression(BVideoCompressionEnum v) { set(compression, v, null); }

  //endregion Property "compression"

  //region Property "videoStreamFox"

  /**
   * Slot for the {@code videoStreamFox} property.
   * @see #getVideoStreamFox
   * @see #setVideoStreamFox
   */
  @Generated
  public static final Property videoStreamFox = newProperty(0, BFoxVideoStreamEnum.inherit, null);
  
  /**
   * Get the {@code videoStreamFox} property.
   * @see #videoStreamFox
   */  
  public BFoxVideoStreamEnum getVideoStreamFox() { return (BFoxVideoStreamEnum)get(videoStreamFox); }
  
  /**
   * Set the {@code videoStreamFox} property.
   * @see #videoStreamFox
   */
  public void setVideoStreamFox(BFoxVideoStreamEnum v) { set(videoStreamFox, v, null); }

  //endregion Property "videoStreamFox"

  //region Property "layout"

  /**
   * Slot for the {@code layout} property.
   * @see #getLayout
   * @see #setLayout
   */
  @Generated
  public static final Property layout = newProperty(0, BVideoMultistreamLayoutTypesEnum.grid2x2, null);
  
  /**
   * Get the {@code layout} property.
   * @see #layout
   */  
  public BFrozenEnum getLayout() { return (BFrozenEnum)get(layout); }
  
  /**
   * Set the {@code layout} property.
   * @see #layout
   */
  public void setLayout(BFrozenEnum v) { set(layout, v, null); }

  //endregion Property "layout"

  //region Property "hideAspectRatio"

  /**
   * Slot for the {@code hideAspectRatio} property.
   * @see #getHideAspectRatio
   * @see #setHideAspectRatio
   */
  @Generated
  public static final Property hideAspectRatio = newProperty(0, false, null);
  
  /**
   * Get the {@code hideAspectRatio} property.
   * @see #hideAspectRatio
   */  
  public boolean getHideAspectRatio() { return getBoolean(hideAspectRatio); }
  
  /**
   * Set the {@code hideAspectRatio} property.
   * @see #hideAspectRatio
   */
  public void setHideAspectRatio(boolean v) { setBoolean(hideAspectRatio, v, null); }

  //endregion Property "hideAspectRatio"

  //region Property "hideFrameRate"

  /**
   * Slot for the {@code hideFrameRate} property.
   * @see #getHideFrameRate
   * @see #setHideFrameRate
   */
  @Generated
  public static final Property hideFrameRate = newProperty(0, false, null);
  
  /**
   * Get the {@code hideFrameRate} property.
   * @see #hideFrameRate
   */  
  public boolean getHideFrameRate() { return getBoolean(hideFrameRate); }
  
  /**
   * Set the {@code hideFrameRate} property.
   * @see #hideFrameRate
   */
  public void setHideFrameRate(boolean v) { setBoolean(hideFrameRate, v, null); }

  //endregion Property "hideFrameRate"

  //region Property "hideResolution"

  /**
   * Slot for the {@code hideResolution} property.
   * @see #getHideResolution
   * @see #setHideResolution
   */
  @Generated
  public static final Property hideResolution = newProperty(0, false, null);
  
  /**
   * Get the {@code hideResolution} property.
   * @see #hideResolution
   */  
  public boolean getHideResolution() { return getBoolean(hideResolution); }
  
  /**
   * Set the {@code hideResolution} property.
   * @see #hideResolution
   */
  public void setHideResolution(boolean v) { setBoolean(hideResolution, v, null); }

  //endregion Property "hideResolution"

  //region Property "hideCompression"

  /**
   * Slot for the {@code hideCompression} property.
   * @see #getHideCompression
   * @see #setHideCompression
   */
  @Generated
  public static final Property hideCompression = newProperty(0, false, null);
  
  /**
   * Get the {@code hideCompression} property.
   * @see #hideCompression
   */  
  public boolean getHideCompression() { return getBoolean(hideCompression); }
  
  /**
   * Set the {@code hideCompression} property.
   * @see #hideCompression
   */
  public void setHideCompression(boolean v) { setBoolean(hideCompression, v, null); }

  //endregion Property "hideCompression"

  //region Property "hideLayout"

  /**
   * Slot for the {@code hideLayout} property.
   * @see #getHideLayout
   * @see #setHideLayout
   */
  @Generated
  public static final Property hideLayout = newProperty(0, false, null);
  
  /**
   * Get the {@code hideLayout} property.
   * @see #hideLayout
   */  
  public boolean getHideLayout() { return getBoolean(hideLayout); }
  
  /**
   * Set the {@code hideLayout} property.
   * @see #hideLayout
   */
  public void setHideLayout(boolean v) { setBoolean(hideLayout, v, null); }

  //endregion Property "hideLayout"

  //region Property "camera1"

  /**
   * Slot for the {@code camera1} property.
   * @see #getCamera1
   * @see #setCamera1
   */
  @Generated
  public static final Property camera1 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera1} property.
   * @see #camera1
   */  
  public BOrd getCamera1() { return (BOrd)get(camera1); }
  
  /**
   * Set the {@code camera1} property.
   * @see #camera1
   */
  public void setCamera1(BOrd v) { set(camera1, v, null); }

  //endregion Property "camera1"

  //region Property "camera2"

  /**
   * Slot for the {@code camera2} property.
   * @see #getCamera2
   * @see #setCamera2
   */
  @Generated
  public static final Property camera2 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera2} property.
   * @see #camera2
   */  
  public BOrd getCamera2() { return (BOrd)get(camera2); }
  
  /**
   * Set the {@code camera2} property.
   * @see #camera2
   */
  public void setCamera2(BOrd v) { set(camera2, v, null); }

  //endregion Property "camera2"

  //region Property "camera3"

  /**
   * Slot for the {@code camera3} property.
   * @see #getCamera3
   * @see #setCamera3
   */
  @Generated
  public static final Property camera3 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera3} property.
   * @see #camera3
   */  
  public BOrd getCamera3() { return (BOrd)get(camera3); }
  
  /**
   * Set the {@code camera3} property.
   * @see #camera3
   */
  public void setCamera3(BOrd v) { set(camera3, v, null); }

  //endregion Property "camera3"

  //region Property "camera4"

  /**
   * Slot for the {@code camera4} property.
   * @see #getCamera4
   * @see #setCamera4
   */
  @Generated
  public static final Property camera4 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera4} property.
   * @see #camera4
   */  
  public BOrd getCamera4() { return (BOrd)get(camera4); }
  
  /**
   * Set the {@code camera4} property.
   * @see #camera4
   */
  public void setCamera4(BOrd v) { set(camera4, v, null); }

  //endregion Property "camera4"

  //region Property "camera5"

  /**
   * Slot for the {@code camera5} property.
   * @see #getCamera5
   * @see #setCamera5
   */
  @Generated
  public static final Property camera5 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera5} property.
   * @see #camera5
   */  
  public BOrd getCamera5() { return (BOrd)get(camera5); }
  
  /**
   * Set the {@code camera5} property.
   * @see #camera5
   */
  public void setCamera5(BOrd v) { set(camera5, v, null); }

  //endregion Property "camera5"

  //region Property "camera6"

  /**
   * Slot for the {@code camera6} property.
   * @see #getCamera6
   * @see #setCamera6
   */
  @Generated
  public static final Property camera6 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera6} property.
   * @see #camera6
   */  
  public BOrd getCamera6() { return (BOrd)get(camera6); }
  
  /**
   * Set the {@code camera6} property.
   * @see #camera6
   */
  public void setCamera6(BOrd v) { set(camera6, v, null); }

  //endregion Property "camera6"

  //region Property "camera7"

  /**
   * Slot for the {@code camera7} property.
   * @see #getCamera7
   * @see #setCamera7
   */
  @Generated
  public static final Property camera7 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera7} property.
   * @see #camera7
   */  
  public BOrd getCamera7() { return (BOrd)get(camera7); }
  
  /**
   * Set the {@code camera7} property.
   * @see #camera7
   */
  public void setCamera7(BOrd v) { set(camera7, v, null); }

  //endregion Property "camera7"

  //region Property "camera8"

  /**
   * Slot for the {@code camera8} property.
   * @see #getCamera8
   * @see #setCamera8
   */
  @Generated
  public static final Property camera8 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera8} property.
   * @see #camera8
   */  
  public BOrd getCamera8() { return (BOrd)get(camera8); }
  
  /**
   * Set the {@code camera8} property.
   * @see #camera8
   */
  public void setCamera8(BOrd v) { set(camera8, v, null); }

  //endregion Property "camera8"

  //region Property "camera9"

  /**
   * Slot for the {@code camera9} property.
   * @see #getCamera9
   * @see #setCamera9
   */
  @Generated
  public static final Property camera9 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera9} property.
   * @see #camera9
   */  
  public BOrd getCamera9() { return (BOrd)get(camera9); }
  
  /**
   * Set the {@code camera9} property.
   * @see #camera9
   */
  public void setCamera9(BOrd v) { set(camera9, v, null); }

  //endregion Property "camera9"

  //region Property "camera10"

  /**
   * Slot for the {@code camera10} property.
   * @see #getCamera10
   * @see #setCamera10
   */
  @Generated
  public static final Property camera10 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera10} property.
   * @see #camera10
   */  
  public BOrd getCamera10() { return (BOrd)get(camera10); }
  
  /**
   * Set the {@code camera10} property.
   * @see #camera10
   */
  public void setCamera10(BOrd v) { set(camera10, v, null); }

  //endregion Property "camera10"

  //region Property "camera11"

  /**
   * Slot for the {@code camera11} property.
   * @see #getCamera11
   * @see #setCamera11
   */
  @Generated
  public static final Property camera11 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera11} property.
   * @see #camera11
   */  
  public BOrd getCamera11() { return (BOrd)get(camera11); }
  
  /**
   * Set the {@code camera11} property.
   * @see #camera11
   */
  public void setCamera11(BOrd v) { set(camera11, v, null); }

  //endregion Property "camera11"

  //region Property "camera12"

  /**
   * Slot for the {@code camera12} property.
   * @see #getCamera12
   * @see #setCamera12
   */
  @Generated
  public static final Property camera12 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera12} property.
   * @see #camera12
   */  
  public BOrd getCamera12() { return (BOrd)get(camera12); }
  
  /**
   * Set the {@code camera12} property.
   * @see #camera12
   */
  public void setCamera12(BOrd v) { set(camera12, v, null); }

  //endregion Property "camera12"

  //region Property "camera13"

  /**
   * Slot for the {@code camera13} property.
   * @see #getCamera13
   * @see #setCamera13
   */
  @Generated
  public static final Property camera13 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera13} property.
   * @see #camera13
   */  
  public BOrd getCamera13() { return (BOrd)get(camera13); }
  
  /**
   * Set the {@code camera13} property.
   * @see #camera13
   */
  public void setCamera13(BOrd v) { set(camera13, v, null); }

  //endregion Property "camera13"

  //region Property "camera14"

  /**
   * Slot for the {@code camera14} property.
   * @see #getCamera14
   * @see #setCamera14
   */
  @Generated
  public static final Property camera14 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera14} property.
   * @see #camera14
   */  
  public BOrd getCamera14() { return (BOrd)get(camera14); }
  
  /**
   * Set the {@code camera14} property.
   * @see #camera14
   */
  public void setCamera14(BOrd v) { set(camera14, v, null); }

  //endregion Property "camera14"

  //region Property "camera15"

  /**
   * Slot for the {@code camera15} property.
   * @see #getCamera15
   * @see #setCamera15
   */
  @Generated
  public static final Property camera15 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera15} property.
   * @see #camera15
   */  
  public BOrd getCamera15() { return (BOrd)get(camera15); }
  
  /**
   * Set the {@code camera15} property.
   * @see #camera15
   */
  public void setCamera15(BOrd v) { set(camera15, v, null); }

  //endregion Property "camera15"

  //region Property "camera16"

  /**
   * Slot for the {@code camera16} property.
   * @see #getCamera16
   * @see #setCamera16
   */
  @Generated
  public static final Property camera16 = newProperty(0, BOrd.NULL, null);
  
  /**
   * Get the {@code camera16} property.
   * @see #camera16
   */  
  public BOrd getCamera16() { return (BOrd)get(camera16); }
  
  /**
   * Set the {@code camera16} property.
   * @see #camera16
   */
  public void setCamera16(BOrd v) { set(camera16, v, null); }

  //endregion Property "camera16"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BVideoPlaybackMultistream.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  @Override
  public BIcon getIcon()
  {
    return icon;
  }
  
  private static final BIcon icon = BIcon.make("module://videoDriver/icons/surveillance.png");

  @Override
  public void setMostRecentViewedRpc(Object arg, Context cx)
  {
    setMostRecentCameraViewed((BOrd)arg);
  }
}
