// Stand-in for the host framework: a view of the system definition: the local station, its
// subordinates and its supervisors.
package javax.baja.nd;

public interface SysDefSession
{
  BINiagaraStation getLocalStation();

  BINiagaraStation[] getSubordinates(BINiagaraStation station);

  BINiagaraStation[] getSupervisors(BINiagaraStation station);

  boolean isOpen();

  void close();
}
