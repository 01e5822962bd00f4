/*
 * Shows the movie library of one media centre and room as a grid of three movies per row, with a
 * title search and a refresh button. onCreate builds a cache file name from the mediaid and roomid
 * arguments. onCreateView then either restores the list from that file through
 * ArrayListSerializable or calls loadMoviesData, which posts a JSON-RPC request on the app's
 * Volley queue, turns each returned movie into a map of strings, saves the list and installs a new
 * MoviesListAdapter. The static moviesList is the shared source for the adapter, the search filter
 * and the refresh, and MoviesListAdapter opens MoviesDetailsActivity for a tapped movie. A blurred
 * snapshot of the screen is kept for the floating button, which hands it to ClimaxRemoteActivity
 * as PNG bytes.
 */
package com.talvilor.milan.climax;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoviesFragment extends Fragment {
    /**
     * Holds the movies array of the latest successful response; it is replaced on every response
     * and read only inside that response handler.
     */
    JSONArray movies;
    MoviesListAdapter adapter;
    /**
     * filename names the cache file for this media centre and room, so each pair keeps its own
     * saved list.
     */
    String mediaId, roomId, filename;
    private ListView list;
    private Typeface tf;
    /**
     * Screen width in pixels, read once in onCreate from ClimaxHomeActivity.width; the adapter
     * divides it by three to size each thumbnail.
     */
    private int w;
    private String URL = null;
    /**
     * Static, so every instance of this fragment shares one list; onCreateView either replaces it
     * with the cached list or with a new empty one, and the filter and refresh both read or clear
     * whatever list it holds at that moment.
     */
    public static List<HashMap<String, String>> moviesList = new ArrayList<>();
    /**
     * Blurred snapshot of the activity content, filled either in onCreateView or after the first
     * layout pass, and sent to the remote screen by the floating button.
     */
    private Bitmap image;
    /**
     * Read from the static ClimaxHomeActivity.activityContext when the fragment object is
     * constructed, not when it is attached; the adapters, toast and detail intents all use this
     * context.
     */
    Context context = ClimaxHomeActivity.activityContext;

    /**
     * Reads the arguments the fragment was created with; getArguments must carry "mediaid" and
     * "roomid", because both are read without a null check on the bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w = ClimaxHomeActivity.width;
        Log.d("width", "w" + w);
        mediaId = getArguments().getString("mediaid");
        roomId = getArguments().getString("roomid");
        // For example, mediaId "3" and roomId "7" give the file name "movies_3_7".
        filename = "movies_" + mediaId + "_" + roomId;
    }

    /**
     * Builds the view, takes the blur snapshot, fills the list from the cache or the network, and
     * wires the search field, the refresh icon and the floating button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_movies, container, false);
        tf = Utils.TypeFace(getActivity().getAssets());
        list = (ListView) rootView.findViewById(R.id.list);
        final ImageView refreshImgView = (ImageView) rootView.findViewById(R.id.imgRefreshInMovies);
        FloatingActionButton openRemActionButton = (FloatingActionButton) rootView.findViewById(R.id.button_addc);
        final View content = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // Reset on each view creation so a snapshot from an earlier view is not reused.
        image = null;
        // A width above zero means the content view has already been laid out and can be drawn for
        // the blur right away; otherwise the snapshot waits for the next layout pass.
        if (content.getWidth() > 0) {
            image = BlurBuilder.blur(content);
        } else {
            content.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first so the blur runs once, not on
                            // every later layout change.
                            content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            image = BlurBuilder.blur(content);
                        }
                    });
        }
        openRemActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compresses the snapshot to lossless PNG bytes and sends them as the "image"
                // extra, so the remote activity can show the blurred screen behind it.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                Intent openRemoteFrgIntent = new Intent(getActivity(), ClimaxRemoteActivity.class);
                openRemoteFrgIntent.putExtra("image", byteArray);
                startActivity(openRemoteFrgIntent);
            }
        });
        // The URL must be set before the branch below, because loadMoviesData posts to it.
        URL = "http://" + ClimaxConstants.URL_PORT + "/jsonrpc";
        // When movieFileRetrive reports true, the list it left in movieRetrivedList is shown
        // without any network request.
        if (ArrayListSerializable.movieFileRetrive(filename)) {
            moviesList = ArrayListSerializable.movieRetrivedList;
            adapter = new MoviesListAdapter(context, moviesList);
            list.setAdapter(adapter);
        } else {
            moviesList = new ArrayList<>(); // a list of another room or media centre is not this one's
            loadMoviesData();
        }
        EditText text1 = (EditText) rootView.findViewById(R.id.text1);
        // Hides the soft keyboard when some view in the activity already has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Tints the field's background white with SRC_ATOP, which keeps the drawable's shape and
        // replaces only its colour.
        text1.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        text1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Rebuilds the adapter on every change of the search text, from the shared moviesList
            // each time.
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                Log.d("onTextChangeIsCalled", "onTextChangeIsCalled");
                String typedString = s.toString();
                // Up to two characters show the full list again, so deleting the search text back
                // to two or fewer characters undoes the filter.
                if (typedString.length() <= 2) {
                    adapter = new MoviesListAdapter(context, moviesList);
                    list.setAdapter(adapter);
                }
                if (typedString.length() >= 3) {
                    List<HashMap<String, String>> filteredMoviesList = new ArrayList<>();
                    for (HashMap<String, String> movie : moviesList) {
                        Log.d("ThreeCharactersEntered", "ThreeCharactersEntered");
                        for (Map.Entry<String, String> entryObj : movie.entrySet()) {
                            String key = entryObj.getKey();
                            String value = entryObj.getValue();
                            // Matching is a case-insensitive substring test on the "title" value
                            // only; for example "mat" matches a title of "The Matrix", and each
                            // movie is added at most once because a map has a single "title" key.
                            if (key.equalsIgnoreCase("title")) {
                                if (value.toLowerCase().contains(typedString.toLowerCase()))
                                    filteredMoviesList.add(movie);
                            }

                        }

                    }
                    // Show only the movies whose title matches the typed text.
                    adapter = new MoviesListAdapter(context, filteredMoviesList);
                    list.setAdapter(adapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The spinning icon shows that a reload is running.
        refreshImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is reloaded from the network only when movieFileDelete reports true;
                // otherwise the click does nothing.
                if (ArrayListSerializable.movieFileDelete(filename)) {
                    Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                    refreshImgView.startAnimation(rotateAnimation);
                    // Clearing the shared list in place empties what the current adapter shows,
                    // and loadMoviesData then fills that same list object.
                    moviesList.clear();
                    loadMoviesData();
                }
            }
        });
        return rootView;
    }

    /**
     * Asks the media centre for its movies and, on success, fills the shared list, writes it to
     * the cache file and shows it; on failure only a toast is shown and the list is left as it
     * was.
     */
    public void loadMoviesData() {
        // The response handler appends to the list object that moviesList refers to at the time of
        // the call, even if moviesList is later pointed at another list.
        final List<HashMap<String, String>> requestList = moviesList;
        JSONObject moviesJsonObj = null;
        try {
            // A JSON-RPC 2.0 call to VideoLibrary.GetMovies that names each property to return;
            // the parser below reads these fields, plus movieid and label.
            moviesJsonObj = new JSONObject("{\"id\":1,\"jsonrpc\":\"2.0\",\"method\":\"VideoLibrary.GetMovies\",\"params\":{\"properties\":[\"title\",\"director\",\"tagline\",\"fanart\",\"thumbnail\",\"genre\",\"setid\",\"rating\",\"year\",\"studio\",\"resume\",\"runtime\",\"plot\",\"trailer\"]}}");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request body is the JSON object above, sent as a POST; the response arrives on the
        // main thread, so the list view can be updated directly in onResponse.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, URL, moviesJsonObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG", response.toString());
                        try {
                            // The movies are read from result.movies. A movie with a missing key
                            // is skipped and a movie without a director gets an empty one, so the
                            // remaining movies are still saved and shown.
                            JSONObject movieHeaderObject = response.getJSONObject("result");
                            movies = movieHeaderObject.getJSONArray("movies");
                            for (int i = 0; i < movies.length(); i++) {
                                HashMap<String, String> moviesMap = new HashMap<>();
                                try {
                                JSONObject movieObject = movies.getJSONObject(i);
                                // optJSONArray returns null when "director" is absent or not an
                                // array, and optString(0) gives an empty string for an empty
                                // array, so only the first director is kept.
                                JSONArray m_directors = movieObject.optJSONArray("director");
                                String m_director = m_directors != null ? m_directors.optString(0) : "";
                                // getLong, getString and getDouble throw on a missing key, which
                                // makes the inner catch skip just that movie.
                                Long m_movieId = movieObject.getLong("movieid");
                                String m_fanart = movieObject.getString("fanart");
                                String m_genre = movieObject.getString("genre");
                                String m_label = movieObject.getString("label");
                                String m_plot = movieObject.getString("plot");
                                String m_studio = movieObject.getString("studio");
                                String m_runtime = movieObject.getString("runtime");
                                String m_tagline = movieObject.getString("tagline");
                                String m_thumbnail = movieObject.getString("thumbnail");
                                String m_title = movieObject.getString("title");
                                String m_trailer = movieObject.getString("trailer");
                                String m_year = movieObject.getString("year");
                                // Stored as text, so a rating of 7.5 becomes "7.5".
                                Double m_rating = movieObject.getDouble("rating");
                                Log.d("movieid", m_movieId.toString());

                                moviesMap.put("director", m_director);
                                moviesMap.put("movieid", m_movieId.toString());
                                moviesMap.put("fanart", m_fanart);
                                moviesMap.put("genre", m_genre);
                                moviesMap.put("label", m_label);
                                // The plot is stored under "description", which is the key the
                                // adapter reads and forwards to the detail screen.
                                moviesMap.put("description", m_plot);
                                moviesMap.put("runtime", m_runtime);
                                moviesMap.put("tagline", m_tagline);
                                moviesMap.put("thumbnail", m_thumbnail);
                                moviesMap.put("title", m_title);
                                moviesMap.put("trailer", m_trailer);
                                moviesMap.put("year", m_year);
                                moviesMap.put("studio", m_studio);
                                moviesMap.put("rating", m_rating.toString());
                                requestList.add(moviesMap);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.d("movieList", moviesList.toString());
                            // The list is saved to the cache file before being shown, so the next
                            // onCreateView can restore it without a request.
                            ArrayListSerializable.movieFileSave(requestList, filename);
                            ArrayListSerializable.movieFileRetrive(filename);

                            // A new adapter over requestList replaces any filtered adapter, so the
                            // search filter is dropped once new data arrives.
                            adapter = new MoviesListAdapter(context, requestList);
                            list.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network or parse failures of the whole request end here; the list and cache stay
            // unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                Toast.makeText(context, "Unable to load movies", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Sends the body as JSON in UTF-8 for the JSON-RPC endpoint.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // The request is only queued here; the list is filled later, in onResponse.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
        Log.d("OnCreateView_end", "End");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows the movies three per row: row n holds the movies at indexes 3n, 3n+1 and 3n+2 of the
     * list it was given, which is either the shared list or a filtered copy.
     */
    class MoviesListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<HashMap<String, String>> moviesList;
        private Context context;

        public MoviesListAdapter(Context context, List<HashMap<String, String>> moviesList) {
            this.moviesList = moviesList;
            this.context = context;
        }

        @Override
        public int getCount() {
            Log.d("getCount", "getCount() is called");
            // Rounds the row count up, so 7 movies give 7 / 3 + 1 = 3 rows, 6 movies give 2 rows
            // and an empty list gives 0.
            return (moviesList.size() % 3 == 0) ? moviesList.size() / 3 : ((moviesList.size() / 3) + 1);
        }

        @Override
        public Object getItem(int i) {
            Log.d("getItem", "getItem() is called");
            // Returns only the first movie of row i, at index i times 3.
            return moviesList.get(i * 3);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The inflater is taken from the context on every call, and a recycled row is reused
            // as it is, so every slot below must be set or cleared.
            mInflater = LayoutInflater.from(context);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.video_item, null);
            }
            final ImageView imageV = (ImageView) convertView.findViewById(R.id.image1);
            final TextView nameV = (TextView) convertView.findViewById(R.id.text1);
            final TextView yearV = (TextView) convertView.findViewById(R.id.year_text1);
            // Each of the three slots uses the same typeface, loaded in onCreateView.
            nameV.setTypeface(tf);
            yearV.setTypeface(tf);
            final ImageView imagev2 = (ImageView) convertView.findViewById(R.id.image2);
            final TextView nameV2 = (TextView) convertView.findViewById(R.id.text2);
            final TextView yearV2 = (TextView) convertView.findViewById(R.id.year_text2);
            nameV2.setTypeface(tf);
            yearV2.setTypeface(tf);
            final ImageView imagev3 = (ImageView) convertView.findViewById(R.id.image3);
            final TextView nameV3 = (TextView) convertView.findViewById(R.id.text3);
            final TextView yearV3 = (TextView) convertView.findViewById(R.id.year_text3);
            nameV3.setTypeface(tf);
            yearV3.setTypeface(tf);
            try {

                // For row 2 the slots are movies 6, 7 and 8; with 7 movies only the first slot is
                // filled and the other two take the clearing branches.
                int i = (position * 3);
                if (i < moviesList.size()) {
                    HashMap<String, String> movieHash = moviesList.get(i);
                    // The displayed name and the title extra come from "label", while the search
                    // filter matches against "title".
                    final String title = movieHash.get("label");
                    final String thumbNail = movieHash.get("thumbnail");
                    final String rating = movieHash.get("rating");
                    final String director = movieHash.get("director");
                    final String year = movieHash.get("year");
                    final String duration = movieHash.get("runtime");
                    final String tagline = movieHash.get("tagline");
                    final String description = movieHash.get("description");
                    final String fanartbg = movieHash.get("fanart");
                    final String movieid = movieHash.get("movieid");
                    Log.d("map:", movieHash.toString());
                    // Percent signs in the thumbnail string are escaped as %25 so they stay
                    // literal in the URL path. The width is a third of the screen minus 30 dp, for
                    // example (1080 - 90) / 3 = 330 px at density 3, and the height is 120 dp,
                    // with the image cropped to that box.
                    Picasso.with(context).load("http://" + ClimaxConstants.URL_PORT + "/image/" + thumbNail.replace("%", "%25")).resize((w - dpToPx(30)) / 3, dpToPx(120)).centerCrop().into(imageV); // static  width = 30, padding

                    nameV.setMaxLines(1);
                    nameV.setText(title);
                    yearV.setText(year);
                    imageV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent moviedetails = new Intent(context, MoviesDetailsActivity.class);
                            moviedetails.putExtra("title", title);
                            moviedetails.putExtra("rating", rating);
                            Log.d("moviesfragment", rating);
                            moviedetails.putExtra("director", director);
                            // Genre is read from the map when the image is tapped, while the other
                            // extras were copied when the row was bound.
                            moviedetails.putExtra("genre", movieHash.get("genre"));
                            moviedetails.putExtra("year", year);
                            moviedetails.putExtra("duration", duration);
                            moviedetails.putExtra("tagline", tagline);
                            moviedetails.putExtra("description", description);
                            moviedetails.putExtra("thumbnail", thumbNail);
                            moviedetails.putExtra("fanart", fanartbg);
                            moviedetails.putExtra("movieid", movieid);
                            startActivity(moviedetails);
                        }
                    });

                }
                // The second slot of the row, at index 3n + 1.
                int j = (position * 3) + 1;
                if (j < moviesList.size()) {
                    HashMap<String, String> movieHash = moviesList.get(j);
                    final String title = movieHash.get("label");
                    final String thumbNail = movieHash.get("thumbnail");
                    final String rating = movieHash.get("rating");
                    final String director = movieHash.get("director");
                    final String year = movieHash.get("year");
                    final String duration = movieHash.get("runtime");
                    final String tagline = movieHash.get("tagline");
                    final String description = movieHash.get("description");
                    final String fanartbg = movieHash.get("fanart");
                    final String movieid = movieHash.get("movieid");
                    nameV2.setMaxLines(1);
                    nameV2.setText(title);
                    yearV2.setText(year);
                    Picasso.with(context).load("http://" + ClimaxConstants.URL_PORT + "/image/" + thumbNail.replace("%", "%25")).resize((w - dpToPx(30)) / 3, dpToPx(120)).centerCrop().into(imagev2); // static  width = 30, padding
                    imagev2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent moviedetails = new Intent(context, MoviesDetailsActivity.class);
                            moviedetails.putExtra("title", title);
                            moviedetails.putExtra("rating", rating);
                            moviedetails.putExtra("director", director);
                            moviedetails.putExtra("genre", movieHash.get("genre"));
                            moviedetails.putExtra("year", year);
                            moviedetails.putExtra("duration", duration);
                            moviedetails.putExtra("tagline", tagline);
                            moviedetails.putExtra("description", description);
                            moviedetails.putExtra("thumbnail", thumbNail);
                            moviedetails.putExtra("fanart", fanartbg);
                            moviedetails.putExtra("movieid", movieid);
                            startActivity(moviedetails);
                        }
                    });
                } else {
                    // When no movie falls on this slot, any pending Picasso load is cancelled and
                    // the image, tap handler and texts are cleared, so a recycled row does not
                    // keep an older movie.
                    Picasso.with(context).cancelRequest(imagev2);
                    imagev2.setImageDrawable(null);
                    imagev2.setOnClickListener(null);
                    nameV2.setText(null);
                    yearV2.setText(null);
                }
                // The third slot of the row, at index 3n + 2.
                int k = (position * 3) + 2;
                if (k < moviesList.size()) {
                    HashMap<String, String> movieHash = moviesList.get(k);
                    final String title = movieHash.get("label");
                    final String thumbNail = movieHash.get("thumbnail");
                    final String rating = movieHash.get("rating");
                    final String director = movieHash.get("director");
                    final String year = movieHash.get("year");
                    final String duration = movieHash.get("runtime");
                    final String tagline = movieHash.get("tagline");
                    final String description = movieHash.get("description");
                    final String fanartbg = movieHash.get("fanart");
                    final String movieid = movieHash.get("movieid");
                    Log.d("fanart", fanartbg);
                    Log.d("map:", movieHash.toString());
                    nameV3.setMaxLines(1);
                    nameV3.setText(title);
                    yearV3.setText(year);
                    Picasso.with(context).load("http://" + ClimaxConstants.URL_PORT + "/image/" + thumbNail.replace("%", "%25")).resize((w - dpToPx(30)) / 3, dpToPx(120)).centerCrop().into(imagev3); // static  width = 30, padding
                    imagev3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent moviedetails = new Intent(context, MoviesDetailsActivity.class);
                            moviedetails.putExtra("title", title);
                            moviedetails.putExtra("rating", rating);
                            moviedetails.putExtra("director", director);
                            moviedetails.putExtra("genre", movieHash.get("genre"));
                            moviedetails.putExtra("year", year);
                            moviedetails.putExtra("duration", duration);
                            moviedetails.putExtra("tagline", tagline);
                            moviedetails.putExtra("description", description);
                            moviedetails.putExtra("thumbnail", thumbNail);
                            moviedetails.putExtra("fanart", fanartbg);
                            moviedetails.putExtra("movieid", movieid);
                            startActivity(moviedetails);
                        }
                    });
                } else {
                    Picasso.with(context).cancelRequest(imagev3);
                    imagev3.setImageDrawable(null);
                    imagev3.setOnClickListener(null);
                    nameV3.setText(null);
                    yearV3.setText(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Multiplies the given value by the system display density and drops the fraction, for
         * example 30 at density 2.75 gives 82.
         */
        public int dpToPx(int px) {
            int dp = (int) (px * Resources.getSystem().getDisplayMetrics().density);
            Log.i("tag", Integer.toString(dp));
            return dp;
        }
    }

}
