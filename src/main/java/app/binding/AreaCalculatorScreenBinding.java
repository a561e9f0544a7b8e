/*
 * Binds the views of the activity_area_calculator layout into one object of typed fields. inflate
 * creates the layout detached, attaches it only when asked, and then calls bind. bind looks up
 * each child by id through find and wraps the header and the five section cards with
 * ItemCardBinding.bindPrimary. It then passes all twenty-one views to the constructor in field
 * order. A missing id stops binding with a NullPointerException, so the screen gets either every
 * view or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;

/**
 * Holds every view of the main screen. All arguments are required non-null and are stored as
 * given, with no lookup or checks here.
 */
public final class AreaCalculatorScreenBinding implements ViewBinding {
    /**
     * bind casts the inflated root to ConstraintLayout, so a layout with a different root type
     * fails with ClassCastException.
     */
    public final ConstraintLayout root;
    /**
     * The header and the five section bindings are nested ItemCardBinding instances. Each one's
     * variant records which card layout it was bound from.
     */
    public final ItemCardBinding headerBinding;
    public final LinearLayout listContainer;
    /**
     * Found under the id map, whose name differs from the field's.
     */
    public final FragmentContainerView fragmentHost;
    public final AppCompatButton actionButton;
    public final ShapeableImageView avatarImage;
    public final ShapeableImageView coverImage;
    public final ShapeableImageView thumbnailImage;
    public final ShapeableImageView badgeImage;
    public final ShapeableImageView iconImage;
    public final ItemCardBinding sectionOneBinding;
    public final ItemCardBinding sectionTwoBinding;
    public final ItemCardBinding sectionThreeBinding;
    public final ItemCardBinding sectionFourBinding;
    public final ItemCardBinding sectionFiveBinding;
    public final LinearLayout footer;
    /**
     * Both spinners share a type; bind fills them from loading_spinner and refresh_spinner in that
     * order, and only those ids tell them apart.
     */
    public final ProgressBar loadingSpinner;
    public final ProgressBar refreshSpinner;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView captionText;

    /**
     * Many parameters share a type: five ShapeableImageViews, five ItemCardBindings, two
     * ProgressBars and three MaterialTextViews. Swapping two of them still compiles, so argument
     * order must match field meaning exactly.
     */
    public AreaCalculatorScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull ItemCardBinding headerBinding,
            @NonNull LinearLayout listContainer,
            @NonNull FragmentContainerView fragmentHost,
            @NonNull AppCompatButton actionButton,
            @NonNull ShapeableImageView avatarImage,
            @NonNull ShapeableImageView coverImage,
            @NonNull ShapeableImageView thumbnailImage,
            @NonNull ShapeableImageView badgeImage,
            @NonNull ShapeableImageView iconImage,
            @NonNull ItemCardBinding sectionOneBinding,
            @NonNull ItemCardBinding sectionTwoBinding,
            @NonNull ItemCardBinding sectionThreeBinding,
            @NonNull ItemCardBinding sectionFourBinding,
            @NonNull ItemCardBinding sectionFiveBinding,
            @NonNull LinearLayout footer,
            @NonNull ProgressBar loadingSpinner,
            @NonNull ProgressBar refreshSpinner,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText,
            @NonNull MaterialTextView captionText
    ) {
        // Plain assignments with no checks: @NonNull only guides tools, so a null passed here is
        // stored as null.
        this.root = root;
        this.headerBinding = headerBinding;
        this.listContainer = listContainer;
        this.fragmentHost = fragmentHost;
        this.actionButton = actionButton;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.thumbnailImage = thumbnailImage;
        this.badgeImage = badgeImage;
        this.iconImage = iconImage;
        this.sectionOneBinding = sectionOneBinding;
        this.sectionTwoBinding = sectionTwoBinding;
        this.sectionThreeBinding = sectionThreeBinding;
        this.sectionFourBinding = sectionFourBinding;
        this.sectionFiveBinding = sectionFiveBinding;
        this.footer = footer;
        this.loadingSpinner = loadingSpinner;
        this.refreshSpinner = refreshSpinner;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Only the root needs attaching; child views are reached through the fields, not by
        // searching the tree.
        return root;
    }

    @NonNull
    public static AreaCalculatorScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AreaCalculatorScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the parent only supplies layout
        // parameters and adding the view is a separate step below.
        View root = inflater.inflate(R.layout.activity_area_calculator, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing view throws while root is already added to
        // parent.
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static AreaCalculatorScreenBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the exception names the first missing view in
        // this order: header, list_container, map, and so on down to caption_text.
        return new AreaCalculatorScreenBinding(
                (ConstraintLayout) rootView,
                ItemCardBinding.bindPrimary(find(rootView, R.id.header)),
                (LinearLayout) find(rootView, R.id.list_container),
                (FragmentContainerView) find(rootView, R.id.map),
                (AppCompatButton) find(rootView, R.id.action_button),
                (ShapeableImageView) find(rootView, R.id.avatar_image),
                (ShapeableImageView) find(rootView, R.id.cover_image),
                (ShapeableImageView) find(rootView, R.id.thumbnail_image),
                (ShapeableImageView) find(rootView, R.id.badge_image),
                (ShapeableImageView) find(rootView, R.id.icon_image),
                ItemCardBinding.bindPrimary(find(rootView, R.id.section_one)),
                ItemCardBinding.bindPrimary(find(rootView, R.id.section_two)),
                ItemCardBinding.bindPrimary(find(rootView, R.id.section_three)),
                ItemCardBinding.bindPrimary(find(rootView, R.id.section_four)),
                ItemCardBinding.bindPrimary(find(rootView, R.id.section_five)),
                (LinearLayout) find(rootView, R.id.footer),
                (ProgressBar) find(rootView, R.id.loading_spinner),
                (ProgressBar) find(rootView, R.id.refresh_spinner),
                (MaterialTextView) find(rootView, R.id.title_text),
                (MaterialTextView) find(rootView, R.id.subtitle_text),
                (MaterialTextView) find(rootView, R.id.caption_text));
    }

    /**
     * findChildViewById searches the tree below rootView. A null result becomes a
     * NullPointerException carrying the resource name of id, for example the name of R.id.footer
     * when that view is absent.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

}
