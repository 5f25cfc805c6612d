/*
 * Sets up a screen with a progress bar, a banner ad and a RecyclerView using a vertical
 * LinearLayoutManager and the default item animator. It also prepares the "ask" preferences, a
 * connectivity snapshot and an HttpHandler.
 */
package zalvodex.shahla.askroohaniwazaif1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import zalvodex.shahla.askroohaniwazaif1.Adapters.ReyclerViewAdapter;
import zalvodex.shahla.askroohaniwazaif1.Interfaces.ClickListener;
import zalvodex.shahla.askroohaniwazaif1.Models.DuaItem;
import zalvodex.shahla.askroohaniwazaif1.RestServices.HttpHandler;

public class AllWazaif extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private RecyclerView recyclerView;
    private ReyclerViewAdapter mAdapter;
    /**
     * Both lists start empty, and onCreate fills neither of them.
     */
    private List<DuaItem> DuaList = new ArrayList<>();
    private List<DuaItem> storedList = new ArrayList<>();
    private int firstDuaID = 0;
    private int lastDuaID = 0;
    Integer pageIndex;
    Integer pageSize;
    HttpHandler sh;
    ProgressBar pb;
    EditText searchtv;
    public ClickListener clickListener;
    ConnectivityManager ConnectionManager;
    NetworkInfo networkInfo;
    LinearLayout linearLayout;
    TextView textView;
    CardView crd;
    Menu myMenu;
    ImageView back;
    ImageView searchBtn;
    MenuItem mSearchMenu;
    SearchView mSearchView;
    AdView mAdview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_dua);

        // Same "ask" preferences file that AllSureList uses, so values it has stored can be read
        // here.
        sharedPreferences = getSharedPreferences("ask", Activity.MODE_PRIVATE);
        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity is read once, when the activity is created.
        networkInfo = ConnectionManager.getActiveNetworkInfo();
        sh = new HttpHandler();
        pb = (ProgressBar) findViewById(R.id.progress_bar);


        // The Mobile Ads SDK is initialized with the app ID before the banner in R.id.adView
        // requests its first ad with a default AdRequest.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdview = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The layout manager lays rows out top to bottom and is built with the application
        // context.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


    }
}
