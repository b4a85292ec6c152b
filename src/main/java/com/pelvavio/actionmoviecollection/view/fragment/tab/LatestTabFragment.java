/*
 * Loads the latest playlists into a list tab. onCreateView wires a VideoAdapter to a new
 * albumList. Unless the static Constant.isBlocked flag is set, it hides the text view and calls
 * syncData for a single GET of API_URL_LATEST. When the flag is set, no request is made: the wheel
 * is stopped and the text view shows TITLE. The response handler parses the JSON body with Gson
 * into LatestVideo, appends one Video per playlist entry and refreshes the adapter; on failure it
 * stops the wheel and shows the load_failed text.
 */
package com.pelvavio.actionmoviecollection.view.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelvavio.actionmoviecollection.R;
import com.pelvavio.actionmoviecollection.adapter.VideoAdapter;
import com.pelvavio.actionmoviecollection.api.Constant;
import com.pelvavio.actionmoviecollection.model.LatestVideo;
import com.pelvavio.actionmoviecollection.model.Video;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class LatestTabFragment extends Fragment {
    private TextView cheatText;
    /**
     * Text shown in the text view when Constant.isBlocked stops the request.
     */
    public static final String TITLE = "Latest";

    private List<Video> albumList;
    private VideoAdapter adapter;
    private AsyncHttpClient asyncHttpClient;
    private ProgressWheel progressWheel;
    private RecyclerView recyclerViewAuto;
    /**
     * Holds only the most recent Video built by the response loop; each entry overwrites it before
     * being added to albumList.
     */
    private Video video;

    private boolean loading = true;
    private int pastVisiblesItems = 0;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int indexPage = 0;

    // Gson
    private Gson gson = new Gson();

    public LatestTabFragment() {
    }

    public static LatestTabFragment newInstance() {
        return new LatestTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_latest, container, false);


        cheatText = view.findViewById(R.id.tab_fragment_latest_cheattext);
        progressWheel = view.findViewById(R.id.progress_wheel);
        recyclerViewAuto = view.findViewById(R.id.tab_fragment_latest_recycleview);
        recyclerViewAuto.setHasFixedSize(true);
        asyncHttpClient = new AsyncHttpClient();
        // Created afresh on each view creation, so a recreated view starts with an empty list and
        // fetches again.
        albumList = new ArrayList<>();
        adapter = new VideoAdapter(getContext(), albumList);
        recyclerViewAuto.setAdapter(adapter);
        // The flag is read once per view creation; changing it later does not affect a view
        // already built.
        if (!Constant.isBlocked) {
            cheatText.setVisibility(View.GONE);
            syncData(indexPage);
        } else {
            progressWheel.stopSpinning();
            cheatText.setVisibility(View.VISIBLE);
            cheatText.setText(TITLE);
        }

        return view;
    }

    private void syncData (int pageIndex){
        String url = Constant.API_URL_LATEST;
        // Unlike the search request, this call leaves the client's URL encoding setting untouched.
        asyncHttpClient.get(getContext(), url,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                progressWheel.stopSpinning();
                // Decodes the body with the platform default charset before Gson parses it.
                String res = new String(bytes);
                LatestVideo latestVideo = gson.fromJson(res, LatestVideo.class);
                // Entries are copied in response order, twelve string fields each, into Video
                // objects appended to the list the adapter shows.
                for (int j=0; j<latestVideo.getYOUTUBE_PLAYLIST().size(); j++){
                    String id = latestVideo.getYOUTUBE_PLAYLIST().get(j).getPid();
                    String catId = latestVideo.getYOUTUBE_PLAYLIST().get(j).getCat_id();
                    String playlistTitle = latestVideo.getYOUTUBE_PLAYLIST().get(j).getPlaylist_name();
                    String playlistCode = latestVideo.getYOUTUBE_PLAYLIST().get(j).getPlaylist_unique_id();
                    String playlistImg = latestVideo.getYOUTUBE_PLAYLIST().get(j).getPlaylist_image();
                    String playlistThumb = latestVideo.getYOUTUBE_PLAYLIST().get(j).getPlaylist_image_thumb();
                    String playlistType = latestVideo.getYOUTUBE_PLAYLIST().get(j).getPlaylist_type();
                    String playlistStatus =latestVideo.getYOUTUBE_PLAYLIST().get(j).getPlaylist_status();
                    String cid = latestVideo.getYOUTUBE_PLAYLIST().get(j).getCid();
                    String catName = latestVideo.getYOUTUBE_PLAYLIST().get(j).getCategory_name();
                    String catImg = latestVideo.getYOUTUBE_PLAYLIST().get(j).getCategory_image();
                    String catThumb = latestVideo.getYOUTUBE_PLAYLIST().get(j).getCategory_image_thumb();

                    video = new Video(id,  catId,  playlistTitle,  playlistCode,  playlistImg,  playlistThumb,  playlistType,  playlistStatus,  cid,  catName,  catImg,  catThumb);
                    albumList.add(video);
                }
                // One refresh after the loop shows every appended entry at once.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                progressWheel.stopSpinning();
                // The list keeps its current contents, and the text view, hidden in onCreateView,
                // is shown again with the failure message.
                cheatText.setVisibility(View.VISIBLE);
                cheatText.setText(R.string.load_failed);
            }
        });

    }
}
