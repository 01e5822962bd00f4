/*
 * Shows a room's music albums in a list of rows of three, read from a per-room cache file or
 * fetched by a JSON-RPC POST when that file cannot be read. onCreate builds the cache file name
 * from the fragment arguments. onCreateView binds the list, captures a blurred screenshot for the
 * remote screen, and wires up search and refresh. The static musicAlbumsList is the shared source:
 * the search filter reads it, and loadMusicData replaces it after a successful fetch and saves it
 * to the cache. Each rebind creates a new adapter over the list to show, and that adapter maps
 * every row to three consecutive albums and opens album details on a tap.
 */
package com.talvilor.milan.climax;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicAlbumsFragment extends Fragment {

	public MusicAlbumsFragment() {
	}

	/**
	 * Read once when the fragment is constructed. The adapter and the error message use this
	 * context, not getActivity().
	 */
	Context context = ClimaxHomeActivity.activityContext;

	/**
	 * Static, so every instance of the fragment shares it. loadMusicData assigns a new list
	 * instead of editing this one, so an adapter built earlier keeps the list it was given.
	 */
	public static List<HashMap<String, String>> musicAlbumsList =  new ArrayList<HashMap<String, String>>();
	public static List<HashMap<String, String>> preferenceAlbumsList =  new ArrayList<HashMap<String, String>>();

	private ListView list ;
	private Typeface tf;
	/**
	 * Screen width copied from ClimaxHomeActivity in onCreate and used to size each thumbnail to a
	 * third of a row.
	 */
	private int w;
	
	String mediaId;
	String roomId;
	String filename;
	
	private Bitmap image;

	
	public void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		w = ClimaxHomeActivity.width;
		Log.d("width","w"+w);
		
		// The arguments must carry mediaid and roomid, and the pair selects the cache file.
		Bundle bundle = this.getArguments();
        mediaId = bundle.getString("mediaid");
        roomId = bundle.getString("roomid");
        
        // For example, mediaid "3" and roomid "7" give the file name "music_3_7", so each media
        // and room pair has its own cache.
        filename = "music_" + mediaId + "_" + roomId;
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view= inflater.inflate(R.layout.fragment_music_albums, container, false);
		tf = Utils.TypeFace(getActivity().getAssets());

		list =(ListView) view.findViewById(R.id.list);
		final FloatingActionButton openRemActionButton = (FloatingActionButton) view.findViewById(R.id.button_addc);
		final ImageView refreshImgView = (ImageView) view.findViewById(R.id.imgRefreshInMovies);

		//Capturing the screen and creating the blurImage
		final View content = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
		image = null;
		// The content view has width 0 until its first layout, so the blur is deferred to a global
		// layout listener, which removes itself after the first blur.
		if (content.getWidth() > 0) {
			image = BlurBuilder.blur(content);
		} else {
			ViewTreeObserver vto = content.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					image = BlurBuilder.blur(content);
				}
			});
		}

		//Intent action depending on Open Remote FAB button
		openRemActionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//create byte array of image, so that we can pass through intent
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument of 100 does not change the bytes. The
				// blurred screenshot from the layout listener above goes to ClimaxRemoteActivity
				// as PNG bytes under the "image" extra.
				image.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] byteArray = stream.toByteArray();

				//Toast message showing the album is playing
				Toast.makeText(getActivity().getApplicationContext(), "Album is Playing", Toast.LENGTH_SHORT).show();

				//Launching the Remote Activity with the extra data.
				Intent intent = new Intent(getActivity(), ClimaxRemoteActivity.class);
				intent.putExtra("image",byteArray);
				startActivity(intent);

			}
		});

		//To retrieve the Array list from file 
		if(ArrayListSerializable.musicFileRetrive(filename)){

			// A true result means the cache file for this media and room was read into
			// ArrayListSerializable.musicRetrivedList. That list becomes the shared list without
			// any network request.
			musicAlbumsList = ArrayListSerializable.musicRetrivedList;
			adapter = new MusicAlbumsListAdapter(context, musicAlbumsList);
			list.setAdapter(adapter);
			Log.d("musicAlbumsList", musicAlbumsList.toString());
		}else{
			musicAlbumsList = new ArrayList<HashMap<String, String>>(); // not another room's albums
			// The fetch is asynchronous, so the list view has no adapter until the response
			// arrives and loadMusicData binds one.
			loadMusicData();
		}


		final EditText searchString = (EditText) view.findViewById(R.id.text1);
		// SRC_ATOP tints the search field's background drawable white while keeping its shape.
		searchString.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

		searchString.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String typedString = s.toString();
				// Filtering starts at three characters; shorter input shows the full list.
				// Only the "label" entry is compared, case-insensitively.
				List<HashMap<String, String>> previousList = typedString.length() >= 3 ? new ArrayList<HashMap<String, String>>() : musicAlbumsList;
				// A fresh adapter is bound on every keystroke. For short input it shows the whole
				// shared list; otherwise it starts empty and the loop below fills the same list
				// object the adapter holds. Example: typing "roc" matches an album labelled "Rock
				// Anthems" because both strings are lower-cased first.
				adapter = new MusicAlbumsListAdapter(context, previousList);
				list.setAdapter(adapter);
				if(typedString.length() >= 3)	
					for (HashMap<String, String> hashMap : musicAlbumsList) {
						{
							Log.d("onTextChangeIsCalled","onTextChangeIsCalled");

							// A HashMap holds at most one "label" key, so each album is added at
							// most once per keystroke.
							for (Map.Entry<String, String> entry : hashMap.entrySet()) {
								String keyName = entry.getKey();
								String valueName = entry.getValue();
								// case-insensitive match on the album label
								if (keyName.equals("label") && (valueName.toLowerCase()).contains(typedString.toLowerCase()))
								{
									// Each match is added to the list the adapter shows, so
									// after the loop the list shows every album that matched.
									previousList.add(hashMap);
									// Notifying after each addition makes the list view ask
									// getCount again, so the row count follows the growing list.
									adapter.notifyDataSetChanged();

								}


							}

							
						}


					}
			}
		});

		//Refreshing the Stored album list so that the file gets updated
		refreshImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The reload runs only if the cache file was deleted. The list is cleared first
				// so the old albums are dropped before loadMusicData replaces the static list.
				if(ArrayListSerializable.musicFileDelete(filename)){

					// The rotation is only visual feedback that the reload has started.
					Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);		
					refreshImgView.startAnimation(rotateAnimation);
					musicAlbumsList.clear();
					loadMusicData();	
				}
			}
		});
		return view;
	}
	JSONArray musicAlbums;
	MusicAlbumsListAdapter adapter;
	public static final String KEY = "music_album";
	/**
	 * This posts a JSON-RPC album query, collects each album as a String map into a new list that
	 * replaces musicAlbumsList, caches the result and rebinds the list. Errors are logged and shown
	 * in a short message.
	 */
	public void loadMusicData(){

		String url="http://"+ClimaxConstants.URL_PORT+"/jsonrpc";
		JSONObject js = null;
		try {
			// The limits object asks for the range start 0 to end 50. The parsing below reads
			// genre, label, thumbnail, year, artist and albumid from each album.
			js = new JSONObject("{\"id\":1,\"jsonrpc\": \"2.0\", \"method\": \"AudioLibrary.GetAlbums\", \"params\": { \"limits\": { \"start\" : 0, \"end\": 50 }, \"properties\": [\"playcount\", \"artist\", \"genre\", \"rating\", \"thumbnail\", \"year\", \"mood\", \"style\"]}}");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
				url,js , new Response.Listener<JSONObject>() {

			@Override 
			public void onResponse(JSONObject response) {
				Log.d("TAG_ALBUMS", response.toString());

				try {

					// Volley delivers this callback on the main thread, so the list view can be
					// rebound directly.
					JSONObject result = response.getJSONObject("result");
					Log.d("result", result.toString());
					// A missing key in the response throws JSONException, which is caught below.
					// Albums parsed before the failing one are dropped, and nothing is saved or
					// rebound.
					musicAlbums = result.getJSONArray("albums");
					List<HashMap<String, String>> loadedList = new ArrayList<HashMap<String, String>>();
					// looping through All Albums
					for (int i = 0; i < musicAlbums.length(); i++) {

						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject c = musicAlbums.getJSONObject(i);

						// Storing each json item in variable
						String genre = c.getString("genre");
						String label = c.getString("label");
						String thumbnail = c.getString("thumbnail");
						String year = c.getString("year");
						String artist = c.getString("artist");
						// albumid is read as an int and stored as its decimal string because every
						// map value is a String. getView parses it back with Integer.parseInt.
						int albumid = c.getInt("albumid");


						map.put("artist", artist);
						map.put("albumid", Integer.toString(albumid));
						map.put("genre", genre);
						map.put("label", label);
						map.put("thumbnail", thumbnail);
						map.put("year", year);

						// adding HashList to ArrayList
						loadedList.add(map);

					}
					// The shared list is replaced only after every album has parsed, so a failure
					// partway through leaves the previous shared list in place.
					musicAlbumsList = loadedList;
					Log.d("musicAlbumList", musicAlbumsList.toString());



					// The cache is written under the per-room file name, so the next onCreateView
					// for this media and room reads it instead of fetching. An IOException from
					// saving or reading is caught below and skips the rebind.
					ArrayListSerializable.musicFileSave(musicAlbumsList, filename);
					ArrayListSerializable.musicFileRetrive(filename);

					// Binding the data using Adapter

					adapter = new MusicAlbumsListAdapter(context, musicAlbumsList);
					list.setAdapter(adapter); 

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}


			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d("TAG", "Error: " + error.getMessage());
				// Uses the context field, because the toast may appear after the request has
				// finished and outside any view callback.
				Toast.makeText(context, "Unable to load albums", Toast.LENGTH_SHORT).show();

			}
		}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String,String>();
				// Declares the request body as JSON encoded in UTF-8.
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}

		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq);
		Log.d("OnCreateView_end", "End");		



	}
	@Override
	public void onPause() {
		super.onPause();
	}

	public static final String PREF_NAME = "MyPrefs";
	SharedPreferences pref;
	/**
	 * Stores the whole list as one JSON array string under KEY in the private MyPrefs preferences.
	 * commit writes synchronously before returning.
	 */
	public void fileSave(List<HashMap<String, String>> list){
		JSONArray result = new JSONArray(list);

		SharedPreferences pref = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putString(KEY, result.toString());
		prefEditor.commit();

	}
	/**
	 * Reads the string under KEY and rebuilds a list of String maps. Each array element is
	 * expected to be a string that itself holds a JSON object with string values. A JSONException
	 * is logged and the maps built so far are returned, so the result can be partial or empty.
	 */
	public List<HashMap<String, String>> fileRetrieve(){
		SharedPreferences pref = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String storedCollection = pref.getString(KEY, null);

		List<HashMap<String, String>> collection = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray array = new JSONArray(storedCollection);
			for(int i = 0; i< array.length(); i++){
				String strItem = (String) array.get(i);
				JSONObject obj = new JSONObject(strItem);

				Iterator<String> it = obj.keys();
				HashMap<String, String> item = new HashMap<String, String>();
				while(it.hasNext()){
					String key = it.next();
					item.put(key, (String) obj.get(key));
				}
				collection.add(item);
			}
		}
		catch(JSONException jsonException){
			Log.e("ErrorInParsing", "while parsing", jsonException );
		}

		return collection;

	}

	/**
	 * Shows a list of album maps as rows of three. The list passed in is held by reference, so
	 * albums the search filter adds appear after notifyDataSetChanged.
	 */
	class MusicAlbumsListAdapter extends BaseAdapter {
		private List<HashMap<String, String>> musicAlbumsList;
		private Context context;
		private LayoutInflater mInflater;

		public MusicAlbumsListAdapter(Context context, List<HashMap<String, String>> musicAlbumsList){
			this.musicAlbumsList = musicAlbumsList;
			this.context = context;

		}

		/**
		 * Rounds the album count up to whole rows. For example, 7 albums give 7 / 3 = 2 with
		 * remainder 1, so 3 rows, the last holding only the seventh album. An empty list gives 0
		 * rows.
		 */
		@Override
		public int getCount() {
			Log.d("getCount", "getCount() is called");

			// three albums per row
			return musicAlbumsList.size() % 3 == 0 ? musicAlbumsList.size()/3 : (musicAlbumsList.size()/ 3) + 1;		}

		@Override
		public Object getItem(int position) {
			Log.d("getItem", "getItem() is called");

			// A row's item is its first album, at index position * 3.
			return musicAlbumsList.get(position * 3);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {


			mInflater = LayoutInflater.from(context);

			// A recycled row is reused as it is, and each of its slots is overwritten or cleared
			// below.
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.video_item, null);

			final ImageView imageView_1 = (ImageView) convertView.findViewById(R.id.image1);
			TextView text_1 = (TextView) convertView.findViewById(R.id.text1);
			final ImageView imageView_2 = (ImageView) convertView.findViewById(R.id.image2);
			TextView text_2 = (TextView) convertView.findViewById(R.id.text2);
			final ImageView imageView_3 = (ImageView) convertView.findViewById(R.id.image3);
			TextView text_3 = (TextView) convertView.findViewById(R.id.text3);

			text_1.setTypeface(tf);
			text_2.setTypeface(tf);
			text_3.setTypeface(tf);
			// Slots past the end of the list stay empty on a recycled row.
			clearSlot(text_2, imageView_2);
			clearSlot(text_3, imageView_3);

			try{
				// Slot i of a row shows album position * 3 + i. With 7 albums, row 2 shows index 6
				// in its first slot, and the other two slots stay cleared.
				if( position*3 < musicAlbumsList.size()){

					final HashMap<String,String> map = musicAlbumsList.get(position*3);
					final String title = map.get("label");
					final String thumbnail = map.get("thumbnail");
					// A non-numeric albumid throws here. The catch at the end of getView logs it
					// and returns the row with this slot and the later ones not filled by this
					// call.
					final int albumid = Integer.parseInt(map.get("albumid")) ;
					Log.d("map:", map.toString());
					Log.d("link", thumbnail);


					text_1.setMaxLines(1);
					text_1.setText(title);
					// A null or empty thumbnail falls back to the bundled musicart drawable.
					if(thumbnail == null || thumbnail.length() == 0){
						imageView_1.setImageResource(R.drawable.musicart);

					}else{

						// Percent signs are escaped to %25 so the thumbnail string survives URL
						// decoding on the image path. The target width is a third of the screen
						// width less 30 dp: with w = 1080 and density 2, (1080 - 60) / 3 = 340 px,
						// and the height of 120 dp becomes 240 px. centerCrop fills that box.
						Picasso.with(context).load("http://"+ClimaxConstants.URL_PORT+"/image/"+(thumbnail.replace("%", "%25"))).
						resize((w-dpToPx(30))/3,dpToPx(120)).
						centerCrop().into(imageView_1);

					}

					// The listener captures this slot's album id, thumbnail and title, so a
					// recycled row opens the album it now shows. AlbumDetailsActivity receives
					// album_id as an int extra.
					imageView_1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent i = new Intent(context, AlbumDetailsActivity.class);
							//Sending albumid to Album Details activity
							i.putExtra("album_id", albumid);
							i.putExtra("thumbnail", thumbnail);
							i.putExtra("title", title);
							Log.d("image_album_id", Integer.toString(albumid));
							startActivity(i);
						}
					});
				}
				// Same steps as the first slot, for the album at position * 3 + 1.
				if( ( position*3 + 1 ) < musicAlbumsList.size() ){

					HashMap<String,String> map = musicAlbumsList.get( position*3 + 1 );
					final String title = map.get("label");
					final String thumbnail = map.get("thumbnail");
					final int albumid = Integer.parseInt(map.get("albumid")) ;
					Log.d("map:", map.toString());
					Log.d("link", thumbnail);



					text_2.setMaxLines(1);
					text_2.setText(title);
					if(thumbnail == null || thumbnail.length() == 0){
						imageView_2.setImageResource(R.drawable.musicart);

					}else{

						Picasso.with(context).load("http://"+ClimaxConstants.URL_PORT+"/image/"+(thumbnail.replace("%", "%25"))).
						resize((w-dpToPx(30))/3,dpToPx(120)).
						centerCrop().into(imageView_2);

					}

					imageView_2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent i = new Intent(context, AlbumDetailsActivity.class);
							//Sending album_id to Album Details activity
							i.putExtra("album_id", albumid);
							i.putExtra("thumbnail", thumbnail);
							i.putExtra("title", title);
							Log.d("albumid", Integer.toString(albumid));
							startActivity(i);
						}
					});

				}
				// Same steps again, for the third album of the row at position * 3 + 2.
				if( ( position*3+2 ) < musicAlbumsList.size() ){

					HashMap<String,String> map = musicAlbumsList.get( position*3 + 2 );
					final String title = map.get("label");
					final String thumbnail = map.get("thumbnail");
					final int albumid = Integer.parseInt(map.get("albumid")) ;
					Log.d("map:", map.toString());

					text_3.setMaxLines(1);
					text_3.setText(title);
					if(thumbnail == null || thumbnail.length() == 0){
						imageView_3.setImageResource(R.drawable.musicart);

					}else{

						Picasso.with(context).load("http://"+ClimaxConstants.URL_PORT+"/image/"+(thumbnail.replace("%", "%25"))).
						resize((w-dpToPx(30))/3,dpToPx(120)).
						centerCrop().into(imageView_3);

					}

					imageView_3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent i = new Intent(context, AlbumDetailsActivity.class);
							//Sending album_id to Album Details activity
							i.putExtra("album_id", albumid);
							i.putExtra("thumbnail", thumbnail);
							i.putExtra("title", title);
							startActivity(i);
						}
					});

				}


			}catch(Exception e){
				e.printStackTrace();
			}

			return convertView;
		}
		private void clearSlot(TextView text, ImageView image) {
			text.setText("");
			// Cancelling the pending Picasso load stops an image still loading for the slot's
			// previous album from landing in the cleared slot. Removing the listener stops a tap
			// from opening that album.
			Picasso.with(context).cancelRequest(image);
			image.setImageDrawable(null);
			image.setOnClickListener(null);
		}
		/**
		 * Multiplies by the system display density and truncates to an int, so 30 becomes 60 on a
		 * density 2 screen. The argument is a dp value.
		 */
		public int dpToPx(int px) {
			int dp = (int)(px * Resources.getSystem().getDisplayMetrics().density);
			Log.i("tag", Integer.toString(dp));
			return dp;
		}

	}

}
