/*
 * Shows the dua items of one sure whose title and id arrive as intent extras, and caches them in
 * the "ask" preferences under sure_<id>. When a cached list can be read, onCreate records the ids
 * of its first and last items in firstDuaID and lastDuaID and shows the list through localData.
 * Otherwise GetDuaIdAsynTask fetches the items. The task collects the fetched items it keeps in
 * storedList. Its onPostExecute writes storedList to the cache with AddToLocal and, if the screen
 * is still empty, reloads it from the cache through localData.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class SureDetails extends AppCompatActivity {
    /**
     * The adapter is given this same list, so changes appear after notifyDataSetChanged.
     */
    private List<DuaItem> duatitleList = new ArrayList();
    private RecyclerAdapterSureDetails mAdapter;
    private RecyclerView recyclerView;
    public ClickListener clickListener;
    /**
     * Holds only the items kept from the latest fetch. AddToLocal writes this list, not
     * duatitleList, to the cache.
     */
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
    EditText search;
    ImageView searchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sure_details);
        sureName = (TextView) findViewById(R.id.tv);
        sharedPreferences  = getSharedPreferences("ask", Context.MODE_PRIVATE);


        // The caller must pass a numeric "id" extra. Long.parseLong throws otherwise, and nothing
        // in onCreate catches it.
        Intent intent = getIntent();
        sure = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        _id = Long.parseLong(id);
        shareID = "sure_" + id;
        sureName.setText(  sure);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new RecyclerAdapterSureDetails(duatitleList, this,_id);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // This second call replaces the manager set just above, so mLayoutManager lays out the
        // list.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView .setItemAnimator( new DefaultItemAnimator());
        recyclerView .setAdapter(mAdapter);

        pageIndex = 1;
        pageSize = 10;

        // Unlike a URI-opened screen, this one starts a fetch without first checking for a
        // connection.
        if (sharedPreferences.contains(shareID)) {
            try {
                String jsonArry = sharedPreferences.getString(shareID,"");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<DuaItem>>(){}.getType();

                List<DuaItem> temp = gson.fromJson(jsonArry,listType);
                // The bounds come from the first and last stored items, which assumes ascending
                // ids. For example, stored ids 5..14 give first 5 and last 14. An empty or
                // unreadable stored list throws before localData, and the items are fetched.
                firstDuaID = Integer.parseInt(temp.get(0).getid());
                lastDuaID = Integer.parseInt(temp.get(temp.size() - 1).getid());
                localData();
            }catch (Exception e)
            {
                new GetDuaIdAsynTask().execute();
            }
        } else {
           new GetDuaIdAsynTask().execute();
        }

    }
    /**
     * Appends the cached items to duatitleList and recounts pageIndex. It does nothing when no
     * cache entry exists, and it swallows any read or parse failure without notifying the adapter.
     */
    public void localData() {

        pageIndex = 1 ;
        if (sharedPreferences.contains(shareID)) {
            try {
                String jsonArry = sharedPreferences.getString(shareID,"");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<DuaItem>>(){}.getType();

                List<DuaItem> temp = gson.fromJson(jsonArry,listType);
                for (int i = 0; i<temp.size(); i++)
                {
                    DuaItem c = temp.get(i);
                    duatitleList.add(c);
                    // pageIndex rises at i = 9, 18, 27 and so on. For example, 12 cached items
                    // give 2 and 20 items give 3.
                    if(i%9 == 0 && i !=0) {
                        pageIndex++;
                    }
                }
                mAdapter.notifyDataSetChanged();

            }catch (Exception e)
            {

            }
        }
    }
    /**
     * Replaces the cached entry with storedList only.
     */
    private void AddToLocal()
    {
        // A failed fetch stores nothing, so the next open asks the server again.
        if (storedList.isEmpty()) return;
        Gson gson = new Gson();
        String jsonList = gson.toJson(storedList);

        SharedPreferences.Editor editor = sharedPreferences.edit();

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
                e.toString();
            }
            handled= true;
        } else{
            handled= super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Compares each fetched id with firstDuaID, lastDuaID and the current size of duatitleList to
     * decide what to keep.
     */
    private class GetDuaIdAsynTask extends AsyncTask<Integer, Void, Void> {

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

                    for (int i = 0; i< items.length(); i++) {
                        JSONObject c = items.getJSONObject(i);
                        Integer DuaID = Integer.parseInt(c.getString("QuranSubID"));
                        DuaItem dua = new DuaItem();
                        String DuaNameText = c.getString("QuranSabTitle");
                        dua.setid(DuaID.toString());
                        dua.setTitle(DuaNameText);

                        // An empty screen keeps items for the cache only. A non-empty screen keeps
                        // only items newer than lastDuaID.
                        if(duatitleList.size() == 0)
                        {
                            // firstDuaID 0 means no bounds are known, and every item is kept.
                            // Otherwise only older ids are kept. For example, firstDuaID 5 with
                            // server ids 3 to 14 keeps 3 and 4.
                            if( firstDuaID == 0 || DuaID < firstDuaID)
                                storedList.add(dua);
                        }
                        else if(duatitleList.size() > 0)
                        {
                            // For example, lastDuaID 14 with server ids 10 to 16 keeps 15 and 16.
                            if( DuaID > lastDuaID)
                            {
                                storedList.add(dua);
                                // These items go into the adapter's list here, in the background,
                                // and not in onPostExecute.
                                duatitleList.add(dua);
                            }
                        }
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
           Gson gson = new Gson();
           // With no known first id, the fetched items become the cache. AddToLocal skips the
           // write if storedList is empty.
           if (firstDuaID == 0) {
               AddToLocal();
           }
            if(duatitleList.size() == 0)
             {
                 // apply() updates the in-memory preferences at once, so the value written just
                 // above is visible to this read. storedList already holds those items.
                 if (sharedPreferences.contains(shareID)) {
                     try {
                         String jsonArry = sharedPreferences.getString(shareID,"");

                         Type listType = new TypeToken<List<DuaItem>>(){}.getType();

                         List<DuaItem> temp = gson.fromJson(jsonArry,listType);
                         // Takes the item at storedList.size()-1 of the stored list. For example,
                         // a fresh fetch of ids 3, 4 and 5 gives index 2 and lastDuaID 5. An empty
                         // storedList makes the index -1, which throws and is swallowed.
                         lastDuaID = Integer.parseInt(temp.get(storedList.size()-1).getid());
                     }catch (Exception e)
                     {

                     }
                 }
                 // This writes storedList again, and localData then fills the empty screen from
                 // the cache and notifies the adapter.
                 AddToLocal();
                 localData();

             }
            else
            {
                // Items newer than lastDuaID were already appended in doInBackground. This caches
                // them and refreshes the list.
                AddToLocal();
                mAdapter.notifyDataSetChanged();
            }

            mAdapter.notifyDataSetChanged();
        }



    }

}
