/*
 * Shows one movie's details, taken from extras in the hosting activity's intent, and lets the user
 * start playback on a remote media server. onCreate reads the extras and converts them into
 * fields. onCreateView binds those fields to the layout, loads the poster and fan art over HTTP
 * with Picasso, and takes a blurred snapshot of the activity's content. Tapping play calls
 * moviePlay, which posts a JSON-RPC Player.Open request through the shared Volley queue. An "OK"
 * reply passes the blurred snapshot, PNG-encoded, to ClimaxRemoteActivity, so image is the state
 * shared between view creation and the network callback.
 */
package com.talvilor.milan.climax;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talvilor.milan.AppController;
import com.talvilor.milan.R;
import com.talvilor.milan.Utility.BlurBuilder;
import com.talvilor.milan.milancommunity.user.defaults.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoviesDetailsFragment extends Fragment {


    /**
     * Parsed from the "movieid" extra and sent as the item id in the Player.Open request.
     */
    long movieId;
    /**
     * Half the incoming rating, to fit a five-star bar; for example 7.4 becomes 3.7.
     */
    float fivestar_rating;
    String title, description, duration, director, genre, year, tagline, thumbnail, fanart, formatted_duration;
    Float rating;
    /**
     * Derived from the "duration" extra, read as seconds: "5400" gives 90 minutes, then 1.5 hours.
     */
    double durationInMinutes;
    double durationInHours;
    /**
     * JSON-RPC endpoint that moviePlay posts to, built from ClimaxConstants.URL_PORT.
     */
    final String URL = "http://" + ClimaxConstants.URL_PORT + "/jsonrpc";
    /**
     * Blurred snapshot of the activity content, set in onCreateView either at once or after the
     * first layout pass, and encoded when the server accepts Player.Open.
     */
    private Bitmap image;
    /**
     * Screen width in pixels, used to size the thumbnail to a third of the width.
     */
    private int w;
    private Typeface tf;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w = (getActivity().getApplicationContext().getResources().getDisplayMetrics().widthPixels);

        title = getActivity().getIntent().getStringExtra("title");

        // The rating extra must be numeric text; Float.parseFloat throws on null or non-numeric
        // input.
        rating = Float.parseFloat(getActivity().getIntent().getStringExtra("rating"));
        fivestar_rating = rating / 2;
        Log.d("rating_movies_details", rating.toString());

        director = getActivity().getIntent().getStringExtra("director");
        genre = getActivity().getIntent().getStringExtra("genre");

        year = getActivity().getIntent().getStringExtra("year");
        duration = getActivity().getIntent().getStringExtra("duration");
        // Double.parseDouble needs a numeric duration string; dividing by 60 twice turns seconds
        // into hours.
        durationInMinutes = Double.parseDouble(duration) / 60;
        durationInHours = durationInMinutes / 60;
        final DecimalFormat dfZero = new DecimalFormat("#.00");

        tagline = getActivity().getIntent().getStringExtra("tagline");
        description = getActivity().getIntent().getStringExtra("description");
        thumbnail = getActivity().getIntent().getStringExtra("thumbnail");
        fanart = getActivity().getIntent().getStringExtra("fanart");

        Intent intent = getActivity().getIntent();
        Bundle bun = intent.getExtras();
        // The movie id arrives as a string extra and must parse as a decimal long.
        movieId = Long.parseLong(bun.getString("movieid"));

        Log.d("movieId_DetailsFragment", String.valueOf(movieId));
        // Fan art is optional; onCreateView checks it again for null or empty before loading.
        if (fanart != null){
            Log.d("fanart", fanart);
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("OnCreate", "OnCreateViewisCalled");
        View rootView = inflater.inflate(R.layout.fragment_movie_details, container, false);

        // The activity's content root is the source for the blurred background later handed to the
        // remote screen.
        View content = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        tf = Utils.TypeFace(getActivity().getAssets());

        image = null;
        // A width of zero means the content has not been laid out yet, so the blur waits for the
        // next global layout.
        if (content.getWidth() > 0) {
            image = BlurBuilder.blur(content);
        } else {
            ViewTreeObserver vto = content.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the snapshot is taken only once.
                    content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    image = BlurBuilder.blur(content);
                }
            });
        }
        ImageView show_play = (ImageView) rootView.findViewById(R.id.play_movie_button);

        TextView tv = (TextView) rootView.findViewById(R.id.title_text);
        final RatingBar ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);

        TextView txtValDirector = (TextView) rootView.findViewById(R.id.txtValDirectorInMovieDet);
        TextView txtValGenre = (TextView) rootView.findViewById(R.id.txtValGenreInMovieDet);
        TextView txtValYear = (TextView) rootView.findViewById(R.id.txtValYearInMovieDet);
        TextView txtValDuration = (TextView) rootView.findViewById(R.id.txtValDurationInMovieDet);
        TextView txtValTagLine = (TextView) rootView.findViewById(R.id.txtValTagLineInMovieDet);
        TextView txtValDescription = (TextView) rootView.findViewById(R.id.txtValDescriptionInMovieDet);

        ImageView imgView = (ImageView) rootView.findViewById(R.id.thumbnail_image_view);
        final RelativeLayout fanArtBg = (RelativeLayout) rootView.findViewById(R.id.relForMovieDetail);

        tv.setTypeface(tf);
        txtValDirector.setTypeface(tf);
        txtValGenre.setTypeface(tf);
        txtValYear.setTypeface(tf);
        txtValDuration.setTypeface(tf);
        txtValTagLine.setTypeface(tf);
        txtValDescription.setTypeface(tf);

        // Each "%" in the path is escaped as "%25" so it survives URL decoding on the server. Size
        // example: w=1080 at density 3 gives (1080-90)/3 = 330 px wide and 360 px high,
        // center-cropped.
        Picasso.with(
                getActivity().getBaseContext()).
                load("http://" + ClimaxConstants.URL_PORT + "/image/" + thumbnail.replace("%", "%25"))
                .resize((w - dpToPx(30)) / 3, dpToPx(120)).centerCrop()
                .into(imgView);

        // Fan art is fetched only when a non-empty path was passed; otherwise the layout keeps its
        // default background.
        if (fanart != null && fanart.length() != 0) {
            Picasso.with(getActivity())
                    .load("http://" + ClimaxConstants.URL_PORT + "/image/" + fanart.replace("%", "%25"))
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Wrapping the bitmap in a BitmapDrawable with application resources
                            // sets its density for scaling.
                            fanArtBg.setBackgroundDrawable(new BitmapDrawable(getActivity().getApplicationContext().getResources(), bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // A failed load is only logged and the background stays unchanged.
                            Log.d("TAG", "FAILED");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("TAG", "Prepare Load");
                        }
                    });
        }

        // Playback starts only on the server; the remote screen opens later, from the response
        // callback.
        show_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View playImage) {

                Log.d("playImage:", "PlayImageIsClicked");


                moviePlay();

            }
        });

        tv.setText(title);
        ratingBar.setRating(fivestar_rating);
        txtValDirector.setText(director);
        txtValGenre.setText(genre);
        txtValYear.setText(year);
        // Shown as hours with two decimals in the default locale, so 1.5 becomes "1.50".
        txtValDuration.setText(String.format("%.2f", durationInHours));

        txtValTagLine.setText(tagline);
        txtValDescription.setText(description);

        return rootView;

    }

    /**
     * Multiplies a density-independent value by the system display density and truncates it; for
     * example, 120 at density 2.625 gives 315.
     */
    public int dpToPx(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int dp = (int) (px * displayMetrics.density);
        Log.i("tag", Integer.toString(dp));
        return dp;
    }

    private void moviePlay() {

        String jsonPost = null;
        // The body is built by string concatenation, with movieId inserted as a bare JSON number
        // and a fixed request id of "2".
        jsonPost = "{ \"jsonrpc\" : \"2.0\", \"method\" : \"Player.Open\",\"params\" : {\"item\":{\"movieid\":" + movieId + "}}, \"id\" : \"2\" }";
        Log.d("Post_data", jsonPost);
        JSONObject js = null;

        // If parsing fails, the exception is printed and js stays null.
        try {
            js = new JSONObject(jsonPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URL, js, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", response.toString());
                String result = null;
                try {
                    // getString throws JSONException when the reply has no "result" key, for
                    // example an error reply; the catch below only prints it.
                    result = response.getString("result");
                    Log.d("result", result);
                    // Only an "OK" result, while this screen is still shown, opens the remote
                    // screen. Other results and error responses are just logged.
                    if (result.equalsIgnoreCase("OK") && isAdded()) {

                        // to convert the blur image bitmap to byte array
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();

                        Intent in = new Intent(getActivity(), ClimaxRemoteActivity.class);
                        // The encoded snapshot is handed to ClimaxRemoteActivity as a byte-array
                        // extra.
                        in.putExtra("image", byteArray);
                        startActivity(in);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures are only logged and the request is not retried.
                VolleyLog.d("TAG", "Error: " + error.getMessage());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Adding the content type header to the HTTP request
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares the body as UTF-8 JSON for the JSON-RPC endpoint.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        // The request runs on the app-wide Volley queue, and its listeners are called back on the
        // main thread.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


}
