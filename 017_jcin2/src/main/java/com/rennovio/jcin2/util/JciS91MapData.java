package com.rennovio.jcin2.util;

import com.rennovio.jcin2.messages.JciN2MessageConst;

abstract public class JciS91MapData implements JciN2MessageConst
{

  public JciS91MapData()
  {
    npt = 0;
    npa = 0;
    itemsToRead = 0x00;
    readCmd = 132;
  }

  public JciS91MapData(int n2pointType, int n2pointAddress)
  {
    npt = n2pointType;
    npa = n2pointAddress;
    itemsToRead = 0x00;
    readCmd = 132;
    calculate();
  }

  /**
   * Called from the two-argument constructor, so subclass fields set in field initializers are not
   * yet assigned when it runs.
   */
  abstract void calculate();

  public int getNpt()
  {
    return npt;
  }

  public int getNpa()
  {
    return npa;
  }

  public int getReadCmd()
  {
    return readCmd;
  }

  public int getReadStartAddress()
  {
    return readStartAddress;
  }

  public int getItemsToRead()
  {
    return itemsToRead;
  }

  public int getResponseOffsetToValue()
  {
    return responseOffsetToValue;
  }

  public int getItemValueMask()
  {
    return itemValueMask;
  }

  public int getResponseOffsetToStatus()
  {
    return responseOffsetToStatus;
  }

  public int getOverrideMask()
  {
    return overrideMask;
  }

  public int getFaultMask()
  {
    return faultMask;
  }

// returns a -1 if there is no separate value item address
  public int getItemValueAddress()
  {
    return itemValueAddress;
  }

// returns the byte value size for the status mask: N=2, W=2, B=1, L=4
  public int getStatusMaskSize()
  {
    return statusMaskSize;
  }

// returns a -1 if there is no separate status item address
  public int getItemStatusAddress()
  {
    return itemStatusAddress;
  }

// returns the byte value size for the value mask: N=2, W=2, B=1, L=4
  public int getValueMaskSize()
  {
    return valueMaskSize;
  }

  public boolean isBackgroundPolled()
  {
    return backgroundPolled;
  }

  public boolean isGroupPolled()
  {
    return groupPolled;
  }
  int npt;
  int npa;
  int readCmd;
  int readStartAddress;
  int itemsToRead;
  int responseOffsetToValue;
  int itemValueMask;
  int responseOffsetToStatus;
  int itemValueAddress;
  int itemStatusAddress;
  /**
   * Size in bytes of the status field, one of the constants below; NONE means there is none.
   */
  int statusMaskSize;
  int valueMaskSize;
  int overrideMask;
  int faultMask;


  boolean backgroundPolled = false;
  boolean groupPolled = false;

  /**
   * N_TYPE and W_TYPE are both 2 bytes, so the size alone does not tell them apart.
   */
  static public int NONE = 0x00;
  static public int N_TYPE = 0x02;
  static public int B_TYPE = 0x01;
  static public int W_TYPE = 0x02;
  static public int L_TYPE = 0x04;

}
