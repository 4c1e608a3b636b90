package ma.all.presse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

import java.util.LinkedHashMap;
import java.util.List;

import ma.all.presse.R;
import ma.all.presse.models.RadioModel;

/**
 * Les tuiles de la grille des radios, dans l'ordre des noms ; la station qui joue est marquee.
 */
public class AdapterRadio extends BaseDynamicGridAdapter {

    private final LinkedHashMap<String, RadioModel> mapModelRadio;

    /**
     * lstNomRadio holds keys of mapModelRadio. A name absent from the map makes getView fail on a
     * null model.
     */
    public AdapterRadio(Context context, List<String> lstNomRadio, LinkedHashMap<String, RadioModel> mapModelRadio, int columnCount) {
        super(context, lstNomRadio, columnCount);
        this.mapModelRadio = mapModelRadio;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_radio, parent, false);
        }
        // getItem gives the name at this position in the grid's current order.
        RadioModel radioModel = mapModelRadio.get(getItem(position));
        // Le nom exact de la station : le clic retrouve le modele par ce texte.
        ((TextView) convertView.findViewById(R.id.item_title)).setText(radioModel.getNomRadio());
        ((ImageView) convertView.findViewById(R.id.item_img)).setImageResource(radioModel.getLogoRadio());
        TextView audience = convertView.findViewById(R.id.item_audience);
        audience.setText(getContext().getString(R.string.auditeurs, radioModel.getNombreAudience()));
        // Un chiffre qui vient de changer est mis en avant.
        audience.setTextColor(getContext().getResources().getColor(radioModel.isUpdateItemIhm() ? R.color.colorAccent : R.color.texteAudience));
        // Set on every bind, since a recycled tile would otherwise keep another station's colours.
        convertView.setBackgroundResource(radioModel.getPlayingRadio() ? R.color.radioEnCours : R.color.radioArretee);
        return convertView;
    }
}
