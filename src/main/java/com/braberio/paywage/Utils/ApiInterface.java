package com.braberio.paywage.Utils;

import com.braberio.paywage.Model.BalanceModel;
import com.braberio.paywage.Model.BlogLikesModel;
import com.braberio.paywage.Model.BlogModel;
import com.braberio.paywage.Model.CheckPasswordModel;
import com.braberio.paywage.Model.DeleteCommentModel;
import com.braberio.paywage.Model.HomepageModel;
import com.braberio.paywage.Model.InsertRatingModel;
import com.braberio.paywage.Model.InsertSpinModel;
import com.braberio.paywage.Model.MyNetworkModel;
import com.braberio.paywage.Model.NotificationModel;
import com.braberio.paywage.Model.OnlineUserModel;
import com.braberio.paywage.Model.PayFomWalletModel;
import com.braberio.paywage.Model.QueryModel;
import com.braberio.paywage.Model.SelfEarnModel;
import com.braberio.paywage.Model.SendSelfEarnModel;
import com.braberio.paywage.Model.ShowRatingModel;
import com.braberio.paywage.Model.SpinCounterModel;
import com.braberio.paywage.Model.SpinWithdrawModel;
import com.braberio.paywage.Model.UpdateProfileModel;
import com.braberio.paywage.Model.UserCommentsModel;
import com.braberio.paywage.Model.UserSelfEarnModel;
import com.braberio.paywage.Model.WithdrawlModel;
import com.braberio.paywage.Model.YoutubeModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's backend. Every answer carries "success" (200 when done, another code with a "message"
 * when refused); the comment on each method names what it sends and what "detail" holds.
 */
public interface ApiInterface {

    // new user -> detail: the profile with its new "userid"; "upline" is the upline's mobile, refused if the mobile is taken
    @FormUrlEncoded
    @POST("register")
    Call<UpdateProfileModel> register(@Field("name") String name, @Field("email") String email, @Field("mobile") String mobile,
                                      @Field("password") String password, @Field("gender") String gender, @Field("dob") String dob,
                                      @Field("state") String state, @Field("district") String district,
                                      @Field("pincode") String pincode, @Field("upline") String upline);

    // profile update -> detail: the stored profile; an empty "image" keeps the old picture
    @FormUrlEncoded
    @POST("getUpdateProfile")
    Call<UpdateProfileModel> getUpdateProfile(@Field("userid") String userid, @Field("name") String name, @Field("email") String email,
                                              @Field("mobile") String mobile, @Field("dob") String dob, @Field("gender") String gender,
                                              @Field("image") String image, @Field("state") String state,
                                              @Field("district") String district, @Field("pincode") String pincode);

    // userid -> detail: HomepageDetail figures (wagebalance, monthlybalance, withdrawlbalance, activeuser)
    @FormUrlEncoded
    @POST("homepage")
    Call<HomepageModel> homepage(@Field("userid") String userid);

    // userid -> detail: the feed's posts, each with its likes and comment counts and "userlike" yes/no for this user
    @FormUrlEncoded
    @POST("feed")
    Call<BlogModel> feed(@Field("userid") String userid);

    // toggles this user's like of the post -> detail: the post with "likes" "1" if now liked, "0" if not
    @FormUrlEncoded
    @POST("blogLike")
    Call<BlogLikesModel> blogLike(@Field("blog_id") String blogId, @Field("userid") String userid);

    // blog_id -> detail: its comments, newest first
    @FormUrlEncoded
    @POST("comments")
    Call<UserCommentsModel> comments(@Field("blog_id") String blogId);

    // new comment -> detail: the post's comments, newest first; refused when the comment is empty
    @FormUrlEncoded
    @POST("postComment")
    Call<UserCommentsModel> postComment(@Field("userid") String userid, @Field("blog_id") String blogId, @Field("comment") String comment);

    // comment_id -> removes the comment
    @FormUrlEncoded
    @POST("deleteComment")
    Call<DeleteCommentModel> deleteComment(@Field("comment_id") String commentId);

    // userid -> "wagebalance" and detail: the passbook rows, newest first
    @FormUrlEncoded
    @POST("balance")
    Call<BalanceModel> balance(@Field("userid") String userid);

    // userid, password -> 200 if the password is the user's
    @FormUrlEncoded
    @POST("checkPassword")
    Call<CheckPasswordModel> checkPassword(@Field("userid") String userid, @Field("password") String password);

    // withdrawal request ("status" paytm, phonepay or bank) -> detail: status and mobile; 202 with a message when refused
    @FormUrlEncoded
    @POST("withdrawl")
    Call<WithdrawlModel> withdrawl(@Field("userid") String userid, @Field("amount") String amount, @Field("status") String status,
                                   @Field("mobile") String mobile, @Field("bankname") String bankname,
                                   @Field("accountnumber") String accountnumber, @Field("accountholder") String accountholder,
                                   @Field("ifsc") String ifsc);

    // userid -> "wagebalance", "upline", "totalactive" and detail: one row per level (level, earning, activeuser)
    @FormUrlEncoded
    @POST("getNetwork")
    Call<MyNetworkModel> getNetwork(@Field("userid") String userid);

    // userid -> the level 1 members in "online" (active) and "offline" (not active yet)
    @FormUrlEncoded
    @POST("onlineUsers")
    Call<OnlineUserModel> onlineUsers(@Field("userid") String userid);

    // userid -> detail: the user's notices, newest first
    @FormUrlEncoded
    @POST("notifications")
    Call<NotificationModel> notifications(@Field("userid") String userid);

    // pays amount from the wage balance; refused when the balance is short
    @FormUrlEncoded
    @POST("payfromwallet")
    Call<PayFomWalletModel> payfromwallet(@Field("amount") String amount, @Field("userid") String userid);

    // adds amount to the wage balance
    @FormUrlEncoded
    @POST("paytowallet")
    Call<PayFomWalletModel> paytowallet(@Field("amount") String amount, @Field("userid") String userid);

    // detail: every earning task
    @POST("getSelfEarnLIst")
    Call<SelfEarnModel> getSelfEarnLIst();

    // credits task selfearningid's amount to the user's total of its category
    @FormUrlEncoded
    @POST("setSelfEarn")
    Call<SendSelfEarnModel> setSelfEarn(@Field("userid") String userid, @Field("selfearningid") String selfearningid, @Field("amount") String amount);

    // userid -> detail: UserSelfEarnDetail, the totals per category and their "total"
    @FormUrlEncoded
    @POST("getSelfEarnDetail")
    Call<UserSelfEarnModel> getSelfEarnDetail(@Field("userid") String userid);

    // moves the self-earning totals (amount) to the wage balance -> detail: SpinWithdrawDetail
    @FormUrlEncoded
    @POST("earningWithdrawl")
    Call<SpinWithdrawModel> earningWithdrawl(@Field("userid") String userid, @Field("amount") String amount);

    // userid -> detail: spin "point" collected and "spin" left this hour (3 an hour)
    @FormUrlEncoded
    @POST("spinCounter")
    Call<SpinCounterModel> spinCounter(@Field("userid") String userid);

    // adds one spin's points and takes one spin; refused when none is left
    @FormUrlEncoded
    @POST("insertSpin")
    Call<InsertSpinModel> insertSpin(@Field("userid") String userid, @Field("points") String points);

    // moves "points" (worth "amount" = points / 100) to the wage balance -> detail: SpinWithdrawDetail
    @FormUrlEncoded
    @POST("spinWithdrawl")
    Call<SpinWithdrawModel> spinWithdrawl(@Field("userid") String userid, @Field("amount") String amount, @Field("points") String points);

    // spinCounter for the Self Earning wheel: its own points and 4 spins an hour
    @FormUrlEncoded
    @POST("spinCounter2")
    Call<SpinCounterModel> spinCounter2(@Field("userid") String userid);

    // insertSpin for the Self Earning wheel
    @FormUrlEncoded
    @POST("insertSpin2")
    Call<InsertSpinModel> insertSpin2(@Field("userid") String userid, @Field("points") String points);

    // spinWithdrawl for the Self Earning wheel's points
    @FormUrlEncoded
    @POST("spinWithdrawl2")
    Call<SpinWithdrawModel> spinWithdrawl2(@Field("userid") String userid, @Field("amount") String amount, @Field("points") String points);

    // userid -> "rating" (average), "userrating" ("0" if not rated) and detail: counts for 5, 4, 3, 2, 1 stars in that order
    @FormUrlEncoded
    @POST("getRating")
    Call<ShowRatingModel> getRating(@Field("userid") String userid);

    // stores the user's rating once -> detail: the rating; refused when already rated
    @FormUrlEncoded
    @POST("getUserRating")
    Call<InsertRatingModel> getUserRating(@Field("userid") String userid, @Field("rating") String rating);

    // stores a query
    @FormUrlEncoded
    @POST("sendQuery")
    Call<QueryModel> sendQuery(@Field("userid") String userid, @Field("name") String name, @Field("email") String email,
                               @Field("mobile") String mobile, @Field("message") String message);

    // detail: every video (title, url = the video's id)
    @POST("getyoutubeVideo")
    Call<YoutubeModel> getyoutubeVideo();
}
