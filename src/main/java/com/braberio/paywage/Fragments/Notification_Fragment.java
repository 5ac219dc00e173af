/*
 * Lists the signed-in user's notices in a vertical RecyclerView. onCreateView binds the list and
 * reads the user id from the same preferences file the home screen uses. It then enqueues one
 * notifications call and returns the view without waiting. The callback runs on the main looper
 * and fills a Notification_Adapter in the order the server sent the notices.
 */
package com.braberio.paywage.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.braberio.paywage.Adapter.Notification_Adapter;
import com.braberio.paywage.Model.NotificationDetail;
import com.braberio.paywage.Model.NotificationModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's notices, newest first.
 */
public class Notification_Fragment extends Fragment {

    /**
     * Set up before the call is enqueued, so the callback always finds it bound.
     */
    RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_notification, container, false);
        getActivity().setTitle("Notifications");
        recyclerView = v.findViewById(R.id.notification_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Read on every onCreateView, so a changed id is picked up when the view is next created.
        // An empty string is sent when none is stored.
        String userId = getActivity().getSharedPreferences("payw", Context.MODE_PRIVATE).getString("userid", "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<NotificationModel> call = apiInterface.notifications(userId);
        call.enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                List<NotificationDetail> notificationDetails = new ArrayList<>();
                // A null detail and an empty detail are handled alike: both show the toast and
                // leave the list empty.
                if (response.body().getDetail() != null && !response.body().getDetail().isEmpty()) {
                    notificationDetails.addAll(response.body().getDetail());
                } else {
                    Toast.makeText(getActivity(), "No Record!!!", Toast.LENGTH_SHORT).show();
                }
                // The adapter is set in both branches, so an answer with no notices still attaches
                // an adapter with an empty list.
                recyclerView.setAdapter(new Notification_Adapter(getActivity(), notificationDetails));
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                // On failure no adapter is attached, so the list stays blank and only the error
                // text appears.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        return v;
    }
}
