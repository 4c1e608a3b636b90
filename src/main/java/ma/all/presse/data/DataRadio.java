/*
 * Builds an ordered catalogue of streaming radio stations keyed by station name, and offers static
 * helpers that read and toggle each station's playing flag. getAllRadioModel creates new
 * RadioModel objects on every call, so playing state lives only in the map a caller keeps and
 * passes back to stopAllRadio, playOrStopRadio and getCurrentPlayRadio. Because the maps are
 * LinkedHashMaps, insertion order doubles as list order: getNomsRadios, getPositionRadio and
 * getRadioModelAtPosition all turn that order into array indexes.
 */
package ma.all.presse.data;

import java.util.LinkedHashMap;
import java.util.Map;

import ma.all.presse.R;
import ma.all.presse.models.RadioModel;

public class DataRadio {

    /**
     * A whole new catalogue is built just to read its keys, so the names come back in put order
     * and index i here matches position i in any map returned by getAllRadioModel.
     */
    public static String[] getNomsRadios() {


        LinkedHashMap<String, RadioModel> map = getAllRadioModel();
        // Passing an empty String[] makes toArray allocate an array of exactly the key count.
        return map.keySet().toArray(new String[]{});
    }

    /**
     * Each call returns a fresh map of 36 entries (positions 0 to 35), keyed by the model's own
     * name; the put order below is the order every list and position in this class follows.
     */
    public static LinkedHashMap<String, RadioModel> getAllRadioModel() {
        LinkedHashMap<String, RadioModel> maps = new LinkedHashMap<>();
        // Names must stay unique: a second put with an existing name replaces the earlier model
        // but keeps the earlier slot, which silently shrinks the list by one.
        RadioModel radioModel1 = new RadioModel("Med Radio", "http://medradio-maroc.ice.infomaniak.ch/medradio-maroc-64.mp3",
                R.drawable.medradio, false);
        maps.put(radioModel1.getNomRadio(), radioModel1);
        RadioModel radioModel2 = new RadioModel("Medi1 FM", "http://streaming08.mit.ovea.com/medi1",
                R.drawable.medi1radio, false);
        maps.put(radioModel2.getNomRadio(), radioModel2);

        RadioModel radioModel3 = new RadioModel("Radio 2M 93.1", "https://radio2m-i.akamaihd.net/hls/live/624355/radio2m/playlist-128000.m3u8",
                R.drawable.logomm, false);
        maps.put(radioModel3.getNomRadio(), radioModel3);

        RadioModel radioModel4 = new RadioModel("Idaa Al Watania", "https://cdnamd-hls-globecast.akamaized.net/live/ramdisk/radio_idaa_watanya/hls_snrt_radio/index.m3u8",
                R.drawable.wataniya, false);
        maps.put(radioModel4.getNomRadio(), radioModel4);

        RadioModel radioModel5 = new RadioModel("Al Amazighia 104.6 FM", "https://cdnamd-hls-globecast.akamaized.net/live/ramdisk/radio_amazigh/hls_snrt_radio/index.m3u8",
                R.drawable.amazigh, false);
        maps.put(radioModel5.getNomRadio(), radioModel5);

        RadioModel radioModel6 = new RadioModel("Radio Assadisa FM 96.1", "http://cdnamd-hls-globecast.akamaized.net/live/ramdisk/radio_mohammed_6/hls_snrt_radio/index.m3u8",
                R.drawable.assadissa, false);
        maps.put(radioModel6.getNomRadio(), radioModel6);


        RadioModel radioModel7 = new RadioModel("Radio Chaine Inter", "https://cdnamd-hls-globecast.akamaized.net/live/ramdisk/radio_chaine_inter/hls_snrt_radio/index.m3u8",
                R.drawable.inter, false);
        maps.put(radioModel7.getNomRadio(), radioModel7);


        RadioModel radioModel8 = new RadioModel("Radio Mars", "http://radiomars.ice.infomaniak.ch/radiomars-128.mp3",
                R.drawable.radiomars, false);
        maps.put(radioModel8.getNomRadio(), radioModel8);
        RadioModel radioModel9 = new RadioModel("Aswat", "http://broadcast.ice.infomaniak.ch/aswat-high.mp3",
                R.drawable.aswatlogo, false);
        maps.put(radioModel9.getNomRadio(), radioModel9);
        RadioModel radioModel10 = new RadioModel("Radio Sawa", "http://mbn-channel-06.akacast.akamaistream.net/7/28/233455/v1/ibb.akacast.akamaistream.net/mbn_channel_06",
                R.drawable.radiosawa, false);
        maps.put(radioModel10.getNomRadio(), radioModel10);
        RadioModel radioModel11 = new RadioModel("Hit Radio", "https://hitradio-maroc.ice.infomaniak.ch/hitradio-maroc-128.mp3",
                R.drawable.hitradio, false);
        maps.put(radioModel11.getNomRadio(), radioModel11);
        RadioModel radioModel12 = new RadioModel("Chada FM", "http://broadcast.infomaniak.net/chadafm-high.mp3",
                R.drawable.chada, false);
        maps.put(radioModel12.getNomRadio(), radioModel12);
        RadioModel radioModel13 = new RadioModel("NRJ Maroc", "https://scdn.nrjaudio.fm/ma/55820/aac_64.mp3?origine=radio&cdn_path=adswizz_lbs8&adws_out_b2",
                R.drawable.nrjmaroc, false);
        maps.put(radioModel13.getNomRadio(), radioModel13);
        RadioModel radioModel14 = new RadioModel("MFM Radio", "http://newpub-stream01.itols.com:9001/casa.ogg",
                R.drawable.mfm, false);
        maps.put(radioModel14.getNomRadio(), radioModel14);

        RadioModel radioModel15 = new RadioModel("Hit Radio Mgharba", "http://mgharba.ice.infomaniak.ch/mgharba-128.mp3",
                R.drawable.hitmgharba, false);
        maps.put(radioModel15.getNomRadio(), radioModel15);
        RadioModel radioModel16 = new RadioModel("Hit Radio Buzz", "http://hitradio-maroc.ice.infomaniak.ch/hitradio-maroc-128.mp3",
                R.drawable.hitbuzz, false);
        maps.put(radioModel16.getNomRadio(), radioModel16);
        RadioModel radioModel17 = new RadioModel("Hit Radio Dancefloor", "http://dancefloor.ice.infomaniak.ch/dancefloor-128.mp3",
                R.drawable.hitradiodancefloor, false);
        maps.put(radioModel17.getNomRadio(), radioModel17);

        RadioModel radioModel18 = new RadioModel("Cap Radio", "http://51.255.235.165:5548/stream/1/",
                R.drawable.cap, false);
        maps.put(radioModel18.getNomRadio(), radioModel18);

        RadioModel radioModel19 = new RadioModel("Atlantic Radio", "http://68.168.117.130:8000/stream/1/",
                R.drawable.atlantic, false);
        maps.put(radioModel19.getNomRadio(), radioModel19);


        RadioModel radioModel20 = new RadioModel("Radio Coran", "http://92.222.103.14:8005/stream/1/",
                R.drawable.coran, false);
        maps.put(radioModel20.getNomRadio(), radioModel20);
        RadioModel radioModel21 = new RadioModel("Radio Soleilo", "http://radiosoleil.ice.infomaniak.ch/radiosoleil-128.mp3",
                R.drawable.soleil, false);
        maps.put(radioModel21.getNomRadio(), radioModel21);

        RadioModel radioModel22 = new RadioModel("Radio Rai", "http://broadcast.infomaniak.net/onlyrai-high",
                R.drawable.onlyrai, false);
        maps.put(radioModel22.getNomRadio(), radioModel22);
        RadioModel radioModel23 = new RadioModel("Monte Carlo doualiya", "https://montecarlodoualiya128k.ice.infomaniak.ch/mc-doualiya.mp3",
                R.drawable.montecalro, false);
        maps.put(radioModel23.getNomRadio(), radioModel23);
        RadioModel radioModel24 = new RadioModel("Chabab Maroc", "http://stream1.coran.tk:8005/stream/1/",
                R.drawable.chababmaroc, false);
        maps.put(radioModel24.getNomRadio(), radioModel24);

        RadioModel radioModel25 = new RadioModel("Ness Radio", "http://radio.nessradio.net:8000/nessradio.mp3",
                R.drawable.ness, false);
        maps.put(radioModel25.getNomRadio(), radioModel25);

        RadioModel radioModel26 = new RadioModel("Medina FM", "http://icepe9.infomaniak.ch/medinafm-64.mp3",
                R.drawable.medina, false);
        maps.put(radioModel26.getNomRadio(), radioModel26);

        RadioModel radioModel27 = new RadioModel("Plus Casablanca", "http://rpc.ice.infomaniak.ch/rpc-casa.mp3",
                R.drawable.casablanca, false);
        maps.put(radioModel27.getNomRadio(), radioModel27);


        RadioModel radioModel29 = new RadioModel("Radio Itma", "https://streaming.radionomy.com/radio-itma",
                R.drawable.itma, false);
        maps.put(radioModel29.getNomRadio(), radioModel29);
        RadioModel radioModel30 = new RadioModel("Plus Marrakech", "http://rpc.ice.infomaniak.ch/rpc-kesh.mp3",
                R.drawable.plusmarrakech, false);
        maps.put(radioModel30.getNomRadio(), radioModel30);
        RadioModel radioModel31 = new RadioModel("Yabiladi", "http://37.187.146.76:8000/stream/1/",
                R.drawable.yabiladi, false);
        maps.put(radioModel31.getNomRadio(), radioModel31);


        RadioModel radioModel32 = new RadioModel("Plus Agadir", "http://rpc.ice.infomaniak.ch/rpc-agadir.mp3",
                R.drawable.agadir, false);
        maps.put(radioModel32.getNomRadio(), radioModel32);
        RadioModel radioModel33 = new RadioModel("Radio Atbir", "http://ample-zeno-20.radiojar.com/bqdbb6hd0neuv?rj-ttl=5&rj-token=YOUR_RJ_TOKEN",
                R.drawable.atbir, false);
        maps.put(radioModel33.getNomRadio(), radioModel33);

        RadioModel radioModel34 = new RadioModel("The Moroccan", "https://streamingv2.shoutcast.com/TheMoroccanRadio",
                R.drawable.moroccan, false);
        maps.put(radioModel34.getNomRadio(), radioModel34);

        RadioModel radioModel35 = new RadioModel("Anwa-rock", "https://streamingv2.shoutcast.com/Anwa-rock",
                R.drawable.anwarock, false);
        maps.put(radioModel35.getNomRadio(), radioModel35);

        RadioModel radioModel36 = new RadioModel("Orient FM", "http://stream3.broadcast-associes.com:8405/Radio-Orient",
                R.drawable.orientfm, false);
        maps.put(radioModel36.getNomRadio(), radioModel36);

        RadioModel radioModel37 = new RadioModel("Maroc Music", "https://streaming.radionomy.com/MarocMusic",
                R.drawable.marocmusic, false);
        maps.put(radioModel37.getNomRadio(), radioModel37);

        // The caller owns the returned map and its models; nothing in this class keeps a reference
        // to it.
        return maps;
    }

    /**
     * Clears the playing flag on every model in the given map; unlike playOrStopRadio it leaves
     * the update-item flag untouched.
     */
    public static void stopAllRadio(LinkedHashMap<String, RadioModel> maps) {
        for (Map.Entry<String, RadioModel> radioModel : maps.entrySet()) {
            // The map is typed to RadioModel, so this test is false only for null values, which
            // are skipped.
            if (radioModel.getValue() instanceof RadioModel) {
                RadioModel nextRadioModel = radioModel.getValue();
                nextRadioModel.setPlayingRadio(false);
            }
        }
    }

    /**
     * Same as the one-argument version, but spares the station whose name matches the given
     * controller; matching is by name, not by reference, so a controller taken from another map
     * built by getAllRadioModel still matches its counterpart here.
     */
    public static void stopAllRadio(LinkedHashMap<String, RadioModel> maps, RadioModel radioModelControleur) {
        for (Map.Entry<String, RadioModel> radioModel : maps.entrySet()) {
            if (radioModel.getValue() instanceof RadioModel) {
                RadioModel nextRadioModel = radioModel.getValue();
                // The controller and each compared model need a non-null name, otherwise this
                // comparison throws a NullPointerException.
                if(!nextRadioModel.getNomRadio().equals(radioModelControleur.getNomRadio())){
                    nextRadioModel.setPlayingRadio(false);
                }
            }
        }
    }

    /**
     * Flips the playing flag of one model and in both cases marks it for a list-item refresh; a
     * null model is ignored. Other models in the map are not touched, so this alone does not stop
     * a station that is already playing.
     */
    public static void playOrStopRadio(RadioModel radioModel) {
        if (radioModel != null) {
            if (radioModel.getPlayingRadio()) {
                radioModel.setPlayingRadio(false);
                radioModel.setUpdateItemIhm(true);
            } else {
                radioModel.setPlayingRadio(true);
                radioModel.setUpdateItemIhm(true);
            }
        }

    }

    /**
     * Walks the map in insertion order and returns the first model whose playing flag is set, so
     * if several are flagged the earliest one wins; returns null for an empty map or when none is
     * playing.
     */
    public static RadioModel getCurrentPlayRadio(LinkedHashMap<String, RadioModel> maps) {
        for (Map.Entry<String, RadioModel> radioModel : maps.entrySet()) {
            if (radioModel.getValue() instanceof RadioModel) {
                RadioModel nextRadioModel = radioModel.getValue();
                if (nextRadioModel.getPlayingRadio()) {
                    return nextRadioModel;
                }
            }
        }
        return null;
    }

    /**
     * Takes a map with Object values so that non-radio entries can sit in the same list; positions
     * count every entry, not only radio ones. Example: with a non-radio value at position 0 and
     * the searched station next, the result is 1. Returns -1 when no RadioModel has that name. The
     * scan is linear in the map size.
     */
    public static int getPositionRadio(String nomRadio, LinkedHashMap<String, Object> maps) {

        // The key snapshot keeps insertion order, which turns a loop index into a list position.
        Object[] listKeys = maps.keySet().toArray();

        for (int i = 0; i < listKeys.length; i++) {
            Object object = maps.get(listKeys[i]);
            if (object instanceof RadioModel) {
                RadioModel nextRadioModel = (RadioModel) object;
                if (nextRadioModel.getNomRadio().equals(nomRadio)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * position must be between 0 and size minus 1, otherwise the key array access throws
     * ArrayIndexOutOfBoundsException; with the 36-entry catalogue, position 36 already throws. The
     * value may be of any type, so callers must check it before casting.
     */
    public static Object getRadioModelAtPosition(LinkedHashMap<String, Object> maps, int position) {
        Object[] listKeys = maps.keySet().toArray();
        return maps.get(listKeys[position]);
    }

    /**
     * Returns the last four characters of the stream URL: a URL ending in .mp3 gives ".mp3", one
     * ending in .m3u8 gives "m3u8", one ending in .ogg gives ".ogg", and one ending in /stream/1/
     * gives "m/1/". A URL shorter than four characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String typeRadio(RadioModel radioModel) {
        return radioModel.getUrlRadio().substring(radioModel.getUrlRadio().length() - 4, radioModel.getUrlRadio().length());
    }

}
