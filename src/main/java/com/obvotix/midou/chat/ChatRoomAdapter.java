/*
 * Fills the chat list: each Message's item type picks one of the five layouts registered in the
 * constructor, and convert casts the message body to the bean that type carries and writes its
 * text or picture into the row. Rows are recycled, so every branch that hides a view also shows
 * its alternative. Taps on the registered child views are reported through the base adapter's
 * child click listeners.
 */
package com.obvotix.midou.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.midou.chat.bean.ImageMsgBody;
import com.obvotix.midou.chat.bean.TextMsgBody;
import com.obvotix.midou.chat.bean.TextPhoneMsgBody;
import com.obvotix.midou.chat.bean.TextWorkMsgBody;
import com.obvotix.yipinsc.R;

import java.util.List;

import model.Message;

/**
 * Rows of the chat screen: sent and received text, sent pictures, the contact card and the job card.
 * ChatRoomActivity handles the child clicks registered here (job card, contact button, QR picture).
 */
public class ChatRoomAdapter extends BaseMultiItemQuickAdapter<Message, BaseViewHolder> {

    /**
     * Each value must equal the item type the Message reports; a body whose class does not fit its
     * type fails the cast in convert.
     */
    public static final int TYPE_SEND_TEXT = 1;
    public static final int TYPE_RECEIVE_TEXT = 2;
    public static final int TYPE_SEND_IMAGE = 3;
    public static final int TYPE_RECEIVE_PHONE = 4;
    public static final int TYPE_RECEIVE_WORK = 5;

    /**
     * Used only to start Glide image loads.
     */
    private Context context;

    public ChatRoomAdapter(Context context, List<Message> data) {
        super(data);
        this.context = context;
        addItemType(TYPE_SEND_TEXT, R.layout.item_chat_send_text);
        addItemType(TYPE_RECEIVE_TEXT, R.layout.item_chat_receive_text);
        addItemType(TYPE_SEND_IMAGE, R.layout.item_chat_send_image);
        addItemType(TYPE_RECEIVE_PHONE, R.layout.item_chat_receive_phone);
        addItemType(TYPE_RECEIVE_WORK, R.layout.item_chat_receive_work);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        switch (helper.getItemViewType()) {
            case TYPE_SEND_TEXT:
            // Both text layouts use the same content view id, so one branch serves them.
            case TYPE_RECEIVE_TEXT:
                helper.setText(R.id.chat_item_content_text, ((TextMsgBody) item.getBody()).getMessage());
                break;
            case TYPE_SEND_IMAGE:
                ImageView ivImage = helper.getView(R.id.chat_item_content_image);
                // Only the thumbnail url is loaded into the sent picture.
                Glide.with(context).load(((ImageMsgBody) item.getBody()).getThumbUrl()).into(ivImage);
                break;
            case TYPE_RECEIVE_PHONE:
                TextPhoneMsgBody phoneBody = (TextPhoneMsgBody) item.getBody();
                helper.setText(R.id.chat_item_content_phone, phoneBody.getMessage());
                // Contact type "6" is a QR code: the contact is its picture url, shown instead of
                // the contact button; a tap enlarges it, a long press saves it.
                ImageView ivPic = helper.getView(R.id.chat_item_content_pic);
                // Comparing from the literal side sends a null contact type to the button branch.
                if ("6".equals(phoneBody.getContactType())) {
                    ivPic.setVisibility(View.VISIBLE);
                    helper.getView(R.id.chat_item_content_copy).setVisibility(View.GONE);
                    // If the picture fails to load, the default head image is shown.
                    Glide.with(context).load(phoneBody.getContact()).error(R.mipmap.iv_default_head).into(ivPic);
                } else {
                    ivPic.setVisibility(View.GONE);
                    helper.getView(R.id.chat_item_content_copy).setVisibility(View.VISIBLE);
                }
                // Both child ids are registered whichever one is visible; a GONE view cannot be
                // tapped.
                helper.addOnClickListener(R.id.chat_item_content_copy, R.id.chat_item_content_pic);
                helper.addOnLongClickListener(R.id.chat_item_content_pic);
                break;
            case TYPE_RECEIVE_WORK:
                TextWorkMsgBody workBody = (TextWorkMsgBody) item.getBody();
                helper.setText(R.id.chat_item_work_name, workBody.getContent())
                        .setText(R.id.chat_item_work_money, workBody.getCopyText())
                        .setText(R.id.chat_item_work_address, workBody.getExtraText());
                helper.addOnClickListener(R.id.ll_text_receive_work);
                break;
            // Any other type leaves the inflated layout as it is.
            default:
                break;
        }
    }
}
