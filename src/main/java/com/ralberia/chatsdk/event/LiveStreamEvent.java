/*
 * Groups a thread, a title and body, an event id and event title, an embed URL, a Context, and
 * flags for completion and for whether streaming is allowed. Values are set once in the
 * constructor and only read afterward.
 */
package com.ralberia.chatsdk.event;

import android.content.Context;

import com.ralberia.chatsdk.dao.BThread;

public class LiveStreamEvent {

    private boolean completed, allowToStream;
    private String title, body, eventId, embedUrl, eventTitle;

    private Context context;

    private BThread thread;

    /**
     * Several neighbouring parameters are all String and the Context sits between eventId and
     * embedUrl, so callers must keep this exact order; a swap would not be caught by the compiler.
     */
    public LiveStreamEvent(BThread thread, boolean completed, String title, String body, String eventId, Context context, String embedUrl, String eventTitle, boolean allowToStream) {
        this.thread = thread;
        this.completed = completed;
        this.title = title;
        this.body = body;
        this.eventId = eventId;
        this.context = context;
        this.embedUrl = embedUrl;
        this.eventTitle = eventTitle;
        this.allowToStream = allowToStream;
    }

    public String getBody() {
        return body;
    }

    public Context getContext() {
        return context;
    }

    public String getEmbedUrl() {
        return embedUrl;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public BThread getThread() {
        return thread;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllowToStream() {
        return allowToStream;
    }

    public boolean isCompleted() {
        return completed;
    }
}
