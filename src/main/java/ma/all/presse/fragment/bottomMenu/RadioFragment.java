/*
 * Drives the radio screen: a reorderable grid of stations plus play, volume and record controls.
 * Playback is not done here. Clicks post a PlayRadioEvent on the EventBus, and the code reads the
 * playing state back from the shared map of RadioModel objects through DataRadio. Long-pressing
 * the grid opens an ordering mode; its result is saved in the database and reloaded as
 * lstNomRadio, which cancel and stopGridEditMode restore. Recording runs in an
 * EnregistrerRadioAsync task while a Timer thread counts elapsed ticks for display.
 */
package ma.all.presse.fragment.bottomMenu;

import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ma.all.presse.MainActivity;
import ma.all.presse.R;
import ma.all.presse.adapter.AdapterRadio;
import ma.all.presse.asyncTache.EnregistrerRadioAsync;
import ma.all.presse.constants.EnumClefParamApp;
import ma.all.presse.constants.EnumTypeRadio;
import ma.all.presse.data.DataRadio;
import ma.all.presse.dialog.DialogDemoRadioFragment;
import ma.all.presse.event.ArreterEcouteRadioEvent;
import ma.all.presse.event.PlayRadioEvent;
import ma.all.presse.models.OrdreAffichageRadio;
import ma.all.presse.models.RadioModel;
import ma.all.presse.storage.DBHelper;
import ma.all.presse.utils.TimeFormatUtil;

import org.askerov.dynamicgrid.DynamicGridView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class RadioFragment extends Fragment {
    private static final String TAG = RadioFragment.class.getName();

    private ImageView logoradioplay;
    private AudioManager mAudioManager;
    private SeekBar mMediaSeekBar;
    private View root_view, parent_view;
    /**
     * Stations keyed by name. Grid titles are looked up here, so keys must equal the displayed
     * titles. Insertion order decides which station the play button starts when none is current.
     */
    private LinkedHashMap<String, RadioModel> mapModelRadio;
    private ImageView  btnRecordRadio;
    private TextView textTempsEnregistrement,texteRadioSelecte;
    /**
     * Set only by stopOrStartRecordRadio: true from the tap that starts a recording until the tap
     * that stops it.
     */
    private Boolean enCoursEnregistrement = false;
    private RecordsFragment recordsFragment;
    private Timer timerTempsEnregistrement;
    /**
     * Timer ticks since the recording began, one per 10 ms. It is volatile because the Timer
     * thread writes it and the UI thread reads it.
     */
    private volatile int currentTime = 0;
    /**
     * Written by onPause and onResume on the UI thread and read by the Timer thread. While it is
     * true, ticks keep counting but the display is not updated.
     */
    private volatile boolean   activityPause;
    private LinearLayout controlsRadioLayout;
    private RelativeLayout   ordreRadioLayout;
    private EnregistrerRadioAsync enregistrementAsync;
    private DBHelper conDataBase;
    private DynamicGridView gridView ;
    /**
     * The last saved station order, or DataRadio's default names; the grid adapter holds its own
     * copy.
     */
    private List<String> lstNomRadio;
    private MainActivity mainActivity;
    private DialogDemoRadioFragment dialogDemoRadioFragment;

    /**
     * The dependencies are set as plain fields, not as arguments, so they exist only on instances
     * made here. A fragment the system re-creates from saved state has them null, and onCreateView
     * reads conDataBase and mapModelRadio directly.
     */
    public static RadioFragment newInstance(MainActivity mainActivity,LinkedHashMap<String, RadioModel> map, DBHelper conDataBase, RecordsFragment recordsFragment){
        RadioFragment radioFragment = new RadioFragment();
        radioFragment.setConDataBase(conDataBase);
        radioFragment.setRecordsFragment(recordsFragment);
        radioFragment.setMapModelRadio(map);
        radioFragment.setMainActivity(mainActivity);
        return radioFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_radio, null);
        parent_view = getActivity().findViewById(R.id.main_content);
        ordreRadioLayout = root_view.findViewById(R.id.layout_ordre_radio);
        controlsRadioLayout = root_view.findViewById(R.id.layout_control_radio);
        logoradioplay = root_view.findViewById(R.id.logoradioplay);
        texteRadioSelecte = root_view.findViewById(R.id.nomradioselected);
        FloatingActionButton fab_menu = parent_view.findViewById(R.id.selectsourcesinfo);
        fab_menu.hide();
        // Unregistering first keeps register from throwing when the view is rebuilt on the same
        // instance, since EventBus rejects registering one subscriber twice.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        mAudioManager = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        mMediaSeekBar = root_view.findViewById(R.id.mediaSeekBar);
        // Binds the slider to the music stream, so it changes the system media volume and not only
        // this app's.
        initControl(mMediaSeekBar, AudioManager.STREAM_MUSIC, "media");
        AppBarLayout appBarLayout = getActivity().findViewById(R.id.appbarelayout);
        // The app bar is hidden and the container's margins are zeroed, so the radio layout takes
        // the space they used; the press screen shows the bar again.
        appBarLayout.setVisibility(View.GONE);
        FrameLayout frameLayout = parent_view.findViewById(R.id.fragment_container);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        lp.setMargins(0,0,0,0);
        frameLayout.setLayoutParams(lp);
        textTempsEnregistrement = root_view.findViewById(R.id.tempsenregistrement_textview);

        List<String> lstString = conDataBase.getOrdreAffichageRadioDpo().getAllItem();
        // A saved order is used when one exists; a null or empty result falls back to the default
        // names.
        if(lstString != null && lstString.size() > 0){
            lstNomRadio = lstString;
        }else{
            lstNomRadio = Arrays.asList(DataRadio.getNomsRadios());
        }
        gridView = root_view.findViewById(R.id.dynamic_grid);
        // A copy goes to the adapter so that dragging items never changes lstNomRadio. The cancel
        // paths rebuild the grid from that list, which holds the saved order.
        gridView.setAdapter(new AdapterRadio(getActivity(), new ArrayList<>(lstNomRadio),mapModelRadio,getResources().getInteger(R.integer.column_count)));

        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d(TAG, "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d(TAG, String.format("drag item position changed from %d to %d", oldPosition, newPosition));
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, final View view, int position, long id) {
                gridView.startEditMode(position);
                // The ordering bar takes the control bar's height, read while the control bar is
                // still shown, so swapping the two leaves the grid's space unchanged.
                int h = controlsRadioLayout.getHeight();
                ordreRadioLayout.getLayoutParams().height = h;
                controlsRadioLayout.setVisibility(View.GONE);
                ordreRadioLayout.setVisibility(View.VISIBLE);
                return true;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = view.findViewById(R.id.item_title);
                // The station is found by its displayed title; a title missing from the map makes
                // the click do nothing.
                RadioModel radioModel = getMapModelRadio().get(textView.getText().toString());
                if(radioModel != null){
                    // The button state is set before the event is posted, so
                    // activerOrDesactiverBtnRecord sees the playing flag as it was before this
                    // click.
                    activerOrDesactiverBtnRecord(radioModel);
                    EventBus.getDefault().post(new PlayRadioEvent(radioModel));
                }
            }
        });

        ImageView buttonPlay = root_view.findViewById(R.id.buttonPlay);
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioModel currentRadioModel = DataRadio.getCurrentPlayRadio(mapModelRadio);
                if(currentRadioModel != null){
                    activerOrDesactiverBtnRecord(currentRadioModel);
                    EventBus.getDefault().post(new PlayRadioEvent(currentRadioModel));
                }else{
                    // With no current station, the first key in map insertion order is played;
                    // this branch needs a non-empty map, since radiokeys[0] is read unchecked.
                    Object[] radiokeys = getMapModelRadio().keySet().toArray();
                    RadioModel radioModel = getMapModelRadio().get(radiokeys[0]);
                    activerOrDesactiverBtnRecord(radioModel);
                    EventBus.getDefault().post(new PlayRadioEvent(radioModel));
                }
            }
        });

        btnRecordRadio = root_view.findViewById(R.id.btnRecordRadio);
        btnRecordRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The runtime check applies only from API 23; earlier versions record directly.
                // When the permission is missing, checkPermissions asks for it and this tap
                // records nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermissions()) {
                        stopOrStartRecordRadio(view);
                    }
                } else {
                    stopOrStartRecordRadio(view);
                }


            }
        });

        ImageView btnValiderOrdreRadio = root_view.findViewById(R.id.imageViewValiderOrdreRadio);
        btnValiderOrdreRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.stopEditMode();
                controlsRadioLayout.setVisibility(View.VISIBLE);
                ordreRadioLayout.setVisibility(View.GONE);
                // Builds one row per grid cell in display order. For example, a grid showing B, A,
                // C gives rows (B,0), (A,1), (C,2). All stored rows are removed before the add, so
                // the table holds exactly the order shown.
                List<OrdreAffichageRadio> lstOrdreRadio = new ArrayList<>();
                for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
                    OrdreAffichageRadio ordreAffichageRadio = new OrdreAffichageRadio();
                    ordreAffichageRadio.setNomRadio((String) gridView.getAdapter().getItem(i));
                    ordreAffichageRadio.setOrdre(i);
                    lstOrdreRadio.add(ordreAffichageRadio);
                }
                conDataBase.getOrdreAffichageRadioDpo().removeAllItem();
                conDataBase.getOrdreAffichageRadioDpo().addParam(lstOrdreRadio);
                // The saved order is the one that cancel and back restore from now on.
                lstNomRadio = conDataBase.getOrdreAffichageRadioDpo().getAllItem();
            }
        });

        ImageView btnAnnuleEditOrdreRadio = root_view.findViewById(R.id.imageViewAnnulerEditOrdre);
        btnAnnuleEditOrdreRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.stopEditMode();
                controlsRadioLayout.setVisibility(View.VISIBLE);
                ordreRadioLayout.setVisibility(View.GONE);
                AdapterRadio adapter = (AdapterRadio) gridView.getAdapter();
                adapter.clear();
                // Cancelling puts back the saved order, dropping any drag changes.
                adapter.add(lstNomRadio);
            }
        });

        // When the view is rebuilt while a station plays, the controls show that station with a
        // pause icon; otherwise they show the empty state with a play icon.
        RadioModel radioEnregistre = DataRadio.getCurrentPlayRadio(mapModelRadio);
        if (radioEnregistre != null) {

            btnRecordRadio.setImageResource(R.drawable.recordradio);
            logoradioplay.setImageResource(radioEnregistre.getLogoRadio());
            texteRadioSelecte.setText(radioEnregistre.getNomRadio());
            buttonPlay.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_pause_white));
        } else {
            btnRecordRadio.setImageResource(R.drawable.recordradio_off);
            logoradioplay.setImageResource(0);
            texteRadioSelecte.setText(getActivity().getString(R.string.no_radio_selected));
            buttonPlay.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_play_white));
        }


        // The intro dialog shows only while no HIDE_DIALOG_PRES_RADIO setting is stored. The 500
        // ms delay lets the view attach first; a fragment left or saved by then shows it the next
        // time its view is built.
        if(conDataBase.getParamAppDpo().getItemByClef(EnumClefParamApp.HIDE_DIALOG_PRES_RADIO.getLibelle()) == null){
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded() || isStateSaved()) return;
                    //Creation de la dialog box
                    dialogDemoRadioFragment = DialogDemoRadioFragment.newInstance(conDataBase);
                    dialogDemoRadioFragment.show(getActivity().getSupportFragmentManager(), "dialogDemoRadio");
                }
            }, 500);

        }


        return root_view;
    }

    @Override
    public void onPause() {
        super.onPause();
        activityPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        activityPause = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }




    /**
     * Stops every station in the map through DataRadio, then calls the activity's radio manager
     * with null. Without a threadMode, EventBus runs this on the posting thread.
     */
    @Subscribe
    public void onEvent(ArreterEcouteRadioEvent arreterEcouteRadioEvent) {
        //Arreter toutes les radios
        DataRadio.stopAllRadio(getMapModelRadio());
        mainActivity.getRadioManager().playOrPause(null);
    }

    /**
     * Sets the record button and logo from the station's playing flag as it is at call time. If
     * the flag is true, the button shows its off image and the logo is cleared. If it is false,
     * the logo is shown, and the record button is hidden for an M3U8 stream type or shown with its
     * active image for any other type.
     */
    public void activerOrDesactiverBtnRecord(RadioModel currentRadioModel) {
        boolean isPlayRadio = currentRadioModel.getPlayingRadio();
        if(isPlayRadio){
            //On desactive le bouton d'enregistrement car la radio est arreté
            btnRecordRadio.setImageResource(R.drawable.recordradio_off);
            logoradioplay.setImageResource(0);
        }else{
            String typeRadio = DataRadio.typeRadio(currentRadioModel);
            if(typeRadio.equals(EnumTypeRadio.M3U8.getLibelle())){
                btnRecordRadio.setImageResource(R.drawable.recordradio_off);
                btnRecordRadio.setVisibility(View.GONE);
            }else{
                btnRecordRadio.setImageResource(R.drawable.recordradio);
                btnRecordRadio.setVisibility(View.VISIBLE);
            }

            logoradioplay.setImageResource(currentRadioModel.getLogoRadio());
        }
    }


    private void initControl(SeekBar seek, final int stream, String tag) {
        // The slider range runs from zero to the stream's maximum volume. For example, a stream
        // with a maximum of 15 gives 16 positions.
        seek.setMax(mAudioManager.getStreamMaxVolume(stream));
        // The progress is set before the listener is attached, so this initial value changes no
        // volume.
        seek.setProgress(mAudioManager.getStreamVolume(stream));

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                // Each change, whether dragged or set in code, writes the stream volume directly;
                // FLAG_PLAY_SOUND asks the system to play its feedback tone.
                mAudioManager.setStreamVolume(stream, progress, AudioManager.FLAG_PLAY_SOUND);
            }
        });
    }


    /**
     * Starts or stops a recording of the current station. With no current station, the tap does
     * nothing.
     */
    private void stopOrStartRecordRadio(View view) {
        RadioModel currentRadioModel = DataRadio.getCurrentPlayRadio(mapModelRadio);
        if (currentRadioModel != null) {
            // The recordings folder sits at the external storage root; mkdir creates only this
            // last level.
            File repertoireMedianews = new File(Environment.getExternalStorageDirectory() + "/medianews");
            if (!repertoireMedianews.exists())
                repertoireMedianews.mkdir();
            if (!enCoursEnregistrement) {
                // Any previous task is cancelled before its reference is replaced, so only the
                // latest task is held.
                if(enregistrementAsync != null){
                    enregistrementAsync.cancel(true);
                }
                enCoursEnregistrement=true;
                // The task receives the Boolean value true at this moment; later reassignments of
                // the field do not reach it, so stopping goes through arreterEnregistrement.
                enregistrementAsync = new EnregistrerRadioAsync(recordsFragment,enCoursEnregistrement);
                enregistrementAsync.execute(currentRadioModel.getNomRadio(),currentRadioModel.getUrlRadio(),view.getContext().getString(R.string.default_file_name));
                btnRecordRadio.setImageResource(R.drawable.stopenregistrement);
                // Reset here too: a tick still running when the last recording stopped may have
                // undone the reset made then.
                currentTime = 0;
                timerTempsEnregistrement = new Timer();
                // Starts at once and ticks every 10 ms, so about 2 s of recording gives
                // currentTime 200. Display updates go through runOnUiThread because this runs on
                // the Timer's own thread.
                timerTempsEnregistrement.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        currentTime =  currentTime + 1;
                        if(activityPause == false){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    textTempsEnregistrement.setText(TimeFormatUtil.toDisplayString(currentTime));
                                }
                            });
                        }
                    }
                }, 0, 10);

            }else{
                // The timer is cancelled first so no new ticks start. The count is reset and the
                // task is told to stop, and the text is cleared 200 ms later, after any display
                // update already queued on the UI thread.
                timerTempsEnregistrement.cancel();
                btnRecordRadio.setImageResource(R.drawable.recordradio);
                currentTime = 0;
                enCoursEnregistrement = false;
                enregistrementAsync.arreterEnregistrement();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       textTempsEnregistrement.setText("");
                    }
                }, 200);

                MDToast.makeText(getActivity(), getResources().getString(R.string.confirm_record_radio),
                        MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();

            }
        }
    }

    /**
     * Returns true when edit mode was on: it leaves the mode and restores the saved order,
     * dropping drag changes. Returns false and changes nothing otherwise, so a caller can tell
     * whether the action was used.
     */
    public boolean stopGridEditMode(){
       if(gridView.isEditMode()){
           gridView.stopEditMode();
           controlsRadioLayout.setVisibility(View.VISIBLE);
           ordreRadioLayout.setVisibility(View.GONE);
           AdapterRadio adapter = (AdapterRadio) gridView.getAdapter();
           adapter.clear();
           adapter.add(lstNomRadio);
           return true;
       }
        return false;
    }

    /**
     * Returns true only if WRITE_EXTERNAL_STORAGE is granted. Otherwise it starts a request with
     * code 1 and returns false at once, before the user answers.
     */
    private boolean checkPermissions() {
        int result = ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE},1);
            return false;
        }
    }


    public DynamicGridView getGridView() {
        return gridView;
    }

    public LinkedHashMap<String, RadioModel> getMapModelRadio() {
        return mapModelRadio;
    }

    public DBHelper getConDataBase() {
        return conDataBase;
    }

    public void setConDataBase(DBHelper conDataBase) {
        this.conDataBase = conDataBase;
    }

    public RecordsFragment getRecordsFragment() {
        return recordsFragment;
    }

    public void setRecordsFragment(RecordsFragment recordsFragment) {
        this.recordsFragment = recordsFragment;
    }
    public void setMapModelRadio(LinkedHashMap<String, RadioModel> mapModelRadio) {
        this.mapModelRadio = mapModelRadio;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
