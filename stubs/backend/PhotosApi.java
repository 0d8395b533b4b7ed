package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the photos_api endpoints of the team's photo albums (getAlbums,
 * createAlbum, editAlbum, deleteAlbum, makePhotoAlbumCover, getPhotos, addPhoto, addVideo,
 * deletePhoto, setAlbumFileCaption, setPublicAlbumFile, incrementViewCount, getAlbumFileDetails,
 * likeAlbumFile (also the photo push's like button, connect/receiver), unlikeAlbumFile,
 * addAlbumFileComment, deleteAlbumFileComment), and the dashboard's photos card (photosCard).
 *
 * Tables: albums, the "Album" object of AlbumJsonUtils (id, team_id, name, owner_id, cover_image_id
 * "0" when none, created, modified; file_count is counted when sent); album_files, the "AlbumFile"
 * object of MediaJsonUtils (id, album_id, team_id, owner_id, filename, caption, media_type
 * image/video, file_type, filesize, orientation, height, width, duration, is_public (int),
 * view_count, source, created, modified, file_url and thumb_url, the URLs of the
 * stored bytes) with the upload's base64 text in binary; album_file_likes (id, album_file_id,
 * user_id, modified); album_file_comments (id, album_file_id, user_id, comment, created).
 * Members add albums and photos; the album's owner and the team's admins rename or delete an
 * album; a photo's owner, the album's owner and the admins delete a photo.
 */
public class PhotosApi extends Service {
    /** The photo storage of a team's plan, in bytes. */
    static final int STORAGE_LIMIT = 1024 * 1024 * 1024;
    /** The dashboard's photos card shows this many of the team's newest photos. */
    static final int RECENT_PHOTOS = 10;

    public PhotosApi() {
        super("photos_api");
    }

    /** payload.{Albums[], Plan, TeamOwner.email}. */
    public Object getAlbums(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        List<Object> albums = new ArrayList<>();
        for (Map<String, Object> album : r.store.filter("albums", "team_id", teamId)) {
            albums.add(albumJson(r.store, album, userId));
        }
        String ownerEmail = "";
        for (Map<String, Object> member : r.store.filter("team_users", "team_id", teamId)) {
            Map<String, Object> user = r.store.find("users", "id", member.get("user_id"));
            if ("1".equals(String.valueOf(member.get("permission_group_id"))) && user != null) {
                ownerEmail = String.valueOf(user.get("email"));
            }
        }
        return map("Albums", albums,
                "Plan", map("photo_gallery", "1", "storage_limit_bytes", String.valueOf(STORAGE_LIMIT), "player_availability", "1"),
                "TeamOwner", map("email", ownerEmail));
    }

    /** payload = {Album}. */
    public Object createAlbum(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        String teamId = r.need("team_id");
        CommData.needMember(r.store, teamId, userId);
        String name = r.get("name").trim();
        if (name.isEmpty()) {
            throw refuse(400, "Please enter a name for the album");
        }
        String now = now();
        Map<String, Object> album = r.store.insert("albums", map("team_id", teamId, "name", name, "owner_id", userId,
                "user_id", userId, "cover_image_id", "0", "created", now, "modified", now));
        return albumJson(r.store, album, userId);
    }

    public Object editAlbum(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> album = album(r.store, r.need("id"), userId);
        needAlbumManager(r.store, album, userId);
        String name = r.get("name").trim();
        if (name.isEmpty()) {
            throw refuse(400, "Please enter a name for the album");
        }
        album.put("name", name);
        album.put("modified", now());
        return albumJson(r.store, album, userId);
    }

    /** The album with its photos, their likes and comments. */
    public Object deleteAlbum(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> album = album(r.store, r.need("id"), userId);
        needAlbumManager(r.store, album, userId);
        for (Map<String, Object> file : r.store.filter("album_files", "album_id", album.get("id"))) {
            removeFile(r.store, file);
        }
        r.store.table("albums").remove(album);
        return map("id", album.get("id"));
    }

    public Object makePhotoAlbumCover(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> album = album(r.store, r.need("album_id"), userId);
        needAlbumManager(r.store, album, userId);
        Map<String, Object> file = file(r.store, r.need("album_file_id"), userId);
        if (!String.valueOf(album.get("id")).equals(String.valueOf(file.get("album_id")))) {
            throw refuse(400, "The photo is not in this album");
        }
        album.put("cover_image_id", String.valueOf(file.get("id")));
        return albumJson(r.store, album, userId);
    }

    /** payload.Albums.{AlbumFile[], Team, Album}: newest first, a page of items_per_page when set. */
    public Object getPhotos(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> album = album(r.store, r.need("album_id"), userId);
        List<Map<String, Object>> files = new ArrayList<>(r.store.filter("album_files", "album_id", album.get("id")));
        files.sort((a, b) -> Integer.parseInt(String.valueOf(b.get("id"))) - Integer.parseInt(String.valueOf(a.get("id"))));
        int perPage = number(r.get("items_per_page"));
        if (perPage > 0) {
            int from = Math.max(number(r.get("page")) - 1, 0) * perPage;
            files = files.subList(Math.min(from, files.size()), Math.min(from + perPage, files.size()));
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> file : files) {
            list.add(fileJson(r.store, file, userId));
        }
        Map<String, Object> team = CommData.needTeam(r.store, album.get("team_id"));
        return map("Albums", map("AlbumFile", list, "Team", map("id", team.get("id"), "name", team.get("name")),
                "Album", map("id", album.get("id"), "name", album.get("name"), "owner_id", album.get("owner_id"))));
    }

    /** A photo (base64 in file) into the album: payload.AlbumFile.{id, filename}. */
    public Object addPhoto(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> album = album(r.store, r.need("album_id"), userId);
        String name = r.get("original_filename").isEmpty() ? "photo.jpg" : r.get("original_filename");
        byte[] bytes = CommData.decode(r.need("file"));
        checkStorage(r.store, album.get("team_id"), bytes.length);
        String url = CommData.saveFile(name, bytes);
        Map<String, Object> file = newFile(r, album, userId, name, "image", r.get("file_type").isEmpty() ? "image/jpeg" : r.get("file_type"),
                bytes.length, url, url);
        file.put("binary", r.get("file"));
        return map("AlbumFile", map("id", file.get("id"), "filename", file.get("filename")));
    }

    /** A video (base64 in video_binary) with its thumbnail (thumb_binary). */
    public Object addVideo(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> album = album(r.store, r.need("album_id"), userId);
        String name = r.get("original_filename").isEmpty() ? "video.mp4" : r.get("original_filename");
        byte[] video = CommData.decode(r.need("video_binary"));
        byte[] thumb = r.get("thumb_binary").isEmpty() ? new byte[0] : CommData.decode(r.get("thumb_binary"));
        checkStorage(r.store, album.get("team_id"), video.length + thumb.length);
        String videoUrl = CommData.saveFile(name, video);
        String thumbUrl = thumb.length == 0 ? "" : CommData.saveFile(r.get("thumb_name").isEmpty() ? "thumb.jpg" : r.get("thumb_name"), thumb);
        Map<String, Object> file = newFile(r, album, userId, name, "video", r.get("file_type").isEmpty() ? "video/mp4" : r.get("file_type"),
                video.length + thumb.length, videoUrl, thumbUrl);
        file.put("external_video_url", videoUrl);
        file.put("height", number(r.get("height")));
        file.put("width", number(r.get("width")));
        file.put("duration", number(r.get("duration")));
        file.put("binary", r.get("video_binary"));
        return map("AlbumFile", map("id", file.get("id"), "filename", file.get("filename")));
    }

    public Object deletePhoto(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> file = file(r.store, r.need("photo_id"), userId);
        Map<String, Object> album = album(r.store, file.get("album_id"), userId);
        if (!userId.equals(file.get("owner_id")) && !userId.equals(album.get("owner_id"))
                && !CommData.isAdmin(r.store, album.get("team_id"), userId)) {
            throw refuse(403, "You cannot delete this photo");
        }
        removeFile(r.store, file);
        return map("photo_id", file.get("id"));
    }

    public Object setAlbumFileCaption(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> file = file(r.store, r.need("album_file_id"), userId);
        needFileManager(r.store, file, userId);
        file.put("caption", r.get("caption").trim());
        file.put("modified", now());
        return map("AlbumFile", map("id", file.get("id"), "caption", file.get("caption")));
    }

    /** Shows the photo to the team's fans (is_public 1) or hides it from them: isPublic beside the payload, where the app reads it. */
    public Object setPublicAlbumFile(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> file = file(r.store, r.need("album_file_id"), userId);
        if (!CommData.isAdmin(r.store, file.get("team_id"), userId)) {
            throw refuse(403, "Only team admins can make photos public");
        }
        file.put("is_public", "1".equals(r.get("is_public")) ? 1 : 0);
        r.beside.put("isPublic", file.get("is_public"));
        return map("isPublic", file.get("is_public"));
    }

    public Object incrementViewCount(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> file = file(r.store, r.need("album_file_id"), userId);
        file.put("view_count", number(String.valueOf(file.get("view_count"))) + 1);
        return map("view_count", file.get("view_count"));
    }

    /** payload.{Like, Comment}. */
    public Object getAlbumFileDetails(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> file = file(r.store, r.need("album_file_id"), userId);
        return map("Like", likes(r.store, file), "Comment", comments(r.store, file, userId));
    }

    /** payload.Like, with the user's like added once. */
    public Object likeAlbumFile(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> file = file(r.store, r.need("album_file_id"), userId);
        if (like(r.store, file, userId) == null) {
            r.store.insert("album_file_likes", map("album_file_id", String.valueOf(file.get("id")), "user_id", userId, "modified", now()));
        }
        return map("Like", likes(r.store, file));
    }

    public Object unlikeAlbumFile(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> file = file(r.store, r.need("album_file_id"), userId);
        Map<String, Object> like = like(r.store, file, userId);
        if (like != null) {
            r.store.table("album_file_likes").remove(like);
        }
        return map("Like", likes(r.store, file));
    }

    /** payload.Comment, with the new comment. */
    public Object addAlbumFileComment(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> file = file(r.store, r.need("album_file_id"), userId);
        String comment = r.get("comment").trim();
        if (comment.isEmpty()) {
            throw refuse(400, "Please enter a comment");
        }
        r.store.insert("album_file_comments", map("album_file_id", String.valueOf(file.get("id")), "user_id", userId,
                "comment", comment, "created", now()));
        return map("Comment", comments(r.store, file, userId));
    }

    /** The comment's author, the photo's owner or an admin removes a comment. */
    public Object deleteAlbumFileComment(Request r) {
        String userId = String.valueOf(r.user().get("id"));
        Map<String, Object> file = file(r.store, r.need("album_file_id"), userId);
        Map<String, Object> comment = r.store.find("album_file_comments", "id", r.need("album_file_comment_id"));
        if (comment == null || !String.valueOf(file.get("id")).equals(String.valueOf(comment.get("album_file_id")))) {
            throw noData();
        }
        if (!mayDeleteComment(r.store, file, comment, userId)) {
            throw refuse(403, "You cannot delete this comment");
        }
        r.store.table("album_file_comments").remove(comment);
        return map("Comment", comments(r.store, file, userId));
    }

    // ---- shared with ShareApi

    static Map<String, Object> file(Store store, Object fileId, String userId) {
        Map<String, Object> file = store.find("album_files", "id", fileId);
        if (file == null || CommData.member(store, file.get("team_id"), userId) == null) {
            throw noData();
        }
        return file;
    }

    private static Map<String, Object> album(Store store, Object albumId, String userId) {
        Map<String, Object> album = store.find("albums", "id", albumId);
        if (album == null || CommData.member(store, album.get("team_id"), userId) == null) {
            throw noData();
        }
        return album;
    }

    private static void needAlbumManager(Store store, Map<String, Object> album, String userId) {
        if (!userId.equals(album.get("owner_id")) && !CommData.isAdmin(store, album.get("team_id"), userId)) {
            throw refuse(403, "Only the album's owner or a team admin can change it");
        }
    }

    private static void needFileManager(Store store, Map<String, Object> file, String userId) {
        Map<String, Object> album = store.find("albums", "id", file.get("album_id"));
        if (!userId.equals(file.get("owner_id")) && (album == null || !userId.equals(album.get("owner_id")))
                && !CommData.isAdmin(store, file.get("team_id"), userId)) {
            throw refuse(403, "You cannot change this photo");
        }
    }

    private static void checkStorage(Store store, Object teamId, long bytes) {
        long used = 0;
        for (Map<String, Object> file : store.filter("album_files", "team_id", teamId)) {
            used += ((Number) file.get("filesize")).longValue();
        }
        if (used + bytes > STORAGE_LIMIT) {
            throw refuse(413, "The team's photo storage is full");
        }
    }

    private static Map<String, Object> newFile(Request r, Map<String, Object> album, String userId, String name, String mediaType,
                                               String fileType, long size, String url, String thumbUrl) {
        String now = now();
        Map<String, Object> file = r.store.insert("album_files", map("album_id", String.valueOf(album.get("id")),
                "team_id", String.valueOf(album.get("team_id")), "owner_id", userId, "filename", name,
                "caption", r.get("caption").trim(), "media_type", mediaType, "file_type", fileType, "filesize", size,
                "orientation", r.get("orientation").isEmpty() ? "1" : r.get("orientation"),
                "height", 0, "width", 0, "duration", 0, "is_public", 0, "view_count", 0,
                "source", r.get("source").isEmpty() ? "android" : r.get("source"),
                "user_activities", r.get("user_activities"),
                "file_url", url, "thumb_url", thumbUrl, "created", now, "modified", now));
        if ("0".equals(album.get("cover_image_id")) && mediaType.equals("image")) {
            album.put("cover_image_id", String.valueOf(file.get("id")));
        }
        album.put("modified", now);
        return file;
    }

    private static void removeFile(Store store, Map<String, Object> file) {
        store.table("album_files").remove(file);
        store.table("album_file_likes").removeAll(store.filter("album_file_likes", "album_file_id", file.get("id")));
        store.table("album_file_comments").removeAll(store.filter("album_file_comments", "album_file_id", file.get("id")));
        Map<String, Object> album = store.find("albums", "id", file.get("album_id"));
        if (album != null && String.valueOf(file.get("id")).equals(album.get("cover_image_id"))) {
            List<Map<String, Object>> rest = store.filter("album_files", "album_id", album.get("id"));
            album.put("cover_image_id", rest.isEmpty() ? "0" : String.valueOf(rest.get(0).get("id")));
        }
    }

    private static Map<String, Object> like(Store store, Map<String, Object> file, String userId) {
        for (Map<String, Object> like : store.filter("album_file_likes", "album_file_id", file.get("id"))) {
            if (userId.equals(String.valueOf(like.get("user_id")))) {
                return like;
            }
        }
        return null;
    }

    /** {records: [{AlbumFileLike, User}]}. */
    private static Map<String, Object> likes(Store store, Map<String, Object> file) {
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> like : store.filter("album_file_likes", "album_file_id", file.get("id"))) {
            records.add(map("AlbumFileLike", new LinkedHashMap<>(like), "User", CommData.userJson(store, like.get("user_id"))));
        }
        return map("count", records.size(), "records", records);
    }

    /** {count, records: [{AlbumFileComment, User, Permission}]}, oldest first. */
    private static Map<String, Object> comments(Store store, Map<String, Object> file, String userId) {
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> comment : store.filter("album_file_comments", "album_file_id", file.get("id"))) {
            boolean mine = userId.equals(String.valueOf(comment.get("user_id")));
            records.add(map("AlbumFileComment", new LinkedHashMap<>(comment), "User", CommData.userJson(store, comment.get("user_id")),
                    "Permission", map("add", "1", "delete", mayDeleteComment(store, file, comment, userId) ? "1" : "0",
                            "edit", mine ? "1" : "0", "view", "1")));
        }
        return map("count", records.size(), "records", records);
    }

    private static boolean mayDeleteComment(Store store, Map<String, Object> file, Map<String, Object> comment, String userId) {
        return userId.equals(String.valueOf(comment.get("user_id"))) || userId.equals(file.get("owner_id"))
                || CommData.isAdmin(store, file.get("team_id"), userId);
    }

    private static Map<String, Object> albumJson(Store store, Map<String, Object> album, String userId) {
        Map<String, Object> json = new LinkedHashMap<>(album);
        json.put("file_count", String.valueOf(store.filter("album_files", "album_id", album.get("id")).size()));
        Map<String, Object> cover = store.find("album_files", "id", album.get("cover_image_id"));
        Map<String, Object> coverJson = null;
        if (cover != null) {
            coverJson = map("id", cover.get("id"), "album_id", cover.get("album_id"), "filename", cover.get("filename"),
                    "caption", cover.get("caption"), "created", cover.get("created"), "file_url", cover.get("file_url"),
                    "thumb_url", cover.get("thumb_url"), "media_type", cover.get("media_type"));
        } else {
            json.put("cover_image_id", "0");
        }
        return map("Album", json, "CoverImage", coverJson);
    }

    /** The "AlbumFile" object with Owner, Like, Comment and the user's Permission. */
    private static Map<String, Object> fileJson(Store store, Map<String, Object> file, String userId) {
        Map<String, Object> json = new LinkedHashMap<>(file);
        json.remove("binary");
        json.remove("user_activities");
        Map<String, Object> album = store.find("albums", "id", file.get("album_id"));
        boolean manager = userId.equals(file.get("owner_id")) || (album != null && userId.equals(album.get("owner_id")))
                || CommData.isAdmin(store, file.get("team_id"), userId);
        json.put("can_make_cover_image", manager && "image".equals(file.get("media_type")) ? "1" : "0");
        json.put("is_cover_image", album != null && String.valueOf(file.get("id")).equals(album.get("cover_image_id")) ? "1" : "0");
        json.put("Owner", CommData.userJson(store, file.get("owner_id")));
        json.put("Like", likes(store, file));
        json.put("Comment", comments(store, file, userId));
        json.put("Permission", map("add", "1", "delete", manager ? "1" : "0", "edit", manager ? "1" : "0", "view", "1"));
        return json;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- the dashboard's photos card (DashboardApi)

    /**
     * photos_card's data: the team's RECENT_PHOTOS newest files that have a picture to show (a video
     * sent without its thumbnail has none) as {AlbumFile}, and the add tile, first in the strip, for
     * those who may add a photo: the members, as album() lets them. Null when the team has none.
     */
    static Map<String, Object> photosCard(Store store, Object teamId, String userId) {
        List<Map<String, Object>> files = new ArrayList<>(store.filter("album_files", "team_id", teamId));
        files.removeIf(file -> file.get("thumb_url") == null || String.valueOf(file.get("thumb_url")).isEmpty());
        files.sort((a, b) -> Integer.parseInt(String.valueOf(b.get("id"))) - Integer.parseInt(String.valueOf(a.get("id"))));
        List<Object> photos = new ArrayList<>();
        for (Map<String, Object> file : files.subList(0, Math.min(RECENT_PHOTOS, files.size()))) {
            photos.add(map("AlbumFile", fileJson(store, file, userId)));
        }
        return photos.isEmpty() ? null : map("show_add_button", CommData.member(store, teamId, userId) != null ? "1" : "0",
                "add_button_location", "front", "photos", photos);
    }
}
