/*
 * Shows football competitions in a paged list, each row holding the competition name, its logo and
 * a nested list of its matches run by its own AdapterMatch. A null entry in items stands for a
 * loading row: setLoading appends one, and setLoaded, which insertData calls, strips them before
 * new competitions are appended. A scroll listener attached in the constructor calls
 * OnLoadMoreListener when the last row becomes visible. The loading flag then blocks further calls
 * until setLoaded runs. The RecyclerView must already have a LinearLayoutManager when the adapter
 * is built, otherwise no load-more listener is attached.
 */
package ma.all.presse.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ma.all.presse.R;
import ma.all.presse.models.CompetitionFoot;
import ma.all.presse.models.MatchFoot;
import ma.all.presse.models.News;

public class AdapterComptetition extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private OnItemClickListener mOnItemClickListener;
    /**
     * Holds the caller's list itself, not a copy. insertData, setLoading and setLoaded change it
     * in place, while resetListData swaps in a fresh empty list.
     */
    private List<CompetitionFoot> items = new ArrayList<>();
    private Context ctx;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True while a page is awaited. setLoading and the scroll listener set it, and only setLoaded
     * clears it.
     */
    private boolean loading;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates the loading row for
     * VIEW_PROG and the competition row otherwise.
     */
    private final int VIEW_PROG = 0;
    private final int VIEW_HEAD = 1;
    private final int VIEW_ITEM = 2;



    /**
     * Built once per row view. The nested match list gets its layout manager and an initially
     * empty AdapterMatch here, and binding only feeds that adapter new matches.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewlogocompetition;
        public TextView title;
        public RecyclerView recyclerViewCompetition;
        private AdapterMatch mAdapterMatch;

        public OriginalViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            imageViewlogocompetition =  v.findViewById(R.id.logocompetition_img);
            recyclerViewCompetition= v.findViewById(R.id.recyclerViewCompetition);
            // ctx belongs to the enclosing adapter and is set in its constructor, before the
            // RecyclerView can ask for any holder.
            recyclerViewCompetition.setLayoutManager(new LinearLayoutManager(ctx));
            recyclerViewCompetition.setHasFixedSize(true);
            mAdapterMatch = new AdapterMatch(ctx, recyclerViewCompetition,new ArrayList<MatchFoot>());
            recyclerViewCompetition.setAdapter(mAdapterMatch);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    public class HeadingViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeadingViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
        }
    }


    public AdapterComptetition(Context context, RecyclerView view, List<CompetitionFoot> items) {
        this.items = items;
        ctx = context;
        lastItemViewDetector(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        if (viewType == VIEW_PROG) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
            return new ProgressViewHolder(v);
        }
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_competition, parent, false);
        return new AdapterComptetition.OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only competition rows are bound; a placeholder null entry has a ProgressViewHolder.
        if (holder instanceof AdapterComptetition.OriginalViewHolder) {
            CompetitionFoot competition = items.get(position);
            AdapterComptetition.OriginalViewHolder vItem = (AdapterComptetition.OriginalViewHolder) holder;
            vItem.title.setText(competition.getComCompetition());
            // The nested adapter is reused across binds and receives this competition's match list
            // through insertData.
            vItem.mAdapterMatch.insertData(competition.getLstMatch());

            // The logo comes from the first match's competition, so each competition must carry at
            // least one match or get(0) throws.
            MatchFoot match=competition.getLstMatch().get(0);
            String apiUrl = match.getCompetition().getImage();
            // Null or empty image URLs are not loaded: a recycled row shows the placeholder, not
            // the previous competition's logo.
            if(apiUrl!=null && apiUrl.equals("")==false) {
                Picasso.with(ctx).
                        load(apiUrl).
                        placeholder(R.drawable.ic_thumbnail).
                        into(vItem.imageViewlogocompetition);
            } else {
                // Cancelling first stops a load still pending for the recycled view from later
                // overwriting the placeholder.
                Picasso.with(ctx).cancelRequest(vItem.imageViewlogocompetition);
                vItem.imageViewlogocompetition.setImageResource(R.drawable.ic_thumbnail);
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A non-null entry at position 0 is reported as VIEW_HEAD and later entries as VIEW_ITEM,
        // but both inflate the same competition layout.
        if (items.get(position) != null) {
            return position == 0 ?  VIEW_HEAD: VIEW_ITEM;
        }else {
            return VIEW_PROG;
        }
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, News obj, int pos);
    }

    // Load data
    public void insertData(List<CompetitionFoot> items) {
        // Placeholders are removed before positionStart is read, so the notified range matches the
        // list after removal. For example, 7 competitions plus a placeholder and a page of 7 give
        // a list of 7 after setLoaded, then an insert at positions 7 to 13.
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Clears the loading flag and removes the null placeholders, notifying each removal at its
     * index.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    // Load more data
    public void setLoading() {
        // No placeholder is added to an empty list, so the first load shows no loading row and
        // leaves loading false.
        if (getItemCount() != 0) {
            this.items.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    /**
     * The old list object is dropped, not cleared. The list handed to the constructor keeps its
     * contents and this adapter no longer updates it.
     */
    public void resetListData() {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    public void setOnLoadMoreListener(AdapterComptetition.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        // The scroll listener is attached only if the layout manager is already a
        // LinearLayoutManager when the adapter is constructed.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // Fires once per arrival at the last row, because loading then stays true
                    // until setLoaded runs.
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                        if (onLoadMoreListener != null) {
                            // The page number is the item count divided by 7 with integer
                            // division, counting any null placeholder. For example, 14 rows give
                            // page 2, and 20 rows also give 2.
                            int current_page = getItemCount() / 7;
                            onLoadMoreListener.onLoadMore(current_page);
                        }
                        loading = true;
                    }
                }
            });
        }
    }
}
