/*
 * Shows a grid of scratch cards, one per reward text, and lets the user scratch each one in a
 * popup. earned runs parallel to rewardTexts and holds what each card paid out, with null meaning
 * the card is still unscratched. onBindViewHolder uses earned to decide whether the cover stays
 * shown, so a result survives row recycling. Tapping a cover builds a fresh dialog, fills it
 * through setPopupDetails and shows it. Scratching past a tenth of the card reveals a random
 * amount, which is recorded for that card when the dialog closes.
 */
package com.braberio.paywage.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.braberio.paywage.R;

import in.myinnos.androidscratchcard.ScratchCard;

import java.util.Random;

public class ScratchCardAdapter extends RecyclerView.Adapter<ScratchCardAdapter.GridHolder> {


    Context context;
    String[] rewardTexts;
    int[] rewardImages;
    String[] earned;
    /**
     * These popup fields are shared by all rows and reassigned on each tap, so they always point
     * at the most recently opened dialog.
     */
    TextView tx_reward_details;
    ImageView reward_image;
    private ScratchCard mScratchCard;
    ConstraintLayout card;
    Dialog dialog;

    public ScratchCardAdapter(Context context, String[] tx_rewards, int[] images) {

        this.context = context;
        this.rewardTexts = tx_rewards;
        this.rewardImages = images;
        // Starts all null, so every card begins covered. rewardImages must be at least this long.
        this.earned = new String[tx_rewards.length];
    }

    @NonNull
    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.scratch_recycard, viewGroup, false);
        return new GridHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder gridHolder, int position) {
        gridHolder.earnedMoney.setText(earned[position]);
        // Set on every bind so a recycled holder does not keep another card's hidden or shown
        // cover.
        gridHolder.constraintLayout.setVisibility(earned[position] == null ? View.VISIBLE : View.GONE);
        gridHolder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new Dialog(context);

                dialog.setContentView(R.layout.scratch_card_popup);
                // A transparent window background leaves only the popup layout's own shape
                // visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mScratchCard = dialog.findViewById(R.id.scratchCard_popup);
                tx_reward_details = dialog.findViewById(R.id.reward_details_popup);
                reward_image = dialog.findViewById(R.id.reward_image_popup);
                card = dialog.findViewById(R.id.constraintLayout19_popup);
                setPopupDetails();
                dialog.show();
                Toast.makeText(context, "position " + position, Toast.LENGTH_SHORT).show();
            }

            private void setPopupDetails() {
                tx_reward_details.setText(rewardTexts[position]);
                Glide.with(context).load(rewardImages[position]).into(reward_image);
                Random r = new Random();
                // random reward between 20 and 100 inclusive
                int reward = r.nextInt(101 - 20) + 20;
                // This replaces the reward text set just above, so the popup ends up showing only
                // the number; for example, nextInt returning 37 gives 57.
                tx_reward_details.setText(String.valueOf(reward));
                mScratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
                    @Override
                    public void onScratch(ScratchCard scratchCard, float visiblePercent) {

                        // Once more than a tenth of the surface is scratched, the scratch layer is
                        // hidden and the amount is announced.
                        if (visiblePercent > 0.10) {
                            mScratchCard.setVisibility(View.GONE);
                            Toast.makeText(context, "Earned" + tx_reward_details.getText(), Toast.LENGTH_SHORT).show();
                            // The amount is stored only when the dialog closes. Dismissing before
                            // the threshold leaves earned[position] null and the card covered.
                            // Every later scratch event past the threshold sets this listener
                            // again, replacing the earlier one.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    String s = tx_reward_details.getText().toString().trim();
                                    earned[position] = s;
                                    gridHolder.earnedMoney.setText(s);
                                    gridHolder.constraintLayout.setVisibility(View.GONE);

                                }
                            });
                        }
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return rewardTexts.length;
    }

    public class GridHolder extends RecyclerView.ViewHolder {
        TextView earnedMoney;
        ConstraintLayout constraintLayout;

        public GridHolder(@NonNull View itemView) {
            super(itemView);
            constraintLayout = itemView.findViewById(R.id.scratchCons);
            earnedMoney = itemView.findViewById(R.id.reward_details);

        }
    }
}
