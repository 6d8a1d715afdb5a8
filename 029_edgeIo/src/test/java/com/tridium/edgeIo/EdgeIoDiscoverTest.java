package com.tridium.edgeIo;

import static com.tridium.edgeIo.EdgeIoFixture.until;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.edgeIo.datatypes.BEdgeIoPointDiscoverParams;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.util.BUnrestrictedFolder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The discover action's job reads the point description and lists the points. */
class EdgeIoDiscoverTest
{
  @TempDir Path dir;

  static String discover(EdgeIoFixture f) throws Exception
  {
    f.network.getLocal().getPoints().discover();
    // Captured before the job completes. The link replaces this folder, so waiting for a different
    // instance waits for the results.
    BUnrestrictedFolder found = f.get("/Discovered/points");
    until(() -> ((BUnrestrictedFolder)f.get("/Discovered/points")) != found);
    StringBuilder sb = new StringBuilder();
    for (BEdgeIoPointDiscoverParams p : ((BUnrestrictedFolder)f.get("/Discovered/points")).getChildren(BEdgeIoPointDiscoverParams.class))
      sb.append(p.getPointLabel()).append(' ').append(Integer.toHexString(p.getPointId())).append(' ')
        .append(p.getPointType().getTag()).append(' ').append(p.getPointDiscoverMode()).append('\n');
    return sb.toString();
  }

  @Test
  void listsThePointsOfTheDescriptionFile() throws Exception
  {
    // The fixture's station lives in dir, so dir/edgeIo/pointDescription.json is the description
    // that discover reads.
    Files.createDirectories(dir.resolve("edgeIo"));
    Files.writeString(dir.resolve("edgeIo/pointDescription.json"),
      "{\"points\": [{\"type\": \"UI\", \"idx\": \"1-2\", \"ids\": \"1fe-1ff\", \"modes\": \"voltageInput, currentInput\"},"
      + "{\"type\": \"AO\", \"idx\": \"3,5\", \"ids\": \"30a,30c\", \"modes\": \"voltageOutput\"},"
      + "{\"type\": \"DO\", \"idx\": \"7\", \"ids\": \"50f\", \"modes\": \"dryContactOutput\"}]}");
    try (EdgeIoFixture f = new EdgeIoFixture(dir))
    {
      // A range idx gives one point per index, labelled type plus index. Spaces after the commas
      // in modes are dropped.
      assertEquals("UI1 1fe universalInput voltageInput,currentInput\nUI2 1ff universalInput voltageInput,currentInput\n"
        + "AO3 30a analogOut voltageOutput\nAO5 30c analogOut voltageOutput\nDO7 50f digitalOut dryContactOutput\n", discover(f));
    }
  }

  @Test
  void withoutTheFileTheBuiltInDescriptionIsListed() throws Exception
  {
    // No description file is written here, so the built-in description is listed.
    try (EdgeIoFixture f = new EdgeIoFixture(dir))
    {
      String found = discover(f);
      // The built-in list has 10 points, from UI1 at 0x201 to DO3 at 0x503.
      assertEquals(10, found.split("\n").length);
      assertTrue(found.startsWith("UI1 201 universalInput voltageInput,resistanceInput,pulseInput\n"), found);
      assertTrue(found.endsWith("DO3 503 digitalOut dryContactOutput\n"), found);
    }
  }
}
