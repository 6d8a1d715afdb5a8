// Stand-in for the host framework: the transports of RPC calls.
package javax.baja.rpc;

public enum TransportType { box, fox, web }
