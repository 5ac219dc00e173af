/*
 * Loads and posts comments for one feed post through the Retrofit ApiInterface. onCreate reads the
 * post id from the intent and the user id from the "payw" preferences, wires the send button, then
 * fetches the list. The fetch and the post share one callback field, which on a 200 answer builds
 * a fresh CommentsAdapter from the returned details. Because a post's answer is handled the same
 * way, the server's reply to a new comment is what refreshes the list.
 */
package com.braberio.paywage.Activites;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.braberio.paywage.Adapter.CommentsAdapter;
import com.braberio.paywage.Model.UserCommentsDetails;
import com.braberio.paywage.Model.UserCommentsModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comments of the feed post given in the "blog_id" extra, newest first, with a box to write
 * one. Each answer, the list's or a new comment's, replaces the shown list.
 */
public class Comments extends AppCompatActivity {

    RecyclerView recyclerView;
    EditText commentText;
    Button send;
    String blogId, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        setTitle("Comments");

        blogId = getIntent().getStringExtra("blog_id");
        // The default is an empty string when no user is stored; it is passed as is to postComment
        // and CommentsAdapter.
        userId = getSharedPreferences("payw", Context.MODE_PRIVATE).getString("userid", "");

        recyclerView = findViewById(R.id.comments_recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        commentText = findViewById(R.id.comment_text);
        send = findViewById(R.id.send_comment);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commentText.getText().toString().trim();
                // The text is trimmed first, so a comment made only of spaces counts as empty and
                // no request is sent.
                if (comment.isEmpty()) {
                    commentText.setError("Field can't be empty");
                } else {
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    apiInterface.postComment(userId, blogId, comment).enqueue(callback);
                    // The box is cleared as soon as the request is queued, not when the answer
                    // comes back.
                    commentText.setText("");
                }
            }
        });

        // The first load of the list, answered by the same callback as a posted comment.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.comments(blogId).enqueue(callback);
    }

    /**
     * A field initialiser runs when the activity is constructed, before onCreate, so the callback
     * exists by the time the first request is queued.
     */
    private final Callback<UserCommentsModel> callback = new Callback<UserCommentsModel>() {
        @Override
        public void onResponse(Call<UserCommentsModel> call, Response<UserCommentsModel> response) {
            if (response.body().getSuccess() == 200) {
                List<UserCommentsDetails> details = new ArrayList<>();
                // A null detail list gives an empty adapter, which clears any comments already
                // shown.
                if (response.body().getDetail() != null) {
                    details.addAll(response.body().getDetail());
                }
                // A new adapter is set on every answer rather than updating the old one, so the
                // whole list is redrawn.
                recyclerView.setAdapter(new CommentsAdapter(Comments.this, details, userId));
            } else {
                // For any other code the current list stays as it is and only the server's message
                // is shown.
                Toast.makeText(Comments.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<UserCommentsModel> call, Throwable t) {
            Toast.makeText(Comments.this, "Failure", Toast.LENGTH_SHORT).show();
        }
    };
}
