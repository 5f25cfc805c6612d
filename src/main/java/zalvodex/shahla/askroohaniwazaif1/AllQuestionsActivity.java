/*
 * Shows a list of questions fetched page by page from the server, keeps the shown list as JSON in
 * shared preferences, and lets the user swap it for search results. On start the cached list is
 * loaded into questions and page 1 is fetched; questions whose IDs are not in the cache go to the
 * top, and later scroll-triggered pages keep only IDs below the last one shown. pageIndex, IsBusy,
 * lastCount and the first and last question IDs are shared by the scroll listener, both AsyncTask
 * classes and the search callbacks. Each search or reset builds a new adapter, and a task whose
 * adapter was replaced while it ran drops its results.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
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
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zalvodex.shahla.askroohaniwazaif1.Adapters.RecyclerTouchListener;
import zalvodex.shahla.askroohaniwazaif1.Adapters.RecyclerViewAdapterAllQuestion;
import zalvodex.shahla.askroohaniwazaif1.Adapters.RecyclerViewOnScrollListner;
import zalvodex.shahla.askroohaniwazaif1.Interfaces.ClickListener;
import zalvodex.shahla.askroohaniwazaif1.Models.Questions;
import zalvodex.shahla.askroohaniwazaif1.RestServices.HttpHandler;

public  class AllQuestionsActivity extends AppCompatActivity {

    /**
     * Backing list for every adapter this activity builds; it is cleared and refilled in place and
     * never reassigned, so each new adapter sees the same list object.
     */
    private List<Questions> questions= new ArrayList<>();
    /**
     * Question IDs taken from the cache and from LoadNewData; the first fetch checks each server
     * item against it to pick out questions not stored yet.
     */
    private List<Integer> storedList = new ArrayList<>();
    /**
     * Questions found new on the first fetch, each put at index 0, so this list runs opposite to
     * server order until LoadNewData reverses it again.
     */
    private List<Questions> tempQ = new ArrayList<>();
    private RecyclerViewAdapterAllQuestion mAdapter;
    SharedPreferences sharedPreferences;
    NetworkInfo networkInfo;
    private RecyclerView recyclerView;
    ConnectivityManager ConnectionManager;
    AlertDialog alertDialog;
    EditText search;
    ImageView searchBtn;
    ProgressBar pb;
    private String TAG = MainActivity.class.getSimpleName();
    HttpHandler sh;
    /**
     * Next page number for scroll fetches; it starts at 1, grows by one for each full block of ten
     * questions held, and grows after each non-empty page.
     */
    Integer pageIndex;
    Integer pageSize;
    TextView textView;
    CardView crd;
    /**
     * Zero means no ID has been recorded yet; onPostExecute uses that to tell a first load with no
     * cache from the other loads.
     */
    private int firstQuestionID = 0;
    private int lastQuestionID =0;
    /**
     * Size of questions at the end of the last finished page fetch; zero makes the next fetch ask
     * for page 1 and sort its items against the cache.
     */
    private  int lastCount=0;
    Menu myMenu;
    MenuItem mSearchMenu;
    SearchView mSearchView;
    AlertDialog.Builder alertDialogBuilder;
    SharedPreferences.Editor editor;
    TabHost host;
    AdView mAdview;
    LinearLayout linearLayout;
    /**
     * Set while a page fetch or a search is under way, so onLoadMore starts no second fetch.
     */
    private boolean IsBusy= false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_answers);
       // The activity runs inside a MainActivity parent, whose tab host is kept here.
       MainActivity parent=(MainActivity) this.getParent();
        host= parent.getTabHost();

        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

        mAdview =(AdView)findViewById(R.id.adView);

        AdRequest request=new AdRequest.Builder().build();
        mAdview.loadAd(request);

        // All cached questions live under the QuestionList key of this preferences file.
        sharedPreferences = getSharedPreferences("ask", MODE_PRIVATE);
        ConnectionManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network state is read here for the first fetch; onLoadMore reads it again before
        // each page.
        networkInfo=ConnectionManager.getActiveNetworkInfo();
        sh = new HttpHandler();
        pb=(ProgressBar) findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new RecyclerViewAdapterAllQuestion(questions,this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // This manager replaces the one set above, and the scroll listener is given this same
        // manager.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The listener asks for the next page each time onLoadMore fires; without a connection it
        // only shows a toast.
        recyclerView.setOnScrollListener(new RecyclerViewOnScrollListner(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // Only one fetch runs at a time; the flag is cleared by onPostExecute,
                    // LoadNewData, or a reset of the search.
                    if (IsBusy == false) {
                        IsBusy = true;
                        pb.setVisibility(View.VISIBLE);
                        // pageIndex and pageSize are read when the scroll triggers, not when the
                        // listener was made.
                        new AllAnsweres().execute(pageIndex, pageSize);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Both are set before any fetch; localData below may move pageIndex past 1.
        pageIndex = 1;
        pageSize = 10;

        // The cache is shown first so the list is not empty while page 1 loads; any failure
        // reading it is ignored.
        if (sharedPreferences.contains("QuestionList")) {
            try{

            localData();
            }
            catch (Exception ex){}

        }
        // Without a connection the spinner is hidden and only cached questions are shown.
        if (networkInfo != null && networkInfo.isConnected()) {
            new AllAnsweres().execute(pageIndex, pageSize);

        }

        else{

            pb.setVisibility(View.GONE);

        }



    }

    /**
     * Appends the cached questions to questions, rebuilds pageIndex from their count and records
     * the first and last IDs. Callers clear questions first, or it is still empty. A parse failure
     * stops the copy where it is and leaves the IDs unchanged.
     */
    public void localData() {
        pageIndex =1;
        if (sharedPreferences.contains("QuestionList")) {

            try {
                String jsonArry= sharedPreferences.getString("QuestionList","");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<Questions>>() {}.getType();
                List<Questions> temp = gson.fromJson(jsonArry, listType);
                for (int i=0; i<temp.size();i++)
                {
                    Questions c =temp.get(i);
                    questions.add(c);
                    storedList.add(Integer.parseInt(c.getQuestionID()));
                    // pageIndex steps up once per ten cached items: with 25 cached, i = 9 and i =
                    // 19 match, so pageIndex ends at 3.
                    if ((i+1)%10==0 && i!= 0) {

                        pageIndex = pageIndex + 1;

                    }
                }
                mAdapter.notifyDataSetChanged();
                // An empty cached list throws here, and the catch swallows it.
                firstQuestionID=Integer.parseInt(temp.get(0).getQuestionID());
                lastQuestionID=Integer.parseInt(temp.get(temp.size()-1).getQuestionID());
            } catch (Exception ex) {


            }


        }


    }
    /**
     * Puts new questions at the top of questions, records their IDs, saves the list and refreshes
     * the adapter. temp is tempQ passed from onPostExecute, and it is cleared once copied.
     */
    public void LoadNewData(final List<Questions> temp) {
        int count = questions.size() + temp.size();
        int j = 0;
        try {
            for (int i = questions.size(); i < count; i++) {
                Questions c = temp.get(j);
                // Each item goes to index 0, undoing the reversal in tempQ: server order A, B
                // gives tempQ [B, A], and inserting B then A leaves [A, B, ...] at the top.
                questions.add(0, c);
                storedList.add(Integer.parseInt(c.getQuestionID()));
                j = j + 1;
                // i counts on from the old size, so pageIndex grows each time the total crosses a
                // multiple of ten: with 25 held and 7 new, only i = 29 matches.
                if ((i + 1) % 10 == 0 && i != 0) {

                    pageIndex = pageIndex + 1;

                }

            }
            temp.clear();
            IsBusy = false;
            AddToLocal();
            // onPostExecute already runs on the main thread, so this runs at once there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mAdapter.notifyDataSetChanged();

                }
            });


        } catch (Exception ex) {
            // A failure here leaves temp uncleared; onPostExecute still resets IsBusy after the
            // call.
            String msg = ex.getMessage();

        }
    }
    /**
     * Downloads an image and returns it encoded as a string by HttpHandler.BitMapToString, or null
     * if the URL is malformed or any step throws. It blocks, and is called only from
     * doInBackground.
     */
    public String loadImageFromURL( String fileUrl) {
        try {
            URL myFileUrl = new URL (fileUrl);
            HttpURLConnection conn = (HttpURLConnection)
                    myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            Bitmap image= BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
            // The stream is closed and the connection dropped before encoding, since only the
            // decoded bitmap is needed.
            return sh.BitMapToString(image);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Fetches one page of questions and merges it into questions; doInBackground parses and sorts
     * the items, and onPostExecute updates the list, cache, page number and IDs.
     */
    private class AllAnsweres extends AsyncTask<Integer, Void, Void> {
        // Filled off the main thread; questions takes it in onPostExecute, unless a search has
        // replaced the adapter since this page was asked for.
        private final List<Questions> page = new ArrayList<>();
        /**
         * The adapter at creation time; if a search or reset swaps in another, onPostExecute drops
         * this page.
         */
        private final RecyclerViewAdapterAllQuestion shown = mAdapter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Until the first fetch finishes, page 1 is asked for even if localData moved
            // pageIndex, so the first fetch checks page 1 against the cache.
            if (lastCount == 0) {
                params[0] = 1;
            }
            // params[0] is the page number and params[1] the page size; a null reply is reported
            // as a connection problem.
            String jsonStr = sh.ScrolQuestionlList(params[0], params[1]);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray quesArray = jsonObj.getJSONArray("Items");

                    for (int i = 0; i < quesArray.length(); i++) {
                        JSONObject c = quesArray.getJSONObject(i);

                        // On later fetches, items whose ID is equal to or above lastQuestionID are
                        // dropped, so a page overlapping the shown list adds no repeats.
                        Integer QuestionID=Integer.parseInt(c.getString("QuestionID"));
                        Questions ques = new Questions();
                        String QuestionText = c.getString("QuestionText");
                        String QuestionBy=c.getString("QuestionBy");
                        String duaname=c.getString("DuaName");
                        ques.setQuestionID(QuestionID.toString());
                        ques.setQuestionBy(c.getString("QuestionBy"));
                        ques.setid(c.getString("DuaID"));
                        ques.setTitle(QuestionText);
                        ques.setQuestionby(QuestionBy);
                        ques.setAnswer(duaname);
                        // Each avatar is downloaded inline, so a page waits for one image request
                        // per question.
                        String avatarUrl =HttpHandler.serverUrl() + c.getString("Avtar");
                        ques.setAvtar(loadImageFromURL(avatarUrl));
                        ques.setDate(c.getString("Date"));

                        // on the first load with a cache, queue only questions not stored yet
                        if (lastCount== 0) {
                            if (sharedPreferences.contains("QuestionList")) {
                                // storedList holds Integers, so the boxed ID is matched by value.
                                boolean isAvailable= storedList.contains(QuestionID);
                                if (isAvailable == false)
                                    tempQ.add(0, ques);
                            }
                            else
                                page.add(ques);
                        }
                        else if (QuestionID < lastQuestionID)
                            page.add(ques);


                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Please check your internet connection",
                                Toast.LENGTH_LONG).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Clearing tempQ too keeps new questions found for the old list from being merged
            // later.
            if (shown != mAdapter) {
                tempQ.clear();
                pb.setVisibility(View.GONE);
                return;
            }
            // page is empty when the fetch failed or when, on a first load with a cache, every new
            // item went to tempQ.
            questions.addAll(page);

            if (questions.size() != 0) {
                // firstQuestionID is still 0 only when no cache was loaded and no fetch has
                // finished, so the page is shown, saved and pageIndex moves from 1 to 2.
                if (firstQuestionID == 0) {
                    mAdapter.notifyDataSetChanged();
                    AddToLocal();
                    pageIndex = pageIndex+1;

                }
                else {
                    if (tempQ.size() > 0) {
                        LoadNewData(tempQ);
                        IsBusy = false;
                    } else if (lastCount > 0) {

                        // Reached for scroll pages; on a first load with a cache and nothing new,
                        // neither branch runs and the cached list stays as it is.
                        mAdapter.notifyDataSetChanged();
                        // A page that failed or brought nothing new is asked for again.
                        if (!page.isEmpty()) pageIndex = pageIndex+1;
                        AddToLocal();
                        IsBusy = false;


                    }
                }
            }
            else
                localData();
            // After each fetch that leaves questions non-empty, the first and last IDs follow the
            // shown list, feeding the lastQuestionID filter next time.
            if (!questions.isEmpty()) {
                int i = questions.size()-1;
                lastQuestionID = Integer.parseInt(questions.get(i).getQuestionID());
                firstQuestionID=Integer.parseInt(questions.get(0).getQuestionID());
            }
            // Once this is non-zero, later fetches use pageIndex and skip the cache comparison.
            lastCount = questions.size();
            pb.setVisibility(View.GONE);


        }


    }

    /**
     * Saves the whole of questions as JSON under QuestionList, replacing any earlier copy. Only
     * the paging path calls it, so search results are not written to the cache.
     */
    private void AddToLocal() {
        Gson gson = new Gson();
        String jsonList = gson.toJson(questions);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        if(sharedPreferences.contains("QuestionList")) {
            editor.remove("QuestionList");
            editor.apply();
        }
        editor.putString("QuestionList", jsonList);
        editor.apply();

    }
    /**
     * Runs a server search for one query and shows its results in the fresh adapter searchQuestion
     * set up.
     */
    private class GetQuestionBySearch extends AsyncTask<String, Void, Void> {
        // Results are gathered off the main thread and shown only if the adapter is still this
        // search's.
        private final List<Questions> page = new ArrayList<>();
        private final RecyclerViewAdapterAllQuestion shown = mAdapter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(AllQuestionsActivity.this,"Please wait ",Toast.LENGTH_LONG).show();
            pb.setVisibility(View.VISIBLE);

        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        protected Void doInBackground(String... params) {
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.GetdQuestionBySearch(params[0]);
            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray quesArray = jsonObj.getJSONArray("Items");

                    for (int i = 0; i < quesArray.length(); i++) {
                        JSONObject c = quesArray.getJSONObject(i);
                        // Unlike paged items, search results are built without a QuestionID.
                        Questions ques = new Questions();
                        String QuestionText = c.getString("QuestionText");
                        String QuestionBy=c.getString("QuestionBy");
                        String duaname=c.getString("DuaName");
                        ques.setQuestionBy(c.getString("QuestionBy"));
                        ques.setid(c.getString("DuaID"));
                        ques.setTitle(QuestionText);
                        ques.setQuestionby(QuestionBy);
                        ques.setAnswer(duaname);
                        String avatarUrl =HttpHandler.serverUrl() + c.getString("Avtar");
                        ques.setAvtar(loadImageFromURL(avatarUrl));
                        ques.setDate(c.getString("Date"));
                        // Every parsed item is kept; search results are not filtered by ID.
                        page.add(ques);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Please check your internet connection",
                                Toast.LENGTH_LONG).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A reset or another search while this ran makes these results stale, so only the
            // spinner is hidden.
            if (shown != mAdapter) {
                pb.setVisibility(View.GONE);
                return;
            }
            questions.addAll(page);
            mAdapter.notifyDataSetChanged();
            pb.setVisibility(View.GONE);

            // The card and text view are shown only when the search left the list empty, and
            // hidden otherwise.
            if(questions.size()<=0){
                crd = (CardView) findViewById(R.id.card_view);
                textView = (TextView) findViewById(R.id.t);
                crd.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);

            }
            else {
                crd = (CardView) findViewById(R.id.card_view);
                textView = (TextView) findViewById(R.id.t);
                crd.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);

            }

        }}
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        myMenu=menu;
        mSearchMenu =  menu.findItem(R.id.action_search);

        // The search field gets a submit button, whose icon is swapped for the app's search
        // drawable at 80% size.
        mSearchView = (SearchView ) menu.findItem(R.id.action_search).getActionView();
        mSearchView.setSubmitButtonEnabled(true);
        ImageView searchSubmit = (ImageView)mSearchView.findViewById(R.id.search_go_btn);
        searchSubmit.setImageResource(R.drawable.search);
        searchSubmit.setScaleX(0.8f);
        searchSubmit.setScaleY(0.8f);


        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String query) {


                mSearchView.clearFocus();

                // An empty submit does nothing; otherwise IsBusy stays set, so scrolling fetches
                // no pages while results are shown.
                if(query.length()>0){

                    searchQuestion(query);
                    IsBusy = true;
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text restores the cached list in a new adapter, which makes any
                // running task discard its results, and lets scrolling fetch again.
                if (newText.length() > 0) {
                }
                else {
                    mSearchView.clearFocus();
                    questions.clear();
                    mAdapter = new RecyclerViewAdapterAllQuestion(questions,AllQuestionsActivity.this);
                    recyclerView.setAdapter(mAdapter);
                    crd = (CardView) findViewById(R.id.card_view);
                    textView = (TextView) findViewById(R.id.t);
                    crd.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                    localData();
                    IsBusy = false;
                }

                return true;
            }
            // A new adapter over the cleared list is what makes in-flight page fetches drop their
            // results, since their stored adapter no longer matches.
            public void searchQuestion(String query){
                questions.clear();
                mAdapter = new RecyclerViewAdapterAllQuestion(questions,AllQuestionsActivity.this);
                recyclerView.setAdapter(mAdapter);
                new GetQuestionBySearch().execute(query);
                IsBusy = true;

            }
        });

        // Closing the search does the same reset as clearing its text.
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                mSearchView.clearFocus();
                questions.clear();
                mAdapter = new RecyclerViewAdapterAllQuestion(questions,AllQuestionsActivity.this);
                recyclerView.setAdapter(mAdapter);
                crd = (CardView) findViewById(R.id.card_view);
                textView = (TextView) findViewById(R.id.t);
                crd.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);
                localData();
                IsBusy = false;

                return true;
            }
        });
        return true;
    }

    

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Share and about are handled here; any other item, search included, goes to the default
        // handling.
        boolean handled=true;
        int id=item.getItemId();

        if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The shared text is the app's store page link.
            String shareBody ="https://play.google.com/store/apps/details?id=zalvodex.shahla.askroohaniwazaif1" ;
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));

        }
        else if (id == R.id.about) {
            Intent i= new Intent(getApplicationContext(),AboutAcivity.class);
            startActivity(i);
        }
        else {
            if (id ==  R.id.action_search) {
                SearchView view = (SearchView)    myMenu.findItem(id).getActionView() ;
            }
            handled = super.onOptionsItemSelected(item);
        }

        return handled;


    }

}
