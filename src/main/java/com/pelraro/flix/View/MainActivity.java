/*
 * Shows the top-level categories fetched from the host as a tappable list, together with a banner
 * ad, a link to the events screen and a privacy-policy menu entry. onCreate wires up the views and
 * calls getData, which queues one Volley GET request. The success callback parses the JSON array
 * into categoryModelList and passes it to setupRecycler, which attaches a CategoryController
 * adapter and hides the loading layout. The request queue is created in getData and stopped in
 * onDestroy, so getData must run before the screen is destroyed.
 */
package com.pelraro.flix.View;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelraro.flix.Controller.CategoryController;
import com.pelraro.flix.Model.CategoryModel;
import com.pelraro.flix.R;
import com.pelraro.flix.Util.AdsManager;
import com.pelraro.flix.Util.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen after the key login: the categories in a list, a way to the events screen and the
 * privacy policy in the menu.
 */
public class MainActivity extends AppCompatActivity {

    RecyclerView catRecycler;
    List<CategoryModel> categoryModelList;
    RelativeLayout loadingLayout;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        AdsManager adsManager = new AdsManager(this);
        adsManager.showBanner(findViewById(R.id.adBanner));

        findViewById(R.id.eventLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, EventActivity.class));
            }
        });

        loadingLayout = findViewById(R.id.layoutLoading);
        catRecycler = findViewById(R.id.recyclerCat);
        // The list is created before getData runs so that the later response callback has
        // somewhere to add rows.
        categoryModelList = new ArrayList<>();
        getData();
    }

    private void getData() {
        // The endpoint is the host string resource plus the path held in Config, so Config must
        // already be filled by the launch screen.
        String url = getString(R.string.host_url) + Config.getCategoriesUrl;
        requestQueue = Volley.newRequestQueue(this);
        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                // The reply must be a JSON array of objects, each with an int id and a string
                // title. A body that is not an array, or a missing key, throws JSONException.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CategoryModel categoryModel = new CategoryModel();
                    categoryModel.setId(jsonObject.getInt("id"));
                    categoryModel.setTitle(jsonObject.getString("title"));
                    categoryModelList.add(categoryModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs after the try block, so the list is attached and loading is hidden both on
            // success and on a malformed reply.
            setupRecycler(categoryModelList);
        }, error -> {
            Log.e("getCategories", error.toString());
            // On a network or HTTP error no adapter is ever set. Hiding the loading layout here
            // keeps the spinner from staying up forever.
            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        });
        requestQueue.add(request);
    }

    private void setupRecycler(List<CategoryModel> categoryList) {
        CategoryController categoryController = new CategoryController(this, categoryList);
        catRecycler.setLayoutManager(new LinearLayoutManager(this));
        catRecycler.setAdapter(categoryController);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.privacy_policy) {
            // The URL was loaded from the settings at launch. ACTION_VIEW leaves the choice of app
            // to the system.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Config.privacyPolicy)));
            return true;
        }
        // Every other item goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads, so no further queued requests are processed once
        // the screen is gone.
        requestQueue.stop();
    }
}
