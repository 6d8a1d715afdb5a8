/*
 * Builds a single-item write request with an extended item address, where the caller supplies the
 * command and the value's form. Each constructor records a type tag, and toBytes uses it to pick
 * which stored value to encode and how. Its replies are handled as S91ReadResponse like the reads.
 */
package com.rennovio.jcin2.messages;

public class S91WriteSingleItemExtMessage extends S91ReadMessage {

	protected JciS91OutputStream s91out;
	private byte[] byteMsg;

	/**
	 * A double is stored as the N form and later sent with writeN.
	 */
	public S91WriteSingleItemExtMessage(int deviceAddress, int item, int cmd, double value) {
		super(deviceAddress);

		this.item = item;
		this.cmd = cmd;
		floatValue = value;
		type = WRITE_N;
		

		
	}

	/**
	 * size 2 selects word, 4 selects long and any other value a byte.
	 */
	public S91WriteSingleItemExtMessage(int deviceAddress, int item, int cmd, int value, int size) {
		super(deviceAddress);

		this.item = item;
		this.cmd = cmd;
		intValue = value;
		// Both fields get the value, so the word and byte cases read intValue and the long case
		// reads longValue; for example size 3 leaves WRITE_B.
		longValue = value;
		type = WRITE_B;
		if (size == 2)
			type = WRITE_W;
		if (size ==4)
			type = WRITE_L;
		
	}

	public S91WriteSingleItemExtMessage(int deviceAddress, int item, int cmd, long value) {
		super(deviceAddress);

		this.item = item;
		this.cmd = cmd;
		longValue = value;
		type = WRITE_L;
		
	}


	/**
	 * Header is address, command and extended item address, then the value in the tagged form,
	 * then the block sum and sumcheck; the result is cached for later calls.
	 */
	public byte[] toBytes() {
		if (byteMsg == null) {
			s91out = JciS91OutputStream.make();
			s91out.writeByte(address);
			s91out.writeByte(cmd);
			s91out.writeExtItemAddress(item);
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
		StringBuffer sb = new StringBuffer("S91WriteSingleItemExtMessage:");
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
