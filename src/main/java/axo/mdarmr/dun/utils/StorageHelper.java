/*
 * Likes live in a private preferences file as one string set of addon filenames. saveModLiked adds
 * or drops a single filename according to the mod's current liked flag. getLikedMods rebuilds Mod
 * objects that carry only that filename with liked set to true.
 */
package axo.mdarmr.dun.utils;

import android.content.Context;
import android.content.SharedPreferences;

import axo.mdarmr.dun.models.Mod;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the addon filenames of the liked mods in SharedPreferences.
 */
public class StorageHelper {
    private static final String PREFERENCES_NAME = "likes";
    private static final String LIKED_ADDONS = "liked_addons";

    public static ArrayList<Mod> getLikedMods(Context context) {
        ArrayList<Mod> likedMods = new ArrayList<>();
        // An absent key reads as an empty set, so with nothing liked the list is empty; the order
        // follows the set's iteration, not the asset order.
        for (String addonFilename : getPreferences(context).getStringSet(LIKED_ADDONS, new HashSet<>())) {
            Mod mod = new Mod();
            mod.setAddonFilename(addonFilename);
            mod.setLiked(true);
            likedMods.add(mod);
        }
        return likedMods;
    }

    public static void saveModLiked(Context context, Mod mod) {
        SharedPreferences preferences = getPreferences(context);
        // The stored set must not be changed in place.
        Set<String> likedAddons = new HashSet<>(preferences.getStringSet(LIKED_ADDONS, new HashSet<>()));
        // Adding a filename that is already there, or removing one that is absent, leaves the set
        // as it was.
        if (mod.isLiked())
            likedAddons.add(mod.getAddonFilename());
        else
            likedAddons.remove(mod.getAddonFilename());
        // apply writes to disk in the background, but later reads through the same preferences see
        // the change at once.
        preferences.edit().putStringSet(LIKED_ADDONS, likedAddons).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
