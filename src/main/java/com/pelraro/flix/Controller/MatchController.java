/*
 * Fills each match row with team names, logos, competition, channel and commentary, plus a time
 * cell that shows the kick-off clock, a blinking live label or the ended text depending on the
 * current clock. A tap copies the row's stream links, and its first link's name and address, into
 * static Config fields, which hand these values to whichever player opens next. With an external
 * player configured, the values go to that app as intent extras, and a failed launch sends the
 * user to its store page. Otherwise multiUrl is set and the in-app PlayerActivity is started.
 */
package com.pelraro.flix.Controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.pelraro.flix.Model.MatchModel;
import com.pelraro.flix.R;
import com.pelraro.flix.Util.Config;
import com.pelraro.flix.View.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter over a list owned by the caller; it keeps the list reference itself, so any change to
 * the list must be followed by the adapter's notify calls.
 */
public class MatchController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MatchModel> mData;

    public MatchController(Context mContext, List<MatchModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_event2, parent, false);
        final MyViewHolder holder = new MyViewHolder(v);
        // The listener is attached once per holder, and the row is looked up at tap time through
        // the binding position, so a recycled holder opens the match it currently shows, not the
        // one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.matchLinks = mData.get(holder.getBindingAdapterPosition()).getLinks();
                // Set Stream Info
                try {
                    // Only the first link supplies the title and address; when the array is empty
                    // or an entry lacks these keys, the error is logged and both fields keep
                    // whatever values an earlier tap left.
                    Config.channelTitle = Config.matchLinks.getJSONObject(0).getString("server_name");
                    Config.channelUrl = Config.matchLinks.getJSONObject(0).getString("server_url");
                } catch (Exception e) {
                    Log.e("jsonError", e.toString());
                }
                // An empty link array makes the tap do nothing.
                if (Config.matchLinks.length() > 0) {
                    // open external player
                    if (Config.useExternalPlayer) {
                        openPlayer();
                    } else {
                        // One link gives false; two or more, e.g. three links, give true.
                        if (Config.matchLinks.length() == 1) {
                            Config.multiUrl = false;
                        } else {
                            Config.multiUrl = true;
                        }
                        mContext.startActivity(new Intent(mContext, PlayerActivity.class));
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MatchModel currentItem = mData.get(holder.getBindingAdapterPosition());
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.team1Txt.setText(currentItem.getTeam1Title());
        myHolder.team2Txt.setText(currentItem.getTeam2Title());
        myHolder.compTxt.setText(currentItem.getCompetition());
        myHolder.chnTxt.setText(currentItem.getChannel());
        myHolder.cmnTxt.setText(currentItem.getCommentary());
        Glide.with(mContext).load(currentItem.getTeam1Image()).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(myHolder.team1Img);
        Glide.with(mContext).load(currentItem.getTeam2Image()).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(myHolder.team2Img);

        // handle start & end time
        long now = System.currentTimeMillis();
        long startTime = currentItem.getStartTime();
        long endTime = currentItem.getEndTime();
        // Rows are sorted into three states by comparing the current clock with the match window:
        // before the start shows the kick-off time, after the end shows the ended text, and
        // anything in between, including exactly the start or end, shows live. A recycled row may
        // still blink from a live match, so the blink is cleared first.
        myHolder.timeTxt.clearAnimation();
        if (now < startTime) {
            // set start time
            myHolder.timeTxt.setText(getTime(startTime));
        } else if (now > endTime) {
            myHolder.timeTxt.setText(mContext.getString(R.string.match_end));
        } else {
            // set live
            setLive(myHolder.timeTxt);
        }
    }

    /**
     * Loads the blink animation again on every call, so each live row gets its own animation
     * instance.
     */
    private void setLive(TextView liveTxt) {
        // Set blink animation for live btn
        liveTxt.setText(mContext.getString(R.string.match_live));
        Animation blink = AnimationUtils.loadAnimation(mContext, R.anim.btn_animation);
        liveTxt.startAnimation(blink);
    }

    private String getTime(long stamp) {
        // Formats as a 24-hour clock in the device's default time zone and drops the date, so a
        // match starting at 19:05 tomorrow shows the same "19:05" as one today.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(stamp);
        return dateFormat.format(cal.getTime());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's views once at creation so binding does not repeat findViewById calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        CardView eventItem;
        TextView team1Txt, team2Txt, timeTxt, compTxt, chnTxt, cmnTxt;
        ImageView team1Img, team2Img;

        private MyViewHolder(View itemView) {
            super(itemView);
            eventItem = itemView.findViewById(R.id.eventItem);
            team1Txt = itemView.findViewById(R.id.textTeam1);
            team1Img = itemView.findViewById(R.id.imgTeam1);
            team2Txt = itemView.findViewById(R.id.textTeam2);
            team2Img = itemView.findViewById(R.id.imgTeam2);
            timeTxt = itemView.findViewById(R.id.textTime);
            compTxt = itemView.findViewById(R.id.textLeague);
            chnTxt = itemView.findViewById(R.id.textChannel);
            cmnTxt = itemView.findViewById(R.id.textCommentary);
        }
    }

    private void openPlayer() {
        try {
            Intent i = new Intent();
            // The target is an explicit component: package externalPlayerId and class
            // externalPlayerId followed by ".View.PlayerActivity", so the other app must declare
            // that exact activity.
            i.setClassName(Config.externalPlayerId, Config.externalPlayerId + Config.playerActivity);
            // Several links go out as the whole array turned into JSON text under "data"; a single
            // link goes out as the title and address picked in onClick.
            if (Config.matchLinks.length() > 1) {
                i.putExtra("multi", true);
                i.putExtra("data", String.valueOf(Config.matchLinks));
            } else {
                i.putExtra("multi", false);
                i.putExtra("title", Config.channelTitle);
                i.putExtra("url", Config.channelUrl);
            }
            mContext.startActivity(i);
        } catch (Exception e) {
            redirectToDownloadIt();
        }
    }

    private void redirectToDownloadIt() {
        try {
            // The market scheme needs a store app; without one the web listing opens instead, and
            // the toast appears after either.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Config.externalPlayerId)));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Config.externalPlayerId)));
        }
        Toast.makeText(mContext, mContext.getString(R.string.download_player_first), Toast.LENGTH_SHORT).show();
    }

}
