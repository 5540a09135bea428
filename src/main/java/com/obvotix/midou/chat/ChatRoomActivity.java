/*
 * Runs a chat screen for one job. It reads the conversation from intent extras and replays the
 * stored messages for that job_id into a RecyclerView adapter. It lets the user send text and one
 * picture at a time. initData fills the job and contact fields from the extras.
 * loadHistoryMessages then rebuilds the list from local records, or for a new chat it seeds a job
 * card and a contact card. Item listeners are attached only after that. Sent items are written to
 * the message table and mirrored into a chat list row, with a ChatRefreshEvent posted. The copy
 * and phone controls first send a contact request to the server, and onRequestSuccess acts on the
 * contact according to mContactType.
 */
package com.obvotix.midou.chat;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.lzy.okgo.model.HttpParams;
import com.wang.avi.AVLoadingIndicatorView;
import com.obvotix.midou.base.BaseActivity;
import com.obvotix.midou.base.BaseApplication;
import com.obvotix.midou.chat.bean.ImageMsgBody;
import com.obvotix.midou.chat.bean.MsgSendStatus;
import com.obvotix.midou.chat.bean.MsgType;
import com.obvotix.midou.chat.bean.TextMsgBody;
import com.obvotix.midou.chat.bean.TextPhoneMsgBody;
import com.obvotix.midou.chat.bean.TextWorkMsgBody;
import com.obvotix.midou.chat.view.StateButton;
import com.obvotix.midou.db.ChatMessageDaoDao;
import com.obvotix.midou.ui.DetailActivity;
import com.obvotix.midou.ui.H5Activity;
import com.obvotix.midou.ui.ShowBigPicActivity;
import com.obvotix.yipinsc.R;

import common.ActivityNavigator;
import common.BaseResponse;
import common.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import engine.GlideImageEngine;
import helper.KeyboardHelper;
import helper.LogUtils;

import app.chat.db.ChatList;
import app.chat.db.ChatMessage;

import image.ImageSaver;

import model.Message;

import org.greenrobot.eventbus.EventBus;

import event.ChatRefreshEvent;

import api.ApiClient;
import api.ApiConfig;

import utils.ImageCompressEngine;

public class ChatRoomActivity extends BaseActivity {
    @BindView(R.id.rv_chat_list)
    RecyclerView mRvChat;
    @BindView(R.id.btn_send)
    StateButton mBtnSend;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.llAdd)
    LinearLayout mLlAdd;
    @BindView(R.id.ivAdd)
    ImageView mIvAdd;
    @BindView(R.id.llContent)
    LinearLayout mLlContent;
    @BindView(R.id.bottom_layout)
    RelativeLayout mRlBottomLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_get_hint)
    TextView tvGetHint;
    /**
     * Text shown on the contact card; set from the copy_phone1 extra on the detail_no route or
     * from a stored contact card's getSenderAvatar value.
     */
    private String mPhone1;
    /**
     * The value onRequestSuccess copies to the clipboard, opens as a url or dials; set from
     * copy_phone2 on detail_no or from a stored contact card's getMsgType value.
     */
    private String mPhone2;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    private ChatRoomAdapter mAdapter;
    private List<Message> mMsgList;
    /**
     * Sent as job_id in the contact request and passed to DetailActivity; taken from extras on
     * detail routes and overwritten by a stored job card's getContent value.
     */
    private String mJobId;
    /**
     * Chooses the action in onRequestSuccess: "1" to "3" copy mPhone2 and launch an installed
     * package, "4" opens mPhone2 in H5Activity, "5" dials it; also sent to the server as
     * contact_type.
     */
    private String mContactType;
    /**
     * Sent to the server as contact, shown on the contact card, and used as the picture address by
     * both the big-picture view and the long-press save.
     */
    private String mContact;
    /**
     * Raw records for this job_id; loadHistoryMessages appends to it once, so it must be created
     * before that call.
     */
    private List<ChatMessage> mMessageEntities;
    /**
     * Last record built for the message table; each writer overwrites it before inserting.
     */
    private ChatMessage mChatMessage;
    /**
     * Last chat list row built; overwritten by storeSentMessage and addWorkMessage before
     * insertOrReplace.
     */
    private ChatList mChatListItem;
    private ImageView mClickedPicView;

    /**
     * Requests camera and both storage permissions in one call. A partial grant or a plain refusal
     * shows a toast and closes the screen. A refusal marked never-ask-again opens the system
     * permission page instead and leaves the screen open.
     */
    private void requestStoragePermissions() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some of the three permissions were granted; with
                        // every permission granted nothing further happens here.
                        if (!all) {
                            ToastUtils.show("存储权限未开启,聊天功能无法正常使用");
                            ActivityNavigator.finishActivity(ChatRoomActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the user blocked further prompts, so only the system
                        // page can still grant them.
                        if (never) {
                            XXPermissions.startPermissionActivity(ChatRoomActivity.this, permissions);
                        } else {
                            ToastUtils.show("存储权限未开启,聊天功能无法正常使用");
                            ActivityNavigator.finishActivity(ChatRoomActivity.this);
                        }
                    }
                });
    }

    /**
     * Shows the loading indicator and posts the contact request; the same six fields are put into
     * both the map and the HttpParams because ApiClient.request takes both. The reply returns
     * through onRequestSuccess or onRequestFailure, and each of them hides the indicator. type is
     * "2" from the phone control and "3" from the copy and picture controls.
     */
    private void requestContact(String type) {
        avi.setVisibility(View.VISIBLE);
        avi.show();
        Map<String, Object> map = new HashMap<>();
        // A missing token is sent as an empty string; a missing city falls back to the fixed
        // default city.
        map.put("token", PrefsHelper.getInstance().getString("token", ""));
        map.put("job_id", mJobId);
        map.put("type", type);
        map.put("contact_type", mContactType);
        map.put("contact", mContact);
        map.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
        HttpParams params = new HttpParams();
        params.put("token", PrefsHelper.getInstance().getString("token", ""));
        params.put("job_id", mJobId);
        params.put("type", type);
        params.put("contact_type", mContactType);
        params.put("contact", mContact);
        params.put("area", PrefsHelper.getInstance().getString("location_city", "北京市"));
        new ApiClient().
                request(ApiConfig.addContactUrl, map, params, this);
    }

    /**
     * Builds an incoming-side message with a random UUID id, the current time and SENDING status.
     * updateSentStatus later finds the adapter row by that id. History rows keep SENDING because
     * loadHistoryMessages adds them without calling updateSentStatus.
     */
    private Message createLeftMessage(MsgType type) {
        Message message = new Message();
        message.setId(UUID.randomUUID() + "");
        message.setPosition("left");
        message.setOppositePosition("right");
        message.setTime(System.currentTimeMillis());
        message.setSendStatus(MsgSendStatus.SENDING);
        message.setMsgType(type);
        return message;
    }

    /**
     * Mirror of createLeftMessage with the sides swapped, for the user's own messages.
     */
    private Message createRightMessage(MsgType type) {
        Message message = new Message();
        message.setId(UUID.randomUUID() + "");
        message.setPosition("right");
        message.setOppositePosition("left");
        message.setTime(System.currentTimeMillis());
        message.setSendStatus(MsgSendStatus.SENDING);
        message.setMsgType(type);
        return message;
    }

    /**
     * Calendar.MONTH counts from zero, so one is added. Month and day are not zero-padded, so
     * single-digit values take one character. The result becomes the chat list row's date.
     */
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return (year + "-" + month + "-" + day);
    }

    /**
     * Hands the content area, input, send button, bottom bar and add panel to KeyboardHelper. It
     * then adds two list behaviours: the list follows the newest message when its height shrinks,
     * and touching the list hides the keyboard and panel.
     */
    private void setupInputListeners() {
        final KeyboardHelper helper = KeyboardHelper.attach(this);
        helper.setContentLayout(mLlContent)
                .setSendButton(mBtnSend)
                .setInputView(mEtContent)
                .setBottomLayout(mRlBottomLayout)
                .setAddLayout(mLlAdd)
                .setAddIcon(mIvAdd);
        mRvChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A smaller bottom means the list lost height to something below it. The scroll is
                // posted so it runs after the new layout, and the count check avoids scrolling to
                // -1 on an empty list.
                if (bottom < oldBottom) {
                    mRvChat.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter.getItemCount() > 0)
                                mRvChat.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    });
                }
            }
        });
        mRvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                helper.setPanelVisible(false);
                helper.hideKeyboard();
                mEtContent.clearFocus();
                // Returning false leaves the touch to the RecyclerView, so scrolling still works
                // after the keyboard is hidden.
                return false;
            }
        });
    }

    /**
     * Rebuilds the visible list from stored records for this job_id, or seeds the job and contact
     * cards when there are none. It inserts the rebuilt rows at the top of the adapter.
     */
    private void loadHistoryMessages() {
        mMsgList = new ArrayList<>();
        // The query appends to mMessageEntities, so the list must already exist (initView creates
        // it). The extras must carry "job_id", which keys every stored message for this chat.
        mMessageEntities.addAll(BaseApplication.getDaoSession().getChatMessageDao().queryBuilder().where(ChatMessageDaoDao.Properties.MId.eq(getIntent().getExtras().getString("job_id"))).list());
        // The seeded cards go straight into the adapter and database in the order job card, then
        // contact card. The entity list was read before seeding, so the loop below adds nothing
        // and mMsgList stays empty.
        if (mMessageEntities.size() == 0) {
            addWorkMessage();
            addPhoneMessage();
        }
        for (int i = 0; i < mMessageEntities.size(); i++) {
            // The value read by getCreateTime marks the record kind: "1" is a plain text line, "2" a
            // sent picture, "3" is the contact card and "4" is the job card. Other kinds are
            // skipped. Writers pass the same codes as the last ChatMessage argument.
            if (mMessageEntities.get(i).getCreateTime().equals("1")) {
                // Status stores the side: "right" marks the user's own lines, and any other value
                // is shown on the left.
                if (mMessageEntities.get(i).getStatus().equals("right")) {
                    Message msgRight = createRightMessage(MsgType.TEXT);
                    TextMsgBody textMsgBody = new TextMsgBody();
                    textMsgBody.setMessage(mMessageEntities.get(i).getChatRef());
                    msgRight.setBody(textMsgBody);
                    mMsgList.add(msgRight);
                } else {
                    Message msgLeft = createLeftMessage(MsgType.TEXT);
                    TextMsgBody textMsgBody = new TextMsgBody();
                    textMsgBody.setMessage(mMessageEntities.get(i).getChatRef());
                    msgLeft.setBody(textMsgBody);
                    mMsgList.add(msgLeft);
                }
            }
            // For the contact card the getters don't match their names. Phone1 comes from
            // getSenderAvatar, the contact type from getSender, mPhone2 from getMsgType and
            // mContact from getReceiver. Keep this in step with the argument order in addPhoneMessage.
            if (mMessageEntities.get(i).getCreateTime().equals("3")) {
                Message msgLeft = createLeftMessage(MsgType.TEXT_PHONE);
                TextPhoneMsgBody phoneBody = new TextPhoneMsgBody();
                phoneBody.setMessage(mMessageEntities.get(i).getSenderAvatar() + "");
                phoneBody.setContactType(mMessageEntities.get(i).getSender() + "");
                phoneBody.setContact(mMessageEntities.get(i).getReceiver() + "");
                msgLeft.setBody(phoneBody);
                mMsgList.add(msgLeft);
                // Restoring these four fields lets copying, dialing and the picture handlers work
                // when a chat is reopened from the list, where initData leaves them unset.
                mContactType = mMessageEntities.get(i).getSender();
                mPhone1 = mMessageEntities.get(i).getSenderAvatar();
                mPhone2 = mMessageEntities.get(i).getMsgType();
                mContact = mMessageEntities.get(i).getReceiver();
            }
            // Pictures are only ever stored by storeSentMessage, so they always come back on the
            // right.
            if (mMessageEntities.get(i).getCreateTime().equals("2")) {
                Message msgRight = createRightMessage(MsgType.IMAGE);
                ImageMsgBody imageMsgBody = new ImageMsgBody();
                imageMsgBody.setThumbUrl(mMessageEntities.get(i).getChatRef());
                msgRight.setBody(imageMsgBody);
                mMsgList.add(msgRight);
            }
            if (mMessageEntities.get(i).getCreateTime().equals("4")) {
                // On the chat_list route this is the only place mJobId is set, because initData
                // reads job_id into it only on detail routes.
                mJobId = mMessageEntities.get(i).getContent();
                Message msgLeft = createLeftMessage(MsgType.TEXT_WORK);
                TextWorkMsgBody workBody = new TextWorkMsgBody();
                // Job name, salary text and province are read from the same slots addWorkMessage
                // wrote them to: the third, sixth and fifth constructor arguments.
                workBody.setContent(mMessageEntities.get(i).getSenderAvatar());
                workBody.setCopyText(mMessageEntities.get(i).getReceiver());
                workBody.setExtraText(mMessageEntities.get(i).getSender());
                msgLeft.setBody(workBody);
                mMsgList.add(msgLeft);
            }
        }
        // Index 0 places history ahead of any row already in the adapter.
        mAdapter.addData(0, mMsgList);
    }

    /**
     * Shows the picture on the right using its local path, marks it sent, then stores it as kind
     * "2" with the path as content.
     */
    private void sendImageMessage(String imagePath) {
        Message msgRight = createRightMessage(MsgType.IMAGE);
        ImageMsgBody imageMsgBody = new ImageMsgBody();
        imageMsgBody.setThumbUrl(imagePath);
        msgRight.setBody(imageMsgBody);
        mAdapter.addData(msgRight);
        updateSentStatus(msgRight);
        storeSentMessage(imagePath, "2");
    }


    /**
     * Shows the typed text on the right, marks it sent, and stores it as kind "1" so history
     * restores it on the same side.
     */
    private void sendTextMessage(String content) {
        Message msgRight = createRightMessage(MsgType.TEXT);
        TextMsgBody textMsgBody = new TextMsgBody();
        textMsgBody.setMessage(content);
        msgRight.setBody(textMsgBody);
        mAdapter.addData(msgRight);
        updateSentStatus(msgRight);
        storeSentMessage(content, "1");
    }

    /**
     * Each sent line (kind "1") or picture (kind "2", content is its path) is stored on the "right"
     * side with the content as chatRef, so history puts it back on the right.
     */
    private void storeSentMessage(String content, String kind) {
        // Keyed by the job_id extra, which loadHistoryMessages queries by; the four empty strings
        // are the card-only slots that sent messages don't use.
        mChatMessage = new ChatMessage(null, getIntent().getExtras().getString("job_id"), "", "", "", "", content, "right", kind);
        BaseApplication.getDaoSession().getChatMessageDao().insertInTx(mChatMessage);
        // The chat list row carries the latest content and kind as its preview, the name, img,
        // company_name and work_name extras, and today's date from getCurrentDate.
        mChatListItem = new ChatList(null, getIntent().getExtras().getString("job_id"), content, getIntent().getExtras().getString("name"), kind, getIntent().getExtras().getString("img"), getCurrentDate(), getIntent().getExtras().getString("company_name"), getIntent().getExtras().getString("work_name"));
        BaseApplication.getDaoSession().getChatListDao().insertOrReplace(mChatListItem);
        //通知聊天列表更新数据
        EventBus.getDefault().post(new
                ChatRefreshEvent());
    }

    /**
     * Wires the clickable parts inside adapter rows. It needs mAdapter from initViews and reads at
     * click time the fields that initData and loadHistoryMessages set.
     */
    private void setItemClickListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_text_receive_work:
                        // Coming from the chat list, the job card opens the job detail, but only
                        // when isFastClick returns true. From any other route the card closes this
                        // screen instead. The road extra must not be null here.
                        if (getIntent().getExtras().getString("road").equals("chat_list")) {
                            if (isFastClick()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("job_id", mJobId);
                                openActivityWithBundle(DetailActivity.class, bundle);
                            }
                        } else {
                            ActivityNavigator.finishActivity(ChatRoomActivity.this);
                        }
                        break;
                    case R.id.chat_item_content_copy:
                        // The clipboard is filled only after the server answers with code 200, in
                        // onRequestSuccess.
                        requestContact("3");
                        break;
                    case R.id.chat_item_content_pic:
                        if (isFastClick()) {
                            Bundle bundle = new Bundle();
                            // The big-picture view is given mContact, not the image of the tapped
                            // row.
                            bundle.putString("pic", mContact);
                            openActivityWithBundle(ShowBigPicActivity.class, bundle);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on a picture sends the copy request and saves the mContact image
                // through ImageSaver. Returning true consumes the press for every view.
                if (view.getId() == R.id.chat_item_content_pic) {
                    requestContact("3");
                    mClickedPicView = view.findViewById(R.id.chat_item_content_pic);
                    ImageSaver.saveImage(getApplicationContext(), mContact);
                }
                return true;
            }
        });
    }

    /**
     * Shows the contact card on the left and stores it as kind "3". mPhone1, mPhone2, the contact
     * type and the contact go into the slots loadHistoryMessages reads back. mPhone1 is joined
     * with "", so a null value is shown as the text null.
     */
    private void addPhoneMessage() {
        Message msgLeft = createLeftMessage(MsgType.TEXT_PHONE);
        TextPhoneMsgBody textPhoneMsgBody = new TextPhoneMsgBody();
        textPhoneMsgBody.setMessage(mPhone1 + "");
        textPhoneMsgBody.setContactType(mContactType);
        textPhoneMsgBody.setContact(mContact);
        msgLeft.setBody(textPhoneMsgBody);
        mAdapter.addData(msgLeft);
        updateSentStatus(msgLeft);
        mChatMessage = new ChatMessage(null, getIntent().getExtras().getString("job_id"), mPhone1, mPhone2, mContactType, mContact, "", "left", "3");
        BaseApplication.getDaoSession().getChatMessageDao().insertInTx(mChatMessage);
    }

    /**
     * Seeds the job card from the extras and stores it as kind "4". It also writes the chat list
     * row with a fixed greeting as preview, then posts the refresh event.
     */
    private void addWorkMessage() {
        Message msgLeft = createLeftMessage(MsgType.TEXT_WORK);
        TextWorkMsgBody textWorkMsgBody = new TextWorkMsgBody();
        textWorkMsgBody.setContent(getIntent().getExtras().getString("work_name"));
        // The salary text is money, then a separator, then money_type. The separator is "/" when
        // money contains 面议 and "元/" otherwise, so money "5000" with type X gives "5000元/X". The
        // money extra must not be null.
        textWorkMsgBody.setCopyText(getIntent().getExtras().getString("money")
                + ((getIntent().getExtras().getString("money").indexOf("面议") != -1) ? "/" : "元/")
                + getIntent().getExtras().getString("money_type"));
        textWorkMsgBody.setExtraText(getIntent().getExtras().getString("province"));
        msgLeft.setBody(textWorkMsgBody);
        mAdapter.addData(msgLeft);
        updateSentStatus(msgLeft);
        // The same salary text is stored in the record so a reopened chat can show the card
        // without the extras.
        mChatMessage = new ChatMessage(null, getIntent().getExtras().getString("job_id"), getIntent().getExtras().getString("work_name"), ""
                , getIntent().getExtras().getString("province")
                , getIntent().getExtras().getString("money") +
                ((getIntent().getExtras().getString("money").

                        indexOf("面议") != -1) ? "/" : "元/") + getIntent().getExtras().getString("money_type")
                , "", "left", "4");
        BaseApplication.getDaoSession().getChatMessageDao().insertInTx(mChatMessage);
        mChatListItem = new ChatList(null, getIntent().getExtras().getString("job_id"), "您好您面试的岗位是什么？", getIntent().getExtras().getString("name"), "4", getIntent().getExtras().getString("img"), getCurrentDate(), getIntent().getExtras().getString("company_name"), getIntent().getExtras().getString("work_name"));
        BaseApplication.getDaoSession().getChatListDao().insertOrReplace(mChatListItem);
        //通知聊天列表更新数据
        EventBus.getDefault().post(new
                ChatRefreshEvent());
    }

    /**
     * Scrolls to the last row, switches the message to SENT and redraws its row. The scan keeps
     * the last row whose id matches. With no match index stays 0, so row 0 is redrawn.
     */
    private void updateSentStatus(Message msg) {
        mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
        msg.setSendStatus(MsgSendStatus.SENT);
        int index = 0;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            Message chatMessage = mAdapter.getData().get(i);
            if (msg.getId().equals(chatMessage.getId())) {
                index = i;
            }
        }
        mAdapter.notifyItemChanged(index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void initView() {

        // The permission request doesn't block; the entity list and adapter are created right
        // after it so loadHistoryMessages can use them.
        requestStoragePermissions();
        this.mMessageEntities = new ArrayList<>();
        initViews();
    }


    /**
     * Creates the adapter with an empty list and a vertical LinearLayoutManager. mAdapter has to
     * exist before setupInputListeners, whose layout callback reads its item count.
     */
    protected void initViews() {
        mAdapter = new ChatRoomAdapter(this, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvChat.setLayoutManager(linearLayoutManager);
        mRvChat.setAdapter(mAdapter);
        setupInputListeners();
    }

    /**
     * Compares every installed package name for an exact match; returns false when the list is
     * null or nothing matches.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;

                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Any failed request gets the same failure toast, whichever control started it.
     */
    @Override
    public void onRequestFailure(String error) {
        avi.hide();
        ToastUtils.show("复制失败！");
    }

    /**
     * Only code 200 leads to an action; any other code just hides the indicator. If mContactType
     * is outside "1" to "5", nothing happens after the clipboard is fetched.
     */
    @Override
    public void onRequestSuccess(String response) {
        avi.hide();
        BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
        if (baseResponse.getCode() == 200) {
            //获取系统剪贴板
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Cases "1" and "3" check for and launch the same package.
            switch (mContactType) {
                case "1":
                    if (isAppInstalled("com.tencent.mm")) {
                        // The value is copied before the other app opens, so it is already on the
                        // clipboard there.
                        clipboard.setText(mPhone2);
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        startActivity(intent);
                    } else {
                        ToastUtils.show("您未安装微信");
                    }

                    break;
                case "2":
                    if (isAppInstalled("com.tencent.mobileqq")) {
                        clipboard.setText(mPhone2);
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        startActivity(intent);
                    } else {
                        ToastUtils.show("您未安装QQ");
                    }
                    break;
                case "3":
                    if (isAppInstalled("com.tencent.mm")) {
                        clipboard.setText(mPhone2);
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        startActivity(intent);
                    } else {
                        ToastUtils.show("您未安装微信");
                    }
                    break;
                case "4":
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mPhone2);
                    bundle.putInt("type", 2);
                    openActivityWithBundle(H5Activity.class, bundle);
                    break;
                case "5":
                    // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                    // permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone2)));
                    break;
            }
        }
    }

    /**
     * Handles the back button, the job and phone shortcuts, the send button and the photo picker
     * bound by ButterKnife.
     */
    @OnClick({R.id.iv_back, R.id.tv_get_work, R.id.tv_get_phone, R.id.btn_send, R.id.rlPhoto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityNavigator.finishActivity(this);
                break;
            case R.id.tv_get_work:
                // Same route rule as the job card click in setItemClickListeners.
                if (getIntent().getExtras().getString("road").equals("chat_list")) {
                    if (isFastClick()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("job_id", mJobId);
                        openActivityWithBundle(DetailActivity.class, bundle);
                    }
                } else {
                    ActivityNavigator.finishActivity(this);
                }

                break;
            case R.id.tv_get_phone:
                requestContact("2");
                break;
            case R.id.btn_send:
                // The text is sent and stored exactly as typed, and the field is cleared
                // afterwards.
                sendTextMessage(mEtContent.getText().toString());
                mEtContent.setText("");
                break;
            case R.id.rlPhoto:
                // Opens the gallery for exactly one image, with compression and a camera tile; the
                // chosen file comes back in onResult.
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
                                // 结果回调
                                String path = "";
                                if (result != null) {
                                    // 依次取压缩路径、沙盒路径、真实路径、原始路径中第一个非空的
                                    for (LocalMedia media : result) {
                                        // Because setMaxSelectNum(1) is set, the loop normally
                                        // sees one item and path ends as that item's first
                                        // non-empty path.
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
                                    //如果图片路径不为空
                                    if (!TextUtils.isEmpty(path)) {
                                        sendImageMessage(path);
                                    }
                                }
                                // Logs the original path of each picked item, whichever path was
                                // actually sent.
                                if (result != null) {
                                    for (LocalMedia media : result) {
                                        LogUtils.logInfo("获取图片路径成功:" + media.getPath());
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                                // 取消
                            }
                        });
                break;
        }
    }

    /**
     * Fills the title, contact fields and hint from the extras and prefs, then loads history
     * before attaching item listeners. The road extra must be present. detail_no also sets both
     * phone values. detail_no and detail_have set the job and contact fields. Other routes, such
     * as chat_list, leave these fields for history to restore.
     */
    @Override
    protected void initData() {
        tv_title.setText(getIntent().getExtras().getString("company_name"));
        if (getIntent().getExtras().getString("road").equals("detail_no")) {
            mPhone1 = getIntent().getExtras().getString("copy_phone1");
            mPhone2 = getIntent().getExtras().getString("copy_phone2");
        }

        if (getIntent().getExtras().getString("road").equals("detail_no") || getIntent().getExtras().getString("road").equals("detail_have")) {
            mJobId = getIntent().getExtras().getString("job_id");
            mContactType = getIntent().getExtras().getString("contact_type");
            mContact = getIntent().getExtras().getString("contact");
        }
        // The hint line shows the stored share_title and is hidden when that value is empty.
        String shareTitles = PrefsHelper.getInstance().getString("share_title", "");
        if (!TextUtils.isEmpty(shareTitles)) {
            tvGetHint.setVisibility(View.VISIBLE);
            tvGetHint.setText(shareTitles);
        } else {
            tvGetHint.setVisibility(View.GONE);
        }
        // History is loaded first, so mJobId and the contact fields are in place before any row
        // listener exists.
        loadHistoryMessages();
        setItemClickListeners();
    }
}
