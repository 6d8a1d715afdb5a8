/*
 * Builds a single-item write request whose item number is one byte, encoding it once and caching
 * the bytes. The two short constructors fix the command at 192, while the others take it from the
 * caller; each sets a type tag that toBytes uses to choose the value's encoding.
 */
package com.rennovio.jcin2.messages;

public class S91WriteSingleItemMessage extends S91ReadMessage {

	protected JciS91OutputStream s91out;
	private byte[] byteMsg;

	public S91WriteSingleItemMessage(int deviceAddress, int item, double value) {
		super(deviceAddress);

		this.item = item;
		this.cmd = 192;
		floatValue = value;
		type = WRITE_N;
		

		
	}

	/**
	 * An int here is always sent as a single byte value via writeB.
	 */
	public S91WriteSingleItemMessage(int deviceAddress, int item, int value) {
		super(deviceAddress);

		this.item = item;
		this.cmd = 192;
		intValue = value;
		type = WRITE_B;
		
	}

	/**
	 * size 2 gives word and 4 gives long.
	 */
	public S91WriteSingleItemMessage(int deviceAddress, int item, int cmd, int value, int size) {
		super(deviceAddress);

		this.item = item;
		this.cmd = cmd;
		intValue = value;
		// Both fields take the value so any tag finds it; e.g. (5, 10, 192, 300, 2) gives WRITE_W,
		// and toBytes then writes 5, 192, 10 and writeW(300).
		longValue = value;
		type = WRITE_B;
		if (size == 2)
			type = WRITE_W;
		if (size ==4)
			type = WRITE_L;
		
	}

	public S91WriteSingleItemMessage(int deviceAddress, int item, int cmd, long value) {
		super(deviceAddress);

		this.item = item;
		this.cmd = cmd;
		longValue = value;
		type = WRITE_L;
		
	}


	public byte[] toBytes() {
		if (byteMsg == null) {
			s91out = JciS91OutputStream.make();
			// Address, command and item are written with writeB here rather than writeByte.
			s91out.writeB(address);
			s91out.writeB(cmd);
			s91out.writeB(item);
			switch(type) { 
			case WRITE_N : 
				s91out.writeN(floatValue);
				break;
			case WRITE_B : 
				s91out.writeB(intValue);
				break;
			case WRITE_W : 
				s91out.writeW(intValue);
				break;
			case WRITE_L : 
				s91out.writeL(longValue);
				break;
		} 
			// The block sum follows the value, and sumcheck's array is kept so later calls return
			// it.
			s91out.writeBlocksum();
			byteMsg = s91out.sumcheck();
		}
		return byteMsg;
	}

	@Override
	public void writeChar(int c) {
		s91out.writeChar(c);
	}

	@Override
	public void writeByte(int b) {
		s91out.writeByte(b);
	}

	@Override
	public void writeInt(int i) {
		s91out.writeInt(i);
	}

	@Override
	public void writeLong(int l) {
		s91out.writeLong(l);
	}

	@Override
	public void writeFloat(double d) {
		s91out.writeFloat(d);
	}

	public int getCmd() {
		return cmd;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" \ndevice   :").append(address);
		sb.append(" \ncmd      :").append(cmd);
		sb.append(" \nitem     :").append(item);
		sb.append(" \n");

		return sb.toString();
	}

	public String toDebugString() {
		StringBuffer sb = new StringBuffer("S91WriteSingleItemMessage:");
		return sb.toString();
	}

	private static final int WRITE_N = 0;
	private static final int WRITE_B = 1;
	private static final int WRITE_W = 2;
	private static final int WRITE_L = 4;
	
	private int cmd;
	private int item;
	private double floatValue = 0.0;
	private int intValue = 0;
	private long longValue = 0;

	private int type;

}
