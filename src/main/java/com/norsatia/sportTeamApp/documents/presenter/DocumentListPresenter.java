/*
 * Holds the documents the screen lists and turns a row tap into a download offer. A later call to
 * getDocumentDetails asks the model for the file on an I/O thread and hands the result back on the
 * main thread. There the bean gets its local path and goes to the view to be opened. The view may
 * be detached at any point, so every call to it is guarded by a null check.
 */
package com.norsatia.sportTeamApp.documents.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.DocumentsBean;
import com.norsatia.sportTeamApp.documents.model.DocumentsModelImpl;
import com.norsatia.sportTeamApp.documents.view.DocumentListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list the screen shows, so a row position names its document, and downloads a
 * document's file for the screen to open.
 */
public class DocumentListPresenter extends MvpBasePresenter<DocumentListView> {
    @NonNull
    private final DocumentsModelImpl model = new DocumentsModelImpl();
    /**
     * Starts empty, so a tap before setDocumentList has run is ignored rather than failing.
     */
    private List<DocumentsBean> documentList = new ArrayList<>();

    public DocumentListPresenter(Context context) {
        super(context);
    }

    public void setDocumentList(List<DocumentsBean> documentList) {
        // Keeps the caller's list object itself, so positions follow whatever that list holds at
        // tap time.
        this.documentList = documentList;
    }

    /**
     * A tap on a row offers that document for download.
     */
    public void onItemClick(int position) {
        // Out-of-range positions are dropped: with three documents, positions 0 to 2 open the
        // dialog and 3 or -1 do nothing.
        if (getView() != null && position >= 0 && position < documentList.size()) {
            getView().showDownloadFileDialog(documentList.get(position));
        }
    }

    /**
     * The model writes the file and emits its path; the path is kept on the bean, which then goes
     * to openFile. A failure reaches the view as a message.
     */
    public void getDocumentDetails(final DocumentsBean documentsBean, String teamId, String documentId, boolean includeBinary) {
        model.getDocumentDetails(teamId, documentId, includeBinary).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@Nullable String path) {
                        // The path is set on the bean even when the view is gone, so the caller's
                        // bean still keeps it.
                        documentsBean.setDownloadedPath(new File(path));
                        if (getView() != null) {
                            getView().openFile(documentsBean);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (getView() != null) {
                            getView().dismissDialog();
                            getView().showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (getView() != null) {
                            getView().dismissDialog();
                        }
                    }
                });
    }
}
