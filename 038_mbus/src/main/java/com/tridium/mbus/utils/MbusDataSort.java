package com.tridium.mbus.utils;

import com.tridium.mbus.db.BMbusPointData;
import com.tridium.mbus.enums.BMbusDescription;
import com.tridium.mbus.enums.BMbusFunction;
import com.tridium.mbus.enums.BMbusOrthogonalDescription;
import com.tridium.mbus.enums.BMbusUnit;
import com.tridium.mbus.messages.MbusReceivedLongFrame;

import java.util.ArrayList;

import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;

/**
 * This class sorts the read MBUS data out
 * 
 */
public final class MbusDataSort {

  private MbusDataSort() {
  }

  /**
   * This takes the incoming requested data ordering and extracts the relevant
   * data.
   *
   * @param input is the data in the format of a long MbusReceivedLongFrame
   * @param inputUnit is the requested unit
   * @param inputDescription is the description (eg energy)
   * @param inputOrthoDescription is the requested orthogonal description
   * @param inputSlotNumber is the requested message slot
   * @param inputRecordNumber is the DIF number being requested
   * @param inputStorageNumber is requested storage number
   * @param inputFunction is the MBUS DIF function for the data point
   * @param inputExponent is the calculation applied to the VIF raw number
   * @param pointTypeData is true if this is a mbus point
   * @return data is returned in the form of MbusSortedDataInformation. If a
   * storage block of data exists, then it will be interpreted and intervals
   * will be created to represent the sorted data. Storage number is a time
   * based function.The oldest data is ordered 1.
   */
  public static MbusSortedDataInformation[] sort(
      MbusReceivedLongFrame input,
      BMbusUnit inputUnit,
      String inputDescription,
      BMbusOrthogonalDescription inputOrthoDescription,
      int inputSlotNumber,
      int inputRecordNumber,
      int inputStorageNumber,
      BMbusFunction inputFunction,
      int inputExponent,
      boolean pointTypeData) {

    ArrayList<BMbusPointData> data = input.getData();
    int dataRecordQty = data.size();
    int minStorageNumber = 0;
    BMbusPointData dataInformation; // place holder for each object as it is interrogated

    // minStorageNumber filters out live data (storage number 0);
    // if -1 then live data is included
    if (pointTypeData || (inputStorageNumber == 0)) {
      if (MbusToolkit.isTraceOn()) {
        MbusLogInputOutput.log.trace("MBUSDATASORT: In Single Value");
      }
      MbusSortedDataInformation[] singleValue = null;
      for (int i = 0; i < dataRecordQty; i++) {
        dataInformation = data.get(i);
        if (dataInformation.getUnit().equals(inputUnit)
            && dataInformation.getDescription().equals(inputDescription)
            && dataInformation.getFunction().equals(inputFunction)
            && (dataInformation.getRecordNumber() == inputRecordNumber)
            && (dataInformation.getStorageNumber() == inputStorageNumber)
            && (dataInformation.getOrthogonalDescription().equals(inputOrthoDescription))) {
          // Message slot is only checked for storage number 0. Stored values match on storage
          // number alone.
          if ((inputStorageNumber > 0) || (dataInformation.getMessageSlotNumber() == inputSlotNumber)) {

            // exponent and VIFE are not checked here
            singleValue = new MbusSortedDataInformation[1];
            singleValue[0] = new MbusSortedDataInformation(dataInformation.getValue(), BAbsTime.now());
          }
        }
      }
      return singleValue;
    }

    // A negative requested storage number lowers the filter to -1, so storage number 0 (live data)
    // also passes the "> minStorageNumber" tests.
    if (inputStorageNumber < 0) {
      minStorageNumber = -1;
    }

    // Unfilled date slots default to now, with storage number 0.
    BAbsTime dateHold[] = new BAbsTime[dataRecordQty];
    int[] dateStorageNumbers = new int[dataRecordQty];
    for (int j = 0; j < dataRecordQty; j++) {
      dateHold[j] = BAbsTime.now();
      dateStorageNumbers[j] = 0;
    }
    // orderHold holds the storage number for each point
    BStatusValue[] valueHold = new BStatusValue[dataRecordQty];
    int[] orderHold = new int[dataRecordQty];
    int numberOfValues = 0;
    int numberOfDates = 0;
    boolean storageBlockDetected = false;
    int storageDateIndex = -1;
    int storageIntervalIndex = -1;
    int storageBlockLength = 0;
    int storageBlockIndex = 0;
    for (int i = 0; i < dataRecordQty; i++) {

      dataInformation = data.get(i);

      if (dataInformation.getRecordNumber() == inputRecordNumber) {
        if (dataInformation.getDescription().equals(BMbusDescription.sizeOfStorageBlock.toString())) {
          // a matching value before the storage block header also keeps the block from being used
          if (numberOfValues == 0) {
            storageBlockDetected = true;
            storageBlockIndex = i;
            // A size-of-storage-block record is taken as a block header. The block's values are
            // expected from header+3 to header+2+length inclusive.
            storageBlockLength = (int) ((BStatusNumeric) dataInformation.getValue()).getNumeric();
          }
        } else {
          if (dataInformation.getUnit().equals(inputUnit)
              && dataInformation.getDescription().equals(inputDescription)
              && (dataInformation.getStorageNumber() > minStorageNumber)
              && dataInformation.getFunction().equals(inputFunction)
              && (dataInformation.getOrthogonalDescription().equals(inputOrthoDescription))) {

            valueHold[numberOfValues] = dataInformation.getValue();
            orderHold[numberOfValues] = dataInformation.getStorageNumber();
            numberOfValues++;
            // a matching value outside the storage block cancels the block
            if (storageBlockDetected && ((i < storageBlockIndex + 3) || (i > storageBlockIndex + 2 + storageBlockLength))) {
              storageBlockDetected = false;
              storageBlockIndex = 0;
              storageBlockLength = 0;
            }

          } else if (storageBlockDetected) {
            // While a block is active, a date record gives its start date and a storage interval
            // record gives its spacing. Only the last of each is kept.
            if (dataInformation.getDescription().equals(BMbusDescription.date.toString())) {
              storageDateIndex = i;
            } else if (dataInformation.getDescription().equals(BMbusDescription.storageInterval.toString())) {
              storageIntervalIndex = i;
            }

          } else if (dataInformation.getDescription().equals(BMbusDescription.date.toString())
              || dataInformation.getDescription().equals(BMbusDescription.dateAndTime.toString())
              || (dataInformation.getOrthogonalDescription().equals(BMbusOrthogonalDescription.startDate))) {
            int dateStorageNumber = dataInformation.getStorageNumber();
            if (dateStorageNumber > minStorageNumber) {
              dateHold[numberOfDates] = BAbsTime.make((long) ((BStatusNumeric) dataInformation.getValue()).getValue());
              dateStorageNumbers[numberOfDates] = dateStorageNumber;
              numberOfDates++;
            }
          }
        }
      }
    }

    if (MbusToolkit.isTraceOn()) {
      MbusToolkit.trace("MBUSDATASORT: NumberOfValues= " + numberOfValues + " Number of Dates= " + numberOfDates + " Storage block detected= " + storageBlockDetected);
    }
    MbusSortedDataInformation[] sortedData = null;
    // Two or more values are ordered and dated. Exactly one value is stamped with now, and zero
    // values return null.
    if (numberOfValues > 1) {
      BAbsTime currentDate = BAbsTime.now();
      BStatusValue currentValue = null;
      sortedData = new MbusSortedDataInformation[numberOfValues];
      MbusSortedDataInformation dataHold;


      int currentIndex = 0;
      if (!storageBlockDetected) {
        for (int m = 0; m < numberOfValues; m++) {
          currentIndex = orderHold[m];
          currentValue = valueHold[m];
          // A value with no date of the same storage number is stamped with now.
          currentDate = BAbsTime.now();
          for (int n = 0; n < numberOfDates; n++) {
            if (dateStorageNumbers[n] == currentIndex) {
              currentDate = dateHold[n];
              break;
            }
          }
          dataHold = new MbusSortedDataInformation(currentValue, currentDate);
          // Values are written in reverse order of arrival.
          sortedData[numberOfValues - 1 - m] = dataHold;
        }
      } else {
        
        //initial values are set to be now.
        BAbsTime startDate = BAbsTime.now();
        if (storageDateIndex > -1) {
          dataInformation = data.get(storageDateIndex);
          startDate = BAbsTime.make((long) ((BStatusNumeric) dataInformation.getValue()).getValue());
        }
        // With no interval record the spacing is 1 second. With no date record the start is now.
        int intervalValue = 1;
        BMbusUnit intervalUnits = BMbusUnit.seconds;
        if (storageIntervalIndex > -1) {
          dataInformation = data.get(storageIntervalIndex);
          intervalValue = (int) ((BStatusNumeric) dataInformation.getValue()).getValue();
          intervalUnits = dataInformation.getUnit();
        }

        for (int n = 0; n < numberOfValues; n++) {
          currentIndex = orderHold[n];
          currentValue = valueHold[n];
          // Storage number k is dated (numberOfValues - k) intervals before the start date.
          // Example: 3 values with daily interval 1 puts storage 1 at start-2 days and storage 3
          // at the start.
          BAbsTime intervalDate = MbusDateCalculator.calc(startDate, intervalUnits, intervalValue, numberOfValues - currentIndex);
          dataHold = new MbusSortedDataInformation(currentValue, intervalDate);
          // Storage numbers in a block must run 1..numberOfValues. Any other value indexes outside
          // sortedData.
          sortedData[currentIndex - 1] = dataHold;

        }

      }
    } else {
      if (numberOfValues == 1) {
        sortedData = new MbusSortedDataInformation[1];
        sortedData[0] = new MbusSortedDataInformation(valueHold[0], BAbsTime.now());
      }
    }
    return sortedData;
  }
}
