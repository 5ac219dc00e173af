/*
 * Shows a blog post's comments, newest first, with a delete button on the current user's own
 * comments. The constructor sorts the given list in place with the newarival comparator.
 * onBindViewHolder fills each row and loads the avatar with Glide. The delete button calls
 * deleteComment and, on success, removes that comment from the same list and refreshes the view.
 */
package com.braberio.paywage.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.braberio.paywage.Model.DeleteCommentModel;
import com.braberio.paywage.Model.UserCommentsDetails;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {

    private Context context;
    private List<UserCommentsDetails> userCommentsDetails;
    CommentsAdapter commentsAdapter;

    /**
     * Compared with each comment's user id to decide whether the delete button is shown.
     */
    String userId;

    public CommentsAdapter(Context context, List<UserCommentsDetails> userCommentsDetails, String userId) {
        this.userCommentsDetails = userCommentsDetails;
        this.context = context;
        this.userId = userId;
        // Collections.sort reorders the caller's own list, so the caller sees the same order the
        // adapter shows.
        Collections.sort(userCommentsDetails, CommentsAdapter.newarival);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.user_comments, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.user_name.setText(userCommentsDetails.get(position).getUsername());
        holder.comment.setText(userCommentsDetails.get(position).getComment());

        // Visibility is set in both branches because holders are recycled; a row left visible from
        // another user's comment would otherwise keep the button.
        if (userCommentsDetails.get(position).getUserid().equals(userId)) {
            holder.deleteComment.setVisibility(View.VISIBLE);
        } else {
            holder.deleteComment.setVisibility(View.GONE);
        }

        // An empty image string falls back to the bundled ic_user drawable.
        if (!userCommentsDetails.get(position).getUserimage().equalsIgnoreCase("")){
            Glide.with(context).load(userCommentsDetails.get(position).getUserimage()).into(holder.profile_pic);
        }else {
            Glide.with(context).load(R.drawable.ic_user).into(holder.profile_pic);
        }

        holder.date_time.setText(userCommentsDetails.get(position).getDatee());

        holder.deleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment object is captured when the button is tapped, and that object is
                // later removed from the list.
                UserCommentsDetails comment = userCommentsDetails.get(position);
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<DeleteCommentModel> call = apiInterface.deleteComment(comment.getId());
                call.enqueue(new Callback<DeleteCommentModel>() {
                    @Override
                    public void onResponse(Call<DeleteCommentModel> call, Response<DeleteCommentModel> response) {
                        if (response.body() == null) {
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The row is removed only when the body reports 200; the server's message
                        // is shown as a toast first.
                        if (response.body().getSuccess() == 200) {
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            userCommentsDetails.remove(comment);
                            // A full refresh rebinds every row, so the positions captured by other
                            // rows' listeners follow the shortened list.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<DeleteCommentModel> call, Throwable t) {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return userCommentsDetails.size();
    }

    /**
     * Orders comments by their date strings, compared as upper-cased text in reverse order. If
     * s1's date is "A" and s2's is "B", then "B".compareTo("A") is positive, so "B" sorts first.
     * The order follows the calendar only if the date text sorts the same way as the dates.
     */
    public static Comparator<UserCommentsDetails> newarival = new Comparator<UserCommentsDetails>() {

        public int compare(UserCommentsDetails s1, UserCommentsDetails s2) {

            String date1 = s1.getDatee().toUpperCase();
            String date2 = s2.getDatee().toUpperCase();
            //descending order
            return date2.compareTo(date1);

        }
    };

    /**
     * Caches the row's views; cardView_comments is looked up here as well.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView user_name, comment, date_time;
        ImageView profile_pic, deleteComment;
        CardView cardView_comments;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            user_name = itemView.findViewById(R.id.user_name);
            comment = itemView.findViewById(R.id.editText16);
            date_time = itemView.findViewById(R.id.date_time);
            profile_pic = itemView.findViewById(R.id.profile_pic);
            cardView_comments =itemView.findViewById(R.id.cardView_comments);
            deleteComment = itemView.findViewById(R.id.deleteComment);
        }
    }
}
