/*
 * Declares two distinct integer error codes, 100 and 101, as constants that other code can share.
 */
package com.tridium.csmgrbase;

/**
 * With no methods, implementing this interface only lets a class use these codes without
 * qualification.
 */
public interface CsMgrErrorCodes
{

////////////////////////////////////////////////////////////////////////////////
// Error Codes
////////////////////////////////////////////////////////////////////////////////

    /**
     * Invalid function code
     */
    public static final int E_INVALID_FUNCTION_CODE   = 100;

    /**
     * Communications error
     */
    public static final int E_COMMUNICATIONS_ERROR    = 101;
}
