/*
 * Callback through which a caller requests data starting at a given offset.
 */
package com.example.helpinghand.utils;

public interface PaginationListener {

    public void sendPaginationRequest(int offset);
}
