/*
 * Shows a three-column grid of channels fetched for a category. onCreate reads the title and id
 * from the intent extras, shows a banner ad, then starts one Volley GET. The response is parsed
 * into ChannelModel items, sorted by id and handed to ChannelController as the grid adapter. A
 * parse or network failure, or an empty list, hides the loading layout and shows the no-data view,
 * and the request queue made here is stopped in onDestroy.
 */
package com.pelraro.flix.View;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelraro.flix.Controller.ChannelController;
import com.pelraro.flix.Model.ChannelModel;
import com.pelraro.flix.R;
import com.pelraro.flix.Util.AdsManager;
import com.pelraro.flix.Util.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SubChannelsActivity extends AppCompatActivity {

    RecyclerView chnRecycler;
    List<ChannelModel> channelModelList;
    RelativeLayout loadingLayout;
    LinearLayout no_data_design;
    int categoryId;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_channels);
        //Set Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Set TitleText
        TextView title = findViewById(R.id.toolbar_title);
        // Expects the launching intent to carry "title" and "cid" extras.
        String titleText = getIntent().getExtras().getString("title");
        categoryId = getIntent().getExtras().getInt("cid");
        Log.d("tag", String.valueOf(categoryId));

        // An empty title leaves the toolbar's text as the layout defines it.
        if (!titleText.isEmpty())
            title.setText(titleText);

        AdsManager mAdsManager = new AdsManager(this);
        mAdsManager.showBanner(findViewById(R.id.adBanner));

        loadingLayout = findViewById(R.id.layoutLoading);
        no_data_design = findViewById(R.id.no_data_design);
        chnRecycler = findViewById(R.id.recyclerChn);
        channelModelList = new ArrayList<>();
        loadChannels();
    }

    //Channels Load
    private void loadChannels() {

        String apiUrl = getString(R.string.host_url) + Config.getChannelsUrl + Config.cid;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, apiUrl,
                response -> {
                    try {
                        // The response must be a JSON array of objects, each with id, title, image
                        // and url; one missing field throws and sends the whole load to the catch
                        // below.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject chnObject = jsonArray.getJSONObject(i);

                            ChannelModel chnItem = new ChannelModel();
                            chnItem.setId(chnObject.getInt("id"));
                            chnItem.setTitle(chnObject.getString("title"));
                            chnItem.setImage(chnObject.getString("image"));
                            chnItem.setUrl(chnObject.getString("url"));

                            channelModelList.add(chnItem);
                        }

                        if (channelModelList.isEmpty()) {
                            Log.d("tag", "Enter 5" + channelModelList.size());
                            no_data_design.setVisibility(View.VISIBLE);
                            loadingLayout.setVisibility(View.GONE);
                        } else {
                            Log.d("tag", "Enter " + channelModelList.size());
                            no_data_design.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.GONE);
                        }
                        //Sort by id, newest first
                        Collections.sort(channelModelList, (o1, o2) -> Integer.compare(o2.getId(), o1.getId()));
                        // Example of the sort above: ids 3, 9, 5 come out as 9, 5, 3. The adapter
                        // is set even for an empty list, leaving the grid blank beneath the
                        // no-data view.
                        setupRecycler(channelModelList);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingLayout.setVisibility(View.GONE);
                        no_data_design.setVisibility(View.VISIBLE);
                    }
                },
                error -> {
                    Log.e("tag", error.toString());
                    loadingLayout.setVisibility(View.GONE);
                    no_data_design.setVisibility(View.VISIBLE);
                }
        );

        //Add to request queue
        requestQueue = Volley.newRequestQueue(this);
        // The queue is kept in a field so onDestroy can stop it.
        requestQueue.add(stringRequest);

    }

    private void setupRecycler(List<ChannelModel> array) {
        // Builds the adapter over the given list in a three-column grid, then hides the loading
        // layout.
        ChannelController channelController = new ChannelController(this, array);
        chnRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        chnRecycler.setAdapter(channelController);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
