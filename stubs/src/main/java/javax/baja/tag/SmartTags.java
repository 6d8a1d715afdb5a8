// Stand-in for the host framework: tags made of direct tags and tags implied by dictionaries.
package javax.baja.tag;

public interface SmartTags
  extends Tags
{
  Tags getDirectTags();

  Tags getImpliedTags();
}
