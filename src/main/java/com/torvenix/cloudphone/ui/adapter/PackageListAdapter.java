/*
 * Binds billing-cycle options with their names, styled explanation HTML, price and corner tag, and
 * highlights the row at selectedPosition. The price and tag come from the item's activity when one
 * exists, and otherwise from the item itself. A map also keeps a cycle count for each selected
 * row. putCycleCount and getCycleCount both key on the current selection, so setSelectedPosition
 * has to run first.
 */
package com.torvenix.cloudphone.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvenix.cloudphone.R;
import com.torvenix.cloudphone.data.cloudphone.CloudPhoneRechargeInfo;
import com.torvenix.cloudphone.ui.view.TagView;
import com.torvenix.cloudphone.util.SpanTagHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageListAdapter extends BaseQuickAdapter<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean, BaseViewHolder> {

    /**
     * Maps a selected row index to a chosen cycle count; entries are written and read only under
     * the current selectedPosition.
     */
    private int selectedPosition;
    private Map<Integer, Integer> cycleCounts;

    public PackageListAdapter(@Nullable List<CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean> data) {
        super(R.layout.item_buy_phone_cycle_select, data);
        selectedPosition = 0;
        cycleCounts = new HashMap<>(64);
    }


    @Override
    protected void convert(BaseViewHolder helper, CloudPhoneRechargeInfo.ContentBean.BillingCycleListBean item) {
        helper.addOnClickListener(R.id.ll_cycle);
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.getView(R.id.ll_cycle).setSelected(true);
        } else {
            helper.getView(R.id.ll_cycle).setSelected(false);
        }
        helper.setText(R.id.tv_mode_name, item.getCardName());
        TagView tagCorner = helper.getView(R.id.tag_view);
        TextView tvTime = helper.getView(R.id.tv_time);

        TextView tvCycleText = helper.getView(R.id.tv_cycle_text);
        // Font tags are renamed to myfont, so that fromHtml passes them to SpanTagHandler instead
        // of handling font itself. Otherwise, each span is renamed and wrapped: <span a>x</span>
        // becomes <html><myspan a>x</myspan></html>.
        if (TextUtils.isEmpty(item.getCardExplainHtml())) {
            tvCycleText.setText("");
        } else {
            String cardExplainHtml = item.getCardExplainHtml();

            if (item.getCardExplainHtml().contains("<font")) {
                cardExplainHtml=cardExplainHtml.replaceAll("<font","<myfont");
                cardExplainHtml=cardExplainHtml.replaceAll("/font>","/myfont>");
                //标签处理器的参数为自定义标签的名字，用于区分其它自定义标签
                tvCycleText.setText(Html.fromHtml(cardExplainHtml, null, new SpanTagHandler("myfont")));
            } else {
                if (item.getCardExplainHtml().contains("<span")) {
                    cardExplainHtml=cardExplainHtml.replaceAll("<span", "<html><myspan");
                    cardExplainHtml=cardExplainHtml.replaceAll("/span>", "/myspan></html>");
                }
                //标签处理器的参数为自定义标签的名字，用于区分其它自定义标签
                tvCycleText.setText(Html.fromHtml(cardExplainHtml, null, new SpanTagHandler("myspan")));
            }
        }
        // A joined activity shows its own price, its remark when that is non-empty, and its own
        // tag. An unjoined activity shows the discount price and always shows the item tag. With
        // no activity, the tag is shown only when showTagFlag is 1, yet its text and color are
        // still set.
        if (item.getActivity() != null) {
            if (item.getActivity().isJoinFlag()) {
                helper.setText(R.id.tv_amount, item.getActivity().getPriceYuan());

                if (TextUtils.isEmpty(item.getActivity().getRemark())) {
                    tvTime.setVisibility(View.GONE);
                    tvTime.setText("");
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(item.getActivity().getRemark());
                }
                tagCorner.setVisibility(View.VISIBLE);
                tagCorner.setText(item.getActivity().getTagContent());
                tagCorner.setBgColor(item.getActivity().getTagBgColor());
            } else {
                helper.setText(R.id.tv_amount, item.getDiscountPriceYuan());
                tvTime.setVisibility(View.GONE);
                tvTime.setText("");
                tagCorner.setVisibility(View.VISIBLE);
                tagCorner.setText(item.getTagContent());
                tagCorner.setBgColor(item.getTagBgColor());
            }
        } else {
            tvTime.setVisibility(View.GONE);
            helper.setText(R.id.tv_amount, item.getDiscountPriceYuan());
            if (item.getShowTagFlag() == 1) {
                tagCorner.setVisibility(View.VISIBLE);
                tagCorner.setText(item.getTagContent());
                tagCorner.setBgColor(item.getTagBgColor());
            } else {
                tagCorner.setText(item.getTagContent());
                tagCorner.setBgColor(item.getTagBgColor());
                tagCorner.setVisibility(View.GONE);
            }
        }

        // A positive discount price shows the price explanation; otherwise the block is made
        // INVISIBLE and keeps its space.
        if (item.getDiscountPrice() > 0) {
            helper.getView(R.id.ll_price).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_price)).setText(item.getPriceExplain());
        } else {
            helper.getView(R.id.ll_price).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only stores the index; rows are not rebound here, and later cycle-count calls use this index
     * as their key.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Returns the count stored for the current selection, or 1 when none is stored or the lookup
     * throws. For example, after putCycleCount(3) while row 2 is selected, selecting 2 again gives
     * 3 and selecting 0 gives 1.
     */
    public int getCycleCount() {

        try {
            if (cycleCounts != null) {
                if (cycleCounts.containsKey(selectedPosition)) {
                    return cycleCounts.get(selectedPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void clearCycleCounts() {
        if (null == cycleCounts) {
            return;
        }
        cycleCounts.clear();
    }


    /**
     * The count is filed under whatever row is selected at this moment; clearCycleCounts drops
     * every entry, so each row reverts to 1.
     */
    public void putCycleCount(int count) {
        if (null == cycleCounts) {
            return;
        }
        cycleCounts.put(selectedPosition, count);
    }

}
