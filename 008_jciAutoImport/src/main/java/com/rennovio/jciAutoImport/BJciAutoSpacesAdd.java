/*
 * Holds the description of one space as Niagara properties: a numeric id and parent id, a type
 * chosen from a drop-down, a name, a served-by text, an image name with an image and an ord, and a
 * flag saying whether the space was added. Each property is registered once as a static Property
 * slot and is read or written through its typed getter and setter, so values persist with the
 * component like any other slot. The six-argument constructor fills the identifying and text
 * fields, while image, ord and flag keep their defaults until set.
 */
package com.rennovio.jciAutoImport;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties(
		{
				@NiagaraProperty(name = "spaceId", type = "int", defaultValue = "1"),
				@NiagaraProperty(name = "parentId", type = "int", defaultValue = "1"),
				@NiagaraProperty(name = "spaceType", type = "String", defaultValue = "",
						facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"jciAutoImport:JciSpaceTypeFE\"))")),
				@NiagaraProperty(name = "spaceName", type = "String", defaultValue = ""),
				@NiagaraProperty(name = "servedBy", type = "String", defaultValue = ""),
				@NiagaraProperty(name = "spaceImageName", type = "String", defaultValue = ""),
				@NiagaraProperty(name = "spaceImage", type = "BImage", defaultValue = "BImage.NULL"),
				@NiagaraProperty(name = "spaceOrd", type = "BOrd", defaultValue = "BOrd.NULL"),
				@NiagaraProperty(name = "spaceAdded", type = "boolean", defaultValue = "false")
		}
)

public class BJciAutoSpacesAdd extends BComponent {
    // Each slot is created with flags 0 and a default matching the annotation above; spaceId and
    // parentId both start at 1, so a new component has spaceId equal to parentId until one of them
    // is set.
    public static final Property spaceId = newProperty(0, 1, null);

    public int getSpaceId()
    {
        return getInt(spaceId);
    }

    public void setSpaceId(int v)
    {
        setInt(spaceId, v, null);
    }

    public static final Property parentId = newProperty(0, 1, null);

    public int getParentId()
    {
        return getInt(parentId);
    }

    public void setParentId(int v)
    {
        setInt(parentId, v, null);
    }

    // The fieldEditor facet names the jciAutoImport:JciSpaceTypeFE type, so Workbench edits this
    // string with the space-type drop-down instead of a text field; the default empty string shows
    // there as "Annex", the first entry, because that list has no blank choice.
    public static final Property spaceType = newProperty(0, "", BFacets.make("fieldEditor",
            BString.make("jciAutoImport:JciSpaceTypeFE")));

    public String getSpaceType()
    {
        return getString(spaceType);
    }

    public void setSpaceType(String v)
    {
        setString(spaceType, v, null);
    }

    public static final Property spaceName = newProperty(0, "", null);

    public String getSpaceName()
    {
        return getString(spaceName);
    }

    public void setSpaceName(String v)
    {
        setString(spaceName, v, null);
    }

    public static final Property servedBy = newProperty(0, "", null);

    public String getServedBy()
    {
        return getString(servedBy);
    }

    public void setServedBy(String v)
    {
        setString(servedBy, v, null);
    }

    public static final Property spaceImageName = newProperty(0, "", null);

    public String getSpaceImageName()
    {
        return getString(spaceImageName);
    }

    public void setSpaceImageName(String v)
    {
        setString(spaceImageName, v, null);
    }

    public static final Property spaceImage = newProperty(0, BImage.NULL, null);

    public BImage getSpaceImage()
    {
        return(BImage)get(spaceImage);
    }

    public void setSpaceImage(BImage v)
    {
        set(spaceImage, v, null);
    }

    public static final Property spaceOrd = newProperty(0, BOrd.NULL, null);

    public BOrd getSpaceOrd()
    {
        return(BOrd)get(spaceOrd);
    }

    public void setSpaceOrd(BOrd v)
    {
        set(spaceOrd, v, null);
    }

    // Starts false for every new component, including ones built by the six-argument constructor,
    // which does not touch it.
    public static final Property spaceAdded = newProperty(0, false, null);

    public boolean getSpaceAdded()
    {
        return getBoolean(spaceAdded);
    }

    public void setSpaceAdded(boolean v)
    {
        setBoolean(spaceAdded, v, null);
    }

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BJciAutoSpacesAdd.class);

    //endregion Type

    //region Constructors

    public BJciAutoSpacesAdd() {}

    // imageFile is stored only as spaceImageName; spaceImage and spaceOrd stay at their NULL
    // defaults, so no image is loaded here.
    public BJciAutoSpacesAdd(int spaceId, int parentId, String spaceType, String spaceName, String servedBy, String imageFile)
    {
        setSpaceId(spaceId);
        setParentId(parentId);
        setSpaceType(spaceType);
        setSpaceName(spaceName);
        setServedBy(servedBy);
        setSpaceImageName(imageFile);
    }

    //endregion Constructors

    @Override
    public BIcon getIcon() { return icon; }
    // Shared by all instances and taken from the standard icon set.
    private static final BIcon icon = BIcon.std("theme.png");
}
