/*
 * Builds a read-block request with an extended start-item address and an item count, encoding it
 * once and caching the bytes.
 */
package com.rennovio.jcin2.messages;

public class S91ReadBlockExtMessage extends S91ReadMessage {

	protected JciS91OutputStream s91out;
	private byte[] byteMsg;

	public S91ReadBlockExtMessage(int deviceAddress, int startItem, int numItems) {
		super(deviceAddress);

		this.startItem = startItem;
		this.numItems = numItems;
		this.cmd = 172;
		
	}

	/**
	 * Writes address, command, extended start item, count minus one (4 items are sent as 3) and
	 * the block sum, then takes sumcheck's array; later calls return that cached array.
	 */
	public byte[] toBytes() {
		if (byteMsg == null) {
			s91out = JciS91OutputStream.make();
			s91out.writeByte(address);
			s91out.writeByte(cmd);
			s91out.writeExtItemAddress(startItem);
			s91out.writeByte(numItems - 1);
			s91out.writeBlocksum();
			byteMsg = s91out.sumcheck();
		}
		return byteMsg;
	}

	/**
	 * s91out is assigned only in toBytes, so these delegates need toBytes to have run first.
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
		sb.append(" \nstart    :").append(startItem);
		sb.append(" \nitems    :").append(numItems);
		sb.append(" \n");

		return sb.toString();
	}

	public String toDebugString() {
		StringBuffer sb = new StringBuffer("S91ReadBlockExtMessage:");
		return sb.toString();
	}

	private int cmd = 172;
	private int startItem;
	private int numItems;

}
