package com.tridium.haystack;

import com.tridium.sys.module.BModulePaletteNode;
import com.tridium.tagdictionary.util.ImportUtil;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.file.BDirectory;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.file.types.text.BCsvFile;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.TagGroupInfo;
import javax.baja.tagdictionary.BSmartTagDictionary;
import javax.baja.tagdictionary.BTagDictionary;
import javax.baja.tagdictionary.BTagGroupInfo;
import javax.baja.tagdictionary.BTagGroupInfoList;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.tagdictionary.BTagRuleCondition;
import javax.baja.tagdictionary.BTagRuleList;
import javax.baja.tagdictionary.TagRule;
import javax.baja.user.BUser;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.util.Lexicon;

/**
 * Haystack Tag Dictionary.
 */
@NiagaraType
@NiagaraProperties( {
        @NiagaraProperty(
                name = "namespace",
                type = "String",
                defaultValue = "hs",
                flags = Flags.READONLY,
                override = true ),
        @NiagaraProperty(
                name = "neqlizeExcludedTags",
                type = "String",
                defaultValue = "BHsTagDictionary.DEFAULT_EXCLUDE_TAGS",
                flags = Flags.READONLY,
                facets = @Facet( value = "BBoolean.TRUE", name = "BFacets.MULTI_LINE" ),
                override = true ),
        @NiagaraProperty(
                name = "neqlizeExcludedRelations",
                type = "String",
                defaultValue = "",
                flags = Flags.READONLY,
                facets = @Facet( value = "BBoolean.TRUE", name = "BFacets.MULTI_LINE" ),
                override = true ),
        @NiagaraProperty(
                name = "frozen",
                type = "boolean",
                defaultValue = "true",
                flags = Flags.READONLY,
                override = true ),
        @NiagaraProperty(
                name = "version",
                type = "String",
                defaultValue = "BHsTagDictionary.DEFAULT_CONFORMANCE_VERSION",
                flags = Flags.READONLY,
                override = true ),
        @NiagaraProperty(
                name = "tagsImportFile",
                type = "BOrd",
                defaultValue = "BOrd.DEFAULT"
        ),
        @NiagaraProperty(
                name = "equipImportFile",
                type = "BOrd",
                defaultValue = "BOrd.DEFAULT"
        )
} )
@NiagaraActions( {
        @NiagaraAction(
                name = "importDictionary",
                parameterType = "BOrd",
                defaultValue = "BOrd.NULL",
                flags = Flags.ASYNC,
                override = true ),
        @NiagaraAction(
                name = "makeImportFiles",
                parameterType = "BOrd",
                defaultValue = "BOrd.NULL",
                facets = { @Facet( name = "BFacets.FIELD_EDITOR", value = "\"workbench:DirectoryOrdFE\"" ) }
        )
} )
public class BHsTagDictionary
        extends BSmartTagDictionary
{
  @Generated
  public static final Property namespace = newProperty( Flags.READONLY, "hs", null );

  @Generated
  public static final Property neqlizeExcludedTags = newProperty( Flags.READONLY, BHsTagDictionary.DEFAULT_EXCLUDE_TAGS,
    BFacets.make( BFacets.MULTI_LINE, BBoolean.TRUE ) );

  @Generated
  public static final Property neqlizeExcludedRelations = newProperty( Flags.READONLY, "",
    BFacets.make( BFacets.MULTI_LINE, BBoolean.TRUE ) );

  @Generated
  public static final Property frozen = newProperty( Flags.READONLY, true, null );

  @Generated
  public static final Property version = newProperty( Flags.READONLY, BHsTagDictionary.DEFAULT_CONFORMANCE_VERSION, null );

  @Generated
  public static final Property tagsImportFile = newProperty( 0, BOrd.DEFAULT, null );

  @Generated
  public BOrd getTagsImportFile()
  {
    return (BOrd) get( tagsImportFile );
  }

  @Generated
  public void setTagsImportFile( BOrd v )
  {
    set( tagsImportFile, v, null );
  }

  @Generated
  public static final Property equipImportFile = newProperty( 0, BOrd.DEFAULT, null );

  @Generated
  public BOrd getEquipImportFile()
  {
    return (BOrd) get( equipImportFile );
  }

  @Generated
  public void setEquipImportFile( BOrd v )
  {
    set( equipImportFile, v, null );
  }

  @Generated
  public static final Action importDictionary = newAction( Flags.ASYNC, BOrd.NULL, null );

  @Generated
  public static final Action makeImportFiles = newAction( 0, BOrd.NULL,
    BFacets.make( BFacets.FIELD_EDITOR, "workbench:DirectoryOrdFE" ) );

  @Generated
  public void makeImportFiles( BOrd parameter )
  {
    invoke( makeImportFiles, parameter, null );
  }

  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType( BHsTagDictionary.class );

  public void started()
    throws Exception
  {
    super.started();

    // If the tag definitions are empty, the default tags are not attached.
    if( !getTagDefinitions().iterator().hasNext() )
    {
      doImportDictionary( (Context) null );
    }
  }

  @Override
  public String toString( Context context )
  {
    String name = getName();
    if( name != null )
    {
      return LEXICON.getText( "tag.dictionary.shortName", new Object[]{ name } );
    }
    return super.toString( context );
  }

  public BValue getActionParameterDefault( Action action )
  {
    if( action.equals( importDictionary ) )
    {
      return null;
    }
    return super.getActionParameterDefault( action );
  }

  public IFuture post( Action action, BValue argument, Context context )
  {

    Invocation i = new Invocation( this, action, argument, context );
    new Thread( i, "Haystack Dictionary Import" ).start();

    return null;
  }

  //////////////////////////////////////////////////////////////////////////
  //  Actions
  //////////////////////////////////////////////////////////////////////////

  /**
   * importDictionary action.
   */
  public void doImportDictionary( BOrd file )
  {
    doImportDictionary( BUser.getCurrentAuthenticatedUser() );
  }

  /**
   * Imports the standard dictionary into this one, unless this dictionary
   * is in a module palette.
   *
   * @param cx The context for this import.
   */
  public void doImportDictionary( Context cx )
  {
    if( getSpace() instanceof BModulePaletteNode )
    {
      LOGGER.warning( "Haystack.importDictionary action does not function in a module palette." );
      return;
    }

    implImportDictionary( cx );
  }

  private void implImportDictionary( Context cx )
  {
    BHsTagDictionary newDictionary = (BHsTagDictionary) getStandardDictionary();
    if( newDictionary.getStatus().isFault() )
    {
      setStatus( newDictionary.getStatus() );
      setFaultCause( newDictionary.getFaultCause() );
      LOGGER.severe( LEXICON.getText( "importDictionary.didNotImport" ) );
      return;
    }
    if( equivalent( newDictionary, this ) )
    {
      if( LOGGER.isLoggable( Level.FINE ) )
      {
        LOGGER.fine( getName() + " tag dictionary is up to date." );
      }
      return;
    }

    if( LOGGER.isLoggable( Level.INFO ) )
    {
      LOGGER.info( getName() + " tag dictionary is out of date or has been modified." );
    }

    try
    {
      setFrozen( false );
      ImportUtil.updateTags( newDictionary.getTagDefinitions(), getTagDefinitions(), cx );
      updateTagGroups( newDictionary.getTagGroupDefinitions(), getTagGroupDefinitions(), cx );
      ImportUtil.updateRelations( newDictionary.getRelationDefinitions(), getRelationDefinitions(), cx );
      updateTagRules( newDictionary.getTagRules(), getTagRules(), cx );
      setVersion( newDictionary.getVersion() );
    }
    finally
    {
      setFrozen( true );
    }

    if( LOGGER.isLoggable( Level.INFO ) )
    {
      LOGGER.info( getName() + " tag dictionary has been reloaded." );
    }
  }

  /**
   * Make import files from the module's CSV files using the existing
   * definitions as seed values.
   *
   * @param destination Destination directory for import files.
   */
  public void doMakeImportFiles( BOrd destination )
    throws Exception
  {
    BDirectory destDir = (BDirectory) destination.resolve().get();
    FilePath tagsImportFilePath = destDir.getFilePath().merge( TAGS_IMPORT_FILE_NAME );
    FilePath equipImportFilePath = destDir.getFilePath().merge( EQUIP_IMPORT_FILE_NAME );

    BModule module = TYPE.getModule();
    BIFile dataDir = module.findFile( rcFilePath );

    BIFile tagCsv = module.getChild( dataDir, TAGS_FILE_NAME );
    BIFile equipCsv = module.getChild( dataDir, EQUIP_FILE_NAME );

    BFileSystem fileSystem = BFileSystem.INSTANCE;
    boolean tagsMergeExist = fileSystem.findFile( tagsImportFilePath ) != null;
    boolean equipMergeExist = fileSystem.findFile( equipImportFilePath ) != null;

    if( !tagsMergeExist )
    {
      BIFile tagsMergeFile = fileSystem.makeFile( tagsImportFilePath );
      HsImportUtil.makeImportFile( tagCsv, tagsMergeFile, TAGS_HEADER_SIZE );
    }
    if( !equipMergeExist )
    {
      BIFile equipMergeFile = fileSystem.makeFile( equipImportFilePath );
      HsImportUtil.makeImportFile( equipCsv, equipMergeFile, EQUIP_HEADER_SIZE );
    }
    if( tagsMergeExist && equipMergeExist )
    {
      throw new RuntimeException( LEXICON.getText( "makeImportFile.filesExist",
        new Object[]{ tagsImportFilePath + ", " + equipImportFilePath } ) );
    }
    else if( tagsMergeExist )
    {
      throw new RuntimeException( LEXICON.getText( "makeImportFile.filesExist",
        new Object[]{ tagsImportFilePath } ) );
    }
    else if( equipMergeExist )
    {
      throw new RuntimeException( LEXICON.getText( "makeImportFile.filesExist",
        new Object[]{ equipImportFilePath } ) );
    }
  }

  //////////////////////////////////////////////////////////////////////////
  //  Import Dictionary Methods
  //////////////////////////////////////////////////////////////////////////

  /**
   * Build a new tag dictionary using the original CSV files.
   *
   * @return New tag dictionary with values from original CSV files.
   */
  public BTagDictionary getStandardDictionary()
  {
    BModule module = TYPE.getModule();
    BIFile dataDir = module.findFile( new FilePath( "/com/tridium/haystack/data" ) );
    BIFile tagCsv = module.getChild( dataDir, "tags.csv" );
    BIFile equipCsv = module.getChild( dataDir, "equip.csv" );

    HashMap<String, String[]> mergeTags = new HashMap<>();
    HashMap<String, String[]> mergeEquip = new HashMap<>();

    try
    {
      BOrd tagsImportFileOrd = getTagsImportFile();
      BOrd equipImportFileOrd = getEquipImportFile();
      BObject bObject;
      if( !tagsImportFileOrd.equals( BOrd.DEFAULT ) )
      {
        bObject = tagsImportFileOrd.resolve( this ).get();
        if( bObject instanceof BCsvFile )
        {
          mergeTags = HsImportUtil.importMergeCsv( (BCsvFile) bObject, true );
        }
      }
      if( !equipImportFileOrd.equals( BOrd.DEFAULT ) )
      {
        bObject = equipImportFileOrd.resolve( this ).get();
        if( bObject instanceof BCsvFile )
        {
          if( !mergeTags.isEmpty() )
          {
            mergeEquip = HsImportUtil.importMergeCsv( (BCsvFile) bObject, false );
          }
          else
          {
            LOGGER.warning( LEXICON.getText( "importEquipFile.missingImportTags",
              new Object[]{ tagsImportFileOrd } ) );
          }
        }
      }
    }
    catch( Exception e )
    {
      LOGGER.log( Level.WARNING, "Error retrieving the tags and equip import files", e );
    }

    BHsTagDictionary newDictionary = new BHsTagDictionary();
    newDictionary.setNamespace( HS_NAME_SPACE );
    newDictionary.setFrozen( true );

    if( tagCsv instanceof BCsvFile )
    {
      HsImportUtil.importTags( newDictionary, (BCsvFile) tagCsv, mergeTags );
      if( newDictionary.getStatus().isFault() )
      {
        return newDictionary; // This is faulted too, but return it here so the fault can be reported
      }
    }
    else
    {
      LOGGER.warning( "Could not import tags from tags.csv" );
    }
    if( equipCsv instanceof BCsvFile )
    {
      HsImportUtil.importEquip( newDictionary, (BCsvFile) equipCsv, mergeEquip );
    }
    else
    {
      LOGGER.warning( "Could not import tag groups from equip.csv" );
    }
    return newDictionary;
  }

  /**
   * Returns true if the source dictionary contains the same data
   * as the destination dictionary.
   *
   * @param source The source dictionary to match to the destination dictionary
   * @param dest   The destination dictionary
   * @return boolean true when the source dictionary contains the same data of the destination dictionary
   */
  public static boolean equivalent( BHsTagDictionary source, BHsTagDictionary dest )
  {
    //check the namespace
    if( !source.getNamespace().equals( dest.getNamespace() ) )
    {
      if( LOGGER.isLoggable( Level.FINE ) )
      {
        LOGGER.fine( "Source namespace (" + source.getNamespace() + ") does not match the destination namespace (" + dest.getNamespace() + ')' );
      }
      return false;
    }

    if( !source.getVersion().equals( dest.getVersion() ) )
    {
      if( LOGGER.isLoggable( Level.FINE ) )
      {
        LOGGER.fine( "Source dictionary version (" + source.getVersion() + ") does not match the destination dictionary version (" + dest.getVersion() + ')' );
      }
      return false;
    }

    //check the frozen status
    if( source.getFrozen() != dest.getFrozen() )
    {
      if( LOGGER.isLoggable( Level.FINE ) )
      {
        LOGGER.fine( "Source isFrozen (" + source.getFrozen() + ") does not match the destination isFrozen (" + dest.getFrozen() + ')' );
      }
      return false;
    }

    //check the tag definitions
    if( !source.getTagDefinitions().equivalent( dest.getTagDefinitions() ) )
    {
      if( LOGGER.isLoggable( Level.FINE ) )
      {
        LOGGER.fine( "Source tags do not match the destination tags" );

        BTagInfo[] sourceTags = source.getTagDefinitions().getChildren( BTagInfo.class );
        BTagInfo[] destTags = dest.getTagDefinitions().getChildren( BTagInfo.class );
        for( int i = 0; i < sourceTags.length && i < destTags.length; i++ )
        {
          if( !sourceTags[i].equivalent( destTags[i] ) )
          {
            LOGGER.fine( "Source tag " + sourceTags[i].getTagId() + " is not equivalent to " + destTags[i].getTagId() );
          }
        }
      }
      return false;
    }

    //check the tag group definitions
    if( !equivalent( source.getTagGroupDefinitions(), dest.getTagGroupDefinitions() ) )
    {
      LOGGER.fine( "Source tag groups do not match the destination tag groups" );
      return false;
    }

    //check the relations
    if( !source.getRelationDefinitions().equivalent( dest.getRelationDefinitions() ) )
    {
      LOGGER.fine( "Source relations do not match the destination relations" );
      return false;
    }

    //check the tag rules
    if( !equivalent( source.getTagRules(), dest.getTagRules() ) )
    {
      LOGGER.fine( "Source tag rules do not match destination tag rules" );
      return false;
    }
    return true;
  }

  /**
   * Determines if a tag group is equivalent based on the name of the tag group and its tag list; hidden tag groups are not considered.
   *
   * @param sourceList The source tag group list to compare to the destination tag group list
   * @param destList   The destination tag group list to compare against
   * @return boolean true if the source tag group information is the same as the destination tag group information
   */
  private static boolean equivalent( BTagGroupInfoList sourceList, BTagGroupInfoList destList )
  {
    //destList fails equivalent if it contains any hidden tag groups therefore the hidden groups will be excluded
    BTagGroupInfoList destListNonHidden = new BTagGroupInfoList();
    for( Property property : destList.getProperties() )
    {
      if( !Flags.isHidden( destList, property ) )
      {
        destListNonHidden.add( property.getName(), destList.get( property ).newCopy( true ) );
      }
    }
    return destListNonHidden.equivalent( sourceList );
  }

  /**
   * Update the destination tag group list with data from the source tag group definition list.
   * Existing tag groups in the destination tag group list that contain data in common with the source tag group list will be updated.
   * New tag groups that exist only in the source tag group list will be added to the destination tag group list.
   * Tag groups that exist only in the destination tag group list will be hidden.
   *
   * @param sourceList The source tag group list where the valid data will be acquired from
   * @param destList   The destination existing tag group list where the valid data will be updated and copied from the source tag group list
   * @param cx         The context for this update
   */
  private static void updateTagGroups( BTagGroupInfoList sourceList, BTagGroupInfoList destList, Context cx )
  {
    for( TagGroupInfo tgi : destList )
    {
      BTagGroupInfo destTagGroup = (BTagGroupInfo) tgi;
      BTagGroupInfo sourceTagGroup = (BTagGroupInfo) sourceList.get( destTagGroup.getName() );
      if( sourceTagGroup != null )
      {
        destTagGroup.setValidity( (BTagRuleCondition) sourceTagGroup.getValidity().newCopy( true ) );
        ImportUtil.updateTags( sourceTagGroup.getTagList(), destTagGroup.getTagList(), cx );
      }
      else
      {
        hideComponent( destTagGroup );
      }
    }

    for( TagGroupInfo tgi : sourceList )
    {
      BTagGroupInfo sourceTagGroup = (BTagGroupInfo) tgi;
      String name = sourceTagGroup.getName();
      if( destList.get( name ) == null )
      {
        destList.add( name, sourceTagGroup.newCopy( true ), cx );
      }
    }

    // Alphabetize Tag Groups
    HsImportUtil.orderByName( destList );
  }


  /**
   * Hide a component by setting the hidden flag on its property in the parent.
   *
   * @param component The component to hide
   */
  private static void hideComponent( BComponent component )
  {
    BComponent parent = component.getParentComponent();
    Property property = component.getPropertyInParent();
    parent.setFlags( property, parent.getFlags( property ) | Flags.HIDDEN );
  }

  /**
   * Determines if two tag rule lists are equal by checking each property of the source and destination tag rule lists.
   *
   * @param sourceList The master tag rule list to compare to the destination tag rule list
   * @param destList   The destination tag rule list to compare against
   * @return boolean true if all the tag rules in the source tag rule list match those in the destination tag rule list
   */
  private static boolean equivalent( BTagRuleList sourceList, BTagRuleList destList )
  {
    for( Property sourceProperty : sourceList.getProperties() )
    {
      BValue destProperty = destList.get( sourceProperty.getName() );
      if( destProperty == null || !destProperty.equivalent( sourceList.get( sourceProperty ) ) )
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Update the destination tag rule list with data from the source tag rule list.
   * New or changed tag rules are added.
   * Old tag rules remain.
   *
   * @param sourceList The source tag rule list containing the data to be used to update the destination tag rule list
   * @param destList   The destination tag rule list to be updated with data from the source tag rule list; old tag rules remain
   * @param cx         The context for this update
   */
  private static void updateTagRules( BTagRuleList sourceList, BTagRuleList destList, Context cx )
  {
    for( TagRule tagRule : sourceList )
    {
      String name = ( (BComplex) tagRule ).getName();
      if( destList.get( name ) == null )
      {
        destList.add( name, ( (BValue) tagRule ).newCopy( true ), cx );
      }
      else
      {
        destList.set( name, ( (BValue) tagRule ).newCopy( true ), cx );
      }
    }

    // Alphabetize Tag Rules
    HsImportUtil.orderByName( destList );
  }

//////////////////////////////////////////////////////////////////////////
//  Fields
//////////////////////////////////////////////////////////////////////////

  private static final Logger LOGGER = Logger.getLogger( "tag.haystack" );
  private static final Lexicon LEXICON = Lexicon.make( "haystack" );

  private static final int TAGS_HEADER_SIZE = 3;
  private static final int EQUIP_HEADER_SIZE = 2;
  public static final String TAGS_IMPORT_FILE_NAME = "tagsMerge.csv";
  public static final String EQUIP_IMPORT_FILE_NAME = "equipMerge.csv";
  public static final String TAGS_FILE_NAME = "tags.csv";
  public static final String EQUIP_FILE_NAME = "equip.csv";

  // Haystack Constants
  public static final FilePath rcFilePath = new FilePath( "/com/tridium/haystack/data" );
  public static final String HAYSTACK_VERSION = "3.0.2";
  public static final String TAGS_CSV_FILE_VERSION = HAYSTACK_VERSION + " N.2";
  public static final String TAGS_WITH_SMART_REFS_CSV_FILE_VERSION =
    TAGS_CSV_FILE_VERSION + " w/ SmartRefs " + LEXICON.getText( "tagImport.versionSuffix" );
  public static final String HS_NAME_SPACE = "hs";
  public static final String DEFAULT_CONFORMANCE_VERSION = "1.0";
  public static final BString HS_KIND_BOOL = BString.make( "Bool" );
  public static final BString HS_KIND_NUMBER = BString.make( "Number" );
  public static final BString HS_KIND_STR = BString.make( "Str" );
  public static final String DEFAULT_EXCLUDE_TAGS =
    "hs:area, hs:cur, hs:curErr,\n" +
    "hs:curStatus, hs:curVal, hs:dis,\n" +
    "hs:enum, hs:geo*, hs:his,\n" +
    "hs:hisErr, hs:hisInterpolate,\n" +
    "hs:hisStatus, hs:hisTotalized,\n" +
    "hs:id, hs:kind, hs:maxVal,\n" +
    "hs:minVal, hs:unit, hs:writable,\n" +
    "hs:writeErr, hs:writeLevel,\n" +
    "hs:writeStatus, hs:writeVal,\n" +
    "hs:yearBuilt";
}
