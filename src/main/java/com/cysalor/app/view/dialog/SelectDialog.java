/*
 * Shows a bottom sheet with a title and a single-choice list of strings, and reports the chosen
 * position when OK is pressed. newInstance puts the title, the starting position and the items
 * into the arguments. onCreateDialog inflates and binds the layout and sets the window to full
 * width at the bottom, then initView fills the RecyclerView from the arguments. Item taps only
 * update selectedPosition. OK sends it with the title to OnOkClickListener and closes, while
 * Cancel only closes.
 */
package com.cysalor.app.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.adapter.backorder.SelectDialogAdapter;

import java.util.ArrayList;

public class SelectDialog extends DialogFragment implements SelectDialogAdapter.OnItemClickListener {
    @BindView(R.id.dialog_cancel)
    TextView mDialogCancel;
    @BindView(R.id.dialog_title)
    TextView mDialogTitle;
    @BindView(R.id.dialog_ok)
    TextView mDialogOk;
    @BindView(R.id.rcv_refund)
    RecyclerView mRcvRefund;
    private SelectDialogAdapter adapter;
    private String title;
    /**
     * Index of the chosen item. A value of -1 means nothing is chosen and blocks OK.
     */
    private int selectedPosition;
    private OnOkClickListener listener;
    private LinearLayoutManager layoutManager;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_refund, null);
        dialog.setContentView(view);
        // Binding must come before initView, which writes to the bound title and list views.
        ButterKnife.bind(this, view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 is MATCH_PARENT, so the sheet spans the full screen width.
        params.width = -1;
        params.windowAnimations = R.style.DialogAnimation;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        initView(view);
        return dialog;
    }

    public static SelectDialog newInstance(String mTitle, int position, ArrayList<String> stringArrayList) {
        SelectDialog selectDialog = new SelectDialog();
        Bundle bundle = new Bundle();
        bundle.putString("select_fragment_title", mTitle);
        bundle.putInt("select_fragment_position", position);
        bundle.putStringArrayList("refund_dialog_lists", stringArrayList);
        selectDialog.setArguments(bundle);
        return selectDialog;
    }

    private void initView(View view) {
        // Without arguments, the dialog shows no title text and no list, and selectedPosition
        // stays 0.
        if (getArguments() == null) {
            return;
        }
        Bundle arguments = getArguments();
        ArrayList<String> stringArrayList = arguments.getStringArrayList("refund_dialog_lists");
        title = arguments.getString("select_fragment_title");
        // Defaults to the first item when no position was given. The same value goes to the
        // adapter and decides where the list scrolls.
        selectedPosition = arguments.getInt("select_fragment_position", 0);
        mDialogTitle.setText(title);
        layoutManager = new LinearLayoutManager(getActivity());
        mRcvRefund.setLayoutManager(layoutManager);
        adapter = new SelectDialogAdapter(getActivity(), stringArrayList, selectedPosition);
        mRcvRefund.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRcvRefund.scrollToPosition(selectedPosition);
    }

    @OnClick({R.id.dialog_cancel, R.id.dialog_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel:
                // 取消
                dismiss();
                break;
            case R.id.dialog_ok:
                // 确定
                if (selectedPosition == -1) {
                    ToastUtils.showShort(getString(R.string.msg_not_select_delivery_company));
                    break;
                }
                if (listener != null) {
                    // The title is passed back so that one listener can tell which dialog
                    // answered.
                    listener.onOkClick(title, selectedPosition);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only records the position; nothing is sent until OK is pressed.
        selectedPosition = position;
    }

    public interface OnOkClickListener {
        void onOkClick(String title, int position);
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.listener = listener;
    }
}
