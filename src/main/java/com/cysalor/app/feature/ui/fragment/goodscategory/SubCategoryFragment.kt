/*
 * Reads a list of sub-categories from its arguments and shows it in a three-column grid. The
 * adapter's click lambda opens GoodsListActivity with arg_type 0 and the tapped sub-category's
 * classifyId as arg_id.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.category.CategoryTitle.ChildrenClassify
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsListActivity
import com.cysalor.app.feature.ui.adapter.goodscategory.SubCategoryAdapter
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import kotlinx.android.synthetic.main.fragment_sub_category.*
import java.io.Serializable
import java.util.ArrayList

/**
 * 二级分类: the sub-categories of one category in three columns; a tap opens the goods list of
 * that sub-category.
 */
class SubCategoryFragment : CysaLorFragment() {

    override fun getLayoutId() = R.layout.fragment_sub_category

    override fun initViews() {
        @Suppress("UNCHECKED_CAST")
        val categories = arguments?.getSerializable("arg_sub_category") as? List<ChildrenClassify> ?: ArrayList()
        mRcvSubCategory.layoutManager = GridLayoutManager(_mActivity, 3)
        mRcvSubCategory.adapter = SubCategoryAdapter(_mActivity, categories) {
            val bundle = Bundle()
            bundle.putInt("arg_type", 0)
            // classifyId is converted with toInt() for putInt.
            bundle.putInt("arg_id", it.classifyId.toInt())
            CysaLorHelper.startActivityWithBundle(_mActivity, GoodsListActivity::class.java, bundle)
        }
    }

    companion object {
        fun newInstance(categories: List<ChildrenClassify>?): SubCategoryFragment {
            val fragment = SubCategoryFragment()
            val bundle = Bundle()
            // Copied into an ArrayList, which is Serializable, with null turned into an empty
            // list.
            bundle.putSerializable("arg_sub_category", ArrayList(categories ?: emptyList()) as Serializable)
            fragment.arguments = bundle
            return fragment
        }
    }
}
