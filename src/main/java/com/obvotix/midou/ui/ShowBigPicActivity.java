/*
 * Shows one picture full screen and lets the user close it or save it. The picture URL arrives as
 * the "pic" intent extra. initView loads it into the zoomable view with Glide and falls back to a
 * default head image if loading fails. A tap finishes the activity. A long press asks for camera
 * and storage permissions and, only when every one is granted, saves the same "pic" URL through
 * ImageSaver.
 */
package com.obvotix.midou.ui;

import android.Manifest;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.view.PinchImageView;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;
import image.ImageSaver;

import java.util.List;

public class ShowBigPicActivity extends BaseActivity {

    @BindView(R.id.iv_big)
    PinchImageView iv_big;

    /**
     * Asks for camera and storage permissions together; the grant callback saves the picture. It
     * runs at once when the permissions are already held, else once the user has answered.
     */
    private void requestStoragePermission(){
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedPermissions, boolean allGranted) {
                        // allGranted is false when only part of the set was granted; in that case
                        // the screen shows a toast and closes instead of saving.
                        if (allGranted) {
                            ImageSaver.saveImage(getApplicationContext(), getIntent().getExtras().getString("pic"));
                        } else {
                            ToastUtils.show("存储权限未开启,聊天功能无法正常使用");
                            ActivityNavigator.finishActivity(ShowBigPicActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean permanentlyDenied) {
                        // Only a permanent denial opens the system settings page for the denied
                        // permissions; an ordinary denial does nothing, so the next long press
                        // asks again.
                        if (permanentlyDenied) {
                            XXPermissions.startPermissionActivity(ShowBigPicActivity.this, deniedPermissions);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_show_pic;
    }

    @Override
    protected void initData() {

        iv_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.finishActivity(ShowBigPicActivity.this);
            }
        });

        iv_big.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The image is saved by the grant callback of the permission request.
                requestStoragePermission();
                // Returning true consumes the long press, so the tap listener does not also fire
                // and close the screen.
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        // getExtras() must be non-null here; a launch without extras throws before the load
        // starts.
        Glide.with(this).load(getIntent().getExtras().getString("pic")).error(R.mipmap.iv_default_head).into(iv_big);
    }

    @Override
    public void onRequestSuccess(String response) {

    }

    @Override
    public void onRequestFailure(String error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
