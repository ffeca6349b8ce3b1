/*
 * Plain response holder with message, state and status strings and no payload.
 */
package com.vv.sdk.model;

public class SimpleModel  {

    public String msg;
    public String state;
    public String status;
}
