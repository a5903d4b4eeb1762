/*
 * Builds an after-sale application form for one order's items: refund only, return and refund, or
 * exchange. initContent reads the arguments, joins the item fields into comma lists and starts
 * three requests (reasons, return addresses, maximum refund) whose results fill the form. The
 * radio buttons set reasonType, serviceType and deliveryMode and switch which views show. On
 * commit the input is checked and a confirm dialog is shown. Confirming uploads any chosen
 * pictures one at a time, then submitRequest picks one of four submit calls. CommitCallback
 * handles success for all of them, while address changes arrive through handleResultCode.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.UploadFileResponse;
import com.cysalor.app.data.entity.response.address.AdJson;
import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.entity.response.backorder.ApplyServiceOrderItem;
import com.cysalor.app.data.entity.response.backorder.BackAddressResponse;
import com.cysalor.app.data.entity.response.backorder.BackPriceNote;
import com.cysalor.app.data.entity.response.backorder.BackReasonResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.data.http.callback.UploadDialogCallback;
import com.cysalor.app.data.http.JsonUtil.GsonUtils;
import com.cysalor.app.feature.ui.activity.backorder.BackAddressActivity;
import com.cysalor.app.feature.ui.adapter.backorder.goods.ExpandServiceViewBinder;
import com.cysalor.app.feature.ui.adapter.backorder.goods.ExpandState;
import com.cysalor.app.feature.ui.adapter.backorder.goods.GoodsItemViewBinder;
import com.cysalor.app.feature.ui.fragment.address.ReceiveAddressFragment;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.PhotoPickerHelper;
import com.cysalor.app.view.decoration.ListLineDecoration;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.dialog.SelectDialog;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.yalantis.ucrop.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as its own listener for clicks, radio checks, the goods expand toggle, picture selection
 * and reason-dialog confirmation, so all of these callbacks share the fields below.
 */
public class RefundAndServiceFragment extends CysaLorFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ExpandServiceViewBinder.OnExpandListener, PhotoPickerHelper.OnMediaSelectedListener, SelectDialog.OnOkClickListener {


    @BindView(R.id.rbtn_refund_money)
    RadioButton mRbtnRefundMoney;
    @BindView(R.id.rbtn_refund_all)
    RadioButton mRbtnRefundAll;
    @BindView(R.id.label_mode_of_delivery)
    TextView mLabelModeOfDelivery;
    @BindView(R.id.rbtn_change_goods)
    RadioButton mRbtnChangeGoods;
    @BindView(R.id.label_refund_type)
    TextView mLabelRefundType;
    @BindView(R.id.rgroup_backorder_type)
    RadioGroup mRgroupBackorderType;
    @BindView(R.id.rbtn_door_picking)
    RadioButton mRbtnDoorPicking;
    @BindView(R.id.rbtn_express_self)
    RadioButton mRbtnExpressSelf;
    @BindView(R.id.rgroup_delivery_mode)
    RadioGroup mRgroupDeliveryMode;
    @BindView(R.id.label_refund_reason)
    TextView mLabelRefundReason;
    @BindView(R.id.tv_select_refund_reason)
    TextView mTvSelectRefundReason;
    @BindView(R.id.label_refund_description)
    TextView mLabelRefundDescription;
    @BindView(R.id.edt_refund_reason)
    EditText mEdtRefundNote;
    @BindView(R.id.tv_refund_amount_limit)
    TextView mTvRefundAmountLimit;

    @BindView(R.id.label_refund_amount)
    TextView mLabelRefundAmount;
    @BindView(R.id.ll_refund_amount)
    LinearLayout mLlRefundAmount;
    @BindView(R.id.edt_refund_amount)
    EditText mEdtRefundAmount;
    @BindView(R.id.label_mode_of_door_picking)
    TextView mLabelModeOfDoorPicking;
    @BindView(R.id.tv_address_of_picking)
    TextView mTvAddressOfPicking;

    @BindView(R.id.tv_ad_name)
    TextView mTvAdName;
    @BindView(R.id.tv_ad_phone_num)
    TextView mTvAdPhoneNum;
    @BindView(R.id.iv_address_more)
    ImageView mIvAddressMore;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.tv_str_address)
    TextView mTvStrAddress;
    @BindView(R.id.ll_address_of_picking)
    LinearLayout mLlAddressOfPicking;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.rcv_goods)
    LoadMoreRecyclerView mRcvGoods;

    @BindView(R.id.rcv_refund_pic)
    RecyclerView mRcvRefundPic;
    @BindView(R.id.ll_mode_of_delivery)
    LinearLayout mLlModeOfDelivery;

    /**
     * Backs goodsAdapter and holds either the first item plus a collapsed toggle, or every item
     * plus an expanded toggle.
     */
    private Items goodsItems;
    private MultiTypeAdapter goodsAdapter;

    private String refundAmount;
    private int retryCount = 0;
    /**
     * Set to 3 for return and refund or 4 for exchange in onCheckedChanged and sent as-is by the
     * return submit calls. Choosing refund only leaves the last value in place.
     */
    private int serviceType;//售后类型
    private int orderStatus;
    /**
     * Kept in step with deliveryMode. It decides whether the address row opens the pick-up address
     * picker or the return address list.
     */
    private boolean isDoorPicking = true;
    private int expressStatus; //物流状态
    private long orderId;
    private int deliveryMode = 1;//1为上门取件 2为自寄
    private String refundReason, refundNote;//退款原因，退款备注
    private String strProvince;
    private String strCity, strArea;
    /**
     * Pick-up address used for door picking. It comes from the arguments and is replaced in
     * applyAddress after a successful doorPicking call.
     */
    private AdJson adJson;
    /**
     * Formatted maximum from the getBackPrice request. It stays null until that request returns,
     * and validateAndSubmit rejects any amount while it is empty.
     */
    private String maxRefundAmount;
    /**
     * Comma-joined lists built by buildGoodsParams, in orderItems order, so position n in each
     * list refers to the same item.
     */
    private String goodsIds, goodsSkuIds, selectNums, orderItemIds;
    private long serviceFromDetailId;
    private ArrayList<String> refundReasons; //退款原因
    private ArrayList<String> returnReasons; //退货原因
    private ArrayList<String> changeReasons; //换货原因

    /**
     * Filled by the getBackAddress request and may still be null when the user first switches to
     * self-send.
     */
    private ArrayList<BackAddressResponse> backAddresses;//退货地址集合

    private List<LocalMedia> selectedPictures;

    /**
     * Collects picture MD5s during the upload chain and is reset on any upload failure, so a retry
     * starts empty.
     */
    private StringBuilder picMd5Builder = new StringBuilder();
    /**
     * Set only after every picture uploads. While it is empty, confirming starts the upload chain
     * again from the first picture.
     */
    private String picMd5s;
    //判断服务类型，0为仅退款，1为退货退款，2为换货
    private int reasonType = 0;
    /**
     * Index into backAddresses. It is updated by event code 1401 and used for display and for the
     * submitted return address id.
     */
    private int addressIndex = 0;
    /**
     * Preselected row for the reason dialog. It resets to 0 whenever any radio button becomes
     * checked.
     */
    private int reasonIndex = 0;
    private ArrayList<ApplyServiceOrderItem> orderItems;
    private boolean isRefundAll;


    /**
     * The bundle must carry the keys read in initContent, including a non-empty
     * "refund_order_list" and an "ad_json" AdJson.
     */
    public static RefundAndServiceFragment newInstance(Bundle bundle) {
        RefundAndServiceFragment fragment = new RefundAndServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        orderStatus = arguments.getInt("order_status");
        orderId = arguments.getLong("order_id");

        serviceFromDetailId = arguments.getLong("is_service_from_detail");
        orderItems = arguments.getParcelableArrayList("refund_order_list");
        isRefundAll = arguments.getBoolean("is_refund_all", false);
        LogUtils.i("isRefundAll  = " + isRefundAll);
        adJson = (AdJson) arguments.getSerializable("ad_json");
        expressStatus = arguments.getInt("express_status");

        //初始化商品订单数据
        buildGoodsParams();
        loadRefundData();
        initGoodsList();
        initImagePicker();
        // Listeners are attached before the groups are checked, so checking the first child below
        // runs onCheckedChanged and sets up reasonType, serviceType, deliveryMode and the matching
        // views.
        mRbtnRefundMoney.setOnCheckedChangeListener(this);
        mRbtnRefundAll.setOnCheckedChangeListener(this);
        mRbtnChangeGoods.setOnCheckedChangeListener(this);
        mRbtnDoorPicking.setOnCheckedChangeListener(this);
        mRbtnExpressSelf.setOnCheckedChangeListener(this);
        // Only index 0 is acted on, so each group starts with its first child checked.
        for (int i = 0; i < mRgroupBackorderType.getChildCount(); i++) {
            if (i == 0) {
                RadioButton radioButton = (RadioButton) mRgroupBackorderType.getChildAt(i);
                mRgroupBackorderType.check(radioButton.getId());
            }
        }
        for (int i = 0; i < mRgroupDeliveryMode.getChildCount(); i++) {
            if (i == 0) {
                RadioButton radioButton = (RadioButton) mRgroupDeliveryMode.getChildAt(i);
                mRgroupDeliveryMode.check(radioButton.getId());
            }
        }

        // For express status 4, only refund only remains, and the delivery and address sections
        // are hidden.
        if(expressStatus == 4){
            mRbtnRefundAll.setVisibility(View.GONE);
            mRbtnChangeGoods.setVisibility(View.GONE);
            mLlModeOfDelivery.setVisibility(View.GONE);
            mLlAddressOfPicking.setVisibility(View.GONE);
        }
    }

    /**
     * Assumes orderItems has at least one element, since the first item is always added.
     */
    private void initGoodsList() {

        goodsItems = new Items();
        goodsAdapter = new MultiTypeAdapter(goodsItems);
        mRcvGoods.setAdapter(goodsAdapter);
        // Vertical scrolling is turned off so the list lays out inside the page rather than
        // scrolling by itself.
        mRcvGoods.setLayoutManager(new LinearLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRcvGoods.addItemDecoration(new ListLineDecoration());
        goodsAdapter.register(ApplyServiceOrderItem.class, new GoodsItemViewBinder());
        goodsAdapter.register(ExpandState.class, new ExpandServiceViewBinder(this));

        // Starts collapsed: the first item plus an ExpandState(false) toggle, and the toggle
        // appears only when there are two or more items.
        goodsItems.add(orderItems.get(0));
        if (orderItems.size() > 1) {
            goodsItems.add(new ExpandState(false));
        }
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onExpandChanged(boolean hasExpanded) {
        goodsItems.clear();
        if (hasExpanded) {
            for (ApplyServiceOrderItem item : orderItems) {
                goodsItems.add(item);
            }
            if (orderItems.size() > 1) {
                // Index orderItems.size() is the end of the just-filled list, so the toggle always
                // sits last.
                goodsItems.add(orderItems.size(), new ExpandState(true));
            }
        } else {
            goodsItems.add(orderItems.get(0));
            if (orderItems.size() > 1) {
                goodsItems.add(new ExpandState(false));
            }
        }

        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Fires three independent requests whose results may arrive in any order. A retry from any of
     * them reruns all three, and the reason lists are recreated first so a retry does not
     * duplicate entries.
     */
    private void loadRefundData() {
        refundReasons = new ArrayList<>();
        returnReasons = new ArrayList<>();
        changeReasons = new ArrayList<>();
        ApiRequests.getBackReason(_mActivity, serviceFromDetailId, 0, new StateLayoutCallback<BaseResponse<List<BackReasonResponse>>>(getView(), false) {
            @Override
            public void onRetry(View view) {
                loadRefundData();
            }

            @Override
            public void onData(BaseResponse<List<BackReasonResponse>> response, StateLayoutCallback callback) {
                List<BackReasonResponse> backReasonList = response.returnValue;
                // Type 1 goes to the refund-only reasons, type 2 to the return reasons, and every
                // other type to the exchange reasons. showReasonDialog then picks a list by
                // reasonType.
                for (BackReasonResponse backReason : backReasonList) {
                    if (backReason.getType() == 1) {
                        refundReasons.add(backReason.getReason());
                    } else if (backReason.getType() == 2) {
                        returnReasons.add(backReason.getReason());
                    } else {
                        changeReasons.add(backReason.getReason());
                    }
                }
            }
        });

        ApiRequests.getBackAddress(_mActivity, serviceFromDetailId, 1, 20, new StateLayoutCallback<BaseResponse<List<BackAddressResponse>>>(getView(), false) {
            @Override
            public void onRetry(View view) {
                loadRefundData();
            }

            @Override
            public void onData(BaseResponse<List<BackAddressResponse>> response, StateLayoutCallback callback) {

                // Replaces the list wholesale. addressIndex is not reset here.
                backAddresses = (ArrayList<BackAddressResponse>) response.returnValue;

            }
        });
        ApiRequests.getBackPrice(_mActivity, orderId, goodsIds, goodsSkuIds, selectNums, orderItemIds, new StateLayoutCallback<BaseResponse<BackPriceNote>>(getView(), false) {
            @Override
            public void onRetry(View view) {
                loadRefundData();
            }

            @Override
            public void onData(BaseResponse<BackPriceNote> baseResponse, StateLayoutCallback callback) {
                BackPriceNote response = baseResponse.returnValue;

                // The back price string is parsed to a double and formatted by the helper before
                // it is stored and shown.
                maxRefundAmount = CysaLorHelper.formatPriceTwoDecimals(Double.parseDouble(response.getBackPrice()));
                updateFormFields(orderStatus, maxRefundAmount, response.getNote());
                LogUtils.i("backprice = " + response.getBackPrice());
            }
        });

    }

    /**
     * Allows up to three picked items with a camera entry. The picker reports selections through
     * onMediaSelected and draws them in mRcvRefundPic.
     */
    private void initImagePicker() {
        new PhotoPickerHelper.Builder(_mActivity)
                .setVideoMode(true)
                .setMaxSelectNum(3)
                .setRecyclerView(mRcvRefundPic)
                .setShowCamera(true)
                .setOnMediaSelectedListener(this)
                .setAddImageRes(R.drawable.icon_camera)
                .build();
    }

    /**
     * Runs only after the price request returns, so the starred labels, the price note and the
     * default amount appear at that point.
     */
    private void updateFormFields(int orderStatus, String maxRefundAmount, String refundPriceNote) {

        // For order status 5 or 0, the exchange option is hidden.
        if (orderStatus == 5 || orderStatus == 0) {  //没有换货
            mRbtnChangeGoods.setVisibility(View.GONE);
        } else if (orderStatus == 0) {
            mRbtnRefundMoney.setVisibility(View.GONE);
            mLlModeOfDelivery.setVisibility(View.GONE);
            mLlAddressOfPicking.setVisibility(View.GONE);
        }
        //退款金额提示
        if (TextUtils.isEmpty(refundPriceNote)) {
            mTvRefundAmountLimit.setVisibility(View.GONE);
        } else {
            mTvRefundAmountLimit.setVisibility(View.VISIBLE);
            mTvRefundAmountLimit.setText(refundPriceNote);
        }

        CysaLorHelper.highlightText(mLabelRefundType, getString(R.string.refund_type), "*", Color.RED);
        CysaLorHelper.highlightText(mLabelModeOfDelivery, getString(R.string.mode_of_delivery), "*", Color.RED);
        CysaLorHelper.highlightText(mLabelRefundReason, getString(R.string.refund_reason), "*", Color.RED);
        CysaLorHelper.highlightText(mLabelRefundAmount, getString(R.string.refund_amount), "*", Color.RED);

        //编辑框默认值为最大退款金额
        mEdtRefundAmount.setText(maxRefundAmount);

        CysaLorHelper.highlightText(mLabelModeOfDoorPicking, getString(R.string.address_of_door_picking), "*", Color.RED);
    }

    @OnClick({R.id.ll_address, R.id.tv_commit, R.id.tv_select_refund_reason})
    @Override
    public void onClick(View v) {
        // The address row leads to one of two places depending on isDoorPicking: the
        // receive-address fragment for pick-up, or BackAddressActivity with the loaded return
        // addresses for self-send.
        switch (v.getId()) {
            case R.id.ll_address:
                //上门取件跳转地址选择页
                if (isDoorPicking) {
                    start(ReceiveAddressFragment.newInstance(true));
                } else {
                    Bundle bundle = new Bundle();
                    if (backAddresses != null && backAddresses.size() != 0) {
                        // The current index is passed only when there is a list to index into. The
                        // list itself is put even when null.
                        bundle.putInt("postion", addressIndex);
                    }

                    bundle.putParcelableArrayList("back_address", backAddresses);
                    CysaLorHelper.startActivityWithBundle(_mActivity, BackAddressActivity.class, bundle);
                }
                break;
            case R.id.tv_commit:
                validateAndSubmit();
                break;
            case R.id.tv_select_refund_reason:
                showReasonDialog();
                break;
        }
    }

    /**
     * Reads the three inputs into fields that the submit calls use later, so they must be set here
     * before showConfirmDialog.
     */
    private void validateAndSubmit() {
        refundAmount = mEdtRefundAmount.getText().toString().trim();
        refundReason = mTvSelectRefundReason.getText().toString().trim();
        refundNote = mEdtRefundNote.getText().toString().trim();

        // A reason is required for every service type. Since updateReasonLabels clears the text,
        // switching type forces a new choice.
        if (TextUtils.isEmpty(refundReason)) {
            if (reasonType == 2) {
                showToast(R.string.msg_select_change_goods_reason);
            } else {
                showToast(R.string.msg_select_refund_reason);
            }
            return;
        }
        // Exchange skips the amount check because its amount row is hidden.
        if (reasonType != 2) {
            if (TextUtils.isEmpty(refundAmount)) {
                showToast(R.string.msg_input_refund_amount);
                return;
            } else if (TextUtils.isEmpty(maxRefundAmount) || Double.parseDouble(refundAmount) > Double.parseDouble(maxRefundAmount) || Double.parseDouble(refundAmount) < 0) {
                showToast(R.string.msg_wrong_refund_amount);
                return;
            }
        }
        showConfirmDialog();
    }

    /**
     * Chooses the call from two flags. Whole order with refund only calls refundAll. Whole order
     * with return or exchange calls returnAll. A single item with refund only calls refundSingle.
     * A single item with return or exchange calls returnSingle.
     */
    private void submitRequest() {
        if(isRefundAll){
            if (reasonType == 0) {
                //申请整单仅退款
                commitRefundOnly();
            } else {
                //申请整单退货退款、换货
                commitWithAddress();
            }
        } else if (reasonType == 0) {  //单商品仅退款
            commitGoodsRefund();
        } else {  //単商品申请退货退款 或 申请换货
            commitWithOptionalAddress();
        }
    }

    private void showConfirmDialog() {
        CommonDialog dialog = CommonDialog.createWithButtons(getString(R.string.confirm), getString(R.string.cancel), getString(R.string.sure_to_apply_service));
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {

                // Uploads only when pictures are chosen and no MD5 list exists yet. The upload
                // chain then calls submitRequest itself after the last picture, and an earlier
                // successful upload is reused as is.
                if (selectedPictures != null && selectedPictures.size() != 0 && TextUtils.isEmpty(picMd5s)) {
                    uploadPicture(0);
                } else {
                    submitRequest();
                }
                dialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "confirmdialog");
    }


    /**
     * Joins each item field with commas and no trailing comma. Items with goods ids 11 and 12 give
     * "11,12", and a single item gives just its value.
     */
    private void buildGoodsParams() {
        StringBuilder strIdBuilder = new StringBuilder();
        StringBuilder strSkuBuilder = new StringBuilder();
        StringBuilder strNumBuilder = new StringBuilder();
        StringBuilder strItemIdBuilder = new StringBuilder();
        ApplyServiceOrderItem item;
        for (int i = 0; i < orderItems.size(); i++) {
            item = orderItems.get(i);
            if (i != orderItems.size() - 1) {
                strIdBuilder.append(item.getGoodsId()).append(",");
                strSkuBuilder.append(item.getGoodsSkuId()).append(",");
                strNumBuilder.append(item.getSelectNum()).append(",");
                strItemIdBuilder.append(item.getOrderItemId()).append(",");
            } else {
                strIdBuilder.append(item.getGoodsId());
                strSkuBuilder.append(item.getGoodsSkuId());
                strNumBuilder.append(item.getSelectNum());
                strItemIdBuilder.append(item.getOrderItemId());
            }
        }
        goodsIds = strIdBuilder.toString();
        goodsSkuIds = strSkuBuilder.toString();
        selectNums = strNumBuilder.toString();
        orderItemIds = strItemIdBuilder.toString();
        // Called here so the parsed address names are ready before any submit.
        parseAddress();
    }

    /**
     * Splits the display address on single spaces. "A B C" sets province A, city B and area C. Any
     * other part count leaves the three fields as they were, and an empty string sets all three to
     * "".
     */
    private void parseAddress() {
        String strAddress = adJson.getStrAddress();
        if (TextUtils.isEmpty(strAddress)) {
            strArea = "";
            strCity = "";
            strProvince = "";
            return;
        }
        String[] addressStr = strAddress.split(" ");
        if (addressStr.length == 3) {
            strProvince = addressStr[0];
            strCity = addressStr[1];
            strArea = addressStr[2];
            LogUtils.i("return goods strProvince = " + strProvince + " strCity = " + strCity + " mStrArea = " + strArea);
        }
    }

    private void showToast(int resId) {
        ToastUtils.showShort(getString(resId));
    }

    private ArrayList<String> reasonChoice;

    /**
     * The title chosen here is also the key that onOkClick matches, so the two methods must use
     * the same three strings.
     */
    private void showReasonDialog() {
        reasonChoice = new ArrayList<>();
        String dialogTitle = "";
        switch (reasonType) {

            case 0:
                //仅退款原因
                reasonChoice = refundReasons;
                dialogTitle = "退款原因";
                break;
            case 1:
                //退货退款原因
                reasonChoice = returnReasons;
                dialogTitle = "退货原因";
                break;
            case 2:
                //换货原因
                reasonChoice = changeReasons;
                dialogTitle = "换货原因";
                break;
        }

        // Opens with reasonIndex preselected, which is 0 after any radio change.
        SelectDialog selectDialog = SelectDialog.newInstance(dialogTitle, reasonIndex, reasonChoice);
        selectDialog.show(getFragmentManager(), "refund_dialog");
        selectDialog.setOnOkClickListener(this);
    }

    /**
     * 依次上传所选图片
     */
    private void uploadPicture(final int index) {
        // Uploads run strictly one after another: each success starts the next index. For three
        // pictures the builder ends as "m0,m1,m2" and submitRequest runs once.
        final int size = selectedPictures.size();

        ApiRequests.uploadFile(_mActivity, new File(selectedPictures.get(index).getCompressPath()),
                new UploadDialogCallback<BaseResponse<UploadFileResponse>>(_mActivity, index, size) {
                    @Override
                    public void handleResult(HttpResponse<BaseResponse<UploadFileResponse>> response) {

                        BaseResponse<UploadFileResponse> baseResponse = response.body();
                        // An empty body counts as a failure. The builder is cleared and picMd5s
                        // stays empty, so the next confirm uploads from the first picture again.
                        if (baseResponse == null) {
                            ToastUtils.showShort(R.string.upload_pics_failed);
                            picMd5Builder = new StringBuilder();
                            return;
                        }
                        UploadFileResponse uploadFileResponse = baseResponse.returnValue;
                        if (index != size - 1) {
                            picMd5Builder.append(uploadFileResponse.getPicMD5()).append(",");
                            uploadPicture(index + 1);
                        } else {
                            picMd5Builder.append(uploadFileResponse.getPicMD5());
                            picMd5s = picMd5Builder.toString();
                            LogUtils.i("图片上传成功，mPicMD5String  = " + picMd5s);
                            submitRequest();
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        super.onFailure(response);
                        ToastUtils.showShort(R.string.upload_pics_failed);
                        picMd5Builder = new StringBuilder();
                    }
                });
    }


    /**
     * Refunds the whole order, so no item lists are sent. Only the reason, note, picture MD5s and
     * amount go with the order id.
     */
    private void commitRefundOnly() {

        ApiRequests.refundAll(_mActivity, orderId, refundReason, refundNote, picMd5s, refundAmount, new CommitCallback(_mActivity, getString(R.string.committing)));
    }

    /**
     * Sends the joined item lists from buildGoodsParams so the server can tell which items and
     * quantities are refunded.
     */
    private void commitGoodsRefund() {
        ApiRequests.refundSingle(_mActivity, orderId, refundReason, refundNote, picMd5s, goodsIds, goodsSkuIds, selectNums, orderItemIds, refundAmount, new CommitCallback(_mActivity, getString(R.string.committing)));
    }

    /**
     * 申请整单退货退款、换货
     */
    private void commitWithAddress() {
        // Sends deliveryMode and serviceType along with both the pick-up address from adJson and
        // the names parsed by parseAddress.
        boolean isClaimAddress = false;

        //是否有可选的退货地址
        if (backAddresses != null && !backAddresses.isEmpty()) {
            isClaimAddress = true;
        }


        // The back address id is that of the chosen back address, or 0 when none is loaded.
        ApiRequests.returnAll(_mActivity, orderId, refundReason, refundNote, picMd5s, refundAmount, deliveryMode,
                serviceType, isClaimAddress ? backAddresses.get(addressIndex).getBackAddressId() : 0, adJson.getProvince(),
                adJson.getCity(), adJson.getArea(), strProvince, strArea, strCity, adJson.getAddress(),
                adJson.getAdName(), adJson.getAdPhone(), new CommitCallback(_mActivity, getString(R.string.committing)));
    }


    /**
     * Same fields as commitWithAddress plus the item lists. Self-send without any loaded return
     * address sends nothing and gives no message.
     */
    private void commitWithOptionalAddress() {

        boolean isClaimAddress = false;

        //是否有可选的退货地址
        if (backAddresses != null && !backAddresses.isEmpty()) {
            isClaimAddress = true;
        }

        //自寄时必须有退货地址
        if ((!isDoorPicking && isClaimAddress) || (isDoorPicking)) {
            ApiRequests.returnSingle(_mActivity, orderId, refundReason, refundNote, picMd5s, goodsIds, goodsSkuIds, selectNums, orderItemIds, refundAmount,
                    deliveryMode, serviceType, isClaimAddress ? backAddresses.get(addressIndex).getBackAddressId() : 0, adJson.getProvince(),
                    adJson.getCity(), adJson.getArea(), strProvince, strArea, strCity, adJson.getAddress(),
                    adJson.getAdName(), adJson.getAdPhone(), new CommitCallback(_mActivity, getString(R.string.committing)));
        }
    }


    @Override
    public void onOkClick(String selection, int position) {
        switch (selection) {
            case "退款原因":
            case "退货原因":
            case "换货原因":
                mTvSelectRefundReason.setText(reasonChoice.get(position));
                reasonIndex = position;
                break;
        }
    }

    /**
     * 显示上门取件地址
     */
    private void showDoorPickingAddress() {

        CysaLorHelper.highlightText(mLabelModeOfDoorPicking, getString(R.string.address_of_door_picking), "*", Color.RED);
        parseAddress();
        mIvAddressMore.setVisibility(View.VISIBLE);
        mLlAddress.setVisibility(View.VISIBLE);
        mTvAddressOfPicking.setVisibility(View.GONE);
        mLlAddress.setOnClickListener(this);
        mTvAdName.setText(adJson.getAdName());
        mTvAdPhoneNum.setText(adJson.getAdPhone());
        mTvStrAddress.setText(adJson.getStrAddress() + adJson.getAddress());
    }

    /**
     * 显示自寄运营商地址
     */
    private void showSelfConsignmentAddress() {

        //如果存在可选的运营商退货地址，则显示它，否则显示无地址信息
        CysaLorHelper.highlightText(mLabelModeOfDoorPicking, getString(R.string.address_of_self_consignment), "*", Color.RED);
        if (backAddresses != null && backAddresses.size() != 0) {
            BackAddressResponse backAddressResponse = backAddresses.get(addressIndex);
            mTvAdName.setText(backAddressResponse.getReceiverUserName());
            mTvAdPhoneNum.setText(backAddressResponse.getMobilePhone());
            mTvStrAddress.setText(backAddressResponse.getStrProvince() + backAddressResponse.getStrCity() + backAddressResponse.getStrArea() + backAddressResponse.getStrAddress());
        } else {
            mTvAddressOfPicking.setVisibility(View.VISIBLE);
            mLlAddress.setVisibility(View.GONE);
            mTvAddressOfPicking.setText("该运营商暂不支持用户自寄，请选择上门取件方式");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rbtn_refund_money: //仅退款
                    //选择仅退款时，不显示地址
                    toggleDeliveryViews(true);
                    updateReasonLabels(false);
                    mTvSelectRefundReason.setHint(getString(R.string.hint_input_refund_money_reason));
                    reasonType = 0;
                    break;
                case R.id.rbtn_refund_all: //退货退款

                    //服务类型
                    serviceType = 3;
                    toggleDeliveryViews(false);
                    updateReasonLabels(false);
                    // Return and exchange default to showing the pick-up address without reading
                    // which delivery button is checked.
                    showDoorPickingAddress();
                    CysaLorHelper.highlightText(mLabelRefundReason, getString(R.string.refund_goods_reason), "*", Color.RED);
                    mTvSelectRefundReason.setHint(getString(R.string.hint_input_refund_goods_reason));
                    reasonType = 1;
                    break;
                case R.id.rbtn_change_goods:  //换货
                    serviceType = 4;
                    //选中换货，不显示退款金额
                    toggleDeliveryViews(false);
                    updateReasonLabels(true);
                    showDoorPickingAddress();

                    mTvSelectRefundReason.setHint(getString(R.string.hint_input_change_goods_reason));
                    reasonType = 2;
                    break;
                case R.id.rbtn_door_picking: //上门取件
                    //上门取件地址
                    isDoorPicking = true;
                    deliveryMode = 1;
                    showDoorPickingAddress();
                    break;
                case R.id.rbtn_express_self: //用户自寄
                    //自寄地址
                    isDoorPicking = false;
                    deliveryMode = 2;
                    showSelfConsignmentAddress();
                    break;
            }
            // Any check, including a delivery-mode change, resets the preselected dialog row to
            // the first reason.
            reasonIndex = 0;

        }
    }


    /**
     * Clearing the chosen reason text means a reason picked for one service type cannot be
     * submitted under another.
     */
    private void updateReasonLabels(boolean isChangeOrder) {
        CysaLorHelper.highlightText(mLabelRefundReason, isChangeOrder ? getString(R.string.change_reason) : getString(R.string.refund_reason), "*", Color.RED);
        mLabelRefundDescription.setText(isChangeOrder ? getString(R.string.change_description) : getString(R.string.refund_description));
        mTvSelectRefundReason.setText("");

        mLlRefundAmount.setVisibility(isChangeOrder ? View.GONE : View.VISIBLE);
    }

    /**
     * The flag means hide: true gives GONE for both sections.
     */
    private void toggleDeliveryViews(boolean show) {
        mLlModeOfDelivery.setVisibility(show ? View.GONE : View.VISIBLE);
        mLlAddressOfPicking.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void handleResultCode(EventMessage msg) {
        switch (msg.getCode()) {
            case 1401:
                addressIndex = (Integer) msg.getData();
                showSelfConsignmentAddress();
                break;
            case 324:
                Address address = null;
                if (msg.getData() != null && msg.getData() instanceof Address) {
                    address = (Address) msg.getData();
                }
                if (address == null) {
                    return;
                }
                applyAddress(address);

                break;
        }
    }

    private void applyAddress(Address address) {
        // The response body is not read. On success adJson is rebuilt from the address's own JSON
        // and the view refreshes. On failure the address picker opens again.
        ApiRequests.doorPicking(_mActivity, CysaLorHelper.getSupplierId(), serviceFromDetailId, address.getProvince(), address.getCity(), address.getArea(), address.getAddress(), new TypeResolvingCallback() {
            @Override
            public void handleResult(HttpResponse response) {
                adJson = GsonUtils.fromJson(address.getAdJson(), AdJson.class);

                showDoorPickingAddress();
            }

            @Override
            public void onFailure(HttpResponse response) {
                super.onFailure(response);
                start(ReceiveAddressFragment.newInstance(true));
            }
        });

    }

    @Override
    public void onMediaSelected(List<LocalMedia> selectedMedia) {
        LogUtils.i("size = " + selectedMedia.size());
        selectedPictures = selectedMedia;

    }

    /**
     * Shared success handler for all four submit calls. It shows a toast, posts event 1392 and
     * finishes the host activity.
     */
    private class CommitCallback extends DialogCallback<BaseResponse<Object>> {


        public CommitCallback(Context context, String message) {
            super(context, message);
        }

        @Override
        public void handleResult(HttpResponse<BaseResponse<Object>> response) {
            ToastUtils.showShort(R.string.commit_sucs);
            EventBus.getDefault().post(new EventMessage<>(1392));
            getActivity().finish();
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refund;
    }
}
