/*
 * Lists Quran titles as DuaItem id/title pairs, loaded from a JSON array cached in the "ask"
 * preferences under "SureList" or, when there is no cache, fetched through HttpHandler while
 * connected. GetSureScrollList appends each fetched page on the main thread and rewrites the whole
 * list to the cache. onLoadMore starts it when scrolling reaches the end, guarded by IsBusy. A
 * search swaps in a fresh list and adapter filled by GetSureBySearch, and clearing or closing the
 * search swaps in another pair reloaded from the cache. Both tasks drop their results if the
 * adapter they captured has since been replaced. Tapping a row opens SureDetails.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zalvodex.shahla.askroohaniwazaif1.Adapters.RecyclerTouchListener;
import zalvodex.shahla.askroohaniwazaif1.Adapters.RecyclerViewAdapterQuranShareef;
import zalvodex.shahla.askroohaniwazaif1.Adapters.RecyclerViewOnScrollListner;
import zalvodex.shahla.askroohaniwazaif1.Interfaces.ClickListener;
import zalvodex.shahla.askroohaniwazaif1.Models.DuaItem;
import zalvodex.shahla.askroohaniwazaif1.RestServices.HttpHandler;

import static android.content.ContentValues.TAG;

public class AllSureList extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private RecyclerView recyclerView;
    private RecyclerViewAdapterQuranShareef mAdapter;
    /**
     * Backing list of the current adapter; it is replaced, not cleared, whenever the adapter is
     * replaced, so code that reads it later sees the rows now on screen.
     */
    private List<DuaItem> duatitleList = new ArrayList<>();

    Menu myMenu;
    SearchView mSearchView;
    MenuItem mSearchMenu;

    /**
     * IDs of the first and last rows, refreshed after each cached load or fetched page by parsing
     * the string ids; they keep their old values when the list is empty.
     */
    private int firstDuaID = 0;
    private int lastDuaID = 0;
    private int firstQuestionID = 0;
    private int lastQuestionID = 0;
    /**
     * Set when a page fetch or a search starts so onLoadMore won't queue another task on top of
     * it; cleared when the search text is emptied or the search view closes.
     */
    private boolean IsBusy = false;
    /**
     * Next page number sent with the page size to ScrolSurelList; localData derives it from the
     * cached count and each finished page adds one.
     */
    Integer pageIndex;
    Integer pageSize;

    HttpHandler sh;
    ProgressBar pb;

    public ClickListener clickListener;
    ConnectivityManager ConnectionManager;
    NetworkInfo networkInfo;
    LinearLayout linearLayout;
    TextView textView;
    CardView crd;
    private Parcelable recyclerViewState;
    ImageView searchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sure_title_list_activity);

        pb = (ProgressBar) findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new RecyclerViewAdapterQuranShareef(duatitleList, AllSureList.this);
        sharedPreferences = getSharedPreferences("ask", Activity.MODE_PRIVATE);
        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read here for the first load; onLoadMore reads it again before each page.
        networkInfo = ConnectionManager.getActiveNetworkInfo();
        sh = new HttpHandler();
        // This first manager is set, saved and restored before any rows exist; the manager created
        // below then replaces it, so the scroll listener and the RecyclerView share one instance.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
        recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // onLoadMore reads these fields only when it fires, after they are set again further down,
        // so scrolled pages are requested 2000 at a time.
        pageIndex = 1;
        pageSize = 1000;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AllSureList.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The current_page argument is not used; the request takes pageIndex and pageSize from the
        // fields, and the network state is re-read on every call.
        recyclerView.setOnScrollListener(new RecyclerViewOnScrollListner(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // IsBusy is set before the task starts, so another scroll event arriving while
                    // this page loads starts nothing.
                    if (!IsBusy) {
                        IsBusy = true;
                        pb.setVisibility(View.VISIBLE);
                        new GetSureScrollList().execute(pageIndex, pageSize);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // duatitleList is read at click time, so after a search has swapped lists the
                // position indexes the search results.
                DuaItem duaItem = duatitleList.get(position);
                Intent i = new Intent(getApplicationContext(), SureDetails.class);
                i.putExtra("id", duaItem.getid());
                i.putExtra("title", duaItem.getTitle());
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        pageIndex = 1;
        pageSize = 2000;
        // With a cache, rows come only from preferences and no request is made here; without one,
        // the first page is fetched only if connected, and no toast is shown when offline.
        if (sharedPreferences.contains("SureList")) {
            try {
                localData();
                // No task runs on this path, so the progress bar is hidden here instead of in
                // onPostExecute.
                pb.setVisibility(View.GONE);
            } catch (Exception ex) {
            }

        } else {

            if (networkInfo != null && networkInfo.isConnected()) {
                new GetSureScrollList().execute(pageIndex, pageSize);
            }
        }


    }

    /**
     * Appends the cached list to duatitleList and recomputes pageIndex from the cached count: it
     * starts at 1 and gains one for every full ten items, so 25 cached items give 3 and 30 give 4.
     * Rows are added to whatever list is current, so callers install a fresh list first when
     * replacing the view. If the JSON can't be read or holds no items, the exception is caught;
     * with an empty list the rows are refreshed but firstDuaID and lastDuaID stay unchanged.
     */
    public void localData() {

        pageIndex = 1;
        if (sharedPreferences.contains("SureList")) {
            try {
                String jsonArry = sharedPreferences.getString("SureList", "");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<DuaItem>>() {
                }.getType();
                List<DuaItem> temp = gson.fromJson(jsonArry, listType);
                for (int i = 0; i < temp.size(); i++) {
                    DuaItem c = temp.get(i);
                    duatitleList.add(c);
                    if ((i + 1) % 10 == 0 && i != 0) {
                        pageIndex = (pageIndex + 1);
                    }
                }
                mAdapter.notifyDataSetChanged();
                firstDuaID = Integer.parseInt(temp.get(0).getid()); // set first id
                lastDuaID = Integer.parseInt(temp.get(temp.size() - 1).getid());// set last id
            } catch (Exception ex) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Serializes all of duatitleList, not just the latest page, and stores it under "SureList",
     * replacing any earlier value; both edits are committed with apply, which writes in the
     * background.
     */
    private void AddToLocal() {
        Gson gson = new Gson();
        String jsonList = gson.toJson(duatitleList);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (sharedPreferences.contains("SureList")) { // check if file contain duaList
            editor.remove("SureList"); // remove control
            editor.apply();
        }
        editor.putString("SureList", jsonList);// create control and add to id
        editor.apply();
    }

    private class GetSureBySearch extends AsyncTask<String, Void, Void> {
        // Results are gathered off the main thread and shown only if the adapter is still this
        // search's.
        private final List<DuaItem> page = new ArrayList<>();
        /**
         * Captured when the task is constructed, which searchSure does right after installing the
         * search adapter.
         */
        private final RecyclerViewAdapterQuranShareef shown = mAdapter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(AllSureList.this, "Please wait ", Toast.LENGTH_LONG).show();
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(String... params) {

            // A local HttpHandler is used here, separate from the activity's sh.
            HttpHandler sh = new HttpHandler();

            String jsonStr = sh.GetSureBySearch(params[0]);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {

                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);


                    // Each entry of "Items" needs QuranMainID and QuranMainTitle; a missing key
                    // throws JSONException, and rows parsed before it stay in page and are still
                    // shown.
                    JSONArray items = jsonObj.getJSONArray("Items");

                    for (int i = 0; i < items.length(); i++) {

                        JSONObject c = items.getJSONObject(i);

                        DuaItem sure = new DuaItem();

                        String QuranText = c.getString("QuranMainTitle");

                        sure.setid(c.getString("QuranMainID"));
                        sure.setTitle(QuranText);
                        page.add(sure);
                    }
                } catch (final JSONException e) {

                    Log.e(TAG, "Json parsing error: " + e.getMessage());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Search results are never written to the cache; AddToLocal is called only from
            // GetSureScrollList.
            if (shown != mAdapter) return;
            duatitleList.addAll(page);
            // The card and text view are made visible only when the search left the list empty,
            // and hidden otherwise.
            if (duatitleList.size() > 0) {
                crd = (CardView) findViewById(R.id.card_view);
                textView = (TextView) findViewById(R.id.t);
                crd.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);
            } else
            {

                crd = (CardView) findViewById(R.id.card_view);
                textView = (TextView) findViewById(R.id.t);
                crd.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);

            }
            mAdapter.notifyDataSetChanged();


        }
    }

    private class GetSureScrollList extends AsyncTask<Integer, Void, Void> {
        // Filled off the main thread; duatitleList takes it in onPostExecute, unless a search has
        // replaced the list and its adapter since this page was asked for.
        private final List<DuaItem> page = new ArrayList<>();
        /**
         * Captured at construction; in onCreate and onLoadMore that is the adapter on screen when
         * the page was requested.
         */
        private final RecyclerViewAdapterQuranShareef shown = mAdapter;

        @Override

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Integer... params) {

            // params hold pageIndex and pageSize in the order passed to execute.
            String jsonStr = sh.ScrolSurelList(params[0], params[1]);
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    JSONArray items = jsonObj.getJSONArray("Items");

                    for (int i = 0; i < items.length(); i++) {

                        JSONObject c = items.getJSONObject(i);

                        // The id is parsed as an integer and stored back as its decimal string, so
                        // "007" becomes "7"; firstDuaID and lastDuaID later parse these strings
                        // again.
                        Integer QuranID = Integer.parseInt(c.getString("QuranMainID"));

                        DuaItem sure = new DuaItem();

                        String QuranText = c.getString("QuranMainTitle");

                        sure.setTitle(QuranText);

                        sure.setid(QuranID.toString());

                        page.add(sure);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Please check your internet connection", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A stale page is discarded, but the progress bar is still hidden because onLoadMore
            // showed it.
            if (shown != mAdapter) {
                pb.setVisibility(View.GONE);
                return;
            }
            duatitleList.addAll(page);
            // nothing to store when the request failed or returned no items
            if (!duatitleList.isEmpty()) {
                // The ids come from the whole list, so firstDuaID stays the first row's id across
                // pages.
                lastDuaID = Integer.parseInt(duatitleList.get(duatitleList.size() - 1).getid()); // set last id
                firstDuaID = Integer.parseInt(duatitleList.get(0).getid()); // set first id
                AddToLocal();
            }
            // pageIndex advances even when the page was empty or failed, so the next scroll asks
            // for the following page.
            pageIndex++;
            mAdapter.notifyDataSetChanged();
            pb.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        myMenu = menu;
        mSearchMenu = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Enabling the submit button makes its ImageView exist, so it can be looked up and given a
        // new icon below.
        mSearchView.setSubmitButtonEnabled(true);
        int searchImgId = android.support.v7.appcompat.R.id.search_go_btn; // I used the explicit layout ID of searchview's ImageView
        ImageView searchSubmit = (ImageView) mSearchView.findViewById(searchImgId);
        searchSubmit.setImageResource(R.drawable.search); // your custom icon
        searchSubmit.setScaleX(0.8f);
        searchSubmit.setScaleY(0.8f);
        // Typed text only matters when it becomes empty; any other text waits for submit.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mSearchView.clearFocus();
                if (query.length() > 0) {
                    searchSure(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return true;
            }

            // restores the stored list once the query is cleared
            public void search(String key) {
                // A fresh list and adapter replace the search results instead of clearing them,
                // which also makes a search still running discard its results when it finishes.
                if (key.length() <= 0) {
                    mSearchView.clearFocus();

                    duatitleList = new ArrayList<>();
                    mAdapter = new RecyclerViewAdapterQuranShareef(duatitleList, getApplicationContext());
                    recyclerView.setAdapter(mAdapter);
                    localData();
                    IsBusy = false;


                    crd = (CardView) findViewById(R.id.card_view);
                    textView = (TextView) findViewById(R.id.t);
                    crd.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
            }

            // Replaces the list and adapter before starting GetSureBySearch, so the task captures
            // the new adapter; IsBusy keeps scrolling through the results from starting a page
            // fetch until the search is cleared or closed.
            public void searchSure(String query) {
                duatitleList = new ArrayList<>();
                mAdapter = new RecyclerViewAdapterQuranShareef(duatitleList, getApplicationContext());
                recyclerView.setAdapter(mAdapter);
                new GetSureBySearch().execute(query);
                IsBusy = true;
            }
        });
        // Closing does the same reset as clearing the text: a fresh list and adapter reloaded from
        // the cache, paging re-enabled and the card hidden.
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                duatitleList = new ArrayList<>();
                mAdapter = new RecyclerViewAdapterQuranShareef(duatitleList, getApplicationContext());
                recyclerView.setAdapter(mAdapter);
                localData();
                IsBusy = false;


                crd = (CardView) findViewById(R.id.card_view);
                textView = (TextView) findViewById(R.id.t);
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
        // Items other than share and about go to the default handling, whose result is returned.
        boolean handled = true;
        //noinspection SimplifiableIfStatement
        if (id == R.id.nav_share) {
            // Shares a plain-text store link through the system chooser.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id=zalvodex.shahla.askroohaniwazaif1";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject here");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else if (id == R.id.about) {
            Intent i = new Intent(getApplicationContext(), AboutAcivity.class);
            startActivity(i);
        } else if (id == R.id.action_search) {
            SearchView search = ((SearchView) myMenu.findItem(id).getActionView());
            handled = super.onOptionsItemSelected(item);

        } else {
            handled = super.onOptionsItemSelected(item);

        }
        return handled;
    }
}
