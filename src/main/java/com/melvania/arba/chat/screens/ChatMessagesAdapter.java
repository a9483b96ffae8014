/*
 * Shows a conversation's messages in a RecyclerView using four layouts: the current user's or
 * another user's message, each as text or as a photo. getItemViewType picks a code from the sender
 * id and whether the message has a photo URL, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the row by checking the holder's class. The message list belongs to the
 * Conversation and is read again on every call, so whoever changes it must then call a notify
 * method such as notifyNewMessage. Taps on another user's avatar go to the
 * ChatAvatarClickListener, which is also handed to the mention formatter.
 */
package com.melvania.arba.chat.screens;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ChatMsg;
import com.melvania.arba.api.models.Conversation;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.melvania.arba.widgets.ExpandableTextView;
import com.melvania.arba.widgets.clicableText.HighlightedText;

import com.ablanco.zoomy.Zoomy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String currentUserId;
    /**
     * One drawable shared by every photo row as the image shown while a message has no loadable
     * photo reference; it is started once, in the constructor.
     */
    private AnimationDrawable loadingAnimation;
    private Activity activity;
    private Fragment fragment;
    private Conversation conversation;
    private ChatAvatarClickListener avatarClickListener;
    /**
     * Passed to TextUtils.applyMentions each time a message containing '@' is bound.
     */
    private List<HighlightedText> clickableItems = new ArrayList<>();

    ChatMessagesAdapter(Activity activity,
                        Fragment fragment,
                        Conversation conversation,
                        ChatAvatarClickListener chatAvatarClickListener,
                        String currentUserId, String thType) {
        this.activity = activity;
        this.fragment = fragment;
        this.conversation = conversation;
        this.avatarClickListener = chatAvatarClickListener;
        this.currentUserId = currentUserId;
        // The loading drawable comes from the app component's context rather than the activity,
        // and is started at once so it is already animating when the first row shows it.
        loadingAnimation = (AnimationDrawable) App.getComponent().provideContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null)
            loadingAnimation.start();
    }

    /**
     * Both avatar handlers parse the sender id string as an int, so a non-numeric id throws
     * NumberFormatException on tap.
     */
    private void onTheirTextAvatarClicked(ChatMsg chatMsg, View v) {
        avatarClickListener.onUserClicked(Integer.parseInt(chatMsg.getSenderId()));
    }

    private void onTheirImageAvatarClicked(ChatMsg chatMsg, View v) {
        avatarClickListener.onUserClicked(Integer.parseInt(chatMsg.getSenderId()));
    }

    /**
     * Only text containing '@' goes through mention formatting; any other text is set as plain
     * text. Null text throws at contains.
     */
    private void bindMessageText(String textAll, ExpandableTextView textView) {
        if (textAll.contains("@"))
            TextUtils.applyMentions(clickableItems, avatarClickListener, textAll, textView);
        else
            textView.setText(textAll);
    }

    /**
     * A null or empty URL sets the default avatar directly, which also clears whatever a recycled
     * row showed before. Otherwise Glide shows the default avatar as a placeholder, caches the
     * transformed resource on disk and first loads a 10% size thumbnail.
     */
    private void loadAvatar(ImageView ivAvatar, String photoUrl) {
        if (photoUrl != null && !photoUrl.isEmpty()) {
            com.bumptech.glide.Glide.with(activity)
                    .load(photoUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_normal))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .thumbnail(.1f)
                    .into(ivAvatar);
        } else
            ivAvatar.setImageResource(R.drawable.ic_avatar_normal);
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list on each call.
        return conversation.getListMsgsData().size();
    }

    /** The presenter inserts each new message at index 0 (newest first). */
    void notifyNewMessage() {
        notifyItemInserted(0);
    }

    /**
     * Codes: 0 for own text, 1 for another user's text, 2 for own photo, 3 for another user's
     * photo. For example, sender "42", currentUserId "42" and a null photo URL give 0. A position
     * outside the list yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMsg chatMsg;
        try {
            chatMsg = conversation.getListMsgsData().get(position);
        } catch (IndexOutOfBoundsException e) {
            return -1;
        }
        // currentUserId must be non-null, or equals throws here.
        boolean isMine = currentUserId.equals(chatMsg.getSenderId());
        if (isMine) {
            if (chatMsg.getPhotoURL() == null)
                return 0;
            else
                return 2;
        } else {
            if (chatMsg.getPhotoURL() == null)
                return 1;
            else
                return 3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatMsg currentChatMsg = conversation.getListMsgsData().get(position);
        // A null entry skips binding, so the recycled row keeps its earlier content.
        if (currentChatMsg == null)
            return;
        // Index 0 is the newest message, so position + 1 is the next older one. Its getSender
        // value is passed with the current one to showDateIfSameDay. With 5 messages, position 2
        // reads entry 3, while position 4 (the oldest) leaves this null.
        String previousMsgSender = null;
        if (conversation.getListMsgsData().size() > 1 &&
                conversation.getListMsgsData().size() - 1 > position)
            previousMsgSender = conversation.getListMsgsData().get(position + 1).getSender();

        if (holder instanceof TheirMessageViewHolder) {
            TheirMessageViewHolder textHolder = (TheirMessageViewHolder) holder;
            DateTimeUtils.showDateIfSameDay(currentChatMsg.getSender(), previousMsgSender, textHolder.dateDividerText);

            bindMessageText(currentChatMsg.getText(), textHolder.messageText);
            // The listener is set on every bind because the lambda captures this row's message,
            // and each bind replaces the listener left from an earlier bind.
            textHolder.avatarView.setOnClickListener(v -> onTheirTextAvatarClicked(currentChatMsg, v));
            loadAvatar(textHolder.avatarView, currentChatMsg.getAvatar());
            textHolder.dateText.setText(DateTimeUtils.formatTimeOfDay(currentChatMsg.getSender()));
        } else if (holder instanceof MyMessageViewHolder) {
            // Rows for the current user's own messages get no avatar click listener.
            MyMessageViewHolder textHolder = (MyMessageViewHolder) holder;

            DateTimeUtils.showDateIfSameDay(currentChatMsg.getSender(), previousMsgSender, textHolder.dateDividerText);
            bindMessageText(currentChatMsg.getText(), textHolder.messageText);
            loadAvatar(textHolder.avatarView, currentChatMsg.getAvatar());
            textHolder.dateText.setText(DateTimeUtils.formatTimeOfDay(currentChatMsg.getSender()));
        } else if (holder instanceof TheirImageViewHolder) {
            TheirImageViewHolder imageHolder = (TheirImageViewHolder) holder;
            DateTimeUtils.showDateIfSameDay(currentChatMsg.getSender(), previousMsgSender, imageHolder.dateDividerText);
            Object photoRef = null;
            // Only URLs containing "http" are resolved, through the fragment's storageRef, and
            // this requires the fragment to be a DirectMsgFragment or the cast throws. Any other
            // URL leaves photoRef null, so the row shows the shared loading animation.
            if (currentChatMsg.getPhotoURL() != null && currentChatMsg.getPhotoURL().contains("http"))
                photoRef = ((DirectMsgFragment) fragment).storageRef.getReferenceFromUrl(currentChatMsg.getPhotoURL());
            loadAvatar(imageHolder.avatarView, currentChatMsg.getAvatar());
            imageHolder.avatarView.setOnClickListener(v -> onTheirImageAvatarClicked(currentChatMsg, v));
            imageHolder.imageView.layout(0, 0, 0, 0);
            Glide.with(activity)
                    .load(photoRef == null ? loadingAnimation : photoRef)
                    .thumbnail(.1f)
                    .into(imageHolder.imageView);
            // Zoomy is registered on the image view at every bind, so the photo can be zoomed
            // whichever message the recycled view now shows.
            Zoomy.Builder builder = new Zoomy.Builder(activity);
            builder.target(imageHolder.imageView);
            builder.register();

            imageHolder.dateText.setText(DateTimeUtils.formatTimeOfDay(currentChatMsg.getSender()));
        } else if (holder instanceof MyImageViewHolder) {
            MyImageViewHolder imageHolder = (MyImageViewHolder) holder;
            DateTimeUtils.showDateIfSameDay(currentChatMsg.getSender(), previousMsgSender, imageHolder.dateDividerText);

            Object photoRef = null;
            if (currentChatMsg.getPhotoURL() != null && currentChatMsg.getPhotoURL().contains("http"))
                photoRef = ((DirectMsgFragment) fragment).storageRef.getReferenceFromUrl(currentChatMsg.getPhotoURL());
            loadAvatar(imageHolder.avatarView, currentChatMsg.getAvatar());
            imageHolder.imageView.layout(0, 0, 0, 0);
            Glide.with(activity)
                    .load(photoRef == null ? loadingAnimation : photoRef)
                    .thumbnail(.1f)
                    .into(imageHolder.imageView);
            Zoomy.Builder builder = new Zoomy.Builder(activity);
            builder.target(imageHolder.imageView);
            builder.register();
            imageHolder.dateText.setText(DateTimeUtils.formatTimeOfDay(currentChatMsg.getSender()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type code maps to one layout and holder class, and an unmatched code returns
        // null.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_their_message, parent, false);
            return new TheirMessageViewHolder(view);
        }
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_my_message, parent, false);
            return new MyMessageViewHolder(view);
        }
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_their_image_message, parent, false);
            return new TheirImageViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_my_image_message, parent, false);
            return new MyImageViewHolder(view);
        }
        return null;
    }
}
