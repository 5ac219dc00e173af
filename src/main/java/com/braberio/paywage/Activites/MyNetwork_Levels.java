/*
 * Fetches the user's network with one onlineUsers request and fills two RecyclerViews from its
 * answer. The user id comes from the "payw" preferences. On a 200 answer the online and offline
 * lists each get their own OnlinseUserAdapter. Any other code shows the server's message and
 * leaves both lists empty.
 */
package com.braberio.paywage.Activites;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.braberio.paywage.Adapter.OnlinseUserAdapter;
import com.braberio.paywage.Model.OnlineUserModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The level 1 members of the user's network, opened from My Network's level 1 row: the active
 * ones (online) and the others (offline). A member's call icon opens the dialler on the number.
 */
public class MyNetwork_Levels extends AppCompatActivity {
    /**
     * Both get a LinearLayoutManager before the request is queued, so they can lay out their
     * adapters whenever the answer arrives.
     */
    RecyclerView onlineRecycle, offlineRecycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_network_levels);
        setTitle("Level 1");
        onlineRecycle = findViewById(R.id.online_recycler);
        offlineRecycle = findViewById(R.id.offline_recycler);
        onlineRecycle.setLayoutManager(new LinearLayoutManager(this));
        offlineRecycle.setLayoutManager(new LinearLayoutManager(this));

        // Without a stored user the default empty string is sent as is.
        String userid = getSharedPreferences("payw", Context.MODE_PRIVATE).getString("userid", "");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<OnlineUserModel> call = apiService.onlineUsers(userid);
        call.enqueue(new Callback<OnlineUserModel>() {
            @Override
            public void onResponse(Call<OnlineUserModel> call, Response<OnlineUserModel> response) {
                if (response.body().getSuccess() == 200) {
                    onlineRecycle.setAdapter(new OnlinseUserAdapter(MyNetwork_Levels.this, response.body().getOnline()));
                    // The extra 0 argument is the only difference from the online list's adapter;
                    // it selects the other constructor of OnlinseUserAdapter.
                    offlineRecycle.setAdapter(new OnlinseUserAdapter(MyNetwork_Levels.this, response.body().getOffline(), 0));
                } else {
                    Toast.makeText(MyNetwork_Levels.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OnlineUserModel> call, Throwable t) {
                // The throwable's own message is shown, not a fixed text.
                Toast.makeText(MyNetwork_Levels.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
