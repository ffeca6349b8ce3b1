/*
 * Response wrapper whose data holds a typed list; getListItem returns data.list and throws
 * NullPointerException when data is null.
 */
package com.vv.sdk.model;

import java.util.List;

public class IFJsonList<T extends IFListItem>               implements IFListData {

  public   String state;
    public   String msg;
    public class ItemList {
        public List<T> list;
    }
    public ItemList data;

    @Override
    public List<? extends IFListItem> getListItem() {
        return data.list;
    }
}
