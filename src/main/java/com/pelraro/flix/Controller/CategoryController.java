/*
 * Lists category titles and, on a tap, shows a blocking loading dialog, waits Config.loadingTime,
 * then opens ChannelActivity for that category. The delayed task dismisses the dialog, stores the
 * category id in Config.cid and passes the id and title as extras. One click counter, shared by
 * all rows, decides when AdsManager loads and shows an interstitial, so ads follow clicks across
 * the whole list rather than per row.
 */
package com.pelraro.flix.Controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelraro.flix.Model.CategoryModel;
import com.pelraro.flix.R;
import com.pelraro.flix.Util.AdsManager;
import com.pelraro.flix.Util.Config;
import com.pelraro.flix.View.ChannelActivity;

import java.util.List;

public class CategoryController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CategoryModel> mData;
    private AlertDialog progressDialog;
    private AdsManager adsManager;
    /**
     * Click counter that runs from 1 up to Config.interstitialInterval; it changes only inside the
     * delayed task, so it counts completed clicks.
     */
    private int startInterval;
    public CategoryController(Context mContext, List<CategoryModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
        // The cast means the adapter must be built with an Activity context, otherwise
        // construction throws ClassCastException.
        adsManager = new AdsManager((Activity) mContext);
        startInterval = 1;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_category, parent, false);
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(layout);
        // The listener is set once per created holder; the row is found from the holder's position
        // later, so recycled holders still open the right category.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An interstitial is shown once every Config.interstitialInterval clicks
                if (startInterval == Config.interstitialInterval) {
                    // The ad is loaded here so the Config.loadingTime delay below gives it time
                    // before showInterstitial runs.
                    adsManager.loadInterstitial();
                }

                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading_bar, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setView(view);
                // Not cancelable, so the back key cannot close it before the delayed task
                // dismisses it and navigates.
                builder.setCancelable(false);
                progressDialog = builder.create();
                progressDialog.show();

                // The Handler uses the looper of the thread that handles the click, so the task
                // runs on the main thread and may touch views and start activities.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Intent intent = new Intent(mContext, ChannelActivity.class);
                        // The position is read when the task runs, after the delay, not when the
                        // row was tapped.
                        Config.cid = mData.get(viewHolder.getBindingAdapterPosition()).getId();
                        intent.putExtra("cid", mData.get(viewHolder.getBindingAdapterPosition()).getId());
                        intent.putExtra("title", mData.get(viewHolder.getBindingAdapterPosition()).getTitle());
                        mContext.startActivity(intent);
                        // Example with an interval of 3: the first two clicks move the counter
                        // from 1 to 2 and from 2 to 3; on the third it equals 3, so the ad loaded
                        // at click time is shown and the counter resets to 1.
                        if (startInterval == Config.interstitialInterval) {
                            adsManager.showInterstitial();
                            startInterval = 1;
                        } else {
                            startInterval++;
                        }
                    }
                }, Config.loadingTime);

            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryModel category = mData.get(holder.getBindingAdapterPosition());
        ((MyViewHolder) holder).catTitle.setText(category.getTitle());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout categoryButton;
        TextView catTitle;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryButton = itemView.findViewById(R.id.catButton);
            catTitle = itemView.findViewById(R.id.catText);
        }
    }
}
