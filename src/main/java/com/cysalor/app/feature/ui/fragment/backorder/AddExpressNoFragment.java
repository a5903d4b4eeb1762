/*
 * Loads the express company names, lets the user pick one through SelectDialog and type a number,
 * then submits both with the after-sale order id. companyIndex ties the dialog's choice to the
 * companies list. addExpressNo checks the choice and the number before calling the API. Only the
 * success handler posts the number and pops the page.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.backorder.ExpressCompanyInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.view.dialog.SelectDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 自寄售后单填写运单号：选快递公司、填单号；保存后以 1395 传回单号并返回。
 */
public class AddExpressNoFragment extends CysaLorFragment implements SelectDialog.OnOkClickListener {

    /**
     * Company names in the order they came. SelectDialog positions index into this list.
     */
    private final ArrayList<String> companies = new ArrayList<>();
    private long backOrderId;
    private TextView mTvExpressCompany;
    /**
     * -1 means nothing is picked yet. It is also handed to the dialog as the preselected position.
     */
    private int companyIndex = -1;

    public static AddExpressNoFragment newInstance(long backOrderId) {
        AddExpressNoFragment fragment = new AddExpressNoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("back_order_id", backOrderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_express_no;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        backOrderId = getArguments().getLong("back_order_id");
        mTvExpressCompany = getView().findViewById(R.id.tv_express_company);
        mTvExpressCompany.setOnClickListener(v -> {
            // A new dialog is made on each tap with the current companyIndex, so the earlier
            // choice is passed in. This fragment receives its onOkClick.
            SelectDialog selectDialog = SelectDialog.newInstance("快递公司", companyIndex, companies);
            selectDialog.show(getFragmentManager(), "express_company_dialog");
            selectDialog.setOnOkClickListener(this);
        });
        getView().findViewById(R.id.tv_commit).setOnClickListener(v -> addExpressNo());
    }

    @Override
    protected void initData() {
        ApiRequests.getExpressCompanyList(this, new TypeResolvingCallback<BaseResponse<ArrayList<ExpressCompanyInfo>>>() {
            @Override
            public void handleResult(HttpResponse<BaseResponse<ArrayList<ExpressCompanyInfo>>> response) {
                // Names are appended in the order returned. Until the reply arrives, the dialog
                // has nothing to offer.
                for (ExpressCompanyInfo company : response.body().returnValue) {
                    companies.add(company.getExpressCompany());
                }
            }
        });
    }

    @Override
    public void onOkClick(String title, int position) {
        // Stores the position so addExpressNo reads the same name back. For example, position 2
        // shows companies.get(2) and later sends it.
        companyIndex = position;
        mTvExpressCompany.setText(companies.get(position));
    }

    private void addExpressNo() {
        // Surrounding spaces are trimmed, so a blank entry counts as empty.
        String expressNo = ((EditText) getView().findViewById(R.id.edt_express_no)).getText().toString().trim();
        // The company is checked before the number, so when both are missing only the company
        // message shows.
        if (companyIndex == -1) {
            ToastUtils.showShort(R.string.msg_not_select_delivery_company);
            return;
        }
        if (TextUtils.isEmpty(expressNo)) {
            ToastUtils.showShort(R.string.msg_input_express_no);
            return;
        }
        // The company goes to the server by name, not by index.
        ApiRequests.addExpressNo(this, backOrderId, expressNo, companies.get(companyIndex),
                new DialogCallback<BaseResponse<Object>>(_mActivity, getString(R.string.committing)) {
                    @Override
                    public void handleResult(HttpResponse<BaseResponse<Object>> response) {
                        // Runs in handleResult, so the page closes only after the callback reports
                        // a result. Otherwise the page stays with its input.
                        EventBus.getDefault().post(new EventMessage<>(1395, expressNo));
                        pop();
                    }
                });
    }
}
