// Stand-in for the host framework: a link layer that takes link listeners (traffic traces).
package com.tridium.lonworks.loncomm;

public interface ListenerSupport
{
  LonLinkListenerRegistry getLonLinkListenerRegistry();
}
