/*
 * Shows the video titles from the list at SplashActivity.dirpath in a plain ListView, and opens
 * VideoViewActivity for the row that is tapped. onCreate first builds an empty adapter and the tap
 * listener. It then starts the GET only when a network is connected, and otherwise shows the
 * no-internet message. The answer reaches onHttpGetResponse, which appends each VideoDetail to
 * listVideos and its title to the adapter in the same order, so one row position indexes both.
 */
package com.ralledor.artgallery.tattoo.painting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.ralledor.artgallery.tattoo.painting.httprequest.GetRequest;
import com.ralledor.artgallery.tattoo.painting.models.Data;
import com.ralledor.artgallery.tattoo.painting.models.VideoDetail;
import com.ralledor.artgallery.tattoo.painting.utility.Connectivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the titles of the home's server list of videos; a tap plays that video.
 */
public class VideoSongsListActivity extends BaseActivity implements GetRequest.HttpGetResponsable {

    /**
     * Kept parallel to the adapter: entry i is the video whose title is row i, so the click
     * handler can find the video by the tapped position.
     */
    private final List<VideoDetail> listVideos = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);
        setupToolbar(getString(R.string.videotitle), true);
        ListView listView = (ListView) findViewById(R.id.list);
        // Starts with an empty list; the rows appear only when the answer arrives.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VideoSongsListActivity.this, VideoViewActivity.class);
                // Passes the VideoDetail's url, which VideoViewActivity appends to its embed
                // address.
                intent.putExtra("video_id", listVideos.get(position).getUrl());
                startActivity(intent);
            }
        });

        // The network is checked once, here; nothing retries later if it comes back.
        if (Connectivity.isConnected(this)) {
            // The same list that the home screen loads, at the address that it built.
            new GetRequest(this).sendRequest(SplashActivity.dirpath, new RequestParams());
        } else {
            // Offline, the list stays empty and this message is the only content.
            TextView txtmessage = (TextView) findViewById(R.id.txtmessage);
            txtmessage.setVisibility(View.VISIBLE);
            txtmessage.setText(R.string.err_nointernet);
        }
    }

    @Override
    public void onHttpGetResponse(JSONObject jsonObject, String httpurl) {
        // A failed request arrives as null, so Gson is skipped and nothing is added; an answer
        // without videoDetail also adds no rows.
        Data data = jsonObject == null ? null : new Gson().fromJson(jsonObject.toString(), Data.class);
        if (data != null && data.getVideoDetail() != null) {
            // Each video adds one entry to listVideos and one title to the adapter, which keeps
            // the two lists in step.
            for (VideoDetail videoDetail : data.getVideoDetail()) {
                listVideos.add(videoDetail);
                adapter.add(videoDetail.getTitle());
            }
        }
    }
}
