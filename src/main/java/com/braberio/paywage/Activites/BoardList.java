/*
 * Builds a fixed list of electricity boards and shows it as a vertical RecyclerView. onCreate
 * fills two parallel lists, one of display names and one of short codes, and hands both to
 * BoardAdapter, which renders the rows.
 */
package com.braberio.paywage.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.braberio.paywage.Adapter.BoardAdapter;
import com.braberio.paywage.R;

import java.util.ArrayList;

public class BoardList extends AppCompatActivity {
    /**
     * Display names. Entry i pairs with entry i of boardCode, so both lists must grow in the same
     * order.
     */
    ArrayList<String>boardName=new ArrayList<>();
    ArrayList<String>boardCode=new ArrayList<>();
    RecyclerView board_recycle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_list);
        boardName.add("Punjab State Power Corporation");
        boardName.add("North Bihar Electricity");
        boardName.add("South Bihar Electricity");
        boardName.add("Best Electricity");
        boardName.add("Ajmer Vidyut Vitran Nigam");
        boardName.add("Bescom Bengaluru");
        boardName.add("CESC West Bengal");
        boardName.add("CSEB CHHATTISGARH");
        boardName.add("Jaipur Vidyut Vitran Nigam");
        boardName.add("Jhodhpur Vidyut Vitran Nigam");
        boardName.add("Madhya Kshetra Vitaran ");
        boardName.add("MSEDC - MP");

        // Codes are added in the same order as the names above, and both lists end with twelve
        // entries.
        boardCode.add("PSPC");
        boardCode.add("NBE");
        boardCode.add("SBE");
        boardCode.add("BE");
        boardCode.add("AVVN");
        boardCode.add("BBE");
        boardCode.add("CESCWB");
        boardCode.add("CSEB");
        boardCode.add("JAVVN");
        boardCode.add("JOVVN");
        boardCode.add("MKVE");
        boardCode.add("MSEDC");
        board_recycle=(RecyclerView)findViewById(R.id.state_recycle);
        // The adapter receives both lists together, with this activity as its context.
        BoardAdapter boardAdapter=new BoardAdapter(BoardList.this,boardName,boardCode);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(BoardList.this);
        // LinearLayoutManager defaults to vertical, so rows stack top to bottom.
        board_recycle.setLayoutManager(linearLayoutManager);
        board_recycle.setItemAnimator(new DefaultItemAnimator());
        board_recycle.setAdapter(boardAdapter);

    }

}
