/*
 * Shows the signed-in user's profile from the PrefsHelper cache, lets the user replace the avatar
 * from the camera or the gallery, and saves the edited fields to the server. initData fills the
 * views from the cached login_* keys. Tapping the head opens an action sheet, and its choice
 * launches PictureSelector; the picked file is then uploaded. The save button checks the five
 * fields and posts them with the cached image path and token. onRequestSuccess reads each reply by
 * requestType: an upload reply updates the cached and shown avatar and posts a UserInfoEvent, and
 * a save reply rewrites the cache from the fields and closes the screen.
 */
package com.obvotix.midou.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.obvotix.midou.response.LoadPicResponse;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;
import common.BaseResponse;
import common.PrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import dialog.ActionSheetDialog;

import event.UserInfoEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import engine.GlideImageEngine;

import org.greenrobot.eventbus.EventBus;

import api.ApiClient;
import api.ApiConfig;

import utils.ImageCompressEngine;

/**
 * 编辑个人信息界面
 */

public class MyMessageActivity extends BaseActivity {

    /**
     * MyMessageActivity_ViewBinding assigns each of these fields from the layout, and its unbind
     * sets them back to null, so they can be used only while the binding is in place.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_sex)
    EditText etSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Selects how onRequestSuccess reads the reply: 0 for an avatar upload, 1 for a profile save.
     * It is set before each request is sent, and replyAs sets it back to that request's type when
     * its reply arrives, so a request sent in between does not change how the reply is read.
     */
    private int requestType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {
        tvTitle.setText("个人信息");
    }

    /**
     * Fills the form from the values cached under the login_* keys. A missing key gives an empty
     * string, so the avatar load gets an empty path and the text fields start blank.
     */
    @Override
    protected void initData() {
        Glide.with(this).load(PrefsHelper.getInstance().getString("login_image", "")).into(ivHead);
        etName.setText(PrefsHelper.getInstance().getString("login_name", ""));
        // The cache keeps sex as a code. "1" shows 男, and any other value, including a missing
        // key, shows 女; the save path turns the text back into "1" or "2".
        etSex.setText(PrefsHelper.getInstance().getString("login_sex", "").equals("1") ? "男" : "女");
        etAge.setText(PrefsHelper.getInstance().getString("login_age", ""));
        etSchool.setText(PrefsHelper.getInstance().getString("login_school", ""));
        etContent.setText(PrefsHelper.getInstance().getString("login_introduce", ""));
    }

    @Override
    public void onRequestSuccess(String response) {
        //上传图片
        if (requestType == 0) {
            try {
                // The reply is parsed as LoadPicResponse. If parsing fails, or a missing field
                // throws, control falls into the catch below and the generic processing-error
                // toast is shown.
                LoadPicResponse picResponse = new Gson().fromJson(response, LoadPicResponse.class);
                // Only code 200 counts as a successful upload; any other code leaves the cache and
                // the shown avatar unchanged.
                if (picResponse.getCode() == 200) {
                    showMessage("上传成功");
                    // The new path is cached as well as shown, so the later save request, which
                    // reads login_image from the cache, sends this avatar. It is cached and
                    // announced first: a save that has closed this screen makes Glide throw.
                    //缓存图片路径
                    PrefsHelper.getInstance().putString("login_image", picResponse.getPath());
                    //发送头像更新事件
                    EventBus.getDefault().post(new UserInfoEvent(0, picResponse.getPath()));
                    Glide.with(this).load(picResponse.getPath()).into(ivHead);
                } else {
                    showMessage("上传失败");
                }
            } catch (Exception e) {
                showMessage("数据处理异常");
            }
        } else if (requestType == 1) {//保存个人信息
            try {
                // A save reply needs only its code, so it is parsed as the plain BaseResponse.
                BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                if (baseResponse.getCode() == 200) {
                    showMessage("保存成功");
                    //更新本地缓存
                    PrefsHelper.getInstance().putString("login_name", etName.getText().toString());
                    // The cache is rewritten from what is in the fields, not from the reply, and
                    // sex goes back to its code: the text 男 gives "1" and any other text gives
                    // "2", so 女 becomes "2".
                    PrefsHelper.getInstance().putString("login_sex", etSex.getText().toString().equals("男") ? "1" : "2");
                    PrefsHelper.getInstance().putString("login_introduce", etContent.getText().toString());
                    PrefsHelper.getInstance().putString("login_school", etSchool.getText().toString());
                    PrefsHelper.getInstance().putString("login_age", etAge.getText().toString());
                    // The cache writes happen before the screen closes, so initData shows the
                    // saved values the next time the screen opens.
                    finish();
                } else {
                    showMessage("上传失败");
                }
            } catch (Exception e) {
                showMessage("数据处理异常");
            }
        }
    }

    @Override
    public void onRequestFailure(String error) {
        showMessage(error);
    }

    /**
     * Every message from this screen goes through this toast helper, except the school and
     * introduction prompts in onViewClicked.
     */
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Overrides the BaseActivity hook, so a type set through it also decides which branch
     * onRequestSuccess takes.
     */
    @Override
    protected void setRequestType(int type) {
        requestType = type;
    }

    /**
     * One handler serves the back arrow, the avatar and the save button, told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_head, R.id.tv_save})
    public void onViewClicked(View view) {
        Map<String, String> params;
        HttpParams httpParams;
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes the screen without saving; edits that were not sent are lost, and
                // the cache keeps its old values.
                ActivityNavigator.finishActivity(this);
                break;
            case R.id.iv_head:
                showPickSourceDialog();
                break;
            case R.id.tv_save:
                // Fields are checked in form order, and the first empty one stops the save with
                // its own prompt. TextUtils.isEmpty treats only zero-length text as empty, so a
                // field holding only spaces passes.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showMessage("请填写名字");
                    return;
                }
                if (TextUtils.isEmpty(etSex.getText().toString())) {
                    showMessage("请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(etAge.getText().toString())) {
                    showMessage("请填写年龄");
                    return;
                }
                if (TextUtils.isEmpty(etSchool.getText().toString())) {
                    Toast.makeText(this, "请填学校", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    Toast.makeText(this, "请填写简介", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before the request is built, so onRequestSuccess reads the save reply as a
                // BaseResponse.
                requestType = 1;
                params = new HashMap<>();
                // The image comes from the cache rather than from the view. It holds the path that
                // the last successful upload stored, or the earlier cached value if no upload was
                // made on this screen.
                params.put("image", PrefsHelper.getInstance().getString("login_image", ""));
                params.put("name", etName.getText().toString());
                params.put("sex", etSex.getText().toString().equals("男") ? "1" : "2");
                params.put("age", etAge.getText().toString());
                params.put("school", etSchool.getText().toString());
                params.put("introduce", etContent.getText().toString());
                params.put("token", PrefsHelper.getInstance().getString("login_token", ""));
                params.put("area", PrefsHelper.getInstance().getString("location_city", PrefsHelper.getInstance().getString("location_city", "北京市")));
                // The same eight fields go into both the map and the HttpParams, and
                // ApiClient.post receives both; keep the two in step when a field is added or
                // changed.
                httpParams = new HttpParams();
                httpParams.put("image", PrefsHelper.getInstance().getString("login_image", ""));
                httpParams.put("name", etName.getText().toString());
                httpParams.put("sex", etSex.getText().toString().equals("男") ? "1" : "2");
                httpParams.put("age", etAge.getText().toString());
                httpParams.put("school", etSchool.getText().toString());
                httpParams.put("introduce", etContent.getText().toString());
                httpParams.put("token", PrefsHelper.getInstance().getString("login_token", ""));
                httpParams.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
                new ApiClient().post(ApiConfig.URL_SAVE_USER_INFO, params, httpParams, replyAs(requestType));
                break;

        }
    }

    /**
     * 弹出选择头像框
     */
    private void showPickSourceDialog() {
        // The listener captures the dialog as a local, so each choice dismisses it before opening
        // the picker.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.setOnActionListener(new ActionSheetDialog.ActionSheetListener() {

            @Override
            public void onAlbumClick() {
                actionSheetDialog.dismiss();
                pickImageFromGallery();
            }

            @Override
            public void onCameraClick() {
                actionSheetDialog.dismiss();
                takePhotoFromCamera();
            }
        }).show();
    }

    /**
     * 打开相机
     */
    private void takePhotoFromCamera() {
        // The camera opens only when isFastClick returns true; otherwise the call does nothing.
        if (isFastClick()) {
            PictureSelector.create(this)
                    .openCamera(SelectMimeType.ofImage())
                    .setCompressEngine(new ImageCompressEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // The loop keeps the path of the last item. It tries the compressed,
                            // sandbox, real and original paths in that order, moving on whenever
                            // one is empty; for example, with no compressed file but a sandbox
                            // copy, the sandbox path is uploaded.
                            if (result != null) {
                                String filePath = "";
                                for (LocalMedia media : result) {
                                    filePath = media.getCompressPath();
                                    if (TextUtils.isEmpty(filePath)) {
                                        filePath = media.getSandboxPath();
                                    }
                                    if (TextUtils.isEmpty(filePath)) {
                                        filePath = media.getRealPath();
                                    }
                                    if (TextUtils.isEmpty(filePath)) {
                                        filePath = media.getPath();
                                    }
                                }
                                // An empty list, or an item with no usable path, leaves filePath
                                // empty, and no upload is sent.
                                if (!TextUtils.isEmpty(filePath)) {
                                    // Set before the upload, so onRequestSuccess reads the reply
                                    // as a LoadPicResponse.
                                    requestType = 0;
                                    new ApiClient().uploadFile(ApiConfig.UPLOAD_IMAGE, new File(filePath), replyAs(requestType));
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

    }

    /**
     * 去图库
     */
    private void pickImageFromGallery() {
        // Uses the same gate and the same path picking as the camera flow. The gallery allows
        // exactly one picture, shows a camera tile in the grid, and compresses the choice before
        // returning it.
        if (isFastClick()) {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setSelectorUIStyle(new PictureSelectorStyle())
                    .setImageEngine(GlideImageEngine.getInstance())
                    .setCompressEngine(new ImageCompressEngine())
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
                            // Only one picture can be chosen, so the path kept by the loop belongs
                            // to that picture; an empty result sends nothing.
                            if (result != null) {
                                String filePath = "";
                                for (LocalMedia media : result) {
                                    filePath = media.getCompressPath();
                                    if (TextUtils.isEmpty(filePath)) {
                                        filePath = media.getSandboxPath();
                                    }
                                    if (TextUtils.isEmpty(filePath)) {
                                        filePath = media.getRealPath();
                                    }
                                    if (TextUtils.isEmpty(filePath)) {
                                        filePath = media.getPath();
                                    }
                                }
                                if (!TextUtils.isEmpty(filePath)) {
                                    requestType = 0;
                                    new ApiClient().uploadFile(ApiConfig.UPLOAD_IMAGE, new File(filePath), replyAs(requestType));
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }
}
