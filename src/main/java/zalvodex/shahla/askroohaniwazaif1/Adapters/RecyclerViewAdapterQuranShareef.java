/*
 * Lists dua titles in simplerow cards with the Al_Mushaf font and highlights the one whose id
 * equals the "DuaTitleID" saved in the "mypref" preferences, the title id that the dua-marking
 * adapter stores beside a marked dua. The saved id is read once in the constructor, so a mark
 * changed later shows only after a new adapter is built.
 */
package zalvodex.shahla.askroohaniwazaif1.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zalvodex.shahla.askroohaniwazaif1.Models.DuaItem;
import zalvodex.shahla.askroohaniwazaif1.R;

public class RecyclerViewAdapterQuranShareef extends RecyclerView.Adapter<RecyclerViewAdapterQuranShareef.MyViewHolder> {
    private List<DuaItem> DuaList;
    private SparseBooleanArray mSelectedItemsIds;
    Context context;
    List<DuaItem> tempList =new ArrayList<>();
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView id;
        public TextView title;
        private CardView cardView;
        /**
         * Field initializers run after super(view) has set itemView, so this lookup sees the
         * inflated row.
         */
        private LinearLayout linearLayout=(LinearLayout)itemView.findViewById(R.id.linearLayout);
        public MyViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.id);
            title = (TextView) view.findViewById(R.id.title);
            cardView = (CardView) view.findViewById(R.id.card_view);
            Typeface tf = Typeface.createFromAsset(itemView.getContext().getAssets(), "Al_Mushaf.ttf");
            title.setTypeface(tf);
        }




    }
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Defaults to 0 when no title id has been saved.
     */
    long markedTitleID=0;
    Boolean Selected=false;
    int oldPosition=-1;
    public RecyclerViewAdapterQuranShareef(List<DuaItem> DuaList,Context context) {
        this.DuaList = DuaList;
        this.context=context;
        sharedPreferences= context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
         markedTitleID=sharedPreferences.getLong("DuaTitleID",0);
        // Assigns the same list reference, not a copy, so tempList and DuaList change together.
        tempList=DuaList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simplerow, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final DuaItem duaItem = DuaList.get(position);

        holder.id.setText(duaItem.getid());
        holder.title.setText(duaItem.getTitle());
        // The default background is set on every bind before the check, so a row keeps the icon
        // background only while it matches.
        holder.cardView.setBackgroundResource(R.drawable.black_shade);
        // Ids must be numeric strings, because Long.parseLong throws NumberFormatException
        // otherwise.
        if(Long.parseLong(duaItem.getid())==markedTitleID){
            holder.title.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
            holder.cardView.setBackgroundResource(R.drawable.icon);
        }
    }

    /**
     * One view type per position keeps each holder at a single position, so the highlight text
     * color set here never carries over to another title.
     */
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return DuaList.size();
    }
}
