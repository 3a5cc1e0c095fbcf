/*
 * Full-screen stream player. onCreate sets up the window and controls, then shows either a single
 * channel title or up to four server buttons taken from Config.matchLinks. The lifecycle callbacks
 * create and release the ExoPlayer. initializePlayer plays whatever Config.channelUrl holds, so
 * server taps and the error fallback first write that shared static and serverIndex, then call it.
 * The player listener drives the progress bar and, on a playback error, moves serverIndex to the
 * next server URL, while blinkServer keeps at most one server label animating to mark the current
 * choice.
 */
package com.pelraro.flix.View;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.pelraro.flix.R;
import com.pelraro.flix.Util.Config;

@SuppressWarnings("ALL")
public class PlayerActivity extends AppCompatActivity {

    private View mDecorView;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private ProgressBar progressBar;
    /**
     * Zero-based position of the playing server in Config.matchLinks; the error handler compares
     * it with the list length to decide whether another server remains.
     */
    private int serverIndex = 0;
    /**
     * Server URLs and names read from matchLinks entries 0 to 3; those past the list length, or
     * whose entry failed to parse, stay null.
     */
    private String url1, url2, url3, url4, title1, title2, title3, title4;
    /**
     * Labels of the four server buttons; blinkServer touches all four, so onCreate must bind them
     * before multiLinks runs.
     */
    private TextView txtServ1, txtServ2, txtServ3, txtServ4;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake during playback; onDestroy clears the flag again.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The cutout mode field exists only from API 28, so the helper is called only there;
        // SHORT_EDGES lets the window extend into a cutout on the short edges of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            WindowParamsHelper.setLayoutInDisplayCutoutMode(
                    this.getWindow().getAttributes(),
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            );
        setContentView(R.layout.activity_player);

        mDecorView = getWindow().getDecorView();

        mDecorView.setOnSystemUiVisibilityChangeListener(
                visibility -> {
                    // A visibility of 0 means no hiding flags remain, so the bars have come back;
                    // hiding them again keeps the screen immersive.
                    if (visibility == 0)
                        hideSystemUi();
                });


        progressBar = findViewById(R.id.progressBar);

        playerView = findViewById(R.id.exoPlayerView);
        txtServ1 = findViewById(R.id.serv1txt);
        txtServ2 = findViewById(R.id.serv2txt);
        txtServ3 = findViewById(R.id.serv3txt);
        txtServ4 = findViewById(R.id.serv4txt);

        //change aspect ratio
        findViewById(R.id.ratioBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeAspectRatio();
            }
        });

        findViewById(R.id.exo_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back 10000 ms, that is 10 seconds, from the current position.
                player.seekTo(player.getCurrentPosition() - 10000);
            }
        });
        findViewById(R.id.exo_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps forward 10 seconds from the current position.
                player.seekTo(player.getCurrentPosition() + 10000);
            }
        });

        // Config.multiUrl chooses between the server selector and a single fixed channel title; in
        // both cases playback is started later by onStart or onResume.
        if (Config.multiUrl)
            multiLinks();
        else {
            findViewById(R.id.multiLinks).setVisibility(View.GONE);
            findViewById(R.id.channelTitle).setVisibility(View.VISIBLE);
            TextView channelTitle = findViewById(R.id.chnTxt);
            channelTitle.setText(Config.channelTitle);
        }

    }

    private void multiLinks() {
        findViewById(R.id.multiLinks).setVisibility(View.VISIBLE);
        findViewById(R.id.channelTitle).setVisibility(View.GONE);

        // The cases have no break, so a length of 4 runs cases 4, 3, 2 and 1 and every present
        // server gets its button, URL and name. Each blinkServer call clears the one before, so
        // server 1 ends up highlighted. A length of 0 or above 4 matches no case and shows no
        // buttons.
        switch (Config.matchLinks.length()) {

            case 4:
                findViewById(R.id.serv4).setVisibility(View.VISIBLE);
                txtServ4 = findViewById(R.id.serv4txt);
                // A bad entry is only logged, so the button stays visible with its URL or name
                // left unset.
                try {
                    url4 = Config.matchLinks.getJSONObject(3).getString("server_url");
                    title4 = Config.matchLinks.getJSONObject(3).getString("server_name");
                    txtServ4.setText(title4);
                } catch (Exception e) {
                    Log.e("jsonError", e.toString());
                }
                blinkServer(4);

            case 3:
                findViewById(R.id.serv3).setVisibility(View.VISIBLE);
                txtServ3 = findViewById(R.id.serv3txt);
                try {
                    url3 = Config.matchLinks.getJSONObject(2).getString("server_url");
                    title3 = Config.matchLinks.getJSONObject(2).getString("server_name");
                    txtServ3.setText(title3);
                } catch (Exception e) {
                    Log.e("jsonError", e.toString());
                }

                blinkServer(3);

            case 2:
                findViewById(R.id.serv2).setVisibility(View.VISIBLE);
                txtServ2 = findViewById(R.id.serv2txt);
                try {
                    url2 = Config.matchLinks.getJSONObject(1).getString("server_url");
                    title2 = Config.matchLinks.getJSONObject(1).getString("server_name");
                    txtServ2.setText(title2);
                } catch (Exception e) {
                    Log.e("jsonError", e.toString());
                }

                blinkServer(2);
            case 1:
                findViewById(R.id.serv1).setVisibility(View.VISIBLE);
                txtServ1 = findViewById(R.id.serv1txt);
                try {
                    url1 = Config.matchLinks.getJSONObject(0).getString("server_url");
                    title1 = Config.matchLinks.getJSONObject(0).getString("server_name");
                    txtServ1.setText(title1);
                } catch (Exception e) {
                    Log.e("jsonError", e.toString());
                }
                blinkServer(1);

        }

        // Each button records its zero-based index, so a later playback error falls back from this
        // server onward, then points Config.channelUrl at its URL and reloads the player.
        findViewById(R.id.serv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serverIndex = 0;
                Config.channelUrl = url1;
                initializePlayer();
                blinkServer(1);
            }
        });

        findViewById(R.id.serv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serverIndex = 1;
                Config.channelUrl = url2;
                initializePlayer();
                blinkServer(2);
            }
        });

        findViewById(R.id.serv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serverIndex = 2;
                Config.channelUrl = url3;
                initializePlayer();
                blinkServer(3);
            }
        });

        findViewById(R.id.serv4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serverIndex = 3;
                Config.channelUrl = url4;
                initializePlayer();
                blinkServer(4);
            }
        });

    }

    /**
     * Stops the animation on all four labels, then starts it on the 1-based server given; any
     * other number, such as 0, leaves every label still.
     */
    private void blinkServer(int server) {
        txtServ1.clearAnimation();
        txtServ2.clearAnimation();
        txtServ3.clearAnimation();
        txtServ4.clearAnimation();

        Animation blinking = AnimationUtils.loadAnimation(this, R.anim.btn_animation);
        switch (server) {
            case 1:
                txtServ1.startAnimation(blinking);
                break;
            case 2:
                txtServ2.startAnimation(blinking);
                break;
            case 3:
                txtServ3.startAnimation(blinking);
                break;
            case 4:
                txtServ4.startAnimation(blinking);
                break;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time the window regains focus.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    //Hide notification bar
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private void hideSystemUi() {
        // Hides the status and navigation bars and lays content out behind them; with
        // IMMERSIVE_STICKY a swipe shows the bars only for a moment, after which they hide again
        // on their own.
        mDecorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void changeAspectRatio() {
        // Cycles the resize mode FIT, FILL, ZOOM, FIXED_HEIGHT, FIXED_WIDTH and back to FIT, so
        // five taps return to the starting mode.
        switch (playerView.getResizeMode()) {
            case AspectRatioFrameLayout.RESIZE_MODE_FIT:
                this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_ZOOM:
                this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FILL:
                this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT:
                this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH:
                this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                break;

        }
    }

    protected void releasePlayer() {
        // Nulling the field makes the next initializePlayer build a fresh player with a new
        // listener, and a second release call does nothing.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Creates the player, with its listener, once and reuses it; each call loads
     * Config.channelUrl into it.
     */
    private void initializePlayer() {
        if (player == null) {
            player = new SimpleExoPlayer
                    .Builder(this)
                    .build();
            playerView.setPlayer(player);
            // One listener per player, so each stream error is handled once.
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // READY hides the bar with INVISIBLE, keeping its layout space, while IDLE and
                    // ENDED remove it with GONE.
                    switch (playbackState) {
                        case Player.STATE_IDLE:
                        case Player.STATE_ENDED:
                            progressBar.setVisibility(View.GONE);
                            break;
                        case Player.STATE_BUFFERING:
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        case Player.STATE_READY:
                            progressBar.setVisibility(View.INVISIBLE);
                            break;
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    Log.e("onPlayerError", error.toString());
                    Log.d("onPlayerError", error.toString());
                    // Fallback applies only with at least two servers; with one server, or in
                    // single-channel mode, an error just clears the highlight and shows a message.
                    if (Config.multiUrl && Config.matchLinks.length() > 1) {
                        // Fall back to the next server while one is left
                        if (serverIndex < Config.matchLinks.length() - 1) {
                            // Example with three servers: an error on index 0 moves to 1 and plays
                            // url2, then an error there moves to 2 and plays url3, and an error at
                            // 2 fails the check above, since 2 is not below 2.
                            serverIndex = serverIndex + 1;

                            // Index 0 cannot occur here because serverIndex was just incremented
                            // from at least 0.
                            switch (serverIndex) {
                                case 1:
                                    Config.channelUrl = url2;
                                    initializePlayer();
                                    blinkServer(2);
                                    break;
                                case 2:
                                    Config.channelUrl = url3;
                                    initializePlayer();
                                    blinkServer(3);
                                    break;
                                case 3:
                                    Config.channelUrl = url4;
                                    initializePlayer();
                                    blinkServer(4);
                                    break;
                            }

                        } else {
                            // Index 0 clears every highlight, since blinkServer has no case for it.
                            blinkServer(0);
                            Toast.makeText(PlayerActivity.this, "Error One", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        blinkServer(0);
                        Toast.makeText(PlayerActivity.this, "Error Two", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        Log.d("Player URL", Config.channelUrl);

        // prepare runs before buildMediaItem here; the item set just after is what gets loaded and
        // played.
        player.prepare();
        player.setPlayWhenReady(true);
        player.setMediaItem(buildMediaItem());

    }

    /**
     * Reads Config.channelUrl at call time, so the URL must be assigned before initializePlayer
     * runs.
     */
    private MediaItem buildMediaItem() {
        return new MediaItem.Builder().setUri(Config.channelUrl).build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player lives from onStart to onStop, since an app in multi-window mode
        // can stay visible while paused; at 23 and below it lives from onResume to onPause.
        if (Util.SDK_INT > 23) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Above API 23 the null check means this only initializes when onStart left no player,
        // avoiding a second load right after onStart.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the keep-awake flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
