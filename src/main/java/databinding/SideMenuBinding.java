/*
 * Wraps a side-menu view that is already inflated. There is no inflate method: a caller hands the
 * root to bind, which looks up eight TextViews by id and keeps them alongside the root
 * LinearLayout. The lookups run in field order and stop at the first null, so at most one missing
 * id is ever reported.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;

/**
 * The other version's side menu (route_side_menu): the language and version texts and its items.
 */
public final class SideMenuBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView currentLanguageLabel;
    public final TextView versionText;
    public final TextView removeAdsItem;
    public final TextView privacyPolicyItem;
    public final TextView moreAppsItem;
    public final TextView shareAppItem;
    public final TextView rateAppItem;
    public final TextView languageItem;

    /**
     * All eight item views share the TextView type, so position in this argument list is what
     * links each to its field. The constructor does no checking.
     */
    public SideMenuBinding(@NonNull LinearLayout root, @NonNull TextView currentLanguageLabel, @NonNull TextView versionText,
            @NonNull TextView removeAdsItem, @NonNull TextView privacyPolicyItem, @NonNull TextView moreAppsItem,
            @NonNull TextView shareAppItem, @NonNull TextView rateAppItem, @NonNull TextView languageItem) {
        this.root = root;
        this.currentLanguageLabel = currentLanguageLabel;
        this.versionText = versionText;
        this.removeAdsItem = removeAdsItem;
        this.privacyPolicyItem = privacyPolicyItem;
        this.moreAppsItem = moreAppsItem;
        this.shareAppItem = shareAppItem;
        this.rateAppItem = rateAppItem;
        this.languageItem = languageItem;
    }

    @NonNull
    public static SideMenuBinding bind(@NonNull View view) {
        int missingId;
        // A break skips the return and lands on the throw, with missingId holding the id of the
        // lookup that just returned null. A full pass returns from inside the block.
        missing: {
            missingId = R.id.currentLanguageLabel;
            TextView currentLanguageLabel = ViewBindings.findChildViewById(view, missingId);
            if (currentLanguageLabel == null) break missing;
            missingId = R.id.versionText;
            TextView versionText = ViewBindings.findChildViewById(view, missingId);
            if (versionText == null) break missing;
            missingId = R.id.removeAdsItem;
            TextView removeAdsItem = ViewBindings.findChildViewById(view, missingId);
            if (removeAdsItem == null) break missing;
            missingId = R.id.privacyPolicyItem;
            TextView privacyPolicyItem = ViewBindings.findChildViewById(view, missingId);
            if (privacyPolicyItem == null) break missing;
            missingId = R.id.moreAppsItem;
            TextView moreAppsItem = ViewBindings.findChildViewById(view, missingId);
            if (moreAppsItem == null) break missing;
            missingId = R.id.shareAppItem;
            TextView shareAppItem = ViewBindings.findChildViewById(view, missingId);
            if (shareAppItem == null) break missing;
            missingId = R.id.rateAppItem;
            TextView rateAppItem = ViewBindings.findChildViewById(view, missingId);
            if (rateAppItem == null) break missing;
            missingId = R.id.languageItem;
            TextView languageItem = ViewBindings.findChildViewById(view, missingId);
            if (languageItem == null) break missing;
            // The cast requires the view given to bind to be a LinearLayout; any other type throws
            // ClassCastException instead of the missing-view error.
            return new SideMenuBinding((LinearLayout) view, currentLanguageLabel, versionText, removeAdsItem,
                    privacyPolicyItem, moreAppsItem, shareAppItem, rateAppItem, languageItem);
        }
        // For example, if currentLanguageLabel through rateAppItem are all found but languageItem
        // is not, missingId is R.id.languageItem. getResourceName expands it to the full resource
        // name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
