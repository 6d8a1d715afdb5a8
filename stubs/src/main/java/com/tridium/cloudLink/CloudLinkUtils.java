// Stand-in for the cloudLink module: its helpers for cloud requests.
package com.tridium.cloudLink;

import java.util.HashMap;
import java.util.Map;

public final class CloudLinkUtils
{
  /** Request headers holding an OAuth bearer token ("Authorization: Bearer <token>"). */
  public static Map<String, Object> makeBearerTokenAuthHeaderMap(String accessToken)
  {
    Map<String, Object> headers = new HashMap<>();
    headers.put("Authorization", "Bearer " + accessToken);
    return headers;
  }

  private CloudLinkUtils() {}
}
