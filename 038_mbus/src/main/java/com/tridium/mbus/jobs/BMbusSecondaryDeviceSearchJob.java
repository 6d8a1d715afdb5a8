package com.tridium.mbus.jobs;

import com.tridium.mbus.BAbstractMbusNetwork;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The wildcard search of secondary addresses: where more than one meter answers a selection, the
 * first wildcard digit of the identification number is tried with 0 to 9 in turn, until each
 * selection is answered by one meter, which is read into the network database.
 */
@NiagaraType
public class BMbusSecondaryDeviceSearchJob
  extends BMbusSecondaryAddressScanJob
{
  public BMbusSecondaryDeviceSearchJob()
  {
  }

  public BMbusSecondaryDeviceSearchJob(BAbstractMbusNetwork network)
  {
    super(network);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusSecondaryDeviceSearchJob.class);

  @Override
  protected void scan(String address)
  {
    // Stops the recursion, and so all further selections, once the job is no longer running.
    if (getJobState() != BJobState.running) return;
    int answer = select(address);
    if (answer == ONE)
    {
      readSelected(address);
      return;
    }
    if (answer == NONE) return;
    // Only the 8 identification digits are split, at the leftmost F. With no F left, the collision
    // cannot be resolved further.
    int wildcard = address.substring(0, 8).indexOf('F');
    if (wildcard < 0)
    {
      log().message("More than one meter answers to " + address);
      return;
    }
    // Only the digits 0 to 9 are tried, ten selections for each level, at most 8 levels deep.
    for (char d = '0'; d <= '9'; d++)
      scan(address.substring(0, wildcard) + d + address.substring(wildcard + 1));
  }
}
