/*
 * Binds help categories, each row showing the category picture and name from a ServiceHelpInfo.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.ServiceHelpInfo;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * <p>
 * 帮助目录的适配器
 *
 * </p>
 */
public class ServiceHelpNewAdapter extends QuickRcvAdapter<ServiceHelpInfo> {

    public ServiceHelpNewAdapter(Context context, List<ServiceHelpInfo> dataList) {
        super(context, dataList, R.layout.item_service_help_new);
    }

    @Override
    protected void convert(QuickRcvHolder helper, int position, ServiceHelpInfo item) {

        // The stored picture name is expanded into a full URL by toFullJossUrl before
        // GlideImageLoader loads it into the row's icon.
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getClassifyPic()), (ImageView) helper.getView(R.id.iv_icon));
        helper.setText2(R.id.tv_title, item.getClassifyName());
    }

}
