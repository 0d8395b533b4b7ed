// Stand-in for Play Core (its Task type), whose Play Store service is absent here.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
