/*
 * Feeds rows into a RecyclerView and asks for the next page when the last row comes into view. The
 * adapter works on the caller's own list, and a null entry stands for the loading row shown by the
 * progress view type. The scroll listener calls onLoadMore with the next page index and sets
 * loading, so no new request starts until insertData or setLoaded clears it. The RecyclerView must
 * already have a LinearLayoutManager when the constructor runs, because lastItemViewDetector casts
 * to that type.
 */
package ma.all.presse.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ma.all.presse.R;
import ma.all.presse.models.News;

/**
 * Lignes d'un fil d'articles ou de videos ; un element null en fin de liste est la ligne de
 * chargement, et atteindre la derniere ligne demande la page suivante.
 */
public class AdapterNews extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns 0 for the null loading row and 1 for an article.
     */
    private final int VIEW_PROG = 0;
    private final int VIEW_ITEM = 1;

    /**
     * Held by reference, so clearing or adding here also changes the caller's list.
     */
    private List<News> items;
    private Context ctx;
    private int taillePage;
    private AdapterComptetition.OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the page request until setLoaded; it blocks repeat requests while a page is on its
     * way.
     */
    private boolean loading;

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView titre, editeur, date;
        public ImageView image;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            titre = v.findViewById(R.id.titre);
            editeur = v.findViewById(R.id.editeur);
            date = v.findViewById(R.id.date);
            image = v.findViewById(R.id.image);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    public AdapterNews(Context context, RecyclerView view, List<News> items, int taillePage) {
        this.items = items;
        this.ctx = context;
        this.taillePage = taillePage;
        // Casts the view's layout manager, so it must be set before this adapter is built.
        lastItemViewDetector(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            return new OriginalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news, parent, false));
        }
        // Any type other than VIEW_ITEM gets the progress row.
        return new AdapterComptetition.ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress rows need no binding.
        if (holder instanceof OriginalViewHolder) {
            final News news = items.get(position);
            OriginalViewHolder vItem = (OriginalViewHolder) holder;
            vItem.titre.setText(news.getTitre());
            vItem.editeur.setText(news.getEditeur());
            vItem.date.setText(news.getDate());
            if (news.getImage() != null && !news.getImage().equals("")) {
                Picasso.with(ctx).load(news.getImage()).placeholder(R.drawable.ic_thumbnail).into(vItem.image);
            } else {
                // Une ligne recyclee ne garde pas l'image de son article precedent.
                Picasso.with(ctx).cancelRequest(vItem.image);
                vItem.image.setImageResource(R.drawable.ic_thumbnail);
            }
            // Un toucher ouvre le lien de l'article ou de la video.
            vItem.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news.getLien())));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    public void insertData(List<News> items) {
        // Removes the loading row first, so the new items follow the last real article.
        setLoaded();
        // Example: 10 articles and 10 new ones insert positions 10 to 19.
        int positionStart = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, items.size());
    }

    public void setLoaded() {
        loading = false;
        // Runs backwards so removing an entry does not shift the indexes still to be checked.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (items.get(i) == null) {
                items.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void setLoading() {
        // An empty list gets no loading row and loading stays false, so the first page shows no
        // loader.
        if (getItemCount() != 0) {
            this.items.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void resetListData() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(AdapterComptetition.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPos = layoutManager.findLastVisibleItemPosition();
                if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null) {
                    // Pages comptees a partir de 0 : 10 lignes de 10 donnent la page 1.
                    onLoadMoreListener.onLoadMore(getItemCount() / taillePage);
                    // Set here so further scroll events do not request the same page again.
                    loading = true;
                }
            }
        });
    }
}
