/*
 * An empty marker event whose only information is its type.
 */
package com.norsatia.events;

public final class ChatMemberUpdateEvent {
}
