// Stand-in for the host framework: the answer of a fox channel to a request.
package com.tridium.fox.session;

import com.tridium.fox.message.FoxMessage;

public class FoxResponse
  extends FoxMessage
{
}
