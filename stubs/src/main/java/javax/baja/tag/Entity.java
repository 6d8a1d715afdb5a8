// Stand-in for the host framework: a tagged object with relations to other entities.
package javax.baja.tag;

import java.util.Optional;

import javax.baja.naming.BOrd;

public interface Entity
  extends Taggable
{
  Relations relations();

  /** The ord that resolves to this entity, if it has one. */
  Optional<BOrd> getOrdToEntity();
}
