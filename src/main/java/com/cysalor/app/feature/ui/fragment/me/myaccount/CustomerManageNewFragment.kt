/*
 * Shows one of two user lists under a tab strip. Tab 0 fetches the users the account invited,
 * along with their count; any other tab fetches its single super user. Both responses go through
 * showUsers, which replaces the shared users list, refreshes the adapter and shows the empty view
 * when nothing came back. initData loads the invitation list first; after that, only a tab change
 * reloads.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.taldavio.tablayout.listener.CustomTabEntity
import com.taldavio.tablayout.listener.OnTabSelectListener
import com.cysalor.app.R
import com.cysalor.app.data.entity.entity.TabEntity
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.me.InviteUserInfo
import com.cysalor.app.data.entity.response.me.MyInvitationUser
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.feature.ui.adapter.me.CustomerManageAdapter
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.TabResources
import kotlinx.android.synthetic.main.fragment_customer_manage.view.*

/**
 * 客户管理：我邀请的用户 (tab 0) 和我的超级推荐人 (tab 1)。
 */
class CustomerManageNewFragment : CysaLorFragment() {

    companion object FACTORY {
        fun createFragment(): CustomerManageNewFragment = CustomerManageNewFragment()
    }

    // Shared with the adapter; only showUsers changes it.
    private val users = ArrayList<InviteUserInfo>()
    private lateinit var adapter: CustomerManageAdapter

    override fun getLayoutId(): Int = R.layout.fragment_customer_manage

    override fun initViews() {
        // view!! needs the layout to be inflated by now; a null view throws here.
        val root = view!!
        mTitleView?.setOnLeftIconClickListener { _mActivity.onBackPressed() }
        adapter = CustomerManageAdapter(_mActivity, users)
        root.mRcvCustomers.layoutManager = LinearLayoutManager(_mActivity)
        root.mRcvCustomers.adapter = adapter
        // One tab per title, in TabResources order; position 0 has to be the invitation list for
        // onTabSelect to match.
        root.mTabCustomers.setTabData(TabResources.getMyCustomerManageTabs().mapTo(ArrayList<CustomTabEntity>()) { TabEntity(it, 0, 0) })
    }

    override fun initListeners() {
        view!!.mTabCustomers.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int, oldPosition: Int) {
                // Any position other than 0 loads the super user.
                if (position == 0) loadInvitationUsers() else loadSuperUser()
            }

            // Reselecting does not reload.
            override fun onTabReselect(position: Int) {
            }
        })
    }

    override fun initData() {
        loadInvitationUsers()
    }

    // callback may be null, in which case an empty list only clears the rows.
    private fun showUsers(list: List<InviteUserInfo>, callback: StateLayoutCallback<*>?) {
        users.clear()
        users.addAll(list)
        adapter.notifyDataSetChanged()
        if (users.isEmpty()) {
            callback?.showEmpty()
        }
    }

    private fun loadInvitationUsers() {
        ApiRequests.getMyInvitationUser(this, object : StateLayoutCallback<BaseResponse<MyInvitationUser>>(view, false) {
            override fun onRetry(view: View?) {
                loadInvitationUsers()
            }

            override fun onData(data: BaseResponse<MyInvitationUser>?, callback: StateLayoutCallback<*>?) {
                view?.mTvCount?.visibility = View.VISIBLE
                // A missing response or count shows as 0, turned into text for the format string.
                view?.mTvCount?.text = getString(R.string.invitation_count_format, (data?.returnValue?.count ?: 0).toString())
                // A missing response or list becomes an empty list, so the empty view shows.
                showUsers(data?.returnValue?.myInvitationUserList ?: emptyList<InviteUserInfo>(), callback)
            }
        })
    }

    private fun loadSuperUser() {
        ApiRequests.getMySuperUser(this, object : StateLayoutCallback<BaseResponse<InviteUserInfo>>(view, false) {
            override fun onRetry(view: View?) {
                loadSuperUser()
            }

            override fun onData(data: BaseResponse<InviteUserInfo>?, callback: StateLayoutCallback<*>?) {
                // The count line is hidden on this tab.
                view?.mTvCount?.visibility = View.GONE
                // listOfNotNull turns a present user into a one-row list and null into an empty
                // one, which then shows the empty view.
                showUsers(listOfNotNull(data?.returnValue), callback)
            }
        })
    }
}
