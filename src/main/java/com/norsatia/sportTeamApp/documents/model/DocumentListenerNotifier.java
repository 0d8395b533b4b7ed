package com.norsatia.sportTeamApp.documents.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class is abstract, so these static helpers are called through the class name. Each one
 * takes the listener as its first argument.
 */
public abstract class DocumentListenerNotifier {
    public static void notifyUploadSuccess(OnDocumentListener l){

    }
    public static void notifyDeleteSuccess(OnDocumentListener l){

    }
    public static void notifyEditSuccess(OnDocumentListener l){

    }
    public static void notifyUploadFailure(OnDocumentListener l){

    }
    public static void notifyFailureException(OnDocumentListener l, String msg){

    }
    public static void notifyFailure(OnDocumentListener l, String msg){

    }
    public static void notifyListSuccess(
            OnDocumentListener l,
            List documentsBeans,
            int max_document_allowed,
            int max_document_file_size,
            HashMap viewing_permission_groups,
            ArrayList accepted_file_types){

    }
    public static void notifySuccess(OnDocumentListener l){

    }
}
