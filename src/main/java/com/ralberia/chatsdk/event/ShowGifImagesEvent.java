/*
 * Has no fields; the type of the object itself is the whole signal.
 */
package com.ralberia.chatsdk.event;

public class ShowGifImagesEvent {
}
