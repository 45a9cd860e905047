/*
 * Shows share targets in a horizontal list inside a focusable, full-width popup with a translucent
 * dark background. Tapping an item whose platform is SHARE_MEDIA.MORE reports the whole item
 * through onShareOther; any other platform is reported through onShare. The cancel row dismisses
 * the popup. The static builders each return a new three-item list, and updateRoomFavoured refills
 * the popup's list in place.
 */
package com.quavovan.app.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class PopupShare extends PopupWindow {

    private Activity mContext;
    private View mView;
    @BindView(R.id.rv_share_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView textViewTitle;
    private ActionListener mListener;
    private ShareAdapter shareAdapter;
    /**
     * The same list object given to the constructor and handed to the adapter; updateRoomFavoured
     * edits it in place.
     */
    private List<ShareItem> shareMediaList;

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    public PopupShare(final Activity context, List<ShareItem> shareMediaList, ActionListener listener) {
        super(context);
        mListener = listener;
        mContext = context;
        mView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_share, null);
        // Binding must come before recyclerView is used below, because it fills recyclerView and
        // textViewTitle from the inflated view.
        ButterKnife.bind(this, mView);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 0xB0 << 24 is 0xB0000000, which is black with alpha 176 of 255, about 69% opaque.
        setBackgroundDrawable(new ColorDrawable(0xB0 << 24));
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        this.shareMediaList = shareMediaList;
        shareAdapter = new ShareAdapter(this.shareMediaList);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is read at tap time, so one set later through setActionListener
                // applies; with no listener, taps are ignored.
                if (mListener == null) return;
                ShareItem item = shareAdapter.getItem(position);
                if (item.shareMedia == SHARE_MEDIA.MORE) {
                    mListener.onShareOther(item);
                } else {
                    mListener.onShare(item.shareMedia);
                }

            }
        });
        recyclerView.setAdapter(shareAdapter);
    }

    @OnClick(R.id.rl_cancel)
    void doCancel() {
        dismiss();
    }

    /**
     * Each call builds a new mutable list of three items, so the result can later be cleared and
     * refilled by updateRoomFavoured.
     */
    public static List<ShareItem> getShareItemForRoom(boolean isFollowed) {
        List<ShareItem> shareMediaList = new ArrayList<>();
        shareMediaList.add(new ShareItem(SHARE_MEDIA.WEIXIN, R.drawable.share_wechat, "分享到微信"));
        shareMediaList.add(new ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_wechat_circle,"分享到朋友圈"));
        shareMediaList.add(new ShareItem(SHARE_MEDIA.QQ, R.drawable.share_qq, "分享到QQ"));

        return shareMediaList;
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list changes too, then
     * redraws the rows and hides the title. That list must be mutable, or clear throws
     * UnsupportedOperationException.
     */
    public void updateRoomFavoured(boolean isFollowed){
        shareMediaList.clear();
        shareMediaList.addAll(getShareItemForRoom(isFollowed));
        shareAdapter.notifyDataSetChanged();
        textViewTitle.setVisibility(View.GONE);
    }
    public static List<ShareItem> getShareItemForSaleQrCode() {
        List<ShareItem> shareMediaList = new ArrayList<>();
        shareMediaList.add(new ShareItem(SHARE_MEDIA.WEIXIN, R.drawable.share_wechat, "微信好友"));
        shareMediaList.add(new ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_wechat_circle,"朋友圈"));
        shareMediaList.add(new ShareItem(SHARE_MEDIA.QQ, R.drawable.share_qq, "QQ"));
        return shareMediaList;
    }
    public static List<ShareItem> getShareItemForVoiceDetail() {
        List<ShareItem> shareMediaList = new ArrayList<>();
        shareMediaList.add(new ShareItem(SHARE_MEDIA.WEIXIN, R.drawable.share_wechat, "微信好友"));
        shareMediaList.add(new ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_wechat_circle,"朋友圈"));
        shareMediaList.add(new ShareItem(SHARE_MEDIA.QQ, R.drawable.share_qq, "QQ"));
        return shareMediaList;
    }
    public static List<ShareItem> getShareItemForVoiceDetailSubPost() {
        List<ShareItem> shareMediaList = new ArrayList<>();
        shareMediaList.add(new ShareItem(SHARE_MEDIA.WEIXIN, R.drawable.share_wechat, "微信好友"));
        shareMediaList.add(new ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.share_wechat_circle,"朋友圈"));
        shareMediaList.add(new ShareItem(SHARE_MEDIA.QQ, R.drawable.share_qq, "QQ"));
        return shareMediaList;
    }


    public interface ActionListener {
        void onShare(SHARE_MEDIA platform);
        void onShareOther(ShareItem item);
    }

    /**
     * An inner class of the popup; each row shows the item's icon resource and its name.
     */
    public class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {

        public ShareAdapter(List<ShareItem> data) {
            super(R.layout.popup_share_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItem item) {
            helper.setImageResource(R.id.iv_image, item.resourceId)
                    .setText(R.id.tv_name, item.name);
        }
    }
}
