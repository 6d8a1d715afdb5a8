// Stand-in for the host framework: a named layer of a px document and its status.
package javax.baja.ui.px;

public class PxLayer
{
  public PxLayer(String name, BLayerStatus status)
  {
    this.name = name;
    this.status = status;
  }

  public String getName() { return name; }
  public BLayerStatus getStatus() { return status; }

  private final String name;
  private final BLayerStatus status;
}
