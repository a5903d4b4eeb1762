/*
 * Shows one customer-service help entry passed in the launching intent: its question and answer as
 * text, prefixed "Q：" and "A：", and any attached pictures in a vertical list. Everything is filled
 * in during initContent from the serialized entry, and nothing is loaded afterwards.
 */
package com.cysalor.app.feature.ui.activity.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.ServiceHelpInfo;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.adapter.me.HelpDetailsPicAdapter;
import com.cysalor.app.view.decoration.ListItemDecoration;

import java.util.Arrays;
import java.util.List;

/**
 * @desc 客服帮助
 */
public class HelpDetailsActivity extends CysaLorActivity {

    @BindView(R.id.tv_question)
    TextView mTvQuestion;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.rcv_pic)
    RecyclerView mRcvPic;
    private ServiceHelpInfo.ChildrenClassifyListBean.SupplierHelpContentListBean helpQa;
    private HelpDetailsPicAdapter picAdapter;
    private List<String> picList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_details;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Requires the intent to carry extras; the value stored under "help_qa" is cast to the
        // help content bean, and a missing entry leaves the screen unfilled.
        helpQa = (ServiceHelpInfo.ChildrenClassifyListBean.SupplierHelpContentListBean) getIntent().getExtras().getSerializable("help_qa");
        if (helpQa != null) {
            mTvQuestion.setText("Q：" + helpQa.getHelpTitle());
            mTvAnswer.setText("A：" + helpQa.getHelpContent());
            if (helpQa.getHelpPics() != null && !StringUtils.isEmpty(helpQa.getHelpPics())) {
                // Pictures arrive as one comma-separated string: "a.jpg,b.jpg" becomes two list
                // items, and a trailing comma adds no empty item because split drops trailing
                // empty strings.
                picList = Arrays.asList(helpQa.getHelpPics().split(","));
                picAdapter = new HelpDetailsPicAdapter(this, picList);
                // The list is set up only when pictures exist; otherwise the RecyclerView gets no
                // layout manager or adapter and shows nothing.
                mRcvPic.setLayoutManager(new LinearLayoutManager(this));
                mRcvPic.addItemDecoration(new ListItemDecoration(R.drawable.help_details_divider));
                mRcvPic.setAdapter(picAdapter);
            }
        }

    }

    @Override
    protected void initData() {

    }
}
