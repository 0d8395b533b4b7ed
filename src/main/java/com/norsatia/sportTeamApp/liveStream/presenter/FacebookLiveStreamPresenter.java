/*
 * Presenter that drives Facebook live streaming for a FacebooktLiveStreamView. Each subscribing
 * method starts a model request on the io scheduler and handles its callbacks on the Android main
 * thread, which is where the view methods are called. Fetching the live video turns the emitted
 * item into a success or error callback on the view. Failures show the exception message, and two
 * of the methods also dismiss the view's dialog first. createLiveVideoObject differs from the
 * rest: it hands back the Observable unsubscribed, so the caller controls threads and
 * subscription.
 */
package com.norsatia.sportTeamApp.liveStream.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.facebook.AccessToken;
import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.FacebookLiveVideoBean;
import com.norsatia.sportTeamApp.bean.FacebookPageBean;
import com.norsatia.sportTeamApp.liveStream.model.FacebookModelImpl;
import com.norsatia.sportTeamApp.liveStream.model.LiveStreamModelImpl;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FacebookLiveStreamPresenter extends MvpBasePresenter<com.norsatia.sportTeamApp.liveStream.view.FacebooktLiveStreamView> {

    /**
     * Backend model, used only by saveStreamUrl to store the stream data.
     */
    private LiveStreamModelImpl mModel = new LiveStreamModelImpl();
    /**
     * Facebook model used by the other request methods; both models are created once per presenter
     * instance.
     */
    private FacebookModelImpl mFacebookModel = new FacebookModelImpl();

    public FacebookLiveStreamPresenter(Context context) {
        super(context);
    }

    /**
     * 获取直播视频信息
     */
    public final void getLiveVideoUrl(@NonNull String pageId) {
        // subscribeOn(io) keeps the network work off the UI thread, and observeOn(mainThread)
        // makes the @UiThread callbacks below true; removing it would call the view from a
        // background thread.
        mFacebookModel.getLiveVideoUrl(pageId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<FacebookLiveVideoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @UiThread
                    @Override
                    public final void onNext(@Nullable FacebookLiveVideoBean liveVideo) {
                        // A null item is treated as no live video: it goes to onLiveStreamError,
                        // because onLiveStreamSuccess declares its argument @NonNull.
                        if (liveVideo != null){
                            getView().onLiveStreamSuccess(liveVideo);
                        }else {
                            getView().onLiveStreamError();
                        }
                    }

                    @UiThread
                    @Override
                    public final void onError(Throwable e) {
                        // The view's dialog is dismissed before the message is shown, so a failed
                        // fetch does not leave it open; endLiveVideo and saveStreamUrl only show
                        // the message.
                        getView().dismissDialog();
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取facebook 个人页面 和 公共群组信息
     */
    public final void getUserGroups() {
        // Uses the same io-to-main-thread scheduling; failures close the dialog and show the
        // exception text.
        mFacebookModel.getUserGroups().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<FacebookPageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @UiThread
                    @Override
                    public final void onNext(@Nullable List<FacebookPageBean> pages) {

                    }

                    @UiThread
                    @Override
                    public final void onError(Throwable e) {
                        getView().dismissDialog();
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 停止直播
     */
    public final void endLiveVideo(@NonNull String videoId) {
        // Only a failure reaches the view, as its message; the emitted string and completion
        // produce no view call.
        mFacebookModel.endLiveVideo(videoId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 保存直播数据
     */

    public final void saveStreamUrl(String matchId, String sid, String streamUrl, String title, String description) {
        // Arguments pass to the backend model unchanged and in the same order; here success is not
        // reported to the view, only errors.
        mModel.saveStreamUrl(matchId, sid, streamUrl, title, description).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 创建LIVE VIEODE 返回推流地址
     *
     */
    public final Observable<FacebookLiveVideoBean> createLiveVideoObject(@NonNull String id, @NonNull String title, @NonNull AccessToken token) {
        // No schedulers are applied and nothing subscribes, so the caller must subscribe and
        // choose the threads itself.
        return mFacebookModel.createLiveVideoObject(id, title, token);
    }
}
