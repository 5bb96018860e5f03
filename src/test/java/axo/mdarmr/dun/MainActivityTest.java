/*
 * Robolectric tests start MainActivity, drain the main looper, and then check the RecyclerView
 * rows: texts, images, like icons, clicks, saved likes and the liked-only filter. start can be
 * called again within a test to build a fresh activity over the same saved preferences. That
 * restart is how persistence is checked. The helpers find rows by adapter position, so a row must
 * be laid out before it is read.
 */
package axo.mdarmr.dun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import axo.mdarmr.dun.models.Mod;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView list;

    /**
     * Replaces both activity and list; draining the looper lets posted layout work finish before
     * any row is looked up.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.mods_list);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // A row that is not laid out gives a null holder, so this throws NullPointerException
        // instead of failing an assert.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private ImageButton likeButton(int position) {
        return row(position).findViewById(R.id.button_like);
    }

    private int likeIcon(int position) {
        // Compares the resource id the drawable was created from, as recorded by Robolectric's
        // shadow.
        return shadowOf(likeButton(position).getDrawable()).getCreatedFromResId();
    }

    private int count() {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void listsTheModsWithPlainTextAndImages() {
        start();
        // The bundled assets are expected to give four mods, with row 0 unliked at first.
        assertEquals(4, count());
        assertEquals("Stone Tools", text(0, R.id.mod_element_title));
        assertEquals("Tools made of stone.", text(0, R.id.mod_element_description));
        for (int i = 0; i < 4; i++)
            assertNotNull(((ImageView) row(i).findViewById(R.id.mod_element_image)).getDrawable());
        assertEquals(R.drawable.ic_unliked_image, likeIcon(0));
    }

    @Test
    public void rowClickViewsTheAddonThatTheProviderServes() throws Exception {
        start();
        row(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Row 2 is expected to point at ocean.addon under kriss. The provider must serve the same
        // bytes as that asset and reject an unknown file with FileNotFoundException.
        assertEquals("content://axo.mdarmr.dun/kriss/ocean.addon", intent.getDataString());
        try (InputStream served = activity.getContentResolver().openInputStream(intent.getData());
             InputStream asset = activity.getAssets().open("kriss/ocean.addon")) {
            assertArrayEquals(asset.readAllBytes(), served.readAllBytes());
        }
        assertThrows(FileNotFoundException.class,
                () -> activity.getContentResolver().openInputStream(Uri.parse("content://axo.mdarmr.dun/kriss/no.addon")));
    }

    private void servePiku(String json) {
        // Registers this text for the piku.json Uri on the application's resolver before start, so
        // the activity that start builds reads it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(
                Uri.parse("content://axo.mdarmr.dun/piku.json"), new ByteArrayInputStream(json.getBytes()));
        start();
    }

    @Test
    public void badJsonGivesTheModsReadBeforeTheFailureOrNone() {
        // The 7 is not an object: the two mods before it are kept and C is lost. The truncated
        // text that follows yields no mods at all.
        servePiku("{'vio_inner': {'vio_list': [{'name3': 'A'}, {'name3': 'B'}, 7, {'name3': 'C'}]}}");
        assertEquals(2, count());
        assertEquals("B", text(1, R.id.mod_element_title));
        servePiku("{'vio_inner': {'vio_list': [{'name3': 'A'}, {'name3': ");
        assertEquals(0, count());
    }

    @Test
    public void likeAndUnlikeAreShownAndSaved() {
        start();
        likeButton(1).performClick();
        idle();
        assertEquals(R.drawable.ic_liked_image, likeIcon(1));
        // The restart proves the liked icon comes from saved preferences and not only from the
        // live row.
        start();
        assertEquals(R.drawable.ic_liked_image, likeIcon(1));
        assertEquals(R.drawable.ic_unliked_image, likeIcon(0));
        likeButton(1).performClick();
        idle();
        assertEquals(R.drawable.ic_unliked_image, likeIcon(1));
        start();
        assertEquals(R.drawable.ic_unliked_image, likeIcon(1));
    }

    @Test
    public void likedOnlyListDropsTheUnlikedRow() {
        start();
        likeButton(0).performClick();
        likeButton(2).performClick();
        // With rows 0 and 2 liked, the filter leaves two rows; unliking the first then removes it,
        // leaving Ocean alone at position 0.
        activity.findViewById(R.id.liked_only).performClick();
        idle();
        assertEquals(2, count());
        likeButton(0).performClick();
        idle();
        assertEquals(1, count());
        assertEquals("Ocean", text(0, R.id.mod_element_title));
    }

    @Test
    public void likeWithoutPositionIsSavedAndTouchesNoRow() {
        start();
        activity.findViewById(R.id.liked_only).performClick();
        Mod mod = new Mod();
        mod.setAddonFilename("lava.addon");
        mod.setLiked(true);
        // With liked-only on and nothing liked yet, NO_POSITION saves the like but leaves the
        // adapter alone, so the count stays 0. After a restart, row 3 (expected to hold
        // lava.addon) shows as liked.
        activity.onModLikeClick(mod, RecyclerView.NO_POSITION);
        assertEquals(0, count());
        start();
        assertEquals(R.drawable.ic_liked_image, likeIcon(3));
    }
}
