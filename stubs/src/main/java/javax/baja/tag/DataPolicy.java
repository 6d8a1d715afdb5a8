// Stand-in for the host framework: how the data of a tag is treated; a tag definition can be one.
package javax.baja.tag;

public interface DataPolicy
{
}
