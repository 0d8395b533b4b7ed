/*
 * Lets the presenter drive the documents screen: it shows the list with or without upload limits,
 * offers a document for download and opens its file once fetched.
 */
package com.norsatia.sportTeamApp.documents.view;

import com.norsatia.sportTeamApp.base.view.MvpView;
import com.norsatia.sportTeamApp.bean.DocumentsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The team documents screen as its presenter sees it.
 */
public interface DocumentListView extends MvpView {
    void showDocumentList(List<DocumentsBean> documentsBeans);

    /**
     * The list with the upload limits, the permission groups by key and the accepted file types.
     */
    void showDocumentList(List<DocumentsBean> documentsBeans, int maxFileCount, int maxFileSize, HashMap<String, String> permissionOptions, ArrayList allowedFileTypes);

    /**
     * Called by the presenter for a tapped row whose position lies within the list.
     */
    void showDownloadFileDialog(DocumentsBean documentsBean);

    /**
     * The document's downloaded file is in getDownloadedPath.
     */
    void openFile(DocumentsBean documentsBean);
}
