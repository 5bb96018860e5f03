/*
 * Shows a list of Mod items in a RecyclerView, one inflated row per item, and passes row clicks
 * and like-button taps to a ModsClickListener supplied by the owner. The adapter holds the list it
 * was last given through updateMods, and removeMod edits that same list and notifies only the
 * removed slot. Each holder fills its views from one Mod in bind, which runs on every binding, and
 * loads the image through a content URI from AssetsHelper.
 */
package axo.mdarmr.dun.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import axo.mdarmr.dun.R;
import axo.mdarmr.dun.models.Mod;
import axo.mdarmr.dun.utils.assets.AssetsHelper;

import java.util.ArrayList;

public class ModsRecyclerAdapter extends RecyclerView.Adapter<ModsRecyclerAdapter.ModsRecyclerHolder> {
    private final Context context;
    private final ModsClickListener modsClickListener;
    /**
     * Starts empty so getItemCount returns 0 before updateMods is first called.
     */
    private ArrayList<Mod> mods = new ArrayList<>();

    public void updateMods(ArrayList<Mod> mods) {
        // Keeps the caller's list itself rather than a copy, so removeMod later removes from that
        // same list; a full refresh is signalled because any row may differ.
        this.mods = mods;
        notifyDataSetChanged();
    }

    public void removeMod(int position) {
        // position must lie in 0..size-1 or ArrayList throws IndexOutOfBoundsException; notifying
        // only that index lets the RecyclerView animate the removal and shift the later rows.
        mods.remove(position);
        notifyItemRemoved(position);
    }

    public ModsRecyclerAdapter(Context context, ModsClickListener modsClickListener) {
        this.context = context;
        this.modsClickListener = modsClickListener;
    }

    @NonNull
    @Override
    public ModsRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ModsRecyclerHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_mod_element, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ModsRecyclerHolder holder, int position) {
        holder.bind(mods.get(position));
    }

    @Override
    public int getItemCount() {
        return mods.size();
    }

    class ModsRecyclerHolder extends RecyclerView.ViewHolder {
        private final ImageView modImage;
        private final TextView modTitle;
        private final TextView modDescription;
        private final ImageButton likeButton;

        public ModsRecyclerHolder(@NonNull View itemView) {
            super(itemView);
            modImage = itemView.findViewById(R.id.mod_element_image);
            modTitle = itemView.findViewById(R.id.mod_element_title);
            modDescription = itemView.findViewById(R.id.mod_element_description);
            likeButton = itemView.findViewById(R.id.mod_element_like_button_include)
                    .findViewById(R.id.button_like);
        }

        public void bind(Mod mod) {
            modTitle.setText(mod.getName());
            modDescription.setText(mod.getDescription());
            modImage.setImageURI(AssetsHelper.getImageUri(mod.getImageFilename()));
            if (mod.isLiked())
                likeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_liked_image));
            else
                likeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unliked_image));
            // Listeners are set again on every bind because holders are recycled; each new lambda
            // captures the Mod now shown and replaces the one for the row's previous item.
            itemView.setOnClickListener(v -> modsClickListener.onModClick(mod));
            likeButton.setOnClickListener(v -> {
                // The model is flipped before the callback, so the listener sees the new liked
                // state, but the icon is set only in bind and shows that state once this row is
                // bound again. getAdapterPosition can be RecyclerView.NO_POSITION while the
                // adapter's data is changing.
                mod.setLiked(!mod.isLiked());
                modsClickListener.onModLikeClick(mod, getAdapterPosition());
            });
        }
    }

    public interface ModsClickListener {
        void onModClick(Mod mod);

        void onModLikeClick(Mod mod, int position);
    }
}
