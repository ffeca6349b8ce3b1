/*
 * Generic response wrapper with a state string, a message and a typed payload.
 */
package com.vv.sdk.model;

public class IFJson<T> {
       public   String state;
       public   String msg;
       public  T data;
}
