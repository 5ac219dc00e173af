/*
 * Gson object for one comment; every field is a String with a getter only.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment on a post; "datee" is "yyyy-MM-dd HH:mm:ss", so it sorts as text.
 */
public class UserCommentsDetails {

    /**
     * This id is the comment_id that deleteComment takes.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The author's id; comparing it with the signed-in user's id tells whether this comment is
     * theirs.
     */
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("userimage")
    @Expose
    private String userimage;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Every field has a fixed width, so a later hour on the same day has a larger HH. Plain
     * String.compareTo therefore orders two stamps by time.
     */
    @SerializedName("datee")
    @Expose
    private String datee;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserimage() {
        return userimage;
    }

    public String getComment() {
        return comment;
    }

    public String getDatee() {
        return datee;
    }
}
