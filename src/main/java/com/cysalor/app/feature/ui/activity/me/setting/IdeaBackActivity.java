/*
 * Feedback screen where the user types an opinion of at most 300 characters and submits it with
 * the logged-in user's id. initViews sets the input rules and an Rx listener that keeps the commit
 * text disabled while the input is empty. onClick sends the text through a DialogCallback; on
 * success it shows a thank-you toast and closes the screen, and error handling is left to the
 * callback.
 */
package com.cysalor.app.feature.ui.activity.me.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.StringUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.AwesomeEditTextView;

public class IdeaBackActivity extends CysaLorActivity {

    @BindView(R.id.your_idea)
    AwesomeEditTextView mYourIdea;

    @BindView(R.id.tv_idea_commit)
    TextView tvIdeaCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idea_back;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        setupInputListener();
    }

    @OnClick(R.id.tv_idea_commit)
    public void onClick() {
        // The text is sent untrimmed, so input made only of spaces counts as non-empty both here
        // and for the enabled state. The fourth argument is passed as null.
        ApiRequests.addUserOpinions(this, CysaLorHelper.getUserLoginInfo().getUserId(), mYourIdea.getText().toString(), null, new DialogCallback<BaseResponse<Object>>(this) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                ToastUtils.showShort("提交成功，感谢您的反馈");
                finish();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void setupInputListener() {
        Editable editable = mYourIdea.getText();
        // Places the cursor after any text the view already holds.
        mYourIdea.setSelection(editable.length());
        mYourIdea.setFilterEmoji(true);
        // LengthFilter cuts input to 300 characters; pasting 350 characters keeps the first 300.
        mYourIdea.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        // textChanges emits the current text as soon as it is subscribed, so the commit text
        // starts disabled when the input is empty, and it is re-evaluated on every edit after
        // that.
        RxTextView.textChanges(mYourIdea)
                .subscribe(charSequence -> tvIdeaCommit.setEnabled(!StringUtils.isEmpty(charSequence)));
    }
}
