/*
 * Shows one category's contents, taken from the intent extras "title" and "cid": its subcategories
 * as a single-column list, or else a three-column grid of channels. The grid is used when no
 * subcategory matches, when the subcategory reply cannot be parsed, or when that request fails.
 * getData filters the fetched subcategories on the client by parent_id, and every path that finds
 * none calls loadChannels. loadChannels adds its request to the queue created in getData, so
 * getData must run first. Both lists are sorted by id, highest first, before they reach their
 * adapter, and the loading and no-data views are switched as each outcome arrives.
 */
package com.pelraro.flix.View;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelraro.flix.Controller.ChannelController;
import com.pelraro.flix.Controller.SubCategoryController;
import com.pelraro.flix.Model.CategoryModel;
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

public class ChannelActivity extends AppCompatActivity {

    RecyclerView chnRecycler;
    List<ChannelModel> channelModelList;

    /**
     * Read from the "cid" extra; appended to the subcategory URL and compared with each item's
     * parent_id.
     */
    int categoryId;
    RelativeLayout loadingLayout;
    /**
     * Shown when the channel array is empty or the channel request or parse fails.
     */
    LinearLayout no_data_design; // Declare your no data layout
    /**
     * Created once in getData and shared with loadChannels, which never creates its own.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        setSupportActionBar(findViewById(R.id.toolbar));

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        Intent intent = getIntent();
        // getExtras() and the "title" value must both be present: missing extras throw here, and a
        // missing title throws at isEmpty below.
        String title = intent.getExtras().getString("title");
        // getInt returns 0 when "cid" is absent, so such a screen asks for subcategories of
        // category 0.
        categoryId = getIntent().getExtras().getInt("cid");
        Log.d("log","OnCreate Call"+categoryId);
        // An empty title keeps whatever text the layout gives the toolbar.
        if (!title.isEmpty()) {
            toolbarTitle.setText(title);
        }

        AdsManager adsManager = new AdsManager(this);
        adsManager.showBanner(findViewById(R.id.adBanner));

        loadingLayout = findViewById(R.id.layoutLoading);
        no_data_design = findViewById(R.id.no_data_design);
        chnRecycler = findViewById(R.id.recyclerChn);
        channelModelList = new ArrayList<>();
        getData();
    }

    private void getData() {
        // Host, subcategory path and id are joined as plain strings; for example, categoryId 7
        // appends "7" to the path.
        String url = getString(R.string.host_url) + Config.getSubCategoriesUrl + categoryId;

        requestQueue = Volley.newRequestQueue(this);
        StringRequest subcategoryRequest = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONArray jsonArray = new JSONArray(response);
                List<CategoryModel> subCategories = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Log.d("log","Ge Data For Loop Entered!" +categoryId+"\n" +Config.cid+"\n" +jsonObject.getInt("id") + "\n" + subCategories.size() );
                    // Items with no parent_id, or a null one, are skipped as top-level. A
                    // non-numeric parent_id makes getInt throw, which sends the screen to the
                    // channel grid.
                    if (jsonObject.has("parent_id") && !jsonObject.isNull("parent_id")) {
                        Log.d("log","1"+jsonObject.getInt("parent_id")+"\n" +categoryId);
                        if (jsonObject.getInt("parent_id") == categoryId) {
                            CategoryModel categoryModel = new CategoryModel();
                            categoryModel.setId(jsonObject.getInt("id"));
                            categoryModel.setTitle(jsonObject.getString("title"));
                            subCategories.add(categoryModel);
                        }
                    }
                }

                // Sorts by id, highest first: ids 3, 9, 5 become 9, 5, 3.
                Collections.sort(subCategories, (c1, c2) -> Integer.compare(c2.getId(), c1.getId()));

                // Any subcategory of this category switches to the subcategory list.
                if (!subCategories.isEmpty()) {
                    Log.d("log","IF");
                    setupSubCategoryRecycler(subCategories);
                    loadingLayout.setVisibility(View.GONE);
                    no_data_design.setVisibility(View.GONE);
                } else {
                    Log.d("log","Else");
                    loadChannels();
                }
            } catch (JSONException e) {
                // A failure partway through the array discards any subcategories already matched
                // and loads channels instead.
                loadChannels();
                e.printStackTrace();
            }
        }, error -> {
            // A failed request falls back to the channels, as an unreadable reply does.
            Log.e("getSubCategories", error.toString());
            loadChannels();
        });

        requestQueue.add(subcategoryRequest);
    }

    private void loadChannels() {
        // The URL uses the static Config.cid, not this screen's categoryId, so the channels shown
        // are those for whatever Config.cid holds when this runs.
        String url = getString(R.string.host_url) + Config.getChannelsUrl + Config.cid;
        Log.d("log","Load Channel API Call"+url);
        StringRequest channelRequest = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONArray jsonArray = new JSONArray(response);

                // Each item needs id, title, image and url. One missing field throws, skips the
                // sort and adapter setup, and shows the no-data view, even over items already
                // added.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ChannelModel channelModel = new ChannelModel();
                    channelModel.setId(jsonObject.getInt("id"));
                    channelModel.setTitle(jsonObject.getString("title"));
                    channelModel.setImage(jsonObject.getString("image"));
                    channelModel.setUrl(jsonObject.getString("url"));
                    channelModelList.add(channelModel);
                }
                // The empty branch still reaches setupRecycler, so the grid gets an empty adapter
                // behind the no-data view.
                if(channelModelList.isEmpty()) {
                    Log.d("tag","Enter 5%"+channelModelList.size());
                    no_data_design.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    Log.d("tag","Enter 6%"+channelModelList.size());
                    no_data_design.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                }

                // Sorting after the empty check is fine because that check does not depend on
                // order.
                Collections.sort(channelModelList, (c1, c2) -> Integer.compare(c2.getId(), c1.getId()));

                setupRecycler(channelModelList);

            } catch (JSONException e) {
                e.printStackTrace();
                loadingLayout.setVisibility(View.GONE);
                no_data_design.setVisibility(View.VISIBLE);
            }
        }, error -> {
            Log.e("loadChannels", error.toString());
            loadingLayout.setVisibility(View.GONE);
            no_data_design.setVisibility(View.VISIBLE);
        });

        requestQueue.add(channelRequest);
    }

    private void setupSubCategoryRecycler(List<CategoryModel> subCategories) {
        SubCategoryController subCategoryController = new SubCategoryController(this, subCategories);
        // Subcategories get a vertical single-column list, unlike the channel grid.
        chnRecycler.setLayoutManager(new LinearLayoutManager(this));
        chnRecycler.setAdapter(subCategoryController);
        loadingLayout.setVisibility(View.GONE);
    }

    private void setupRecycler(List<ChannelModel> channelList) {
        ChannelController channelController = new ChannelController(this, channelList);
        // Channels are laid out three per row.
        chnRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        chnRecycler.setAdapter(channelController);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so queued requests are no longer processed once the screen
        // is gone.
        requestQueue.stop();
    }
}
