/*
 * Fragment counterpart of the activity base: it extends TeamSelectionFragment, implements its own
 * view, and passes each lifecycle callback to a FragmentMvpDelegateImpl built on first use, after
 * the superclass version has run. The delegate therefore receives callbacks in the platform's
 * order: attach and create first, then view creation, activity creation, start and resume, and
 * then the reverse steps down to destroy and detach. The presenter lives in a plain field filled
 * by setPresenter; createPresenter does not construct one and, like getPresenter, returns null
 * until that setter has run.
 */
package com.norsatia.sportTeamApp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norsatia.sportTeamApp.base.delegate.MvpDelegateCallback;
import com.norsatia.sportTeamApp.base.delegate.fragment.FragmentMvpDelegate;
import com.norsatia.sportTeamApp.base.delegate.fragment.FragmentMvpDelegateImpl;
import com.norsatia.sportTeamApp.base.presenter.MvpPresenter;
import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.fragment.TeamSelectionFragment;

public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>>
        extends TeamSelectionFragment
        implements MvpDelegateCallback<V, P>, MvpView
{

    private P mPresenter;
    /**
     * Created by getFragmentMvpDelegate on its first call and reused for every later lifecycle
     * callback of this fragment.
     */
    private FragmentMvpDelegate<V, P> mActivityMvpDelegate;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getFragmentMvpDelegate().onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getFragmentMvpDelegate().onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getFragmentMvpDelegate().onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reached when the view is torn down, which can happen before onDestroy while the fragment
        // itself survives.
        getFragmentMvpDelegate().onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getFragmentMvpDelegate().onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        getFragmentMvpDelegate().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getFragmentMvpDelegate().onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getFragmentMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getFragmentMvpDelegate().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getFragmentMvpDelegate().onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the freshly created view on, after the superclass has finished with it.
        getFragmentMvpDelegate().onViewCreated(view, savedInstanceState);
    }

    protected FragmentMvpDelegate getFragmentMvpDelegate() {

        if (mActivityMvpDelegate == null){
            mActivityMvpDelegate = new FragmentMvpDelegateImpl<>(this);
        }

        return mActivityMvpDelegate;
    }

    @Override
    public P createPresenter() {
        return mPresenter;
    }

    @Override
    public V getMvpView() {
        // Unchecked cast that is correct only when the concrete fragment implements V.
        return (V) this;
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }
}
