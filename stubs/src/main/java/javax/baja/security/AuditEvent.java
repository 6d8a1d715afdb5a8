// Stand-in for the host framework: one entry of the audit trail.
package javax.baja.security;

public class AuditEvent
{
  public AuditEvent(String operation, String id, String target, String targetType, String slotPath, String description)
  {
    this.operation = operation;
    this.id = id;
    this.target = target;
    this.targetType = targetType;
    this.slotPath = slotPath;
    this.description = description;
  }

  public String toString() { return operation + " " + id + " " + target + " " + targetType + " " + slotPath + " " + description; }

  private final String operation, id, target, targetType, slotPath, description;
}
