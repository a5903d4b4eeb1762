/*
 * Connects HelpDetailsActivity's question, answer and picture-list fields to their views in the
 * inflated source, and unbind clears them again. The base binding runs first in the constructor
 * and last in unbind.
 */
package com.cysalor.app.feature.ui.activity.me;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;

/**
 * @desc 客服帮助
 */
public class HelpDetailsActivity_ViewBinding extends CysaLorActivity_ViewBinding {
    private HelpDetailsActivity target;

    @UiThread
    public HelpDetailsActivity_ViewBinding(HelpDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws when the id is absent or the view has another type, with the field
        // name in the message.
        target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
        target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
        target.mRcvPic = Utils.findRequiredViewAsType(source, R.id.rcv_pic, "field 'mRcvPic'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HelpDetailsActivity target = this.target;
        // Clearing target first means a repeated unbind throws instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the activity stop holding its views after unbinding.
        target.mTvQuestion = null;
        target.mTvAnswer = null;
        target.mRcvPic = null;

        super.unbind();
    }
}
