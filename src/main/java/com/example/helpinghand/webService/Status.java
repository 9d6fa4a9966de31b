package com.example.helpinghand.webService;

/**
 * Download status for download files
 */
public enum Status
{
    
    /** To identify started state **/
    STARTED,
    
    /** To identify already running state **/
    ALREADY_RUNNING,
    
    /** To identify cancelled downloads **/
    CANCELLED,
    
    /** To identify already cancelled downloads **/
    ALREADY_CANCELLED       
}
