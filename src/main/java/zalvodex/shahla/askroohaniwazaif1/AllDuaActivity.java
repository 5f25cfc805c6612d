/*
 * Lists duas in a scrolling view filled from a cached JSON list or, page by page, from a server.
 * At start the cache is used if present; otherwise the first page is fetched. Each onLoadMore call
 * fetches the page at pageIndex unless IsBusy is set. An arrived page is appended, the whole list
 * is re-cached, and lastDuaID is moved so later pages keep only newer IDs. A search swaps in a new
 * list and adapter, and each background task drops its results if its starting adapter is no
 * longer current. Clearing or closing the search rebuilds the list from the cache.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zalvodex.shahla.askroohaniwazaif1.Adapters.RecyclerTouchListener;
import zalvodex.shahla.askroohaniwazaif1.Adapters.RecyclerViewOnScrollListner;
import zalvodex.shahla.askroohaniwazaif1.Adapters.ReyclerViewAdapter;
import zalvodex.shahla.askroohaniwazaif1.Interfaces.ClickListener;
import zalvodex.shahla.askroohaniwazaif1.Models.DuaItem;
import zalvodex.shahla.askroohaniwazaif1.RestServices.HttpHandler;

public class AllDuaActivity extends AppCompatActivity {
    /**
     * Shown over the detail screen after a row tap when loaded; its close listener starts a new
     * request.
     */
    private InterstitialAd mInterstitialAd;
    private ReyclerViewAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Backing list of the current adapter. Search and restore replace it with a new instance and a
     * new adapter rather than clearing it, which is what lets stale tasks notice.
     */
    private List<DuaItem> DuaList = new ArrayList<>();
    /**
     * ID of the first item in DuaList, 0 until anything is loaded; while it is 0 the scroll task
     * keeps every fetched item.
     */
    private  int firstDuaID = 0;
    /**
     * A fetched item is kept only if its ID exceeds this, so a page overlapping what is already
     * shown adds only the new part.
     */
    private  int lastDuaID = 0;
    SharedPreferences sharedPreferences;
    NetworkInfo networkInfo;
    ConnectivityManager ConnectionManager;
    ProgressBar pb;
    HttpHandler sh;
     Context context;
    /**
     * 1-based page number sent with the next scroll fetch. It is advanced only when a page brings
     * items, and localData recomputes it from the cache size.
     */
    Integer pageIndex;
    Integer pageSize;
    Menu myMenu;
    MenuItem mSearchMenu;
    AdView mAdview;
    /**
     * True while a scroll page is in flight and while search results are shown, so onLoadMore
     * starts nothing then.
     */
    private boolean IsBusy =false;
    public ClickListener clickListener;
    SharedPreferences.Editor editor ;
    SearchView mSearchView;
    TextView textView;
    CardView crd;
    ImageView back,searchBtn;
    LinearLayout linearLayout;
    EditText searchtv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_dua);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.show();
            }
        });
        // Holds the cached list as Gson JSON under the key DuaList.
        sharedPreferences = getSharedPreferences("ask", MODE_PRIVATE);
        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read here for the first load; onLoadMore reads it again before each page.
        networkInfo = ConnectionManager.getActiveNetworkInfo();
        sh = new HttpHandler();
        pb = (ProgressBar) findViewById(R.id.progress_bar);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdview  = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdview.loadAd(adRequest);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new ReyclerViewAdapter(DuaList,context);
        recyclerView.setAdapter(mAdapter);
        // Replaces the manager set above; this is the instance handed to the scroll listener.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnScrollListener(new RecyclerViewOnScrollListner(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
            networkInfo = ConnectionManager.getActiveNetworkInfo();
            if(networkInfo != null && networkInfo.isConnected()) {
                // Blocks a second request for the same pageIndex before the first returns;
                // onPostExecute clears the flag.
                if(!IsBusy) {
                    IsBusy = true;
                    new GetDuasScrollList().execute(pageIndex, pageSize);
                }
            }else{
                Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();

            }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // position indexes DuaList, the same list the adapter shows, so it names the
                // tapped row.
                DuaItem duaItem = DuaList.get(position);
                Intent i = new Intent(getApplicationContext(), DuaDetailsActivity.class);
                i.putExtra("id", duaItem.getid());
                AllDuaActivity.this.startActivity(i);
                // The detail screen is started first, so a loaded interstitial appears over it.
                if (mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }
                else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Set before the first fetch below; scroll callbacks only run later on the main thread, so
        // they see these values.
        pageIndex=1;
        pageSize=10;

        // With a cache present no fetch runs at start; newer pages arrive only through onLoadMore.
        if(sharedPreferences.contains("DuaList") == true)
        {
            try {
                localData();
                // Hidden here because no fetch runs whose onPostExecute would hide it.
                pb.setVisibility(View.GONE);
            }
            catch (Exception ex )
            {

            }
        }

       else if(networkInfo != null && networkInfo.isConnected()) {
            // The progress bar stays visible until this task's onPostExecute.
            new GetDuasScrollList().execute(pageIndex,pageSize);
        }
        else {
            pb.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
        }


    }
    /**
     * Appends the cached list to DuaList, so callers first supply an empty list. It sets pageIndex
     * to one plus the count of full ten-item pages cached, then records the first and last IDs.
     * Example: 25 cached items raise pageIndex at i = 9 and i = 19, giving 3, so the next fetch
     * asks for page 3 and the ID filter keeps only its items above the last cached ID.
     */
    public void localData()
    {
        pageIndex=1;
        if(sharedPreferences.contains("DuaList") == true) {
            try {
                // An empty or unparsable string gives a null list or a Gson exception. Either ends
                // in the empty catch below, leaving DuaList as far as it got.
                String jsonArry = sharedPreferences.getString("DuaList", "");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<DuaItem>>() {
                }.getType();
                List<DuaItem> temp = gson.fromJson(jsonArry, listType);

                for (int i = 0; i < temp.size(); i++) {
                    DuaItem c = temp.get(i);
                    DuaList.add(c);
                    // one page index step per full page of cached items
                    if((i+1)%10==0 && i !=0)
                    {
                        pageIndex++;
                    }

                }
                // Notified before the IDs are read, so the rows show even if the ID parsing below
                // fails.
                mAdapter.notifyDataSetChanged();
                // An empty cached list makes get(0) throw; it is caught below and both IDs keep
                // their earlier values.
                firstDuaID = Integer.parseInt(temp.get(0).getid());
                lastDuaID =  Integer.parseInt(temp.get(temp.size()-1).getid());
            }

            catch (Exception e)
            {
            }
        }


    }
    /**
     * Stores the whole of DuaList, not just the new page, so the cache holds the full current
     * list; apply writes it asynchronously.
     */
    private void AddToLocal()
    {
        Gson gson = new Gson();
        String jsonList = gson.toJson(DuaList);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(sharedPreferences.contains("DuaList") == true)
        {
            editor.remove("DuaList");
            editor.apply();
        }
        editor.putString("DuaList", jsonList);
        editor.apply();

    }
//----------------------------- Scroll List ---------------------------------------------------//
    private class GetDuasScrollList extends AsyncTask<Integer, Void, Void> {
        // Filled off the main thread; DuaList takes it in onPostExecute, unless a search has
        // replaced the list and its adapter since this page was asked for.
        private final List<DuaItem> page = new ArrayList<>();
        /**
         * Field initializers run when the task is constructed on the main thread, so this is the
         * adapter current when the page was asked for.
         */
        private final ReyclerViewAdapter shown = mAdapter;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // params[0] is the page index and params[1] the page size, as passed by the callers.
            String jsonStr = sh.ScrolDualList(params[0],params[1]);
            Log.e("ContentValues", "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray duas = jsonObj.getJSONArray("Items");

                    for (int i = 0; i < duas.length(); i++) {
                        JSONObject c = duas.getJSONObject(i);
                        Integer DuaID = Integer.parseInt(c.getString("DuaID"));
                        DuaItem dua = new DuaItem();
                        String DuaNameText = c.getString("DuaName");
                        dua.setTitle(DuaNameText);
                        dua.setid(DuaID.toString());
                        // Example: with lastDuaID 110 and a page holding IDs 105 to 114, only 111
                        // to 114 are kept; before any load every item is kept.
                        if(firstDuaID == 0)
                        {
                            page.add(dua);
                        }
                        else if(DuaID > lastDuaID)
                        {
                            page.add(dua);
                        }
                    }
                } catch (final JSONException e) {
                    // Items parsed before the failure stay in page and are still added in
                    // onPostExecute.
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());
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
                // A null response leaves page empty, so pageIndex is not advanced and the same
                // page is asked for next time.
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
            // A search or restore replaced the adapter since this task began, so the page is
            // dropped; IsBusy is left as that code set it.
            if (shown != mAdapter) {
                pb.setVisibility(View.GONE);
                return;
            }
            DuaList.addAll(page);
            IsBusy=false;
            // An empty list is not stored, so a start after a failed first load asks again.
            if (!DuaList.isEmpty()) {
                AddToLocal();
                // Recomputed from the whole list, so lastDuaID tracks the item last appended.
                firstDuaID =   Integer.parseInt(DuaList.get(0).getid());
                lastDuaID =   Integer.parseInt(DuaList.get(DuaList.size()-1).getid());
            }
            mAdapter.notifyDataSetChanged();
            // A page that failed or brought nothing new is asked for again on the next scroll.
            if (!page.isEmpty()) pageIndex++;
            pb.setVisibility(View.GONE);
        }

    }
//----------------------------- Search  ---------------------------------------------------------//

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        myMenu = menu;
        mSearchMenu = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        mSearchView.setSubmitButtonEnabled(true);
        // search_go_btn is the submit button inside the SearchView; its icon is replaced and
        // scaled to 80%.
        ImageView searchSubmit = (ImageView) mSearchView.findViewById(R.id.search_go_btn);
        searchSubmit.setImageResource(R.drawable.search);
        searchSubmit.setScaleX(0.8f);
        searchSubmit.setScaleY(0.8f);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
               mSearchView.clearFocus();
                // An empty submit does nothing, leaving the current list in place.
                if(query.length() > 0) {
                    searchDua(query);
                }
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text restores the cached list with the same steps as onClose;
                // localData needs the fresh empty list to avoid duplicating rows.
                if (newText.length() <= 0) {
                    mSearchView.clearFocus();
                    DuaList = new ArrayList<>();
                    mAdapter = new ReyclerViewAdapter(DuaList,getApplicationContext());
                    recyclerView.setAdapter(mAdapter);
                    // Pages fetched before the search are included, since AddToLocal stored the
                    // list after each one.
                    localData();
                    // Re-enables onLoadMore, which the search turned off.
                    IsBusy = false;
                    crd = (CardView)findViewById(R.id.card_view);
                    textView = (TextView)findViewById(R.id.t);
                    crd.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
                return true;
            }
            // The new adapter makes any page still loading drop its result when it returns.
            public void searchDua(String query ) {
                DuaList = new ArrayList<>();
                mAdapter = new ReyclerViewAdapter(DuaList,getApplicationContext());
                recyclerView.setAdapter(mAdapter);
                GetDuasBySearch getDuasBySearch = new GetDuasBySearch();
                // execute runs onPreExecute on this thread before returning, so that task's own
                // list and adapter are current afterwards.
                getDuasBySearch.execute(new String[]{query});
                // Set after starting the search, so scrolling through results never fetches browse
                // pages.
                IsBusy = true;
            }
        });
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search rebuilds the browse list from the cache alone; no network
                // request is made.
                DuaList = new ArrayList<>();
                mAdapter = new ReyclerViewAdapter(DuaList,getApplicationContext());
                recyclerView.setAdapter(mAdapter);
                localData();
                IsBusy = false;
                crd = (CardView)findViewById(R.id.card_view);
                textView = (TextView)findViewById(R.id.t);
                // Hides the no-results card that GetDuasBySearch may have shown.
                crd.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);

                return true;
            }
        });
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Shares the store page address as plain text through the system chooser.
        if(id == R.id.nav_share){
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id=zalvodex.shahla.askroohaniwazaif1";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject here");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
            return true;
        }
        else if(id == R.id.about)
        {
            // Opens the screen with the privacy policy link.
            Intent i = new Intent(getApplicationContext(), AboutAcivity.class);
            startActivity(i);
            return true;
        }
        else if (id == R.id.action_search) {
            SearchView actionView = (SearchView) myMenu.findItem(item.getItemId()).getActionView();
        }
        // Unhandled items, including the search item, go to the default handling.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Fetches search results for params[0] into its own fresh list and adapter, independent of the
     * paging state.
     */
    private class GetDuasBySearch extends AsyncTask<String, Void, Void> {
        // Results are gathered off the main thread and shown only if the list is still this
        // search's.
        private final List<DuaItem> page = new ArrayList<>();
        /**
         * Set in onPreExecute to the adapter this task created.
         */
        private ReyclerViewAdapter shown;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Replaces the list searchDua just made; this one is the list the task's results go
            // into.
            DuaList = new ArrayList<>();
            mAdapter = new ReyclerViewAdapter(DuaList,context);
            recyclerView.setAdapter(mAdapter);
            shown = mAdapter;
            Toast.makeText(AllDuaActivity.this,"Please wait ",Toast.LENGTH_LONG).show();
        }
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(String... params) {
            // Uses its own HttpHandler rather than the shared sh field.
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.GetduaBySearch(params[0]);
            Log.e("ContentValues", "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray duas = jsonObj.getJSONArray("Items");
                    for (int i = 0; i < duas.length(); i++) {
                        JSONObject c = duas.getJSONObject(i);
                        DuaItem dua = new DuaItem();
                        // IDs are kept as strings and no lastDuaID filter applies, so every
                        // returned item is listed.
                        dua.setid(     c.getString("DuaID"));
                            dua.setTitle(  c.getString("DuaName"));
                            page.add(dua);


                    }
                } catch (final JSONException e) {
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Please turn on your mobile data",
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
            // A newer search or a restore replaced the adapter, so these results no longer belong
            // on screen.
            if (shown != mAdapter) return;
            DuaList.addAll(page);

            // An empty list, whether from no matches or from a failed request, shows the
            // no-results card.
            if (DuaList.size() <= 0) {
                crd = (CardView)findViewById(R.id.card_view);
                textView = (TextView)findViewById(R.id.t);
                crd.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
            }
            else{
                crd = (CardView)findViewById(R.id.card_view);
                textView = (TextView)findViewById(R.id.t);
                crd.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);
            }
            mAdapter.notifyDataSetChanged();

        }
    }
}
