/*
 * Builds an AlbumBean from the "Album" object of a response and marks whether the current user
 * owns it. When the album names a cover, the sibling "CoverImage" object becomes a MediaBean
 * flagged as image, gif or video. On a JSONException it logs and returns whatever was built so
 * far.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AlbumBean;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumJsonUtils extends JsonUtils<AlbumBean> {

    @Override
    public AlbumBean initFromJsonObject(JSONObject json) {
        AlbumBean albumBean = null;
        try {
            JSONObject album = json.getJSONObject("Album");
            // The bean is created only after "Album" is found, so a response without that key
            // returns null rather than an empty bean.
            albumBean = new AlbumBean();
            albumBean.setId(album.getString("id"));
            albumBean.setName(album.getString("name"));
            // Ownership compares the album's owner_id with the stored "user_id" preference,
            // ignoring case.
            boolean isOwner = (album.getString("owner_id").equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString("user_id")));
            albumBean.setOwner(isOwner);
            albumBean.setFileCount(album.getString("file_count"));
            // The short description is a copy of the album name.
            albumBean.setShortDescription(albumBean.getName());
            // A cover_image_id of "0" means there is no cover, and then no cover bean is set. A
            // non-zero id whose "CoverImage" is absent or JSON null also leaves the cover unset.
            if (!"0".equalsIgnoreCase(album.getString("cover_image_id"))) {
                if(json.has("CoverImage") && !json.isNull("CoverImage")) {
                    JSONObject coverImage = json.getJSONObject("CoverImage");
                    MediaBean cover = new MediaBean();
                    cover.setId(coverImage.getString("id"));
                    cover.setAlbumId(coverImage.getString("album_id"));
                    cover.setName(coverImage.getString("filename"));
                    cover.setCaption(coverImage.getString("caption"));
                    cover.setTimeStamp(coverImage.getString("created"));
                    cover.setImageUrl(coverImage.getString("file_url").replace(" ", "%20"));
                    cover.setThumbUrl(coverImage.getString("thumb_url").replace(" ", "%20"));
                    if (coverImage.getString("media_type").equalsIgnoreCase("image")) {
                        cover.setVideo(false);
                        // The gif check looks at the unescaped file_url, so "a.gif" or "x.gif?v=2"
                        // both count as gif.
                        if(coverImage.getString("file_url").contains(".gif")){
                            cover.setGif(true);
                        }else{
                            cover.setGif(false);
                        }
                    } else {
                        cover.setVideo(true);
                    }
                    albumBean.setCoverMediaBean(cover);
                }
            }
        } catch (JSONException e) {
            Log.e("parse album json", e.toString());
            e.printStackTrace();
        }
        return albumBean;
    }
}
