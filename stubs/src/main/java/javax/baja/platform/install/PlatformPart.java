// Stand-in for the host framework: a piece of software installed on a platform.
package javax.baja.platform.install;

import javax.baja.util.Version;

import com.tridium.install.part.BPart;

/**
 * As listed by its install manager.
 */
public class PlatformPart
{
  public PlatformPart(BPart part) { this.part = part; }

  public String getPartName() { return part.getPartName(); }

  /** The kind of part: "module", "nre", "os", "jvm", "brand" or "dist". */
  public String getPartType() { return part.getPartType(); }

  /** The version, or null when the part has none. */
  public Version getPartVersion() { return part.getVersion().isNull() ? null : part.getVersion().getVersion(); }

  public String toString() { return part.toString(); }

  private final BPart part;
}
