/*
 * Lists categories as tappable titles. A tap puts up a loading dialog that cannot be cancelled,
 * keeps it for Config.loadingTime milliseconds, then stores the category id in Config.cid and
 * opens SubChannelsActivity with the id and title as extras. A counter shared by all rows paces
 * interstitial ads. On the tap where the counter equals Config.interstitialInterval, an ad starts
 * loading; after the delay that ad is shown and the counter goes back to 1.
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
import com.pelraro.flix.View.SubChannelsActivity;

import java.util.List;

public class SubCategoryController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CategoryModel> mData;
    /**
     * Starts at 1 and grows by one per tap. With an interval of 3, taps one and two only count,
     * tap three loads and shows an ad, and tap four starts over at 1. An interval below 1 is never
     * reached, so no ad is ever loaded or shown.
     */
    private int startInterval;
    private AdsManager adsManager;
    private AlertDialog progressDialog;

    public SubCategoryController(Context mContext, List<CategoryModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
        // The context must be an Activity; any other Context fails this cast when the adapter is
        // built.
        this.adsManager = new AdsManager((Activity) this.mContext);
        this.startInterval = 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_category, parent, false);
        final MyViewHolder holder = new MyViewHolder(v);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //load an interstitial to show after opening the channels page
                if (startInterval == Config.interstitialInterval) {
                    adsManager.loadInterstitial();
                }

                //loading bar
                LayoutInflater dialogInflater = LayoutInflater.from(mContext);
                View dialogView = dialogInflater.inflate(R.layout.dialog_loading_bar, null);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(false);
                // A new dialog is built for each tap and kept in the field so the delayed task can
                // dismiss it.
                progressDialog = dialogBuilder.create();
                progressDialog.show();

                // open the channels page once the loading time has passed
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Intent i = new Intent(mContext, SubChannelsActivity.class);
                        // The row is resolved when the delay ends, not when it was tapped.
                        Config.cid = mData.get(holder.getBindingAdapterPosition()).getId();
                        i.putExtra("cid", mData.get(holder.getBindingAdapterPosition()).getId());
                        i.putExtra("title", mData.get(holder.getBindingAdapterPosition()).getTitle());
                        mContext.startActivity(i);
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
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryModel currentItem = mData.get(holder.getBindingAdapterPosition());
        MyViewHolder mHolder = (MyViewHolder) holder;
        mHolder.catTitle.setText(currentItem.getTitle());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout categoryButton;
        TextView catTitle;

        private MyViewHolder(View itemView) {
            super(itemView);
            categoryButton = itemView.findViewById(R.id.catButton);
            catTitle = itemView.findViewById(R.id.catText);
        }
    }
}
