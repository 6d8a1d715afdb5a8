/*
 * Holds a received message as an S91 reply, adding nothing to its base.
 */
package com.rennovio.jcin2.messages;

public class S91ReadResponse extends JciS91Response {

	public S91ReadResponse(JciN2ReceivedMessage rcvdMsg) {
		super(rcvdMsg);
	}

}
