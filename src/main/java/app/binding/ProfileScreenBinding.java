/*
 * Binds either of two different screen layouts into a single set of fields, and layoutVariant
 * records which one was used. inflateTranslator inflates activity_translator and passes it to
 * bindTranslator, which fills variant 0. inflate loads activity_weather and fills variant 1
 * inline. Both look each child up by id in a fixed order inside a labelled block, keep the current
 * id in a local, and break out to a single throw when a lookup returns null. Fields use shared
 * supertypes such as View, TextView and ViewGroup, so the differing widget classes of the two
 * layouts fit the same slots.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;

public final class ProfileScreenBinding implements ViewBinding {
    // Which of the two layouts this binding was created for.
    public final int layoutVariant;

    public final ConstraintLayout root;
    /**
     * The header card, already bound by ItemCardBinding.bindPrimary, so its root must hold
     * body_icon and title.
     */
    public final ItemCardBinding headerBinding;
    public final LinearLayout container;
    /**
     * A MaterialButton in variant 0 and a MaterialTextView in variant 1. Both are TextViews, so
     * text calls work either way, but button-only calls need a cast and a variant check.
     */
    public final TextView hintText;
    /**
     * A ConstraintLayout in variant 0 but a ConstraintLayout Group in variant 1. A Group is a
     * plain View, not a ViewGroup, and it drives the visibility of the views it references, so
     * code that treats this as a container must check layoutVariant first.
     */
    public final View overlay;
    /**
     * A ConstraintLayout in variant 0 and a RecyclerView in variant 1; only the common ViewGroup
     * API works without checking layoutVariant.
     */
    public final ViewGroup groupHost;
    /**
     * A ConstraintLayout in variant 0 and a MaterialTextView in variant 1.
     */
    public final View placeholder;
    public final TextInputEditText searchInput;
    /**
     * A TextInputEditText in variant 0 and a MaterialTextView in variant 1; both are TextViews.
     * searchInput above is a TextInputEditText in both variants.
     */
    public final TextView emptyText;
    /**
     * avatarImage and bannerImage are ShapeableImageViews in both variants.
     */
    public final ShapeableImageView avatarImage;
    public final ShapeableImageView bannerImage;
    /**
     * The six separator fields are ShapeableImageViews in variant 0 and MaterialTextViews in
     * variant 1, hence the View type.
     */
    public final View separatorOne;
    public final View separatorTwo;
    public final View separatorThree;
    public final View separatorFour;
    public final View separatorFive;
    public final View separatorSix;
    /**
     * Both spinners are ProgressBars in either layout.
     */
    public final ProgressBar loadingSpinner;
    public final ProgressBar syncSpinner;
    /**
     * nameText, emailText and bioText are MaterialTextViews in both variants, so they need no
     * variant check.
     */
    public final MaterialTextView nameText;
    public final MaterialTextView emailText;
    public final MaterialTextView bioText;

    /**
     * Builds variant 0 from the views bindTranslator found. Argument order follows field
     * declaration order, and several neighbouring arguments share a type, so a swap still
     * compiles.
     */
    public ProfileScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull ItemCardBinding headerBinding,
            @NonNull LinearLayout container,
            @NonNull MaterialButton hintText,
            @NonNull ConstraintLayout overlay,
            @NonNull ConstraintLayout groupHost,
            @NonNull ConstraintLayout placeholder,
            @NonNull TextInputEditText searchInput,
            @NonNull TextInputEditText emptyText,
            @NonNull ShapeableImageView avatarImage,
            @NonNull ShapeableImageView bannerImage,
            @NonNull ShapeableImageView separatorOne,
            @NonNull ShapeableImageView separatorTwo,
            @NonNull ShapeableImageView separatorThree,
            @NonNull ShapeableImageView separatorFour,
            @NonNull ShapeableImageView separatorFive,
            @NonNull ShapeableImageView separatorSix,
            @NonNull ProgressBar loadingSpinner,
            @NonNull ProgressBar syncSpinner,
            @NonNull MaterialTextView nameText,
            @NonNull MaterialTextView emailText,
            @NonNull MaterialTextView bioText
    ) {
        // Fixed here rather than passed in, so the choice of constructor alone decides the
        // variant.
        this.layoutVariant = 0;
        this.root = root;
        this.headerBinding = headerBinding;
        // Found as a LinearLayout in both layouts, so unlike most fields its class is the same for
        // either variant.
        this.container = container;
        this.hintText = hintText;
        this.overlay = overlay;
        this.groupHost = groupHost;
        this.placeholder = placeholder;
        this.searchInput = searchInput;
        this.emptyText = emptyText;
        this.avatarImage = avatarImage;
        this.bannerImage = bannerImage;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        this.separatorFive = separatorFive;
        this.separatorSix = separatorSix;
        this.loadingSpinner = loadingSpinner;
        this.syncSpinner = syncSpinner;
        this.nameText = nameText;
        this.emailText = emailText;
        this.bioText = bioText;
    }

    /**
     * Inflates the translator screen (activity_translator), which is layout variant 0.
     */
    @NonNull
    public static ProfileScreenBinding inflateTranslator(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent and attachToParent false, so the returned root is detached
        // and nothing here adds it to a view tree.
        return bindTranslator(inflater.inflate(R.layout.activity_translator, null, false));
    }

    /**
     * Looks the views of variant 0 up in field order; the exception names the first id not found.
     */
    @NonNull
    public static ProfileScreenBinding bindTranslator(@NonNull View view) {
        // Holds the id being looked up. When a lookup fails, the break leaves it at that id, which
        // the throw after the block reports.
        int id;
        // The labelled block stands in for twenty-one nested ifs: each failed lookup breaks
        // straight to the throw below and skips the return.
        missingId: {
            id = R.id.header;
            View header = ViewBindings.findChildViewById(view, id);
            if (header == null) {
                break missingId;
            }
            // Binding the header can throw its own NullPointerException, naming body_icon or
            // title, before any later id here is checked.
            ItemCardBinding headerBinding = ItemCardBinding.bindPrimary(header);
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.hint_text;
            // hint_text must be a MaterialButton in this layout; a different class at this id
            // fails with ClassCastException instead of the missing-view message.
            MaterialButton hintText = ViewBindings.findChildViewById(view, id);
            if (hintText == null) {
                break missingId;
            }
            id = R.id.overlay;
            ConstraintLayout overlay = ViewBindings.findChildViewById(view, id);
            if (overlay == null) {
                break missingId;
            }
            id = R.id.group_host;
            ConstraintLayout groupHost = ViewBindings.findChildViewById(view, id);
            if (groupHost == null) {
                break missingId;
            }
            id = R.id.placeholder;
            ConstraintLayout placeholder = ViewBindings.findChildViewById(view, id);
            if (placeholder == null) {
                break missingId;
            }
            id = R.id.search_input;
            TextInputEditText searchInput = ViewBindings.findChildViewById(view, id);
            if (searchInput == null) {
                break missingId;
            }
            id = R.id.empty_text;
            TextInputEditText emptyText = ViewBindings.findChildViewById(view, id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.avatar_image;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(view, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.banner_image;
            ShapeableImageView bannerImage = ViewBindings.findChildViewById(view, id);
            if (bannerImage == null) {
                break missingId;
            }
            id = R.id.separator_one;
            // In this layout the six separator ids are ShapeableImageViews.
            ShapeableImageView separatorOne = ViewBindings.findChildViewById(view, id);
            if (separatorOne == null) {
                break missingId;
            }
            id = R.id.separator_two;
            ShapeableImageView separatorTwo = ViewBindings.findChildViewById(view, id);
            if (separatorTwo == null) {
                break missingId;
            }
            id = R.id.separator_three;
            ShapeableImageView separatorThree = ViewBindings.findChildViewById(view, id);
            if (separatorThree == null) {
                break missingId;
            }
            id = R.id.separator_four;
            ShapeableImageView separatorFour = ViewBindings.findChildViewById(view, id);
            if (separatorFour == null) {
                break missingId;
            }
            id = R.id.separator_five;
            ShapeableImageView separatorFive = ViewBindings.findChildViewById(view, id);
            if (separatorFive == null) {
                break missingId;
            }
            id = R.id.separator_six;
            ShapeableImageView separatorSix = ViewBindings.findChildViewById(view, id);
            if (separatorSix == null) {
                break missingId;
            }
            id = R.id.loading_spinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(view, id);
            if (loadingSpinner == null) {
                break missingId;
            }
            id = R.id.sync_spinner;
            ProgressBar syncSpinner = ViewBindings.findChildViewById(view, id);
            if (syncSpinner == null) {
                break missingId;
            }
            id = R.id.name_text;
            MaterialTextView nameText = ViewBindings.findChildViewById(view, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.email_text;
            MaterialTextView emailText = ViewBindings.findChildViewById(view, id);
            if (emailText == null) {
                break missingId;
            }
            id = R.id.bio_text;
            MaterialTextView bioText = ViewBindings.findChildViewById(view, id);
            if (bioText == null) {
                break missingId;
            }
            // Reached only when all twenty-one lookups succeeded; the cast requires the layout's
            // root to be a ConstraintLayout.
            return new ProfileScreenBinding((ConstraintLayout) view, headerBinding, container, hintText, overlay, groupHost, placeholder, searchInput, emptyText, avatarImage, bannerImage, separatorOne, separatorTwo, separatorThree, separatorFour, separatorFive, separatorSix, loadingSpinner, syncSpinner, nameText, emailText, bioText);
        }
        // Only break statements reach this line, so id is always the first id whose lookup
        // returned null. getResourceName turns it into the package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * Builds variant 1 from the weather layout's views. Its parameter order is the lookup order in
     * inflate, not field order, and overlay arrives as a Group and groupHost as a RecyclerView.
     */
    public ProfileScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull ItemCardBinding headerBinding,
            @NonNull LinearLayout container,
            @NonNull MaterialTextView nameText,
            @NonNull MaterialTextView emailText,
            @NonNull TextInputEditText searchInput,
            @NonNull Group overlay,
            @NonNull ShapeableImageView avatarImage,
            @NonNull ShapeableImageView bannerImage,
            @NonNull ProgressBar loadingSpinner,
            @NonNull ProgressBar syncSpinner,
            @NonNull RecyclerView groupHost,
            @NonNull MaterialTextView bioText,
            @NonNull MaterialTextView placeholder,
            @NonNull MaterialTextView hintText,
            @NonNull MaterialTextView emptyText,
            @NonNull MaterialTextView separatorOne,
            @NonNull MaterialTextView separatorTwo,
            @NonNull MaterialTextView separatorThree,
            @NonNull MaterialTextView separatorFour,
            @NonNull MaterialTextView separatorFive,
            @NonNull MaterialTextView separatorSix
    ) {
        this.layoutVariant = 1;
        this.root = root;
        this.headerBinding = headerBinding;
        this.container = container;
        this.nameText = nameText;
        this.emailText = emailText;
        this.searchInput = searchInput;
        this.overlay = overlay;
        this.avatarImage = avatarImage;
        this.bannerImage = bannerImage;
        this.loadingSpinner = loadingSpinner;
        this.syncSpinner = syncSpinner;
        this.groupHost = groupHost;
        this.bioText = bioText;
        this.placeholder = placeholder;
        this.hintText = hintText;
        this.emptyText = emptyText;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        this.separatorFive = separatorFive;
        this.separatorSix = separatorSix;
    }

    @Override
    public final View getRoot() {
        // Each branch, default included, returns root, so both variants expose the same root
        // field.
        switch (this.layoutVariant) {
            case 0:
                ConstraintLayout rootViewVariant0 = this.root;
                return rootViewVariant0;
            case 1:
                ConstraintLayout rootViewVariant1 = this.root;
                return rootViewVariant1;
            default:
                ConstraintLayout rootViewDefault = this.root;
                return rootViewDefault;
        }
    }

    /**
     * Inflates the weather screen, layout variant 1. A view missing from the layout throws
     * NullPointerException naming the first id not found.
     */
    @NonNull
    public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached with a null parent, and the lookups run inline, so this class offers
        // no separate bind method for a weather view that is already inflated.
        View rootView = inflater.inflate(R.layout.activity_weather, null, false);
        int id;
        missingId:
        {
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The header is checked for body_icon and title right away, so a broken header fails
            // before container is even searched.
            ItemCardBinding headerBinding = ItemCardBinding.bindPrimary(header);

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The lookup order differs from bindTranslator: name_text and email_text come right
            // after container. If both overlay and bio_text were absent, the message would name
            // overlay, because it is searched earlier.
            id = R.id.name_text;
            MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.email_text;
            MaterialTextView emailText = ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            id = R.id.search_input;
            TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.overlay;
            // Looked up as a Group; if the weather layout had another view class at this id, the
            // assignment would throw ClassCastException rather than yield null.
            Group overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.banner_image;
            ShapeableImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.loading_spinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.sync_spinner;
            ProgressBar syncSpinner = ViewBindings.findChildViewById(rootView, id);
            if (syncSpinner == null) {
                break missingId;
            }

            id = R.id.group_host;
            // Stored in groupHost; callers that need RecyclerView methods such as setAdapter must
            // cast, and only after checking that layoutVariant is 1.
            RecyclerView groupHost = ViewBindings.findChildViewById(rootView, id);
            if (groupHost == null) {
                break missingId;
            }

            id = R.id.bio_text;
            MaterialTextView bioText = ViewBindings.findChildViewById(rootView, id);
            if (bioText == null) {
                break missingId;
            }

            id = R.id.placeholder;
            MaterialTextView placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.hint_text;
            MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.empty_text;
            MaterialTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // From here on the six separators are text views, unlike the image views
            // bindTranslator expects at the same ids.
            id = R.id.separator_one;
            MaterialTextView separatorOne = ViewBindings.findChildViewById(rootView, id);
            if (separatorOne == null) {
                break missingId;
            }

            id = R.id.separator_two;
            MaterialTextView separatorTwo = ViewBindings.findChildViewById(rootView, id);
            if (separatorTwo == null) {
                break missingId;
            }

            id = R.id.separator_three;
            MaterialTextView separatorThree = ViewBindings.findChildViewById(rootView, id);
            if (separatorThree == null) {
                break missingId;
            }

            id = R.id.separator_four;
            MaterialTextView separatorFour = ViewBindings.findChildViewById(rootView, id);
            if (separatorFour == null) {
                break missingId;
            }

            id = R.id.separator_five;
            MaterialTextView separatorFive = ViewBindings.findChildViewById(rootView, id);
            if (separatorFive == null) {
                break missingId;
            }

            id = R.id.separator_six;
            MaterialTextView separatorSix = ViewBindings.findChildViewById(rootView, id);
            if (separatorSix == null) {
                break missingId;
            }

            // The argument order here must match the second constructor exactly; most slots are
            // MaterialTextView, so a misordered call still compiles and silently swaps roles.
            return new ProfileScreenBinding((ConstraintLayout) rootView, headerBinding, container, nameText, emailText, searchInput, overlay, avatarImage, bannerImage, loadingSpinner, syncSpinner, groupHost, bioText, placeholder, hintText, emptyText, separatorOne, separatorTwo, separatorThree, separatorFour, separatorFive, separatorSix);
        }
        // At each break id still holds the id of the failed lookup, so the message names the first
        // absent view in this method's order.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
