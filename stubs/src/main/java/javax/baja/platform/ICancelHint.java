// Stand-in for the host framework: asked by a long platform operation whether to give up.
package javax.baja.platform;

public interface ICancelHint
{
  boolean isCanceled();
}
