// Stand-in for the cloudLink module: a message its transport sends to the cloud.
package com.tridium.cloudLink.transport;

public interface IMessage
{
}
