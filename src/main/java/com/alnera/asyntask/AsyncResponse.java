/*
 * Receives a fetched body, or null, once AsynTask finishes.
 */
package com.alnera.asyntask;

public interface AsyncResponse {
    void processFinish(String str);
}
