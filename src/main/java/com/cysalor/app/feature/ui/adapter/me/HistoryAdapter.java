/*
 * Lists account income and expense records in a swipe-menu list. Each record is bound by
 * HistoryViewHolder, which maps its business type to a Chinese label and a sign, picks the income
 * or cost amount, and formats the creation time.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.HistoryResponse;

import java.util.List;

/**
 * 账户收支记录列表适配器
 */
public class HistoryAdapter extends SwipeMenuAdapter {

    private List<HistoryResponse> records;
    private Context context;

    public HistoryAdapter(Context context, List<HistoryResponse> records) {
        this.records = records;
        this.context = context;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return buildViewHolder(realContentView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCompatCreateViewHolder only creates HistoryViewHolder.
        bindItem((HistoryViewHolder) holder, position);
    }

    public HistoryViewHolder buildViewHolder(View realContentView, int viewType) {
        return new HistoryViewHolder(realContentView);
    }

    public void bindItem(HistoryViewHolder holder, int position) {
        holder.bind(context, records.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return records == null ? 0 : records.size();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView numberView;
        private TextView dateView;
        private final TextView typeView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_recharge_num);
            dateView = (TextView) itemView.findViewById(R.id.tv_recharge_date);
            typeView = (TextView) itemView.findViewById(R.id.tv_recharge_type);
        }

        public void bind(Context context, HistoryResponse response) {
            String type = "";
            String flag = "";
            // Income is used when it is non-zero; a record with income 0 and cost 25.5 shows 25.5.
            double amount = response.getIncomeAmount() != 0 ? response.getIncomeAmount() : response.getCostAmount();

            // Recharges and refunds get a plus sign, and consumption and withdrawals get a minus.
            // Any other type leaves both the label and the sign empty, so only the bare amount
            // shows.
            switch (response.getBusinessType()) {
                case "RECHARGE":
                    type = "充值";
                    flag = "+";
                    break;
                case "CONSUME":
                    type = "消费";
                    flag = "-";
                    break;
                case "REFUND":
                    type = "退款";
                    flag = "+";
                    break;
                case "WITHDRAW":
                    type = "提现";
                    flag = "-";
                    break;
            }
            typeView.setText(type);
            // The amount is appended using double-to-string rules, so a 100 recharge shows +100.0
            // and a 25.5 consumption shows -25.5.
            numberView.setText(flag + amount);
            // The pattern uses HH, so hours are shown on a 24-hour clock.
            String dateStr = com.taldavio.utils.DateUtils.format(response.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            dateView.setText(dateStr);
        }
    }
}
