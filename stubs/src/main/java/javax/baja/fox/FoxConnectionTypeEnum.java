// Stand-in for the host framework: how a fox session connects (plain, TLS, websocket, or one with a
// websocket fallback).
package javax.baja.fox;

public enum FoxConnectionTypeEnum
{
  FOX,
  FOXS,
  FOXWSS,
  FOX_OR_FOXWSS,
  FOXS_OR_FOXWSS
}
