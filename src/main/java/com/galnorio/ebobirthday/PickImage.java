/*
 * Shows a dialog for choosing the image of one event type. It has a radio row for each stock
 * image, a custom-image row with a button that opens an image picker, and a no-image row.
 * newInstance packs the current image and event type id into arguments, and onCreate unpacks them
 * into selectedImage. onCreateView builds the rows and checks the one equal to selectedImage.
 * Choosing a stock or no-image row, or returning from the custom picker, updates selectedImage and
 * dismisses; onDestroy then reports the image and id to a host that implements Listener.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.EventTypeImage;
import com.galnorio.ebocore.Strings;
import com.galnorio.filepicker.ImagePicker;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class PickImage extends Hilt_PickImage {
    private static final String TAG = "EboPickImage";

    /**
     * Argument keys; EXTRA_EVENT_URI holds the int event type id.
     */
    public static final String EXTRA_IMAGE_TYPE = "com.galnorio.ebobirthday.IMAGE_TYPE";
    public static final String EXTRA_IMAGE_DATA = "com.galnorio.ebobirthday.IMAGE_URL";
    public static final String EXTRA_EVENT_URI = "com.galnorio.ebobirthday.EVENT_URI";

    @Inject
    DataProvider birthdayStore;

    /**
     * Set only when the host context implements Listener; otherwise no result is reported.
     */
    private Listener listener;

    /**
     * Starts from the arguments, is replaced by the radio or picker callbacks, and is reported in
     * onDestroy.
     */
    private EventTypeImage selectedImage;
    private int eventTypeId;

    private final List<RadioElement> buttons = new ArrayList<>();
    /**
     * The field initialiser binds the picker to this fragment as soon as the object is
     * constructed.
     */
    private final ImagePicker imagePicker = new ImagePicker(this);

    public interface Listener {
        void onResult(EventTypeImage newImage, int eventTypeId);
    }

    public static final int REQUEST_CODE_PICK_IMAGE = 13;

    public static void pickImage(
            FragmentActivity context,
            final EventTypeImage eventTypeImage,
            final int eventTypeId) {
        Log.v(TAG, "Calling image picker activity");
        FragmentManager fm = context.getSupportFragmentManager();
        // The tag lets the fragment manager find this dialog by name.
        PickImage pickImageDialog = PickImage.newInstance(eventTypeImage, eventTypeId);
        pickImageDialog.show(fm, "fragment_pick_image");
    }

    // Returns the drawable for the given event type, or null if the type is unknown.
    public static Drawable getEventTypeDrawable(Activity context, DataProvider provider, int typeId) {
        EventType et = provider.getEventTypeById(context, typeId);
        if (et == null)
            return null;

        return et.getEventTypeImage().getDrawable(context);
    }

    public static PickImage newInstance(EventTypeImage eventTypeImage, int eventTypeId) {
        PickImage frag = new PickImage();
        Bundle args = new Bundle();
        // Stores the image as its type ordinal plus a data string, which onCreate passes back to
        // createFromDataString.
        args.putInt(EXTRA_IMAGE_TYPE, eventTypeImage.getTypeValue());
        args.putString(EXTRA_IMAGE_DATA, eventTypeImage.getData());
        args.putInt(EXTRA_EVENT_URI, eventTypeId);
        frag.setArguments(args);
        return frag;
    }

    // Gets the filename for the original image associated with that event.
    private static String getEventTypeImageFilename(int eventType) {
        // Example: type 7 gives event_type_7, which is used both as the destination file and as
        // the notification extra identifier.
        return "event_type_" + eventType;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a Listener is accepted; the fragment then reports nothing.
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing type defaults to the STOCK ordinal, missing data becomes non-null through
            // toNotNull, and a missing id defaults to 0.
            selectedImage = EventTypeImage.createFromDataString(
                    getArguments().getInt(EXTRA_IMAGE_TYPE, EventTypeImage.ImageType.STOCK.ordinal()),
                    Strings.toNotNull(getArguments().getString(EXTRA_IMAGE_DATA)));
            eventTypeId = getArguments().getInt(EXTRA_EVENT_URI, 0);
        }
    }

    /**
     * Shared by every row: full width, with height wrapping the content.
     */
    static final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * One row holding a radio button followed by an image preview; its constructor also checks the
     * button when it matches selectedImage and attaches the change listener.
     */
    class RadioElement {
        final LinearLayout layout;
        final RadioButton button;
        final ImageView image;

        RadioElement(Context context, EventTypeImage eventTypeImage, int stringResId) {
            layout = new LinearLayout(context);
            button = new RadioButton(context);
            image = new ImageView(context);

            layout.addView(button);
            layout.addView(image);

            button.setContentDescription(context.getString(stringResId));

            // Uses the hosting activity, so rows must be built while the fragment is attached.
            image.setImageDrawable(eventTypeImage.getDrawable(requireActivity()));

            checkAndAddListener(button, eventTypeImage);
        }

        void add(RadioGroup radioGroup) {
            radioGroup.addView(layout, layoutParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With attachToRoot true, inflate returns container itself, so the lookup and the returned
        // view both use container.
        View fragmentView = inflater.inflate(R.layout.imagepicker, container, true);
        RadioGroup radioGroup = fragmentView.findViewById(R.id.image_radio_group);

        // Cleared so that rows from an earlier onCreateView do not stay in the list used by the
        // uncheck loop.
        buttons.clear();

        // Create radio button elements.
        for (EventTypeImage.StockImage image : EventTypeImage.StockImage.values()) {
            RadioElement button = new RadioElement(
                    requireActivity(),
                    EventTypeImage.fromStockImage(image),
                    image.getStringId());
            button.add(radioGroup);
            buttons.add(button);
        }

        // If the selected image is a custom image, use it, otherwise use
        // a dummy one.
        EventTypeImage customImage = (selectedImage.getImageType() == EventTypeImage.ImageType.CUSTOM) ?
                selectedImage : EventTypeImage.fromUri(Uri.parse("https://dummy"));

        // Goes through checkAndAddListener like the other rows, so it is checked only when
        // selectedImage equals this image.
        RadioElement customImageButton = new RadioElement(
                requireActivity(), customImage, R.string.custom_image);

        // This button is used to pick up a custom image instead of the radio button.
        Button b = new Button(getActivity());
        b.setText(R.string.choose_your_own);
        // Opens the picker directly, whatever the radio state.
        b.setOnClickListener(view -> pickCustomImage());
        customImageButton.layout.addView(b);

        customImageButton.add(radioGroup);
        buttons.add(customImageButton);

        // No Image button.
        RadioElement noImage = new RadioElement(requireActivity(), EventTypeImage.NONE, R.string.no_image);
        noImage.button.setText(R.string.none);
        noImage.add(radioGroup);

        // Added after the custom row, so the uncheck loop covers every row.
        buttons.add(noImage);

        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "PickImage - onDestroy");
        // Reports on every destroy, whether a choice was made or not, passing whatever
        // selectedImage holds at that point.
        if (listener != null)
            listener.onResult(selectedImage, eventTypeId);
    }

    private void checkAndAddListener(RadioButton radioButton, final EventTypeImage eventTypeImage) {
        // Relies on EventTypeImage.equals to mark the initially selected row.
        if (selectedImage.equals(eventTypeImage)) {
            radioButton.setChecked(true);
        }

        if (eventTypeImage.getImageType() == EventTypeImage.ImageType.CUSTOM) {
            // Checking the custom row only opens the picker; selectedImage is left for
            // onImagePicked to change.
            radioButton.setOnCheckedChangeListener((v, checked) -> {
                if (checked) {
                    pickCustomImage();
                }
            });
        } else {
            radioButton.setOnCheckedChangeListener((buttonView, checked) -> {
                if (checked) {
                    selectedImage = eventTypeImage;
                    // Each button sits inside its own LinearLayout rather than directly in the
                    // RadioGroup, so the group does not uncheck the others; this loop does it by
                    // hand.
                    for (RadioElement button : buttons) {
                        if (button.button != buttonView) {
                            button.button.setChecked(false);
                        }
                    }
                    dismiss();
                }
            });
        }
    }

    private void pickCustomImage() {
        // The title includes the event type's name, looked up by id; getContext() is used without
        // a null check, so this runs while the fragment is attached.
        String title = getContext().getString(
                R.string.choose_image,
                birthdayStore.getEventTypeName(getContext(), eventTypeId));

        ImagePicker.PickerArguments pickerArguments = ImagePicker.PickerArguments.builder()
                .chooserTitle(title)
                .destinationFile(getEventTypeImageFilename(eventTypeId))
                .notificationIntentExtraIdentifier(
                        getEventTypeImageFilename(eventTypeId)
                )
                .onImagePicked(this::onImagePicked)
                .onImageCopied(this::onImageLoaded)
                .build();

        imagePicker.pickImage(getContext(), pickerArguments);
    }

    private void onImagePicked(Uri imageUri) {
        // A null URI keeps the previous selection, but the dialog is dismissed either way.
        if (imageUri != null) {
            selectedImage = EventTypeImage.fromUri(imageUri);
        }
        dismiss();
    }

    private void onImageLoaded(Uri uri) {
    }
}
