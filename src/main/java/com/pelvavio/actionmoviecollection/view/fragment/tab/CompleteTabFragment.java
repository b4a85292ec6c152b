/*
 * Sets up a video list tab with no data source. onCreateView inflates the layout, finds the text
 * view, progress wheel and list, and attaches a VideoAdapter to a new empty albumList. It issues
 * no request, so nothing is added to the list here.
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
import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelvavio.actionmoviecollection.R;
import com.pelvavio.actionmoviecollection.adapter.VideoAdapter;
import com.pelvavio.actionmoviecollection.model.Video;

import java.util.ArrayList;
import java.util.List;

public class CompleteTabFragment extends Fragment {
    private TextView cheatText;
    public static final String TITLE = "Completed";

    private List<Video> albumList;
    private VideoAdapter adapter;
    private AsyncHttpClient asyncHttpClient;
    private ProgressWheel progressWheel;
    private RecyclerView recyclerViewAuto;
    private Video video;

    private boolean loading = true;
    private int pastVisiblesItems = 0;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int indexPage = 0;

    // Gson
    private Gson gson = new Gson();
    public CompleteTabFragment() {
    }

    /**
     * Takes no arguments, so the fragment needs no Bundle.
     */
    public static CompleteTabFragment newInstance() {
        return new CompleteTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_complete, container, false);
        cheatText = view.findViewById(R.id.tab_fragment_complete_cheattext);
        progressWheel = view.findViewById(R.id.progress_wheel);
        recyclerViewAuto = view.findViewById(R.id.tab_fragment_complete_recycleview);
        // A fixed size lets RecyclerView skip laying itself out again when the adapter contents
        // change.
        recyclerViewAuto.setHasFixedSize(true);
        asyncHttpClient = new AsyncHttpClient();
        // The adapter keeps a reference to this list, so entries added to it later only appear
        // after an adapter notify call.
        albumList = new ArrayList<>();
        adapter = new VideoAdapter(getContext(), albumList);
        recyclerViewAuto.setAdapter(adapter);
        return view;
    }
}
