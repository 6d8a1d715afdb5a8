package com.tridium.mbus.messages;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.db.BMbusPointData;
import com.tridium.mbus.enums.BMbusDeviceTypeId;
import com.tridium.mbus.utils.MbusDecodeVariableFrame;
import com.tridium.mbus.utils.MbusLogInputOutput;

import java.util.ArrayList;

/**
 * This class take the data received from the variable framed
 * message and decodes it in to the relevant fields.
 * 
 */
public final class MbusReceivedLongFrame
  extends MbusResponseMessage
{ 
  /**
   * Constructor used to create a mbus received long frame
   * from an already decoded int array.
   */
  public MbusReceivedLongFrame(int[] inputMessage, BAbstractMbusNetwork inputNetwork, boolean allowMultipleMessages, int maxSpecialFunctionReads)
  {
    // Indexes 4, 5 and 6 hold C, A and CI, matching the layout write() builds, so the array needs
    // at least seven entries.
    cField = inputMessage[4];
    aField = inputMessage[5];
    cIField = inputMessage[6];
    
    // Only CI values 0x72, 0x76, 0x78 and 0x7A are decoded; any other CI leaves every identity
    // field at its default and the point list empty.
    if (cIField == 0x78 || cIField == 0x7A ||
        cIField == 0x72 || cIField == 0x76 )
    {
      boolean mode2Active = false;
      // CI 0x76 is the only value decoded with mode2Active set.
      if (cIField == 0x76)
      {
        mode2Active = true;
      }
      
      // This path passes no device and no decoder overrides, and it does not copy the status bits,
      // manufacturer index or further-data flag, so those keep their defaults.
      MbusDecodeVariableFrame variableData = new MbusDecodeVariableFrame(inputMessage, inputNetwork, null, allowMultipleMessages, mode2Active, maxSpecialFunctionReads);
      
      this.idBcdCoded = variableData.getIdentNumber();
      this.manufacturer = variableData.getManufacturer();
      this.versionNumber = variableData.getVersionNumber();
      this.deviceTypeId = variableData.getDeviceTypeId();
      this.access = variableData.getAccess();
      this.status = variableData.getStatus();
      this.secondaryAdd = variableData.getSecondaryAddress();
      this.fabNumber = variableData.getFabricationNumber();
      this.activeDataInformation = variableData.getData();
      this.storageBlockSize = variableData.getStorageBlockSize();
      this.storageBlockDate = variableData.getStorageBlockDate();
      this.storageBlockInterval = variableData.getStorageBlockInterval();
    }
  }
  
  /**
   * Constructor used to create a mbus received long frame for
   * external use.
   * 
   * @param inputMessage the response message received
   */
  public MbusReceivedLongFrame(MbusResponseMessage inputMessage, BAbstractMbusNetwork inputNetwork, BMbusDevice inputDevice, boolean allowMultipleMessages, int maxSpecialFunctionReads)
  {
    // No decoder overrides are passed on this path.
    this(inputMessage, inputNetwork, inputDevice, allowMultipleMessages, maxSpecialFunctionReads, null);
  }

  /**
   * Constructor used to create a mbus received long frame for
   * external use.
   *
   * @param inputMessage the response message received
   */
  public MbusReceivedLongFrame(MbusResponseMessage inputMessage, BAbstractMbusNetwork inputNetwork, BMbusDevice inputDevice, boolean allowMultipleMessages, int maxSpecialFunctionReads, MbusDecodeVariableFrame.DecoderOverrides decoderOverrides)
  {
    if (MbusLogInputOutput.log.isTraceOn())
    {
      MbusLogInputOutput.log.trace("Input(FirstRecord):- " + inputMessage.toDebugString());
    }
    
    // Bytes are widened to unsigned ints, so 0xFF reads as 255 rather than -1 in the decoder.
    byte[] byteHold = inputMessage.getBytes();
    int[] intHold  = new int[byteHold.length];
    
    for(int i = 0; i < byteHold.length; i++)
    {
      intHold[i] = byteHold[i] & 0xff;
    }
    
    cField = intHold[4];
    aField = intHold[5];
    cIField = intHold[6];
    
    if(inputNetwork != null)
    {
      // The search address follows the responding slave even when the CI is not decoded; a null
      // network skips this.
      inputNetwork.setPrimarySearchAddress(aField);
    }
    
    if (cIField == 0x78 || cIField == 0x7A ||
        cIField == 0x72 || cIField == 0x76 )
    {
      boolean mode2Active = false;
      if (cIField == 0x76)
      {
        mode2Active = true;
      }
      
      // The decoder is given the unsigned int copy, not the raw signed bytes.
      MbusDecodeVariableFrame variableData = new MbusDecodeVariableFrame(intHold, inputNetwork, inputDevice, allowMultipleMessages, mode2Active, maxSpecialFunctionReads, decoderOverrides);
      
      this.idBcdCoded = variableData.getIdentNumber();
      this.manufacturer = variableData.getManufacturer();
      this.versionNumber = variableData.getVersionNumber();
      this.deviceTypeId = variableData.getDeviceTypeId();
      this.access = variableData.getAccess();
      this.status = variableData.getStatus();
      this.secondaryAdd = variableData.getSecondaryAddress();
      this.fabNumber = variableData.getFabricationNumber();
      this.status5 = variableData.getStatusBit5();
      this.status6 = variableData.getStatusBit6();
      this.status7 = variableData.getStatusBit7();
      this.activeDataInformation = variableData.getData();
      this.storageBlockSize = variableData.getStorageBlockSize();
      this.storageBlockDate = variableData.getStorageBlockDate();
      this.storageBlockInterval = variableData.getStorageBlockInterval();
      this.manufacturersIndex = variableData.getManufacturersIndex();
      // This is set when the decoder found a special function, which marks further data as
      // available from the slave.
      this.furtherDataAvailable = variableData.getSpecialFunctionFound();
    }
  }

  /**
   * Gets the complete identification number coded in BCD
   * @return the complete identification number coded in BCD
   */
  public String getIdentNumber()
  {
    return idBcdCoded;  
  }
  
  /**
   * Gets the complete secondary address number 
   * @return the the complete secondary address number 
   */
  public String getSecondaryAddress()
  {
    return secondaryAdd;
  }

  /**
   * Gets the device manufacturer
   * @return the device manufacturer's name
   */
  public String getManufacturer()
  {
    return manufacturer;
  }
  
  /**
   * The version number of a the device
   * @return the version number
   */
  public int getVersionNumber()
  {
    return versionNumber;
  }

  /**
   * Gets the device type of the device e.g. water
   * @return the device type (name)
   */
  public BMbusDeviceTypeId getDeviceTypeId()
  {
    return deviceTypeId;
  }
  
  /**
   * Gets the access number
   * @return the access number
   */
  public int getAccess()
  {
    return access;
  }

  /**
   * Gets the status of the device
   * @return the device status
   */
  public String getStatus()
  {
    return status;
  }
  
  /**
   * Gets the active points on the device
   * @return the active points on the device
   */
  public ArrayList<BMbusPointData> getData()
  {
    return activeDataInformation;
  }
  
  /**
   * Gets the c Field for the response frame
   * @return the c Field for the response frame
   */
  public int getCField()
  {
    return cField;
  }
  
  /**
   * Gets the primary address for the response frame
   * @return the primary address for the response frame
   */
  @Override
  public int getPrimaryAddress()
  {
    return aField;
  }
  
  /**
   * Gets the CI Field for the response frame
   * @return the CI Field for the response frame
   */
  public int getCIField()
  {
    return cIField;
  }
 
  /**
   * Storage block values stay 0 unless a supported CI was decoded.
   */
  public long getStorageBlockSize()
  {
    return this.storageBlockSize;
  }
  
  public long getStorageBlockDate()
  {
    return this.storageBlockDate;
  }
  
  public long getStorageBlockInterval()
  {
    return this.storageBlockInterval;
  }
  
  /**
   * Index of the manufacturers ID in the manufacturer table.
   * 
   * @return the index of the manufacturers ID.
   */
  public int getManufacturerIndex()
  {
    return this.manufacturersIndex;
  }
  
  /**
   * Get the fabrication number as a String.
   * @return the fabrication number as a string.
   */
  public String getFabricationNumber()
  {
    return this.fabNumber;
  }
  
  /**
   * Gets status bit 5.
   * 
   * @return the state of status bit 5
   */
  public boolean getStatusBit5()
  {
    return this.status5;
  }
  
  /**
   * Gets status bit 6.
   * 
   * @return the state of status bit 6
   */
  public boolean getStatusBit6()
  {
    return this.status6;
  }
  
  /**
   * Gets status bit 7.
   * 
   * @return the state of status bit 7
   */
  public boolean getStatusBit7()
  {
    return this.status7;
  }
  
  /**
   * Gets the further data indicated boolean.
   * 
   * @return the indication.
   */
  public boolean getFurtherDataIndicated()
  {
    return this.furtherDataAvailable;
  }
  
  int cField = 0;
  int aField = 0;
  int cIField = 0;

  String idBcdCoded = "";
  String manufacturer = "";
  String fabNumber = "";
  int versionNumber = 0;
  BMbusDeviceTypeId deviceTypeId = BMbusDeviceTypeId.other;
  int access = 0;
  String status = "";
  String secondaryAdd = "";
  /**
   * -1 means no manufacturer index has been decoded.
   */
  int manufacturersIndex = -1;
  
  boolean status5 = false;
  boolean status6 = false;
  boolean status7 = false;
  
  long tariff = 0;
  long integer = 0;
  
  long storageBlockSize = 0;
  long storageBlockDate = 0;
  long storageBlockInterval = 0;
  
  boolean furtherDataAvailable = false;

  /**
   * The list starts empty, so a frame with an unsupported CI reports no points.
   */
  private ArrayList<BMbusPointData> activeDataInformation = new ArrayList<BMbusPointData>(); // active points on the device
}
