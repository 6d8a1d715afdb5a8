package com.tridium.haystack;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import javax.baja.data.BIDataValue;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BMarker;
import javax.baja.sys.BStation;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.user.BUser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.tagdictionary.BNiagaraTagDictionary;

/** The migrateHaystack3Items job adds h4 tags, tag groups and relations after the module's mapping CSV. */
class Haystack3To4MigrationJobTest
{
  @TempDir Path home;
  BStation station;

  @AfterEach
  void stop() { if (station != null) station.stop(); }

  /**
   * Runs as the named station user; the user must exist under the UserService or the cast gets
   * null.
   */
  Context as(String user) { return new BasicContext((BUser)HaystackStation.at(station, "/Services/UserService/" + user)); }

  BJob migrate(BHaystack4TagDictionary h4, BHaystack3To4MigrationParams params) throws Exception
  {
    // The returned ord resolves to the job. join must report the job ended within 10000 ms, or the
    // test fails here rather than on a half-done migration.
    BJob job = (BJob)h4.doMigrateHaystack3Items(params, as("admin")).get(station);
    assertTrue(job.join(10000));
    return job;
  }

  Optional<BIDataValue> tag(String path, String qname) { return HaystackStation.at(station, path).tags().get(Id.newId(qname)); }

  String endpoint(String path, String relation, String graph)
  {
    // Endpoints are matched by a substring of their slot path, so graph only needs a distinctive
    // part of it. The result is null when no relation matches.
    for (Relation r : HaystackStation.at(station, path).relations().getAll(Id.newId(relation), 2))
      if (((BComponent)r.getEndpoint()).getSlotPath().toString().contains(graph)) return ((BComponent)r.getEndpoint()).getSlotPath().toString();
    return null;
  }

  @Test
  void migratesTagsGroupsAndRelations() throws Exception
  {
    station = HaystackStation.start(home);
    BHaystack4TagDictionary h4 = HaystackStation.h4(station);

    assertEquals(BJobState.success, migrate(h4, new BHaystack3To4MigrationParams()).getJobState());

    assertEquals(Optional.of(BDouble.make(500)), tag("/Building", "h4:area"));                    // not in the mapping: copied
    assertNotNull(endpoint("/Building/AHU1", "n:tagGroup", "Haystack4/tagGroupDefinitions/ahuEquip")); // tag -> tag group
    assertEquals("slot:/Building", endpoint("/Building/AHU1", "h4:siteRef", "Building"));         // relation copied
    assertNotNull(endpoint("/Building/AHU1/DischargeTemp", "n:tagGroup", "airTempSensorPoint"));    // tag group -> tag group
    assertEquals("slot:/Building/AHU1", endpoint("/Building/AHU1/FanCmd", "h4:equipRef", "AHU1"));  // relation -> relation
    BDynamicEnum function = (BDynamicEnum)tag("/Building/AHU1/ReturnTemp", "h4:pointFunction").get();
    assertEquals("sensor", function.getTag());                                                       // tag -> tag=value
    assertEquals(Optional.of(BMarker.MARKER), tag("/Building/AHU1/ReturnTemp", "h4:air"));          // query false: temp air
    assertFalse(tag("/Building/AHU1/CoilWaterTemp", "h4:air").isPresent());                          // query true: temp
    assertTrue(tag("/Building/AHU1/CoilWaterTemp", "h4:temp").isPresent());

    // the h4 smart tags and relations now answer on the migrated station
    assertEquals(Optional.of(BMarker.MARKER), tag("/Building/AHU1/ReturnTemp", "h4:sensor"));       // choice rule
    assertEquals(Optional.of(BMarker.MARKER), tag("/Building/AHU1", "h4:equip"));                   // sub-type rule
    assertEquals("slot:/Building", endpoint("/Building/AHU1/DischargeTemp", "h4:siteRef", "Building"));

    // A second run over the same mapping must add no slot, and AHU1 must still hold exactly one
    // tag group relation.
    BComponent ahu = HaystackStation.at(station, "/Building/AHU1");
    int slots = ahu.getSlotCount();
    migrate(h4, new BHaystack3To4MigrationParams());
    assertEquals(slots, ahu.getSlotCount(), "a second run adds nothing");
    assertEquals(1, ahu.relations().getAll(BNiagaraTagDictionary.TAG_GROUP_RELATION, 2).size());
  }

  @Test
  void onlySuperUsersMayMigrate() throws Exception
  {
    station = HaystackStation.start(home);
    BHaystack4TagDictionary h4 = HaystackStation.h4(station);
    // A user without super user rights and a null context are both refused by the call itself,
    // before any job exists.
    for (Context cx : new Context[] { as("guest"), null })
    {
      LocalizableRuntimeException e = assertThrows(LocalizableRuntimeException.class,
        () -> h4.doMigrateHaystack3Items(new BHaystack3To4MigrationParams(), cx));
      assertEquals("haystack3MigrationJob.mustBeSuperUser", e.getLexiconKey());
    }
  }

  @Test
  void badMappingFilesFailTheJob() throws Exception
  {
    station = HaystackStation.start(home);
    BHaystack4TagDictionary h4 = HaystackStation.h4(station);
    String header = "h3Name,h3Type,h3Query,h4Names,h4Type\n";
    // Each file breaks one thing: the header lacks h4Type, an h4 name is "nope", a query is
    // unclosed, an h3 type is "link", or a tag group is not defined.
    for (String csv : new String[] { "h3Name,h3Type,h3Query,h4Names\n", header + "site,tag,,nope,tag\n", header + "site,tag,hs:(,site,tag\n",
      header + "site,link,,site,tag\n", header + "ahu,tag,,noGroup,tagGroup\n" })
    {
      // The same file is overwritten each round, so each job reads only its own case.
      Files.writeString(home.resolve("map.csv"), csv);
      BHaystack3To4MigrationParams params = new BHaystack3To4MigrationParams();
      params.setMigrationFilePath(BOrd.make("file:^map.csv"));
      assertEquals(BJobState.failed, migrate(h4, params).getJobState(), csv);
    }
    // This is checked after all five runs: none of the failed jobs may leave an h4:site tag
    // behind.
    assertFalse(tag("/Building", "h4:site").isPresent(), "a bad file migrates nothing");
  }
}
