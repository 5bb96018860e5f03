/*
 * Shows the mods read from the assets in a list, opens a mod's addon with a view intent when its
 * row is clicked, and saves each like toggle. allMods keeps the full list from onCreate. The
 * liked-only switch filters it into a fresh list for the adapter and records its state in
 * likedOnly. onModLikeClick then reads likedOnly to choose between dropping an unliked row and
 * redrawing it. The adapter calls back into this activity for both kinds of click.
 */
package axo.mdarmr.dun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import axo.mdarmr.dun.models.Mod;
import axo.mdarmr.dun.utils.StorageHelper;
import axo.mdarmr.dun.utils.adapters.ModsRecyclerAdapter;
import axo.mdarmr.dun.utils.assets.AssetsHelper;

import java.util.ArrayList;

public class MainActivity extends Activity implements ModsRecyclerAdapter.ModsClickListener {
    private ModsRecyclerAdapter adapter;
    private ArrayList<Mod> allMods;
    /**
     * Mirrors the liked-only switch and is only set by its listener.
     */
    private boolean likedOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView modsList = findViewById(R.id.mods_list);
        modsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ModsRecyclerAdapter(this, this);
        modsList.setAdapter(adapter);
        allMods = AssetsHelper.getModsFromAssets(this);
        adapter.updateMods(allMods);
        CompoundButton likedOnlyButton = findViewById(R.id.liked_only);
        likedOnlyButton.setOnCheckedChangeListener((button, checked) -> {
            likedOnly = checked;
            // The liked list is a copy, so removing a row there leaves allMods whole.
            ArrayList<Mod> mods = new ArrayList<>();
            for (Mod mod : allMods) {
                if (!likedOnly || mod.isLiked())
                    mods.add(mod);
            }
            adapter.updateMods(mods);
        });
    }

    @Override
    public void onModClick(Mod mod) {
        startActivity(new Intent(Intent.ACTION_VIEW, AssetsHelper.getAddonUri(mod.getAddonFilename())));
    }

    @Override
    public void onModLikeClick(Mod mod, int position) {
        // The like is saved before the position check, so a like with no adapter position is still
        // stored.
        StorageHelper.saveModLiked(this, mod);
        if (position == RecyclerView.NO_POSITION)
            return;
        // In the liked-only view an unliked mod no longer passes the filter, so its row is
        // removed; otherwise the row is redrawn in place to show the new icon.
        if (likedOnly && !mod.isLiked())
            adapter.removeMod(position);
        else
            adapter.notifyItemChanged(position);
    }
}
