/*
 * Main screen that swaps the bottom-navigation sections into fragment_container and connects radio
 * playback with the audience server. The radio and records sections are built once in onCreate and
 * reused on each visit, while the other sections get a new fragment each time. EventBus delivers
 * station touches to onEvent, which drives DataRadio and RadioManager and then reports the playing
 * station through compterAudience. All server messages go through one single-thread executor, so
 * they leave in the order they were queued, and server counts come back through
 * mettreAJourAudience. onStart, onStop and onDestroy tell the server about the client's state, and
 * onDestroy ends by shutting the executor.
 */
package ma.all.presse;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ma.all.presse.activity.ChoixSourceInfoActivity;
import ma.all.presse.adapter.AdapterRadio;
import ma.all.presse.constants.EnumTypeFragment;
import ma.all.presse.data.DataRadio;
import ma.all.presse.event.ArreterEcouteRadioEvent;
import ma.all.presse.event.PlayRadioEvent;
import ma.all.presse.fragment.bottomMenu.PresseFragment;
import ma.all.presse.fragment.bottomMenu.RadioFragment;
import ma.all.presse.fragment.bottomMenu.RecordsFragment;
import ma.all.presse.fragment.bottomMenu.SportFragment;
import ma.all.presse.fragment.bottomMenu.VideoFragment;
import ma.all.presse.models.DvoEditeurMedia;
import ma.all.presse.models.RadioModel;
import ma.all.presse.models.RefEditeurPresse;
import ma.all.presse.models.ParamApp;
import ma.all.presse.player.RadioManager;
import ma.all.presse.reseau.ApplicationClient;
import ma.all.presse.reseau.echangeData.EmetteurMsgConnecteur;
import ma.all.presse.storage.DBHelper;

/**
 * Ecran principal, ouvert par ActivitySplash avec le referentiel des editeurs : les sections de la
 * navigation du bas.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Shared with the records and radio fragments and with the remark dialog, which reads the
     * client identifier from it.
     */
    private DBHelper conDataBase;
    /**
     * Read from the intent extra; the floating button and the menu take their editor lists from
     * it.
     */
    private DvoEditeurMedia dvoEditeurMedia;
    private Toolbar toolbar;
    private FloatingActionButton fabSourcesInfo;
    /**
     * Stations keyed by name; mettreAJourAudience looks models up with the keys the server sends,
     * and the LinkedHashMap keeps insertion order.
     */
    private LinkedHashMap<String, RadioModel> mapModelRadio;
    private RadioManager radioManager;
    /**
     * Kept for the life of the screen: afficherSection puts these same instances back on each
     * visit instead of building new ones.
     */
    private RecordsFragment recordsFragment;
    private RadioFragment radioFragment;
    /** La station que le serveur d'audience compte pour ce client. */
    private RadioModel radioComptee;
    /** Les envois au serveur d'audience, hors du fil principal. */
    private final ExecutorService envois = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        conDataBase = new DBHelper(getApplicationContext());
        // Same extra key that ouvrirChoixSource uses for the list it passes on.
        dvoEditeurMedia = (DvoEditeurMedia) getIntent().getSerializableExtra("key.EXTRA_PARAM_REF_EDITEUR");
        mapModelRadio = DataRadio.getAllRadioModel();
        radioManager = new RadioManager();
        // Must exist before the radio fragment, which receives it.
        recordsFragment = RecordsFragment.newInstance(conDataBase);
        radioFragment = RadioFragment.newInstance(this, mapModelRadio, conDataBase, recordsFragment);
        // Registered before any section can post a station event, and unregistered first thing in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The instance is not kept; later code reaches the connection only through the static
        // ApplicationClient.getConnecteur().
        new ApplicationClient(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        fabSourcesInfo = findViewById(R.id.selectsourcesinfo);
        fabSourcesInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts on whatever fragment currently fills the container.
                Fragment section = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (section instanceof PresseFragment) {
                    // The press section passes its own category, so one button serves several
                    // press categories.
                    ouvrirChoixSource(((PresseFragment) section).getCategorie(), dvoEditeurMedia.getLstEditeurPresse());
                } else if (section instanceof VideoFragment) {
                    ouvrirChoixSource(EnumTypeFragment.VIDEO, dvoEditeurMedia.getLstEditeurVideo());
                } else {
                    ouvrirChoixSource(EnumTypeFragment.SPORT, dvoEditeurMedia.getLstEditeurSport());
                }
            }
        });
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Chaque section garde la couleur de son icone.
        navigation.setItemIconTintList(null);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                afficherSection(item.getItemId());
                // Returning true lets the navigation bar mark the touched item as selected.
                return true;
            }
        });
        // The screen opens on the press section.
        afficherSection(R.id.nav_presse);
    }

    /** Toutes les sections montrent la barre d'application ; la radio la cache elle-meme. */
    private void afficherSection(int idSection) {
        Fragment section;
        // Reset on every switch because the radio section hides the bar itself.
        findViewById(R.id.appbarelayout).setVisibility(View.VISIBLE);
        if (idSection == R.id.nav_sport) {
            section = new SportFragment();
            toolbar.setTitle(R.string.title_sport);
            fabSourcesInfo.show();
        } else if (idSection == R.id.nav_video) {
            section = new VideoFragment();
            toolbar.setTitle(R.string.title_video);
            fabSourcesInfo.show();
        } else if (idSection == R.id.nav_radio) {
            // This branch changes neither the title nor the button, so both keep the state of the
            // previous section.
            section = radioFragment;
        } else if (idSection == R.id.nav_enregistrements) {
            section = recordsFragment;
            toolbar.setTitle(R.string.title_enregistrements);
            fabSourcesInfo.hide();
        } else {
            // Any other id, including nav_presse, gets a new PresseFragment.
            section = new PresseFragment();
        }
        // replace removes the previous section from the container, so the reused radio and records
        // fragments are simply added back.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, section).commit();
    }

    /** Les autres stations s'arretent, la station touchee bascule et la grille se redessine. */
    @Subscribe
    public void onEvent(PlayRadioEvent playRadioEvent) {
        RadioModel radioModel = playRadioEvent.getRadioModel();
        // The order matters: other stations are stopped first, so at most the touched one can be
        // left playing. For example, with A playing and B touched, A stops, B starts and the count
        // moves from A to B; touching B again stops it and the count for B drops.
        DataRadio.stopAllRadio(mapModelRadio, radioModel);
        DataRadio.playOrStopRadio(radioModel);
        radioManager.playOrPause(radioModel);
        // Whatever getCurrentPlayRadio returns is compared by reference with the station already
        // counted.
        compterAudience(DataRadio.getCurrentPlayRadio(mapModelRadio));
        redessinerGrille();
    }

    /** Un flux illisible arrete l'ecoute : le serveur ne compte plus ce client. */
    @Subscribe
    public void onEvent(ArreterEcouteRadioEvent arreterEcouteRadioEvent) {
        // Passing null means no station, which sends a decrement for the station counted so far.
        compterAudience(null);
    }

    private void redessinerGrille() {
        // The grid is null while the radio section has no view, and then there is nothing to
        // redraw.
        if (radioFragment.getGridView() != null) {
            ((AdapterRadio) radioFragment.getGridView().getAdapter()).notifyDataSetChanged();
        }
    }

    /** Dit au serveur d'audience que ce client ecoute desormais cette station (null : aucune). */
    private void compterAudience(final RadioModel nouvelle) {
        // Copied before radioComptee changes, so the Runnable sends the pair as it stood at call
        // time.
        final RadioModel precedente = radioComptee;
        // Touching the same station twice, or null after null, sends nothing.
        if (nouvelle == precedente) return;
        radioComptee = nouvelle;
        envoyer(new Runnable() {
            @Override
            public void run() {
                EmetteurMsgConnecteur emetteur = ApplicationClient.getConnecteur().getEmetteurMsg();
                // From none to a station sends an increment; from a station to none sends a
                // decrement; from one station to another sends one combined message.
                if (precedente == null) {
                    emetteur.incrementerCompteurRadio(nouvelle, true);
                } else if (nouvelle == null) {
                    emetteur.decrementerCompteurRadio(precedente, precedente, true);
                } else {
                    emetteur.incrementerEtDecrementerCompteurRadio(nouvelle, precedente, true);
                }
            }
        });
    }

    /** N'envoie rien tant que la connexion au serveur d'audience n'est pas etablie. */
    private void envoyer(Runnable envoi) {
        // Once onDestroy has shut the executor, execute would throw RejectedExecutionException;
        // this check drops the message instead, as it does while the connection has no emitter.
        if (!envois.isShutdown() && ApplicationClient.getConnecteur().getEmetteurMsg() != null) {
            envois.execute(envoi);
        }
    }

    /** Les auditeurs par station envoyes par le serveur d'audience ; appele hors du fil principal. */
    public void mettreAJourAudience(final Map<String, String> audiences) {
        // Called off the main thread, so the models and the adapter are only changed on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, String> audience : audiences.entrySet()) {
                    // Stations sent by the server that are not in the map are ignored.
                    RadioModel radioModel = mapModelRadio.get(audience.getKey());
                    if (radioModel != null) {
                        // Example: a count going from 12 to 15 stores 12 as the last value and
                        // marks the tile as changed; a later push that still says 15 clears the
                        // mark. A value that is not a decimal integer makes Integer.parseInt
                        // throw.
                        radioModel.setLastValueNbAudience(radioModel.getNombreAudience());
                        radioModel.setNombreAudience(Integer.parseInt(audience.getValue()));
                        radioModel.setUpdateItemIhm(radioModel.getNombreAudience() != radioModel.getLastValueNbAudience());
                    }
                }
                // One redraw after all entries are applied, not one per station.
                redessinerGrille();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        envoyer(new Runnable() {
            @Override
            public void run() {
                // radioComptee is read when the task runs on the executor thread, not when it is
                // queued.
                ApplicationClient.getConnecteur().getEmetteurMsg().etatConnexionActif(radioComptee);
            }
        });
    }

    @Override
    protected void onStop() {
        // Queued before super.onStop, while the activity is still stopping.
        envoyer(new Runnable() {
            @Override
            public void run() {
                ApplicationClient.getConnecteur().getEmetteurMsg().etatConnexionInactif(radioComptee);
            }
        });
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Pendant le reordonnancement de la grille, retour ne fait que quitter ce mode.
        if (radioFragment.isAdded() && radioFragment.stopGridEditMode()) return;
        // Otherwise back goes through the normal activity handling.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // La section radio, gardee d'une visite a l'autre, ne recoit plus rien apres cet ecran.
        EventBus.getDefault().unregister(radioFragment);
        // Passing null to playOrPause is how playback is ended here.
        radioManager.playOrPause(null);
        // The decrement is queued before the disconnect, and the single executor thread sends them
        // in that order.
        compterAudience(null);
        envoyer(new Runnable() {
            @Override
            public void run() {
                ApplicationClient.getConnecteur().getEmetteurMsg().deconnecterClient();
            }
        });
        // shutdown still runs the tasks already queued but refuses new ones, which envoyer checks
        // through isShutdown.
        envois.shutdown();
        ApplicationClient.getConnecteur().setThreadStop(true);
        super.onDestroy();
    }

    public RadioManager getRadioManager() {
        return radioManager;
    }

    private void ouvrirChoixSource(EnumTypeFragment categorie, List<RefEditeurPresse> lstEditeur) {
        Intent intent = new Intent(this, ChoixSourceInfoActivity.class);
        intent.putExtra("key.EXTRA_CATEGORIE", categorie.getLibelle());
        // Copied into an ArrayList so the extra is Serializable whatever List implementation the
        // editor lists use.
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
            // The menu entry opens the chooser with every editor, whatever section is showing.
            ouvrirChoixSource(EnumTypeFragment.ALL_CATEGORIE, dvoEditeurMedia.getLstEditeurAll());
            return true;
        }
        if (item.getItemId() == R.id.action_remarque) {
            envoyerRemarque();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Demande une remarque et l'envoie au serveur d'audience avec l'identifiant du client. */
    private void envoyerRemarque() {
        final EditText remarque = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.remarque)
                .setView(remarque)
                .setPositiveButton(R.string.envoyer, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text and client identifier are read on the UI thread when OK is touched,
                        // then captured for the background send.
                        final String avis = remarque.getText().toString();
                        final ParamApp idClient = conDataBase.getParamAppDpo().getItemByClef("ID_CLIENT");
                        // Blank text, or no stored ID_CLIENT, closes the dialog without sending
                        // anything.
                        if (idClient == null || avis.trim().isEmpty()) return;
                        envoyer(new Runnable() {
                            @Override
                            public void run() {
                                ApplicationClient.getConnecteur().getEmetteurMsg().envoyerRemarqueUser(avis, idClient.getValeur());
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.annuler, null)
                .show();
    }

    public DBHelper getConDataBase() {
        return conDataBase;
    }

    public DvoEditeurMedia getDvoEditeurMedia() {
        return dvoEditeurMedia;
    }
}
