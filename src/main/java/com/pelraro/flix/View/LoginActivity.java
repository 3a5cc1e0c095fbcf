/*
 * Gates entry to MainActivity behind a key. The login button rejects empty input; otherwise it
 * shows a loading dialog that cannot be dismissed and calls checkKeyValidity. That method sends
 * the URL-encoded key to a remote endpoint and reads the boolean "exists" from the JSON reply.
 * True starts MainActivity and finishes this screen. False, an unparsable reply or a network error
 * dismisses the dialog and shows the same invalid-key toast. The other text button opens an
 * external web page.
 */
package com.pelraro.flix.View;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelraro.flix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    TextView get_key_btn;
    EditText get_key_edittext;
    Button login_button;
    /**
     * A new dialog is built on each login press and dismissed in both response listeners, which
     * reach it through this field.
     */
    private AlertDialog progressDialog;
    /**
     * Null until the first key check, which is why onDestroy tests it.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        get_key_btn = (TextView) findViewById(R.id.get_key_btn);
        login_button = (Button) findViewById(R.id.login_button);
        get_key_edittext = (EditText) findViewById(R.id.get_key_edittext);

        get_key_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoURL("https://web.whatsapp.com/");
            }
        } );

        login_button.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeReference = get_key_edittext.getText().toString();
                // Both tests reduce to an empty-string check. A key of only spaces passes and is
                // sent as typed.
                if(get_key_edittext.getText().toString().isEmpty() && get_key_edittext.getText().toString().equals("")){
                    CustomToast("Enter Key First?");
                }else{
                    // Show a loading animation
                    View view = getLayoutInflater().inflate(R.layout.dialog_loading_bar, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

                    builder.setView(view);
                    builder.setCancelable(false);

                    progressDialog = builder.create();
                    progressDialog.show();

                    // Check if the code reference is valid
                    checkKeyValidity(codeReference);
                }
            }
        } );
    }


    public void gotoURL(String s) {
        Uri uri = Uri.parse(s);
        // Throws ActivityNotFoundException if no installed app can view the URI.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private void checkKeyValidity(String codeReference) {
        // Uri.encode escapes spaces, '&' and the like, so the key cannot add query parameters; "a
        // b" is sent as "a%20b".
        String apiUrl = "https://media-portal.example/app/api/api.php?x=check_code_exists&code=" + Uri.encode(codeReference);
        Log.d("apiURL",apiUrl);
        // One queue for every try, stopped in onDestroy.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, apiUrl,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismiss the loading animation
                progressDialog.dismiss();
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // Android's getBoolean also accepts the strings "true" and "false". A missing
                    // "exists" key throws and ends in the invalid-key toast.
                    boolean keyExists = jsonResponse.getBoolean("exists");
                    if (keyExists) {
                        CustomToast("Login Successful!");
                        // Start the main activity and finish the login activity
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing here removes the login screen from the back stack once the key
                        // is accepted.
                        finish();
                    } else {
                        CustomToast("Correction Needed – Invalid Key Reference");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("exception",e.getMessage().toString());
                    CustomToast("Correction Needed – Invalid Key Reference");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Also dismissed on error, so a timeout does not leave the non-cancelable dialog
                // covering the screen.
                progressDialog.dismiss();
                Log.d("error","Error checking key:"+error.getMessage());
                CustomToast("Correction Needed – Invalid Key Reference");
            }
        });
        queue.add(stringRequest);
    }

    private void CustomToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only if a key was ever submitted.
        if (queue != null) {
            queue.stop();
        }
    }
}
