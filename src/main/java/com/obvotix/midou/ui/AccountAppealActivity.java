/*
 * Runs the account appeal screen. On start it posts the stored uid and fills four labels with the
 * phone, freeze time, reason and update time from the reply. Tapping the image opens an
 * album-or-camera choice; the chosen image's first usable local path is uploaded, and on success
 * the returned path is kept and displayed. Tapping submit sends the typed text, the uid and that
 * path to the appeal endpoint. requestType, set right before each request, tells onRequestSuccess
 * which response type to parse, and imgPath carries the upload result into the submit step, so an
 * image counts only if its upload finished first.
 */
package com.obvotix.midou.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.lzy.okgo.model.HttpParams;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.response.AppealMessageResponse;
import com.obvotix.midou.response.LoadPicResponse;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;
import common.BaseResponse;
import common.PrefsHelper;

import engine.GlideImageEngine;

import dialog.ActionSheetDialog;

import api.ApiClient;
import api.ApiConfig;

import utils.ImageCompressEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for appealing a frozen account. It shares one response callback across three requests, so
 * requestType decides how onRequestSuccess parses each body; replyAs sets it to the type of the
 * request that each reply answers.
 */
public class AccountAppealActivity  extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_freeze_time)
    TextView tvFreezeTime;
    @BindView(R.id.tv_cause)
    TextView tvCause;

    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.iv_feedback)
    ImageView iv_feedback;

    @BindView(R.id.tv_feedback)
    TextView tv_feedback;

    @BindView(R.id.tv_number)
    TextView tv_number;
    // 0: image upload, 1: appeal submit, 2: appeal info load
    private int requestType;
    // Path of the uploaded screenshot, sent as img; "" until an upload succeeds.
    private String imgPath = "";



    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        tvTitle.setText("账号申诉");

    }

    /**
     * Acts only when isFastClick() returns true. The selector allows exactly one image (min and
     * max are 1), shows a camera tile in the grid and applies compression before the result
     * arrives.
     */
    private void openGallery() {
        if (isFastClick()) {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setSelectorUIStyle(new PictureSelectorStyle())
                    .setImageEngine(GlideImageEngine.getInstance())
                    .setCompressEngine(new ImageCompressEngine())   //压缩
                    .setMaxSelectNum(1)
                    .setMinSelectNum(1)
                    .setImageSpanCount(3)
                    .isPreviewImage(false)
                    .isPreviewVideo(false)
                    .isPreviewAudio(true)
                    .isDisplayCamera(true)
                    .isSelectZoomAnim(true)
                    .isFilterSizeDuration(true)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // A null result ends here with no upload. An empty list reaches the
                            // check below with path still "", so it uploads nothing either.
                            if (result == null) {
                                return;
                            }
                            // Takes the first non-empty value of the compressed, sandbox, real and
                            // original paths. For example, if compression gave no path but a
                            // sandbox copy exists, the sandbox path is uploaded. Each pass of the
                            // loop overwrites path, so only the last item would count; the
                            // one-image limit keeps the list to one.
                            String path = "";
                            for (LocalMedia media : result) {
                                path = media.getCompressPath();
                                if (TextUtils.isEmpty(path)) {
                                    path = media.getSandboxPath();
                                }
                                if (TextUtils.isEmpty(path)) {
                                    path = media.getRealPath();
                                }
                                if (TextUtils.isEmpty(path)) {
                                    path = media.getPath();
                                }
                            }
                            if (!TextUtils.isEmpty(path)) {
                                // Set before the call so the reply to this upload is read as a
                                // LoadPicResponse.
                                requestType = 0;
                                new ApiClient().uploadFile(ApiConfig.UPLOAD_IMAGE, new File(path), replyAs(requestType));
                            }
                        }

                        // Cancelling changes nothing, and any earlier imgPath stays in place.
                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    private void showPickerDialog() {
        // The dialog is dismissed before the picker opens, so it is no longer showing when the
        // picker returns.
        final ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setOnActionListener(new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onAlbumClick() {
                dialog.dismiss();
                openGallery();
            }

            @Override
            public void onCameraClick() {
                dialog.dismiss();
                openCamera();
            }
        }).show();
    }

    private void loadAccountInfo() {
        // Type 2 is set before posting so the reply fills the account labels.
        requestType = 2;
        HashMap headersMap = new HashMap<>();
        // The uid comes from stored preferences with "" as the default. Without a stored uid, an
        // empty value is sent both as a header and as a form field.
        headersMap.put("uid", PrefsHelper.getInstance().getString("uid", ""));

        HttpParams params = new HttpParams();
        params.put("uid", PrefsHelper.getInstance().getString("uid", ""));
        new ApiClient().post(ApiConfig.APPEAL_MESSAGE, headersMap, params, replyAs(requestType));
    }

    /**
     * Camera version of openGallery, with the same path fallback and upload step.
     */
    private void openCamera() {
        if (isFastClick()) {
            // Opens the camera directly; only the compression engine is set, with no selector
            // style, image engine or count limit.
            PictureSelector.create(this)
                    .openCamera(SelectMimeType.ofImage())
                    .setCompressEngine(new ImageCompressEngine())   //压缩
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result == null) {
                                return;
                            }
                            String path = "";
                            for (LocalMedia media : result) {
                                path = media.getCompressPath();
                                if (TextUtils.isEmpty(path)) {
                                    path = media.getSandboxPath();
                                }
                                if (TextUtils.isEmpty(path)) {
                                    path = media.getRealPath();
                                }
                                if (TextUtils.isEmpty(path)) {
                                    path = media.getPath();
                                }
                            }

                            if (!TextUtils.isEmpty(path)) {
                                requestType = 0;
                                new ApiClient().uploadFile(ApiConfig.UPLOAD_IMAGE, new File(path), replyAs(requestType));
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    @Override
    protected void initData() {
        // Runs first, so requestType is 2 until the user starts an upload or a submit.
        loadAccountInfo();

        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any exception while updating the counter is dropped, which leaves the last shown
                // count.
                try {
                    // Updates only the counter, showing the current length over 200; for example,
                    // 37 typed characters show "37/200".
                    tv_number.setText(s.length() + "/200");
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void onRequestFailure(String error) {
        // Every failed request, whatever its type, ends in the same toast showing the error text
        // as given.
        ToastUtils.show(error);
    }

    @Override
    public void onRequestSuccess(String response) {
        // replyAs has set requestType to the type of the request this reply answers, even when
        // another request was sent in the meantime.
        switch (requestType) {
            case 0:

                try {
                    LoadPicResponse r = new Gson().fromJson(response, LoadPicResponse.class);
                    if (r.getCode() == 200) {
                        ToastUtils.show("上传成功");
                        // Submit sends this stored path. The image appears in iv_feedback, the
                        // same view that opens the picker, so tapping it again starts a
                        // replacement.
                        imgPath = r.getPath();
                        Glide.with(this).load(r.getPath()).into(iv_feedback);
                    } else {
                        // A non-200 code keeps any earlier imgPath, so a failed re-upload leaves
                        // the previous image attached.
                        ToastUtils.show("上传失败");
                    }
                } catch (Exception e) {
                    // Malformed JSON, or a null result reaching getCode(), lands here as a toast
                    // instead of a crash.
                    ToastUtils.show("数据处理异常");
                }
                break;
            case 1:
                try {
                    BaseResponse r = new Gson().fromJson(response, BaseResponse.class);
                    if (r.getCode() == 200) {
                        // On success the server's message is shown; the text box and imgPath are
                        // left unchanged.
                        ToastUtils.show(r.getMsg());
                    } else {
                        ToastUtils.show("上传失败");
                    }
                } catch (Exception e) {
                    ToastUtils.show("数据处理异常");
                }
                break;
           case 2:
                try {
                    AppealMessageResponse r = new Gson().fromJson(response, AppealMessageResponse.class);
                    // A non-200 reply shows nothing and leaves the labels as the layout set them.
                    // A null data object throws and is caught below.
                    if (r.getCode() == 200) {
                        tvAccount.setText(r.getData().getPhone());
                        tvFreezeTime.setText(r.getData().getTimes());
                        tvCause.setText(r.getData().getReason());
                        tvTime.setText(r.getData().getUpdate_time());
                    }
                } catch (Exception e) {
                    ToastUtils.show("数据处理异常");
                }
                break;
        }

    }

    @Override
    protected void setRequestType(int type) {
        // Overrides the BaseActivity hook and writes to the same field that onRequestSuccess
        // switches on.
        requestType = type;
    }

    @OnClick({R.id.iv_back, R.id.iv_feedback, R.id.tv_feedback, R.id.tv_go_ss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_ss:
                if (isFastClick()) {
                    Bundle bundle = new Bundle();
                    // Opens H5Activity with the appeal page URL and type 3, behind the same
                    // isFastClick() check the pickers use.
                    bundle.putString("url", ApiConfig.APPEAL_H5);
                    bundle.putInt("type", 3);
                    openActivityWithBundle(H5Activity.class, bundle);
                }
                break;
            case R.id.iv_back:
                ActivityNavigator.finishActivity(this);
                break;
            case R.id.iv_feedback:
                showPickerDialog();
                break;
            case R.id.tv_feedback:
                // Only an empty string is rejected; text of spaces alone has a length above zero
                // and is sent.
                if (TextUtils.isEmpty(et_feedback.getText().toString())) {
                    ToastUtils.show("请输入内容");
                    return;
                }

                // Type 1 makes the reply be read as a plain BaseResponse.
                requestType = 1;

                // img carries whatever imgPath holds at this moment, so an upload still in flight
                // is not included.
                HashMap headersMap = new HashMap<>();
                headersMap.put("content", et_feedback.getText().toString());
                headersMap.put("uid", PrefsHelper.getInstance().getString("uid", ""));
                headersMap.put("img", imgPath);

                HttpParams params = new HttpParams();
                params.put("content", et_feedback.getText().toString());
                params.put("uid", PrefsHelper.getInstance().getString("uid", ""));
                params.put("img", imgPath);
                new ApiClient().post(ApiConfig.ACCOUNT_APPEAL, headersMap, params, replyAs(requestType));

                break;
        }
    }
}
