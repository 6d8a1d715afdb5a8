package com.tridium.edgeIo;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.edgeIo.datatypes.BEdgeIoDriverParams;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The network starts (or faults by its rules), heartbeats and sets driver parameters. */
class EdgeIoNetworkTest
{
  @TempDir Path dir;

  @Test
  void startsHeartbeatsAndSetsDriverParams() throws Exception
  {
    try (EdgeIoFixture f = new EdgeIoFixture(dir))
    {
      assertTrue(f.network.getStatus().isOk());
      // The startup message carries the network's defaults plus commLossTimeout 20 from the
      // station.
      f.shows("driver params pollDelay=200 enableCommLossDefaults=true commLossTimeout=20 debugLevel=0");
      // A heartbeat arrives without being asked for, before the explicit one below.
      EdgeIoFixture.until(() -> f.heartbeats() > 0);
      int n = f.heartbeats();
      f.network.heartbeat();
      EdgeIoFixture.until(() -> f.heartbeats() > n);

      BEdgeIoDriverParams p = new BEdgeIoDriverParams();
      p.setPollDelay(100);
      p.setEnableCommLossDefaults(false);
      p.setCommLossTimeout(30);
      f.network.setDriverParam(p);
      f.shows("pollDelay=100 enableCommLossDefaults=false commLossTimeout=30");
      // setDriverParam also copies the sent values into the network's properties.
      assertEquals(30, f.network.getCommLossTimeout());
      assertFalse(f.network.getEnableCommLossDefaults());

      f.network.setCommLossTimeout(60);                  // a changed setting is sent at once
      // Built from the network's own properties: pollDelay is back at 200, while the other two
      // keep the values that setDriverParam took over.
      f.shows("pollDelay=200 enableCommLossDefaults=false commLossTimeout=60");
    }
  }

  @Test
  void faultsBesideAceOrAnotherEdgeIoNetwork() throws Exception
  {
    // Columns: replacement for MORE (services), ACE (platform settings), NET (drivers), then the
    // expected fault cause.
    String[][] cases = {
      { "<p n='Ace' t='aceEdge:AceEdgeNetwork'/>", "", "", "edgeIoNetworkError.TwoTypesOfNetwork" },
      { "", "", "<p n='Second' t='edgeIo:EdgeIoNetwork'/>", "edgeIoNetworkError.MoreThanOneInstance" },
      { "", "<p n='aceRunning' v='true'/>", "", "edgeIoNetworkError.AceIsRunning" },
    };
    for (String[] c : cases)
    {
      try (EdgeIoFixture f = new EdgeIoFixture(dir, c[0], c[1], c[2]))
      {
        assertTrue(f.network.getStatus().isFault(), c[3]);
        assertEquals(c[3], f.network.getFaultCause());
        f.network.heartbeat();
        // A fixed wait, because until cannot prove that nothing arrives.
        Thread.sleep(200);
        assertEquals(0, f.heartbeats(), c[3]);   // a faulted network sends nothing
      }
    }
  }
}
