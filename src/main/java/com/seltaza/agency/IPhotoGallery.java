/*
 * Declares gallery operations built around a string-keyed LinkedHashMap of PhotoSelection, which
 * keeps insertion order, plus path-based add and remove, preview, sending, camera, deletion,
 * animation and menu hooks.
 */
package com.seltaza.agency;

import com.telvebex.wq.photo.mode.PhotoSelection;

import java.util.LinkedHashMap;

public interface IPhotoGallery {

    void startPreview(LinkedHashMap<String, PhotoSelection> mapC, String id);

    LinkedHashMap<String, PhotoSelection> getImageChoseMap();

    void sendImages();

    void put_element(String string_path);

    void remove_element(String string_path, int position);

    void popFragment();

    void anim_in();

    void anim_out(String tag);

    void invalidateMenu();

    void sendStartCamera();

    void delete_photo();
}
