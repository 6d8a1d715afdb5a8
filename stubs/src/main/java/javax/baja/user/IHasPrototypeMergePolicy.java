// Stand-in for the host framework: an authentication scheme with a prototype merge policy.
package javax.baja.user;

public interface IHasPrototypeMergePolicy
{
  BUserPrototypeMergePolicy getPrototypeMergePolicy();
}
