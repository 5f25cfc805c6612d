/*
 * Loads one dua by id and shows it. onCreate reads the "id" extra and starts GetDuaDetails, which
 * fetches and parses the JSON off the main thread. It hands a DuaDetailModel, or null on any
 * failure, to onPostExecute on the main thread. Failures are reported by toast through
 * runOnUiThread, so the three text views keep their inflated text when nothing arrives.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import zalvodex.shahla.askroohaniwazaif1.Models.DuaDetailModel;
import zalvodex.shahla.askroohaniwazaif1.RestServices.HttpHandler;

/**
 * Shows one dua, loaded from the server for the String extra "id": its heading, Arabic text and
 * description.
 */
public class DuaDetailsActivity extends AppCompatActivity {
    TextView heading, arabic, description;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dua_details);
        heading = (TextView) findViewById(R.id.heading);
        arabic = (TextView) findViewById(R.id.arabic);
        description = (TextView) findViewById(R.id.description);
        id = getIntent().getStringExtra("id");
        // Network access is kept off the main thread, so the screen shows the layout's own texts
        // until the answer is parsed.
        new GetDuaDetails().execute(id);
    }

    private class GetDuaDetails extends AsyncTask<String, Void, DuaDetailModel> {

        @Override
        protected DuaDetailModel doInBackground(String... params) {
            String jsonStr = new HttpHandler().GetDuaById(params[0]);
            Log.e("ContentValues", "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    // Only the first element of the Items array is read; an empty array makes
                    // getJSONObject(0) throw, which lands in the parsing-error toast below.
                    JSONObject c = new JSONObject(jsonStr).getJSONArray("Items").getJSONObject(0);
                    // getString throws JSONException if any of the four keys is missing, so a
                    // partial item shows nothing rather than some of its fields.
                    return new DuaDetailModel(c.getString("DuaID"), c.getString("DuaName"),
                            c.getString("ArbicDua"), c.getString("DuaDescription"));
                } catch (final JSONException e) {
                    Log.e("ContentValues", "Json parsing error: " + e.getMessage());
                    // Toasts need the main thread, so the background task posts them.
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
                                "Please check your internet connection",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }
            // Reached only after a failure; null tells onPostExecute to leave the views alone.
            return null;
        }

        @Override
        protected void onPostExecute(DuaDetailModel dua) {
            super.onPostExecute(dua);
            if (dua != null) {
                heading.setText(dua.getDuaHeading());
                arabic.setText(dua.getArbicDua());
                description.setText(dua.getDecription());
            }
        }
    }
}
