/*
 * Static methods shaped like the success, token and failure callbacks of OnFlipGiveListener. Each
 * body is empty, so the listener, tokens, consent value and messages are ignored and nothing is
 * reported.
 */
package com.norsatia.sportTeamApp.FlipGive.model;

// No-op counterparts of the OnFlipGiveListener callbacks.
public abstract class FlipGiveCallbacks {

    public static void reportSuccessData(OnFlipGiveListener listener, String token) {
    }

    public static void reportSuccessTokens(OnFlipGiveListener listener, String token, String anonymousToken, int consent) {
    }

    public static void reportSuccess(OnFlipGiveListener listener) {
    }

    public static void reportFailure(OnFlipGiveListener listener, String errorMsg) {
    }

    public static void reportFailureException(OnFlipGiveListener listener, String errorMsg) {
    }
}
