package com.norderio.analytics;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Flags;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norderio.analytics.algorithm.BAlgorithm;
import com.norderio.analytics.algorithm.BDataSourceBlock;
import com.norderio.analytics.algorithm.BValueTagDataSourceBlock;

/** A value tag data source block starts (its totalize slot hidden) and an algorithm answers through it. */
class ValueTagDataSourceBlockTest
{
  @TempDir Path home;

  @Test
  void blockStartsAndItsAlgorithmAnswers() throws Exception
  {
    try (AnalyticsStation s = AnalyticsStation.start(home).behindLicenceCheck())
    {
      BAlgorithm alg = new BAlgorithm();
      BValueTagDataSourceBlock power = new BValueTagDataSourceBlock();
      power.setData("hs:power");
      alg.add("Power", power);
      // The result's input comes from the block's out slot. Without this link the analytic value
      // has no source.
      alg.getResult().linkTo(power, power.getSlot("out"), alg.getResult().getSlot("in"));
      s.service.getAlgorithms().add("CurrentPower", alg);

      assertTrue(power.isRunning());
      // totalize is a slot declared on BDataSourceBlock and is hidden on this block.
      assertTrue(Flags.isHidden(power, BDataSourceBlock.totalize));
      assertTrue(alg.getStatus().isOk());
      // 30.0 is the station's hs:power data under /Site, read through the alg:CurrentPower
      // algorithm.
      assertEquals(30.0, ((BStatusNumeric)s.get("station:|slot:/Site|analyticValue:data=alg:CurrentPower")).getValue());
    }
  }
}
