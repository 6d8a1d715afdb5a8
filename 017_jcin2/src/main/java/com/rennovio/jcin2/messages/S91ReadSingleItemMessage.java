/*
 * Builds a single-item read request whose item number is written as one byte, and caches the
 * encoded bytes.
 */
package com.rennovio.jcin2.messages;

public class S91ReadSingleItemMessage extends S91ReadMessage {

	protected JciS91OutputStream s91out;
	private byte[] byteMsg;

	public S91ReadSingleItemMessage(int deviceAddress, int item) {
		super(deviceAddress);

		this.item = item;
		this.cmd = 128;
		
	}

	/**
	 * Writes address, command 128, the item byte and the block sum, then stores sumcheck's array,
	 * which every later call returns unchanged.
	 */
	public byte[] toBytes() {
		if (byteMsg == null) {
			s91out = JciS91OutputStream.make();
			s91out.writeByte(address);
			s91out.writeByte(cmd);
			s91out.writeByte(item);
			s91out.writeBlocksum();
			byteMsg = s91out.sumcheck();
		}
		return byteMsg;
	}

	/**
	 * These forward to s91out, which is null until toBytes has built the message.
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
		StringBuffer sb = new StringBuffer("S91ReadSingleItemMessage:");
		return sb.toString();
	}

	private int cmd = 128;
	private int item;

}
