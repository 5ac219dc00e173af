/*
 * Lists electricity boards by name and, when one is tapped, sends its name and code to the
 * Electrcity_bill screen. The two lists are parallel: the name and code for a board sit at the
 * same index. The choice is passed through static fields on Electrcity_bill rather than Intent
 * extras. The screen then opens, and the hosting activity finishes.
 */
package com.braberio.paywage.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberio.paywage.Activites.Electrcity_bill;
import com.braberio.paywage.R;

import java.util.ArrayList;

public class BoardAdapter extends RecyclerView.Adapter<BoardAdapter.MyViewHolder> {
    ArrayList<String> boardList, boardCode;
    Context context;
    String from = "";

    /**
     * boardList and boardCode must be the same length and in the same order, because one index
     * reads both.
     */
    public BoardAdapter(Context context, ArrayList<String> boardList, ArrayList<String> boardCode) {
        this.context = context;
        this.boardCode = boardCode;
        this.boardList = boardList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.recharge_view, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        myViewHolder.textView.setText(boardList.get(i));


        myViewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Static fields are set before startActivity so that Electrcity_bill can read them
                // when it starts.
                Electrcity_bill.boardname = boardList.get(i);
                Electrcity_bill.boardcode = boardCode.get(i);

                context.startActivity(new Intent(context, Electrcity_bill.class));
                ((Activity) context).finish();
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count comes from boardCode, so boardList must hold at least as many entries or
        // binding will go out of range.
        return boardCode.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.textView45);
        }
    }
}
