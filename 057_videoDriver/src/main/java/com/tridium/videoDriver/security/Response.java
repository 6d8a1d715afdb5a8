package com.tridium.videoDriver.security;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The outcome of an HTTP request: status code and message, headers and body.
 */
public class Response
{
  public int getResponseCode() { return responseCode; }
  public void setResponseCode(int responseCode) { this.responseCode = responseCode; }

  public String getResponseMessage() { return responseMessage; }
  public void setResponseMessage(String responseMessage) { this.responseMessage = responseMessage; }

  public Map<String, List<String>> getHeaders() { return headers; }
  public void setHeaders(Map<String, List<String>> headers) { this.headers = headers; }

  public String getResponseBody() { return responseBody; }
  public void setResponseBody(String responseBody) { this.responseBody = responseBody; }

  /**
   * The code is -1 until one is set. The default headers map is empty and cannot be changed; set a
   * new map instead.
   */
  private int responseCode = -1;
  private String responseMessage;
  private Map<String, List<String>> headers = Collections.emptyMap();
  private String responseBody;
}
