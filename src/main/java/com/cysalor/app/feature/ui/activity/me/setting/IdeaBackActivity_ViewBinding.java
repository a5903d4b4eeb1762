/*
 * Attaches IdeaBackActivity's opinion input and commit text to its fields, after the parent
 * binding has run. Debounced clicks on the commit text are forwarded to the activity's no-argument
 * onClick. The commit view is held separately so unbind can remove its listener, and a second
 * unbind throws.
 */
package com.cysalor.app.feature.ui.activity.me.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;
import com.cysalor.app.view.widgets.AwesomeEditTextView;

public class IdeaBackActivity_ViewBinding extends CysaLorActivity_ViewBinding {
    private IdeaBackActivity target;
    private View tvIdeaCommitView;

    @UiThread
    public IdeaBackActivity_ViewBinding(IdeaBackActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The view is fetched and checked as AwesomeEditTextView; a different class at that id
        // fails the bind.
        target.mYourIdea = Utils.findRequiredViewAsType(source, R.id.your_idea, "field 'mYourIdea'", AwesomeEditTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_idea_commit, "field 'tvIdeaCommit' and method 'onClick'");
        target.tvIdeaCommit = Utils.castView(view, R.id.tv_idea_commit, "field 'tvIdeaCommit'", TextView.class);
        tvIdeaCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is dropped because the activity's onClick takes no arguments.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        IdeaBackActivity target = this.target;
        // The target is captured and cleared before the fields are nulled, so a repeat call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mYourIdea = null;
        target.tvIdeaCommit = null;

        tvIdeaCommitView.setOnClickListener(null);
        tvIdeaCommitView = null;

        super.unbind();
    }
}
