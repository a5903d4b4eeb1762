/*
 * Shows subcategories in a three-column grid, each with a picture and a name, and reports taps to
 * a listener given in the constructor. convert sets each cell's left margin from its column and
 * sizes the picture as a square from the screen width.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.CategoryTitle.ChildrenClassify;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * @Description: 子分类列表
 */
public class SubCategoryAdapter extends QuickRcvAdapter<ChildrenClassify> {

    public SubCategoryAdapter(Context context, List<ChildrenClassify> datas,OnCategoryClickListener l) {
        super(context, datas, R.layout.item_sub_category);
        this.listener = l;
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, ChildrenClassify childrenClassify) {
        ViewGroup.LayoutParams root=holder.getView(R.id.root).getLayoutParams();
        // The cast needs a GridLayoutManager on the RecyclerView; any other layout manager's
        // params would fail here.
        GridLayoutManager.LayoutParams layoutParams=(GridLayoutManager.LayoutParams)root;
        // Positions 0, 3, 6 and so on get no left margin, and the other columns get 10dp, so the
        // first column lines up with the grid edge.
        if ((position%3)==0){
            layoutParams.leftMargin=0;
        }else{
            layoutParams.leftMargin=CysaLorHelper.dpToPx(10);
        }

        ViewGroup.LayoutParams layoutParams1=holder.getView(R.id.mIvCategoryPic).getLayoutParams();
        // On a 1080px-wide screen at 3x density, 146dp is 438px, so each picture is (1080 - 438) /
        // 3 = 214px wide and tall.
        int with=(CysaLorHelper.getScreenWidth()-CysaLorHelper.dpToPx(146))/3;
        layoutParams1.width=with;
        layoutParams1.height=with;

        holder.setText2(R.id.mTvName,childrenClassify.getClassifyName());
        GlideImageLoader.loadCategoryImage(childrenClassify.getClassifyPic(), (ImageView) holder.getView(R.id.mIvCategoryPic));
        holder.getView(R.id.root).setOnClickListener(v -> {
            // The listener passed to the constructor may be null, in which case taps are ignored.
            if (listener!=null){
                listener.onCategoryClick(childrenClassify);
            }
        });
    }

    public interface OnCategoryClickListener{
        void onCategoryClick(ChildrenClassify childrenClassify);
    }
    private OnCategoryClickListener listener;

}
