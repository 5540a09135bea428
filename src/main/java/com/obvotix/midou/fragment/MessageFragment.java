/*
 * Keeps a RecyclerView in step with the greenDAO ChatList table and turns a tapped row back into
 * ChatRoomActivity extras. initView hands the single chatLists instance to MessageAdapter, and
 * loadChatList refills that same instance and then notifies the adapter. initData does the first
 * load. Each ChatRefreshEvent on the default EventBus repeats the load, for as long as the
 * fragment is registered (from onCreate to onDestroy).
 */
package com.obvotix.midou.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.midou.adapter.MessageAdapter;
import com.obvotix.midou.base.BaseApplication;
import com.obvotix.midou.base.BaseFragment;
import com.obvotix.midou.chat.ChatRoomActivity;
import com.obvotix.midou.db.ChatListDaoDao;
import com.obvotix.yipinsc.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.db.ChatList;

import event.ChatRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message tab: the stored chats, newest first. It reloads when a chat posts ChatRefreshEvent; a tap
 * opens that chat again. ChatList columns hold other data than their names say (title = job id,
 * lastMessage = name, remark = img, userId = company name, extra = work name), see ChatRoomActivity.
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;

    private MessageAdapter messageAdapter;
    /**
     * loadChatList clears and refills this instance rather than assigning a new list, because this
     * instance is the one passed to MessageAdapter in initView.
     */
    private List<ChatList> chatLists = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onChatRefresh to receive events. The unregister in onDestroy drops the
        // bus's reference to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        // Status-bar spacer, as in BaseActivity.adjustStatusBarHeight.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // The cast above requires iv's parent to be a LinearLayout, or it throws
        // ClassCastException.
        params.height = getStatusBarHeight();
        iv.setLayoutParams(params);
        messageAdapter = new MessageAdapter(getActivity(), chatLists);
        rvMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMessage.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chat opens only when BaseFragment's isFastClick returns true.
                if (isFastClick()) {
                    // position indexes chatLists directly, which matches because the adapter shows
                    // this same list in the same order.
                    ChatList chatList = chatLists.get(position);
                    Bundle bundle = new Bundle();
                    // road marks the chat list as the entry point. The remaining extras map the
                    // reused columns back to the keys the chat screen uses.
                    bundle.putString("road", "chat_list");
                    bundle.putString("job_id", chatList.getTitle());
                    bundle.putString("name", chatList.getLastMessage());
                    bundle.putString("img", chatList.getRemark());
                    bundle.putString("company_name", chatList.getUserId());
                    bundle.putString("work_name", chatList.getExtra());
                    openActivity(getActivity(), ChatRoomActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadChatList();
    }

    /**
     * MAIN delivers on the main thread, which notifyDataSetChanged in loadChatList needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRefresh(ChatRefreshEvent event) {
        loadChatList();
    }

    private void loadChatList() {
        chatLists.clear();
        // A synchronous query on the calling thread, sorted by ChatId from high to low. If the
        // table has no rows, the list stays empty.
        chatLists.addAll(BaseApplication.getDaoSession().getChatListDao().queryBuilder()
                .orderDesc(ChatListDaoDao.Properties.ChatId).list());
        messageAdapter.notifyDataSetChanged();
    }
}
