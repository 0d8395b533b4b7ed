/*
 * Defines the callbacks DocumentsModelImpl reports through. These are the upload, edit and delete
 * outcomes, onFailureException for an unparsable reply, onFailure with the failure text, and the
 * five-argument onSuccess with the document list and its limits.
 */
package com.norsatia.sportTeamApp.documents.model;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.bean.DocumentsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface OnDocumentListener {
    void onEditSuccess();
    void onDeleteSuccess();
    void onSuccess(@NonNull List<DocumentsBean> documentsBeans, int max_document_allowed, int max_document_file_size, HashMap<String,String> viewing_permission_groups,ArrayList<String> accepted_file_types);
    void onSuccess();
    void onFailure(String msg);
    void onFailureException(String msg);
    void onUploadSuccess();
    void onUploadFailure();
}
