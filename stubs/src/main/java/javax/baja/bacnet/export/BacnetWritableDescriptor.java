// Stand-in for the host framework: an exported object whose present value BACnet clients may write.
package javax.baja.bacnet.export;

public interface BacnetWritableDescriptor
{
}
