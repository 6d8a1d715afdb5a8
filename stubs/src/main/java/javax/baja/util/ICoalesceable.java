// Stand-in for the host framework: a queued item that merges with a later item of the same key.
package javax.baja.util;

public interface ICoalesceable
{
  /** Items of equal keys merge. */
  Object getCoalesceKey();

  /** The item that stands for this one and the later one c. */
  ICoalesceable coalesce(ICoalesceable c);
}
