/*
 * One pay channel choice: a button name and an icon URL, both read-only, plus a checked flag that
 * setChecked changes to track selection.
 */
package com.torvenix.cloudphone.data.pay;

public class PayChannelBean {
    private String payButtonName;
    private String payButtonIconUrl;
    private boolean checked;

    public String getPayButtonName() {
        return payButtonName;
    }

    public String getPayButtonIconUrl() {
        return payButtonIconUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
