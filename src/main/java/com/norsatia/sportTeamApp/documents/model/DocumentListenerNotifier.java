/*
 * Holds static hooks, one for each OnDocumentListener callback, that take the listener first and
 * then that callback's own arguments. As shown, no body contains a statement or calls the
 * listener. The class is abstract and has only static members, so it is used without an instance.
 */
package com.norsatia.sportTeamApp.documents.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DocumentListenerNotifier {
    public static void onUploadSuccess(OnDocumentListener l){

    }
    public static void onDeleteSuccess(OnDocumentListener l){

    }
    public static void onEditSuccess(OnDocumentListener l){

    }
    public static void onUploadFailure(OnDocumentListener l){

    }
    public static void onFailureException(OnDocumentListener l, String msg){

    }
    public static void onFailure(OnDocumentListener l, String msg){

    }
    /**
     * The raw List, HashMap and ArrayList parameters accept the same values as the typed listener
     * method, but without generic checks.
     */
    public static void onSuccess(
            OnDocumentListener l,
            List documentsBeans,
            int max_document_allowed,
            int max_document_file_size,
            HashMap viewing_permission_groups,
            ArrayList accepted_file_types){

    }
    public static void onSuccess(OnDocumentListener l){

    }
}
