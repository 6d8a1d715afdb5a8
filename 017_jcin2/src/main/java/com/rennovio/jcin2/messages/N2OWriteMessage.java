package com.rennovio.jcin2.messages;

/**
 * N2O write request
 */
public class N2OWriteMessage extends JciN2OMessage {
	/**
	 * Tags that decide which field writeBytes sends and how many bytes it takes.
	 */
	private final static int FLOAT = 0;
	private final static int INT = 1;
	private final static int BYTE = 2;

	private int objectType;
	private int objectNumber;
	private int attribute;
	private int valType;
	private float fval;
	private int ival;

	/**
	 * @param address Destination device address
	 * @param npt Network Point Type
	 * @param npa Network Point Address
	 * @param attribute Attribute
	 * @param value Double value
	 */
	public N2OWriteMessage(int address, int npt, int npa, int attribute,
			double value) {
		super(address, 2, npt);

		objectType = npt;
		objectNumber = npa;
		this.attribute = attribute;
		valType = FLOAT;
		fval = (float) value;
	}

	/**
	 * @param address Destination device address
	 * @param npt Network Point Type
	 * @param npa Network Point Address
	 * @param attribute Attribute
	 * @param value Integer value
	 */
	public N2OWriteMessage(int address, int npt, int npa, int attribute,
			int value) {
		super(address, 2, npt);

		objectType = npt;
		objectNumber = npa;
		this.attribute = attribute;
		// object type 7 takes a single byte value
		if (objectType == 7) {
			valType = BYTE;
		} else
			valType = INT;
		ival = value;
	}

	/**
	 * @param address Destination device address
	 * @param npt Network Point Type
	 * @param npa Network Point Address
	 * @param attribute Attribute
	 * @param value Boolean value
	 */
	public N2OWriteMessage(int address, int npt, int npa, int attribute,
			boolean value) {
		super(address, 2, npt);

		objectType = npt;
		objectNumber = npa;
		this.attribute = attribute;
		valType = BYTE;
		ival = value ? 1 : 0;
	}

	/**
	 * Body is the point number as zero-based, then the attribute only for types below 5, then the
	 * value in the width set by the constructor.
	 */
	void writeBytes(JciN2OutputStream out) {
		// Callers pass a one-based point address; the wire carries it minus one, so npa 1 goes out
		// as 0.
		out.writeByte(objectNumber - 1);
		if (objectType < 5)
			out.writeByte(attribute);
		switch (valType) {
		case FLOAT:
			out.writeFloat(fval);
			break;
		case INT:
			out.writeInt(ival);
			break;
		case BYTE:
			out.writeByte(ival);
			break;
		}
	}

	public String toString() {
		return "N2 Write (" + address + ") " + objectType + ":" + objectNumber
				+ ";" + attribute + ":" + value();

	}

	private String value() {
		switch (valType) {
		case FLOAT:
			return String.valueOf(fval);
		case INT:
			return String.valueOf(ival);
		case BYTE:
			// A BYTE value is shown masked to 0..255, so an int of -1 prints as 255.
			return String.valueOf(ival & 0xff);
		}
		return "?";
	}
}
