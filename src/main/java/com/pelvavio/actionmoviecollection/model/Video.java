/*
 * Holds one playlist as twelve String fields, set only by the constructor and read by getters,
 * with no setters, so an instance does not change after it is built. Of these getters,
 * VideoAdapter calls only getPlaylist_name, for the text of each row.
 */
package com.pelvavio.actionmoviecollection.model;

/**
 * A playlist of the API, with its fields named as the JSON keys.
 */
public class Video {
    /**
     * Ids are kept as text, as in the test server's JSON ("pid":"2"), so comparing or ordering
     * them as numbers needs parsing first.
     */
    private String pid;
    private String cat_id;
    private String playlist_name;
    private String playlist_unique_id;
    private String playlist_image;
    private String playlist_image_thumb;
    private String playlist_type;
    private String playlist_status;
    private String cid;
    private String category_name;
    private String category_image;
    private String category_image_thumb;

    /**
     * Takes its arguments in the order of the fields; all twelve are Strings, so passing two of
     * them in swapped order still compiles.
     */
    public Video(String pid, String cat_id, String playlist_name, String playlist_unique_id,
                 String playlist_image, String playlist_image_thumb, String playlist_type, String playlist_status,
                 String cid, String category_name, String category_image, String category_image_thumb) {
        this.pid = pid;
        this.cat_id = cat_id;
        this.playlist_name = playlist_name;
        this.playlist_unique_id = playlist_unique_id;
        this.playlist_image = playlist_image;
        this.playlist_image_thumb = playlist_image_thumb;
        this.playlist_type = playlist_type;
        this.playlist_status = playlist_status;
        this.cid = cid;
        this.category_name = category_name;
        this.category_image = category_image;
        this.category_image_thumb = category_image_thumb;
    }

    public String getPid() {
        return pid;
    }

    public String getCat_id() {
        return cat_id;
    }

    /**
     * The one value the list rows show; it is returned as stored, null included.
     */
    public String getPlaylist_name() {
        return playlist_name;
    }

    public String getPlaylist_unique_id() {
        return playlist_unique_id;
    }

    public String getPlaylist_image() {
        return playlist_image;
    }

    public String getPlaylist_image_thumb() {
        return playlist_image_thumb;
    }

    public String getPlaylist_type() {
        return playlist_type;
    }

    public String getPlaylist_status() {
        return playlist_status;
    }

    public String getCid() {
        return cid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_image() {
        return category_image;
    }

    public String getCategory_image_thumb() {
        return category_image_thumb;
    }
}
