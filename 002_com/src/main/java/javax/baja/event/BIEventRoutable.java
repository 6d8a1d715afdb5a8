package javax.baja.event;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIEventRoutable should be implemented by any subscriber to an event.
 */
@NiagaraType
public interface BIEventRoutable extends BInterface
{
  @Generated
  Type TYPE = Sys.loadType(BIEventRoutable.class);

  /**
   * Implement the subscriber's event callback
   *
   * @param event
   */
  public void process(BEvent event);

  /**
   * Routes callback through this intermediary.
   *
   * @param routable
   * @return routable
   */
  public BIEventRoutable routeTo(BIEventRoutable routable);

  /**
   * Routes callback through this intermediary.
   *
   * @param name Name of path
   * @param routable
   * @return routable
   */
  public BIEventRoutable routeTo(String name, BIEventRoutable routable);
}
