/*
 * Declares the abstract contract for a chat thread entity: its messages, member users, display
 * name, a boxed integer type and a long run of String-valued metadata properties, each read and
 * written through a getter and setter pair. Nested classes hold integer constants. The ChatType
 * and ThreadType annotations let Android lint check that only the listed string or int values
 * reach parameters that carry them. No state lives here: every accessor is implemented by a
 * subclass, and the identity methods come from Entity.
 */
package com.ralberia.chatsdk.dao.entities;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BUser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

public abstract class BThreadEntity extends Entity {

    /**
     * These two strings are the complete value set of the ChatType annotation below.
     */
    @NonNull public static final String EVENT_CHAT = "event", TEAM_CHAT = "team";

    /**
     * SOURCE retention means the check runs only in lint and the IDE, so at runtime nothing
     * rejects a different string.
     */
    @StringDef({EVENT_CHAT, TEAM_CHAT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatType {}

    public static class Type{
        public static final int Private = 0;
         /**
          * Public is 4, not 1, so the two codes are not contiguous; treat them as codes, not as a
          * range or index.
          */
         public static final int Public = 4;
    }

    /**
     * No IntDef here lists these codes, so parameters that take them get no lint check.
     */
    public static class CountType {
        public static final int CountUp = 0;
         public static final int CountDown = 1;
    }

    public static class CountStateType {
        public static final int ClockCounting = 0;
         public static final int ClockPause = 1;
    }

    /**
     * Lint restricts annotated ints to Private (0) or Public (4); the Integer setter below is not
     * annotated, so it receives no such check.
     */
    @IntDef({Type.Private, Type.Public})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThreadType {}
    
    public abstract List<BMessage> getMessagesWithOrder(int order);

    public abstract List<BUser> getUsers();

    public abstract String displayName();

    /**
     * Boxed Integer, so an implementation can return null, and unboxing it directly would throw a
     * NullPointerException.
     */
    public abstract Integer getType();

    public abstract void setType(Integer type);

    public abstract Date lastMessageAdded();

    public abstract boolean hasUser(BUser user);

    public abstract String getChannels();

    public abstract void setChannels(String channels);

    /**
     * Every meta property from here on is typed as String, so any numeric or id value is held as
     * text and conversion happens outside this class.
     */
    public abstract String getMetaTimer();
    public abstract void setMetaTimer(String timer);
    
    public abstract String getMetaTimerDirection();
    public abstract void setMetaTimerDirection(String metaTimerDirection);
    
    /**
     * This pair is a separate property from the MetaState pair further down.
     */
    public abstract String getMetaTimerSate();
    public abstract void setMetaTimerSate(String metaTimerSate);
    
    public abstract String getMetaTeamUs();
    public abstract void setMetaTeamUs(String metaTeamUs);
    
    public abstract String getMetaScoreUs();
    public abstract void setMetaScoreUs(String metaScoreUs);
    
    public abstract String getMetaFoulUs();
    public abstract void setMetaFoulUs(String metaFoulUs);
    
    public abstract String getMetaTeamThem();
    public abstract void setMetaTeamThem(String metaTeamThem);

    public abstract String getMetaScoreThem();
    public abstract void setMetaScoreThem(String metaScoreThem);

    public abstract String getMetaFoulThem();
    public abstract void setMetaFoulThem(String metaFoulThem);

    public abstract String getMetaBall();
    public abstract void setMetaBall(String metaBall);

    public abstract String getMetaStrike();
    public abstract void setMetaStrike(String metaStrike);

    public abstract String getMetaOut();
    public abstract void setMetaOut(String metaOut);

    public abstract String getMetaBonus();
    public abstract void setMetaBonus(String metaBonus);
    
    public abstract String getMetaFirstBase();
    public abstract void setMetaFirstBase(String metaFirstBase);
    
    public abstract String getMetaSecondBase();
    public abstract void setMetaSecondBase(String metaSecondBase);
    
    public abstract String getMetaThirdBase();
    public abstract void setMetaThirdBase(String metaThirdBase);
    
    public abstract String getMetaInterval();
    public abstract void setMetaInterval(String metaInterval);

    public abstract String getMetaState();
    public abstract void setMetaState(String metaState);

    public abstract String getMetaVideoUrl();
    public abstract void setMetaVideoUrl(String metaVideoUrl);

    public abstract String getMetaStreamerIds();
    public abstract void setMetaStreamerIds(String ids);

    public abstract String getMetaServingBall();
    public abstract void setMetaServingBall(String serving);

    public abstract String getMetaUpdatedAt();
    public abstract void setMetaUpdatedAt(String updatedAt);

    public abstract String getMetaUpdatedFirebaseId();
    public abstract void setMetaUpdatedFirebaseId(String firebase_id);

    /**
     * Null is accepted here in addition to EVENT_CHAT and TEAM_CHAT, so readers must handle a
     * missing chat type.
     */
    public abstract @Nullable String getChatType();
    public abstract void setChatType(@ChatType @Nullable String chatType);

    /**
     * Both directions are marked nullable, unlike getChannels above, which carries no nullness
     * annotation.
     */
    public abstract @Nullable String getAllChannels();
    public abstract void setAllChannels(@Nullable String allChannels);

}
