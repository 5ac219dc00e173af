/*
 * Shows four homepage figures and the admin feed for the user whose id is read from shared
 * preferences in onCreateView. onCreateView binds the views and sets up the list first. It then
 * starts two independent Retrofit calls, setData and getFeed, which may finish in either order.
 * Their callbacks run on the main looper set up in ApiClient, so they change views directly.
 * setData also copies the wage balance into the static UserDetails.wageBalance and into the
 * "wageBalance" preference, so other screens see the last figure this screen received.
 */
package com.braberio.paywage.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.braberio.paywage.Activites.UserDetails;
import com.braberio.paywage.Adapter.BlogAdapter;
import com.braberio.paywage.Model.BlogDetail;
import com.braberio.paywage.Model.BlogModel;
import com.braberio.paywage.Model.HomepageDetail;
import com.braberio.paywage.Model.HomepageModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Navigation's first screen: the homepage figures above the admin feed. The wage balance is kept
 * where WithDraw and the spin screens read it.
 */
public class Home_Fragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * All four are bound in onCreateView before either call is made, so the setData callback
     * always finds them set.
     */
    TextView wageBalanceText, monthlyBalanceText, withdrawlBalanceText, activeUsersText;
    SharedPreferences preferences;
    /**
     * Read once per onCreateView. If no "userid" is stored, the empty string is sent to the server
     * as it is.
     */
    String userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_home, container, false);
        getActivity().setTitle("Home");
        // This is the same preferences object that setData later writes "wageBalance" into, so the
        // read and the write share one store.
        preferences = getActivity().getSharedPreferences("payw", Context.MODE_PRIVATE);
        userId = preferences.getString("userid", "");
        wageBalanceText = v.findViewById(R.id.wage_balance_home);
        monthlyBalanceText = v.findViewById(R.id.monthly_balance_home);
        withdrawlBalanceText = v.findViewById(R.id.withdrawl_balance_home);
        activeUsersText = v.findViewById(R.id.active_users_home);
        recyclerView = v.findViewById(R.id.blog_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list has no adapter until the feed answer arrives.
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both calls need userId and the bound views, so they run after the setup above. Neither
        // call waits for the other.
        setData();
        getFeed();
        return v;
    }

    private void setData() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<HomepageModel> call = apiInterface.homepage(userId);
        call.enqueue(new Callback<HomepageModel>() {
            @Override
            public void onResponse(Call<HomepageModel> call, Response<HomepageModel> response) {
                // Only code 200 updates anything. Any other code leaves the texts as laid out and
                // the stored balance unchanged.
                if (response.body().getSuccess() == 200) {
                    HomepageDetail detail = response.body().getDetail();
                    wageBalanceText.setText("Wage balance: " + detail.getWagebalance());
                    monthlyBalanceText.setText("Monthly balance: " + detail.getMonthlybalance());
                    withdrawlBalanceText.setText("Withdrawal balance: " + detail.getWithdrawlbalance());
                    activeUsersText.setText("Active members: " + detail.getActiveuser());

                    // The static copy lives as long as the process. The preference copy is kept in
                    // the file, and apply writes it without blocking the main thread.
                    UserDetails.wageBalance = detail.getWagebalance();
                    preferences.edit().putString("wageBalance", detail.getWagebalance()).apply();
                }
            }

            @Override
            public void onFailure(Call<HomepageModel> call, Throwable t) {
                // On a network or parsing failure only the throwable's message is shown, and the
                // figures keep their previous text.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getFeed() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<BlogModel> call = apiInterface.feed(userId);
        call.enqueue(new Callback<BlogModel>() {
            @Override
            public void onResponse(Call<BlogModel> call, Response<BlogModel> response) {
                // A new list is made for each answer, so a null detail gives the adapter an empty
                // list rather than none.
                ArrayList<BlogDetail> blogDetails = new ArrayList<>();
                if (response.body().getDetail() != null) {
                    blogDetails.addAll(response.body().getDetail());
                }
                // Each answer replaces the whole adapter instead of updating it. userId is handed
                // to the adapter as well.
                recyclerView.setAdapter(new BlogAdapter(getActivity(), blogDetails, userId));
            }

            @Override
            public void onFailure(Call<BlogModel> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
