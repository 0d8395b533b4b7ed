/*
 * Parses album media items into MediaBeans. initFromJsonObject reads the file fields and decides
 * image or video. It then hands the optional "Comment", "Like" and "Owner" sections to
 * loadComments, loadLikes and loadOwner, which write straight onto the same bean. Those three
 * loaders are public and can also refresh an existing bean, since the comment and like loaders
 * empty the bean's list before refilling it. Each loader catches its own JSONException, so a
 * failure inside one keeps what it had added and lets the main parse go on.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.MediaBean;
import com.norsatia.sportTeamApp.bean.MediaCommentBean;
import com.norsatia.sportTeamApp.bean.MediaLikeBean;
import com.norsatia.sportTeamApp.bean.UserBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaJsonUtils extends JsonUtils<MediaBean> {

    /**
     * Rebuilds the media's comment list from a {count, records} object. A null jsonFileComment
     * just leaves an empty list.
     */
    public void loadComments(MediaBean media, JSONObject jsonFileComment) {
        try {
            // Clearing the existing list in place means any other holder of that list reference
            // sees the new contents.
            if (media.getComments() == null)
                media.setComments(new ArrayList<MediaCommentBean>());
            else
                media.getComments().clear();

            // totalComments comes from the server's count, not from the records, and is left
            // unchanged when count is absent.
            if (jsonFileComment != null && jsonFileComment.has("count"))
                media.setTotalComments(jsonFileComment.getInt("count"));

            if (jsonFileComment != null && jsonFileComment.has("records") && !jsonFileComment.isNull("records")) {
                JSONArray array = jsonFileComment.getJSONArray("records");
                JSONObject jTemp;
                for (int i = 0; i < array.length(); i++) {
                    MediaCommentBean comment = new MediaCommentBean();

                    jTemp = array.getJSONObject(i);

                    // A record is skipped unless both User and AlbumFileComment are present and
                    // not JSON null, so totalComments can exceed the number of comments stored.
                    if (jTemp != null && jTemp.has("User") && !jTemp.isNull("User")
                            && jTemp.has("AlbumFileComment") && !jTemp.isNull("AlbumFileComment")) {

                        if (jTemp.has("AlbumFileComment")) {
                            JSONObject jFileCommentInner = jTemp.getJSONObject("AlbumFileComment");

                            // isNull also covers an absent key, so a missing field leaves that
                            // comment property unset instead of throwing.
                            if (!jFileCommentInner.isNull("id"))
                                comment.setId(jFileCommentInner.getString("id"));
                            if (!jFileCommentInner.isNull("album_file_id"))
                                comment.setAlbumFileId(jFileCommentInner.getString("album_file_id"));
                            if (!jFileCommentInner.isNull("comment"))
                                comment.setComment(jFileCommentInner.getString("comment"));
                            if (!jFileCommentInner.isNull("created"))
                                comment.setCreatedDateTimeString(jFileCommentInner.getString("created"));
                        }

                        if (jTemp.has("User")) {
                            JSONObject JUser = jTemp.getJSONObject("User");

                            if (!JUser.isNull("id"))
                                comment.setOwnerId(JUser.getString("id"));
                            if (!JUser.isNull("full_name"))
                                comment.setOwnerFullName(JUser.getString("full_name"));
                            if (!JUser.isNull("imageUrl"))
                                comment.setOwnerProfileImageURL(JUser.getString("imageUrl"));
                        }
                        // A Permission value that is JSON null, or that lacks any of the four
                        // keys, throws JSONException. That ends the whole loop, keeping the
                        // comments added so far.
                        if (jTemp.has("Permission")) {
                            JSONObject jPermission = jTemp.getJSONObject("Permission");
                            if (jPermission != null) {

                                // Each permission is "1" for true; any other number is false.
                                comment.setCanAdd((Integer.parseInt(jPermission.getString("add")) == 1));
                                comment.setCanDelete(Integer.parseInt(jPermission.getString("delete")) == 1);
                                comment.setCanEdit(Integer.parseInt(jPermission.getString("edit")) == 1);
                                comment.setCanView((Integer.parseInt(jPermission.getString("view")) == 1));
                            }
                        }
                        media.getComments().add(comment);

                    }
                }
            }
        } catch (JSONException cause) {
            Log.e("parse media json", cause.toString());
            cause.printStackTrace();
        }

    }

    /**
     * Rebuilds the media's like list from the "records" array; unlike comments, no total count is
     * read. Records without a non-null User and AlbumFileLike are skipped.
     */
    public void loadLikes(MediaBean media, JSONObject jsonFileLike) {
        try {
            if (media.getLikes() == null)
                media.setLikes(new ArrayList<MediaLikeBean>());
            else
                media.getLikes().clear();

            if (jsonFileLike != null && jsonFileLike.has("records") && !jsonFileLike.isNull("records")) {
                JSONArray array = jsonFileLike.getJSONArray("records");
                JSONObject jTemp;
                MediaLikeBean like;

                for (int i = 0; i < array.length(); i++) {
                    like = new MediaLikeBean();

                    jTemp = array.getJSONObject(i);

                    if (jTemp != null && jTemp.has("User") && !jTemp.isNull("User")
                            && jTemp.has("AlbumFileLike") && !jTemp.isNull("AlbumFileLike")) {
                        JSONObject user_temp = jTemp.getJSONObject("User");
                        JSONObject data = jTemp.getJSONObject("AlbumFileLike");
                        if (!data.isNull("id"))
                            like.setAlbumFileLikeId(data.getString("id"));
                        if (!data.isNull("modified"))
                            like.setModifiedDateTimeString(data.getString("modified"));
                        if (!user_temp.isNull("id"))
                            like.setOwnerId(user_temp.getString("id"));
                        if (!user_temp.isNull("full_name"))
                            like.setOwnerFullName(user_temp.getString("full_name"));
                        if (!user_temp.isNull("imageUrl"))
                            like.setOwnerProfileImageURL(user_temp.getString("imageUrl"));
                        media.getLikes().add(like);
                    }
                }
            }
        } catch (JSONException cause) {
            Log.e("parse media json", cause.toString());
            cause.printStackTrace();
        }
    }

    /**
     * Replaces the media's owner with a new UserBean, leaving absent or JSON null fields unset. A
     * null jsonOwner throws NullPointerException, which is not caught here; initFromJsonObject
     * only passes a present, non-null object.
     */
    public void loadOwner(MediaBean media, JSONObject jsonOwner) {
        try {
            UserBean user = new UserBean();
            if (jsonOwner.has("id") && !jsonOwner.isNull("id"))
                user.setId(jsonOwner.getString("id"));
            if (jsonOwner.has("full_name") && !jsonOwner.isNull("full_name"))
                user.setName(jsonOwner.getString("full_name"));
            if (jsonOwner.has("imageUrl") && !jsonOwner.isNull("imageUrl"))
                user.setImageUrl(jsonOwner.getString("imageUrl"));

            media.setOwner(user);
        } catch (JSONException cause) {
            Log.e("parse media json", cause.toString());
            cause.printStackTrace();
        }

    }

    @Override
    public MediaBean initFromJsonObject(JSONObject obj) {
        MediaBean mediaBean = null;
        try {
            mediaBean = new MediaBean();
            // Fresh empty lists mean a bean with no Comment or Like section still has non-null
            // comment and like lists.
            mediaBean.setComments(new ArrayList<MediaCommentBean>());
            mediaBean.setLikes(new ArrayList<MediaLikeBean>());

            mediaBean.setId(obj.getString("id"));
            mediaBean.setAlbumId(obj.getString("album_id"));
            mediaBean.setName(obj.getString("filename"));
            mediaBean.setCaption(obj.getString("caption"));
            mediaBean.setTimeStamp(obj.getString("created"));
            // Spaces in URLs are percent-encoded, so "team photo.jpg" becomes "team%20photo.jpg".
            // No other characters are escaped.
            mediaBean.setImageUrl(obj.getString("file_url").replace(" ", "%20"));
            String thumb = obj.getString("thumb_url").replace(" ", "%20");
            mediaBean.setThumbUrl(thumb);
            // Any media_type other than "image", compared case-insensitively, is treated as video.
            if (obj.getString("media_type").equalsIgnoreCase("image")) {
                mediaBean.setVideo(false);
                // The GIF test is a case-sensitive substring match on the raw file_url, so ".GIF"
                // does not count.
                if (obj.getString("file_url").contains(".gif"))
                    mediaBean.setGif(true);
                else
                    mediaBean.setGif(false);
                mediaBean.setVideoUrl("");
            } else {
                mediaBean.setVideo(true);
                // For videos the display image is the thumbnail, overwriting the file_url set
                // above. The playable address comes from external_video_url or is empty.
                mediaBean.setImageUrl(thumb);
                mediaBean.setVideoUrl(obj.has("external_video_url") && !obj.isNull("external_video_url") ? obj.getString("external_video_url") : "");
            }
            if (obj.has("height"))
                mediaBean.setHeight(obj.getInt("height"));
            if (obj.has("width"))
                mediaBean.setWidth(obj.getInt("width"));
            // Both flags are false when the key is absent or JSON null. Otherwise the string must
            // parse as an integer and equal 1.
            mediaBean.setCanMakeCoverImage(obj.has("can_make_cover_image")
                    && !obj.isNull("can_make_cover_image")
                    && Integer.parseInt(obj.getString("can_make_cover_image")) == 1);
            mediaBean.setCoverImage(obj.has("is_cover_image")
                    && !obj.isNull("is_cover_image")
                    && Integer.parseInt(obj.getString("is_cover_image")) == 1);

            // getJSONObject throws if a section is present but not an object, and that
            // JSONException ends this whole parse rather than the loader's.
            if (obj.has("Comment") && !obj.isNull("Comment"))
                loadComments(mediaBean, obj.getJSONObject("Comment"));

            if (obj.has("Like") && !obj.isNull("Like"))
                loadLikes(mediaBean, obj.getJSONObject("Like"));

            if (obj.has("Owner") && !obj.isNull("Owner"))
                loadOwner(mediaBean, obj.getJSONObject("Owner"));

            mediaBean.setDuration((obj.has("duration") ? obj.getInt("duration") : 0));

            // Permissions default to false, and each is granted only when its key exists with
            // value 1, so a missing Permission object denies all four.
            boolean canadd = false;
            boolean candelete = false;
            boolean canedit = false;
            boolean canview = false;
            if (obj.has("Permission")) {
                JSONObject jPermission = obj.getJSONObject("Permission");
                canadd = jPermission.has("add") && Integer.parseInt(jPermission.getString("add")) == 1;
                candelete = jPermission.has("delete") && Integer.parseInt(jPermission.getString("delete")) == 1;
                canedit = jPermission.has("edit") && Integer.parseInt(jPermission.getString("edit")) == 1;
                canview = jPermission.has("view") && Integer.parseInt(jPermission.getString("view")) == 1;
            }
            mediaBean.setCanAdd(canadd);
            mediaBean.setCanDelete(candelete);
            mediaBean.setCanEdit(canedit);
            mediaBean.setCanView(canview);

            // is_public is read last and is required. If it is missing, the JSONException is
            // caught and the bean is returned with every other field already set.
            mediaBean.setPublic(obj.getInt("is_public") == 1);
        } catch (JSONException cause) {
            Log.e("parse media json", cause.toString());

            cause.printStackTrace();
        }

        return mediaBean;
    }
}
