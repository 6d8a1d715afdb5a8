// Stand-in for the host framework: a message read from a basic network by its comm receiver.
package com.tridium.basicdriver.message;

public class ReceivedMessage
  extends Message
{
}
