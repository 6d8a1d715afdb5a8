/*
 * Builds a single-item read request with an extended item address, encoding it once and caching
 * the bytes for reuse.
 */
package com.rennovio.jcin2.messages;

public class S91ReadSingleItemExtMessage extends S91ReadMessage {

	protected JciS91OutputStream s91out;
	private byte[] byteMsg;

	public S91ReadSingleItemExtMessage(int deviceAddress, int item) {
		super(deviceAddress);

		this.item = item;
		this.cmd = 132;
		
	}

	/**
	 * Writes address, command 132, extended item address and the block sum, with no count byte
	 * since only one item is asked for; sumcheck's array is kept and returned on later calls.
	 */
	public byte[] toBytes() {
		if (byteMsg == null) {
			s91out = JciS91OutputStream.make();
			s91out.writeByte(address);
			s91out.writeByte(cmd);
			s91out.writeExtItemAddress(item);
			s91out.writeBlocksum();
			byteMsg = s91out.sumcheck();
		}
		return byteMsg;
	}

	/**
	 * s91out is set only inside toBytes, so call toBytes before these.
	 */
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
		StringBuffer sb = new StringBuffer("S91ReadSingleItemExtMessage:");
		return sb.toString();
	}

	private int cmd = 132;
	private int item;

}
