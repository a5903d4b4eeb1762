/*
 * Lets the user edit one text value, chosen by an edit type argument (0 nickname, 1 signature),
 * and returns the trimmed text to the fragment that started it. newInstance stores the type and
 * the current value as arguments. initContent reads them back and prefills the input with that
 * value, a hint and a 20-character limit. A save click checks the text, posts it under the key
 * "key_edit_user_info" with the edit type as result code, and pops this fragment.
 */
package com.cysalor.app.feature.ui.fragment.me.userinfo;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.view.widgets.AwesomeEditTextView;

public class EditInfoFragment extends CysaLorFragment {

    @BindView(R.id.et_info)
    AwesomeEditTextView mEtInfo;
    @BindView(R.id.tv_input_save)
    TextView mTvInputSave;
    private int editType;//编辑类型：0，昵称；1，个性签名
    private String editValue;//编辑输入框内容
    private String saveLabel;//保存按钮文本

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_info;
    }

    @Override
    protected void initData() {

    }

    /**
     * The two argument keys must match those read in initContent. A null editValue comes back as
     * "" there, because Bundle.getString with a default also returns the default for a stored
     * null.
     */
    public static EditInfoFragment newInstance(int editType, String editValue) {
        EditInfoFragment instance = new EditInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_edit_user_type", editType);
        bundle.putString("key_edit_user_value", editValue);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        if (getArguments() != null) {
            editType = getArguments().getInt("key_edit_user_type", 0);
            editValue = getArguments().getString("key_edit_user_value", "");
            // Types other than 0 and 1 get no prefilled text, no hint and no length limit.
            switch (editType) {
                //编辑昵称
                case 0:
                    setupInput(getString(R.string.user_name_title), getString(R.string.main_individual), editType, editValue, "请输入昵称");
                    break;
                //编辑个性签名
                case 1:
                    setupInput(getString(R.string.signature_title), getString(R.string.main_individual), editType, editValue, "请输入个性签名");
                    break;
            }
        }
        // Emoji filtering is set for every type, even when no arguments were passed.
        mEtInfo.setFilterEmoji(true);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 设置输入框内容和提示，类型不为2时限制最多20字符
     */
    private void setupInput(String title, String barTitle, int editType, String editValue, String inputHint) {
        mEtInfo.setText(editValue);
        mEtInfo.setHint(inputHint);
        if (editType != 2) {
            mEtInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//最多20字符
        }
    }


    //校验，并提交
    private void submit(boolean required, String result) {
        if (!required) {
            if (StringUtils.isEmpty(result)) {
                String needInput = (editType == 0) ? "昵称不能为空" : "个性签名不能为空";
                ToastUtils.showShort(needInput);
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_edit_user_info", mEtInfo.getText().toString().trim());
        setFragmentResult(editType, bundle);
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard once the view has been torn down.
        hideSoftInput();
    }


    @OnClick(R.id.tv_input_save)
    public void onClick() {
        //类型3且为保存时，只校验内容是否为空
        if (editType == 3 && StringUtils.equals(saveLabel, getString(R.string.invoice_save))) {
            if (StringUtils.isEmpty(mEtInfo.getText().toString().trim())) {
                ToastUtils.showShort("用户名不能为空");
            }
        } else {
            //类型2时不校验是否为空
            submit(editType == 2, mEtInfo.getText().toString().trim());
        }
    }

}
