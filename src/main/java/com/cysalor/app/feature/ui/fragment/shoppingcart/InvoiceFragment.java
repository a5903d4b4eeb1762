/*
 * Lets the user turn an invoice on or off with a switch, pick an invoice title type from the
 * `invoice_title` string array in a wheel picker, and type a company name. `newInstance` packs an
 * `InvoiceInfo` into the arguments, and `initContent` reads them back to restore the switch, label
 * and text before wiring the listeners. `invoiceTitleType` is the shared state: -1 means no type
 * is chosen, a picker selection sets it to the chosen index, and switching off resets it to -1.
 * `invoiceTitles` must be loaded before `setupPicker` runs, and `setupPicker` must run before
 * `onModifyAction` can show the picker.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.pickerview.OptionsPickerView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.KeyboardUtils2;
import com.cysalor.app.view.widgets.AwesomeEditTextView;
import com.cysalor.app.view.widgets.ModifyView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InvoiceFragment extends CysaLorFragment implements ModifyView.OnModifyActionListener {
    @BindView(R.id.et_company)
    public AwesomeEditTextView mCompanyEt;

    @BindView(R.id.mv_invoice_title)
    ModifyView mModifyView;
    @BindView(R.id.switch_invoice)
    SwitchCompat mSwitchCompat;

    @BindView(R.id.deliver)
    View mDeliver;

    private OptionsPickerView pickerView;
    private ArrayList<String> invoiceTitles;
    private String invoiceTitle;
    private int invoiceTitleType = -1;

    /**
     * A null `info`, or a type of -1, stores an empty title and -1, so the title is kept only
     * alongside a chosen type; for example type 2 with title "X" stores 2 and "X".
     */
    public static InvoiceFragment newInstance(InvoiceInfo info) {
        String title = "";
        int i = -1;
        if (info != null) {
            if (info.type != -1) {
                i = info.type;
                title = info.title;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("invoice_title", title);
        bundle.putInt("invoice_title_type", i);

        InvoiceFragment fragment = new InvoiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invoice;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The copied list backs the picker and maps a stored index back to its label, so
        // `invoiceTitleType` is always an index into it or -1.
        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.invoice_title));
        invoiceTitles = new ArrayList<>(strings);
        Bundle bundle = getArguments();
        // Expects the arguments built by `newInstance`; a missing key would read as 0, not -1.
        invoiceTitleType = bundle.getInt("invoice_title_type");
        invoiceTitle = bundle.getString("invoice_title");
        if (invoiceTitleType != -1) {
            mSwitchCompat.setChecked(true);

            mModifyView.setModifyEditText(invoiceTitles.get(invoiceTitleType));
        } else {
            setInvoiceVisible(false);

            mCompanyEt.setFocusable(false);
            mCompanyEt.requestFocus();
        }
        // On the -1 path this sets an empty string, because `newInstance` clears the title when no
        // type was given.
        mCompanyEt.setText(invoiceTitle);

        mCompanyEt.setClearDrawable(R.drawable.icon_delete);
        mCompanyEt.setDrawableClearVisible(false);
        // The clear icon is shown only while the field has text.
        mCompanyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mCompanyEt.setDrawableClearVisible(false);
                } else {
                    mCompanyEt.setDrawableClearVisible(true);
                }
            }
        });
        setupPicker();
        setupTitleInput();

        // Switching off wipes the company text and the label, locks the field and resets the type
        // to -1; both directions then update the visibility of the three views.
        mSwitchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                mCompanyEt.setText("");
                mModifyView.setModifyEditText("");
                mCompanyEt.setFocusable(false);
                mCompanyEt.requestFocus();
                invoiceTitleType = -1;
            }
            setInvoiceVisible(b);
        });

        // Taps reach this listener while the field is unfocusable, so a user who has not picked a
        // type gets a short prompt.
        mCompanyEt.setOnClickListener((v) -> {
            if (invoiceTitleType == -1) {
                ToastUtils.showShort("请选择发票抬头");
            }
        });
    }

    private void setInvoiceVisible(boolean b) {
        if (b) {
            mDeliver.setVisibility(View.VISIBLE);
            mModifyView.setVisibility(View.VISIBLE);
            mCompanyEt.setVisibility(View.VISIBLE);
        } else {
            mDeliver.setVisibility(View.GONE);
            mModifyView.setVisibility(View.GONE);
            mCompanyEt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Selecting option `options1` shows that label, unlocks the company field and stores the index
     * as the chosen type.
     */
    private void setupPicker() {
        pickerView = new OptionsPickerView(_mActivity);
        pickerView.setPicker(invoiceTitles);
        pickerView.setTitle(_mActivity.getResources().getString(R.string.invoice_title));

        pickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                mModifyView.setModifyEditText(invoiceTitles.get(options1));

                mCompanyEt.setFocusable(true);
                mCompanyEt.setFocusableInTouchMode(true);
                mCompanyEt.requestFocus();
                invoiceTitleType = options1;
            }

            @Override
            public void onOptionsCancel(int options1, int option2, int options3) {

            }
        });
        configurePicker(pickerView);
    }

    /**
     * Sets only the picker's appearance and outside-tap cancelling; it has no effect on selection
     * state.
     */
    private void configurePicker(OptionsPickerView pickerView) {
        pickerView.setOutSideCancelable(true);
        pickerView.setCyclic(false);
        pickerView.setPickerBackgroundColor(getResources().getColor(R.color.white));
        pickerView.setTopBottomLinesVisible(false, false);
        pickerView.setTitleStyle(getResources().getColor(R.color.color_333333), 15);
        pickerView.setCancelStyle(getResources().getColor(R.color.color_333333), 14);
        pickerView.setSubmitStyle(getResources().getColor(R.color.color_333333), 14);
        pickerView.setOffsets((float) 2, getResources().getColor(R.color.transparent), getResources().getColor(R.color.color_333333)
                , getResources().getColor(R.color.color_999999), (int) 5, (int) 11);
    }


    /**
     * The title view is not editable, so its only input is the action callback registered with
     * mode 1, which `onModifyAction` checks for.
     */
    private void setupTitleInput() {
        mModifyView.setTitleText(getString(R.string.invoice_title)).setHintText(getString(R.string.invoice_title_hint)).setEditable(false);
        mModifyView.setOnModifyActionListener(this, 1);
    }

    @Override
    public void onModifyAction(int mode) {
        if (mode == 1) {
            KeyboardUtils2.hideKeyboardFromActivity(_mActivity);
            pickerView.show();
        }
    }

    /**
     * `type` holds an index into the invoice title array, or -1 for none; `remark` is not read by
     * this fragment.
     */
    public class InvoiceInfo {
        public String title;
        public int type;
        public String remark;
    }
}
