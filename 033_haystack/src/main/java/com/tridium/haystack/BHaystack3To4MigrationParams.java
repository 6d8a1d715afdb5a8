/*
 * Holds the settings for a Haystack 3 to 4 migration as a struct with two properties. The first is
 * the ord of the CSV migration configuration file, and the second is the namespace that Haystack 3
 * tags use.
 */
package com.tridium.haystack;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Used to store migration parameters for Haystack3To4 migration.
 */
@NiagaraType
@NiagaraProperties({
  // By default this points to a CSV file bundled inside the haystack module's own resources.
  @NiagaraProperty(
    name = "migrationFilePath",
    type = "BOrd",
    defaultValue = "BOrd.make(\"module://haystack/com/tridium/haystack/data/haystack3MigrationConfig.csv\")"
  ),
  @NiagaraProperty(
    name = "haystack3Namespace",
    type = "String",
    defaultValue = "hs"
  )
})
public final class BHaystack3To4MigrationParams
  extends BStruct
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property migrationFilePath = newProperty(0, BOrd.make("module://haystack/com/tridium/haystack/data/haystack3MigrationConfig.csv"), null);

  public BOrd getMigrationFilePath() { return (BOrd)get(migrationFilePath); }

  // Setting this path to another ord makes the migration read a different configuration file.
  public void setMigrationFilePath(BOrd v) { set(migrationFilePath, v, null); }

  // The default namespace "hs" is the one expected for Haystack 3 tags unless a different one is
  // set.
  public static final Property haystack3Namespace = newProperty(0, "hs", null);

  public String getHaystack3Namespace() { return getString(haystack3Namespace); }

  public void setHaystack3Namespace(String v) { setString(haystack3Namespace, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHaystack3To4MigrationParams.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
