/*
 * Exposes the items of a list response as a read-only-typed list.
 */
package com.vv.sdk.model;

import java.util.List;

public interface IFListData {
    List<? extends IFListItem>  getListItem();

}
