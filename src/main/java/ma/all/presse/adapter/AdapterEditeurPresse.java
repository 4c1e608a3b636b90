/*
 * Renders a list of publisher references, each row showing the logo loaded through Picasso, the
 * name, and a selected or deselected icon taken from isSelected. A click on a row's lyt_parent is
 * passed, with the bound reference and position, to the listener set through
 * setOnItemClickListener, and that listener handles any change to the selection. The adapter works
 * on the list passed to its constructor, so insertData appends to that same list and redraws all
 * rows.
 */
package ma.all.presse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ma.all.presse.R;
import ma.all.presse.models.RefEditeurPresse;

/**
 * Provide views to RecyclerView with data from items.
 */
public class AdapterEditeurPresse extends RecyclerView.Adapter<AdapterEditeurPresse.ItemViewHolder> {

    /**
     * Each adapter keeps the list given to its constructor.
     */
    private List<RefEditeurPresse> items;
    private OnItemClickListenerEditeur mOnItemClickListener;
    private LayoutInflater mInflater;
    private Context context;

    public AdapterEditeurPresse(Context context, List<RefEditeurPresse> items) {
        this.context = context;
        this.items = items;
        mInflater = LayoutInflater.from(context);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout lyt_parent;
        private ImageView imageEditeur;
        private ImageView imageSelectEditeur;
        private TextView nomediteur;
        public ItemViewHolder(View itemView) {
            super(itemView);
            imageEditeur = itemView.findViewById(R.id.imageediteur);
            imageSelectEditeur = itemView.findViewById(R.id.selectediteur);
            nomediteur = itemView.findViewById(R.id.nomediteur);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AdapterEditeurPresse.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View oItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_activity12, parent, false);
        return new AdapterEditeurPresse.ItemViewHolder(oItem);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // The reference and position are captured when the row is bound, so a click reports the
        // item the row showed at that bind.
        final RefEditeurPresse p = items.get(position);
        // The thumbnail placeholder shows until the logo arrives.
        Picasso.with(context).
                load(p.getLogo()).
                placeholder(R.drawable.ic_thumbnail).
                into(holder.imageEditeur);

        holder.nomediteur.setText(p.getNom());
        // The icon is set in both branches, so a recycled row never keeps the previous item's
        // state.
        if(p.isSelected()==true){
            holder.imageSelectEditeur.setImageResource(R.drawable.selectitem);
        }
        else{
            holder.imageSelectEditeur.setImageResource(R.drawable.deselectitem);
        }




        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks made before a listener is registered are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, p, position);
                }
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(final OnItemClickListenerEditeur onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListenerEditeur {
        void onItemClick(View view, RefEditeurPresse obj, int pos);
    }
    public void insertData(List<RefEditeurPresse> items) {
        // Appends to the constructor's list itself and refreshes every row, with no notify for
        // just the inserted range.
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }
    public RefEditeurPresse getItem(int position) {
        return items.get(position);
    }

}
