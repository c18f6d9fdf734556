/*
 * MVP contract for the order lists: free orders and regular orders are each loaded by page and
 * size, and every page reaches the view with its page number.
 */
package com.torvenix.cloudphone.contract;

import com.torvenix.cloudphone.base.BaseView;
import com.torvenix.cloudphone.data.cloudphone.MyOrderListInfo;

public interface MyOrderContract {
    interface OrderListView extends BaseView {
        void showFreeOrderList(int page, MyOrderListInfo info);

        void showOrderList(int page, MyOrderListInfo info);
    }

    interface Presenter {
        void loadFreeOrders(int page, int size);

        void loadOrders(int page, int size);
    }
}
