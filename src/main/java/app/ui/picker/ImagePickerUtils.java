/*
 * Extracts the image picker's result list from a returned intent.
 */
package app.ui.picker;

import android.content.Intent;

import app.ui.picker.activity.ImagePickerConstants;
import app.ui.picker.model.ImageFolder;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerUtils {

    public static List<ImageFolder> getPickedImages(Intent data) {
        List<ImageFolder> pickList = new ArrayList<>();
        // A null intent, or one without the extra under CALLBACK_KEY, yields an empty list;
        // otherwise the stored list itself is returned after an unchecked cast.
        if (data != null) {
            List<ImageFolder> selectedlist = (List<ImageFolder>) data.
                    getSerializableExtra(ImagePickerConstants.CALLBACK_KEY);
            if (selectedlist == null) {
                selectedlist = new ArrayList<>();
            }
            return selectedlist;
        }
        return pickList;
    }

}
