package com.ralberia.chatsdk.network;

import com.ralberia.chatsdk.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the small replacement for the chat SDK core: the reactions a message can get, by the
 * short code stored under meta/reactions, with the picture shown for each (in picker order).
 */
public class BFirebaseDefines {

    public static final Map<String, Integer> emojiMapping;

    static {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("thumbsup", R.drawable.emoji_thumbsup);
        map.put("thumbsdown", R.drawable.emoji_thumbsdown);
        map.put("joy", R.drawable.emoji_joy);
        map.put("heart", R.drawable.emoji_heart);
        map.put("open_mouth", R.drawable.emoji_open_mouth);
        map.put("cry", R.drawable.emoji_cry);
        emojiMapping = Collections.unmodifiableMap(map);
    }
}
