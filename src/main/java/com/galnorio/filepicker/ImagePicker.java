/*
 * Lets an activity or fragment pick an image through a system chooser and then copies the picked
 * content into a private app file. A constructor registers the result launcher with its host, so
 * an instance has to be created before that host is started. pickImage stores the context and
 * arguments that the result callback reads later. The callback reports the destination file's Uri
 * to onImagePicked, hands both streams to AsyncFileCopy, and reports the same Uri to onImageCopied
 * when that copy's completion callback runs.
 */
package com.galnorio.filepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.auto.value.AutoValue;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class for picking images.
 */
public class ImagePicker {
    /**
     * Extra key under which the copied-file intent carries the caller's notification identifier.
     */
    public static final String INTENT_EXTRA_IDENTIFIER = "imagepicker.id";
    public static final String INTENT_ACTION = "com.galnorio.filepicker.ImagePicked";

    @AutoValue
    public static abstract class PickerArguments {
        /**
         * A file name inside the app's private files directory, passed to openFileOutput and
         * getFileStreamPath, so it must be a plain name without path separators.
         */
        public abstract String destinationFile();

        public abstract String chooserTitle();

        @Nullable
        public abstract String notificationIntentExtraIdentifier();

        @Nullable
        public abstract OnImagePicked onImagePicked();

        @Nullable
        public abstract OnImageCopied onImageCopied();

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder destinationFile(String path);

            public abstract Builder chooserTitle(String title);

            public abstract Builder notificationIntentExtraIdentifier(String identifier);

            public abstract Builder onImagePicked(OnImagePicked onImagePicked);

            public abstract Builder onImageCopied(OnImageCopied onImageCopied);

            public abstract PickerArguments build();
        }

        public static Builder builder() {
            return new AutoValue_ImagePicker_PickerArguments.Builder();
        }
    }

    /**
     * The result of every launch comes back to onImagePicked through this launcher.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Both this field and pickerArguments stay null until pickImage runs, and a result that
     * arrives while either is null is ignored.
     */
    private Context context;
    private PickerArguments pickerArguments;

    public ImagePicker(AppCompatActivity activity) {
        activityResultLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onImagePicked
        );
    }

    public ImagePicker(Fragment fragment) {
        activityResultLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onImagePicked
        );
    }

    public interface OnImagePicked {
        void onImagePicked(Uri uriOrNull);
    }

    public interface OnImageCopied {
        void onImageCopied(Uri result);
    }

    private static void close(Closeable stream) {
        /* Best effort as we can't do anything in case of error anyway */
        try {
            stream.close();
        } catch (IOException e) {
            /* Nothing we can do */
        }
    }

    /**
     * Overwrites the context and arguments of any earlier call, then wraps a GET_CONTENT intent
     * for openable image types in a chooser titled with chooserTitle.
     */
    public void pickImage(Context context, PickerArguments arguments) {
        this.context = context;
        this.pickerArguments = arguments;
        Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        activityResultLauncher.launch(Intent.createChooser(pickImageIntent,
                arguments.chooserTitle()));
    }

    /**
     * A cancelled or empty result gives onImagePicked a null Uri. A result with content is copied
     * to destinationFile. The Uri of that file is reported to onImagePicked at once and to
     * onImageCopied from the copy callback.
     */
    private void onImagePicked(ActivityResult result) {
        if (pickerArguments == null || context == null) {
            return;
        }
        // A cancelled pick usually comes back without a data intent or without a Uri, and the
        // caller learns of it through the null argument.
        if (result == null || result.getData() == null ||
                result.getData().getData() == null) {
            if (pickerArguments.onImagePicked() != null) {
                pickerArguments.onImagePicked().onImagePicked(null);
            }
            return;
        }

        if (result.getData() == null || result.getData().getData() == null) {
            return;
        }

        /* Copy the file to preserve it */

        InputStream inStream;
        try {
            // If the picked content can't be opened, processing stops without calling either
            // callback.
            inStream = context.getContentResolver().openInputStream(result.getData().getData());
        } catch (FileNotFoundException e) {
            return;
        }

        if (inStream == null) {
            return;
        }

        FileOutputStream outStream;
        try {
            // MODE_PRIVATE replaces any existing file of that name. If opening fails, the already
            // opened input stream is closed before returning.
            outStream = context.openFileOutput(pickerArguments.destinationFile(),
                    Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            close(inStream);
            return;
        }

        // getFileStreamPath resolves the same name to the file that openFileOutput writes, so the
        // Uri points at the copy.
        File file = context.getFileStreamPath(pickerArguments.destinationFile());
        Uri uri = Uri.fromFile(file);

        Intent copiedIntent = new Intent(INTENT_ACTION, uri)
                .putExtra(INTENT_EXTRA_IDENTIFIER,
                        pickerArguments.notificationIntentExtraIdentifier());

        // The copy's completion callback only reports the destination Uri; the streams it receives
        // are not used here.
        new AsyncFileCopy(context, inStream, outStream, (copiedIn, copiedOut) -> {
            /* Notify of the copy operation */
            if (pickerArguments.onImageCopied() != null) {
                pickerArguments.onImageCopied().onImageCopied(uri);
            }
        }).start();

        // This runs once start() has returned and does not wait for the copy callback.
        if (pickerArguments.onImagePicked() != null) {
            pickerArguments.onImagePicked().onImagePicked(uri);
        }
    }
}
