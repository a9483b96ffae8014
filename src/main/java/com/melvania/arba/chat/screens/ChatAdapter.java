/*
 * Turns the message list of a Conversation into RecyclerView rows of five kinds: own text, other
 * user's text, own image, other user's image and system text. getItemViewType picks a code from
 * the message's system text, its sender id compared with ChatFragment.currentUserId, and its photo
 * URL. onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Ranks of
 * other senders are fetched one sender at a time through getChannelUsersRanks and kept in a map
 * for later binds, while the local user's rank comes from the constructor. Reply and delete
 * actions reach the screen through a static listener shared with the view holders and set by
 * setChatCallback.
 */
package com.melvania.arba.chat.screens;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.ChatMsg;
import com.melvania.arba.api.models.Conversation;
import com.melvania.arba.api.models.UsersRanks;
import com.melvania.arba.chat.view.RankLevelView;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.melvania.arba.widgets.ExpandableTextView;
import com.melvania.arba.widgets.clicableText.HighlightedText;

import com.ablanco.zoomy.Zoomy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Messages adapter for RecyclerView
 */
class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both labels are read once, when the class is first loaded, from the application context;
     * replyLabel is the menu text used by TheirMessageViewHolder2 and deleteLabel the one for own
     * image rows.
     */
    static final String replyLabel = App.getComponent().getContext().getString(R.string.comments_reply_but);
    static final String deleteLabel = App.getComponent().getContext().getString(R.string.delete);

    /**
     * Static, so all adapter instances and the view holders share one listener; each
     * setChatCallback call replaces it, and menu clicks read it at click time.
     */
    static MessageActionListener callback;

    private int channelId;
    private UsersRanks.LevelStar myLevelStar;
    /**
     * Read on each bind of another user's row to decide whether a rank request may go out.
     */
    private boolean ranksDisabled;
    /**
     * Rank cache keyed by numeric sender id, filled from rank responses with isHandled set to
     * true, so later binds for that sender draw from it instead of asking again.
     */
    private HashMap<Integer, UsersRanks.LevelStar> levelStars = new HashMap<>();

    private ChatUserClickListener senderClickListener;

    private Activity activity;
    private Fragment fragment;
    private Context context;

    private final String myAvatarUrl;
    private Conversation conversation;
    private AnimationDrawable loadingAnimation;
    /**
     * Shared list handed to every TextUtils.applyMentions call.
     */
    private List<HighlightedText> clickableSpans = new ArrayList<>();

    /**
     * The fragment is later cast to RankLevelView for rank requests and to ChatFragment for image
     * rows, so it must be both where those rows occur. The loading animation is created and
     * started once here, and the same drawable is given to Glide for every image row without a
     * usable photo URL.
     */
    ChatAdapter(Fragment fragment, Activity activity, Conversation conversation, ChatUserClickListener senderClickListener,
                int channelId, String myAvatarUrl, UsersRanks.LevelStar myLevelStar, boolean ranksDisabled) {
        this.fragment = fragment;
        this.activity = activity;
        this.context = App.getComponent().getContext();
        this.conversation = conversation;
        this.senderClickListener = senderClickListener;
        this.channelId = channelId;
        this.myAvatarUrl = myAvatarUrl;
        this.myLevelStar = myLevelStar;
        this.ranksDisabled = ranksDisabled;
        loadingAnimation = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        App.getComponent().getContext().getDrawable(R.drawable.ic_more);
        if (loadingAnimation != null) loadingAnimation.start();
    }

    /**
     * All four avatar handlers parse the sender id as an int, so a non-numeric id throws
     * NumberFormatException, and pass it to senderClickListener.
     */
    private void onTheirMessageAvatarClick(ChatMsg chatMsg, View v) {
        senderClickListener.onUserClicked(Integer.parseInt(chatMsg.getSenderId()));
    }

    private void onMyMessageAvatarClick(ChatMsg chatMsg, View v) {
        senderClickListener.onUserClicked(Integer.parseInt(chatMsg.getSenderId()));
    }

    private void onTheirImageAvatarClick(ChatMsg chatMsg, View v) {
        senderClickListener.onUserClicked(Integer.parseInt(chatMsg.getSenderId()));
    }

    private void onMyImageAvatarClick(ChatMsg chatMsg, View v) {
        senderClickListener.onUserClicked(Integer.parseInt(chatMsg.getSenderId()));
    }

    private void formatMessageText(String message, ExpandableTextView etv) {
        if (message.contains("@")) {
            TextUtils.applyMentions(clickableSpans, senderClickListener, message, etv);
        } else {
            etv.setText(message);
        }
    }

    /**
     * A null or empty URL shows the default avatar; otherwise Glide loads it with that default as
     * placeholder, caches the decoded resource on disk and first shows a thumbnail at a tenth of
     * the full size.
     */
    private void loadAvatar(ImageView editText, String urlString) {
        if (urlString == null || urlString.isEmpty()) {
            editText.setImageResource(R.drawable.ic_avatar_normal);
        } else {
            Glide
                    .with(activity)
                    .load(urlString)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_normal))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .thumbnail(0.1f)
                    .into(editText);
        }
    }

    /**
     * Returns the key of the last list element, or null when the conversation or its list is null
     * or empty; with three messages it reads index 2.
     */
    String getLastMessageKey() {
        if (conversation == null || conversation.getListMsgsData() == null || conversation.getListMsgsData().isEmpty())
            return null;
        final List<ChatMsg> listMessages = conversation.getListMsgsData();
        return listMessages.get(listMessages.size() - 1).getMsgKey();
    }

    /**
     * Same checks as getLastMessageKey, returning the last message itself.
     */
    ChatMsg getLastMessage() {
        if (conversation == null || conversation.getListMsgsData() == null || conversation.getListMsgsData().isEmpty())
            return null;
        final List<ChatMsg> listMessages = conversation.getListMsgsData();
        return listMessages.get(listMessages.size() - 1);
    }


    /**
     * Rank responses can arrive after the holder was recycled for another row, so this compares by
     * identity the message now at the holder's adapter position with the one captured at bind
     * time. A removed row gives NO_POSITION and a shrunken list fails the size check, and both
     * return false.
     */
    private boolean isBoundTo(RecyclerView.ViewHolder holder, ChatMsg chatMsg) {
        int pos = holder.getAdapterPosition();
        List<ChatMsg> list = conversation.getListMsgsData();
        return pos != RecyclerView.NO_POSITION && pos < list.size() && list.get(pos) == chatMsg;
    }

    void setChatCallback(MessageActionListener chatCallback) {
        callback = chatCallback;
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the conversation and its list must be non-null whenever
        // RecyclerView asks.
        return conversation.getListMsgsData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Codes are 4 for system text, 0 own text, 2 own image, 1 other's text and 3 other's
        // image. System text wins over everything else; a message is own when getSenderId() equals
        // ChatFragment.currentUserId, and an image when getPhotoURL() is non-null. A position past
        // the list end returns -1 instead of throwing.
        ChatMsg chatMsg;
        try {
            chatMsg = conversation.getListMsgsData().get(position);
        } catch (IndexOutOfBoundsException e) {
            return -1;
        }
        if (chatMsg.getSystemText() != null) {
            return 4;
        } else if (chatMsg.getSenderId().equals(ChatFragment.currentUserId)) {
            if (chatMsg.getPhotoURL() == null) {
                return 0;
            } else {
                return 2;
            }
        } else {
            if (chatMsg.getPhotoURL() == null) {
                return 1;
            } else {
                return 3;
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder's adapter position is used rather than the position argument, and a null
        // entry returns before any view is touched.
        final ChatMsg chatMessage = conversation.getListMsgsData().get(holder.getAdapterPosition());

        if (chatMessage == null) return;

        // Gets the next message's getSender() value when there is one, and stays null for the last
        // row; with five messages, rows 0 to 3 read rows 1 to 4 and row 4 keeps null.
        // showDateIfSameDay compares it with this message's value, the same value formatTimeOfDay
        // turns into the row's time.
        String chatMessageSender = null;

        if (conversation.getListMsgsData().size() > 1 && conversation.getListMsgsData().size() - 1 > holder.getAdapterPosition()) {
            chatMessageSender = conversation.getListMsgsData().get(holder.getAdapterPosition() + 1).getSender();
        }

        if (holder instanceof TheirMessageViewHolder2) {
             final TheirMessageViewHolder2 theirMessageViewHolder = (TheirMessageViewHolder2) holder;
             // Hidden first so a recycled row never shows the previous sender's stars; it is shown
             // again only once this sender's rank is known.
             if (theirMessageViewHolder.ratingView != null)
                 theirMessageViewHolder.ratingView.setVisibility(View.GONE);
             // No cache entry, or one not marked handled, leads to a request for this one sender's
             // rank; otherwise the cached rank is drawn at once.
             final UsersRanks.LevelStar levelStar = levelStars.get(Integer.parseInt(chatMessage.getSenderId()));
             if (levelStar == null || !levelStar.isHandled) {

                 // With ranks disabled no request is made and the rating view stays hidden.
                 if (!ranksDisabled) {
                     App
                             .getComponent()
                             .getApi()
                             .getChannelUsersRanks(channelId, new int[]{Integer.parseInt(chatMessage.getSenderId())})
                             .enqueue(new ArbaCallback<UsersRanks>(((RankLevelView) fragment)) {
                                 @Override
                                 public void onResponse(Response<UsersRanks> response) {
                                     // A missing or empty ranks map leaves the view hidden and
                                     // caches nothing, so the next bind for this sender asks
                                     // again.
                                     if (response.body() != null && response.body().ranks != null && !response.body().ranks.isEmpty()) {

                                         // The response map is read with the same numeric sender
                                         // id used as the cache key.
                                         UsersRanks.LevelStar levelStar = response.body().ranks.get(Integer.parseInt(chatMessage.getSenderId()));

                                         levelStar.isHandled = true;

                                         levelStars.put(Integer.parseInt(chatMessage.getSenderId()), levelStar);

                                         // Draws only if the holder still shows the same message;
                                         // the cache was updated either way, so a later bind uses
                                         // it.
                                         if (levelStar.level != null && levelStar.stars != null && theirMessageViewHolder.ratingView != null
                                                 && isBoundTo(theirMessageViewHolder, chatMessage)) {
                                             theirMessageViewHolder.ratingView.setVisibility(View.VISIBLE);
                                             // ImageUtils.getStarIconRes picks the star icon from
                                             // the level, and the star count is cut to an int for
                                             // setRating.
                                             theirMessageViewHolder.ratingView.setDrawableFilled(BitmapFactory.decodeResource(context.getResources(), ImageUtils.getStarIconRes(levelStar.level)));
                                             theirMessageViewHolder.ratingView.setRating(levelStar.stars.intValue());
                                         }
                                     }
                                 }
                             });
                 }
            } else {
                 // A cached entry missing level or stars leaves the rating view hidden.
                 if ((levelStar.level != null && levelStar.stars != null)) {
                     theirMessageViewHolder.ratingView.setVisibility(View.VISIBLE);
                     theirMessageViewHolder.ratingView.setDrawableFilled(BitmapFactory.decodeResource(context.getResources(), ImageUtils.getStarIconRes(levelStar.level)));
                     theirMessageViewHolder.ratingView.setRating(levelStar.stars.intValue());
                 }
             }

             // The default avatar is set before loadAvatar so the previous row's image does not
             // show while the new one loads.
             theirMessageViewHolder.avatarView.setImageResource(R.drawable.ic_avatar_normal);

             theirMessageViewHolder.avatarView.setOnClickListener(view -> onTheirMessageAvatarClick(chatMessage, view));

             formatMessageText(chatMessage.getText(), theirMessageViewHolder.messageText);
             theirMessageViewHolder.nameText.setText(chatMessage.getSenderName());
             theirMessageViewHolder.dateText.setText(DateTimeUtils.formatTimeOfDay(chatMessage.getSender()));

             if (chatMessage.getQuotedText() != null) {

                 // The quote block is shown only for messages with quoted text and hidden
                 // otherwise, since a recycled row may carry either state.
                 if (theirMessageViewHolder.quoteLayout.getVisibility() == View.GONE)
                     theirMessageViewHolder.quoteLayout.setVisibility(View.VISIBLE);

                 theirMessageViewHolder.quotedAuthorText.setText(chatMessage.getQuotedAuthor());
                 formatMessageText(chatMessage.getQuotedText(), theirMessageViewHolder.quotedMessageText);

             } else {
                 if (theirMessageViewHolder.quoteLayout.getVisibility() == View.VISIBLE)
                     theirMessageViewHolder.quoteLayout.setVisibility(View.GONE);
             }

             // Other senders use the avatar URL carried by the message.
             loadAvatar(theirMessageViewHolder.avatarView, chatMessage.getAvatar());

             // Uses the next row's value found above to decide whether the date divider shows.
             DateTimeUtils.showDateIfSameDay(chatMessage.getSender(), chatMessageSender, theirMessageViewHolder.dateDividerText);

         } else if (holder instanceof RatedMessageViewHolder) {
             final RatedMessageViewHolder myMessageViewHolder = (RatedMessageViewHolder) holder;

             // Own rows take the rank given to the constructor, so no request is made for them.
             if (myLevelStar != null && myLevelStar.level != null && myLevelStar.stars != null) {
                 myMessageViewHolder.ratingView.setVisibility(View.VISIBLE);
                 myMessageViewHolder.ratingView.setDrawableFilled(BitmapFactory.decodeResource(context.getResources(), ImageUtils.getStarIconRes(myLevelStar.level)));
                 myMessageViewHolder.ratingView.setRating(myLevelStar.stars.intValue());
             } else {
                 myMessageViewHolder.ratingView.setVisibility(View.GONE);
             }

             myMessageViewHolder.avatarView.setImageResource(R.drawable.ic_avatar_normal);

             myMessageViewHolder.avatarView.setOnClickListener(view -> onMyMessageAvatarClick(chatMessage, view));

             myMessageViewHolder.nameText.setText(chatMessage.getSenderName());

             formatMessageText(chatMessage.getText(), myMessageViewHolder.messageText);

             myMessageViewHolder.dateText.setText(DateTimeUtils.formatTimeOfDay(chatMessage.getSender()));

             if (chatMessage.getQuotedText() != null) {

                 if (myMessageViewHolder.quoteLayout.getVisibility() == View.GONE)
                     myMessageViewHolder.quoteLayout.setVisibility(View.VISIBLE);

                 myMessageViewHolder.quotedAuthorText.setText(chatMessage.getQuotedAuthor());
                 formatMessageText(chatMessage.getQuotedText(), myMessageViewHolder.quotedMessageText);

             } else {
                 if (myMessageViewHolder.quoteLayout.getVisibility() == View.VISIBLE)
                     myMessageViewHolder.quoteLayout.setVisibility(View.GONE);
             }

             // Own rows always use the local user's avatar URL, not the one in the message.
             loadAvatar(myMessageViewHolder.avatarView, myAvatarUrl);

             DateTimeUtils.showDateIfSameDay(chatMessage.getSender(), chatMessageSender, myMessageViewHolder.dateDividerText);

        } else if (holder instanceof TheirImageViewHolder2) {
            final TheirImageViewHolder2 theirImageViewHolder = (TheirImageViewHolder2) holder;
            // Same rank lookup and caching as the other-text branch, with the same recycle check
            // before drawing.
            theirImageViewHolder.ratingView.setVisibility(View.GONE);

            final UsersRanks.LevelStar levelStar = levelStars.get(Integer.parseInt(chatMessage.getSenderId()));
            if (levelStar == null || !levelStar.isHandled) {

                if (!ranksDisabled) {
                    App
                            .getComponent()
                            .getApi()
                            .getChannelUsersRanks(channelId, new int[]{Integer.parseInt(chatMessage.getSenderId())})
                            .enqueue(new ArbaCallback<UsersRanks>(((RankLevelView) fragment)) {
                                @Override
                                public void onResponse(Response<UsersRanks> response) {
                                    if (response.body() != null && response.body().ranks != null && !response.body().ranks.isEmpty()) {

                                        UsersRanks.LevelStar levelStar = response.body().ranks.get(Integer.parseInt(chatMessage.getSenderId()));

                                        levelStar.isHandled = true;

                                        levelStars.put(Integer.parseInt(chatMessage.getSenderId()), levelStar);

                                        if (levelStar.level != null && levelStar.stars != null
                                                && isBoundTo(theirImageViewHolder, chatMessage)) {
                                            theirImageViewHolder.ratingView.setVisibility(View.VISIBLE);
                                            theirImageViewHolder.ratingView.setDrawableFilled(BitmapFactory.decodeResource(context.getResources(), ImageUtils.getStarIconRes(levelStar.level)));
                                            theirImageViewHolder.ratingView.setRating(levelStar.stars.intValue());
                                        }
                                    }
                                }
                            });
                }
            } else {
                if ((levelStar.level != null && levelStar.stars != null)) {
                    theirImageViewHolder.ratingView.setVisibility(View.VISIBLE);
                    theirImageViewHolder.ratingView.setDrawableFilled(BitmapFactory.decodeResource(context.getResources(), ImageUtils.getStarIconRes(levelStar.level)));
                    theirImageViewHolder.ratingView.setRating(levelStar.stars.intValue());
                }
            }

            theirImageViewHolder.avatarView.setImageResource(R.drawable.ic_avatar_normal);

            theirImageViewHolder.avatarView.setOnClickListener(view -> onTheirImageAvatarClick(chatMessage, view));

            theirImageViewHolder.dateText.setText(DateTimeUtils.formatTimeOfDay(chatMessage.getSender()));
            theirImageViewHolder.nameText.setText(chatMessage.getSenderName());

            // Only a photo URL containing "http" becomes a reference through
            // ChatFragment.storageRef; any other value leaves the shared loading animation as the
            // image.
            Object storageReference = null;
            if (chatMessage.getPhotoURL() != null && chatMessage.getPhotoURL().contains("http"))
                storageReference = ((ChatFragment) fragment).storageRef.getReferenceFromUrl(chatMessage.getPhotoURL());

            theirImageViewHolder.imageView.layout(0, 0, 0, 0);
            Glide
                    .with(activity)
                    .load(storageReference == null ? loadingAnimation : storageReference)
                    .thumbnail(0.1f)
                    .into(theirImageViewHolder.imageView);

            // Registers the image with Zoomy on every bind; this branch sets no long-press action.
            final Zoomy.Builder builder = new Zoomy.Builder(activity);
            builder.target(theirImageViewHolder.imageView);
            builder.register();

            loadAvatar(theirImageViewHolder.avatarView, chatMessage.getAvatar());

            DateTimeUtils.showDateIfSameDay(chatMessage.getSender(), chatMessageSender, theirImageViewHolder.dateDividerText);

        } else if (holder instanceof RatedImageViewHolder) {
            final RatedImageViewHolder myImageViewHolder = (RatedImageViewHolder) holder;

            if (myLevelStar != null && myLevelStar.level != null && myLevelStar.stars != null) {
                myImageViewHolder.ratingView.setVisibility(View.VISIBLE);
                myImageViewHolder.ratingView.setDrawableFilled(BitmapFactory.decodeResource(context.getResources(), ImageUtils.getStarIconRes(myLevelStar.level)));
                myImageViewHolder.ratingView.setRating(myLevelStar.stars.intValue());
            } else {
                myImageViewHolder.ratingView.setVisibility(View.GONE);
            }

            myImageViewHolder.avatarView.setImageResource(R.drawable.ic_avatar_normal);

            myImageViewHolder.avatarView.setOnClickListener(view -> onMyImageAvatarClick(chatMessage, view));

            // Same photo handling as for other users' images.
            Object storageReference = null;
            if (chatMessage.getPhotoURL() != null && chatMessage.getPhotoURL().contains("http"))
                storageReference = ((ChatFragment) fragment).storageRef.getReferenceFromUrl(chatMessage.getPhotoURL());

            myImageViewHolder.imageView.layout(0, 0, 0, 0);
            Glide
                    .with(activity)
                    .load(storageReference == null ? loadingAnimation : storageReference)
                    .thumbnail(0.1f)
                    .into(myImageViewHolder.imageView);

            // The long press first installs a context menu listener on the image and then calls
            // performLongClick to open that menu.
            final Zoomy.Builder builder = new Zoomy.Builder(activity);
            // Long press on the image opens a context menu with the delete action
            builder.longPressListener(view -> {
                myImageViewHolder.imageView.setOnCreateContextMenuListener((contextMenu, menuView, contextMenuInfo) -> contextMenu.add(deleteLabel).setOnMenuItemClickListener(menuItem -> {
                    // The position is read when the item is clicked, so it gives the row's current
                    // place; returning false leaves the menu event unconsumed.
                    callback.onDelete(holder.getAdapterPosition());
                    return false;
                }));
                myImageViewHolder.imageView.performLongClick();
            });
            builder.target(myImageViewHolder.imageView);
            builder.register();

            myImageViewHolder.nameText.setText(chatMessage.getSenderName());
            myImageViewHolder.dateText.setText(DateTimeUtils.formatTimeOfDay(chatMessage.getSender()));

            loadAvatar(myImageViewHolder.avatarView, myAvatarUrl);

            DateTimeUtils.showDateIfSameDay(chatMessage.getSender(), chatMessageSender, myImageViewHolder.dateDividerText);

        } else if (holder instanceof SystemMessageViewHolder) {
             // System text also goes through formatMessageText, so '@' mentions in it get the same
             // handling.
             final SystemMessageViewHolder systemMessageViewHolder = (SystemMessageViewHolder) holder;
             formatMessageText(chatMessage.getSystemText(), systemMessageViewHolder.messageText);
         }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_their_message, parent, false);
            return new TheirMessageViewHolder2(view);
        } else if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_my_message, parent, false);
            return new RatedMessageViewHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_their_image_message, parent, false);
            return new TheirImageViewHolder2(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_my_image_message, parent, false);
            return new RatedImageViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_system_message, parent, false);
            return new SystemMessageViewHolder(view);
        }
        return null;
    }

    /**
     * Held in the static callback; onReply is fired from other users' text rows and onDelete from
     * the own image menu, each with the adapter position at click time.
     */
    public interface MessageActionListener {

        void onReply(int position);

        void onDelete(int position);
    }
}
