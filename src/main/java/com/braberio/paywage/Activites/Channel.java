/*
 * Shows a fixed array of twelve names as a vertical list. The array and the application context
 * are passed to VisitAdapter, which renders the rows.
 */
package com.braberio.paywage.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.braberio.paywage.Adapter.VisitAdapter;
import com.braberio.paywage.R;

public class Channel extends AppCompatActivity {
    String[]company_name={"Channel","Sample Corp","Sample Corp","Sample Corp","Sample Corp","Sample Corp","Sample Corp","Sample Corp","Sample Corp","Sample Corp","Sample Corp","Sample Corp"};
    RecyclerView channel_recycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        channel_recycleView=(RecyclerView)findViewById(R.id.channel_recy);
        // The layout manager is set before the adapter, and it stacks rows vertically.
        channel_recycleView.setLayoutManager(new LinearLayoutManager(this));
        VisitAdapter visitAdapter=new VisitAdapter(this.getApplicationContext(), company_name);
        channel_recycleView.setAdapter(visitAdapter);

    }
}
