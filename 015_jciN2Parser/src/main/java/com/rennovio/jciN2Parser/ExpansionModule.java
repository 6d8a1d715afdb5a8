package com.rennovio.jciN2Parser;

import java.util.BitSet;

/**
 * Object for expansion module data to be altered by the consuming module
 */
public class ExpansionModule {

	/** Model */
	private String model;

	/** Integer point type */
	private int pointType = XP_UNKNOWN;

	/** Integer point count */
	private int pointCount = 0;

	/** Integer expansion module number */
	private int xpNumber = 0;

	/** Expansion module slot */
	private int xpSlot = 0;

	/** BitSet inputs */
	private BitSet xpInputs = new BitSet(8);

	/** BitSet outputs */
	private BitSet xpOutputs = new BitSet(8);

	/** If the expansion module should be used for mapping */
	private boolean hasValidData = true;

	/** Unknown expansion module type */
	public static final int XP_UNKNOWN = 0;

	/** Analog expansion module */
	public static final int XP_ANALOG = 1;

	/** Binary expansion module */
	public static final int XP_BINARY = 2;

	/** Analog expansion 4-point module */
	public static final int XP_4POINT = 4;

	/** Analog expansion 8-point module */
	public static final int XP_8POINT = 8;

	/** Binary expansion A module */
	public static final int XP_A = 0;

	/** Binary expansion B module */
	public static final int XP_B = 1;

	/**
	 * In in/out input
	 */
	private static final int IN = 0;

	/**
	 * out in/out input
	 */
	private static final int OUT = 1;

	/**
	 * Default constructor
	 */
	public ExpansionModule() {
	}

	/**
	 * Declared constructor
	 * <ul>
	 * <li>Input bits are passed in to fill the binary inputs bit set.</li>
	 * <li>Output bits are passed in to fill the binary outputs bit set.</li>
	 * </ul>
	 * 
	 * @param type Integer point type
	 * @param count Integer point count
	 * @param inputBits String inputs
	 * @param outputBits String outputs
	 */
	public ExpansionModule(int type, int count, String inputBits, String outputBits) {
		// Fields are set before the bit strings are parsed; parseBits leaves both bit sets
		// untouched unless a string is exactly eight characters long.
		pointType = type;
		pointCount = count;
		// A null inputBits or outputBits string throws a NullPointerException inside parseBits.
		parseBits(inputBits, IN);
		parseBits(outputBits, OUT);
	}

	/**
	 * Copy constructor - Clones an existing expansion module
	 * 
	 * @param src ExpansionModule
	 */
	public ExpansionModule(ExpansionModule src) {
		// A null source yields an empty module flagged as having no valid data, so callers can
		// skip it for mapping instead of failing.
		if (src != null) {
			pointType = src.pointType;
			pointCount = src.pointCount;
			model = src.model;
			xpNumber = src.xpNumber;
			xpSlot = src.xpSlot;
			// The bit sets are cloned so that changing the copy's inputs or outputs never alters
			// the source module.
			xpInputs = (BitSet) src.xpInputs.clone();
			xpOutputs = (BitSet) src.xpOutputs.clone();
		} else {
			hasValidData = false;
		}
	}

	/**
	 * Parses an eight character bit string into the input or output BitSet.
	 *
	 * @param bits
	 *            String bit data
	 * @param type
	 *            Integer in out indicator
	 */
	private void parseBits(String bits, int type) {
		// The last character of the string maps to bit 0, the first to bit 7

		if (bits.length() == 8) {
			// Bit 0 comes from the last character, so "00000101" sets bits 0 and 2. Any character
			// other than '0' counts as a set bit.
			for (int bit = 0, pos = 8; pos > 0; pos--, bit++) {
				if (bits.charAt(pos - 1) == '0') {
					if (type == IN) {
						xpInputs.clear(bit); // clear
					} else {
						xpOutputs.clear(bit);
					}
				} else {
					if (type == IN) {
						xpInputs.set(bit);
					} else {
						xpOutputs.set(bit);
					}
				}
			} // for loop
		} // if
	}

	/**
	 * Returns a description of this expansion module.
	 */
	@Override
	public String toString() {
		// A model that was never set prints as "null".
		String res = "Model is " + model + " pttype is " + pointType + " pt count is " + pointCount + " xp num is "
				+ xpNumber + " xpSlot is " + xpSlot;
		return res;

	}

	/**
	 * Returns the point type value as either BINARY or ANALOG
	 * 
	 * @return Int pt Type i.e. Binary or Analog
	 */
	public int getPointType() {
		return pointType;
	}

	/**
	 * Returns the integer point count
	 * 
	 * @return Integer point count
	 */
	public int getPointCount() {
		return pointCount;
	}

	/**
	 * Returns the integer expansion module number
	 * 
	 * @return Integer expansion module number
	 */
	public int getXPNumber() {
		return xpNumber;
	}
	
	/**
	 * Returns the integer expansion slot number
	 * 
	 * @return Integer expansion slot number
	 */
	public int getSlot() {
		return xpSlot;
	}
	
	/**
	 * Get the expansion model
	 * @return model
	 */
	public String getModel() {
		return model;
	}
	
	public boolean hasValidData() {
		return hasValidData;
	}
	
	/**
	 * Returns the inputs' bit set  
	 * 
	 * @return BitSet
	 */
	public BitSet getInputs() {
		// The live bit set is returned, so a caller's changes act on this module directly.
		return xpInputs;
	}
	
	/**
	 * Returns the outputs' bit set  
	 * 
	 * @return BitSet
	 */
	public BitSet getOutputs() {
		return xpOutputs;
	}
	
	/**
	 * Method to set expansion module number
	 * @param number expansion module number
	 */
	public void setXPNumber(int number) {
		xpNumber = number;
	}
	
	/**
	 * Method to set expansion module slot
	 * @param slot expansion module slot
	 */
	public void setSlot(int slot) {
		xpSlot = slot;
	}
	
	/**
	 * Method to set expansion model
	 * @param model expansion module model
	 */
	public void setModel(String model) {
		this.model = model;
	}
} // ExpansionModule.java
