/*
 * Renders a one-to-one chat as a RecyclerView list. Each ChatItem's integer type picks a layout
 * and holder class in onCreateViewHolder, and onBindViewHolder branches on the same type to a bind
 * method that fills avatars, text, media thumbnails, lock and price badges, and upload progress.
 * User actions leave through ChatItemClickListener: opening media, unlocking content, starting
 * uploads and answering invites. Local media rows pass themselves to startUpload as
 * MediaUploadCallback, so progress lands back in the row. Audio rows share the adapter-wide
 * currentAudio, so starting one clip releases the previous one. New messages arrive through
 * addMessage, which appends, and addMessages, which prepends older ones under a single top time
 * separator.
 */
package com.solderen.module.chat.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baviux.ts.R;
import com.solderen.module.chat.model.ChatItem;
import com.solderen.module.chat.service.PrivateChatPresenter;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.User;
import com.quavovan.app.message.entity.ChatInviteMsg;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.adapter.BaseRecyclerAdapter;
import com.quavovan.app.ui.view.custom.CircularWebImageView;
import com.quavovan.app.ui.view.custom.HtmlTextView;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.VideoUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import debug.log.Logger;

import java.util.List;

public class ChatMessageListAdapter extends BaseRecyclerAdapter<ChatItem, RecyclerView.ViewHolder> {
    private static final String LOG_TAG = "[ChatMessageListAdapter] ";

    /**
     * Suffix for upload percentages, e.g. setProgress(42) writes "42%" into a local media row.
     */
    private static final String PERCENT = "%";
    /**
     * Joins a gift name to its count when more than one was sent, e.g. a count of 3 appends "x3"
     * to the name.
     */
    private static final String TIMES_SIGN = "x";
    /**
     * Shown in the progress slot of local media and audio rows whose uploadProgress is -1.
     */
    private static final String RESEND_LABEL = "重发";
    /**
     * Appended to the price of locked media, e.g. a price of 20 renders as "20" followed by this
     * label.
     */
    private static final String COIN_LABEL = "金币";

    /**
     * account and user are handed to PrivateChatPresenter whenever messages are added, so they
     * must be the pair this conversation was built for.
     */
    private Account account = null;
    private User user = null;
    /**
     * Built once in the constructor and attached to every row that shows the other user's avatar.
     */
    private View.OnClickListener avatarClickListener = null;
    /**
     * Optional. Every bind and click path checks it for null; when it is null, uploads, unlock
     * requests and item clicks are skipped.
     */
    private ChatItemClickListener clickListener;
    /**
     * Holder whose player was started most recently. The inner AudioBaseViewHolder instances read
     * and write it so that at most one clip plays at a time.
     */
    private AudioBaseViewHolder currentAudio;
    /**
     * One reusable separator item. addMessages finds it by identity at index 0, removes it before
     * prepending, and re-inserts it with new text, so its construction-time tip is always
     * overwritten before it is shown.
     */
    private ChatItem timeSeparator = PrivateChatPresenter.createTimeTip(System.currentTimeMillis());

    /**
     * user must be non-null because its id, avatar and name are read here. They are copied into
     * final locals so the single shared avatar listener opens the same profile from every row.
     */
    public ChatMessageListAdapter(Context context, List<ChatItem> chatItems, Account account, User user) {
        super(context, chatItems);
        this.account = account;
        this.user = user;
        final Long uid = user.getId();
        final String avatarUrl = user.getAvatarUrl();
        final String nickName = user.getName();
        avatarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.getInstance().gotoUserPage(mContext, uid, avatarUrl, nickName);
            }
        };
    }

    public void setClickListener(ChatItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The current row's player is released whether it is playing, preparing or already finished.
     */
    public void stopAudio() {
        if (currentAudio != null) {
            currentAudio.releasePlayer();
        }
    }

    /**
     * Returns the item's own type code, which both onCreateViewHolder and onBindViewHolder branch
     * on; a null item yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        ChatItem chatItem = getItem(position);
        return chatItem == null ? -1 : chatItem.type;
    }

    /**
     * Each type code gets its own holder class. Image and video rows share the same two image
     * layouts (4 and 6 use the sender one, 5 and 7 the local one) but get different holder
     * classes, so the casts in onBindViewHolder stay tied to the type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        if (viewType == 1) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_separator, parent, false);
            holder = new SeparatorViewHolder(view);
        } else if (viewType == 2) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_text_sender, parent, false);
            holder = new TextSenderViewHolder(view);
        } else if (viewType == 3) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_text_local, parent, false);
            holder = new TextLocalViewHolder(view);
        } else if (viewType == 4) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_img_sender, parent, false);
            holder = new ImageSenderViewHolder(view);
        } else if (viewType == 5) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_img_local, parent, false);
            holder = new ImageLocalViewHolder(view);
        } else if (viewType == 6) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_img_sender, parent, false);
            holder = new VideoSenderViewHolder(view);
        } else if (viewType == 7) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_img_local, parent, false);
            holder = new VideoLocalViewHolder(view);
        } else if (viewType == 8) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_gift_sender, parent, false);
            holder = new GiftSenderViewHolder(view);
        } else if (viewType == 9) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_gift_local, parent, false);
            holder = new GiftLocalViewHolder(view);
        } else if (viewType == 10) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_video_chat_sender, parent, false);
            holder = new VideoCallSenderViewHolder(view);
        } else if (viewType == 11) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_video_chat_local, parent, false);
            holder = new VideoCallLocalViewHolder(view);
        } else if (viewType == 100) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_system_tips, parent, false);
            holder = new SystemTipsViewHolder(view);
        } else if (viewType == 12) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_audio_sender, parent, false);
            holder = new AudioSenderViewHolder(view);
        } else if (viewType == 13) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_audio_local, parent, false);
            holder = new AudioLocalViewHolder(view);
        } else if (viewType == 14) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_chat_invite_sender, parent, false);
            holder = new ChatInviteSenderViewHolder(view);
        } else if (viewType == 17) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_mp_local, parent, false);
            holder = new MpLocalViewHolder(view);
        } else if (viewType == 16) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_mp_sender, parent, false);
            holder = new MpSenderViewHolder(view);
        } else if (viewType == 18) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_red_pack_sender, parent, false);
            holder = new RedPackSenderViewHolder(view);
        } else if (viewType == 20) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_post_voice_sender, parent, false);
            holder = new PostVoiceSenderViewHolder(view);
        }

        return holder;
    }

    /**
     * RecyclerView hands back a holder created for the same view type, so each branch's cast
     * matches the class made in onCreateViewHolder. Separator and text rows are filled inline;
     * every other type goes to its own bind method, and audio binds also receive the position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatItem item;
        int viewType = getItemViewType(position);
        item = getItem(position);

        // Every branch is reached only with a non-null item, because a null item maps to -1 and no
        // branch handles -1.
        if (viewType == 1) {
            ((SeparatorViewHolder) holder).tipsText.setText(item.tips);
        } else if (viewType == 100) {
            ((SystemTipsViewHolder) holder).tipsText.setText(item.tips);
        } else if (viewType == 2) {
            // Only sender rows attach avatarClickListener; local rows leave the avatar without a
            // click target.
            final TextSenderViewHolder vh = (TextSenderViewHolder) holder;
            ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
            // Content is rendered as HTML through HtmlTextView, and the holder's long-press
            // handler copies the rendered text.
            vh.contentText.setTextHtml(item.content);
            vh.avatar.setOnClickListener(avatarClickListener);
        } else if (viewType == 3) {
            TextLocalViewHolder vh = (TextLocalViewHolder) holder;
            ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
            vh.contentText.setTextHtml(item.content);
        } else if (viewType == 4) {
            bindImageSender(item, holder);
        } else if (viewType == 5) {
            bindImageLocal(item, holder);
        } else if (viewType == 6) {
            bindVideoSender(item, holder);
        } else if (viewType == 7) {
            bindVideoLocal(item, holder);
        } else if (viewType == 8) {
            bindGiftSender(item, holder);
        } else if (viewType == 9) {
            bindGiftLocal(item, holder);
        } else if (viewType == 10) {
            bindVideoCallSender(item, holder);
        } else if (viewType == 11) {
            bindVideoCallLocal(item, holder);
        } else if (viewType == 12) {
            bindAudioSender(item, holder, position);
        } else if (viewType == 13) {
            bindAudioLocal(item, holder, position);
        } else if (viewType == 14) {
            bindChatInvite(item, holder);
        } else if (viewType == 100) {
            ((SeparatorViewHolder) holder).tipsText.setText(item.tips);
        } else if (viewType == 16) {
            bindMpSender(item, holder);
        } else if (viewType == 17) {
            bindMpLocal(item, holder);
        } else if (viewType == 18) {
            bindRedPack(item, holder);
        } else if (viewType == 20) {
            bindPostVoice(item, holder);
        }
    }

    /**
     * Fills a row for an image sent from this side, where mediaUrl may still be a path on the
     * device before or during upload.
     */
    private void bindImageLocal(final ChatItem item, final RecyclerView.ViewHolder holder) {
        final ImageLocalViewHolder vh = (ImageLocalViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
        if (StringUtils.isNotEmpty(item.mediaUrl)) {
            String url = item.mediaUrl;
            // A leading slash marks a device file path: the bitmap is decoded synchronously and
            // passed straight to setThumbnail. Any other value is loaded asynchronously, and
            // setThumbnail then runs from the completion callback.
            if (url.startsWith("/")) {
                Bitmap bitmap = ImageViewUtils.displayLocalImage(vh.image, url);
                setThumbnail(bitmap, vh.imageContainer);
            } else {
                ImageViewUtils.displayImg(item.mediaUrl, vh.image, new ImageLoadingAdapter() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        setThumbnail(loadedImage, vh.imageContainer);
                    }
                });
            }
        }

        vh.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.mediaUrl.startsWith("/");
            }
        });

        // uploadProgress drives the progress slot. A value of 0 hides it. A value of 1 shows "0%"
        // and asks the listener to upload, with this holder as the MediaUploadCallback. A value of
        // -1 shows RESEND_LABEL, and any other value hides the slot. Rebinding the row while the
        // value is still 1 calls startUpload again.
        if (item.uploadProgress == 0) {
            vh.progressText.setVisibility(View.GONE);
        } else if (item.uploadProgress == 1) {
            vh.progressText.setText("0%");
            vh.progressText.setVisibility(View.VISIBLE);
            if (clickListener != null) {
                clickListener.startUpload(item, vh);
            }
        } else if (item.uploadProgress == -1) {
            vh.progressText.setText(RESEND_LABEL);
            vh.progressText.setVisibility(View.VISIBLE);
        } else {
            vh.progressText.setVisibility(View.GONE);
        }
        // Locked items show the lock icon and the price plus COIN_LABEL. Otherwise both are
        // hidden, which also clears badges left on a recycled holder.
        if (item.isLocked()) {
            vh.priceText.setText(item.price + COIN_LABEL);
            vh.lockIcon.setVisibility(View.VISIBLE);
            vh.priceText.setVisibility(View.VISIBLE);
        } else {
            vh.lockIcon.setVisibility(View.GONE);
            vh.priceText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills an image row received from the other user and wires up taps for unlocking and event
     * reporting.
     */
    private void bindImageSender(final ChatItem item, final RecyclerView.ViewHolder holder) {
        final ImageSenderViewHolder vh = (ImageSenderViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);

        vh.avatar.setOnClickListener(avatarClickListener);

        ImageViewUtils.displayImg(item.mediaUrl, vh.image, new ImageLoadingAdapter() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                setThumbnail(loadedImage, vh.imageContainer);
            }
        });
        // Only a locked item asks the listener to unlock. An unlocked tap just reports whether the
        // content was charged or free, and random items send an extra report whichever way the
        // check went.
        vh.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLocked()) {
                    if (clickListener != null) {
                        clickListener.onContentClick(item, vh);
                    }
                } else if (item.isCharged()) {
                    ReportUtil.reportEvent(mContext, "chat_check_pic_charge");
                } else {
                    ReportUtil.reportEvent(mContext, "chat_check_pic_free");
                }
                if (item.random) {
                    ReportUtil.reportEvent(mContext, "randommessage_pic_open");
                }
            }
        });
        // The lock icon goes to onContentClick without checking isLocked, whenever a listener is
        // set.
        vh.lockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onContentClick(item, vh);
                }
            }
        });
        if (item.isLocked()) {
            vh.priceText.setText(item.price + COIN_LABEL);
            vh.priceText.setVisibility(View.VISIBLE);
            vh.lockIcon.setVisibility(View.VISIBLE);
        } else {
            vh.priceText.setVisibility(View.GONE);
            vh.lockIcon.setVisibility(View.GONE);
        }

        // Optional caption rendered as HTML. It is hidden when empty so a recycled row doesn't
        // keep an old caption.
        if (StringUtils.isNotEmpty(item.content)) {
            vh.contentText.setTextHtml(item.content);
            vh.contentText.setVisibility(View.VISIBLE);
        } else {
            vh.contentText.setVisibility(View.GONE);
        }
        // randomIcon marks items flagged random; the flag also adds a report event on image taps.
        if (item.random) {
            vh.randomIcon.setVisibility(View.VISIBLE);
        } else {
            vh.randomIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a row for a video sent from this side. The play icon starts hidden and appears only
     * once a cover is shown or the upload finishes.
     */
    private void bindVideoLocal(final ChatItem item, final RecyclerView.ViewHolder holder) {
        final VideoLocalViewHolder vh = (VideoLocalViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
        vh.playIcon.setVisibility(View.GONE);
        // A cover takes precedence over the video itself: a cover path starting with "/" is
        // decoded from disk, and any other cover is loaded asynchronously. With no cover, a local
        // video path yields its first frame through VideoUtils as the thumbnail, and a remote
        // video without a cover gets no image here.
        if (StringUtils.isNotEmpty(item.coverUrl)) {
            String coverPath = item.coverUrl;
            if (coverPath.startsWith("/")) {
                Bitmap bitmap = ImageViewUtils.displayLocalImage(vh.image, coverPath);
                setThumbnail(bitmap, vh.imageContainer);
                vh.playIcon.setVisibility(View.VISIBLE);
            } else {
                ImageViewUtils.displayImg(coverPath, vh.image, new ImageLoadingAdapter() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        setThumbnail(loadedImage, vh.imageContainer);
                        vh.playIcon.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            String url = item.mediaUrl;
            if (url.startsWith("/")) {
                Bitmap bitmap = VideoUtils.getFirstFrame(url);
                vh.image.setImageBitmap(bitmap);
                setThumbnail(bitmap, vh.imageContainer);
            }
        }

        // Same progress states as bindImageLocal. When an upload starts with a listener present,
        // the play icon is hidden again until VideoLocalViewHolder.onMediaFileReady shows it.
        if (item.uploadProgress == 0) {
            vh.progressText.setVisibility(View.GONE);
        } else if (item.uploadProgress == 1) {
            vh.progressText.setText("0%");
            vh.progressText.setVisibility(View.VISIBLE);
            if (clickListener != null) {
                clickListener.startUpload(item, vh);
                vh.playIcon.setVisibility(View.GONE);
            }
        } else if (item.uploadProgress == -1) {
            vh.progressText.setText(RESEND_LABEL);
            vh.progressText.setVisibility(View.VISIBLE);
        } else {
            vh.progressText.setVisibility(View.GONE);
        }

        // The play icon forwards to onItemClick without checking isLocked.
        vh.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });

        if (item.isLocked()) {
            vh.priceText.setText(item.price + COIN_LABEL);
            vh.priceText.setVisibility(View.VISIBLE);
            vh.lockIcon.setVisibility(View.VISIBLE);
        } else {
            vh.priceText.setVisibility(View.GONE);
            vh.lockIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a video row from the other user. The cover is always loaded as a URL, and the play
     * icon shows only after that load completes.
     */
    private void bindVideoSender(final ChatItem item, final RecyclerView.ViewHolder holder) {
        final VideoSenderViewHolder vh = (VideoSenderViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
        vh.avatar.setOnClickListener(avatarClickListener);
        vh.playIcon.setVisibility(View.GONE);
        // 视频封面图
        ImageViewUtils.displayImg(item.coverUrl, vh.image, new ImageLoadingAdapter() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                setThumbnail(loadedImage, vh.imageContainer);
                vh.playIcon.setVisibility(View.VISIBLE);
            }
        });
        // One listener serves both the cover and the play icon. Locked items go to onContentClick.
        // Unlocked ones go to onItemClick followed by a charged-or-free report, all only when a
        // listener is set, while the random report fires either way.
        final View.OnClickListener videoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLocked()) {
                    if (clickListener != null) {
                        clickListener.onContentClick(item, vh);
                    }
                } else {
                    if (clickListener != null) {
                        clickListener.onItemClick(item);
                        if (item.isCharged()) {
                            ReportUtil.reportEvent(mContext, "chat_check_video_charge");
                        } else {
                            ReportUtil.reportEvent(mContext, "chat_check_video_free");
                        }
                    }
                }
                if (item.random) {
                    ReportUtil.reportEvent(mContext, "randommessage_video_open");
                }
            }
        };
        vh.image.setOnClickListener(videoClickListener);
        vh.lockIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onContentClick(item, vh);
                }
            }
        });
        vh.playIcon.setOnClickListener(videoClickListener);

        if (item.isLocked()) {
            vh.priceText.setText(item.price + COIN_LABEL);
            vh.priceText.setVisibility(View.VISIBLE);
            vh.lockIcon.setVisibility(View.VISIBLE);
        } else {
            vh.priceText.setVisibility(View.GONE);
            vh.lockIcon.setVisibility(View.GONE);
        }

        // The caption is set as plain text here, whereas image rows render it as HTML.
        if (StringUtils.isNotEmpty(item.content)) {
            vh.contentText.setText(item.content);
            vh.contentText.setVisibility(View.VISIBLE);
        } else {
            vh.contentText.setVisibility(View.GONE);
        }

        if (item.random) {
            vh.randomIcon.setVisibility(View.VISIBLE);
        } else {
            vh.randomIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a gift received from the other user. When giftName is empty, both text views are left
     * as they were.
     */
    private void bindGiftSender(final ChatItem item, final RecyclerView.ViewHolder holder) {
        final GiftSenderViewHolder vh = (GiftSenderViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
        vh.avatar.setOnClickListener(avatarClickListener);
        ImageViewUtils.displayImg(item.mediaUrl, vh.image);

        // e.g. a gift named "Rose" with count 3 shows "Rosex3", while a count of 1 or less shows
        // the bare name.
        if (StringUtils.isNotEmpty(item.giftName)) {
            String text = item.giftName;
            if (item.count > 1) {
                text += TIMES_SIGN + item.count;
            }

            vh.contentText.setText(text);

            // The tip sentence takes count, gift name and amount in that order as %d, %s and %d.
            text = String.format("对方赠送你%d个%s，收益%d麻豆", item.count, item.giftName, item.amount);
            vh.tipsText.setText(text);
        }
    }

    /**
     * Mirror of bindGiftSender for gifts sent from this side. The avatar gets no click listener,
     * and the tip uses the outgoing wording with amount as the coin total.
     */
    private void bindGiftLocal(final ChatItem item, final RecyclerView.ViewHolder holder) {
        final GiftLocalViewHolder vh = (GiftLocalViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
        ImageViewUtils.displayImg(item.mediaUrl, vh.image);

        if (StringUtils.isNotEmpty(item.giftName)) {
            String text = item.giftName;
            if (item.count > 1) {
                text += TIMES_SIGN + item.count;
            }

            vh.contentText.setText(text);

            text = String.format("你赠送了%d个%s，共%d金币", item.count, item.giftName, item.amount);
            vh.tipsText.setText(text);
        }
    }

    /**
     * Call-record row from the other user. A callStatus of 2 or 3 colours the text text_red_light
     * and any other value text_gray_light. A mediaUrl equal to "voice" picks the voice-call icon,
     * and any other value, null included, picks the video-call icon.
     */
    private void bindVideoCallSender(final ChatItem item, final RecyclerView.ViewHolder holder) {
        final VideoCallSenderViewHolder vh = (VideoCallSenderViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
        vh.avatar.setOnClickListener(avatarClickListener);
        vh.contentText.setText(item.content);
        if (item.callStatus == 3) {
            vh.contentText.setTextColor(mContext.getResources().getColor(R.color.text_red_light));
        } else if (item.callStatus == 2) {
            vh.contentText.setTextColor(mContext.getResources().getColor(R.color.text_red_light));
        } else {
            vh.contentText.setTextColor(mContext.getResources().getColor(R.color.text_gray_light));
        }
        if ("voice".equals(item.mediaUrl)) {
            vh.mediaTypeIcon.setImageResource(R.drawable.chat_pop_voicecall_left);
        } else {
            vh.mediaTypeIcon.setImageResource(R.drawable.chat_pop_videocall_left);
        }
        bindCallTips(item, vh);
    }

    /**
     * Same icon choice using the right-facing drawables; the text colour is left as the layout
     * defines it.
     */
    private void bindVideoCallLocal(final ChatItem item, final RecyclerView.ViewHolder holder) {
        final VideoCallLocalViewHolder vh = (VideoCallLocalViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
        vh.contentText.setText(item.content);
        if ("voice".equals(item.mediaUrl)) {
            vh.mediaTypeIcon.setImageResource(R.drawable.chat_pop_voicecall_right);
        } else {
            vh.mediaTypeIcon.setImageResource(R.drawable.chat_pop_videocall_right);
        }
        bindCallTips(item, vh);
    }

    /**
     * Takes the CallTipsViewHolder base so both call rows can share it. It reads amount as the
     * remaining seconds and count as the fee, and the tips view ends up hidden in both branches.
     */
    private void bindCallTips(final ChatItem item, final CallTipsViewHolder vh) {
        long leftSeconds = item.amount;
        int fee = item.count;
        if (leftSeconds > 0) {
            vh.tipsText.setVisibility(View.GONE);
        } else {
            vh.tipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the clip length from amount through TimeUtils.formatDuration and toggles playback on
     * tap: a playing holder is reset, otherwise playAudio starts item.mediaUrl. The position
     * argument is not read.
     */
    private void bindAudioSender(final ChatItem item, final RecyclerView.ViewHolder holder,
                                 final int position) {
        final AudioSenderViewHolder vh = (AudioSenderViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
        vh.avatar.setOnClickListener(avatarClickListener);

        String text = TimeUtils.formatDuration(item.amount);
        vh.contentText.setText(text);
        vh.contentWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vh.isPlaying()) {
                    vh.resetPlayback();
                } else {
                    vh.playAudio(item.mediaUrl);
                }
            }
        });

    }

    /**
     * Same tap toggle as bindAudioSender, plus the shared upload-progress states with this holder
     * as the upload callback.
     */
    private void bindAudioLocal(final ChatItem item, final RecyclerView.ViewHolder holder,
                                final int position) {
        final AudioLocalViewHolder vh = (AudioLocalViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);

        String text = TimeUtils.formatDuration(item.amount);
        vh.contentText.setText(text);
        vh.contentWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vh.isPlaying()) {
                    vh.resetPlayback();
                } else {
                    vh.playAudio(item.mediaUrl);
                }
            }
        });

        if (item.uploadProgress == 0) {
            vh.progressText.setVisibility(View.GONE);
        } else if (item.uploadProgress == 1) {
            vh.progressText.setText("0%");
            vh.progressText.setVisibility(View.VISIBLE);
            if (clickListener != null) {
                clickListener.startUpload(item, vh);
            }
        } else if (item.uploadProgress == -1) {
            vh.progressText.setText(RESEND_LABEL);
            vh.progressText.setVisibility(View.VISIBLE);
        } else {
            vh.progressText.setVisibility(View.GONE);
        }
    }

    /**
     * The invite arrives as JSON in item.content. An empty content, or a parse that gives null or
     * a fromUid of zero or less, is logged and ends the bind with only the avatar set.
     */
    private void bindChatInvite(final ChatItem item, RecyclerView.ViewHolder holder) {
        final ChatInviteSenderViewHolder vh = (ChatInviteSenderViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
        vh.avatar.setOnClickListener(avatarClickListener);

        if (StringUtils.isEmpty(item.content)) {
            Logger.log("[handleSenderChatInvite] content is null!");
            return;
        }
        final ChatInviteMsg invite = ChatInviteMsg.fromJson(item.content);
        if (invite == null || invite.fromUid <= 0) {
            Logger.log("[handleSenderChatInvite] msg is null or invalid!");
            return;
        }

        // An empty voiceUrl shows the text layout with its topic list. Otherwise only the voice
        // bubble and its formatted duration are shown, and tapping it calls onInviteClick with a
        // null topic.
        if (StringUtils.isEmpty(invite.voiceUrl)) {
            // text
            vh.containerAll.setVisibility(View.VISIBLE);
            vh.voiceContainer.setVisibility(View.GONE);

            bindChatInviteDetails(item, invite, vh);

        } else {
            // voice
            vh.containerAll.setVisibility(View.GONE);
            vh.voiceContainer.setVisibility(View.VISIBLE);
            vh.voiceTimeText.setText(TimeUtils.formatDuration(invite.voiceDuration));

            vh.voiceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onInviteClick(null, invite);
                    }
                }
            });
        }
    }

    /**
     * fromPay selects the sender_pay strings, whose tip is formatted with callIncome, or else the
     * local_pay strings, whose tip uses callPrice. A callMediaType equal to "video" picks the
     * video wording and topic icon, and anything else gets the voice variant.
     */
    private void bindChatInviteDetails(final ChatItem item, final ChatInviteMsg invite, ChatInviteSenderViewHolder vh) {
        String text = null;
        if (invite.fromPay) {
            if ("video".equals(invite.callMediaType)) {
                text = getString(R.string.private_chat_chat_invite_video_sender_pay, invite.fromNickName);
            } else {
                text = getString(R.string.private_chat_chat_invite_voice_sender_pay, invite.fromNickName);
            }
            vh.contentText.setText(text);

            text = getString(R.string.private_chat_chat_invite_tips_sender_pay, invite.callIncome);
            vh.callTipsText.setText(text);
        } else {
            if ("video".equals(invite.callMediaType)) {
                text = getString(R.string.private_chat_chat_invite_video_local_pay, invite.fromNickName);
            } else {
                text = getString(R.string.private_chat_chat_invite_voice_local_pay, invite.fromNickName);
            }
            vh.contentText.setText(text);

            text = getString(R.string.private_chat_chat_invite_tips_local_pay, invite.callPrice);
            vh.callTipsText.setText(text);
        }

        final boolean isVideo = "video".equals(invite.callMediaType);
        // A recycled holder still carries topic views from an earlier bind, so the container is
        // emptied before one view is inflated per selTopics entry. A null list leaves it empty.
        vh.topicContainer.removeAllViews();
        if (invite.selTopics != null) {
            for (final String topic : invite.selTopics) {
                View topicView = mInflater.inflate(R.layout.view_private_chat_item_chat_invite_topic, vh.topicContainer, false);
                TextView topicText = (TextView) topicView.findViewById(R.id.tv_topic);
                topicText.setText(topic);
                ImageView typeIcon = (ImageView) topicView.findViewById(R.id.iv_type);
                typeIcon.setImageResource(isVideo ? R.drawable.icon_chat_invite : R.drawable.icon_chat_invite_voice);
                // Each topic view passes its own topic string along with the invite, which is how
                // the listener tells which topic was picked.
                topicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onInviteClick(topic, invite);
                        }
                    }
                });

                vh.topicContainer.addView(topicView);
            }
        }
    }

    /**
     * Inserts the content, passed through StringUtils.ensureNotEmpty, into two resource strings.
     * The main line goes through Html.fromHtml so the resource can carry markup; the tip line
     * stays plain text.
     */
    private void bindMpSender(final ChatItem item, final RecyclerView.ViewHolder holder) {
        final MpSenderViewHolder vh = (MpSenderViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
        vh.avatar.setOnClickListener(avatarClickListener);

        String text = StringUtils.ensureNotEmpty(item.content);
        Spanned content = Html.fromHtml(mContext.getString(R.string.private_chat_mp_content_sender, text));
        vh.contentText.setText(content);

        text = mContext.getString(R.string.private_chat_mp_tips_sender, text);
        vh.tipsText.setText(text);
    }

    /**
     * Counterpart for this side, using the _local strings and no avatar listener.
     */
    private void bindMpLocal(final ChatItem item, final RecyclerView.ViewHolder holder) {
        final MpLocalViewHolder vh = (MpLocalViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);

        String text = StringUtils.ensureNotEmpty(item.content);
        Spanned content = Html.fromHtml(mContext.getString(R.string.private_chat_mp_content_local, text));
        vh.contentText.setText(content);

        text = mContext.getString(R.string.private_chat_mp_tips_local, text);
        vh.tipsText.setText(text);
    }

    /**
     * Shows the content, and the sub-content behind a fixed prefix. Any exception while setting
     * either is caught and printed, so one bad item doesn't abort the bind.
     */
    private void bindRedPack(final ChatItem item, final RecyclerView.ViewHolder holder) {
        final RedPackSenderViewHolder vh = (RedPackSenderViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
        vh.avatar.setOnClickListener(avatarClickListener);

        try {
            String text = StringUtils.ensureNotEmpty(item.content);
            vh.contentText.setText(text);

            text = StringUtils.ensureNotEmpty(item.subContent);
            vh.subContentText.setText("附言：" + text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The content and author lines come from content and subContent. The container opens the voice
     * post detail and reports the click only when postId is positive.
     */
    private void bindPostVoice(final ChatItem item, final RecyclerView.ViewHolder holder) {
        final PostVoiceSenderViewHolder vh = (PostVoiceSenderViewHolder) holder;
        ImageViewUtils.displayAvatra80(item.avatarUrl, vh.avatar);
        vh.avatar.setOnClickListener(avatarClickListener);

        String text = StringUtils.ensureNotEmpty(item.content);
        vh.contentText.setText(text);

        text = StringUtils.ensureNotEmpty(item.subContent);
        text = mContext.getString(R.string.private_chat_tips_author, text);
        vh.authorText.setText(text);

        vh.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.postId > 0) {
                    Navigator.getInstance().gotoVoiceDetail(mContext, item.postId, true);
                    ReportUtil.reportEventAndSrc(mContext, "message_post_click", String.valueOf(item.postId));
                }
            }
        });
    }

    /**
     * PrivateChatPresenter appends the message to the adapter's own backing list in place, then
     * the whole list is redrawn.
     */
    public void addMessage(ChatMessage message) {
        List<ChatItem> items = getDataList();
        PrivateChatPresenter.appendChatMessage(items, message, account, user);
        notifyDataSetChanged();
    }

    /**
     * Loads older history: the adapter's top separator is detached, older messages are prepended,
     * and the separator is put back above the new first item.
     */
    public void addMessages(List<ChatMessage> messages) {
        List<ChatItem> items = getDataList();
        // Compared by identity, so only the adapter's own timeSeparator instance is removed, never
        // a separator item the presenter built.
        if (items.size() > 0 && items.get(0) == timeSeparator) {
            items.remove(0);
        }
        PrivateChatPresenter.prependChatMessages(items, messages, account, user);
        // e.g. if index 0 is now a message with time T, the separator's tips become
        // formatMessageTime(T) and it is inserted at index 0. If index 0 is already type 1, which
        // onCreateViewHolder renders as a separator, nothing is added. An empty list gets no
        // separator.
        if (items.size() > 0) {
            ChatItem item = items.get(0);
            if (item.type != 1) {
                timeSeparator.tips = PrivateChatPresenter.formatMessageTime(item.time);
                items.add(0, timeSeparator);
            }
        }
        notifyDataSetChanged();
    }

    private void setThumbnail(Bitmap bitmap, RelativeLayout imgLayout) {
    }

    /**
     * No-op ImageLoadingListener, so the anonymous loaders above only override onLoadingComplete.
     * Failures and cancellations leave the image as the loader left it.
     */
    class ImageLoadingAdapter implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

    }

    /**
     * Callbacks to the hosting screen. onItemClick opens media, startUpload begins sending a local
     * file and reports through the given callback, onContentClick handles locked content, and
     * onInviteClick receives the chosen topic, or null for the voice bubble. The boolean returned
     * by startUpload is not read here.
     */
    public interface ChatItemClickListener {
        void onItemClick(ChatItem mediaFile);

        boolean startUpload(ChatItem messageFile, MediaUploadCallback callback);

        void onContentClick(ChatItem messageFile, RecyclerView.ViewHolder holder);

        void onInviteClick(String voiceTopic, ChatInviteMsg invite);
    }

    /**
     * Implemented by the local image, video and audio holders. setProgress writes "N%" into the
     * row, and onMediaFileReady hides the progress text.
     */
    public interface MediaUploadCallback {
        void setProgress(int percent);

        void onMediaFileReady(MediaFile file);
    }

    /**
     * Used for type 1 time separators; SystemTipsViewHolder has the same shape and serves type
     * 100.
     */
    public class SeparatorViewHolder extends RecyclerView.ViewHolder {
        TextView tipsText;

        public SeparatorViewHolder(View itemView) {
            super(itemView);
            this.tipsText = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public class SystemTipsViewHolder extends RecyclerView.ViewHolder {
        TextView tipsText;

        public SystemTipsViewHolder(View itemView) {
            super(itemView);
            this.tipsText = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public class TextSenderViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatar;
        HtmlTextView contentText;

        public TextSenderViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            contentText = (HtmlTextView) itemView.findViewById(R.id.tv_content);
            // A long press copies the displayed text to the clipboard and shows a toast. Returning
            // false reports the event as not consumed.
            contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", contentText.getText());
                    manager.setPrimaryClip(clipData);
                    ToastUtils.showToast("已复制到剪贴板");
                    return false;
                }
            });
        }
    }

    public class TextLocalViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatar;
        HtmlTextView contentText;

        public TextLocalViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            contentText = (HtmlTextView) itemView.findViewById(R.id.tv_content);
            // Same clipboard copy as the sender text row.
            contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", contentText.getText());
                    manager.setPrimaryClip(clipData);
                    ToastUtils.showToast("已复制到剪贴板");
                    return false;
                }
            });
        }
    }

    public class ImageSenderViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatar;
        ImageView image;
        ImageView lockIcon;
        ImageView randomIcon;
        TextView priceText;
        HtmlTextView contentText;
        RelativeLayout imageContainer;

        public ImageSenderViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            lockIcon = (ImageView) itemView.findViewById(R.id.iv_lock);
            randomIcon = (ImageView) itemView.findViewById(R.id.iv_random);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            contentText = (HtmlTextView) itemView.findViewById(R.id.tv_content);
            imageContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img_container);
        }
    }

    /**
     * Passed to startUpload as the callback, so upload progress updates this row's progress text
     * directly.
     */
    public class ImageLocalViewHolder extends RecyclerView.ViewHolder implements MediaUploadCallback {
        CircularWebImageView avatar;
        ImageView image;
        ImageView lockIcon;
        TextView priceText;
        TextView progressText;
        RelativeLayout imageContainer;

        public ImageLocalViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            lockIcon = (ImageView) itemView.findViewById(R.id.iv_lock);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            progressText = (TextView) itemView.findViewById(R.id.tv_progress);
            imageContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img_container);
        }

        @Override
        public void setProgress(int percent) {
            this.progressText.setText(percent + PERCENT);
        }

        @Override
        public void onMediaFileReady(MediaFile file) {
            this.progressText.setVisibility(View.GONE);
        }
    }

    public class VideoSenderViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatar;
        ImageView image;
        ImageView lockIcon;
        ImageView randomIcon;
        TextView priceText;
        ImageView playIcon;
        TextView contentText;
        RelativeLayout imageContainer;

        public VideoSenderViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            lockIcon = (ImageView) itemView.findViewById(R.id.iv_lock);
            randomIcon = (ImageView) itemView.findViewById(R.id.iv_random);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            imageContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img_container);
        }
    }

    /**
     * onMediaFileReady also reveals the play icon that was hidden while the upload ran.
     */
    public class VideoLocalViewHolder extends RecyclerView.ViewHolder implements MediaUploadCallback {
        CircularWebImageView avatar;
        ImageView image;
        ImageView lockIcon;
        TextView priceText;
        ImageView playIcon;
        TextView progressText;
        RelativeLayout imageContainer;

        public VideoLocalViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            lockIcon = (ImageView) itemView.findViewById(R.id.iv_lock);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
            progressText = (TextView) itemView.findViewById(R.id.tv_progress);
            imageContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img_container);
        }

        @Override
        public void setProgress(int percent) {
            this.progressText.setText(percent + PERCENT);
        }

        @Override
        public void onMediaFileReady(MediaFile mediaFile) {
            this.progressText.setVisibility(View.GONE);
            this.playIcon.setVisibility(View.VISIBLE);
        }
    }

    public class GiftSenderViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatar;
        ImageView image;
        TextView contentText;
        TextView tipsText;

        public GiftSenderViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            tipsText = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public class GiftLocalViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatar;
        ImageView image;
        TextView contentText;
        TextView tipsText;

        public GiftLocalViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            tipsText = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * Extends CallTipsViewHolder so that bindCallTips accepts either call row.
     */
    public class VideoCallSenderViewHolder extends CallTipsViewHolder {
        CircularWebImageView avatar;
        TextView contentText;
        ImageView mediaTypeIcon;

        public VideoCallSenderViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            mediaTypeIcon = (ImageView) itemView.findViewById(R.id.iv_media_type);
        }
    }

    /**
     * Holds the tips view shared by both call-record holders.
     */
    private class CallTipsViewHolder extends RecyclerView.ViewHolder {
        TextView tipsText;

        public CallTipsViewHolder(View itemView) {
            super(itemView);
            tipsText = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public class VideoCallLocalViewHolder extends CallTipsViewHolder {
        CircularWebImageView avatar;
        TextView contentText;
        ImageView mediaTypeIcon;

        public VideoCallLocalViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            mediaTypeIcon = (ImageView) itemView.findViewById(R.id.iv_media_type);
        }
    }

    /**
     * Shared playback for audio rows. Each holder lazily owns one MediaPlayer and one frame
     * animation on audioImage, and registers itself as the adapter's currentAudio when it starts
     * playing.
     */
    public class AudioBaseViewHolder extends RecyclerView.ViewHolder {
        ImageView audioImage;
        AnimationDrawable animation;
        MediaPlayer player;

        /**
         * At the end of a clip the player is reset rather than released, so the same instance is
         * reused by the next playAudio.
         */
        private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                resetPlayback();
            }
        };
        /**
         * Completes prepareAsync: the animation and playback start together only once the source
         * is ready.
         */
        private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                animation.start();
                mp.start();
            }
        };

        public AudioBaseViewHolder(View itemView) {
            super(itemView);
            audioImage = (ImageView) itemView.findViewById(R.id.tv_audio_image);
        }

        /**
         * A holder with no player, or one whose player is still preparing, reports false.
         */
        public boolean isPlaying() {
            if (player == null) {
                return false;
            }
            return player.isPlaying();
        }

        /**
         * Sets the left-facing animation as audioImage's background and returns it;
         * AudioLocalViewHolder overrides this with the right-facing one.
         */
        public AnimationDrawable createAnimation() {
            audioImage.setBackgroundResource(R.drawable.audio_play_left);
            return (AnimationDrawable) audioImage.getBackground();
        }

        public void playAudio(String target) {

            if (StringUtils.isEmpty(target)) {
                Logger.log("unable to play audio because url is empty!");
                return;
            }

            String targetUrl = target;
            // Storage maps the URL to a local cache path. The original URL is kept in targetUrl
            // for the fallback below.
            target = Storage.getLocalCatchFilePathForMp3File(target);
            if (StringUtils.isEmpty(target)) {
                Logger.log("unable to play audio because target url(local) is empty!");
                return;
            }

            Logger.log("start to play audio, target url=" + target);

            // only one audio item plays at a time
            if (currentAudio != null && currentAudio != this) {
                // Releasing rather than resetting drops the other holder's player, so that holder
                // builds a new one the next time it plays.
                currentAudio.releasePlayer();
            }

            // Set before preparation begins so that stopAudio can release this holder even while
            // it is still preparing.
            currentAudio = this;

            // Created here, before any path that stops playback, because stopAnimation expects it
            // to exist.
            if (animation == null) {
                animation = createAnimation();
            }

            // A player released by releasePlayer is null here and is recreated with both listeners
            // attached.
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(completionListener);
                player.setOnPreparedListener(preparedListener);
            }
            // If the cached path fails as a data source, the same player is tried again with the
            // original URL. A second failure is only logged, and playback does not start.
            try {
                player.setDataSource(target);
                player.prepareAsync();

            } catch (Exception ex) {
                Logger.log("exception while start to play audio, e=" + ex.getMessage() + ", try to play original url=" + targetUrl);

                try {
                    player.setDataSource(targetUrl);
                    player.prepareAsync();

                } catch (Exception e2) {
                    Logger.log("exception while start to play audio (original url), ex=" + e2.getMessage());
                }

            }
        }

        /**
         * Stops playback if it is running, frees the player and drops the reference. stopAudio
         * calls this, as does playAudio on another holder.
         */
        public void releasePlayer() {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            }
            stopAnimation();
        }

        /**
         * stop() followed by reset() returns the player to its idle state, so setDataSource can be
         * called again on the next tap.
         */
        public void resetPlayback() {
            if (player != null) {
                player.stop();
                player.reset();
            }
            stopAnimation();
        }

        /**
         * Shows the animation frame at index 2 and halts it. Requires the animation to have been
         * created by playAudio.
         */
        private void stopAnimation() {
            animation.selectDrawable(2);
            animation.stop();
        }
    }

    public class AudioSenderViewHolder extends AudioBaseViewHolder {
        CircularWebImageView avatar;
        TextView contentText;
        ViewGroup contentWrap;

        public AudioSenderViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            contentWrap = (ViewGroup) itemView.findViewById(R.id.tv_content_wrap);
        }
    }

    /**
     * Local audio row, with a right-facing animation and upload progress reported through
     * MediaUploadCallback.
     */
    public class AudioLocalViewHolder extends AudioBaseViewHolder implements MediaUploadCallback {
        CircularWebImageView avatar;
        TextView contentText;
        TextView progressText;
        ViewGroup contentWrap;

        public AudioLocalViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            progressText = (TextView) itemView.findViewById(R.id.tv_progress);
            contentWrap = (ViewGroup) itemView.findViewById(R.id.tv_content_wrap);
        }

        /**
         * Swaps in the right-facing animation resource; playAudio calls this through the base
         * class.
         */
        @Override
        public AnimationDrawable createAnimation() {
            audioImage.setBackgroundResource(R.drawable.audio_play_right);
            return (AnimationDrawable) audioImage.getBackground();
        }

        @Override
        public void setProgress(int percent) {
            progressText.setText(percent + PERCENT);

        }

        @Override
        public void onMediaFileReady(MediaFile mediaFile) {
            progressText.setVisibility(View.GONE);

        }
    }

    /**
     * containerAll holds the text invite, with its topic list and callTipsText; voiceContainer
     * holds the voice-only invite. bindChatInvite shows one and hides the other.
     */
    public class ChatInviteSenderViewHolder extends RecyclerView.ViewHolder {
        ViewGroup containerAll;

        CircularWebImageView avatar;
        TextView contentText;
        LinearLayout topicContainer;
        TextView callTipsText;

        ViewGroup voiceContainer;
        TextView voiceTimeText;

        public ChatInviteSenderViewHolder(View itemView) {
            super(itemView);
            containerAll = (ViewGroup) itemView.findViewById(R.id.vg_container_all);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            topicContainer = (LinearLayout) itemView.findViewById(R.id.ll_topic_container);
            callTipsText = (TextView) itemView.findViewById(R.id.tv_call_tips);
            voiceContainer = (ViewGroup) itemView.findViewById(R.id.vg_container_voice);
            voiceTimeText = (TextView) itemView.findViewById(R.id.tv_voice_time);
        }
    }

    public class MpSenderViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatar;
        ImageView image;
        TextView contentText;
        TextView tipsText;

        public MpSenderViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            tipsText = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public class MpLocalViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatar;
        ImageView image;
        TextView contentText;
        TextView tipsText;

        public MpLocalViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            tipsText = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public class RedPackSenderViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatar;
        TextView contentText;
        TextView subContentText;

        public RedPackSenderViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            subContentText = (TextView) itemView.findViewById(R.id.tv_sub_content);
        }
    }

    /**
     * contentContainer is the tap target that opens the post when postId is positive.
     */
    public class PostVoiceSenderViewHolder extends RecyclerView.ViewHolder {
        CircularWebImageView avatar;
        TextView contentText;
        TextView authorText;
        ViewGroup contentContainer;

        public PostVoiceSenderViewHolder(View itemView) {
            super(itemView);
            avatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            authorText = (TextView) itemView.findViewById(R.id.tv_author);
            contentContainer = (ViewGroup) itemView.findViewById(R.id.rl_content_container);
        }
    }
}
