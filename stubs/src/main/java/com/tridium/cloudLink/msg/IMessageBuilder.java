// Stand-in for the cloudLink module: what builds a message to send to the cloud.
package com.tridium.cloudLink.msg;

import com.tridium.cloudLink.transport.IMessage;

public interface IMessageBuilder
{
  /** The message to send, or null when it cannot be built. */
  IMessage toMessage(boolean isFinal);
}
