package com.tridium.wiresheet;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelation;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.RelationKnob;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.options.BUserOptions;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "showGrid", 
    type = "boolean", 
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "showStatusColors", 
    type = "boolean", 
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "showThumbnail", 
    type = "boolean", 
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "showLinks", 
    type = "boolean", 
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "showRelations", 
    type = "boolean", 
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "thumbnailX", 
    type = "int", 
    defaultValue = "-5"
  ),
  @NiagaraProperty(
    name = "thumbnailY", 
    type = "int", 
    defaultValue = "5"
  ),
  @NiagaraProperty(
    name = "linkHighlighting", 
    type = "boolean", 
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "maxWidth",
    type = "int",
    defaultValue = "600",
    facets = { @Facet(name = "BFacets.MIN", value = "120") }
  ),
  @NiagaraProperty(
    name = "maxHeight",
    type = "int",
    defaultValue = "600",
    facets = { @Facet(name = "BFacets.MIN", value = "120") }
  )
})
public class BWsOptions extends BUserOptions implements WsConst
{
  @Generated
  public static final Property showGrid = newProperty(0, true, null);

  @Generated
  public boolean getShowGrid() { return getBoolean(showGrid); }

  @Generated
  public void setShowGrid(boolean v) { setBoolean(showGrid, v, null); }

  @Generated
  public static final Property showStatusColors = newProperty(0, true, null);

  @Generated
  public boolean getShowStatusColors() { return getBoolean(showStatusColors); }

  @Generated
  public void setShowStatusColors(boolean v) { setBoolean(showStatusColors, v, null); }

  @Generated
  public static final Property showThumbnail = newProperty(0, true, null);

  @Generated
  public boolean getShowThumbnail() { return getBoolean(showThumbnail); }

  @Generated
  public void setShowThumbnail(boolean v) { setBoolean(showThumbnail, v, null); }

  @Generated
  public static final Property showLinks = newProperty(0, true, null);

  @Generated
  public boolean getShowLinks() { return getBoolean(showLinks); }

  @Generated
  public void setShowLinks(boolean v) { setBoolean(showLinks, v, null); }

  @Generated
  public static final Property showRelations = newProperty(0, true, null);

  @Generated
  public boolean getShowRelations() { return getBoolean(showRelations); }

  @Generated
  public void setShowRelations(boolean v) { setBoolean(showRelations, v, null); }

  @Generated
  public static final Property thumbnailX = newProperty(0, -5, null);

  @Generated
  public int getThumbnailX() { return getInt(thumbnailX); }

  @Generated
  public void setThumbnailX(int v) { setInt(thumbnailX, v, null); }

  @Generated
  public static final Property thumbnailY = newProperty(0, 5, null);

  @Generated
  public int getThumbnailY() { return getInt(thumbnailY); }

  @Generated
  public void setThumbnailY(int v) { setInt(thumbnailY, v, null); }

  @Generated
  public static final Property linkHighlighting = newProperty(0, true, null);

  @Generated
  public boolean getLinkHighlighting() { return getBoolean(linkHighlighting); }

  @Generated
  public void setLinkHighlighting(boolean v) { setBoolean(linkHighlighting, v, null); }

  @Generated
  public static final Property maxWidth = newProperty(0, 600, BFacets.make(BFacets.MIN, 120));

  @Generated
  public int getMaxWidth() { return getInt(maxWidth); }

  @Generated
  public void setMaxWidth(int v) { setInt(maxWidth, v, null); }

  @Generated
  public static final Property maxHeight = newProperty(0, 600, BFacets.make(BFacets.MIN, 120));

  @Generated
  public int getMaxHeight() { return getInt(maxHeight); }

  @Generated
  public void setMaxHeight(int v) { setInt(maxHeight, v, null); }

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(com.tridium.wiresheet.BWsOptions.class);
  
  private static BWsOptions options;

  public static BWsOptions make()
  {
    if (options == null) 
      options = (BWsOptions)load(TYPE);
    return options;
  }

  // color codes: 0 plain link, 1 LonLink, 2 relation
  public int toLinkColorCode(BLink link)
  {
    if (link != null)
    {
      Type type = link.getType();
      if (type.getTypeName().equals("LonLink"))
        return 1;
    }
    
    return 0;
  }
  
  public int toLinkColorCode(BRelation relation)
  {
    return 2;
  }

  public int toLinkColorCode(Knob knob)
  {
    return 0;
  }
  
  public int toLinkColorCode(RelationKnob knob)
  {
    return 2;
  }
  
}
