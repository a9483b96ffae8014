/*
 * Holds one message as plain fields behind getters and setters, and defines its identity by msgKey
 * alone. Text, sender and quote fields take no part in equals or hashCode. Two copies of one
 * message with different text therefore count as equal.
 */
package com.melvania.arba.api.models;

/**
 * One chat message as stored in the realtime database. sender holds the UTC time it was sent.
 * Two messages are the same message when their keys are.
 */
public class ChatMsg {
    private String sender;
    private String senderId;
    private String senderName;
    private String avatar;
    private String photoURL;
    private String text;
    private String systemText;
    private String quotedText;
    private String quotedAuthor;
    /**
     * Equality and hashing both depend on this key. Changing it while the message sits in a
     * HashSet or HashMap leaves it in the wrong bucket.
     */
    private String msgKey;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSystemText() {
        return systemText;
    }

    public void setSystemText(String systemText) {
        this.systemText = systemText;
    }

    public String getQuotedText() {
        return quotedText;
    }

    public void setQuotedText(String quotedText) {
        this.quotedText = quotedText;
    }

    public String getQuotedAuthor() {
        return quotedAuthor;
    }

    public void setQuotedAuthor(String quotedAuthor) {
        this.quotedAuthor = quotedAuthor;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    /**
     * Any ChatMsg, including a subclass, matches when the keys match. Two messages whose keys are
     * both null are also equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ChatMsg && java.util.Objects.equals(msgKey, ((ChatMsg) o).msgKey);
    }

    /**
     * Consistent with equals: a null key hashes to 0, like every other message without a key.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(msgKey);
    }
}
