// Stand-in for the host framework: an object that carries tags.
package javax.baja.tag;

public interface Taggable
{
  Tags tags();
}
