/*
 * Shows one ordered goods item taken from the fragment arguments and collects a rating, a text
 * comment and up to five picked media files, then submits them as a review. On submit the rating
 * and text are checked. If media were picked, uploadPicture sends them one at a time, and each
 * success callback starts the next index; after the last one it calls postComment with the
 * comma-joined MD5 list. The fields score, selectedMedia, picMd5Builder and picMd5s carry state
 * from the listener callbacks into the network callbacks. A successful post sends an EventBus
 * message carrying the item position and finishes the host activity.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.UploadFileResponse;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.UploadDialogCallback;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.PhotoPickerHelper;
import com.cysalor.app.view.widgets.AwesomeEditTextView;
import com.cysalor.app.view.widgets.RatingBar;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerCommentFragment extends CysaLorFragment implements PhotoPickerHelper.OnMediaSelectedListener, RatingBar.OnRatingChangeListener {
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_goods_des)
    TextView mTvGoodsDes;
    @BindView(R.id.iv_goods_pic)
    ImageView mIvGoodsPic;
    @BindView(R.id.ratingbar)
    RatingBar mRatingbar;
    @BindView(R.id.edt_comment)
    AwesomeEditTextView mEdtComment;
    @BindView(R.id.rcv_comment_pics)
    RecyclerView mRcvCommentPics;
    @BindView(R.id.hint_comment_num)
    TextView mHintCommentNum;
    /**
     * List position read from the arguments and sent back unchanged in the success event.
     */
    private int position;
    private String comment;
    private MyOrderResponse.OrderItemBean orderItem;
    /**
     * Stays 0 until the rating listener fires, and submit refuses to send while it is 0.
     */
    private int score;
    private List<LocalMedia> selectedMedia;
    /**
     * Reused across submit attempts; submit clears it before each new upload chain.
     */
    private StringBuilder picMd5Builder = new StringBuilder();
    /**
     * Set only when the last upload in a chain succeeds, and otherwise passed to postComment as it
     * stands.
     */
    private String picMd5s;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_comments;
    }


    public static CustomerCommentFragment newInstance(Bundle bundle) {
        CustomerCommentFragment commentFragment = new CustomerCommentFragment();
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        // The key must match the one the caller used; if it is absent, getInt returns 0.
        position = bundle.getInt("postion");
        // No null check: bindOrderItem dereferences this value straight away.
        orderItem = (MyOrderResponse.OrderItemBean) bundle.getSerializable("to_comment_goods");
        bindOrderItem(orderItem);
    }

    private void bindOrderItem(MyOrderResponse.OrderItemBean orderItem) {
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(orderItem.getGoodsPic()), mIvGoodsPic);
        mTvGoodsName.setText(orderItem.getGoodsName());
        mTvGoodsDes.setText(orderItem.getGoodsDesc());
        mRatingbar.setOnRatingChangeListener(this);
        mEdtComment.setFilterEmoji(true);
        mEdtComment.addTextChangedListener(commentWatcher);
        initPicturePicker();
    }


    @Override
    protected void initListeners() {

    }

    private void initPicturePicker() {
        new PhotoPickerHelper.Builder(_mActivity)
                .setVideoMode(true)
                .setMaxSelectNum(5)
                .setRecyclerView(mRcvCommentPics)
                .setShowCamera(true)
                .setAddImageRes(R.drawable.icon_camera)
                .setOnMediaSelectedListener(this)
                .build();
    }

    @Override
    public void onRatingChanged(float rating) {
        // Doubles the rating into a whole number, so 3.5 becomes 7 and 5 becomes 10. A rating of
        // 0.4 casts to 0 and is treated as no rating.
        score = (int) (rating * 2);
    }

    private TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Remaining count is the resource limit minus the trimmed length. With a limit of 200
            // and 15 trimmed characters it shows 185, and it goes negative once the limit is
            // passed.
            int maxCommentsLength = Integer.parseInt(getString(R.string.max_customer_comments_size));
            int inputedNum = maxCommentsLength - mEdtComment.getText().toString().trim().length();
            mHintCommentNum.setText(String.valueOf(inputedNum));
        }
    };

    @Override
    public void onMediaSelected(List<LocalMedia> medias) {
        // Replaced on each selection callback; uploadPicture reads items from it by index.
        selectedMedia = medias;
    }

    @OnClick(R.id.tv_comment)
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_comment:
                submit();
                break;
        }
    }


    private void submit() {
        // 验证
        if (score == 0) {
            ToastUtils.showShort("给商品打个分吧~");
            return;
        }
        comment = mEdtComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showShort(R.string.msg_comment_empty);
            return;
        }
        if (selectedMedia != null && selectedMedia.size() != 0) {
            // Clears hashes left over from an earlier attempt that failed partway, so they cannot
            // join the new list.
            picMd5Builder.setLength(0);
            uploadPicture(0);// 上传图片
        } else {
            postComment();// 提交评论
        }

    }

    private void postComment() {
        // Sent as a 1/0 flag alongside the MD5 list.
        boolean hasPics = selectedMedia != null && selectedMedia.size() != 0;
        // Reads the trimmed editor text again instead of using the comment field.
        ApiRequests.addOrderVoucher(_mActivity, orderItem.getGoodsId(), orderItem.getOrderId(), orderItem.getGoodsSkuId(), "",
                mEdtComment.getText().toString().trim(), hasPics ? 1 : 0, picMd5s, score, orderItem.getItemType(), new DialogCallback<BaseResponse<String>>(_mActivity, "") {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                        ToastUtils.showShort(R.string.msg_comment_suc);
                        // The position lets the receiver know which list item was reviewed.
                        EventBus.getDefault().post(new EventMessage<Integer>(1398, position));
                        getActivity().finish();
                    }

                    @Override
                    public void onError(HttpResponse<BaseResponse<String>> resp) {
                        super.onError(resp);
                        ToastUtils.showShort(R.string.msg_comment_failed);
                    }
                });

    }

    /**
     * Uploads the file at index, then calls itself with index + 1 from the success callback, so
     * only one upload is in flight at a time. With three files, hashes a, b and c build "a," then
     * "a,b," then "a,b,c".
     */
    private void uploadPicture(final int index) {
        // Read again on every call from the same list.
        final int total = selectedMedia.size();

        ApiRequests.uploadFile(_mActivity, new File(selectedMedia.get(index).getCompressPath()), new UploadDialogCallback<BaseResponse<UploadFileResponse>>(_mActivity, index, total) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<UploadFileResponse>> response) {

                UploadFileResponse fileResponse = response.body().returnValue;
                // A missing return value ends the chain here, so no comment is posted.
                if (fileResponse == null) {
                    ToastUtils.showShort(R.string.upload_pics_failed);
                    return;
                }
                // Every file except the last gets a trailing comma, so the list has no comma at
                // the end.
                if (index != total - 1) {
                    picMd5Builder.append(fileResponse.getPicMD5() + ",");
                    uploadPicture(index + 1);
                } else {
                    picMd5Builder.append(fileResponse.getPicMD5());
                    picMd5s = picMd5Builder.toString();
                    LogUtils.i("" + picMd5s);
                    postComment();
                }
            }

            @Override
            public void onError(HttpResponse<BaseResponse<UploadFileResponse>> resp) {
                // An error also ends the chain. Pressing submit again restarts from index 0 with a
                // cleared builder.
                super.onError(resp);
                ToastUtils.showShort(R.string.upload_pics_failed);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard makes a second call harmless, because both fields are nulled after the first.
        if (mEdtComment != null && commentWatcher != null) {
            mEdtComment.removeTextChangedListener(commentWatcher);
            mEdtComment = null;
            commentWatcher = null;
        }

    }
}
