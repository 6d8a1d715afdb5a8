// Stand-in for the host framework: the log of the PDF exports.
package com.tridium.pdf;

import java.util.logging.Logger;

public final class PdfUtil
{
  private PdfUtil() {}

  public static final Logger log = Logger.getLogger("pdf");
}
