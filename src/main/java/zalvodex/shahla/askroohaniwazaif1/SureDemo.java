/*
 * Shows the dua items of one sure opened through a URI whose last two path segments are the sure's
 * id and title. onCreate reads those segments, puts the title in the header and binds
 * RecyclerAdapterSureDetails to duatitleList. If the "ask" preferences already hold a JSON list
 * under the key sure_<id>, localData fills the list from it. Otherwise, when a network is
 * connected, GetDuaIdAsynTask fetches the items, and its onPostExecute appends them and writes the
 * whole list back to the cache through AddToLocal. The options menu shares the title with a link
 * built from the id and the title.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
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

import zalvodex.shahla.askroohaniwazaif1.Adapters.RecyclerAdapterSureDetails;
import zalvodex.shahla.askroohaniwazaif1.Interfaces.ClickListener;
import zalvodex.shahla.askroohaniwazaif1.Models.DuaItem;
import zalvodex.shahla.askroohaniwazaif1.RestServices.HttpHandler;

public class SureDemo extends AppCompatActivity {
    /**
     * The adapter is given this same list, so anything added here shows once notifyDataSetChanged
     * runs.
     */
    private List<DuaItem> duatitleList = new ArrayList();
    private RecyclerAdapterSureDetails mAdapter;
    private RecyclerView recyclerView;
    public ClickListener clickListener;
    private List<DuaItem> storedList = new ArrayList();
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    String sure, id;
    TextView sureName;
    Integer pageIndex;
    Integer pageSize;
    private int firstDuaID = 0;
    private int lastDuaID = 0;
    private String shareID = "";
    private long _id;
    NetworkInfo networkInfo;
    ConnectivityManager ConnectionManager;
    EditText search;
    ImageView searchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.sure_details);
            sureName = (TextView) findViewById(R.id.tv);
            sharedPreferences  = getSharedPreferences("ask", Context.MODE_PRIVATE);
            ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = ConnectionManager.getActiveNetworkInfo();
            // The last segment is the title and the one before it is the id. For example, a path
            // ending in /12/Yasin gives sure "Yasin", id "12" and cache key sure_12.
            Uri data = getIntent().getData();
            String segments[] = data.getPath().split("/");
            sure =segments[segments.length-1];
            id =segments[segments.length-2];
            // The id segment must be numeric; otherwise Long.parseLong throws and the catch below
            // ends onCreate.
            _id = Long.parseLong(id);
            shareID = "sure_" + id;
            sureName.setText(  sure);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            mAdapter = new RecyclerAdapterSureDetails(duatitleList, this,_id);
            final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            // This second call replaces the manager set just above, so the list is laid out by
            // mLayoutManager.
            recyclerView .setLayoutManager(mLayoutManager);
            recyclerView .setItemAnimator( new DefaultItemAnimator());
            recyclerView .setAdapter(mAdapter);

            pageIndex = 1;
            pageSize = 10;

        } catch (Exception ex) {

            // Any setup failure, such as an intent with no data URI or a path with fewer than two
            // segments, returns here, so the block below never reads the cache or starts a fetch
            // with half-set fields.
            ex.getMessage();
            return;
        }
        try {
            // A cached list wins, and no request is made. The server is asked only when no entry
            // exists for this sure.
            if (sharedPreferences.contains(shareID)) {
                localData();
            } else {

                // networkInfo was read once in onCreate. With no active or connected network
                // nothing is fetched and the list stays empty.
                if (networkInfo != null && networkInfo.isConnected()) {
                    new GetDuaIdAsynTask().execute();
                }
            }
        }catch (Exception e)
        {}
    }
    /**
     * Appends the cached items to duatitleList without clearing it first and recounts pageIndex
     * from the number of items. Any exception, such as a stored value that is not a JSON list of
     * items, is swallowed, and the adapter is then not notified.
     */
    public void localData() {

        pageIndex = 1 ;
        try {
            String jsonArry = sharedPreferences.getString(shareID,"");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<DuaItem>>(){}.getType();

            List<DuaItem> temp = gson.fromJson(jsonArry,listType);
            for (int i = 0; i<temp.size(); i++)
            {
                DuaItem c = temp.get(i);
                duatitleList.add(c);
                // pageIndex starts at 1 and rises at i = 9, 18, 27 and so on. For example, 10
                // cached items give 2 and 25 items give 3.
                if(i%9 == 0 && i !=0) {
                    pageIndex++;
                }
            }
            mAdapter.notifyDataSetChanged();

        }catch (Exception e)
        {

        }
    }
    /**
     * Serialises the whole of duatitleList, not only the newly fetched page, and replaces whatever
     * was stored under shareID.
     */
    private void AddToLocal()
    {
        Gson gson = new Gson();
        String jsonList = gson.toJson(duatitleList);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The remove and the put go through one editor, so after the second apply the key holds
        // the new JSON list.
        if (sharedPreferences.contains(shareID)) {
            editor.remove(shareID);
            editor.apply();
        }
        editor.putString(shareID, jsonList);
        editor.apply();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.context_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The share action builds a plain-text message from the title and a link made of _id and
        // the title. The link uses the same id-then-title order that onCreate reads from a URI
        // path.
        if(item.getItemId() == R.id.action_share){
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "My heading");
                String shareText = sure;
                shareText+="\n\nhttp://app-share.example/sure/" + _id +"/"+ sure;
                i.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(i, "Share via"));
            }catch(Exception e){
                // A failure to start the chooser is swallowed, and the item still counts as
                // handled.
                e.toString();
            }
            handled= true;
        } else{
            handled= super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Runs once per screen when there is no cache. The request and parsing happen off the main
     * thread, and only onPostExecute touches the list and the adapter.
     */
    private class GetDuaIdAsynTask extends AsyncTask<Integer, Void, Void> {
        // Filled off the main thread; duatitleList takes it in onPostExecute.
        private final List<DuaItem> page = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Integer... params) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.GetSureBySureTitleId(_id);

            Log.e("ContentValues", "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray items = jsonObject.getJSONArray("Items");

                    for (int i = 0; i < items.length(); i++) {
                        JSONObject c = items.getJSONObject(i);
                        // The id is parsed to an integer and stored back as text, so a value such
                        // as "007" is kept as "7".
                        Integer DuaID = Integer.parseInt(c.getString("QuranSubID"));
                        DuaItem dua = new DuaItem();
                        String DuaNameText = c.getString("QuranSabTitle");
                        dua.setid(DuaID.toString());
                        dua.setTitle(DuaNameText);

                        page.add(dua);
                    }
                } catch (final JSONException e) {
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                    // A reply that breaks off is neither shown nor cached.
                    page.clear();
                    // Toasts must be shown on the main thread, and doInBackground is not on it.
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
                                "Couldn't get json from server. Check LogCat for possible errors!",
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
                    // The page is empty after a failed request or a parse error. In that case
                    // nothing is cached, and the next open tries the server again.
                    duatitleList.addAll(page);

                    if (duatitleList.size() >0)
                    {
                        AddToLocal();
                        mAdapter.notifyDataSetChanged();
                    }

                }



    }

}
