/*
 * Holds one photo or video item: album, caption, media links, size and duration, permission and
 * cover flags, its owner, and lists of comments and likes. Two lookups, doesUserLike and
 * hasUserCommented, scan those lists to tell whether a given user id owns any like or comment;
 * every other method reads or writes one field. The lists start empty, but their setters accept
 * any list, including null, so both lookups guard against a null list.
 */
package com.norsatia.sportTeamApp.bean;

import com.norsatia.sportTeamApp.connect.model.IConnectPhoto;

import java.util.ArrayList;
import java.util.List;

public class MediaBean extends Bean implements IConnectPhoto {
    protected String albumId;
    protected String caption;
    protected String videoUrl;
    protected String thumbUrl;
    protected boolean video;
    protected boolean publicAccess;
    protected boolean canAdd;
    protected boolean canDelete;
    protected boolean canView;
    protected boolean canEdit;
    protected boolean coverImage;
    protected boolean canMakeCoverImage;
    protected boolean gif;
    /**
     * totalComments is a separate count and is not kept in step with the size of the comments
     * list.
     */
    protected int totalComments;
    protected int width;
    protected int height;
    protected int duration;
    /**
     * Both lists are created empty, so a new item reports no comments and no likes. The getters
     * return these same list objects, so adding to them changes this item.
     */
    protected List<MediaCommentBean> comments = new ArrayList<MediaCommentBean>();
    protected UserBean owner;
    protected List<MediaLikeBean> likes = new ArrayList<MediaLikeBean>();

    /**
     * Walks likes in order and returns true at the first like whose owner id equals aUserId. For
     * example, with owners [null, "u1"] a lookup for "u1" skips the null entry and returns true,
     * while "u2" reaches the end and returns false.
     */
    public boolean doesUserLike( String aUserId ) {
        if( likes == null ) {
            return false;
        }
        // A null or empty id returns false without scanning, so an empty id never matches a like.
        if( aUserId == null || aUserId.length() == 0 ) {
            return false;
        }
        for( MediaLikeBean lLike : likes ) {
            // Likes with no owner id are skipped, which also keeps equals from being called on
            // null.
            if( lLike.getOwnerId() == null ) {
                continue;
            }
            if( lLike.getOwnerId().equals( aUserId ) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same scan as doesUserLike over comments and returns true at the first comment whose
     * owner id equals aUserId. A null list or a null or empty id gives false, and comments with no
     * owner id are skipped.
     */
    public boolean hasUserCommented( String aUserId ) {
        if( comments == null ) {
            return false;
        }
        if( aUserId == null || aUserId.length() == 0 ) {
            return false;
        }
        for( MediaCommentBean lComment : comments ) {
            if( lComment.getOwnerId() == null ) {
                continue;
            }
            if( lComment.getOwnerId().equals( aUserId ) ) {
                return true;
            }
        }
        return false;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getCaption() {
        return caption;
    }

    public List<MediaCommentBean> getComments() {
        return comments;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public List<MediaLikeBean> getLikes() {
        return likes;
    }

    public UserBean getOwner() {
        return owner;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCanAdd() {
        return canAdd;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isCanMakeCoverImage() {
        return canMakeCoverImage;
    }

    public boolean isCanView() {
        return canView;
    }

    public boolean isCoverImage() {
        return coverImage;
    }

    public boolean isGif() {
        return gif;
    }

    /**
     * Reads the publicAccess field under the name isPublic, and setPublic writes it.
     */
    public boolean isPublic() {
        return publicAccess;
    }

    public boolean isVideo() {
        return video;
    }

    public void setAlbumId( String aAlbumId ) {
        albumId = aAlbumId;
    }

    public void setCanAdd( boolean aCanAdd ) {
        canAdd = aCanAdd;
    }

    public void setCanDelete( boolean aCanDelete ) {
        canDelete = aCanDelete;
    }

    public void setCanEdit( boolean aCanEdit ) {
        canEdit = aCanEdit;
    }

    public void setCanMakeCoverImage( boolean aCanMakeCoverImage ) {
        canMakeCoverImage = aCanMakeCoverImage;
    }

    public void setCanView( boolean aCanView ) {
        canView = aCanView;
    }

    public void setCaption( String aCaption ) {
        caption = aCaption;
    }

    public void setComments( List<MediaCommentBean> aComments ) {
        comments = aComments;
    }

    public void setCoverImage( boolean aCoverImage ) {
        coverImage = aCoverImage;
    }

    public void setDuration( int aDuration ) {
        duration = aDuration;
    }

    public void setGif( boolean aGif ) {
        gif = aGif;
    }

    public void setHeight( int aHeight ) {
        height = aHeight;
    }

    public void setLikes( List<MediaLikeBean> aLikes ) {
        likes = aLikes;
    }

    public void setOwner( UserBean aOwner ) {
        this.owner = aOwner;
    }

    public void setPublic( boolean aPublicAccess ) {
        publicAccess = aPublicAccess;
    }

    public void setThumbUrl( String aThumbUrl ) {
        thumbUrl = aThumbUrl;
    }

    public void setTotalComments( int aTotalComments ) {
        totalComments = aTotalComments;
    }

    public void setVideo( boolean aVideo ) {
        video = aVideo;
    }

    public void setVideoUrl( String aVideoUrl ) {
        videoUrl = aVideoUrl;
    }

    public void setWidth( int aWidth ) {
        width = aWidth;
    }
}
