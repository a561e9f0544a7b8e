/*
 * Pairs a MaterialCheckBox with a mutable CheckBoxState. The checkbox is fixed at construction,
 * while state stays null until something assigns it.
 */
package app.checkbox;

import com.google.android.material.checkbox.MaterialCheckBox;

import model.CheckBoxState;

public final class CheckBoxHolder {
    public final MaterialCheckBox checkBox;
    public CheckBoxState state;

    public CheckBoxHolder(MaterialCheckBox checkBox) {
        this.checkBox = checkBox;
    }
}
