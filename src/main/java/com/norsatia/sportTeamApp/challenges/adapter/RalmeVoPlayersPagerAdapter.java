/*
 * Builds the pager tabs for a challenge. There is one tab per child challenge, or a single tab
 * when there are none, and each tab holds a RalmeVoPlayersFragment given the parent and that tab's
 * challenge. getCount, getItem and getPageTitle each choose between these two cases by whether the
 * child list is non-empty, so the number of tabs and their titles match. setRalmeVo replaces the
 * challenge and calls notifyDataSetChanged so the pager asks for the count and titles again.
 */
package com.norsatia.sportTeamApp.challenges.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.bean.RalmeVoPlayerBean;
import com.norsatia.sportTeamApp.challenges.fragment.RalmeVoPlayersFragment;
import com.norsatia.sportTeamApp.challenges.fragment.RalmeVoResultsNotFoundFragment;

import java.util.List;

public class RalmeVoPlayersPagerAdapter extends FragmentPagerAdapter {

    private RalmeVoBean ralmeVoBean;
    private  Context myContext;

    public RalmeVoPlayersPagerAdapter(Context context, FragmentManager fm, RalmeVoBean ralmeVoBean) {
        super(fm);
        this.myContext = context;
        this.ralmeVoBean = ralmeVoBean;
    }

    /**
     * Counts players whose status equals "completed", ignoring case; a null status is not counted,
     * and a null list throws.
     */
    private int getCompletedCount(List<RalmeVoPlayerBean> playerList) {
        int total = 0;
        for (RalmeVoPlayerBean bean : playerList) {
            if ("completed".equalsIgnoreCase(bean.getStatus())) {
                total = total + 1;
            }

        }
        return total;
    }

    @Override
    public int getCount() {
        // With no challenge there are no tabs, so getItem is never asked for one.
        if(ralmeVoBean == null) {
            return 0;
        }
        if (ralmeVoBean.getChildrenChallenges() != null && ralmeVoBean.getChildrenChallenges().size()>0) {
            return ralmeVoBean.getChildrenChallenges().size();
        } else {
            // One tab, "once"
            return 1;
        }
    }

    @Override
    public Fragment getItem(int position) {
        RalmeVoPlayersFragment ralmeVoPlayersFragment;
        // getItem assumes ralmeVoBean is non-null, which holds because getCount returns 0
        // when it is null.
        if (ralmeVoBean.getChildrenChallenges() != null && ralmeVoBean.getChildrenChallenges().size()>0) {
            // A null entry in the child list gets a results-not-found fragment instead of a player
            // list.
            if(ralmeVoBean.getChildrenChallenges().get(position) != null) {
                ralmeVoPlayersFragment = RalmeVoPlayersFragment.newInstance(position);
                ralmeVoPlayersFragment.setData(ralmeVoBean, ralmeVoBean.getChildrenChallenges().get(position));
                return ralmeVoPlayersFragment;
            } else {
                return RalmeVoResultsNotFoundFragment.newInstance();
            }
        } else {
            // In the single-tab case the challenge serves as both the parent and the current
            // period.
            ralmeVoPlayersFragment = RalmeVoPlayersFragment.newInstance(position);
            ralmeVoPlayersFragment.setData(ralmeVoBean, ralmeVoBean);
            return ralmeVoPlayersFragment;
        }

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null challenge gets the generic "unknown" title.
        if(ralmeVoBean == null) {
            return BaseApplication.applicationContext.getString(R.string.common_unknown);
        } else {
            // Get page title
            if (ralmeVoBean.getChildrenChallenges() != null && ralmeVoBean.getChildrenChallenges().size() != 0) {
                // Tabs are numbered in reverse order. For example, with 4 weekly children,
                // position 0 is titled "Week 4" and position 3 is "Week 1".
                int count = ralmeVoBean.getChildrenChallenges().size();
                String title;
                if ("daily".equalsIgnoreCase(ralmeVoBean.getRecurringType())) {
                    title = BaseApplication.applicationContext.getString(R.string.common_day);
                } else if ("weekly".equalsIgnoreCase(ralmeVoBean.getRecurringType())) {
                    title = BaseApplication.applicationContext.getString(R.string.common_week);
                } else if ("monthly".equalsIgnoreCase(ralmeVoBean.getRecurringType())) {
                    title = BaseApplication.applicationContext.getString(R.string.common_month);
                } else {
                    // Recurring types other than the three known ones use the raw type string as
                    // the title prefix.
                    title = String.valueOf(ralmeVoBean.getRecurringType());
                }
                title = title + " " + (count-position);
                return title;
            } else {
                return BaseApplication.applicationContext.getString(R.string.common_once);
            }
        }
    }

    /**
     * notifyDataSetChanged makes the pager call getCount and getPageTitle again for the new
     * challenge.
     */
    public void setRalmeVo(RalmeVoBean ralmeVo) {
        ralmeVoBean = ralmeVo;
        notifyDataSetChanged();
    }
}
