package com.pelvavio.actionmoviecollection.model;

import java.util.List;

/**
 * An answer of the playlist API: {"YOUTUBE_PLAYLIST":[...]}.
 */
public class LatestVideo {
    private List<Video> YOUTUBE_PLAYLIST;

    public List<Video> getYOUTUBE_PLAYLIST() {
        return YOUTUBE_PLAYLIST;
    }
}
