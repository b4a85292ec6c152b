/*
 * Shows playlist search results in a list. The host creates the fragment with newInstance, whose
 * first argument becomes the search text. onCreateView reads that text back, wires a VideoAdapter
 * to albumList and starts one asynchronous GET through syncData. The response handler parses the
 * JSON body with Gson, turns each playlist entry into a Video appended to albumList and refreshes
 * the adapter; on failure it shows a toast instead. The progress wheel is stopped in both
 * outcomes, and the host must be an AppCompatActivity with a support action bar that implements
 * OnFragmentInteractionListener.
 */
package com.pelvavio.actionmoviecollection.view.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

public class SearchFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Shared by the response handler of this instance to map the body onto LatestVideo.
     */
    private Gson gson = new Gson();
    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;

    /**
     * Handed to the adapter by reference, so appending here and then calling notifyDataSetChanged
     * is how results reach the screen; a new list is made on every onCreateView.
     */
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
    private String searchText = "";
    public SearchFragment() {
    }

    /**
     * Stores param1 under ARG_PARAM1, which onCreateView reads as the search text, so
     * newInstance("cats", null) leads to a request for "cats".
     */
    public static SearchFragment newInstance(String param1, String param2) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.nav_menu_home));
        progressWheel = view.findViewById(R.id.progress_wheel);
        recyclerViewAuto = view.findViewById(R.id.tab_fragment_complete_recycleview);
        // A fixed size lets RecyclerView skip laying itself out again when the adapter contents
        // change.
        recyclerViewAuto.setHasFixedSize(true);
        asyncHttpClient = new AsyncHttpClient();
        albumList = new ArrayList<>();
        adapter = new VideoAdapter(getContext(), albumList);
        recyclerViewAuto.setAdapter(adapter);
        // getArguments() is non-null only when arguments were set, as newInstance does; a fragment
        // built with the bare constructor fails here with a NullPointerException.
        searchText = getArguments().getString(ARG_PARAM1);
        syncData(searchText);
        return view;
    }

    /**
     * Forwards the uri to the host only while attached; once onDetach has cleared mListener the
     * call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks the listener contract at attach time, so a host that does not implement it fails
        // at once rather than on a later callback.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void syncData (String searchText){
        // The search text, percent-encoded, fills the placeholder in API_URL_SEARCH through
        // String.format. A null text is formatted as the word "null". The client must send the URL
        // as it is: its own encoding would decode "%26" back into a parameter separator.
        String url = String.format(Constant.API_URL_SEARCH, Uri.encode(searchText));
        asyncHttpClient.setURLEncodingEnabled(false);
        asyncHttpClient.get(getContext(), url,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                progressWheel.stopSpinning();
                // Decodes the body with the platform default charset before Gson parses it.
                String res = new String(bytes);
                LatestVideo latestVideo = gson.fromJson(res, LatestVideo.class);
                // One Video is appended per playlist entry, in response order, each built from
                // twelve string fields of that entry.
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
                    System.out.println("playlist_name: "+ playlistTitle);
                    video = new Video(id,  catId,  playlistTitle,  playlistCode,  playlistImg,  playlistThumb,  playlistType,  playlistStatus,  cid,  catName,  catImg,  catThumb);
                    albumList.add(video);
                }
                // A single full refresh after the loop redraws the list once with every appended
                // entry.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                progressWheel.stopSpinning();
                // The toast takes its context from the progress wheel view rather than from the
                // fragment.
                Toast.makeText(progressWheel.getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Implemented by the hosting activity; onAttach rejects any host that does not implement it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
