/*
 * Lets the user pick one channel, either from a header list of recommended channels or from a
 * scrolling list of the other channels, and then either returns the pick to the caller or just
 * finishes. onCreate reads the intent extras and client config, works out the recommended ids and
 * the starting selected id, builds the list adapter with a header from HeadViewHolder, then loads
 * the channels. Both adapters draw check marks by comparing each item's id with selectedChannelId,
 * so every change to it is followed by refreshing both. mChannelEntity, which onClickPublish
 * returns, can stay null while selectedChannelId is set, until the loaded list supplies the
 * matching channel.
 */
package com.quavovan.app.ui.activity.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.config.ClientConfig;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.logic.ChannelLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@NeedLogin
public class SelectChannelActivity extends BaseToolbarSwipBackActivity {

    /**
     * When true (the default), publish returns the chosen channel as the result; when false it
     * only finishes, and a page-show event is reported.
     */
    public static final String EXTRA_FOR_SELECT = "extra_for_select";

    @BindView(R.id.rl_publish)
    ViewGroup vgPublish;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.rv_channel_list)
    RecyclerView rvItemList;

    private boolean isForSelect = true;
    /**
     * Zero means no selection; loadData resets it to zero when the loaded list has no channel to
     * match it.
     */
    private long selectedChannelId = 0;
    /**
     * Recommended channel ids, used to leave those channels out of the main list so each one is
     * shown only in the header.
     */
    private Set<Long> mRecChannelIdSet = new HashSet<>();
    /**
     * Taken straight from the client config; setupTopList copies its items into mTopItemList.
     */
    private List<ChannelEntity> mRecChannelList;
    private ItemListAdapter mAdapter;

    private Activity mActivity;

    /**
     * Backing list for the header ListView; it is filled only once, in setupTopList.
     */
    private List<ChannelEntity> mTopItemList = new ArrayList<>();
    private TopItemAdapter mTopAdapter=null;

    private ChannelLogic mChannelLogic;
    /**
     * Must be created after isForSelect and mRecChannelList are set, because setupTopList reads
     * both.
     */
    class HeadViewHolder {
        View rootView;
        @BindView(R.id.tv_top_tips)
        TextView tvTopTips;
        @BindView(R.id.tv_channel)
        TextView tvChannel;
        @BindView(R.id.tv_channel_desc)
        TextView tvChannelDesc;
        @BindView(R.id.lv_top_item_list)
        ListView lvTopItemList;

        HeadViewHolder() {
            // Inflated without a parent because the root is handed to the list adapter as its
            // header view.
            rootView = getLayoutInflater().inflate(R.layout.layout_select_channel_head, null, false);
            ButterKnife.bind(this, rootView);
        }

        void setupTopList(){

            mTopAdapter = new TopItemAdapter();
            lvTopItemList.setAdapter(mTopAdapter);
            if (isForSelect) {
                tvTopTips.setText("选中征集");
            } else {
                tvTopTips.setText("发布到征集");
            }

            // Fills the name and description from a channel passed in the intent; if none was
            // passed, loadData may fill them later.
            updateChannelInfo();

            lvTopItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ChannelEntity entity = mTopItemList.get(position);
                    chooseItem(entity);
                }
            });

            // Without recommended channels the header list stays empty and only the current
            // channel text is shown.
            if (mRecChannelList!=null && mRecChannelList.size()>0){
                mTopItemList.addAll(mRecChannelList);
                mTopAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Reads the activity's mChannelEntity; when it is null only the description is hidden, so
         * any earlier channel name stays on screen.
         */
        void updateChannelInfo() {
            if (mChannelEntity != null) {
                tvChannel.setText(StringUtils.ensureNotEmpty(mChannelEntity.title));
                if (StringUtils.isNotEmpty(mChannelEntity.description)) {
                    tvChannelDesc.setText(mChannelEntity.description);
                    tvChannelDesc.setVisibility(View.VISIBLE);
                } else {
                    tvChannelDesc.setVisibility(View.GONE);
                }
            }else{
                tvChannelDesc.setVisibility(View.GONE);
            }
        }

    }

    private ChannelEntity mChannelEntity;
    private long mParentPostId;
    private long mRootPostId;
    private HeadViewHolder mHeadViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_channel);

        mActivity = this;

        setTitle("征集选择");
        tvPublish.setTextColor(getResources().getColor(R.color.black));

        isForSelect = getIntent().getBooleanExtra(EXTRA_FOR_SELECT, true);
        mParentPostId = getIntent().getLongExtra("parentPostId", 0);
        mRootPostId = getIntent().getLongExtra("rootPostId", 0);
        // A caller can preselect a channel under "channel_entity", the same key onClickPublish
        // uses to return the choice.
        mChannelEntity = (ChannelEntity) getIntent().getSerializableExtra("channel_entity");

        mChannelLogic = LogicFactory.getChannelLogic(this);

        ClientConfig clientConfig = LogicFactory.getApiLogic(mActivity).getClientConfig();
        if (clientConfig!=null){
            if (clientConfig.recChannels!=null && clientConfig.recChannels.size()>0){
                // Both the id set and the list are set only when the config lists at least one
                // recommended channel.
                mRecChannelIdSet.clear();
                for (ChannelEntity entity: clientConfig.recChannels){
                    mRecChannelIdSet.add(entity.id);
                }
                mRecChannelList = clientConfig.recChannels;
            }

        }

        // Example: with no channel passed and a config default id of 7, selectedChannelId becomes
        // 7, but mChannelEntity stays null until loadData finds channel 7.
        if (mChannelEntity != null) {
            selectedChannelId = mChannelEntity.id;
        } else {
            if (clientConfig!=null){
                selectedChannelId = clientConfig.defaultSelectChannelId;
            }
        }

        rvItemList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);

        // Built after the recommended list is read, so the header can copy it into mTopItemList.
        mHeadViewHolder = new HeadViewHolder();
        mHeadViewHolder.setupTopList();
        mAdapter.setHeaderView(mHeadViewHolder.rootView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChannelEntity item = mAdapter.getItem(position);
                chooseItem(item);
            }
        });

        if (isForSelect) {
            tvPublish.setText("确定");
        } else {
            tvPublish.setText("下一步");
        }

        loadData();

        if (!isForSelect) {
            ReportUtil.reportEvent(mActivity, "choose_channel_pageshow");
        }
    }

    /**
     * A null item is ignored and keeps the current selection.
     */
    private void chooseItem(ChannelEntity channel) {
        if ( channel == null){
            return;
        }

        // Both adapters redraw their check marks from the new id, and the header text is updated
        // to the new channel.
        this.mChannelEntity = channel;
        selectedChannelId = this.mChannelEntity.id;
        mTopAdapter.notifyDataSetChanged();

        mAdapter.notifyDataSetChanged();

        mHeadViewHolder.updateChannelInfo();

        ReportUtil.reportEvent(mActivity, "record_choose_channel_click");
    }

    private void loadData() {
        mChannelLogic.getChannelList(null, new LogicCallback() {

            @Override
            public void onFinish(Object data) {
                handleResult((ChannelListResultEntity) data);
            }

            public void handleResult(ChannelListResultEntity data) {
                // An empty or missing response keeps whatever the list already shows.
                if (data == null || data.channels == null || data.channels.size() == 0) {
                    return;
                }
                List<ChannelEntity> buffer = new ArrayList<>();
                for (ChannelEntity entity : data.channels) {

                    // Channels flagged sysFix are neither listed nor used to resolve the starting
                    // selection.
                    if (entity.sysFix) {
                        //跳过系统固定的征集
                    } else {
                        // Recommended channels are kept out of this list, but they can still
                        // resolve the selection below.
                        if (mRecChannelIdSet.contains(entity.id)==false){
                            buffer.add(entity);
                        }

                        // Only fills a missing entity, so a channel passed in the intent or chosen
                        // before the load finishes is never replaced.
                        if (entity.id == selectedChannelId && mChannelEntity==null) {
                            mChannelEntity = entity;
                            mHeadViewHolder.updateChannelInfo();
                            //更新征集名字
                        }

                    }
                }
                // Example: a default id of 7 that matches only a sysFix channel, or no channel at
                // all, is reset to 0, so the header shows no check mark for a channel that cannot
                // be returned.
                if (mChannelEntity == null && selectedChannelId > 0) {
                    selectedChannelId = 0;
                    mTopAdapter.notifyDataSetChanged();
                }
                // The adapter's own data list is replaced in place, so the new channels show on
                // the next refresh.
                mAdapter.getData().clear();
                mAdapter.getData().addAll(buffer);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On error only the message is shown, and both lists stay as they were.
                ToastUtils.showToast(errorMessage);
            }
        });
    }
    @OnClick(R.id.rl_publish)
    void onClickPublish() {
        // A selected id alone is not enough; publish needs a resolved channel.
        if (mChannelEntity == null) {
            ToastUtils.showToast("请选择征集");
            return;
        }
        if (isForSelect) {
            // Reuses the launching intent as the result, adding the chosen channel to its extras
            // under "channel_entity".
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("channel_entity", mChannelEntity);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }


    class TopItemAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        public TopItemAdapter(){
            inflater = getLayoutInflater();
        }
        @Override
        public int getCount() {
            return mTopItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mTopItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items have no stable ids, so the position is used as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TopItemHolder holder=null;
            // Inflates and tags a holder only for new rows; recycled rows reuse the holder stored
            // in their tag.
            if (convertView==null){
                convertView = inflater.inflate(R.layout.layout_select_channel_item, null);
                holder = new TopItemHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.selectView = (ImageView) convertView.findViewById(R.id.iv_select);
                convertView.setTag(holder);
            }else{
                holder = (TopItemHolder) convertView.getTag();
            }

            ChannelEntity entity = mTopItemList.get(position);

            holder.titleView.setText(StringUtils.ensureNotEmpty(entity.title));
            // Header rows are drawn in fake bold, but rows in the main list are not.
            holder.titleView.getPaint().setFakeBoldText(true);

            // Checked exactly when this row's id equals selectedChannelId, so at most one channel
            // id shows as checked at a time.
            holder.selectView.setImageResource(entity.id == selectedChannelId ? R.drawable.icon_checked
                    : R.drawable.icon_check);


            return convertView;
        }
    }
    class TopItemHolder{
        public TextView titleView;
        public ImageView selectView;
    }

    /**
     * Uses the same row layout as the header list, and binds each channel's title and check icon
     * by id.
     */
    public class ItemListAdapter extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {
        public ItemListAdapter() {
            super(R.layout.layout_select_channel_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChannelEntity item) {
            helper.setText(R.id.tv_title, StringUtils.ensureNotEmpty(item.title));
            helper.setImageResource(R.id.iv_select, item.id == SelectChannelActivity.this.selectedChannelId ? R.drawable.icon_checked
                    : R.drawable.icon_check);

        }
    }

}
