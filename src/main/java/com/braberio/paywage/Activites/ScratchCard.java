/*
 * Shows a two-column grid of scratch cards, which ScratchCardAdapter builds from the names and
 * images arrays, one card for each index.
 */
package com.braberio.paywage.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braberio.paywage.Adapter.ScratchCardAdapter;
import com.braberio.paywage.R;

import java.util.Random;

public class ScratchCard extends AppCompatActivity{


        RecyclerView scratchCard_recy;


    private in.myinnos.androidscratchcard.ScratchCard mScratchCard;
    private TextView textView;
    /**
     * names and images are parallel arrays, so index i of each feeds card i, and both must keep
     * the same length, now 4.
     */
    String[] names = { "1", "3", "2", "4" };
    int[] images = { R.drawable.active_users, R.drawable.active_users, R.drawable.active_users,
            R.drawable.active_users };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);
        scratchCard_recy = (RecyclerView)findViewById(R.id.scratchCard_recy);

        // Two columns with four items give two rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        scratchCard_recy.setLayoutManager(mLayoutManager);

        ScratchCardAdapter scratchCardAdapter = new ScratchCardAdapter(this, names, images);
        scratchCard_recy.setAdapter(scratchCardAdapter);};

    // Shows a random number from 20 to 100.
    private void loadRandomNumber() {
        Random r = new Random();
        // nextInt(81) yields 0 through 80, and adding 20 shifts that range, e.g. 0 gives 20 and 80
        // gives 100.
        int n = r.nextInt(81) + 20;
        textView.setText(String.valueOf(n));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
