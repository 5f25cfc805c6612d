/*
 * Lists the duas of one title as rows showing an id and a title in the Al_Mushaf font, and lets
 * the user keep one dua marked through each row's check icon. The mark is kept in the "mypref"
 * SharedPreferences as "DuaID" (the dua's numeric id), together with "DuaTitleID" (the title id
 * given to the constructor). Binding paints the row whose id matches the stored mark. The check
 * click handler toggles or moves the mark, and uses oldSelected to repaint the row that held it
 * before.
 */
package zalvodex.shahla.askroohaniwazaif1.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zalvodex.shahla.askroohaniwazaif1.Models.DuaItem;
import zalvodex.shahla.askroohaniwazaif1.R;

public class RecyclerAdapterSureDetails extends RecyclerView.Adapter<RecyclerAdapterSureDetails.MyViewHolder> {
    private int selectedPosition = -1;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private SparseBooleanArray mSelectedItemsIds;
    private int isSelectedle;
/**
 * Holder of the row currently shown as marked; it is set when a bound row matches the stored mark
 * or when a row is marked by a click, and it is read so that row can be reset to the unmarked look
 * when another is marked.
 */
private MyViewHolder oldSelected ;
    private List<DuaItem> DuaList;
    private Context mCtx;
    /**
     * Title id saved under "DuaTitleID" whenever a dua of this list is marked.
     */
    private long DuaTitleID;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView id,MenuItem;
        public TextView title;
        private CardView cardView;
        ImageView checkImageView,share;
        public MyViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.id);
            title = (TextView) view.findViewById(R.id.title);
            MenuItem=view.findViewById(R.id.menu);
            checkImageView=view.findViewById(R.id.check);
            Typeface tf = Typeface.createFromAsset(itemView.getContext().getAssets(), "Al_Mushaf.ttf");
            title.setTypeface(tf);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Records the tapped row's position and asks for every row to be rebound.
                    selectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                }
            });
        }




    }

    public RecyclerAdapterSureDetails(List<DuaItem> DuaList,Context mCtx,long DuaTitleID) {
        this.DuaList = DuaList;
        this.mCtx=mCtx;
        this.DuaTitleID=DuaTitleID;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pojo_quran_shareef, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final DuaItem duaItem = DuaList.get(position);
        holder.id.setText(duaItem.getid());
        holder.title.setText(duaItem.getTitle());
        sharedPreferences= mCtx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Ids are parsed with Integer.parseInt, so a non-numeric id throws NumberFormatException;
        // when no mark is stored, getInt yields 0.
        int markedID=sharedPreferences.getInt("DuaID",0);
        // A matching row takes the marked look, a cyan title and the black_mark icon; rows that
        // don't match are left as they were, which holds because getItemViewType keeps each holder
        // at one position.
        if(Integer.parseInt(duaItem.getid())==markedID){
            oldSelected=holder;
            holder.title.setTextColor(Color.CYAN);
            holder.checkImageView.setImageResource(R.drawable.black_mark);
        }
        // Uses the position captured at bind time. Example: tapping the row with id "5" while
        // DuaID is 5 removes both keys and restores the dots icon and normal text color; tapping
        // it while DuaID is 3 clears the keys, repaints the old holder, then stores 5 with this
        // list's title id and paints this row cyan with check_small.
        holder.checkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuaItem d=    DuaList.get(position);
                sharedPreferences= mCtx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
              int markedID=sharedPreferences.getInt("DuaID",0);
                if(markedID==Integer.parseInt(d.getid())){
                     sharedPreferences.edit().remove("DuaID").commit();
                     sharedPreferences.edit().remove("DuaTitleID").commit();
                    holder.checkImageView.setImageResource(R.drawable.menu_dots);
                    holder.title.setTextColor(ContextCompat.getColor(mCtx,R.color.textColor));
                }
                else {
                    // oldSelected stays null until some row has been bound as marked or marked by
                    // a click, and in that case there is nothing to repaint.
                    if(oldSelected!=null){
                        sharedPreferences.edit().remove("DuaID").commit();
                        sharedPreferences.edit().remove("DuaTitleID").commit();
                        oldSelected.checkImageView.setImageResource(R.drawable.menu_dots);
                        oldSelected.title.setTextColor(ContextCompat.getColor(mCtx,R.color.textColor));
                    }
                    // commit writes synchronously, so the new mark is saved before the row is
                    // repainted.
                    editor.putInt("DuaID", Integer.parseInt(d.getid()));
                    editor.putLong("DuaTitleID",DuaTitleID);
                    editor.commit();
                    oldSelected=holder;
                    holder.title.setTextColor(Color.CYAN);
                    holder.checkImageView.setImageResource(R.drawable.check_small);
                }
            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Giving each position its own view type means RecyclerView only reuses a holder for the
     * position it was created for, so the colors and icon set on a marked row never show up on
     * another row.
     */
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return DuaList.size();
    }
}
