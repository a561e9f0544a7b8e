/*
 * Builds a cancelable dialog from dialog_add_area and fills its title, button label and name
 * field. The button is wired to saveArea, which checks the trimmed text. Only then does it close
 * the dialog and pass the text to onSave.
 */
package app.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.textfield.TextInputEditText;

import app.speech.AppUtils;
import kotlin.jvm.functions.Function1;

/**
 * The name dialog of a saved area or place.
 */
public final class AlertUtils {
    /**
     * The title dialog: onSave gets the trimmed name; an empty or whitespace-only name shows a
     * toast and leaves the dialog open.
     */
    public static void alertDescription(Activity activity, String title, String saveLabel, String name, Function1<Object, Object> onSave) {
        // Inflated without a parent because the dialog builder supplies the container through
        // setView.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_area, null, false);
        TextInputEditText etName = view.findViewById(R.id.et_area_info);
        etName.setText(name);
        // Editing an existing area pre-fills its name and places the cursor at the end.
        etName.requestFocus();
        etName.setSelection(etName.length());
        TextView tvAdd = view.findViewById(R.id.tvAdd);
        tvAdd.setText(title);
        TextView btnAdd = view.findViewById(R.id.btn_add_area);
        btnAdd.setText(saveLabel);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        builder.setView(view);
        // Back closes the dialog without calling onSave.
        builder.setCancelable(true);
        // Created before the click listener is set, so the handler can dismiss this exact
        // instance.
        final AlertDialog alertDialog = builder.create();
        btnAdd.setOnClickListener(v -> saveArea(activity, etName, alertDialog, onSave));
        alertDialog.show();
    }

    private static void saveArea(Activity activity, TextInputEditText etName, AlertDialog alertDialog, Function1<Object, Object> onSave) {
        // Trimming first turns "  Home " into "Home", and a name of only spaces into an empty
        // string.
        String value = etName.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            AppUtils.INSTANCE.showToast(activity
                    , activity.getString(R.string.enter_location_info));
        } else {
            AppUtils.INSTANCE.hideKeyboard(activity, etName);
            // The keyboard is hidden and the dialog dismissed before onSave runs; the value onSave
            // returns is ignored.
            alertDialog.dismiss();
            onSave.invoke(value);
        }
    }

}
