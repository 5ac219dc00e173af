/*
 * Shows a vertical list of video entries fetched from the server in a RecyclerView. onCreateView
 * inflates the layout, creates a fresh empty list, finds the RecyclerView and starts
 * youtube_videos, which enqueues a Retrofit call; the list and the view are shared between that
 * call and its callback. When the reply arrives with a non-null body and success code 200, every
 * detail is appended to the list and a new adapter is attached, so rows appear only after the
 * reply.
 */
package com.braberio.paywage.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.braberio.paywage.Adapter.YoutubeAdapter;
import com.braberio.paywage.Model.YoutubeDetail;
import com.braberio.paywage.Model.YoutubeModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Youtube_Fragment extends Fragment {

    RecyclerView recyclerView_youtube;
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
    private ArrayList<YoutubeDetail> youtubeVideoList;
    private InterstitialAd mInterstitialAd;

    String[] channel_name = new String[]{
            "Channel",
            "Channel",
            "Channel",
            "Channel",
            "Channel",
            "Channel",
            "Channel",
            "Channel",
            "Channel"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("Youtube");
        View view = inflater.inflate(R.layout.fragment_youtube, container, false);

        // A new list per view creation keeps rows from an earlier view out of this one; the
        // callback appends into whichever list is current.
        youtubeVideoList = new ArrayList<>();
        recyclerView_youtube = (RecyclerView) view.findViewById(R.id.youtube_recycleView);

        // Must run after the RecyclerView lookup, since the callback writes to
        // recyclerView_youtube.
        youtube_videos();
        return view;
    }

    private void youTubeViewData() {

        recyclerView_youtube.setLayoutManager(layoutManager);
        recyclerView_youtube.setItemAnimator(new DefaultItemAnimator());

        recyclerView_youtube.setAdapter(new YoutubeAdapter(getActivity(), youtubeVideoList));
    }

    public void youtube_videos(){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        //defining the call
        Call<YoutubeModel> ytvideo = apiInterface.getyoutubeVideo();

        //calling the api
        ytvideo.enqueue(new Callback<YoutubeModel>() {
            @Override
            public void onResponse(Call<YoutubeModel> call, Response<YoutubeModel> response) {

                //once we get the response we can simply check for the success

                if(response.body() != null && response.body().getSuccess()==200){

                    for (int i = 0; response.body().getDetail().size() > i; i++){
                        youtubeVideoList.add(response.body().getDetail().get(i));
                    }

                    // Retrofit on Android delivers this callback on the main thread, so the views
                    // can be touched here directly.
                    recyclerView_youtube.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    recyclerView_youtube.setItemAnimator(new DefaultItemAnimator());
                    recyclerView_youtube.setAdapter(new YoutubeAdapter(getActivity(), youtubeVideoList));

                }

            }

            @Override
            public void onFailure(Call<YoutubeModel> call, Throwable t) {

            }
        });
    }
}
