package com.tridium.lonHoneywell;

import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * All honywell device require they recognize the In Use device in order to operate properly,
 * hence we created a base class to implement that
 */
@NiagaraType
public abstract class BHoneywellInUseDevice
  extends BDynamicDevice
{
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BHoneywellInUseDevice.class);

////////////////////////////////////////////////////////////////
// Support
////////////////////////////////////////////////////////////////
  @Override
  public void beginDownload()
  {
    //set the In Use value to our pre-defined value just before the configuration occurs
    setInUseNumber(BHoneywellInUseDevice.IN_USE_NUMBER);
    super.beginDownload();
  }

  /**
   * 
   * @see com.tridium.lonHoneywell.BHoneywellInUseDevice#beginDownload
   */
  @Override
  public void endDownload()
  {
    super.endDownload();
    //zero out the In Use number
    setInUseNumber(0);
  }

  /**
   * Writes the given value to the inUse field of nviInUse.
   */
  public void setInUseNumber(int inUseNumber)
  {
    BNetworkVariable nv = (BNetworkVariable)get("nviInUse");
    nv.setLonInt("inUse",inUseNumber,null);
  }
  
  /**
   * @return the current inUse field of nviInUse
   */
  public int getInUseNumber()
  {
    BNetworkVariable nv = (BNetworkVariable)get("nviInUse");
    int inUseNum =(int) ((BLonPrimitive)nv.get("inUse")).getDataAsDouble();
    return inUseNum;
  }
  
  /**
   * Call method to prepare for config downloads. Initiates a 
   * 'zeroIntFirstRule' for tweakable config download.
   */
  public void beginConfigWrite()
  {
    //perform 'zeroIntFirstRule' if write is NOT for a full download
    if (!isDownLoadInProgress())
    {
      setInUseNumber(BHoneywellInUseDevice.IN_USE_NUMBER);
    }
    
  }

  /**
   * Call method to conclude the tweakable write. Clears the In Use number.
   */
  public void endConfigWrite()
  {
    //clear the In Use number if not downloading
    if (!isDownLoadInProgress())
    {
      setInUseNumber(0);
    }
  }    

  // -------------------------- FINAL MEMBER ----------------------------
  /** The value for the In User message goes out at download or config write time. */   
  private static final int IN_USE_NUMBER = 10804;

}
