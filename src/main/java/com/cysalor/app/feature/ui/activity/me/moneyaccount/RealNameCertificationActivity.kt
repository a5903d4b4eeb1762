/*
 * Collects a real name, an ID number and photos of both sides of an ID card, uploads each photo
 * and submits everything for review. A photo comes either from the album, through the callback
 * built in initContent, or from IDCardCameraActivity, whose result arrives in onActivityResult.
 * Each successful upload stores the server's picture MD5 in frontPicMd5 or backPicMd5, shows a
 * preview and calls bindConfirmButtonState again. The confirm button is enabled only when both
 * text fields and both MD5 fields are non-empty. Submitting checks the ID number, sends the four
 * values, posts an EventBus message and closes the screen.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.InputFilter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StringUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.camera.IDCardCameraActivity
import com.cysalor.app.view.dialog.AvatarSelectDialog
import com.cysalor.app.view.widgets.AwesomeEditTextView
import com.luck.picture.lib.model.FunctionConfig
import com.luck.picture.lib.model.PictureConfig
import com.yalantis.ucrop.entity.LocalMedia
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function4
import java.io.File
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivityForResult

class RealNameCertificationActivity : CysaLorActivity(){

    /**
     * MD5 of the uploaded front image as returned by the server. It stays empty until an upload
     * succeeds, and a response without returnValue sets it back to empty, which keeps confirm
     * disabled.
     */
    private var frontPicMd5 : String = ""
    /**
     * Back-side counterpart of frontPicMd5, set by the album callback for type 2 or by camera
     * result code 19.
     */
    private var backPicMd5 : String = ""

    override fun initListeners() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_real_name_certification
    }

    override fun initContent(savedInstanceState: Bundle?) {

        findViewById<AwesomeEditTextView>(R.id.mEditRealName).apply {
            // Caps the name at 5 characters of input.
            filters = arrayOf(InputFilter.LengthFilter(5))

        }


        findViewById<AwesomeEditTextView>(R.id.mEditIDNumber).apply {
            // 18 characters fits the longest ID form accepted on submit; the 15-character form is
            // also accepted there.
            filters = arrayOf(InputFilter.LengthFilter(18))
        }

        // Front side uses picker type 1. An album pick is handled by the callback below; a camera
        // shot comes back through onActivityResult instead.
        findViewById<FrameLayout>(R.id.mFlIDCardPositive).apply {
            setOnClickListener {
                showImageSourceDialog(object : PictureConfig.OnSelectResultCallback{
                    override fun onSelectSuccess(photos: MutableList<LocalMedia>?) {
                        // Only the first selected photo is used. An empty compressed path ends
                        // here with a toast and no upload.
                        if(StringUtils.isEmpty(photos!![0].compressPath)) {
                            ToastUtils.showShort("")
                        }else {
                            val mUserId = CysaLorHelper.getCurrentUserId()
                            val mTokenId = CysaLorHelper.getCurrentTokenId()
                            // Progress is shown on subscribe and hidden in doFinally, so it closes
                            // after either success or error.
                            ApiRequests.uploadFileRx(
                                mUserId,
                                mTokenId,
                                File(photos[0].compressPath)
                            )
                                .doOnSubscribe {
                                    showProgress("")
                                }
                                .doFinally {
                                    dismissProgress()
                                }
                                .subscribe({ response ->
                                    frontPicMd5 = response.returnValue?.picMD5 ?: ""
                                    // The confirm-state chain reads the MD5 fields through
                                    // Observable.just, which captures their values at call time,
                                    // so it must be rebuilt after every change to them.
                                    bindConfirmButtonState()
                                    // The returned MD5, not the local file, is passed to the
                                    // loader for the preview.
                                    GlideImageLoader.loadImage(
                                        response.returnValue?.picMD5,
                                        this@RealNameCertificationActivity.findViewById<ImageView>(R.id.mIvIDCardPositive)
                                    )
                                }, UploadFrontErrorConsumer, UploadFrontCompleteAction, { addDisposable(it) })
                        }

                    }

                }, 1)
            }
        }

        // Mirrors the front handler with picker type 2 and writes backPicMd5 and the back preview.
        findViewById<FrameLayout>(R.id.mFlIDCardNegative).apply {
            setOnClickListener {
                showImageSourceDialog(object : PictureConfig.OnSelectResultCallback{
                    override fun onSelectSuccess(photos: MutableList<LocalMedia>?) {
                        if(StringUtils.isEmpty(photos!![0].compressPath)){
                            ToastUtils.showShort("")
                        }else {
                            val mUserId = CysaLorHelper.getCurrentUserId()
                            val mTokenId = CysaLorHelper.getCurrentTokenId()
                            ApiRequests.uploadFileRx(mUserId, mTokenId, File(photos[0].compressPath))
                                .doOnSubscribe {
                                    showProgress("")
                                }
                                .doFinally {
                                    dismissProgress()
                                }
                                .subscribe({ response ->
                                    backPicMd5 = response.returnValue?.picMD5 ?: ""
                                    bindConfirmButtonState()
                                    GlideImageLoader.loadImage(
                                        response.returnValue?.picMD5,
                                        this@RealNameCertificationActivity.findViewById<ImageView>(R.id.mIvIDCardNegative)
                                    )
                                }, UploadBackErrorConsumer, UploadBackCompleteAction, { addDisposable(it) })
                        }

                    }

                }, 2)
            }
        }

        // RxTextView.textChanges emits the current text on subscribe, so combineLatest yields a
        // value at once. With both MD5 fields still empty it is false and the button starts
        // disabled.
        bindConfirmButtonState()
        findViewById<TextView>(R.id.mTvConfirm).apply {
            // Ignore repeated taps within one second
            RxView.clicks(this).throttleFirst(1L, TimeUnit.SECONDS).subscribe {
                submitCertification()
            }
        }

    }

    /**
     * Reads both fields at tap time, validates the ID number and submits it with the stored MD5
     * values.
     */
    private fun submitCertification(){
        val realName = findViewById<AwesomeEditTextView>(R.id.mEditRealName).text.toString()
        val idNumber = findViewById<AwesomeEditTextView>(R.id.mEditIDNumber).text.toString()
        Observable.just(idNumber)
                .flatMap { idNumber ->
                    if(!RegexUtils.isIDCard15(idNumber) && !RegexUtils.isIDCard18(idNumber)){
                        ToastUtils.showShort(getString(R.string.input_correct_id_number))
                        Observable.empty<BaseResponse<Any>>()
                    }else{
                        // The MD5 fields are sent as they stand now; the enabled button only
                        // guarantees they were non-empty when its state was last computed.
                        ApiRequests.submitAuthInfo(
                                realName,
                                idNumber,
                                frontPicMd5,
                                backPicMd5
                        )
                    }
                }
                .doOnSubscribe {
                    showProgress("")
                }
                .doFinally {
                    dismissProgress()
                }
                .subscribe({
                    ToastUtils.showShort(getString(R.string.submit_success_wait_examine))
                    // Posts an EventMessage with code 1446 on the default bus before finishing, so
                    // subscribers to that code can react to the submission.
                    EventBus.getDefault().post(EventMessage<Any>(1446))
                    finish()
                },
                        SubmitErrorConsumer,
                        SubmitCompleteAction,
                        { addDisposable(it) }
                )
    }

    /**
     * Each call subscribes a new chain that sets mTvConfirm.isEnabled from IdFieldsFilledCombiner
     * whenever either text field changes.
     */
    private fun bindConfirmButtonState(){
        Observable.combineLatest(
                RxTextView.textChanges(findViewById<AwesomeEditTextView>(R.id.mEditRealName)),
                RxTextView.textChanges(findViewById<AwesomeEditTextView>(R.id.mEditIDNumber)),
                Observable.just(frontPicMd5),
                Observable.just(backPicMd5),
                IdFieldsFilledCombiner
        )
                .subscribe {
                    findViewById<TextView>(R.id.mTvConfirm).apply {
                        isEnabled = it
                    }
                }
    }

    /**
     * type is forwarded to the camera as take_type; for the album path it is not used, and
     * photoCallback receives the pick.
     */
    private fun showImageSourceDialog(photoCallback : PictureConfig.OnSelectResultCallback, type : Int){
        //配置
        FunctionConfig().let { config->
            config.imageFolder = "${Environment.getExternalStorageDirectory()}${File.separator}${AppUtils.getAppPackageName()}/cache/image"
            config.imagePrefix = ""
            config.isEnableCrop = false
            PictureConfig.init(config)
        }

        AvatarSelectDialog().let { dialog ->
            dialog.onAvatarItemClickListener = object : AvatarSelectDialog.OnAvatarItemClickListener{
                override fun onTakePhoto() {
                    // Asks for the camera and storage groups. On grant the camera opens with
                    // request code 17; a rejection does nothing and leaves the dialog open; a
                    // permanent denial shows a toast.
                    CysaLorHelper.requestPermission(object : CysaLorHelper.PermissionCallback{
                        override fun onRejected() {

                        }

                        override fun onGranted2() {
                            startActivityForResult<IDCardCameraActivity>(17, "take_type" to type)
                            dialog.dismissAllowingStateLoss()
                        }

                        override fun onPermanentlyDenied() {
                            ToastUtils.showShort(R.string.camera_permission_never_ask)
                        }

                    }, "android.permission-group.CAMERA", "android.permission-group.STORAGE")

                }

                override fun onSelectFromAlbum() {
                    // The dialog is dismissed right after the album opens; the pick is delivered
                    // to photoCallback.
                    PictureConfig.getInstance().openPhoto(this@RealNameCertificationActivity, photoCallback)
                    dialog.dismissAllowingStateLoss()
                }

            }
            dialog.show(supportFragmentManager, "AvatarSelectDialog")
        }
    }

    /**
     * Only request code 17, the camera launch, is handled here. Result 18 updates the front image
     * and 19 the back; any other code, including a cancel, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 17){
            val imagePath  = data?.getStringExtra("imagePath")
            when(resultCode){
                18 ->{
                    // Same upload chain as the album path, but it reads the file path from the
                    // imagePath extra.
                    ApiRequests.uploadFileRx(CysaLorHelper.getCurrentUserId(), CysaLorHelper.getCurrentTokenId(), File(imagePath))
                            .doOnSubscribe {
                                showProgress("")
                            }
                            .doFinally {
                                dismissProgress()
                            }
                            .subscribe({ response ->
                                frontPicMd5 = response.returnValue?.picMD5 ?: ""
                                bindConfirmButtonState()
                                GlideImageLoader.loadImage(
                                        response.returnValue?.picMD5,
                                        findViewById<ImageView>(R.id.mIvIDCardPositive)
                                )
                            },  ResultFrontErrorConsumer, ResultFrontCompleteAction, { addDisposable(it) })
                }

                19 -> {
                    ApiRequests.uploadFileRx(CysaLorHelper.getCurrentUserId(), CysaLorHelper.getCurrentTokenId(), File(imagePath))
                            .doOnSubscribe {
                                showProgress("")
                            }
                            .doFinally {
                                dismissProgress()
                            }
                            .subscribe({ response ->
                                backPicMd5 = response.returnValue?.picMD5 ?: ""
                                bindConfirmButtonState()
                                GlideImageLoader.loadImage(
                                        response.returnValue?.picMD5,
                                        findViewById<ImageView>(R.id.mIvIDCardNegative)
                                )
                            }, ResultBackErrorConsumer, ResultBackCompleteAction, { addDisposable(it) })
                }

                else -> {

                }

            }
        }
    }

    /**
     * This and the other Upload and Result consumers and actions have empty bodies, so upload
     * errors and completions are dropped apart from hiding the progress.
     */
    private object UploadFrontErrorConsumer : Consumer<Throwable>{
        override fun accept(t: Throwable?) {

        }

    }

    private object UploadFrontCompleteAction : Action{
        override fun run() {

        }

    }


    private object UploadBackErrorConsumer : Consumer<Throwable>{
        override fun accept(t: Throwable?) {

        }

    }


    private object UploadBackCompleteAction : Action{
        override fun run() {

        }


    }

    private object ResultBackErrorConsumer : Consumer<Throwable>{
        override fun accept(t: Throwable?) {

        }

    }
    private object ResultBackCompleteAction : Action{
        override fun run() {

        }
    }

    private object ResultFrontErrorConsumer : Consumer<Throwable>{
        override fun accept(t: Throwable?) {

        }

    }
    private object ResultFrontCompleteAction : Action{
        override fun run() {

        }
    }

    private object SubmitErrorConsumer : Consumer<Throwable>{
        override fun accept(t: Throwable?) {
            // A refusal's own message is already shown by BaseResponseParser, which throws
            // IllegalStateException after it.
            if (t !is IllegalStateException) ToastUtils.showShort(R.string.fail)
        }

    }
    /**
     * Completion with no value happens on the invalid-ID path, where the toast has already been
     * shown, so nothing more is needed.
     */
    private object SubmitCompleteAction : Action{
        override fun run() {

        }
    }

    /**
     * Maps the latest name, number and both MD5 values to the button state. For example "Li", "",
     * "abc", "def" gives false because the number is empty; all four non-empty gives true.
     */
    private object IdFieldsFilledCombiner : Function4<CharSequence, CharSequence, String, String, Boolean>{
        override fun apply(name: CharSequence, number: CharSequence, front: String, back: String): Boolean {
            return name.isNotEmpty() && number.isNotEmpty() && front.isNotEmpty() && back.isNotEmpty()
        }
    }
}
