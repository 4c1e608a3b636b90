package ma.all.presse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ma.all.presse.R;
import ma.all.presse.models.MatchFoot;

/**
 * Les matchs d'une competition : les deux equipes, le score ou l'heure marocaine du coup d'envoi,
 * l'etat, la chaine et le commentateur.
 */
public class AdapterMatch extends RecyclerView.Adapter<AdapterMatch.MatchViewHolder> {

    private List<MatchFoot> items;
    private Context ctx;

    public class MatchViewHolder extends RecyclerView.ViewHolder {
        public TextView nomEquipe1, nomEquipe2, score, infosMatch;
        public ImageView logoEquipe1, logoEquipe2;

        public MatchViewHolder(View v) {
            super(v);
            nomEquipe1 = v.findViewById(R.id.nomEquipe1);
            nomEquipe2 = v.findViewById(R.id.nomEquipe2);
            score = v.findViewById(R.id.score);
            infosMatch = v.findViewById(R.id.infosMatch);
            logoEquipe1 = v.findViewById(R.id.logoEquipe1);
            logoEquipe2 = v.findViewById(R.id.logoEquipe2);
        }
    }

    public AdapterMatch(Context context, RecyclerView view, List<MatchFoot> items) {
        this.ctx = context;
        // The list is kept, not copied. insertData clears and refills this same list, so the
        // caller's list changes too.
        this.items = items;
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match, parent, false));
    }

    @Override
    public void onBindViewHolder(MatchViewHolder holder, int position) {
        MatchFoot match = items.get(position);
        holder.nomEquipe1.setText(match.getNomEquipe1());
        holder.nomEquipe2.setText(match.getNomEquipe2());
        // Un match sans resultat n'est pas joue : on montre son heure au Maroc.
        if (match.getResultatEquipe1() == null || match.getResultatEquipe1().equals("")) {
            holder.score.setText(match.getHeureMarocMatch());
        } else {
            holder.score.setText(match.getResultatEquipe1() + " - " + match.getResultatEquipe2());
        }
        // A null field shows as the text "null" through string concatenation.
        holder.infosMatch.setText(match.getEtatMatch() + " | " + match.getChaineDifusionMatch() + " | " + match.getCommentateurMatch());
        logo(match.getLogoEquipe1(), holder.logoEquipe1);
        logo(match.getLogoEquipe2(), holder.logoEquipe2);
    }

    /**
     * Loads a team logo, showing the placeholder while it loads and when there is no URL.
     */
    private void logo(String url, ImageView image) {
        if (url != null && !url.equals("")) {
            Picasso.with(ctx).load(url).placeholder(R.drawable.ic_thumbnail).into(image);
        } else {
            // Une ligne recyclee ne garde pas le logo de son match precedent.
            Picasso.with(ctx).cancelRequest(image);
            image.setImageResource(R.drawable.ic_thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Remplit la liste avec les matchs d'une competition, a chaque liaison de sa ligne. */
    public void insertData(List<MatchFoot> items) {
        // Passing this adapter's own list leaves it empty, since clear runs before addAll.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
