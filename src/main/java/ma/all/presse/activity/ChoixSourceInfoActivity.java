/*
 * Lets the user pick which press publishers feed one news category, and stores each choice in the
 * local database. onCreate reads the category label and the full publisher list from the launching
 * Intent. It marks the publishers already stored for that category as selected and hands the list
 * to AdapterEditeurPresse. Each row click sets the static RAFRAICHIR_FRAGMENT flag on the
 * fragments tied to the category. It then toggles the publisher between stored and not stored,
 * keeping the database, the cached map and the row icon in step.
 */
package ma.all.presse.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;

import ma.all.presse.R;
import ma.all.presse.adapter.AdapterEditeurPresse;
import ma.all.presse.constants.EnumTypeFragment;
import ma.all.presse.deocration.DividerItemDecoration;
import ma.all.presse.fragment.bottomMenu.VideoFragment;
import ma.all.presse.fragment.tabsMenu.presse.CultureFragment;
import ma.all.presse.fragment.tabsMenu.presse.EconomieFragment;
import ma.all.presse.fragment.tabsMenu.presse.FaitDiversFragment;
import ma.all.presse.fragment.tabsMenu.presse.MondeFragment;
import ma.all.presse.fragment.tabsMenu.presse.PolitiqueFragment;
import ma.all.presse.fragment.tabsMenu.presse.SocieteFragment;
import ma.all.presse.fragment.tabsMenu.presse.TechnologieFragment;
import ma.all.presse.fragment.tabsMenu.sport.SportNewsFragment;
import ma.all.presse.models.EditeurPresse;
import ma.all.presse.models.RefEditeurPresse;
import ma.all.presse.storage.DBHelper;

public class ChoixSourceInfoActivity extends AppCompatActivity {
    private AdapterEditeurPresse mAdapter;
    private Context ctx;
    /**
     * Publishers stored for the current category, keyed by identifier. The click handler reloads
     * this map from the database after every add or remove, so its later lookups see the latest
     * state.
     */
    private LinkedHashMap<String, EditeurPresse> mapEditeurBd;
    private DBHelper conDataBase;
    /**
     * Category label taken from the Intent. It chooses both the title text and which fragment
     * flags a click raises; the constructor's empty value is replaced in onCreate.
     */
    private String categorie;
    public ChoixSourceInfoActivity() {
        categorie="";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choix_source_info);
        // Both extras are expected: the category string, and a serializable list of
        // RefEditeurPresse describing every publisher offered.
        categorie=getIntent().getExtras().getString("key.EXTRA_CATEGORIE");
        List<RefEditeurPresse> lstRefEditeurPresse=(List<RefEditeurPresse>) getIntent().getSerializableExtra("key.EXTRA_PARAM_REF_EDITEUR");
        conDataBase=new DBHelper(getApplicationContext());
        // The Intent list does not carry the selection state; it is rebuilt here by matching each
        // reference's identifier against the stored map. A publisher shows as selected only if a
        // stored entry exists for this category.
        mapEditeurBd=conDataBase.getEditeurPresseSelectedUserDpo().getAllItem(categorie);
        for (RefEditeurPresse itemRefEdit: lstRefEditeurPresse){
            EditeurPresse itemeditpresse=mapEditeurBd.get(itemRefEdit.getIdentifiant());
            if(itemeditpresse!=null){
                itemRefEdit.setSelected(true);
            }
        }
        TextView titrecategorie=this.findViewById(R.id.titrecategorie);
        // The ALL_CATEGORIE label shows a localized title. Any other label is shown raw after a
        // prefix, so a label Culture gives the title CATEGORIE Culture.
        if(categorie.equals( EnumTypeFragment.ALL_CATEGORIE.getLibelle())){
            titrecategorie.setText(getApplicationContext().getString(R.string.all_categorie));
        }
        else {
            titrecategorie.setText("CATEGORIE "+categorie);
        }
        LinearLayoutManager llm = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        final RecyclerView recyclerView = this.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        recyclerView.setLayoutManager(llm);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter =new AdapterEditeurPresse(this,lstRefEditeurPresse);
        recyclerView.setAdapter(mAdapter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Up navigation is routed to onBackPressed in onOptionsItemSelected. The toolbar title is
        // left empty, so the category TextView is the visible heading.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }
        mAdapter.setOnItemClickListener(new AdapterEditeurPresse.OnItemClickListenerEditeur() {
            @Override
            public void onItemClick(View view, RefEditeurPresse obj, int pos) {
                // The flag is raised before the toggle, so it is set on both add and remove.
                // ALL_CATEGORIE raises eight flags, every fragment listed here except
                // VideoFragment, and a label that matches no branch raises none.
                if (categorie.equals(EnumTypeFragment.POLITIQUE.getLibelle())) {
                    PolitiqueFragment.RAFRAICHIR_FRAGMENT = true;
                } else  if (categorie.equals( EnumTypeFragment.SOCIETE.getLibelle())){
                    SocieteFragment.RAFRAICHIR_FRAGMENT = true;
                }else  if (categorie.equals( EnumTypeFragment.ECONOMIE.getLibelle())){
                    EconomieFragment.RAFRAICHIR_FRAGMENT = true;
                }
                else  if (categorie.equals( EnumTypeFragment.FAITDIVERS.getLibelle())){
                    FaitDiversFragment.RAFRAICHIR_FRAGMENT = true;
                }
                else  if (categorie.equals( EnumTypeFragment.CULTURE.getLibelle())){
                    CultureFragment.RAFRAICHIR_FRAGMENT = true;
                }
                else  if (categorie.equals( EnumTypeFragment.TECHNOLOGIE.getLibelle())){
                    TechnologieFragment.RAFRAICHIR_FRAGMENT = true;
                }
                else  if (categorie.equals( EnumTypeFragment.MONDE.getLibelle())){
                    MondeFragment.RAFRAICHIR_FRAGMENT = true;
                }
                else  if (categorie.equals( EnumTypeFragment.SPORT.getLibelle())){
                    SportNewsFragment.RAFRAICHIR_FRAGMENT = true;
                }
                else  if (categorie.equals( EnumTypeFragment.VIDEO.getLibelle())){
                    VideoFragment.RAFRAICHIR_FRAGMENT = true;
                }
                else  if (categorie.equals( EnumTypeFragment.ALL_CATEGORIE.getLibelle())){
                    PolitiqueFragment.RAFRAICHIR_FRAGMENT = true;
                    SocieteFragment.RAFRAICHIR_FRAGMENT = true;
                    EconomieFragment.RAFRAICHIR_FRAGMENT = true;
                    FaitDiversFragment.RAFRAICHIR_FRAGMENT = true;
                    CultureFragment.RAFRAICHIR_FRAGMENT = true;
                    TechnologieFragment.RAFRAICHIR_FRAGMENT = true;
                    SportNewsFragment.RAFRAICHIR_FRAGMENT = true;
                    MondeFragment.RAFRAICHIR_FRAGMENT = true;
                }
                // The icon is changed directly on the clicked row view, with no adapter notify.
                // obj.setSelected keeps the model in step, so a later rebind by the adapter draws
                // the same icon.
                final ImageView imageViewSelect = view.findViewById(R.id.selectediteur);
                if(obj.isSelected()==true){
                    // Removal looks the publisher up in mapEditeurBd, so a selected reference
                    // needs an entry there. That holds when the selection came from the matching
                    // in onCreate or from the add branch, because both work from a freshly loaded
                    // map.
                    EditeurPresse editPresse=mapEditeurBd.get(obj.getIdentifiant());
                    conDataBase.getEditeurPresseSelectedUserDpo().removeItem(editPresse.getIdentifiant(),categorie);
                    mapEditeurBd=conDataBase.getEditeurPresseSelectedUserDpo().getAllItem(categorie);
                    imageViewSelect.setImageResource(R.drawable.deselectitem);
                    obj.setSelected(false);
                }else{
                    // The stored entry is built from the reference's identifier and name plus the
                    // current category. The map is then reloaded, so a later click on the same row
                    // finds the entry for removal.
                    conDataBase.getEditeurPresseSelectedUserDpo().addItem(new EditeurPresse(obj.getIdentifiant(),obj.getNom(),categorie));
                    mapEditeurBd=conDataBase.getEditeurPresseSelectedUserDpo().getAllItem(categorie);
                    imageViewSelect.setImageResource(R.drawable.selectitem);
                    obj.setSelected(true);
                }
            }
        });

    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                break;

            case R.id.action_later:
                break;
            default: return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void finish() {
        // Every call to finish plays the slide-in-right, slide-out-left transition after the
        // superclass has finished.
        super.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
