/*
 * Lists matches fetched from the server. onCreate sets up the banner and a back button, then
 * getData requests the match array and maps each element into a MatchModel, which MatchController
 * shows in a single vertical list. A network error hides the loading view and shows a no-internet
 * toast instead of a list.
 */
package com.pelraro.flix.View;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelraro.flix.Controller.MatchController;
import com.pelraro.flix.Model.MatchModel;
import com.pelraro.flix.R;
import com.pelraro.flix.Util.AdsManager;
import com.pelraro.flix.Util.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventActivity extends AppCompatActivity {

    RecyclerView matchRecycler;
    /**
     * Filled only by the response handler, in the order the server returns.
     */
    List<MatchModel> matchModelList;

    RelativeLayout loadingLayout;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_event);
        setSupportActionBar(findViewById(R.id.toolbar));

        AdsManager adsManager = new AdsManager(this);
        adsManager.showBanner(findViewById(R.id.adBanner));

        // The back button only finishes this screen.
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        loadingLayout = findViewById(R.id.layoutLoading);
        matchRecycler = findViewById(R.id.recyclerEvent);
        matchModelList = new ArrayList<>();

        getData();
    }

    private void getData() {
        // One request per screen open, on the screen's own RequestQueue, stopped in onDestroy.
        String url = getString(R.string.host_url)+ Config.getMatchesUrl;
        requestQueue= Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.GET,
                url, response -> {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // Each element must carry every key read below. One missing key throws and ends
                // the loop, so only the matches before it are listed.
                for (int i= 0; i< jsonArray.length(); i++){
                    JSONObject matchObject = jsonArray.getJSONObject(i);
                    MatchModel matchModel = new MatchModel();
                    matchModel.setId(matchObject.getInt("id"));
                    matchModel.setTeam1Title(matchObject.getString("team1_name"));
                    matchModel.setTeam1Image(matchObject.getString("team1_image"));
                    matchModel.setTeam2Title(matchObject.getString("team2_name"));
                    matchModel.setTeam2Image(matchObject.getString("team2_image"));
                    // start_time and end_time are stored as longs with no conversion here.
                    matchModel.setStartTime(matchObject.getLong("start_time"));
                    matchModel.setEndTime(matchObject.getLong("end_time"));
                    matchModel.setCompetition(matchObject.getString("competition_name"));
                    matchModel.setChannel(matchObject.getString("channel_name"));
                    matchModel.setCommentary(matchObject.getString("commentary_name"));
                    // Keeps the raw links JSONArray for the adapter to read later, without parsing
                    // it here.
                    matchModel.setLinks(matchObject.getJSONArray("links"));
                    matchModelList.add(matchModel);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the catch, so a malformed response still shows whatever parsed and hides
            // the loading view; a network error hides it in the error listener.
            setupRecycler(matchModelList);
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("getMatches", error.toString());
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(EventActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(request);
    }

    /**
     * The parameter shadows the field of the same name; from getData both point to the same list.
     */
    private void setupRecycler(List<MatchModel> matchModelList) {
        MatchController matchController = new MatchController(this, matchModelList);
        matchRecycler.setLayoutManager(new LinearLayoutManager(this));
        matchRecycler.setAdapter(matchController);

        // Hidden for an empty list too, so an empty array leaves a blank list with no message,
        // unlike the error path's toast.
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
