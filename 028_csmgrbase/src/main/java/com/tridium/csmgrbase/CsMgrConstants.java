package com.tridium.csmgrbase;

/**
 * The constants shared by the manager's value types and utilities: its error codes.
 */
public interface CsMgrConstants
  extends CsMgrErrorCodes
{
}
