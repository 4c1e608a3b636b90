package ma.all.presse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ma.all.presse.activity.ChoixSourceInfoActivity;
import ma.all.presse.constants.EnumTypeFragment;
import ma.all.presse.fragment.bottomMenu.PresseFragment;
import ma.all.presse.fragment.bottomMenu.SportFragment;
import ma.all.presse.fragment.bottomMenu.VideoFragment;
import ma.all.presse.models.DvoEditeurMedia;
import ma.all.presse.models.RefEditeurPresse;
import ma.all.presse.storage.DBHelper;

/**
 * Ecran principal, ouvert par ActivitySplash avec le referentiel des editeurs : les sections de la
 * navigation du bas.
 */
public class MainActivity extends AppCompatActivity {

    private DBHelper conDataBase;
    private DvoEditeurMedia dvoEditeurMedia;
    private Toolbar toolbar;
    private FloatingActionButton fabSourcesInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        conDataBase = new DBHelper(getApplicationContext());
        dvoEditeurMedia = (DvoEditeurMedia) getIntent().getSerializableExtra("key.EXTRA_PARAM_REF_EDITEUR");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        fabSourcesInfo = findViewById(R.id.selectsourcesinfo);
        fabSourcesInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment section = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (section instanceof PresseFragment) {
                    ouvrirChoixSource(((PresseFragment) section).getCategorie(), dvoEditeurMedia.getLstEditeurPresse());
                } else if (section instanceof VideoFragment) {
                    ouvrirChoixSource(EnumTypeFragment.VIDEO, dvoEditeurMedia.getLstEditeurVideo());
                } else {
                    ouvrirChoixSource(EnumTypeFragment.SPORT, dvoEditeurMedia.getLstEditeurSport());
                }
            }
        });
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                afficherSection(item.getItemId());
                return true;
            }
        });
        afficherSection(R.id.nav_presse);
    }

    /** Toutes les sections montrent la barre d'application ; la radio la cache elle-meme. */
    private void afficherSection(int idSection) {
        Fragment section;
        findViewById(R.id.appbarelayout).setVisibility(View.VISIBLE);
        if (idSection == R.id.nav_sport) {
            section = new SportFragment();
            toolbar.setTitle(R.string.title_sport);
            fabSourcesInfo.show();
        } else if (idSection == R.id.nav_video) {
            section = new VideoFragment();
            toolbar.setTitle(R.string.title_video);
            fabSourcesInfo.show();
        } else {
            section = new PresseFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, section).commit();
    }

    private void ouvrirChoixSource(EnumTypeFragment categorie, List<RefEditeurPresse> lstEditeur) {
        Intent intent = new Intent(this, ChoixSourceInfoActivity.class);
        intent.putExtra("key.EXTRA_CATEGORIE", categorie.getLibelle());
        intent.putExtra("key.EXTRA_PARAM_REF_EDITEUR", new ArrayList<>(lstEditeur));
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_toutes_sources) {
            ouvrirChoixSource(EnumTypeFragment.ALL_CATEGORIE, dvoEditeurMedia.getLstEditeurAll());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public DBHelper getConDataBase() {
        return conDataBase;
    }

    public DvoEditeurMedia getDvoEditeurMedia() {
        return dvoEditeurMedia;
    }
}
