/*
 * Common base for the S91 request messages: writeBytes adds nothing, and each reply is wrapped as
 * an S91ReadResponse.
 */
package com.rennovio.jcin2.messages;

public abstract class S91ReadMessage extends JciS91Message {

	public S91ReadMessage(int deviceAddress) {
		super(deviceAddress);

	}

	public int writeBytes(JciS91OutputStream out) {
		return 0;
	}

	@Override
	JciN2Response getResponse(JciN2ReceivedMessage rcvdMsg) {
		return new S91ReadResponse(rcvdMsg);
	}
	/**
	 * Joins the label, the base text and the subclass's debug string.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("S91 Read Message");
		sb.append(super.toString());
		sb.append(toDebugString());

		return sb.toString();
	}

}
