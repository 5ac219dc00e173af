/*
 * Gson object for a feed post, also reused as the detail of a like answer. Only likes and userlike
 * have setters, so after parsing the client can change just those two. Id, title, description and
 * image stay as parsed.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One post of the admin feed: "likes" and "comment" are counts, "userlike" is "yes" or "no" for this user.
 */
public class BlogDetail {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The count is kept as a String, so a caller changing it through setLikes must parse it and
     * format it back.
     */
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("userlike")
    @Expose
    private String userlike;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getComment() {
        return comment;
    }

    public String getUserlike() {
        return userlike;
    }

    public void setUserlike(String userlike) {
        this.userlike = userlike;
    }
}
