/*
 * Shows the radio section's introduction once per display. OK only dismisses it, while "Ne plus
 * afficher" writes the string "true" under the HIDE_DIALOG_PRES_RADIO key through ParamAppDpo. The
 * helper is set on the instance by newInstance.
 */
package ma.all.presse.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import ma.all.presse.R;
import ma.all.presse.constants.EnumClefParamApp;
import ma.all.presse.models.ParamApp;
import ma.all.presse.storage.DBHelper;

/**
 * Presentation de la section radio ; "Ne plus afficher" la cache aux visites suivantes.
 */
public class DialogDemoRadioFragment extends DialogFragment {

    private DBHelper conDataBase;

    public static DialogDemoRadioFragment newInstance(DBHelper conDataBase) {
        DialogDemoRadioFragment dialog = new DialogDemoRadioFragment();
        dialog.conDataBase = conDataBase;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.titre_demo_radio)
                .setMessage(R.string.texte_demo_radio)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.ne_plus_afficher, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is the only write the dialog makes; any later check of the key is
                        // left to its callers.
                        conDataBase.getParamAppDpo().addParam(new ParamApp(EnumClefParamApp.HIDE_DIALOG_PRES_RADIO.getLibelle(), "true"));
                    }
                })
                .create();
    }
}
