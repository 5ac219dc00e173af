/*
 * Shows blog posts in a RecyclerView, each with a title, description, like and comment counts, an
 * image and a like toggle. onBindViewHolder fills the row from its BlogDetail. Tapping the
 * comments icon opens the Comments screen for that post. Tapping the heart sends blogLike for the
 * post and the current user, then updates the local like flag and count from the server's answer
 * and rebinds the row.
 */
package com.braberio.paywage.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.braberio.paywage.Activites.Comments;
import com.braberio.paywage.Model.BlogDetail;
import com.braberio.paywage.Model.BlogLikesModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<BlogDetail> blogDetails;
    /**
     * Id of the signed-in user, sent with every like request.
     */
    private String userid;

    public BlogAdapter(Context context, ArrayList<BlogDetail> blogDetails, String userid) {
        this.blogDetails = blogDetails;
        this.context = context;
        this.userid = userid;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.blog_view, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        myViewHolder.admin_details.setText(blogDetails.get(i).getTitle());
        myViewHolder.admin_description.setText(blogDetails.get(i).getDescription());
        myViewHolder.likes.setText(blogDetails.get(i).getLikes());
        myViewHolder.comments.setText(blogDetails.get(i).getComment());
        // Only the value "no" (case-insensitive) shows the empty heart; any other value shows the
        // filled heart.
        if (blogDetails.get(i).getUserlike().equalsIgnoreCase("no")) {
            myViewHolder.like.setImageResource(R.drawable.ic_heart_off);

        } else {

            myViewHolder.like.setImageResource(R.drawable.ic_heart_on);
        }

        Glide.with(context)
                .load(blogDetails.get(i).getImage())
                .into(myViewHolder.img);

        myViewHolder.comments_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
                // Activity; the post id reaches the Comments screen as the "blog_id" extra.
                context.startActivity(new Intent(context, Comments.class).putExtra("blog_id", blogDetails.get(i).getId()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        myViewHolder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new request is made on every tap, so the server decides whether the tap adds
                // or removes the like.
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

                Call<BlogLikesModel> call = apiInterface.blogLike(blogDetails.get(i).getId(), userid);
                call.enqueue(new Callback<BlogLikesModel>() {
                    @Override
                    public void onResponse(Call<BlogLikesModel> call, Response<BlogLikesModel> response) {
                        if (response.body() == null) {
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The local state changes only when the body reports success code 200;
                        // other codes leave the row as it was.
                        if (response.body().getSuccess() == 200) {
                            BlogDetail blog = blogDetails.get(i);
                            // A likes value of "0" in the reply means the like was removed. The
                            // stored count is a string that is parsed, adjusted and written back:
                            // a count of "5" becomes "4" here, or "6" in the else branch.
                            if (response.body().getDetail().getLikes().equals("0")) {
                                blog.setUserlike("no");
                                blog.setLikes("" + (Integer.parseInt(blog.getLikes()) - 1));
                            } else {
                                blog.setUserlike("yes");
                                blog.setLikes("" + (Integer.parseInt(blog.getLikes()) + 1));
                            }
                            // Rebinding only this position refreshes the heart icon and count
                            // without redrawing the whole list.
                            notifyItemChanged(i);
                        }

                    }

                    @Override
                    public void onFailure(Call<BlogLikesModel> call, Throwable t) {

                    }
                });


            }
        });

    }

    @Override
    public int getItemCount() {
        return blogDetails.size();
    }

    /**
     * Holds the row's views; the text views, heart, comments icon and circular image are looked up
     * once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView admin_details, admin_description, likes, comments;
        ImageView like, comments_img;
        CircularImageView img;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            admin_description = itemView.findViewById(R.id.constraintLayout17);
            admin_details = itemView.findViewById(R.id.txChannel);
            likes = itemView.findViewById(R.id.textView78);
            comments = itemView.findViewById(R.id.textView76);
            like = itemView.findViewById(R.id.activeLike);
            img = itemView.findViewById(R.id.circularImageView2);
            comments_img = itemView.findViewById(R.id.comments_blog);
        }
    }
}
