/*
 * Builds the Mod list from a JSON file shipped in the app's assets, read through an AssetsProvider
 * content URI, and marks the mods that StorageHelper holds as liked. The JSON is walked from the
 * root object to a named inner object, then to a named array, and each array element becomes one
 * Mod. Image and addon file names become content URIs under a fixed asset folder, so the JSON read
 * and both URI helpers are served by AssetsProvider.openAssetFile.
 */
package axo.mdarmr.dun.utils.assets;

import android.content.Context;
import android.net.Uri;
import android.text.Html;

import axo.mdarmr.dun.models.Mod;
import axo.mdarmr.dun.utils.FileHelper;
import axo.mdarmr.dun.utils.StorageHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssetsHelper {
    /**
     * Public because AssetsProvider checks incoming URIs for this prefix to decide whether to put
     * it back in front of the file name.
     */
    public static final String ASSETS_FILES_FOLDER = "kriss/";
    private static final String JSON_FILE_NAME = "piku.json";
    /**
     * Each field of a mod object is recognised by the last character of its key, not by its full
     * name; these four suffixes pick the field, and any other key is skipped.
     */
    private static final String MOD_DESCRIPTION_SUFFIX = "4";
    private static final String MOD_NAME_SUFFIX = "3";
    private static final String FILENAME_SUFFIX = "2";
    private static final String IMAGE_SUFFIX = "1";
    private static final String JSON_ARRAY = "vio_list";
    private static final String JSON_VIO_OBJECT = "vio_inner";

    public static ArrayList<Mod> getModsFromAssets(Context context) {
        Uri uriOfFileInAssets = AssetsProvider.generateContentUri(JSON_FILE_NAME);
        String modsJSON = FileHelper.getTextFromUri(context, uriOfFileInAssets);

        ArrayList<Mod> allMods = getModsFromJSONString(modsJSON);
        ArrayList<Mod> likedMods = StorageHelper.getLikedMods(context);
        // Liked mods are matched to parsed ones by addon filename only. The inner loop breaks at
        // the first match, so if two parsed mods share a filename only the earlier one is marked.
        // For example, a stored liked mod whose addon filename equals that of allMods[3] sets
        // liked on allMods[3]; stored entries with no match are ignored.
        for (int i = 0; i < likedMods.size(); i++) {
            Mod mod = likedMods.get(i);
            for (int y = 0; y < allMods.size(); y++) {
                Mod iteratedMod = allMods.get(y);
                if (mod.getAddonFilename().equals(iteratedMod.getAddonFilename())) {
                    iteratedMod.setLiked(true);
                    break;
                }
            }
        }
        return allMods;
    }

    public static Uri getImageUri(String filename) {
        return AssetsProvider.generateContentUri(ASSETS_FILES_FOLDER + filename);
    }

    /**
     * Builds the same URI form as getImageUri; the two differ only in name.
     */
    public static Uri getAddonUri(String filename) {
        return AssetsProvider.generateContentUri(ASSETS_FILES_FOLDER + filename);
    }

    private static ArrayList<Mod> getModsFromJSONString(String json) {
        ArrayList<Mod> mods = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject vioJSONObject = jsonObject.getJSONObject(JSON_VIO_OBJECT);
            JSONArray modsJSONArray = vioJSONObject.getJSONArray(JSON_ARRAY);
            for (int i = 0; i < modsJSONArray.length(); i++) {
                JSONObject modJSONObject = modsJSONArray.getJSONObject(i);
                Mod mod = new Mod();
                // Keys with the same suffix overwrite each other, so the last one the iterator
                // yields wins; a mod with none of the suffixes is still added with its fields
                // unset.
                Iterator<String> iterator = modJSONObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = modJSONObject.getString(key);
                    if (key.endsWith(IMAGE_SUFFIX)) {
                        mod.setImageFilename(value);
                    } else if (key.endsWith(FILENAME_SUFFIX)) {
                        mod.setAddonFilename(value);
                    } else if (key.endsWith(MOD_NAME_SUFFIX)) {
                        // Html.fromHtml turns entities and markup into plain text, so a name
                        // written as "A &amp; B" is stored as "A & B".
                        mod.setName(Html.fromHtml(value).toString());
                    } else if (key.endsWith(MOD_DESCRIPTION_SUFFIX)) {
                        mod.setDescription(Html.fromHtml(value).toString());
                    }
                }
                mods.add(mod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure stops parsing and is logged. Mods added before the failure are still
        // returned, so a bad file gives a partial or empty list.
        return mods;
    }
}
