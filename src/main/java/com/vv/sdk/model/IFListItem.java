/*
 * Item contract for list responses, exposing four string fields, including a timestamp.
 */
package com.vv.sdk.model;

public interface IFListItem {
    String getSec();
    String getGood();
     String getInc();
     String getTimeStamp();
}
