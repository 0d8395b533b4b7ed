/*
 * Maps a flat attachment object, with no wrapper key, to an AttachementBean. It escapes spaces in
 * the file URL, decides the type from the file type text, and defaults a missing size to 0.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AttachementBean;
import com.norsatia.sportTeamApp.bean.AttachmentType;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentJsonUtils extends JsonUtils<AttachementBean> {

    @Override
    public AttachementBean initFromJsonObject(JSONObject json) {
        AttachementBean attachmentBean = null;
        try {
            attachmentBean = new AttachementBean();
            attachmentBean.setId(json.getString("id"));
            attachmentBean.setName(json.getString("filename"));


            attachmentBean.setFileUrl(json.getString("file_url")
                                          .replace(" ", "%20"));
            String contentFileType = json.getString("file_type");
            // The match is case-sensitive and partial, so "image/png" gives Image while
            // "Image/PNG" or "application/pdf" give File.
            if(contentFileType.contains("image"))
                attachmentBean.setFileType(AttachmentType.Image);
            else
                attachmentBean.setFileType(AttachmentType.File);

            // An absent "filesize" gives 0. A value getInt cannot read as a number throws and is
            // caught below, which leaves the size unset.
            int filesize =  json.has("filesize")
                    ? json.getInt("filesize")
            :0;
            attachmentBean.setFilesize(filesize);
        } catch (JSONException e) {
            Log.e("parse attachment json", e.toString());
            e.printStackTrace();
        }
        return attachmentBean;
    }
}
