/*
 * Calls the team document endpoints through HttpManager.asyncPost to upload, list, fetch, edit and
 * delete documents. Each request sends the API key, team id and user id among its name/value
 * arguments. Its success callback parses the JSON reply and reports through an OnDocumentListener
 * or an RxJava emitter. List replies become DocumentsBean objects field by field. A details reply
 * carries the file as Base64, which is decoded and written into the public Downloads directory
 * under a name that resolveInDirectory has checked. No state is kept between calls, and every
 * result arrives only through the callbacks.
 */
package com.norsatia.sportTeamApp.documents.model;

import android.os.Environment;
import android.util.Base64;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsatia.common.utilities.GsonHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.DocumentsBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DocumentsModelImpl {

    /**
     * Builds dir/name and rejects any name whose canonical path falls outside dir. The separator
     * appended to dirPath stops a sibling with the same prefix from passing. With dir
     * "/sdcard/Download", the name "../Download2/x" resolves to "/sdcard/Download2/x", which lacks
     * the "/sdcard/Download/" prefix and is rejected. A name of "" or "." resolves to dir itself
     * and is also rejected. An IOException from canonicalisation is rethrown as
     * IllegalArgumentException, so callers see only one unchecked type.
     */
    private static File resolveInDirectory(File dir, String name) {
        File file = new File(dir, name);
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(dirPath)) {
                throw new IllegalArgumentException("Invalid file name: " + name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid file name: " + name, e);
        }
        return file;
    }


    /**
     * Reads the whole file from the bean's stream, Base64-encodes it and posts it with the
     * description, permissions, name and type. The user id here comes from loginUserId. If the
     * bean has no stream, the method returns before posting and the listener is never called.
     */
    public void uploadDocument(final DocumentsBean docBean, final String teamId, final OnDocumentListener listener ){
        Log.i("Document Upload","Start");
        ByteArrayOutputStream bos = docBean.getByteArrayOutputStream();
        if(bos==null)return;
        byte[] pdfBytes = bos.toByteArray();
        String encoded = Base64.encodeToString(pdfBytes, Base64.DEFAULT);
        // Multiplying by 1.0 forces floating-point division. For example, 1,572,864 bytes logs as
        // 1.5MB rather than being truncated to 1.
        Log.i("filesize",pdfBytes.length*1.0/1024/1024+"MB");
        HttpManager.getInstance().asyncPost(
                Conf.ADD_DOCUMENT_URL,
                new HttpManager.SuccessCallback(){

                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean cacheFirst) {
                        try {

                            // A null or empty reply skips the JSON check and still counts as a
                            // successful upload. Only a reply that is not valid JSON goes to
                            // onFailureException.
                            if(result!=null && result.length()>0){
                                Log.i("Document Upload Response", result);
                                // only checks that the response is valid JSON
                                new JSONObject(result);
                            }
                        }catch (JSONException  e) {
                            e.printStackTrace();
                            listener.onFailureException(e.toString());
                            return null;
                        }
                        listener.onUploadSuccess();
                        return null;
                    }},
                new HttpManager.FailCallback(){
                    @Override
                    public void onFail(@NonNull String result, boolean cacheFirst) {
                        // The failure text is not passed on, so upload failures reach the listener
                        // with no message, unlike edit and delete, which pass it to onFailure.
                        listener.onUploadFailure();
                    }},
                "api_key",Conf.API_KEY,
                "team_id",teamId,
                "description",docBean.getFileDescription(),
                "viewable_by",docBean.getPermissions(),
                "filename",docBean.getFileName(),
                "file_type",docBean.getFileType(),
                "binary",encoded,
                "user_id",SharedPreferencesUtil.getInstance().loginUserId());
    }

    /**
     * Queries the team's documents together with the upload limits,
     * viewing permission groups and accepted file types.
     */
    public void getDocuments(@NonNull final String teamId,
                             final boolean forceQuery, final boolean cacheFirst, final boolean isBackground,
                             final OnDocumentListener listener
                             ){
        // This asyncPost overload also receives forceQuery, cacheFirst, teamId and isBackground,
        // which are handed through unchanged. The isCache flag given back to onSuccess is not
        // read.
        HttpManager.getInstance().asyncPost(
                Conf.GET_DOCUMENTS_URL,
                forceQuery, cacheFirst,teamId,isBackground,
                new HttpManager.SuccessCallback(){

                    @UiThread
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                        JsonObject j,documents;
                        JsonArray jsonArray;
                        ArrayList<DocumentsBean> documentsBeans;
                        int max_document_allowed, max_document_file_size;
                        HashMap<String,String> viewing_permission_groups = new HashMap<>();
                        ArrayList<String> accepted_file_types = new ArrayList<>();
                        try {
                            // A null or empty reply calls no listener method at all, neither
                            // onSuccess nor onFailure.
                            if(result!=null&&result.length()>0 ){
                                j=new JsonParser().parse(result).getAsJsonObject();
                                jsonArray=j.getAsJsonObject("payload").getAsJsonArray("documents");

                                JsonObject viewing_permission_groups_json =j.getAsJsonObject("payload").getAsJsonObject("viewing_permission_groups");
                                // Copies each permission group key with its value as a string. A
                                // value that is a JSON object makes getAsString throw, which ends
                                // the whole parse in the catch below.
                                for (String key : viewing_permission_groups_json.keySet()) {
                                    if (viewing_permission_groups_json.has(key)) {
                                        viewing_permission_groups.put(key, viewing_permission_groups_json.get(key).getAsString());
                                    }
                                }

                                JsonArray accepted_file_types_json =j.getAsJsonObject("payload").getAsJsonArray("accepted_file_types");

                                for (int i=0;i<accepted_file_types_json.size();i++) {
                                    accepted_file_types.add(accepted_file_types_json.get(i).getAsString());
                                }
                                documentsBeans = new ArrayList<>(jsonArray.size());
                                // Both max_documents and max_filesize must be present as numbers.
                                // If one is missing, get returns null and getAsInt throws a
                                // NullPointerException, so the listener is never called.
                                max_document_allowed = j.getAsJsonObject("payload").get("max_documents").getAsInt();
                                max_document_file_size = j.getAsJsonObject("payload").get("max_filesize").getAsInt();

                                for(int i=0;i<jsonArray.size();i++){
                                    // Each entry must hold a "Document" object and a "Creator"
                                    // object. An entry that is not a JSON object makes
                                    // getAsJsonObject throw and stops the loop for every later
                                    // entry.
                                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                    documents = jsonObject.getAsJsonObject("Document");
                                    JsonObject creator = jsonObject.getAsJsonObject("Creator");
                                    DocumentsBean documentsBean = new DocumentsBean();
                                    documentsBean.setId(GsonHelper.getAsStringSafe(documents,"id"));
                                    documentsBean.setName(GsonHelper.getAsStringSafe(documents,"filename"));
                                    documentsBean.setFileName(GsonHelper.getAsStringSafe(documents,"filename"));
                                    documentsBean.setFileDescription(GsonHelper.getAsStringSafe(documents,"description"));
                                    documentsBean.setForegroundColor(GsonHelper.getAsStringSafe(documents,"foreground_color"));
                                    documentsBean.setBackgroundColor(GsonHelper.getAsStringSafe(documents,"background_color"));
                                    documentsBean.setFilesizeFormatted(GsonHelper.getAsStringSafe(documents,"filesize_formatted"));
                                    documentsBean.setFileExtension(GsonHelper.getAsStringSafe(documents,"file_extension"));
                                    documentsBean.setCreatorName(GsonHelper.getAsStringSafe(creator,"full_name"));
                                    documentsBean.setFileType(GsonHelper.getAsStringSafe(documents,"filetype"));
                                    documentsBean.setPermissions(GsonHelper.getAsStringSafe(documents,"permissions"));
                                    // Splitting on runs of whitespace keeps only the text before
                                    // the first gap, so a date-and-time value keeps just its date
                                    // part for calcuateDate. A value that starts with whitespace
                                    // yields an empty first element.
                                    String[] temp = GsonHelper.getAsStringSafe(documents,"created").split("\\s+");
                                    documentsBean.setCreatedDate(DateUtil.calcuateDate(temp[0]));
                                    documentsBeans.add(documentsBean);
                                }
                                listener.onSuccess(documentsBeans, max_document_allowed, max_document_file_size,viewing_permission_groups,accepted_file_types);
                            }
                        }catch(RuntimeException e){
                            Log.e("parse document list ",e.toString());
                            e.printStackTrace();
                        }
                        return null;
                    }},
                new HttpManager.FailCallback(){
                    @UiThread
                    @Override
                    public void onFail(@NonNull String result, boolean cacheFirst) {
                        Log.e("onFail","result="+result);
                        // Failures at the request level reach the listener through onFailure,
                        // carrying HttpManager's result text.
                        listener.onFailure(result);
                    }},
                "api_key",Conf.API_KEY,
                "user_id",SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id",teamId
        );
    }

    /**
     * Sends the same request as the listener overload, but wrapped in Observable.create, so
     * nothing is posted until something subscribes, and each subscription posts again. Only the
     * documents array is parsed; the limits, permission groups and accepted types are ignored. A
     * good reply emits the list once through onNext. A request failure becomes onError, while an
     * empty or malformed reply emits nothing.
     */
    @AnyThread
    @CheckResult
    @Nullable
    public final Observable<List<DocumentsBean>> getDocuments(@NonNull final String teamId,
                                                             final boolean forceQuery,
                                                             final boolean cacheFirst,
                                                             final boolean isBackground
                                                             ){
        return Observable.create(new ObservableOnSubscribe<List<DocumentsBean>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<DocumentsBean>>  emitter) throws Exception {
                HttpManager.getInstance().asyncPost(
                        Conf.GET_DOCUMENTS_URL,
                        forceQuery, cacheFirst,teamId,isBackground,
                        new HttpManager.SuccessCallback(){
                            @UiThread
                            @Override
                            public Observable<String> onSuccess(@Nullable String result, boolean isCache) {
                                JsonObject j,documents;
                                JsonArray jsonArray;
                                ArrayList<DocumentsBean> documentsBeans ;
                                try{
                                    if(result!=null&&result.length()>0 ){
                                        j=new JsonParser().parse(result).getAsJsonObject();
                                        jsonArray=j.getAsJsonObject("payload").getAsJsonArray("documents");
                                        documentsBeans = new ArrayList<>(jsonArray.size());
                                        for(int i=0;i<jsonArray.size();i++){
                                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                            documents = jsonObject.getAsJsonObject("Document");
                                            JsonObject creator = jsonObject.getAsJsonObject("Creator");
                                            DocumentsBean documentsBean = new DocumentsBean();
                                            documentsBean.setId(GsonHelper.getAsStringSafe(documents,"id"));
                                            documentsBean.setName(GsonHelper.getAsStringSafe(documents,"filename"));
                                            documentsBean.setFileName(GsonHelper.getAsStringSafe(documents,"filename"));
                                            documentsBean.setFileDescription(GsonHelper.getAsStringSafe(documents,"description"));
                                            documentsBean.setForegroundColor(GsonHelper.getAsStringSafe(documents,"foreground_color"));
                                            documentsBean.setBackgroundColor(GsonHelper.getAsStringSafe(documents,"background_color"));
                                            documentsBean.setFilesizeFormatted(GsonHelper.getAsStringSafe(documents,"filesize_formatted"));
                                            documentsBean.setFileExtension(GsonHelper.getAsStringSafe(documents,"file_extension"));
                                            documentsBean.setCreatorName(GsonHelper.getAsStringSafe(creator,"full_name"));
                                            documentsBean.setFileType(GsonHelper.getAsStringSafe(documents,"filetype"));
                                            documentsBean.setPermissions(GsonHelper.getAsStringSafe(documents,"permissions"));
                                            String[] temp = GsonHelper.getAsStringSafe(documents,"created").split("\\s+");
                                            documentsBean.setCreatedDate(DateUtil.calcuateDate(temp[0]));
                                            documentsBeans.add(documentsBean);

                                        }
                                        // Only onNext is signalled here, so the stream is left
                                        // without onComplete.
                                        emitter.onNext(documentsBeans);
                                    }
                                }catch(RuntimeException e){
                                    Log.e("parse document list ",e.toString());
                                    e.printStackTrace();
                                }
                                return null;
                            }},
                        new HttpManager.FailCallback(){
                            @UiThread
                            @Override
                            public void onFail(@NonNull String result, boolean cacheFirst) {
                                Log.e("onFail","result="+result);
                                // The failure text becomes the message of a plain Throwable, so
                                // subscribers read it through getMessage.
                                emitter.onError(new Throwable(result));
                            }},
                        "api_key",Conf.API_KEY,
                        "user_id",SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id",teamId
                );
            }
        });
    }
    /**
     * Fetches one document, sending include_binary as "1" or "0". The Base64 body under
     * payload.Object is written into the public Downloads directory under the document's filename.
     * On success the stream emits the absolute path and then completes. Request and write failures
     * go to onError. An empty reply or a parse error only completes, with no path.
     */
    @AnyThread
    @NonNull
    public final Observable<String> getDocumentDetails(@NonNull final String teamId, @NonNull final String documentId, final boolean include_binary){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(
                        Conf.GET_DOCUMENT_DETAIL_URL,
                        new HttpManager.SuccessCallback() {
                            @UiThread
                            @Override
                            public Observable<String> onSuccess(@Nullable String result, boolean cacheFirstMaybe) {
                                JsonObject j, payload, document;
                                try {
                                    if (result != null && result.length() > 0) {
                                        j = new JsonParser().parse(result).getAsJsonObject();
                                        payload = j.getAsJsonObject("payload");
                                        document = payload.getAsJsonObject("Document");
                                        String file_bin = GsonHelper.getAsStringSafe(j.getAsJsonObject("payload"), "Object");
                                        GsonHelper.getAsStringSafe(document, "id");
                                        String filename = GsonHelper.getAsStringSafe(document, "filename");
                                        GsonHelper.getAsStringSafe(document, "file_extension");

                                        // A filename that resolves outside Downloads makes
                                        // resolveInDirectory throw IllegalArgumentException. Being
                                        // a RuntimeException, it is logged by the outer catch, and
                                        // the stream then completes without a path.
                                        final File videoFile = resolveInDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
                                        FileOutputStream out = null;
                                        try {
                                            // The inner catch logs any write or decode error and
                                            // passes it on as an IOException. The finally block
                                            // still closes the stream. The outer catch reports
                                            // every such error through onError.
                                            try {
                                                // A null body is turned into an IOException here, so
                                                // it is reported through onError instead of failing
                                                // inside the decode.
                                                if (file_bin == null) {
                                                    throw new IOException("No binary data: " + filename);
                                                }
                                                // FileOutputStream replaces any existing file with
                                                // the same name in Downloads.
                                                out = new FileOutputStream(videoFile);
                                                // Base64.decode throws IllegalArgumentException on
                                                // bad input, and the catch below wraps that as an
                                                // IOException too.
                                                out.write(Base64.decode(file_bin, Base64.DEFAULT));
                                                out.flush();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                throw new IOException(e);
                                            } finally {
                                                if (out != null) {
                                                    // If close itself throws, that IOException also
                                                    // reaches the outer catch and goes to onError.
                                                    out.close();
                                                }
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            emitter.onError(e);
                                            return null;
                                        }
                                        // The path is emitted only when the write succeeded.
                                        emitter.onNext(videoFile.getAbsolutePath());
                                    }
                                } catch (RuntimeException e) {
                                    Log.e("parse document details ", e.toString());
                                    e.printStackTrace();
                                }
                                // This line is reached after a successful write, and also after an
                                // empty reply or a logged parse error. In those last two cases
                                // subscribers see completion with no path.
                                emitter.onComplete();
                                return null;
                            }
                        },
                        new HttpManager.FailCallback() {
                            @UiThread
                            @Override
                            public void onFail(@NonNull String result, boolean cacheFirst) {
                                Log.e("onFail", "result=" + result);
                                emitter.onError(new Throwable(result));
                            }
                        },
                        "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id", teamId,
                        "document_id", documentId,
                        "include_binary", include_binary ? "1" : "0"
                );
            }
        });

    }

    /**
     * Posts the document id with its new description and permissions, using the loginUserId user
     * id. Any reply that parses as JSON, or an empty reply, leads to onEditSuccess. A request
     * failure passes its text to onFailure.
     */
    public void editDocument(final DocumentsBean doc,
                             final String team_id,
                             final OnDocumentListener listener
                             ){
        HttpManager.getInstance().asyncPost(
                Conf.EDIT_DOCUMENT_URL,
                new HttpManager.SuccessCallback(){
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean cacheFirst) {
                        try {
                            if(result!=null&&result.length()>0){
                                // This uses the same log tag as upload, so edit replies appear
                                // under that tag in the log.
                                Log.i("Document Upload Response", result);
                                // only checks that the response is valid JSON
                                new JSONObject(result);
                            }
                        }catch (JSONException  e) {
                            e.printStackTrace();
                            listener.onFailureException(e.toString());
                            return null;
                        }
                        listener.onEditSuccess();
                        return null;
                    }},
                new HttpManager.FailCallback(){
                    @Override
                    public void onFail(@NonNull String result, boolean cacheFirst) {
                        listener.onFailure(result);
                    }},
                "api_key",Conf.API_KEY,
                "team_id",team_id,
                "document_id",doc.getId(),
                "description",doc.getFileDescription(),
                "viewable_by",doc.getPermissions(),
                "user_id",SharedPreferencesUtil.getInstance().loginUserId()
        );
    }

    /**
     * Only the document id is sent besides the team, user and API key. An empty or JSON reply
     * leads to onDeleteSuccess. A reply that is not JSON goes to onFailureException, and a request
     * failure goes to onFailure with its text.
     */
    public void deleteDocument(final DocumentsBean doc,
                               final String team_id,
                               final OnDocumentListener listener
    ){
        HttpManager.getInstance().asyncPost(
                Conf.DELETE_DOCUMENT_URL,
                new HttpManager.SuccessCallback(){
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean cacheFirst) {
                        try {
                            if(result!=null&&result.length()>0){
                                Log.i("Document Upload Response", result);
                                // only checks that the response is valid JSON
                                new JSONObject(result);
                            }
                        }catch (JSONException  e) {
                            e.printStackTrace();
                            listener.onFailureException(e.toString());
                            return null;
                        }
                        listener.onDeleteSuccess();
                        return null;
                    }},
                new HttpManager.FailCallback(){
                    @Override
                    public void onFail(@NonNull String result, boolean cacheFirst) {
                        listener.onFailure(result);
                    }},
                "api_key",Conf.API_KEY,
                "team_id",team_id,
                "document_id",doc.getId(),
                "user_id",SharedPreferencesUtil.getInstance().loginUserId()
        );
    }


}
