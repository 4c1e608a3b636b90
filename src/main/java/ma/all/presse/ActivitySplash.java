/*
 * Shows a splash screen while it fetches the publisher reference data from the server, then either
 * asks the user to update the app or syncs the local publisher tables and opens MainActivity.
 * onCreate starts the request, and onResponse branches on the app version and on whether a
 * DATE_INSTALL record exists; failures show a retry panel whose button reissues the same request.
 * The fields callbackCall and isCancelled are shared with onDestroy, which uses them to stop the
 * request in flight and the delayed navigation.
 */
package ma.all.presse;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.sql.Timestamp;
import java.util.Date;

import ma.all.presse.constants.EnumClefParamApp;
import ma.all.presse.constants.EnumTypeFragment;
import ma.all.presse.models.DvoEditeurMedia;
import ma.all.presse.models.EditeurPresse;
import ma.all.presse.models.ParamApp;
import ma.all.presse.models.RefEditeurPresse;
import ma.all.presse.rests.RestAdapter;
import ma.all.presse.storage.DBHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySplash extends AppCompatActivity {
    private LinearLayout connexionserveurko, updateapp;
    /**
     * Holds the most recent request so onDestroy can cancel it; each retry overwrites it with a
     * new call.
     */
    private Call<DvoEditeurMedia> callbackCall = null;
    private Button failedRetry, goToStore;
    private ImageView icLogoApp;
    private ProgressBar progressBar;
    /**
     * Set only in onDestroy and read by the delayed runnable in goToMainActivity.
     */
    private Boolean isCancelled = false;

    private DBHelper conDataBase;
    private long nid = 0;
    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        connexionserveurko = findViewById(R.id.connexionserveurko);
        updateapp = findViewById(R.id.updateapp);
        failedRetry = findViewById(R.id.failed_retry);
        goToStore = findViewById(R.id.gotostore);
        icLogoApp = findViewById(R.id.ic_logo_app);
        progressBar = findViewById(R.id.progressBar);

        progressBar.setVisibility(View.VISIBLE);
        conDataBase = new DBHelper(getApplicationContext());
        requestServerGetParamApp();
        // Restores the same loading state that onFailRequest hid, then starts a fresh request.
        failedRetry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                connexionserveurko.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                icLogoApp.setVisibility(View.VISIBLE);
                requestServerGetParamApp();
            }
        });

        // Tries the store app's market scheme first; if no activity can handle it, the catch opens
        // the same package page in a browser instead.
        goToStore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String appPackageName = getApplicationContext().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

    }

    /**
     * The request runs asynchronously through Retrofit's enqueue, which delivers the callbacks on
     * the main thread, so they can touch the views directly.
     */
    private void requestServerGetParamApp() {
        callbackCall = RestAdapter.createAPI().getReferentielEditeur();
        callbackCall.enqueue(new Callback<DvoEditeurMedia>() {
            @Override
            public void onResponse(Call<DvoEditeurMedia> call, Response<DvoEditeurMedia> responses) {
                connexionserveurko.setVisibility(View.GONE);
                DvoEditeurMedia responseApiGetParamApp = responses.body();
                // Error responses carry no body
                if (responseApiGetParamApp == null) {
                    onFailRequest();
                    return;
                }
                // With a local version_app of 3 and a server version of 4, the update panel is
                // shown and nothing else runs, so there is no database write and no navigation. An
                // equal or higher local version takes the else branch.
                int version = getApplicationContext().getResources().getInteger(R.integer.version_app);
                connexionserveurko.setVisibility(View.GONE);
                if (version < responseApiGetParamApp.getVersionApp()) {
                    updateapp.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    icLogoApp.setVisibility(View.GONE);
                } else {
                    updateapp.setVisibility(View.GONE);
                    // The presence of the DATE_INSTALL parameter marks that the tables were seeded
                    // before, so its absence means a first run.
                    ParamApp install = conDataBase.getParamAppDpo().getItemByClef(EnumClefParamApp.DATE_INSTALL.getLibelle());
                    if (install == null) {
                        // Seeding comes before the marker is written, so the marker is stored only
                        // after initParametrageEditeur returns normally.
                        initParametrageEditeur(responseApiGetParamApp);
                        Timestamp date = new Timestamp(new Date().getTime());
                        // The value stored is the current time in epoch milliseconds, kept as a
                        // decimal string.
                        ParamApp paramApp = new ParamApp(EnumClefParamApp.DATE_INSTALL.getLibelle(), Long.toString(date.getTime()));
                        conDataBase.getParamAppDpo().addParam(paramApp);
                    } else {
                        // On later runs each of the three lists is checked by publisher name
                        // against the reference table. Only names not found there are added, to
                        // both the user-selection table (with the ALL_CATEGORIE value) and the
                        // reference table, so existing selections are left as they are.
                        for (RefEditeurPresse ref : responseApiGetParamApp.getLstEditeurPresse()) {
                            EditeurPresse editeurPresse = conDataBase.getRefEditeurPresseDpo().getItemByNomEditeur(ref.getNom());
                            if (editeurPresse == null) {
                                conDataBase.getEditeurPresseSelectedUserDpo().addItem(new EditeurPresse(ref.getIdentifiant(), ref.getNom(), EnumTypeFragment.ALL_CATEGORIE.getLibelle()));
                                conDataBase.getRefEditeurPresseDpo().addItem(new EditeurPresse(ref.getNom()));
                            }
                        }
                        for (RefEditeurPresse ref : responseApiGetParamApp.getLstEditeurVideo()) {
                            EditeurPresse editeurPresse = conDataBase.getRefEditeurPresseDpo().getItemByNomEditeur(ref.getNom());
                            if (editeurPresse == null) {
                                conDataBase.getEditeurPresseSelectedUserDpo().addItem(new EditeurPresse(ref.getIdentifiant(), ref.getNom(), EnumTypeFragment.ALL_CATEGORIE.getLibelle()));
                                conDataBase.getRefEditeurPresseDpo().addItem(new EditeurPresse(ref.getNom()));
                            }
                        }
                        for (RefEditeurPresse ref : responseApiGetParamApp.getLstEditeurSport()) {
                            EditeurPresse editeurPresse = conDataBase.getRefEditeurPresseDpo().getItemByNomEditeur(ref.getNom());
                            if (editeurPresse == null) {
                                conDataBase.getEditeurPresseSelectedUserDpo().addItem(new EditeurPresse(ref.getIdentifiant(), ref.getNom(), EnumTypeFragment.ALL_CATEGORIE.getLibelle()));
                                conDataBase.getRefEditeurPresseDpo().addItem(new EditeurPresse(ref.getNom()));
                            }
                        }
                    }

                    // Reached after both the first-run branch and the later-run branch, but never
                    // when an update is required.
                    goToMainActivity(responseApiGetParamApp);

                }

            }

            @Override
            public void onFailure(Call<DvoEditeurMedia> call, Throwable t) {
                // Cancellation from onDestroy also arrives here, and it is skipped so the views of
                // a destroyed activity are not changed.
                if (!call.isCanceled()) onFailRequest();
            }

        });

    }

    /**
     * Waits 3000 ms so the splash stays visible. It then passes the whole server response to
     * MainActivity under the key key.EXTRA_PARAM_REF_EDITEUR, and finish removes the splash from
     * the back stack. The isCancelled check prevents a destroyed splash from starting
     * MainActivity.
     */
    private void goToMainActivity(DvoEditeurMedia resp) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isCancelled) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("key.EXTRA_PARAM_REF_EDITEUR", resp);
                    startActivity(intent);
                    finish();
                }
            }
        }, 3000);
    }

    /**
     * Unlike the later-run branch, this adds every reference without a name lookup, so it depends
     * on being called only when DATE_INSTALL is absent.
     */
    private void initParametrageEditeur(DvoEditeurMedia responseApiGetParamApp) {
        for (RefEditeurPresse ref : responseApiGetParamApp.getLstEditeurPresse()) {
            conDataBase.getEditeurPresseSelectedUserDpo().addItem(new EditeurPresse(ref.getIdentifiant(), ref.getNom(), EnumTypeFragment.ALL_CATEGORIE.getLibelle()));
            conDataBase.getRefEditeurPresseDpo().addItem(new EditeurPresse(ref.getNom()));
        }
        for (RefEditeurPresse ref : responseApiGetParamApp.getLstEditeurVideo()) {
            conDataBase.getEditeurPresseSelectedUserDpo().addItem(new EditeurPresse(ref.getIdentifiant(), ref.getNom(), EnumTypeFragment.ALL_CATEGORIE.getLibelle()));
            conDataBase.getRefEditeurPresseDpo().addItem(new EditeurPresse(ref.getNom()));
        }
        for (RefEditeurPresse ref : responseApiGetParamApp.getLstEditeurSport()) {
            conDataBase.getEditeurPresseSelectedUserDpo().addItem(new EditeurPresse(ref.getIdentifiant(), ref.getNom(), EnumTypeFragment.ALL_CATEGORIE.getLibelle()));
            conDataBase.getRefEditeurPresseDpo().addItem(new EditeurPresse(ref.getNom()));
        }

    }

    @Override
    protected void onDestroy() {
        // Leaving the splash stops the pending navigation and the request in flight.
        isCancelled = true;
        if (callbackCall != null) callbackCall.cancel();
        super.onDestroy();
    }


    /**
     * Used both for a response with no body and for a failed call. It shows the retry panel and
     * hides the progress bar and logo, which is the reverse of what the retry button does.
     */
    private void onFailRequest() {
        connexionserveurko.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        icLogoApp.setVisibility(View.GONE);
    }

}
