/*
 * Shows a paged list of videos with a banner ad, loading pages of pageSize (10) items from the
 * server. onCreate starts the first page when a network is connected, and the scroll listener's
 * onLoadMore starts each later one. IsBusy is set by onLoadMore and cleared in onPostExecute, so
 * scrolling starts at most one load at a time. GetVideoScrollList fetches one page and downloads
 * each thumbnail in the background through loadImageFromURL. It then appends the page to VideoList
 * on the main thread, refreshes the adapter and advances pageIndex.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zalvodex.shahla.askroohaniwazaif1.Adapters.RecyclerAdapterVideo;
import zalvodex.shahla.askroohaniwazaif1.Adapters.RecyclerTouchListener;
import zalvodex.shahla.askroohaniwazaif1.Adapters.RecyclerViewOnScrollListner;
import zalvodex.shahla.askroohaniwazaif1.Interfaces.ClickListener;
import zalvodex.shahla.askroohaniwazaif1.Models.Video;
import zalvodex.shahla.askroohaniwazaif1.RestServices.HttpHandler;

public class Videos extends AppCompatActivity {
    Context context;
    /**
     * The adapter is given this same list, so pages appended here appear after
     * notifyDataSetChanged.
     */
    private List<Video> VideoList = new ArrayList();
    private RecyclerView recyclerView;
    private RecyclerAdapterVideo mAdapter;
    private List<Video> storedList = new ArrayList();
    Integer pageIndex;
    Integer pageSize;
    HttpHandler sh;
    private int firsvideoID = 0;
    private int lastvideoID = 0;
    /**
     * True from the moment a scroll starts a load until that load's onPostExecute runs.
     */
    private boolean IsBusy = false;
    AdView mAdview ;
    NetworkInfo networkInfo;
    ConnectivityManager ConnectionManager;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos);
        pb = (ProgressBar)findViewById(R.id.progress_bar);

        // The ads SDK is initialised before the banner requests its first ad.
        MobileAds.initialize(this,"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdview = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);

        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read once here. Both the first load and every later scroll use this snapshot, not a
        // fresh check.
        networkInfo = ConnectionManager.getActiveNetworkInfo();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        sh = new HttpHandler();
        mAdapter = new RecyclerAdapterVideo(VideoList, this);
        recyclerView.setAdapter(mAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // This replaces the manager set above. The same instance goes to the scroll listener, so
        // it reads positions from the manager that is actually attached.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnScrollListener  (new RecyclerViewOnScrollListner(linearLayoutManager)  {
            @Override
            public void onLoadMore(int current_page) {
              //do pagination.. i.e. fetch new data
                if (networkInfo != null && networkInfo.isConnected()) {
                    // The page to load comes from pageIndex, not current_page, and a load already
                    // running makes this scroll do nothing.
                    if (!IsBusy) {
                        IsBusy = true;
                        // Passed as params[0] and params[1] in doInBackground.
                        new GetVideoScrollList().execute(pageIndex, pageSize);
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),
                            "Please check your internet connection",
                            Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Paging starts at page 1 with 10 items per page.
        pageIndex = 1;
        pageSize = 10;

        if (networkInfo != null && networkInfo.isConnected()) {
            new GetVideoScrollList().execute(pageIndex, pageSize);
        }
        else {
            // With no connection nothing loads, so the progress bar is hidden at once.
            pb.setVisibility(View.GONE);
        }
    }

   /**
    * Opens a connection to the URL, decodes the response into a Bitmap and returns the String form
    * that HttpHandler.BitMapToString gives it. It blocks until the download ends, so it is called
    * only from doInBackground. Any exception makes it return null.
    */
   public String loadImageFromURL(String fileUrl) {

        Bitmap image;
        try {
            URL myFileUrl = new URL(fileUrl);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            image = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
            return sh.BitMapToString(image);



        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }

       return null;
    }
    private class GetVideoScrollList extends AsyncTask<Integer, Void, Void> {
        // Filled off the main thread; VideoList takes it in onPostExecute.
        private final List<Video> page = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * params[0] is the page index and params[1] the page size, both taken from the fields when
         * the task was started.
         */
        @Override
        protected Void doInBackground(Integer... params) {
            // Making a request to url and getting response
            String jsonStr = sh.ScrolVideolList(params[0], params[1]);

            Log.e("ContentValues", "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray videos = jsonObject.getJSONArray("Items");

                    // looping through all videos
                    for (int i = 0; i < videos.length(); i++) {
                        JSONObject c = videos.getJSONObject(i);
                        // The id is parsed to an integer and stored back as text, so "007" becomes
                        // "7".
                        Integer id = Integer.parseInt(c.getString("VideoID"));
                        Video video = new Video();

                        String title = c.getString("Title");
                        String url = c.getString("Url");
                        // Each thumbnail is downloaded one after another. For example, a page of
                        // 10 videos makes 11 requests: 1 for the list and 10 for the images.
                        String thumbnail = loadImageFromURL(c.getString("Thambnail"));
                        video.setTitle(title);
                        video.setid(id.toString());
                        video.setUrl(url);
                        video.setThumbnail(thumbnail);
                        page.add(video);
                    }
                } catch (final JSONException e) {
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                    // Items parsed before the error stay in the page and are still shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }

            } else {
                Log.e("ContentValues", "Couldn't get json from server.");
                // A null response is reported as a connection problem, and the page stays empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Please check your internet connection",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // IsBusy is cleared only after the page is in the list, so the next scroll cannot
            // start until this load has finished.
            VideoList.addAll(page);
            IsBusy =false;
            mAdapter.notifyDataSetChanged();
            // A page that failed or returned nothing is requested again on the next scroll.
            if (!page.isEmpty()) pageIndex++;
            // The progress bar is hidden after every load, whether it succeeded or failed.
            pb.setVisibility(View.GONE);
        }

    }
}
