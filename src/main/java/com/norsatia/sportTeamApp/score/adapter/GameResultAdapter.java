/*
 * Binds one row per set in a list of game results. Each row shows a set label and two editable
 * scores, ours and theirs, taken from a GameResultBean. Edits go through EventListener.doneEditing
 * with the trimmed text, a side tag of "us" or "them" and the row position. doneEditing is called
 * on every text change and again when a field loses focus. Holders are recycled, so each bind
 * removes the text watchers that the previous bind stored as view tags, then sets the new text and
 * attaches fresh watchers.
 */
package com.norsatia.sportTeamApp.score.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.GameResultBean;

import java.util.List;

public class GameResultAdapter extends BaseRecycleAdapter<GameResultBean> {
  /**
   * Alpha animation from full opacity down to 0.2 over 1000 ms, reversing and repeating without
   * end, so a view fades out and back in every 2 seconds.
   */
  private Animation animation;

  /**
   * Receives every score edit. Calls are frequent and often repeat the same value, so the handler
   * has to tolerate duplicates.
   */
  EventListener listener;

  public GameResultAdapter(List<GameResultBean> list, Context context, int layout,EventListener listener) {
    super(list, context, layout);
    this.listener = listener;
    animation = new AlphaAnimation(1.0f,0.2f);
    animation.setDuration(1000);
    animation.setInterpolator(new LinearInterpolator());
    animation.setRepeatCount(Animation.INFINITE);
    animation.setRepeatMode(Animation.REVERSE);
  }

  @Override
  public void onBind(@NonNull BaseHolder holder, @Nullable GameResultBean gameResultBean, final int position) {

    TextView setNameTv = (TextView) holder.getView(R.id.tv_set_name);
    final EditText usScoreEt = (EditText) holder.getView(R.id.et_our_set);
    final EditText theirScoreEt = (EditText) holder.getView(R.id.et_their_set);

    // position is zero-based, so the first row passes 1 to the common_set_xd format and the third
    // row passes 3.
    setNameTv.setText(context.getResources().getString(R.string.common_set_xd,position+1));

    // setText runs before the watchers below are added in this call. Watchers from earlier binds
    // of a recycled holder are removed first, so they do not fire with this new text.
    TextWatcher oldUsWatcher = (TextWatcher) usScoreEt.getTag(R.id.et_our_set);
    if (oldUsWatcher != null) usScoreEt.removeTextChangedListener(oldUsWatcher);
    TextWatcher oldTheirWatcher = (TextWatcher) theirScoreEt.getTag(R.id.et_their_set);
    if (oldTheirWatcher != null) theirScoreEt.removeTextChangedListener(oldTheirWatcher);
    usScoreEt.setText(gameResultBean.getUsScore());
    theirScoreEt.setText(gameResultBean.getTheirScore());

    // setOnFocusChangeListener replaces any listener from an earlier bind, so focus listeners need
    // no tag cleanup, unlike text watchers. Leaving the field reports its current text once more.
    usScoreEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus)
          listener.doneEditing(usScoreEt.getText().toString().trim(),"us",position);
      }
    });
    // The watcher is kept as a tag so the next bind of this holder can remove it. The position it
    // captured stays fixed even after the row moves.
    TextWatcher usWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Runs after every edit, including deletions, so clearing the field reports an empty
        // string for this position.
        listener.doneEditing(s.toString().trim(),"us",position);
      }
    };
    usScoreEt.addTextChangedListener(usWatcher);
    usScoreEt.setTag(R.id.et_our_set, usWatcher);

    theirScoreEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus)
          listener.doneEditing(theirScoreEt.getText().toString().trim(),"them",position);
      }
    });
    TextWatcher theirWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        listener.doneEditing(s.toString().trim(),"them",position);
      }
    };
    theirScoreEt.addTextChangedListener(theirWatcher);
    theirScoreEt.setTag(R.id.et_their_set, theirWatcher);
  }
  /**
   * Callback for score edits. type is "us" or "them", and position is the adapter position
   * captured when the row was bound.
   */
  public interface  EventListener{
    void doneEditing(String score,String type,int position);
  }

}
