package com.tridium.platNrio;

public interface NrioConst
{
  /**
   * Requests copy this many UID bytes into offsets 4 to 9.
   */
  int ONEWIRE_SERIAL_NUM_LEN = 6;
  byte BCAST_ADDR = (byte)0xbc;
  int MAX_DEVICES = 16;  // Max supported devices
  /**
   * The Qnx service rejects reply buffers shorter than this before calling native code.
   */
  int MAX_MESSAGE_SIZE = 128;
  /**
   * 2048 is MAX_DEVICES times MAX_MESSAGE_SIZE, 16 x 128, so one full reply slot per device.
   */
  int READ_STAT_SIZE = 2048; // size of buffer needed to hold all status from native code (16x128)

// Message types
  byte RS485_BC_QUERY_UNCONFIG =     1;
  byte RS485_BC_SET_ADDR =           2;
  byte RS485_PING_NODE =             3;
  byte RS485_RESET_CR =              4;
  byte RS485_WR_CR_CONFIG =          5;
  byte RS485_RD_CR_CONFIG =          6;
  byte RS485_RD_IO_DATA =            7;
  byte RS485_WR_DO_DATA =            8;
  byte RS485_WR_CODE_DNLD_CMD =      9;
  byte RS485_WR_CODE_DNLD_DATA =     10;

// Reader Types
  byte UNK_READER         =  0x0; // unknown reader type           
  byte F2F_READER         =  0x1; // international wiegand/f2f     
  byte WEIGAND_READER     =  0x2; // includes 35bit corp weigand reader
  byte STROBED_READER     =  0x3; // this is the gpio-505 equiv of weigand.

// message flags
  byte MSG_OK = 0;
  byte MSG_ERROR = 1;

// message prefix and termination
  byte HOST_ADDR  = 100;  // Host address is 100
  byte EOT = 4;
  int LEN_CRC = 1;
  /**
   * The trailer is LEN_CRC plus the EOT byte, so it must stay one more than LEN_CRC.
   */
  int LEN_EOT = 2;  // 1 byte checksum + 1 byte EOT


  int MAX_NUM_AIS = 5;

  int MAX_CRS     = 2;

}
