/*
 * Holds one message with its author, recipients, text, attachments, state flags and links to
 * related messages. Replies are nested MessageBeans, so a message and its replies form a tree,
 * while parentMessageId and splitFromMessageId point to other messages by id. Every field is
 * reached through plain getters and setters, and the bean checks no link between fields, such as
 * the attachment flag against the attachment list.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.ArrayList;
import java.util.List;

public class MessageBean extends Bean {

    /**
     * Author as a full UserBean, not an id; null until setAuthor is called.
     */
    protected UserBean author;

    /**
     * Null until setRecipients is called, unlike attachementBeans, which starts as an empty list.
     */
    protected ArrayList<UserBean> recipients;

    protected String associationId;
    protected String message;
    protected boolean read;

    protected boolean canEdit;

    protected boolean canDelete;
    protected String createdFormatted;
    protected String lastUpdatedFormatted;

    /**
     * Set on its own by setAttachment; nothing here ties it to whether attachementBeans has
     * entries.
     */
    protected boolean attachment;

    /**
     * Starts empty, so getAttachementBeans returns a list rather than null unless a setter has
     * stored null.
     */
    protected ArrayList<AttachementBean> attachementBeans = new ArrayList<>();
    protected boolean pin;

    protected boolean source;

    protected boolean starred;
    protected String subject;

    protected String reply;

    protected boolean systemMessage;
    protected boolean html;

    /**
     * Declared as a raw List, while getReplies and setReplies expose it as List<MessageBean>, so
     * the element type rests on callers using those accessors.
     */
    protected List replies;

    protected String date;

    protected String parentMessageId;

    protected String splitFromMessageId;

    /**
     * Leaves every field at its Java default: booleans false and references null, apart from the
     * attachment list set at its declaration.
     */
    public MessageBean() {
    }

    public String getAssociationId() {
        return associationId;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this message's
     * attachments.
     */
    public ArrayList<AttachementBean> getAttachementBeans() {
        return attachementBeans;
    }

    public UserBean getAuthor() {
        return this.author;
    }

    public String getCreatedFormatted() {
        return this.createdFormatted;
    }

    public String getDate() {
        return date;
    }

    public String getLastUpdatedFormatted() {
        return this.lastUpdatedFormatted;
    }

    public String getMessage() {
        return this.message;
    }

    public String getParentMessageId() {
        return parentMessageId;
    }

    public ArrayList<UserBean> getRecipients() {
        return recipients;
    }

    /**
     * The cast from the raw field is unchecked; the list returned is the one stored, not a copy.
     */
    public List<MessageBean> getReplies() {
        return replies;
    }

    public String getReply() {
        return reply;
    }

    public String getSplitFromMessageId() {
        return splitFromMessageId;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isAttachment() {
        return attachment;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isHtml() {
        return this.html;
    }

    public boolean isPin() {
        return pin;
    }

    public boolean isRead() {
        return this.read;
    }

    public boolean isSource() {
        return source;
    }

    public boolean isStarred() {
        return starred;
    }

    public boolean isSystemMessage() {
        return systemMessage;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    /**
     * Replaces the list reference outright; passing null undoes the empty-list default.
     */
    public void setAttachementBeans(ArrayList<AttachementBean> attachementBeans) {
        this.attachementBeans = attachementBeans;
    }

    public void setAttachment(boolean attachment) {
        this.attachment = attachment;
    }

    public void setAuthor(UserBean author) {
        this.author = author;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCreatedFormatted(String createdFormatted) {
        this.createdFormatted = createdFormatted;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    public void setLastUpdatedFormatted(String lastUpdatedFormatted) {
        this.lastUpdatedFormatted = lastUpdatedFormatted;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setParentMessageId(String parentMessageId) {
        this.parentMessageId = parentMessageId;
    }

    public void setPin(boolean pin) {
        this.pin = pin;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setRecipients(ArrayList<UserBean> recipients) {
        this.recipients = recipients;
    }

    public void setReplies(List<MessageBean> replies) {
        this.replies = replies;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setSource(boolean source) {
        this.source = source;
    }

    public void setSplitFromMessageId(String splitFromMessageId) {
        this.splitFromMessageId = splitFromMessageId;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSystemMessage(boolean systemMessage) {
        this.systemMessage = systemMessage;
    }
}
