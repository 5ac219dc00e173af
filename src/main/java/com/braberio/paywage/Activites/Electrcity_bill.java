/*
 * Shows the selected electricity state and board names and opens the picker for each. The static
 * fields are copied into the TextViews only in onCreate, so a new pick can only appear on a fresh
 * instance of this screen; that is why each click finishes this screen as it opens a picker.
 */
package com.braberio.paywage.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.braberio.paywage.R;

/**
 * Electricity bill: the chosen state and board. StateList and BoardList set the static fields and
 * open this screen again, so it closes when it opens them.
 */
public class Electrcity_bill extends AppCompatActivity {
    /**
     * Empty until a pick is made, so both labels start blank; the codes are kept beside the names
     * but never shown here.
     */
    public static String statename="";
    public static String statecode="";
    public static String boardname="";
    public static String boardcode="";
    TextView state,board;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrcity_bill);
        state=(TextView)findViewById(R.id.select_state);
        board=(TextView)findViewById(R.id.select_board);
        state.setText(statename);
        board.setText(boardname);

        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Electrcity_bill.this,StateList.class));
                // Finishing here leaves no older copy of this screen, with stale labels, in the
                // back stack.
                finish();
            }
        });
        board.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Electrcity_bill.this,BoardList.class));
                finish();
            }
        });
    }
}
