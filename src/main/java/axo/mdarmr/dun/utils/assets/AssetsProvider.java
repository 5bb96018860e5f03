/*
 * Serves files from the app's assets to callers that open a content URI under this provider's
 * authority. generateContentUri builds those URIs, and openAssetFile maps each one back to an
 * asset path and opens it. Only openAssetFile does real work, while query, getType, insert, update
 * and delete return null or 0.
 */
package axo.mdarmr.dun.utils.assets;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;

public class AssetsProvider extends ContentProvider {

    public static Uri generateContentUri(String filename) {
        // The filename is appended as raw path text, so a folder-prefixed name gives a two-segment
        // path.
        return Uri.parse("content://axo.mdarmr.dun/" + filename);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        Context context = getContext();
        AssetManager assetManager = context.getAssets();
        String filename;
        // Only the last path segment is kept, with the folder prefix restored when the URI
        // contains it. For example, the URI from getImageUri("a.png") resolves to the folder plus
        // "a.png", and any deeper path loses its middle segments.
        if (uri.toString().contains(AssetsHelper.ASSETS_FILES_FOLDER))
            filename = AssetsHelper.ASSETS_FILES_FOLDER + uri.getLastPathSegment();
        else
            filename = uri.getLastPathSegment();
        try {
            // openFd works only for assets stored uncompressed in the package. Otherwise it
            // throws, and so does this method.
            return assetManager.openFd(filename);
        } catch (IOException e) {
            // openAssetFile may throw only FileNotFoundException, so a missing or unreadable asset
            // is rethrown as that type with the original message.
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
