// Stand-in for the Play Core in-app review API, whose Play Store is absent here: the leave to start one review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
