/*
 * Shows channels as cards with a title and an image loaded by Glide, and starts playback of the
 * tapped channel. A click writes the channel's title and URL into Config, then launches either the
 * external player app named in Config or the in-app PlayerActivity. If the external player cannot
 * be started, the user is sent to its store page and told to install it first.
 */
package com.pelraro.flix.Controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelraro.flix.Model.ChannelModel;
import com.pelraro.flix.R;
import com.pelraro.flix.Util.Config;
import com.pelraro.flix.View.PlayerActivity;

import java.util.List;

public class ChannelController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ChannelModel> mData;

    public ChannelController(Context mContext, List<ChannelModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_channel, parent, false);
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(layout);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this as a single-link launch; the value is forwarded as the multi extra
                // when the external player is used.
                Config.multiUrl = false;
                Config.channelTitle = mData.get(viewHolder.getBindingAdapterPosition()).getTitle();
                Config.channelUrl = mData.get(viewHolder.getBindingAdapterPosition()).getUrl();
                if(Config.useExternalPlayer) {
                    openPlayer();
                } else {
                    // This intent carries no extras; the title and URL are left in Config for the
                    // in-app player.
                    mContext.startActivity(new Intent(mContext, PlayerActivity.class));
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelModel channel = mData.get(holder.getBindingAdapterPosition());
        ((MyViewHolder) holder).channelTitle.setText(channel.getTitle());
        // Glide loads the image asynchronously and scales it to fill the card's image view,
        // cropping the overflow.
        Glide.with(mContext).load(channel.getImage()).centerCrop().into(((MyViewHolder) holder).channelImage);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CardView channelItem;
        ImageView channelImage;
        TextView channelTitle;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            channelItem = itemView.findViewById(R.id.channelModel);
            channelImage = itemView.findViewById(R.id.channelImage);
            channelTitle = itemView.findViewById(R.id.channelTitle);
        }
    }
    private void openPlayer() {
        try {
            Intent intent = new Intent();
            // The class name is the package id with Config.playerActivity appended, so that value
            // must supply the rest of a fully qualified name: for example, a package com.x.player
            // plus .PlayerActivity gives com.x.player.PlayerActivity.
            intent.setClassName(Config.externalPlayerId, Config.externalPlayerId + Config.playerActivity);
            intent.putExtra("multi", Config.multiUrl);
            intent.putExtra("title", Config.channelTitle);
            intent.putExtra("url", Config.channelUrl);
            mContext.startActivity(intent);
        } catch (Exception e) {
            redirectToDownloadIt();
        }
    }

    private void redirectToDownloadIt() {
        try {
            // The market scheme needs an installed store app; when none can handle it, the catch
            // retries with the web URL, which a browser can open.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Config.externalPlayerId)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Config.externalPlayerId)));
        }
        // The toast is shown after either redirect, telling the user why they left the app.
        Toast.makeText(mContext,mContext.getString(R.string.download_player_first),Toast.LENGTH_SHORT).show();
    }
}
