package com.tridium.mbus.consts;

/**
 * This defines all the constants and sub-lists used in Mbus communication protocol<br>
 *
 */
public final class MbusConst
{
///////////////////////////////////////////////////////////////////////
// Basic Telegram format constants
///////////////////////////////////////////////////////////////////////

// Start Code - Only 2 types, short and long.
// Control Frames use short start code. All other messages use long start code.
  public static final int LONG_START_CODE  = 0x68;
  /**
   * A control frame still carries the short start code; the frame-mode constants further down tell
   * short and control frames apart.
   */
  public static final int SHORT_START_CODE = 0x10;

// Stop Code - All telegrams end with this...
  public static final int STOP_CODE = 0x16;

///////////////////////////////////////////////////////////////////////
// Basic Addresses Field Assignments.
///////////////////////////////////////////////////////////////////////
  public static final int ALL_NO_REPLY = 0xFF; // ALL no reply to request
  /**
   * Broadcast address where every slave answers, so it is only usable with a single slave on the
   * bus, or replies collide.
   */
  public static final int ALL_REPLY    = 0xFE; // ALL reply to request
  /**
   * Network-layer address, used to reach a slave picked beforehand by secondary address through
   * slave selection.
   */
  public static final int NET_LAYER    = 0xFD;

  /**
   * Primary addresses run from 0 to 250 inclusive; 251 and above are kept for the broadcast and
   * network-layer codes above.
   */
  public static final int MIN_PRIMARY = 0;
  public static final int MAX_PRIMARY = 250;

///////////////////////////////////////////////////////////////////////
// Basic Control Field Assignments.
///////////////////////////////////////////////////////////////////////
  public static final int SNDNKE   = 0x40; // send initialization,no reply
  /**
   * A short-frame status request; a slave that is present answers with the single byte E5h, which
   * makes it usable for probing.
   */
  public static final int REQ_SKE  = 0x49; // request status of device

/////////////////// SEND USER DATA/RESPOND REQUESTED DATA /////////////
// CASES
//              88A   88B    Port1   Port2      Meaning
//FCB toggle      x     x                        host resets toggle before sending UD's
//-------------------------------------------------------------------------------------
//                      x     0       1          no reset of FCB
//-------------------------------------------------------------------------------------
//                      x     1       0          RESET FCB for UD
//-------------------------------------------------------------------------------------
//FCB+sync.        x            0       1          no reset FCB w/sync(FCV=0,Ctrl=CT)
//-------------------------------------------------------------------------------------
//                             1       0          reset FCB w/sync(FCV=0,Ctrl=CT)
//-------------------------------------------------------------------------------------
//  REQ UD1       x            0       1          no sync./diff.send FCB=0 FCV=0
//  ONLY          x            0       0          no sync./send FCV=0
//-------------------------------------------------------------------------------------
//
// Code Used SNDUD = 0x53 OR 0x73 No Reset FCB (toggle FCB in message)
// Code Used SNDUD = 0x43 OR 0x63 Reset FCB (first message x)
// Code Used REQUD = 0x5B OR 0x7B Reset FCB (toggle FCB in message)
// Code Used REQUD = 0x4A OR 0x6A REQ UD1, only (FCV set to 0 in message)
  public static final int SNDUD_NO_FCB = 0x43; // send user data no FCB
  /**
   * The same as SNDUD_NO_FCB with bit 0x10 (the frame count bit) set: 0x43 | 0x10 = 0x53. A sender
   * that toggles the FCB moves between these two codes.
   */
  public static final int SNDUD_FCB    = 0x53; // send user data FCB
  /**
   * Carries the same value as SNDUD_NO_FCB; an application reset is sent as user data, and the CI
   * field (APPLICATION_RESET) separates it from other sends.
   */
  public static final int APP_RESET     = 0x43; // application reset request
  /**
   * REQ-UD2 with the frame count valid bit set; the FCB bit 0x20 gives 0x7B on alternate requests.
   */
  public static final int REQUD_2NO_FCB = 0x5B;
  /**
   * REQ-UD1 with FCV cleared, so the slave ignores the FCB and no toggling is needed.
   */
  public static final int REQUD_1NO_FCB = 0x4A;

  /**
   * The control field a slave returns in a long frame carrying user data; the upper bits may hold
   * access and overflow flags, so callers comparing with this should mask them off.
   */
  public static final int RSP_UD = 0x08;

///////////////////////////////////////////////////////////////////////
// CI Field Assignment
// NP - NON PROCEDURE
// IP - IEC PROCEDURE
///////////////////////////////////////////////////////////////////////

  // NP->DEVICE SPECIFIC
  public static final int MANUFACTURER_SPEC_DATA = 0x0F;
  // NP->DEVICE SPECIFIC
  public static final int APPLICATION_RESET = 0x50;
  // NP->NORMAL
  public static final int DATA_SEND = 0x51;
  // NP->NORMAL
  public static final int SLAVE_SELECTION = 0x52;
  // IP->DEVICE SPECIFIC
  public static final int SYNCHRONISE = 0x5C;
  // NP->DEVICE SPECIFIC
  public static final int SLAVE_ALARM_STATE = 0x71;

  // NP -> DEVICE SPECIFIC
  public static final int TWELVE_BYTE_HEADER  = 0x72;
  // NP -> DEVICE SPECIFIC
  public static final int VARIABLE_BYTE_HEADER = 0x76;
  // NP -> DEVICE SPECIFIC
  public static final int ZERO_BYTE_HEADER  = 0x78;
  // NP -> DEVICE SPECIFIC
  public static final int FOUR_BYTE_HEADER  = 0x7A;

///////////////////////////////////////////////////////////////////////
// MANUFACTURER SPECIFIC FUNCTION CODE
///////////////////////////////////////////////////////////////////////

//  BAUD RATES
  public static final int BAUD_300   = 0xB8;
  /**
   * Baud codes run one apart from 0xB8; a rate's code is 0xB8 plus its index in the doubling
   * series from 300, for example 2400 is index 3, giving 0xBB.
   */
  public static final int BAUD_600   = 0xB9;
  public static final int BAUD_1200  = 0xBA;
  public static final int BAUD_2400  = 0xBB;
  public static final int BAUD_4800  = 0XBC;
  public static final int BAUD_9600  = 0xBD;
  public static final int BAUD_19200 = 0xBE;
  public static final int BAUD_38400 = 0xBF;

// TEST COMMANDS
  public static final int ALL_RAM        = 0xB1;
  /**
   * These test codes share the 0xB0 range with the baud codes, so both meanings can only be told
   * apart by the frame the code sits in.
   */
  public static final int SEND_USER_DATA = 0xB2;
  public static final int INIT_TEST_CALIB = 0xB3;
  public static final int READ_EEPROM = 0xB4;
  public static final int START_TEST  = 0xB6;

///////////////////////////////////////////////////////////////////////
// General Data Record Structure DIF Field 0 - F
///////////////////////////////////////////////////////////////////////
  public static final int NO_DATA = 0x00;
  /**
   * These are the low nibble of the DIF; 0x01 to 0x04 give 1 to 4 data bytes, 0x06 gives 6 and
   * 0x07 gives 8.
   */
  public static final int INTEGER_8BIT = 0x01;
  public static final int INTEGER_16BIT = 0x02;
  public static final int INTEGER_24BIT = 0x03;
  public static final int INTEGER_32BIT = 0x04;
  /**
   * A 4-byte value read as a float, not as an integer.
   */
  public static final int REAL_32BIT    = 0x05;
  public static final int INTEGER_48BIT = 0x06;
  public static final int INTEGER_64BIT = 0x07;
  /**
   * Used in a request to pick records for readout, not as a data length.
   */
  public static final int READOUT_SELECTION = 0x08;
  /**
   * BCD codes 0x09 to 0x0C hold 2, 4, 6 and 8 digits, so they take half that many bytes; 0x0E
   * holds 12 digits in 6 bytes.
   */
  public static final int BCD_2DIGIT  = 0x09;
  public static final int BCD_4DIGIT  = 0x0A;
  public static final int BCD_6DIGIT  = 0x0B;
  public static final int BCD_8DIGIT  = 0x0C;
  /**
   * The length is given by an LVAR byte after the VIF, not by this code.
   */
  public static final int VARIABLE_LENGTH = 0x0D;
  public static final int BCD_12DIGIT = 0x0E;
  /**
   * With this code the DIF marks a special function (such as manufacturer data or idle filler)
   * rather than a data record.
   */
  public static final int SPECIAL_FUNCTIONS = 0x0F;

  /**
   * Sits above the 0x0F nibble range, so it cannot come straight from a DIF nibble; it is a code
   * this program uses for itself.
   */
  public static final int STRING = 0x10;

///////////////////////////////////////////////////////////////////////
// General Data Record Structure Value Information Field VIF
///////////////////////////////////////////////////////////////////////
  public static final int CP_16UNITS_AND_INFO = 0x11;
  /**
   * These values start right after STRING and are this program's own type codes; they are not VIF
   * bytes read off the wire.
   */
  public static final int CP_16DATE           = 0x12;
  public static final int CP_32DATE           = 0x13;
  public static final int YEAR_TO_SECOND      = 0x14;
  public static final int TIME_OF_DAY         = 0x15;
  public static final int DAYLIGHT_SAVING     = 0x16;
  public static final int WINDOW_MANAGEMENT   = 0x17;

///////////////////////////////////////////////////////////////////////
// Data Record Structure Storage Number
///////////////////////////////////////////////////////////////////////
   public static final int INSTANT_VALUE    = 0x00;
   /**
    * Small storage numbers are read as the value kinds below; storage number 0 is the present
    * reading.
    */
   public static final int MAX_VALUE        = 0x01;
   public static final int MIN_VALUE        = 0x02;
   public static final int ERROR_VALUE      = 0x03;
   public static final int FIXED_DATE       = 0x04;
   /**
    * INSTANT_VALUE_2 and HISTORIC sit at the top of the byte range, away from the small storage
    * numbers.
    */
   public static final int INSTANT_VALUE_2 = 0xFE;
   public static final int HISTORIC        = 0xFF;

///////////////////////////////////////////////////////////////////////
// Frame Mode
///////////////////////////////////////////////////////////////////////
   public static final int SHORT_FRAME   = 0x00;
   /**
    * These three modes only label a frame in this program; they are not start or control bytes.
    */
   public static final int CONTROL_FRAME = 0x01;
   public static final int LONG_FRAME    = 0x02;

///////////////////////////////////////////////////////////////////////
// Deviation Field - Variable Data Structure
///////////////////////////////////////////////////////////////////////
   public static final int COUNTERS_CODED_SIGNED_BINARY = 0x01;
   /**
    * The values are single bits, so several status flags can be set at once and must be tested
    * with a mask and never with equality.
    */
   public static final int COUNTERS_STORED_AT_FIXED_DATE = 0x02;
   public static final int POWER_LOW = 0x04;
   public static final int PERMANENT_ERROR  = 0x08;
   public static final int TEMPORARY_ERROR  = 0x10;
   public static final int SPEC_TO_MANUFACTURER_1 = 0x20;
   public static final int SPEC_TO_MANUFACTURER_2 = 0x40;
   public static final int SPEC_TO_MANUFACTURER_3 = 0x80;

   /**
    * Holds only constants and is never instantiated.
    */
   private MbusConst() {}

}
