/*
 * Holds the settings for one group as a component with six slots: three strings (name, point name
 * pattern and query text), two ints and a boolean. The convenience constructor sets the first five
 * in slot order and leaves groupAdded false. Nothing here parses or checks the pattern or the
 * query.
 */
package com.rennovio.jciAutoImport;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Component contains list of specific fields on how group should be created
 *
 */
@NiagaraType(
)
@NiagaraProperties({
                    // These declarations are mirrored one for one by the Property fields and
                    // accessors below; a name, type or default changed here must change there too.
                    @NiagaraProperty( name = "groupName", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "pointNamePattern", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "neqlTagQuery", type = "String", defaultValue = ""),
                    @NiagaraProperty( name = "groupId", type = "int", defaultValue = "1"),
                    @NiagaraProperty( name = "groupParent", type = "int", defaultValue = "2"),
                    @NiagaraProperty( name = "groupAdded", type = "boolean", defaultValue = "false")
}
)

public class BJciAutoGroupAdd extends BComponent
{
  /*-
    @niagara.include (off) */

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////////////////
// Property "groupName"
////////////////////////////////////////////////////////////////////////////
public static final Property groupName = newProperty(0, "", null);
public String getGroupName() { return getString( groupName ); }
public void setGroupName(String v) { setString( groupName, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "pointNamePattern"
////////////////////////////////////////////////////////////////////////////
public static final Property pointNamePattern = newProperty(0, "", null);
// Stored as plain text; this class neither compiles nor checks it as a pattern, so an invalid one
// is accepted.
public String getPointNamePattern() { return getString( pointNamePattern ); }
public void setPointNamePattern(String v) { setString( pointNamePattern, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "neqlTagQuery"
////////////////////////////////////////////////////////////////////////////
public static final Property neqlTagQuery = newProperty(0, "", null);
// The query is likewise kept as a string and is not parsed or run here.
public String getNeqlTagQuery() { return getString( neqlTagQuery ); }
public void setNeqlTagQuery(String v) { setString( neqlTagQuery, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "groupId"
////////////////////////////////////////////////////////////////////////////
public static final Property groupId = newProperty(0, 1, null);
// Defaults to 1 while groupParent defaults to 2, so a group made with the no-argument constructor
// starts with id 1 and parent 2.
public int getGroupId() { return getInt( groupId ); }
public void setGroupId(int v) { setInt( groupId, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "groupParent"
////////////////////////////////////////////////////////////////////////////
public static final Property groupParent = newProperty(0, 2, null);
public int getGroupParent() { return getInt( groupParent ); }
public void setGroupParent(int v) { setInt( groupParent, v, null ); }

////////////////////////////////////////////////////////////////////////////
// Property "groupAdded"
////////////////////////////////////////////////////////////////////////////
public static final Property groupAdded = newProperty(0, false, null);
// Starts false and is not set by either constructor, so it changes only through an outside
// setGroupAdded call.
public boolean getGroupAdded() { return getBoolean( groupAdded ); }
public void setGroupAdded(boolean v) { setBoolean( groupAdded, v, null ); }

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }
// Loads the class's Type from the framework once at class load; getType returns it for every
// instance.
public static final Type TYPE = Sys.loadType( BJciAutoGroupAdd.class );

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
/*-
  @niagara.include (on) */

  public BJciAutoGroupAdd()
  {
  }

  // Arguments follow the slot order (name, pattern, query, id, parent) with no checks on any
  // value. For example, new BJciAutoGroupAdd("AHU", "", "", 3, 1) stores an empty pattern and
  // query.
  public BJciAutoGroupAdd( String groupName, String ptPattern, String neqlQuery, int grpId, int parent )
  {
    setGroupName( groupName );
    setPointNamePattern( ptPattern );
    setNeqlTagQuery( neqlQuery );
    setGroupId( grpId );
    setGroupParent( parent );
  }

  // Returns one shared icon for every instance.
  @Override
  public BIcon getIcon()
  {
    return icon;
  }

  // Built once per class load from the standard icon set by file name.
  private static final BIcon icon = BIcon.std( "objects.png" );

}
