package ma.all.presse;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import ma.all.presse.models.DvoEditeurMedia;
import ma.all.presse.storage.DBHelper;

/**
 * Ecran principal, ouvert par ActivitySplash avec le referentiel des editeurs.
 */
public class MainActivity extends AppCompatActivity {

    private DBHelper conDataBase;
    private DvoEditeurMedia dvoEditeurMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        conDataBase = new DBHelper(getApplicationContext());
        dvoEditeurMedia = (DvoEditeurMedia) getIntent().getSerializableExtra("key.EXTRA_PARAM_REF_EDITEUR");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public DBHelper getConDataBase() {
        return conDataBase;
    }

    public DvoEditeurMedia getDvoEditeurMedia() {
        return dvoEditeurMedia;
    }
}
