package com.torvenix.plugin.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.torvenix.bamenshenqi.hostandpluginnews.BmNewsManange;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BaseEntity;
import com.torvenix.bamenshenqi.hostandpluginnews.bean.BmPayEntity;

/**
 * Stand-in for the payment plugin's pay screen (billing). There is no payment provider here: the
 * order named by the "bmpay" extra is answered as unpaid (code -1) through BmNewsManange's
 * callback, and the screen closes. Only a test may call setPaid(true) to have orders answered as paid.
 */
public class PayActivity extends Activity {
    public static final int STATUS_PAY_RESULT = 512;
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle order = getIntent().getBundleExtra("bmpay");
        String orderNo = order == null ? null : order.getString("gameOrderNo");
        BmPayEntity result = paid ? new BmPayEntity(0, orderNo, "支付成功") : new BmPayEntity(-1, orderNo, "未支付");
        BmNewsManange.deliver(new BaseEntity(STATUS_PAY_RESULT, result));
        finish();
    }
}
