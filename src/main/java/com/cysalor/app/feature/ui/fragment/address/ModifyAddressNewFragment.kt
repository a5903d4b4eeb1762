/*
 * Shows a form that either adds a new receiving address or edits or deletes an existing one,
 * depending on the arguments built by newInstance. initContent reads those arguments, loads the
 * nested province/city/area lists, builds the region picker, prefills the form in edit mode and
 * enables the confirm button only while four text fields are non-empty. The picker writes the
 * chosen ids and the joined region names into fragment fields, which the add or update request
 * then reads. On success, the form may store the returned address as the default through
 * CysaLorHelper, posts an EventBus message and pops itself. In edit mode, the form also offers
 * deletion through a confirmation dialog.
 */
package com.cysalor.app.feature.ui.fragment.address

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.LogUtils
import com.taldavio.pickerview.LinkageOptionsPickerView
import com.taldavio.utils.EventMessage
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cysalor.app.R
import com.cysalor.app.data.entity.entity.BaseBean
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.address.Address
import com.cysalor.app.data.http.api.AddressApi
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.dialog.CommonDialog
import com.cysalor.app.view.widgets.TitleView
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_modify_address_new.*
import org.greenrobot.eventbus.EventBus

class ModifyAddressNewFragment : CysaLorFragment() {

    /**
     * These three flags are assigned only in initContent from the fragment arguments, so they keep
     * their defaults until that runs.
     */
    var modifyMode = false
        private set
    var address: Address? = null
        private set
    var firstAdd = false
        private set
    /**
     * Assigned by initCityPicker during initContent; onBackPressedSupport reads it, so it must be
     * initialized before back handling.
     */
    private lateinit var cityPickerView: LinkageOptionsPickerView<BaseBean>

    /**
     * The lists are parallel by index: cityList[i] holds the cities of provinceList[i], and
     * areaList[i][j] holds the areas of city j in that province.
     */
    private var provinceList: ArrayList<BaseBean>? = null
    private var cityList: ArrayList<ArrayList<BaseBean>>? = null
    private var areaList: ArrayList<ArrayList<ArrayList<BaseBean>>>? = null

    /**
     * Ids are sent with add and update requests; they stay empty until a picker selection, or
     * until edit mode prefills them from the address.
     */
    private var provinceId = ""
    private var provinceName = ""
    private var cityId = ""
    private var cityName = ""
    private var areaId = ""
    private var areaName = ""
    /**
     * Region text sent separately from the street text typed in mEditDetailsAddress; in edit mode
     * it starts as the address's strAddress, otherwise as the joined picker names.
     */
    private var detailedAddress = ""

    companion object {
        @JvmOverloads
        fun newInstance(modify: Boolean, address: Address? = null, firstAdd: Boolean = false): ModifyAddressNewFragment {
            val fragment = ModifyAddressNewFragment()
            val args = Bundle()
            args.putBoolean("receive_address_modify", modify)
            args.putBoolean("receive_address_first_add", firstAdd)
            args.putSerializable("receive_address", address)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_modify_address_new

    override fun initData() {}

    @SuppressLint("CheckResult")
    override fun initContent(savedInstance: Bundle?) {

        // Missing arguments fall back to false and null, which gives add mode with no prefill.
        modifyMode = arguments?.getBoolean("receive_address_modify", false) ?: false
        firstAdd = arguments?.getBoolean("receive_address_first_add", false) ?: false
        address = arguments?.getSerializable("receive_address") as Address?

        //省市区数据
        provinceList = CysaLorHelper.getProvinceList()
        cityList = CysaLorHelper.getCityList()
        areaList = CysaLorHelper.getDistrictList()

        //城市选择器
        initCityPicker()

        // Length filters reject further input at the cap, for example the 12th phone digit.
        mEditPhone.filters = arrayOf(InputFilter.LengthFilter(11)) //限制phone长度
        mEditReceiveName.filters = arrayOf(InputFilter.LengthFilter(15)) //限制recevie name长度
        mEditDetailsAddress.filters = arrayOf(InputFilter.LengthFilter(20)) //限制详细地址长度

        // Only the ids are copied here, not the province, city or area names, so detailedAddress
        // keeps strAddress until the user picks a new region.
        if (modifyMode) { //修改地址
            provinceId = address?.province ?: ""
            cityId = address?.city ?: ""
            areaId = address?.area ?: ""
            detailedAddress = address?.strAddress ?: ""

            mTitleView?.setCenterText(getString(R.string.address_modify_address)) //修改地址标题
            if (address?.isDefault != 1) { //默认地址不显示删除
                mTitleView?.setRightText(getString(R.string.delete)) //删除按钮
            }
            mTitleView?.setOnRightTextClickListener(object : TitleView.OnRightTextClickListener {
                override fun onClick() {
                    showDeleteDialog()
                }
            })

            mEditReceiveName.setText(address?.adName)
            mEditPhone.setText(address?.adPhone)
            mStvReceiveAddress.setRightString(address?.strAddress)
            mEditDetailsAddress.setText(address?.address)
            // For a default address, the switch is checked and hidden, so the update always sends
            // isDefault 1 and the user cannot unset it here.
            mStvDefaultAddress.setSwitchIsChecked(address?.isDefault == 1) //默认收货地址
            mStvDefaultAddress.setVisibility(if (address?.isDefault == 1) View.GONE else View.VISIBLE)
        } else { //新增地址
            mTitleView?.setCenterText(getString(R.string.address_add_address)) //添加地址标题
            // On a first add, the switch is forced on and hidden, so the request sends 1 and the
            // success branch treats the result as the default.
            mStvDefaultAddress.setSwitchIsChecked(firstAdd)
            mStvDefaultAddress.setVisibility(if (firstAdd) View.GONE else View.VISIBLE)
        }

        //所有字段校验
        io.reactivex.Observable.combineLatest(
            RxTextView.textChanges(mEditReceiveName),
            RxTextView.textChanges(mEditPhone),
            RxTextView.textChanges(mEditDetailsAddress),
            RxTextView.textChanges(mStvReceiveAddress.rightTextView),
            AllFieldsFilledPredicate
        ).subscribe { aBoolean ->
            //监听相应字段，并按钮可点击
            mTvSure.isEnabled = aBoolean
        }

        //确认修改/添加
        mTvSure.setOnClickListener {
            // The default flag is sent as 1 when the switch is checked and 0 otherwise; a missing
            // address sends id 0.
            if (modifyMode) {
                //修改地址
                AddressApi.observeUpdateUserAddress(
                    address?.addressId ?: 0,
                    if (mStvDefaultAddress.switchIsChecked) 1 else 0,
                    mEditReceiveName.text.toString(),
                    mEditPhone.text.toString(),
                    provinceId,
                    cityId,
                    areaId,
                    detailedAddress,
                    mEditDetailsAddress.text.toString()
                )
                    .doOnSubscribe(Consumer<Disposable> {
                        (_mActivity as CysaLorActivity).showProgress("")
                    })
                    .doOnTerminate(io.reactivex.functions.Action {
                        (_mActivity as CysaLorActivity).dismissProgress()
                    })
                    .subscribe(
                        Consumer<BaseResponse<Address>> {
                            //默认收货地址切换
                            if (mStvDefaultAddress.switchIsChecked) {
                                // The returned address is stored as the default only when the
                                // switch is checked; an unchecked switch stores nothing here.
                                CysaLorHelper.saveDefaultAddress(it.returnValue)
                            }
                            // Event 318 carries the updated address (a delete posts 321 with the
                            // deleted one), just before the fragment is popped.
                            EventBus.getDefault().post(EventMessage(318, it.returnValue))
                            // pop runs after the event is posted, so subscribers get the address
                            // before the fragment leaves.
                            pop()
                        },
                        NoOpErrorConsumerAlt, NoOpCompleteActionAlt,
                        Consumer<Disposable> { addDisposable(it) }
                    )
            } else {
                //添加地址
                AddressApi.observeAddUserAddress(
                    if (mStvDefaultAddress.switchIsChecked) 1 else 0,
                    mEditReceiveName.text.toString(),
                    mEditPhone.text.toString(),
                    provinceId,
                    cityId,
                    areaId,
                    detailedAddress,
                    mEditDetailsAddress.text.toString()
                )
                    .doOnSubscribe(Consumer<Disposable> {
                        (_mActivity as CysaLorActivity).showProgress("")
                    })
                    .doOnTerminate(io.reactivex.functions.Action {
                        (_mActivity as CysaLorActivity).dismissProgress()
                    })
                    .subscribe(
                        Consumer<BaseResponse<Address>> {
                            // A first add always stores the result as the default and posts code
                            // 113; other adds post 114 and store the default only when the switch
                            // is checked.
                            if (firstAdd) {
                                CysaLorHelper.saveDefaultAddress(it.returnValue)
                                EventBus.getDefault().post(
                                    EventMessage(
                                        113,
                                        it.returnValue
                                    )
                                )
                            } else {
                                //默认收货地址切换
                                if (mStvDefaultAddress.switchIsChecked) {
                                    CysaLorHelper.saveDefaultAddress(it.returnValue)
                                }
                                EventBus.getDefault().post(
                                    EventMessage(
                                        114,
                                        it.returnValue
                                    )
                                )
                            }
                            // The progress indicator is dismissed by doOnTerminate on both success
                            // and error, and the host activity must be a CysaLorActivity for those
                            // casts.
                            pop()
                        },
                        NoOpErrorConsumer, NoOpCompleteAction,
                        Consumer<Disposable> { addDisposable(it) }
                    )
            }
        }

        //选择收货区域
        mStvReceiveAddress.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView?) {
                // The soft keyboard is hidden before the picker opens.
                hideSoftInput()
                cityPickerView.show()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reached only through the title's right-text listener, which initContent registers only in
     * edit mode.
     */
    private fun showDeleteDialog() {
        val dialog = CommonDialog.createWithButtons(
            getString(R.string.cancel),
            getString(R.string.delete),
            getString(R.string.sure_to_delete_address)
        )
        dialog.setOnButtonClickListener(object : CommonDialog.ButtonClickListener {
            override fun onLeftClick() {
                dialog.dismiss()
            }

            override fun onRightClick() {
                dialog.dismiss()
                // The dialog closes before the request starts, and a missing address sends id 0.
                AddressApi.observeDeleteUserAddress(address?.addressId ?: 0)
                    .doOnSubscribe(Consumer<Disposable> {
                        (_mActivity as CysaLorActivity).showProgress("")
                    })
                    .doOnTerminate(io.reactivex.functions.Action {
                        (_mActivity as CysaLorActivity).dismissProgress()
                    })
                    .subscribe(
                        Consumer<BaseResponse<Address>> {
                            // The event carries the address from the arguments, not the server's
                            // response body.
                            EventBus.getDefault().post(EventMessage(321, address))
                            pop()
                        },
                        DeleteErrorConsumer, DeleteCompleteAction,
                        Consumer<Disposable> { addDisposable(it) }
                    )
            }

            override fun onMiddleClick() {

            }
        })
        // fragmentManager is force-unwrapped, so this throws if the fragment is not attached.
        dialog.show(fragmentManager!!, "deleteAddress")
    }

    private fun initCityPicker() {
        cityPickerView = LinkageOptionsPickerView<BaseBean>(_mActivity)
        cityPickerView.setPicker(provinceList, cityList, areaList, true)
        cityPickerView.setCyclic(false)
        cityPickerView.setLabelsVisible(true)
        cityPickerView.setOnoptionsSelectListener(object :
            LinkageOptionsPickerView.OnOptionsSelectListener {
            // The indices map into the parallel lists: options1 selects the province, option2 the
            // city and option3 the area. Any exception is logged, leaving the fields assigned
            // before it updated while later fields and the region row keep their earlier values.
            override fun onOptionsSelect(options1: Int, option2: Int, option3: Int) {
                try {
                    provinceName = provinceList?.get(options1)?.name ?: ""
                    provinceId = provinceList?.get(options1)?.id ?: ""
                    // If the chosen province has no cities, the city name and id become empty
                    // strings instead of being indexed. The area lines use the same rule per city,
                    // and are also empty when the province has no city.
                    cityName = if (cityList?.get(options1)?.size == 0) "" else cityList?.get(options1)?.get(option2)?.name ?: ""
                    cityId = if (cityList?.get(options1)?.size == 0) "" else cityList?.get(options1)?.get(option2)?.id ?: ""
                    areaName = if (areaList?.get(options1)?.getOrNull(option2).isNullOrEmpty()) "" else areaList?.get(options1)?.get(option2)?.get(option3)?.name ?: ""
                    areaId = if (areaList?.get(options1)?.getOrNull(option2).isNullOrEmpty()) "" else areaList?.get(options1)?.get(option2)?.get(option3)?.id ?: ""
                    // Names are joined with no separator; for example, a province with no cities
                    // gives just the province name. Setting the row's text feeds the fourth
                    // combineLatest source.
                    detailedAddress = provinceName + cityName + areaName
                    mStvReceiveAddress.setRightString(detailedAddress)
                } catch (e: Exception) {
                    LogUtils.e(e.toString())
                }
            }

            override fun onOptionsCancel(options1: Int, option2: Int, option3: Int) {
            }
        })
        cityPickerView.setPickerBackgroundColor(resources.getColor(R.color.white))
        cityPickerView.setTopBottomLinesVisible(false, false)
        cityPickerView.setCancelText("取消")
        cityPickerView.setSubmitText("完成")
        cityPickerView.setCancelStyle(resources.getColor(R.color.color_666666), 16)
        cityPickerView.setSubmitStyle(resources.getColor(R.color.color_title_view_bg), 16)
        cityPickerView.setOffsets(1.5f, resources.getColor(R.color.transparent), resources.getColor(R.color.color_000000), resources.getColor(R.color.color_999999), 9, 18)
    }

    /**
     * While the picker is open, back closes only the picker and consumes the event instead of
     * leaving the fragment.
     */
    override fun onBackPressedSupport(): Boolean {
        if (cityPickerView.isShowing) {
            cityPickerView.dismiss()
            return true
        }
        return super.onBackPressedSupport()
    }

    override fun initListeners() {

    }

}
