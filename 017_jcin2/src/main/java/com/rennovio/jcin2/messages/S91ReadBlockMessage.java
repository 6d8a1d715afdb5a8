/*
 * Builds a read-block request whose start item fits in one byte, encoding it once and caching the
 * bytes.
 */
package com.rennovio.jcin2.messages;

public class S91ReadBlockMessage extends S91ReadMessage {

	protected JciS91OutputStream s91out;
	private byte[] byteMsg;

	public S91ReadBlockMessage(int deviceAddress, int startItem, int numItems) {
		super(deviceAddress);

		this.startItem = startItem;
		this.numItems = numItems;
		// Field initializers run before this body, so the field's 172 is replaced and the message
		// sends 168.
		this.cmd = 168;
		
	}

	/**
	 * Writes address, command, start item as one byte, count minus one (4 items become 3) and the
	 * block sum, then keeps sumcheck's array for later calls.
	 */
	public byte[] toBytes() {
		if (byteMsg == null) {
			s91out = JciS91OutputStream.make();
			s91out.writeByte(address);
			s91out.writeByte(cmd);
			s91out.writeByte(startItem);
			s91out.writeByte(numItems - 1);
			s91out.writeBlocksum();
			byteMsg = s91out.sumcheck();
		}
		return byteMsg;
	}

	/**
	 * These forward to s91out, which exists only after toBytes has run.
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
		StringBuffer sb = new StringBuffer("S91ReadBlockMessage:");
		return sb.toString();
	}

	private int cmd = 172;
	private int startItem;
	private int numItems;

}
