/*
 * Backs a RecyclerView of duas with the simplerow layout. Each holder keeps the row's id and title
 * views, and binding writes the item's id and title at that position. The item count is the size
 * of the list passed in, which the adapter keeps by reference.
 */
package zalvodex.shahla.askroohaniwazaif1.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zalvodex.shahla.askroohaniwazaif1.Models.DuaItem;
import zalvodex.shahla.askroohaniwazaif1.R;

/**
 * One row a dua, showing its title. The context may be null (AllDuaActivity passes one it never
 * sets), so the rows are inflated from the parent's context.
 */
public class ReyclerViewAdapter extends RecyclerView.Adapter<ReyclerViewAdapter.MyViewHolder> {
    private List<DuaItem> DuaList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView id;
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.id);
            title = (TextView) view.findViewById(R.id.title);
        }
    }

    public ReyclerViewAdapter(List<DuaItem> DuaList, Context context) {
        this.DuaList = DuaList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simplerow, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Binding runs for each position that scrolls into view, including on reused holders, so
        // both texts are set every time.
        DuaItem duaItem = DuaList.get(position);
        holder.id.setText(duaItem.getid());
        holder.title.setText(duaItem.getTitle());
    }

    @Override
    public int getItemCount() {
        return DuaList.size();
    }
}
