/*
 * Chooses an icon and fills the text views for each DocumentsBean row of a recycler list. onBind,
 * overridden from BaseRecycleAdapter, runs once per bound row. For each row it asks
 * getDocumentImage for a mipmap id and copies the description, date, creator and size into the
 * row's views.
 */
package com.norsatia.sportTeamApp.documents.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.DocumentsBean;

import java.util.List;

public final class DocumentListAdapter extends BaseRecycleAdapter<DocumentsBean> {

    public DocumentListAdapter(List<DocumentsBean> data, Context context, int layoutId) {
        super(data, context, layoutId);
    }
    /**
     * The lowercased extension picks the icon, so "XLSX" becomes "xlsx" and gets the xls icon. Any
     * extension not listed gets the unknown icon. A null extension makes toLowerCase throw a
     * NullPointerException before the file type is checked.
     */
    public int getDocumentImage(DocumentsBean data){
        int flag;
        String extension = data.getFileExtension().toLowerCase();
        // A file type containing "image" overrides the extension, so "photo.png" with type
        // "image/png" gets the jpg icon. The check is case-sensitive, so "IMAGE/PNG" does not
        // match it.
        if(data.getFileType().contains("image")) extension = "image";
        switch (extension){
            case "image":
                flag = R.mipmap.jpg;
                break;
            case "pdf":
                flag = R.mipmap.pdf;
                break;
            case "xls":
            case "xlsx":
            case "csv":
                flag = R.mipmap.xls;
                break;
            case "doc":
            case "docx":
                flag = R.mipmap.doc;
                break;
            case "ppt":
            case "pptx":
                flag = R.mipmap.ppt;
                break;
            case "rtf":
            case "txt":
                flag = R.mipmap.txt;
                break;
            case "zip":
                flag = R.mipmap.zip;
                break;
            default:
                flag = R.mipmap.unknown;
                break;
        }
        return flag;
    }
    @Override
    public void onBind(@NonNull BaseHolder holder, @NonNull DocumentsBean data, int position) {
        ImageView documentImage = holder.getView(R.id.document_iv);
        documentImage.setImageResource(getDocumentImage(data));
        // tv_description shows the created date and tv_description_2 the creator name, not further
        // description text.
        holder.setText(R.id.tv_file_name,data.getFileDescription());
        holder.setText(R.id.tv_description,data.getCreatedDate());
        holder.setText(R.id.tv_description_2,data.getCreatorName());
        holder.setText(R.id.tv_document_size,data.getFilesizeFormatted());
    }


}
