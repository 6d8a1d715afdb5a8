package com.tridium.naxisVideo.datatypes;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "panDegreesSlow",
  type = "int",
  defaultValue = "10", 
  facets = @Facet(value = "BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(100))")
)
@NiagaraProperty(
  name = "panDegreesMedium",
  type = "int",
  defaultValue = "40", 
  facets = @Facet(value = "BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(100))")
)
@NiagaraProperty(
  name = "panDegreesFast",
  type = "int",
  defaultValue = "90", 
  facets = @Facet(value = "BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(100))")
)
@NiagaraProperty(
  name = "tiltDegreesSlow",
  type = "int",
  defaultValue = "10", 
  facets = @Facet(value = "BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(100))")
)
@NiagaraProperty(
  name = "tiltDegreesMedium",
  type = "int",
  defaultValue = "40", 
  facets = @Facet(value = "BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(100))")
)
@NiagaraProperty(
  name = "tiltDegreesFast",
  type = "int",
  defaultValue = "90", 
  facets = @Facet(value = "BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(100))")
)
@NiagaraProperty(
  name = "zoomIndexSlow",
  type = "int",
  defaultValue = "10", 
  facets = @Facet(value = "BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(100))")
)
@NiagaraProperty(
  name = "zoomIndexMedium",
  type = "int",
  defaultValue = "40", 
  facets = @Facet(value = "BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(100))")
)
@NiagaraProperty(
  name = "zoomIndexFast",
  type = "int",
  defaultValue = "90", 
  facets = @Facet(value = "BFacets.make(BFacets.MIN, BInteger.make(0), BFacets.MAX, BInteger.make(100))")
)
public class BAxisVideoPanTiltZoomSettings
  extends BStruct
{
//region BAxisVideoPanTiltZoomSettings
/*+ ------------ BEGIN BAjax GENERATED CODE ------------ +*/
// +/ Automatic Code Generation. DO NOT EDIT. /+
  /**
    * Slot for the {@code panDegreesSlow} property.
    */
  @Generated
  public static final Property panDegreesSlow = newProperty(0, 10, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));

  /**
    * Get the {@code panDegreesSlow} property.
    * @see #panDegreesSlow
    */
  @Generated
  public int getPanDegreesSlow() { return getInt(panDegreesSlow); }

  /**
    * Set the {@code panDegreesSlow} property.
    * @see #panDegreesSlow
    */
  @Generated
  public void setPanDegreesSlow(int v) { setInt(panDegreesSlow, v, null); }

  /**
    * Slot for the {@code panDegreesMedium} property.
    */
  @Generated
  public static final Property panDegreesMedium = newProperty(0, 40, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));

  /**
    * Get the {@code panDegreesMedium} property.
    * @see #panDegreesMedium
    */
  @Generated
  public int getPanDegreesMedium() { return getInt(panDegreesMedium); }

  /**
    * Set the {@code panDegreesMedium} property.
    * @see #panDegreesMedium
    */
  @Generated
  public void setPanDegreesMedium(int v) { setInt(panDegreesMedium, v, null); }

  /**
    * Slot for the {@code panDegreesFast} property.
    */
  @Generated
  public static final Property panDegreesFast = newProperty(0, 90, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));

  /**
    * Get the {@code panDegreesFast} property.
    * @see #panDegreesFast
    */
  @Generated
  public int getPanDegreesFast() { return getInt(panDegreesFast); }

  /**
    * Set the {@code panDegreesFast} property.
    * @see #panDegreesFast
    */
  @Generated
  public void setPanDegreesFast(int v) { setInt(panDegreesFast, v, null); }

  /**
    * Slot for the {@code tiltDegreesSlow} property.
    */
  @Generated
  public static final Property tiltDegreesSlow = newProperty(0, 10, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));

  /**
    * Get the {@code tiltDegreesSlow} property.
    * @see #tiltDegreesSlow
    */
  @Generated
  public int getTiltDegreesSlow() { return getInt(tiltDegreesSlow); }

  /**
    * Set the {@code tiltDegreesSlow} property.
    * @see #tiltDegreesSlow
    */
  @Generated
  public void setTiltDegreesSlow(int v) { setInt(tiltDegreesSlow, v, null); }

  /**
    * Slot for the {@code tiltDegreesMedium} property.
    */
  @Generated
  public static final Property tiltDegreesMedium = newProperty(0, 40, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));

  /**
    * Get the {@code tiltDegreesMedium} property.
    * @see #tiltDegreesMedium
    */
  @Generated
  public int getTiltDegreesMedium() { return getInt(tiltDegreesMedium); }

  /**
    * Set the {@code tiltDegreesMedium} property.
    * @see #tiltDegreesMedium
    */
  @Generated
  public void setTiltDegreesMedium(int v) { setInt(tiltDegreesMedium, v, null); }

  /**
    * Slot for the {@code tiltDegreesFast} property.
    */
  @Generated
  public static final Property tiltDegreesFast = newProperty(0, 90, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));

  /**
    * Get the {@code tiltDegreesFast} property.
    * @see #tiltDegreesFast
    */
  @Generated
  public int getTiltDegreesFast() { return getInt(tiltDegreesFast); }

  /**
    * Set the {@code tiltDegreesFast} property.
    * @see #tiltDegreesFast
    */
  @Generated
  public void setTiltDegreesFast(int v) { setInt(tiltDegreesFast, v, null); }

  /**
    * Slot for the {@code zoomIndexSlow} property.
    */
  @Generated
  public static final Property zoomIndexSlow = newProperty(0, 10, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));

  /**
    * Get the {@code zoomIndexSlow} property.
    * @see #zoomIndexSlow
    */
  @Generated
  public int getZoomIndexSlow() { return getInt(zoomIndexSlow); }

  /**
    * Set the {@code zoomIndexSlow} property.
    * @see #zoomIndexSlow
    */
  @Generated
  public void setZoomIndexSlow(int v) { setInt(zoomIndexSlow, v, null); }

  /**
    * Slot for the {@code zoomIndexMedium} property.
    */
  @Generated
  public static final Property zoomIndexMedium = newProperty(0, 40, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));

  /**
    * Get the {@code zoomIndexMedium} property.
    * @see #zoomIndexMedium
    */
  @Generated
  public int getZoomIndexMedium() { return getInt(zoomIndexMedium); }

  /**
    * Set the {@code zoomIndexMedium} property.
    * @see #zoomIndexMedium
    */
  @Generated
  public void setZoomIndexMedium(int v) { setInt(zoomIndexMedium, v, null); }

  /**
    * Slot for the {@code zoomIndexFast} property.
    */
  @Generated
  public static final Property zoomIndexFast = newProperty(0, 90, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));

  /**
    * Get the {@code zoomIndexFast} property.
    * @see #zoomIndexFast
    */
  @Generated
  public int getZoomIndexFast() { return getInt(zoomIndexFast); }

  /**
    * Set the {@code zoomIndexFast} property.
    * @see #zoomIndexFast
    */
  @Generated
  public void setZoomIndexFast(int v) { setInt(zoomIndexFast, v, null); }

//endregion


//region BAxisVideoPanTiltZoomSettings
  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoPanTiltZoomSettings.class);

//endregion
}
