/*
 * Binds editable rows for poll options. Each row puts the option's text in an EditText, shows a
 * "length/maxLength" counter and copies each edit back into the backing list at the row's
 * position. A row whose option is deletable shows a trash control that reports its position
 * through DeleteListener. Each TextWatcher is stored as a tag on its EditText, so rebinding a
 * recycled row first removes the watcher from the earlier bind.
 */
package com.norsatia.sportTeamApp.polls.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.PollOptionBean;

import java.util.List;

public class AddPollOptionListAdapter extends BaseRecycleAdapter<PollOptionBean> {

    /**
     * Set up in the constructor to fade from full opacity to 20% over one second, then reverse,
     * repeating without end.
     */
    private Animation animation;
    /**
     * Used here only to build the counter text. This class does not limit the length of the input.
     */
    int maxLength = 100;
    AddPollOptionListAdapter.DeleteListener deleteListener;

    /**
     * 构造函数
     *
     * @param list     数据
     * @param layoutId 布局资源文件的id
     */
    public AddPollOptionListAdapter(List<PollOptionBean> list, final Context context, int layoutId, DeleteListener deleteListener) {
        super(list, context, layoutId);
        this.deleteListener = deleteListener;
        animation = new AlphaAnimation(1, 0.2f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
    }

    @Override
    public void onBind(@NonNull BaseHolder holder, PollOptionBean pollOptionBean, int position) {
        EditText editText = (EditText) holder.getView(R.id.et_poll_option);
        TextView charCountTv = (TextView) holder.getView(R.id.tv_option_char_count);
        RelativeLayout trashView = (RelativeLayout) holder.getView(R.id.trash_view);
        ImageView trashIv = (ImageView) holder.getView(R.id.trash_iv);
        PollOptionBean item = items.get(position);

        // The old watcher must be removed before setText, or setText would fire it and write this
        // item's text into the item at the row's previous position.
        Object oldWatcher = editText.getTag(R.id.et_poll_option);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // setText runs after the old watcher is removed and before the new one is added, so
        // binding does not fire afterTextChanged.
        editText.setText(item.getOptionText());
        // For the text "Yes" the counter reads "3/100".
        charCountTv.setText(String.valueOf(editText.getEditableText().toString().length()) + "/" + String.valueOf(maxLength));

        // A new watcher is added on every bind, replacing the one this row was bound with before.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                int count = editText.getText().toString().length();
                charCountTv.setText(String.valueOf(editText.getEditableText().toString().length()) + "/" + String.valueOf(maxLength));
                // Writes to the position captured at bind time, so the list must be rebound after
                // items move for edits to reach the right item.
                items.get(position).setOptionText(editText.getEditableText().toString());
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.et_poll_option, watcher);

        // Both the container and the icon call deleteOption, so a tap anywhere on the trash area
        // deletes the option.
        if (item.isCanDelete()) {

            trashView.setVisibility(View.VISIBLE);
            trashView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteListener.deleteOption(position);
                }
            });

            trashIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteListener.deleteOption(position);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the trash area's space, so rows line up whether or
            // not they can be deleted.
            trashView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gets the adapter position of the tapped row. The implementer decides how to remove the
     * option.
     */
    public interface DeleteListener {
        void deleteOption(int position);
    }
}
