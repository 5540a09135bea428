/*
 * Fills item_message_list rows from stored ChatList records. remark is loaded as the head image,
 * lastMessage fills the title, userId the company, extra the job and userName the time, while
 * lastTime decides what the content line shows.
 */
package com.obvotix.midou.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.yipinsc.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.chat.db.ChatList;

public class MessageAdapter extends BaseQuickAdapter<ChatList, BaseViewHolder> {

    private Context context;

    public MessageAdapter(Context context, List<ChatList> data) {
        super(R.layout.item_message_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatList chatList) {
        CircleImageView ivHead = holder.getView(R.id.iv_head);
        Glide.with(context).load(chatList.getRemark()).into(ivHead);
        holder.setText(R.id.tv_title, chatList.getLastMessage())
                .setText(R.id.tv_company, chatList.getUserId())
                .setText(R.id.tv_work, chatList.getExtra());
        // getLastTime carries the message type: "1" and "4" show getAvatarUrl as text, "2" shows
        // an image label, and other types show no content.
        if (chatList.getLastTime().equals("1")||chatList.getLastTime().equals("4")){
            // equals is called on getLastTime, so the value must not be null; a null throws here
            // instead of reaching the empty case.
            holder.setText(R.id.tv_content, chatList.getAvatarUrl());
        } else if (chatList.getLastTime().equals("2")){
            holder.setText(R.id.tv_content, "[图片消息]");
        } else {
            holder.setText(R.id.tv_content, "");
        }
        // The time view shows userName as stored; no formatting happens here.
        holder.setText(R.id.tv_time, chatList.getUserName());
    }
}
