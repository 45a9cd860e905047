/*
 * Shows a channel list tab: a RecyclerView whose adapter puts a two-slot featured header above
 * rows of channels. onCreateView binds the views, gets ChannelLogic and ApiLogic from LogicFactory
 * and registers both through addLogic, builds the views, then fills the rows from
 * ChannelLogic.getChannelList and the header from ApiLogic's client config. Tapping a row or a
 * header slot opens channel detail through Navigator. The order matters: mContext must be set
 * before HeaderViewHolder inflates its layout, and initViews must create the holder before
 * loadHotChannel uses it.
 */
package com.quavovan.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.ChannelLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.MainTabFragment;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;

import java.util.List;

public class ChannelFragment extends MainTabFragment {

    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;

    /**
     * Set from getActivity() in onCreateView and used for inflation, logic lookup, image loading
     * and navigation.
     */
    private FragmentActivity mContext;

    private ChannelLogic mChannelLogic;
    private ApiLogic mApiLogic;

    private ItemListAdapter mAdapter;

    private HeaderViewHolder mHeaderViewHolder;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_channel, container, false);
        // Binding must come before initViews; otherwise swRefresh and rvItemList are still null.
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        mChannelLogic = LogicFactory.getChannelLogic(mContext);
        addLogic(mChannelLogic);
        mApiLogic = LogicFactory.getApiLogic(mContext);
        addLogic(mApiLogic);
        initViews();

        // The rows arrive later through a callback, while the header is filled at once from the
        // config value returned by getClientConfig.
        loadData();

        loadHotChannel();

        return rootView;
    }


    private void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvItemList.setLayoutManager(layoutManager);
        mAdapter = new ItemListAdapter();

        // 特别头
        mHeaderViewHolder = new HeaderViewHolder();
        // The header is its own inflated view, passed to setHeaderView, so it is not part of the
        // adapter's channel data list.
        mAdapter.setHeaderView(mHeaderViewHolder.contentView);
        rvItemList.setAdapter(mAdapter);

        // Pull-to-refresh is disabled, so the list is loaded only once each time the view is
        // created.
        swRefresh.setEnabled(false);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChannelEntity bean = mAdapter.getItem(position);
                Navigator.getInstance().gotoChannelDetail(mContext, bean);
            }
        });

    }

    private void loadData() {
        mChannelLogic.getChannelList("", new LogicCallback() {
            @Override
            public void onFinish(Object resultData) {
                // The cast assumes ChannelLogic delivers a ChannelListResultEntity; any other type
                // throws ClassCastException.
                handleResult((ChannelListResultEntity) resultData);
            }

            private void handleResult(ChannelListResultEntity result) {
                // A missing or empty result returns early, leaving any rows already shown in place
                // instead of clearing them.
                if (result == null || result.channels == null || result.channels.size() == 0) {
                    return;
                }
                // The adapter's backing list is replaced in place, and notifyDataSetChanged then
                // redraws every row at once.
                mAdapter.getData().clear();
                mAdapter.getData().addAll(result.channels);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                // On error only the message is shown as a toast, and the list stays as it was.
                ToastUtils.showToast(msg);
            }
        });
    }

    public class ItemListAdapter extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {

        public ItemListAdapter() {
            super(R.layout.layout_channel_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChannelEntity item) {
            helper.setText(R.id.tv_title, StringUtils.ensureNotEmpty(item.title));
            // The tip visibility is set on every bind, whether true or false, so a recycled row
            // never keeps another channel's icon.
            helper.setVisible(R.id.iv_recommend_tip, item.recommend);
        }
    }


    private void loadHotChannel() {
        // recChannels from the client config feeds the two header slots and must run after
        // initViews has created mHeaderViewHolder.
        mHeaderViewHolder.initViews(mApiLogic.getClientConfig().recChannels);
    }

    public class HeaderViewHolder {
        @BindView(R.id.vg_main)
        ViewGroup vgMain;
        @BindView(R.id.iv_ch_img1)
        ImageView ivChImg1;
        @BindView(R.id.tv_ch_title1)
        TextView tvChTitle1;
        @BindView(R.id.iv_ch_img2)
        ImageView ivChImg2;
        @BindView(R.id.tv_ch_title2)
        TextView tvChTitle2;

        View contentView;

        private List<ChannelEntity> dataList;


        public HeaderViewHolder() {
            dataList = null;
            // Uses mContext, so the holder can only be built after onCreateView has assigned it.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_frag_channel_header, null, false);
            ButterKnife.bind(this, contentView);
        }

        public void initViews(List<ChannelEntity> dataList) {
            // Fewer than two channels hides the whole header; for example, one channel hides it,
            // and three channels show the first two and ignore the third.
            if (dataList == null || dataList.size() < 2) {
                vgMain.setVisibility(View.GONE);
                return;
            }
            // The list is stored only when both slots are filled, so the click handlers see null
            // while the header is hidden.
            this.dataList = dataList;

            ChannelEntity ch1 = dataList.get(0);
            GlideUtils.loadNormalImage(mContext, ch1.icon, ivChImg1);
            tvChTitle1.setText("#" + StringUtils.ensureNotEmpty(ch1.title));

            ChannelEntity ch2 = dataList.get(1);
            GlideUtils.loadNormalImage(mContext, ch2.icon, ivChImg2);
            tvChTitle2.setText("#" + StringUtils.ensureNotEmpty(ch2.title));

            vgMain.setVisibility(View.VISIBLE);
        }


        @OnClick(R.id.vg_ch1)
        void onClickCh1() {

            // Because dataList is set only when it holds at least two entries, this check passes
            // whenever dataList is non-null.
            if (dataList != null && dataList.size() > 0) {
                Navigator.getInstance().gotoChannelDetail(mContext, dataList.get(0));
            }
        }

        @OnClick(R.id.vg_ch2)
        void onClickCh2() {

            // Index 1 needs at least two entries, and the stored list always has them once it is
            // non-null.
            if (dataList != null && dataList.size() > 1) {
                Navigator.getInstance().gotoChannelDetail(mContext, dataList.get(1));
            }
        }
    }
}
